/*
 * Looks up era names for a solar year in the table held by m_adapter and computes exact solar-term
 * and new-moon times. getNH scans the first Jnb_len rows, each split on '*', and joins one entry
 * per row whose year range covers the given year with '*', ending with '*'. The accurate methods
 * scale the XL result by 36525, subtract eph0.dt_T and add a third.
 */
package me.MelteNex.HeHun;

import android.app.Activity;
import android.widget.ArrayAdapter;

class obb_class{
  private static final int Jnb_len=529;	//年号表长度
  private static ArrayAdapter m_adapter;
  public XL_class XL=new XL_class();

  public obb_class (Activity calling_obj){
  }

  // 查询年号
  public String getNH(int obb_solar_year){
    int j,k,bias=1;
    String s="",st2;
    String[] st;
    for(k=0;k<Jnb_len;k++){
      st=((String)m_adapter.getItem(k)).split("\\*");	//年号表
      for(j=3;j<7;j++){
        if(st[j].compareTo(" ")==0){
          st[j]="";
        }
      }
      // A row covers years from st[0] up to but not including st[0]+st[1]; with start 10, span 5,
      // offset 0 and year 12, the era year is 12-10+1+0=3.
      if(Integer.parseInt(st[0])<=obb_solar_year && Integer.parseInt(st[0])+Integer.parseInt(st[1])>obb_solar_year){
        st2=String.format("%s%d年",st[6],obb_solar_year-Integer.parseInt(st[0])+bias+Integer.parseInt(st[2]));
        if(st2.length()!=0){
          if(s.length()!=0){
            s=s+String.format("*[%s] %s %s ",st[3],st[4],st[5])+st2;
          }else{
            s=s+String.format("[%s] %s %s ",st[3],st[4],st[5])+st2;
          }
        }
      }
    }
    return s+"*";
  }

  /* 精密定气 */
  public double qi_accurate(double w)	//节气精密计算
  {
    double t;
    t=XL.S_aLon_t(w)*36525;
    t=t-eph0.dt_T(t)+1/3.0;
    return(t);
  }

  /* 精密定朔 */
  public double so_accurate(double W)
  {
    double t;
    t=XL.MS_aLon_t(W)*36525;
    t=t-eph0.dt_T(t)+(1/3.0);
    return(t);
  }

  /* 精密定气 */
  public double qi_accurate2(double W)
  {
    double t,W0;
    W0=Math.floor(((W+293)/365.2422*24))*3.14159265/12;	//由日期推出节气对应的太阳黄经
    t=qi_accurate(W0);
    return(t);
  }
  /* 精密定朔 */
  public double so_accurate2(double jd)
  //注意： jd是儒略日
  //      num 表示第O历元以来的朔日数=合朔时间/29.5306
  {
    double t,w;
    w=Math.floor((jd+8)/29.5306)*3.14159265*2;	//合朔数
    t=so_accurate(w);
    return(t);
  }

}

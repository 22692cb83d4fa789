/*
 * Serializable record of one stored chart: name, category, place name, date fields, calendar and
 * sex flags, province and city codes, and coordinates. CopyMeData writes each field into another
 * instance, while the accessors hand arrays over by reference.
 */
package me.MelteNex.HeHun;

import java.io.Serializable;

class TMlInfo implements Serializable { // 提示如何存取
	byte iMing; // 第几个命盘
	char className[] = new char[7]; // 类型名
	char name[] = new char[6]; // 姓名
	char diname[] = new char[21]; // 地名
	short date[] = new short[5]; // 年月日时 0:性别
	boolean nlorgl, nlrun, sex; // 农历,闰月,性别
	short sheng,shi;// 省市
	float jingdu,weidu;//经纬度
	/**
	 * Both this object's and the target's arrays must be at least 21, 7, 6 and 5 long, or indexing
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public void CopyMeData(TMlInfo kd) 
	{
		int i;
		// One loop over the longest length covers the shorter arrays through the guards; at i=6,
		// only diname and className are copied.
		for (i=0;i<21; i++) 
		{ 
			kd.diname[i]=diname[i];
			if (i<7) { kd.className[i]=className[i]; }
			if (i<6) {kd.name[i]=name[i];}
			if (i<5) {kd.date[i]=date[i];}
		}	
		kd.iMing=iMing;
		kd.nlorgl=nlorgl; kd.nlrun=nlrun;kd.sex=sex; kd.sheng=sheng; kd.shi=shi;
		kd.jingdu=jingdu;kd.weidu=weidu;
	}

	public void setiMing(byte iMing)
	{
		this.iMing=iMing;
	}
	public byte getiMing()
	{
		return this.iMing;
	}
	/**
	 * Setters keep the caller's array itself, so the caller's later edits show here.
	 */
	public void setClassName(char[] className)
	{
		this.className=className;
	}
	public char[] getClassName()
	{
		return this.className;
	}
	public void setName(char name[])
	{
		this.name=name;
	}
	public char[] getName()
	{
		return this.name;
	}
	public void setdiname(char[] diname)
	{
		this.diname=diname;
	}
	public char[] getdiname()
	{
		return this.diname;
	}
	public void setDate(short[] date)
	{
		this.date=date;
	}
	public short[] getDate()
	{
		return this.date;
	}
	public void setNlorgl(boolean nlorgl)
	{
		this.nlorgl=nlorgl;
	}
	public boolean getNlorgl()
	{
		return this.nlorgl;
	}
	public void setNlrun(boolean nlrun)
	{
		this.nlrun=nlrun;
	}
	public boolean getNlrun()
	{
		return this.nlrun;
	}
	public void setSex(boolean sex)
	{
		this.sex=sex;
	}
	public boolean getSex()
	{
		return this.sex;
	}
	public void setSheng(short sheng)
	{
		this.sheng=sheng;
	}
	public short getSheng()
	{
		return this.sheng;
	}
	public void setShi(short shi)
	{
		this.shi=shi;
	}
	public short getShi()
	{
		return this.shi;
	}
	public void setJingdu(float jingdu)
	{
		this.jingdu=jingdu;
	}
	public float getJingdu()
	{
		return this.jingdu;
	}
}

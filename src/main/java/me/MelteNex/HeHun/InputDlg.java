/*
 * Lets the user edit one person's birth record and returns it to the activity that started this
 * one. onCreate reads a TMlInfo and a category index from the launching intent, fills the spinners
 * and sets every widget from that record. Choosing a province runs ShengToShi, which fills the
 * city spinner from a string resource and keeps each city's coordinates in m_jing and m_wei at the
 * same positions as the cities. When the user confirms, GetInputData writes the widgets back into
 * the same TMlInfo, and onClick returns it; cancelling returns the intent without changes.
 */
package me.MelteNex.HeHun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

@SuppressWarnings("deprecation")
public class InputDlg extends Activity  implements  View.OnClickListener   {
	private  Button BtoPai;
	private Button BtoCancel;
	private Spinner  SpnY;
	private Spinner  SpnM;
	private Spinner  SpnD;
	private Spinner  SpnH;
	
	private Spinner  SpnSheng;
	private Spinner  SpnShi;
	private RadioButton RdoNan;
	private RadioButton RdoNv;
	private RadioButton RdoNong;
	private RadioButton RdoGong;
	private CheckBox    ChkRun;	
	private Spinner  SpnMinute;
	private EditText  EdtName;
	private Spinner  SpnClassName;
	/**
	 * Record received under the "TMlInfo" extra. GetInputData writes into this same object, and
	 * onClick sends it back under the same key.
	 */
	public  TMlInfo  m_mlin;
	/**
	 * Position in the category spinner. It is read from the "className" extra, refreshed by
	 * GetInputData and returned under the same key.
	 */
	private int      m_iClass;
	/**
	 * Counts province-selection callbacks so that ShengToShi restores the saved city only on the
	 * first one.
	 */
	private  int      m_selCount=0;
	/**
	 * Parallel coordinate arrays, indexed the same way as the city spinner's positions and rebuilt
	 * on each ShengToShi call. Their 230 slots limit how many cities one province entry can list.
	 */
	private float[]  m_jing =new float[230];//从省市信息中取得的经纬度
	private float[]  m_wei  =new float[230];
	
	public void onCreate(Bundle savedInstanceState) {
		String strOutput;
		super.onCreate(savedInstanceState);
		m_iClass=0;
		setContentView(R.layout.input);
		BtoPai = (Button)findViewById(R.id.BtoPai);	
		// Both extras are dereferenced without checks, so the caller must always supply them.
		m_mlin=(TMlInfo)getIntent().getSerializableExtra("TMlInfo");
		m_iClass=this.getIntent().getExtras().getInt("className");
		// iMing 0 is the first person: red title, and the category spinner is shown. Any other
		// value gives blue and hides the category spinner.
		if(m_mlin.iMing==0) {
			setTitle("甲命信息：");
			setTitleColor(Color.RED);
			BtoPai.setTextColor(Color.RED);
		} else {
			setTitle("乙命信息：");
			setTitleColor(Color.BLUE);
			BtoPai.setTextColor(Color.BLUE);
		}
		BtoPai.setOnClickListener(this); 	
		BtoCancel = (Button)findViewById(R.id.BtoCancel);	   
		BtoCancel.setOnClickListener(this);   
		SpnY=(Spinner)findViewById(R.id.SpnY); 
		SpnM=(Spinner)findViewById(R.id.SpnM); 
		SpnD=(Spinner)findViewById(R.id.SpnD); 
		SpnH=(Spinner)findViewById(R.id.SpnH); 
		SpnMinute=(Spinner)findViewById(R.id.SpnMinute); 
		SpnClassName=(Spinner)findViewById(R.id.SpnClassName);
		SpnSheng=(Spinner)findViewById(R.id.SpnSheng); 
		SpnShi=(Spinner)findViewById(R.id.SpnShi); 
		RdoGong=(RadioButton)findViewById(R.id.RdoGong); 
		RdoNong=(RadioButton)findViewById(R.id.RdoNong); 
		
		RdoNan=(RadioButton)findViewById(R.id.RdoNan); 
		RdoNv=(RadioButton)findViewById(R.id.RdoNv); 
		
		ChkRun=(CheckBox)findViewById(R.id.ChkRun); 
		EdtName=(EditText)findViewById(R.id.EdtName); 
		ArrayAdapter<String> adapterY = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapterY.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	   
		ArrayAdapter<String> adapterM = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapterM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
		ArrayAdapter<String> adapterD = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapterD.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
		ArrayAdapter<String> adapterH= new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapterH.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
		ArrayAdapter<String> adapterMINUTE= new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapterMINUTE.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> adapterSHENG= new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapterSHENG.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		
		// One loop fills every list, and each list takes an item only while i is inside its range.
		// That gives 301 years (1800 to 2100), 12 months, 31 days (31 in every month), 24 hours,
		// 60 minutes and 35 provinces.
		int i=1;
		for(i=1;i<=301;i++) {
			adapterY.add(String.valueOf(i+1799));
			if(i<=12){
				adapterM.add(String.format("%d月", i));
			}
			if(i<=31) {
				adapterD.add(String.format("%d日",i));
			}
			
			if(i<=24) {
				strOutput=String.format("%d时", i-1);
				//每两个钟点对应一个地支时辰，奇数钟点归入下一个时辰
				int hour=i-1;
				if((hour%2)==1) {
					hour=(hour+1)%24;
				}
				int ii= (hour/2+1)%12;
				strOutput+=Global.Dizhi[ii];
				adapterH.add(strOutput);
			}
			if((i<=60)) {
				strOutput=String.format("%d分", i-1);
				adapterMINUTE.add(strOutput);
			}
			if(i<=35) {
				// DiName position 0 is the "no province" choice, which ShengToShi treats
				// specially.
				adapterSHENG.add(Global.DiName[i-1]);
			}
		}
		SpnY.setAdapter(adapterY);
		SpnM.setAdapter(adapterM);
		SpnD.setAdapter(adapterD);
		SpnH.setAdapter(adapterH);
		SpnMinute.setAdapter(adapterMINUTE);
		SpnSheng.setAdapter(adapterSHENG);

		ArrayAdapter<String> adapterClass= new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapterClass.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
		adapterClass.add("家人");
		adapterClass.add("亲戚");
		adapterClass.add("朋友");
		adapterClass.add("同事");
		adapterClass.add("网友");
		adapterClass.add("历史名人");
		adapterClass.add("社会名人");
		adapterClass.add("命理学者");
		adapterClass.add("科学家");
		adapterClass.add("影视明星");
		adapterClass.add("军事家");
		adapterClass.add("富商巨贾");		
		adapterClass.add("高官显贵");		
		adapterClass.add("特殊人才");		
		
		// This last entry is position 14. Category positions are stored as plain indexes, so new
		// entries must go at the end or saved indexes will point to other categories.
		adapterClass.add("临时保存");

		SpnClassName.setAdapter(adapterClass);
		SpnClassName.setSelection (m_iClass);
		// Each selection undoes the offsets used by GetInputData. For example, year 1985 is
		// position 185 and month 3 is position 2.
		SpnY.setSelection(m_mlin.date[0]-1800);
		SpnM.setSelection(m_mlin.date[1]-1);
		SpnD.setSelection(m_mlin.date[2]-1);
		// Hour and minute lists start at 0, so each position equals its value.
		SpnH.setSelection(m_mlin.date[3]);
		SpnMinute.setSelection(m_mlin.date[4]);
		if(m_mlin.nlorgl==true) {
			RdoNong.setChecked(true);
		} else {
			RdoGong.setChecked(true);
		}
		ChkRun.setChecked(m_mlin.nlrun);
		
		if(m_mlin.sex==true) {
			RdoNan.setChecked(true);
		} else {
			RdoNv.setChecked(true);
		}
		EdtName.setText(String.valueOf(m_mlin.name).trim());
		// The listener is attached after this line, but the spinner still reports its first
		// selection once laid out. That report is the first ShengToShi call.
		SpnSheng.setSelection(m_mlin.sheng);

	    if(m_mlin.iMing==0)	{
	    	SpnClassName.setVisibility(View.VISIBLE);
	    } else {
	    	SpnClassName.setVisibility(View.GONE);
	    }
	    UiSetTextSize();
	    SpnSheng.setOnItemSelectedListener(new OnItemSelectedListener(){  
	            
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					 // The counter is raised before ShengToShi runs, so the first call sees 1.
					 m_selCount++;
					 ShengToShi(position);
				}  
	            
	            public void onNothingSelected(AdapterView<?> parent) {  
	            }  
	              
	        }); 

	    
	}
	/**
	 * Ignores pos and reads the current province position. It then rebuilds the city adapter and
	 * fills m_jing and m_wei at the same indexes.
	 */
	private void ShengToShi(int pos) {
		     
          int  sheng =SpnSheng.getSelectedItemPosition();
          ArrayAdapter<String> adapterShi= new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
          int k=0;
 		  adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	   
 		  // Province 0 gets a single city entry with the default coordinates 120 and 30.
 		  // GetInputData applies the same defaults.
 		  if(sheng==0) {//未选省份时使用默认经纬度
 			adapterShi.add(Global.DiName[0]);
 			SpnShi.setAdapter(adapterShi);
 			SpnShi.setSelection(0);
 			m_jing[0]=120f;
 			m_wei[0]=30f;
 			return;
 		  }	  
          int strId=0;
          // Provinces 1 to 34 each have their own resource. There is one resource for each
          // province after the "none" entry.
          switch(sheng) {
	          case 1:
	        	   strId=R.string.id1;
	                 break;   
	          case 2:
	        	   strId=R.string.id2;
	        	    break; 	          
	          case 3:
	        	  strId=R.string.id3;
	        	   break; 	          
	          case 4:
	        	  strId=R.string.id4;
	        	   break; 
	          case 5:
	        	  strId=R.string.id5;	             
	              break;   
	          case 6:
	        	  strId=R.string.id6;
	        	   break; 	          
	          case 7:
	        	  strId=R.string.id7;
	        	   break; 
	          case 8:
	        	  strId=R.string.id8;	             
	              break;   
	          case 9:
	        	  strId=R.string.id9;
	        	   break; 	          
	          case 10:
	        	  strId=R.string.id10;
	        	   break; 
	          case 11:
	        	  strId=R.string.id11;	             
	              break;   
	          case 12:
	        	  strId=R.string.id12;
	        	   break; 	          
	          case 13:
	        	  strId=R.string.id13;
	        	   break; 
	          case 14:
	        	  strId=R.string.id14;	             
	              break;   
	          case 15:
	        	  strId=R.string.id15;
	        	   break; 	          
	          case 16:
	        	  strId=R.string.id16;
	        	   break; 
	          case 17:
	        	  strId=R.string.id17;	             
	              break;   
	          case 18:
	        	  strId=R.string.id18;
	        	   break; 	          
	          case 19:
	        	  strId=R.string.id19;
	        	   break; 
	          case 20:
	        	  strId=R.string.id20;	             
	              break;   
	          case 21:
	        	  strId=R.string.id21;
	        	   break; 	          
	          case 22:
	        	  strId=R.string.id22;
	        	   break; 
	          case 23:
	        	  strId=R.string.id23;	             
	              break;   
	          case 24:
	        	  strId=R.string.id24;
	        	   break; 	          
	          case 25:
	        	  strId=R.string.id25;
	        	   break; 
	          case 26:
	        	  strId=R.string.id26;	             
	              break;   
	          case 27:
	        	  strId=R.string.id27;
	        	   break; 	          
	          case 28:
	        	  strId=R.string.id28;
	        	   break; 
	          case 29:
	        	  strId=R.string.id29;	             
	              break;   
	          
	          case 30:
	        	  strId=R.string.id30;
	        	   break; 	          
	          case 31:
	        	  strId=R.string.id31;
	        	   break; 
	          case 32:
	        	  strId=R.string.id32;	             
	              break;   
	          case 33:
	        	  strId=R.string.id33;
	        	   break; 	          
	          case 34:
	        	  strId=R.string.id34;
	        	   break; 
	          
	          default:
	        	  break;
	        	  
          }
          // Entries have the form name=deg:min*deg:min, and each must end with '-'. Text after the
          // last '-' is never parsed. A segment without '=' after its first character is skipped
          // without raising k, so the adapter positions and array indexes stay aligned.
          String strIdStr=this.getResources().getString(strId);
          int    k1=0;
          int    k2=0;
          int    kk=strIdStr.length();
          for(k1=0;k1<kk;k1++) {
        	 if(strIdStr.charAt(k1)=='-') {	         	  
        		String cs1=strIdStr.substring(k2, k1);
            	k2=k1+1;
            	int k3=cs1.indexOf("=");
            	if(k3>0) {
            		String bb1=cs1.substring(0,k3);
                	adapterShi.add(bb1);
                	k++;
                	String bb2=cs1.substring(k3+1);
                	int k4=bb2.indexOf(":");
                	int k5=bb2.indexOf("*");
                	// For example, "121:38*40:22" gives jing 121+38/60 ≈ 121.633 and wei 40+22/60
                	// ≈ 40.367.
                	String cc=bb2.substring(0,k4);//121:38*40:22
                	int iValue=Integer.parseInt(cc);
                	m_jing[k-1]=iValue;                	
                	cc=bb2.substring(k4+1,k5);
                	iValue=Integer.parseInt(cc);
                	m_jing[k-1]=(float)(m_jing[k-1]+iValue/60.0);
                	cc=bb2.substring(k5+1);
                	int k6=cc.indexOf(":");                	
                	int ki=cc.length();                	
                	String dd=cc.substring(0,k6);
                	m_wei[k-1]=Integer.parseInt(dd);
                	String dd1=cc.substring(k6+1,ki);
                	iValue=Integer.parseInt(dd1);
                	m_wei[k-1]=(float)(m_wei[k-1]+iValue/60.0);
                	
            	}
        	}
          }
	      SpnShi.setAdapter(adapterShi);
    	  // On the first callback, the saved city index is restored. On later ones, the user has
    	  // switched province, and the old index belongs to another list, so the first city is
    	  // chosen instead.
    	  if(m_selCount>1) {//第一次正确赋值不能SET在开始位置
    	      SpnShi.setSelection(0);
    	  } else {
    		  SpnShi.setSelection(m_mlin.shi);
    	  }
	          
		
	}
	
	/**
	 * Cancel finishes at once. Confirm finishes only if GetInputData accepts the input; otherwise
	 * the activity stays open.
	 */
	public void onClick(View v) {
		if(v==BtoCancel) {
			setResult(RESULT_CANCELED,this.getIntent());
		    finish(); 
		}
		// The result code tells the caller which person was edited: Ret_Pai_One for the first,
		// Ret_Pai for the second. Cancel returns RESULT_CANCELED with the original intent.
		if((v==BtoPai) && (this.GetInputData()==true)) {
			Intent in=this.getIntent();       
            Bundle b = new Bundle();    
            b.putSerializable("TMlInfo", m_mlin); 
            b.putInt("className", m_iClass);
            in.putExtras(b);
            if(m_mlin.iMing==0) {
            	setResult(main.Ret_Pai_One,in);
            } else {
            	setResult(main.Ret_Pai,in);
            }
		    finish(); 		    
		} 
		
	}	

	/**
	 * Rejects an empty trimmed name with a toast. Otherwise it clears the record's char arrays and
	 * copies every widget value into m_mlin.
	 */
	private boolean GetInputData() { //重建时注要将全部变量重新初始化
		String strOutput=EdtName.getText().toString().trim();	
		if(strOutput.length()==0) {
			Toast.makeText(InputDlg.this, "姓名不能为空", 
                    Toast.LENGTH_LONG).show();
			return false; 
		}
		int kk=0;
		// Clears 21 chars of diname, 6 of name and 7 of className, so that a shorter new string
		// leaves no old characters after it.
		for(kk=0;kk<21;kk++) {
			m_mlin.diname[kk]=0;
			if(kk<6) {
				m_mlin.name[kk]=0;
			}
			if(kk<7) {
				m_mlin.className[kk]=0;
			}
		}
		        
		strOutput.getChars(0, strOutput.length(), m_mlin.name, 0);
		// Reverses the onCreate offsets: year position plus 1800, month and day positions plus 1,
		// hour and minute positions unchanged.
		m_mlin.date[0]=(short)(SpnY.getSelectedItemPosition()+1800); 		
		m_mlin.date[1]=(short)(SpnM.getSelectedItemPosition()+1); 
		m_mlin.date[2]=(short)(SpnD.getSelectedItemPosition()+1); 
		m_mlin.date[3]=(short)SpnH.getSelectedItemPosition(); 
		m_mlin.date[4]=(short)SpnMinute.getSelectedItemPosition(); 
		m_mlin.sex=RdoNan.isChecked(); 		
		m_mlin.nlorgl=RdoNong.isChecked(); 
		m_mlin.nlrun=ChkRun.isChecked(); 
		m_mlin.sheng=(short)SpnSheng.getSelectedItemPosition();
		m_mlin.shi=(short)SpnShi.getSelectedItemPosition();	
		short ik=m_mlin.shi;
		if(m_mlin.sheng==0) {
			m_mlin.jingdu=120f;
			m_mlin.weidu=30f;
		} else {
			// The city position indexes the arrays that ShengToShi filled for the current
			// province.
			m_mlin.jingdu=m_jing[ik];
		    m_mlin.weidu=m_wei[ik];
		}		
		// diname becomes the province name and the city name joined by '-'.
		strOutput=(String)SpnSheng.getItemAtPosition(SpnSheng.getSelectedItemPosition());
		strOutput+="-";
		strOutput+=(String)SpnShi.getItemAtPosition(SpnShi.getSelectedItemPosition());		
		strOutput=strOutput.trim();
		strOutput.getChars(0, strOutput.length(), m_mlin.diname, 0);
		m_iClass=SpnClassName.getSelectedItemPosition();		
		strOutput=(String)SpnClassName.getItemAtPosition(SpnClassName.getSelectedItemPosition());		
		strOutput.getChars(0, strOutput.length(), m_mlin.className, 0);
		return true;
	}
	/**
	 * Reads "uisize" from the shared preferences and applies it to the labels, buttons and inputs.
	 * The default 5 means the layout's sizes are kept.
	 */
	private void UiSetTextSize() {
		SharedPreferences  psp = getSharedPreferences(Global.PreName, Context.MODE_PRIVATE);
		int   iUiSize = psp.getInt("uisize", 5);	
		if(iUiSize==5) {
			return;
		}
		TextView TxtName = (TextView)findViewById(R.id.TextViewName);
		TextView TxtClass = (TextView)findViewById(R.id.TextViewClass);
		TxtName.setTextSize(iUiSize);
		TxtClass.setTextSize(iUiSize);
		BtoPai.setTextSize(iUiSize);
		BtoCancel.setTextSize(iUiSize);
		RdoGong.setTextSize(iUiSize);
		RdoNong.setTextSize(iUiSize);		
		RdoNan.setTextSize(iUiSize);
		RdoNv.setTextSize(iUiSize);					
		ChkRun.setTextSize(iUiSize);
		EdtName.setTextSize(iUiSize);
	}
}

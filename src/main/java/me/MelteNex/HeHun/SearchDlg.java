/*
 * Lets the user edit search criteria for saved records and runs the search. onCreate takes a
 * TSearchData and a class position from the intent extras, fills the spinners and restores the
 * earlier criteria into the controls. On the search button GetInputSearch copies the controls back
 * into m_search, main.m_openData.SearchData fills m_id, and the criteria, class position and id
 * list go back to the caller through setResult. Close returns RESULT_CANCELED, and the clear
 * button only resets the controls.
 */
package me.MelteNex.HeHun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

//
// 搜索命例对话框
//
public class SearchDlg extends Activity implements View.OnClickListener
{
	// 界面控件，用来点击后，能知道响应事件。
	private Button BtoAll, BtoSearch, BtoClose;
	private Spinner SpnSex, SpnSheng, SpnClass;
	private EditText EdtStart, EdtEnd, EdtName;
	private CheckBox ChkClass, ChkName;
	/**
	 * Class spinner position; it arrives as the classInd extra and is sent back with the results,
	 * so the next open can reselect it.
	 */
	private int m_iClass = 0;

	// 返回搜索到的命例的id号，让主程序读入。负数结束。
    private int[] m_id = new int[501];
    private TSearchData m_search = new TSearchData();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        // Both extras must be present: m_search is replaced by the caller's criteria, and the
        // class position is read from the same extras.
        m_search = (TSearchData)getIntent().getSerializableExtra("TSearchData");
        m_iClass = getIntent().getExtras().getInt("classInd");

        BtoAll = (Button) findViewById(R.id.BtoAll);
        BtoSearch = (Button) findViewById(R.id.BtoSearchData);
        BtoClose = (Button) findViewById(R.id.BtoClose);

        BtoAll.setOnClickListener(this);
        BtoSearch.setOnClickListener(this);
        BtoClose.setOnClickListener(this);

        SpnSex = (Spinner)findViewById(R.id.SpnSex);
        SpnSheng = (Spinner)findViewById(R.id.SpnShengFen);
        SpnClass = (Spinner)findViewById(R.id.SpnClassBie);
        EdtStart = (EditText)findViewById(R.id.EdtStartY);
        EdtEnd = (EditText)findViewById(R.id.EdtEndY);
        EdtName = (EditText)findViewById(R.id.EdtNameS);
        ChkClass = (CheckBox) findViewById(R.id.ChkClass);
        ChkName = (CheckBox) findViewById(R.id.ChkName);
// 下面定义类别
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.add("不用此项");
        adapter.add("家人");
        adapter.add("亲戚");
        adapter.add("朋友");
        adapter.add("同事");
        adapter.add("网友");
        adapter.add("历史名人");
        adapter.add("社会名人");
        adapter.add("命理学者");
        adapter.add("科学家");
        adapter.add("影视明星");
        adapter.add("军事家");
        adapter.add("富商巨贾");
        adapter.add("高官显贵");
        adapter.add("特殊人才");
        adapter.add("临时保存");
        SpnClass.setAdapter(adapter);
// 下面定义性别
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.add("不用此项");
        adapter.add("男");
        adapter.add("女");
        SpnSex.setAdapter(adapter);
// 下面生成的省份
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.add("不用此项");
        // Province positions are DiName indexes shifted up by one because position 0 is the
        // not-used entry; GetInputSearch undoes this shift.
        for(int i=0; i< 35; i++)
        	adapter.add(Global.DiName[i]);
        SpnSheng.setAdapter(adapter);

// 开始设置初始值。
        if(m_search.Bsex)
        	SpnSex.setSelection(m_search.sex ? 1: 2);
        else
        	SpnSex.setSelection(0);
        SpnSheng.setSelection(m_search.sheng + 1);// -1 表示不限，对应第0项。

        // 设置年份，非正年份减1，是为了方便显示给用户。
        if(m_search.Bdate) {
		    // For example, a stored y1 of 0 shows as -1 and -5 as -6; positive years show
		    // unchanged.
		    EdtStart.setText(String.format("%d", m_search.y1>0 ? m_search.y1: m_search.y1-1));
		    EdtEnd.setText(String.format("%d", m_search.y2>0 ? m_search.y2: m_search.y2-1));
        } else {
        	EdtStart.setText("");
        	EdtEnd.setText("");
        }
        // 设置姓名
        if(m_search.Iname==0)
        	EdtName.setText("");
        else {
	        // Iname 0 means no name filter; otherwise 2 checks the box and 1 leaves it clear, the
	        // same coding GetInputSearch writes.
	        ChkName.setChecked(m_search.Iname!=1);
	    	EdtName.setText(new String(m_search.name).trim());
        }
        // 设置类别
        if(m_search.Icname==0)
        	SpnClass.setSelection(m_iClass);
        else {
	        ChkClass.setChecked(m_search.Icname!=1);
        	SpnClass.setSelection(m_iClass);
        }

        //设置界面文字大小
        UiSetTextSize();
    }

  // 针对按钮按下事件的处理 
   public void onClick(View v) {
   	   if( v == BtoClose ) {
   	   	   setResult(RESULT_CANCELED, getIntent());
   	   	   finish();
   	   }
   	   // Resets the controls only; m_search stays unchanged until a search reads the controls
   	   // through GetInputSearch.
   	   if( v == BtoAll ) {
        	SpnSex.setSelection(0);
        	SpnSheng.setSelection(0);
        	EdtStart.setText("");
        	EdtEnd.setText("");
        	SpnClass.setSelection(0);
        	ChkClass.setChecked(false);
	    	EdtName.setText("");
	        ChkName.setChecked(false);
        	Toast.makeText(this, "清空所有查找条件后，可以查找所有命例！", Toast.LENGTH_LONG).show();
   		   
       }
       if( v == BtoSearch ) {
       	   // Checked before the inputs are read, so with no records nothing is validated or
       	   // changed.
       	   if(main.m_openData.GetRecordCount()==0) {
			   	Toast.makeText(this, "没有记录，无从查找。", Toast.LENGTH_LONG).show();
			   	return;
			}
			if(!GetInputSearch()) return;
       	   // SearchData fills m_id from index 0 and returns the number of matches; -2 is then
       	   // written right after the last id as the end marker.
       	   int tot = main.m_openData.SearchData(m_search, m_id);
       	   m_id[tot] = -2;
       	   if(tot==0) {
       	   	 	Toast.makeText(this, "没有找到符合条件的命例。", Toast.LENGTH_LONG).show();
       	   }
       	   else {
       	   	 	Toast.makeText(this, String.format("共找到%d条记录！", tot), Toast.LENGTH_LONG).show();
   	   			// 返回方法：通过setResult来进行设置，通过finish返回数据到Extras
		        Intent mIntent = getIntent();
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("TSearchData", m_search);
				mBundle.putInt("classInd", m_iClass);
				mBundle.putIntArray("getId", m_id);
				mIntent.putExtras(mBundle);
				setResult(DataRecordDlg.Ret_SearchData, mIntent); // 表示查找成功。
				finish();
       	   }
       }
   }

   /**
    * Copies the controls into m_search; only an invalid year range makes it show a toast and
    * return false.
    */
   private boolean GetInputSearch() {
		if(SpnSheng.getSelectedItemPosition() == 0)
   			m_search.sheng = -1;
   		else
        	m_search.sheng = (short)(SpnSheng.getSelectedItemPosition() - 1);

		if(SpnSex.getSelectedItemPosition() == 0)
			m_search.Bsex = false;
		else {
		   m_search.Bsex = true;
        	m_search.sex = SpnSex.getSelectedItemPosition() == 1;
		}
		// The date filter is on only when both year boxes are non-empty; one empty box turns it
		// off without a message.
		if( EdtStart.getText().toString().trim().length() == 0 ||
			EdtEnd.getText().toString().trim().length() == 0) {
			m_search.Bdate = false;
		} else {
			m_search.Bdate = true;
		    int y1, y2;
		    try {
		    	y1 = Integer.parseInt(EdtStart.getText().toString().trim(),10);
		    	y2 = Integer.parseInt(EdtEnd.getText().toString().trim(),10);
		    } catch(NumberFormatException e) {
		    	y1 = y2 = 0;	// not a number: refused below as out of range
		    }
		    // Both years must lie in 1800..2100 inclusive, so 1799 or 2101 is refused.
		    if(y1 <1800 || y1 >2100 || y2 <1800 || y2 >2100) {
		    	Toast.makeText(this, "年份必须在1800到2100年之间", Toast.LENGTH_LONG).show();
				return false;
		    }
		    if(y1 > y2) {
		    	Toast.makeText(this, "结束年必须大于或等于起始年", Toast.LENGTH_LONG).show();
				return false;
		    }
		    if(y1 < 0) y1 ++;
		    if(y2 < 0) y2 ++;
		    m_search.y1 = (short)y1;
		    m_search.y2 = (short)y2;
		}

		String s = EdtName.getText().toString().trim();
		if(s.length()==0) {
			m_search.Iname = 0;
		} else {
			m_search.Iname = (byte)(ChkName.isChecked() ? 2 : 1);
			// Zeroes the first 6 chars so a shorter name keeps no characters from an earlier
			// search before getChars copies the new text in.
			for(int i=0; i<6; i++) m_search.name[i] = 0;
			s.getChars(0, s.length(), m_search.name, 0);
		}

   		if(SpnClass.getSelectedItemPosition() == 0) {
			m_search.Icname = 0;
        } else {
    		// The class filter stores the visible label text, not the position; position 1, for
    		// example, copies 家人 into cname.
    		String cname = (String) SpnClass.getItemAtPosition(SpnClass.getSelectedItemPosition());
			m_search.Icname = (byte)(ChkClass.isChecked() ? 2 : 1);
			for(int i=0; i<7; i++) m_search.cname[i] = 0;
			cname.getChars(0, cname.length(), m_search.cname, 0);
        }
        m_iClass = SpnClass.getSelectedItemPosition();
        // Ievent is reset to 0 on every successful read.
        m_search.Ievent =0;
		return true;
	}

	// 设置本窗口的基本文字大小
	private void UiSetTextSize() {
		SharedPreferences pref = getSharedPreferences(Global.PreName, Context.MODE_PRIVATE);
		int iSize = pref.getInt("uisize", 5);
		// uisize 5 is what SetDlg stores for its 默认 entry, so the layout's own text sizes are
		// kept.
		if(iSize == 5) return;

        TextView TextViewSex = (TextView)findViewById(R.id.TextViewSex);
        TextView TextViewSheng = (TextView)findViewById(R.id.TextViewSheng);
        TextView TextViewStartY = (TextView)findViewById(R.id.TextViewStartY);
        TextView TextViewToY = (TextView)findViewById(R.id.TextViewToY);
        TextView TextViewClass2 = (TextView)findViewById(R.id.TextViewClass2);
        TextView TextViewName2 = (TextView)findViewById(R.id.TextViewName2);
        TextViewSex.setTextSize(iSize);
        TextViewSheng.setTextSize(iSize);
        TextViewStartY.setTextSize(iSize);
        TextViewToY.setTextSize(iSize);
        TextViewClass2.setTextSize(iSize);
        TextViewName2.setTextSize(iSize);
        EdtStart.setTextSize(iSize);
        EdtEnd.setTextSize(iSize);
        EdtName.setTextSize(iSize);
        ChkClass.setTextSize(iSize);
        ChkName.setTextSize(iSize);
        BtoAll.setTextSize(iSize);
        BtoSearch.setTextSize(iSize);
        BtoClose.setTextSize(iSize);
        }
};

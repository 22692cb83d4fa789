/*
 * Shows the app's stored preferences in a settings window and writes them back. onCreate fills the
 * spinners, then selects entries and ticks boxes from the values under Global.PreName. The set
 * button stages every control's value in one SharedPreferences editor, checks the menu height, and
 * only on success commits and closes; cancel closes without writing anything.
 */
package me.MelteNex.HeHun;

import android.app.Activity;
import android.content.Context;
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
// 设置对话框
//
public class SetDlg extends Activity implements View.OnClickListener
{
	// 界面控件，用来点击后，能知道响应事件。
	private Button BtoSet, BtoCancel;
	private Spinner SpnDate, SpnMingGong, SpnZhong, SpnLi, SpnFontSize, SpnUiFontSize;
	private CheckBox ChkZiShi, ChkScore, ChkBianGe, ChkCongGe;
	private EditText EdtMenuHei;
	private TextView TxtMenuHei;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set);

        SpnDate = (Spinner)findViewById(R.id.SpnDate);
        SpnMingGong = (Spinner)findViewById(R.id.SpnMingGong);
        SpnZhong = (Spinner)findViewById(R.id.SpnZhong);
        SpnLi = (Spinner)findViewById(R.id.SpnLi);
        ChkScore = (CheckBox)findViewById(R.id.ChkHunScore);
        ChkZiShi = (CheckBox)findViewById(R.id.ChkZiShi);
        ChkBianGe = (CheckBox)findViewById(R.id.ChkBianGe);

        BtoSet = (Button) findViewById(R.id.BtoSet);
        BtoCancel = (Button) findViewById(R.id.BtoCancel);

        BtoSet.setOnClickListener(this);
        BtoCancel.setOnClickListener(this);

// 下面加入日期选择。
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.add("使用北京时间");
        adapter.add("使用真太阳时");
        adapter.add("使用地方时");
        SpnDate.setAdapter(adapter);
// 下面加入命宫起法。
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.add("按节入起");
        adapter.add("按中气起");
        SpnMingGong.setAdapter(adapter);
// 下面加入中气确定法。
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.add("节气定月");
        adapter.add("农历定月");
        SpnZhong.setAdapter(adapter);
// 下面加入运限算法
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.add("公历计算");
        adapter.add("农历计算");
        SpnLi.setAdapter(adapter);

// 下面加入排盘字体大小。
        ChkCongGe = (CheckBox)findViewById(R.id.ChkCongGe);
        SpnFontSize = (Spinner)findViewById(R.id.SpnFontSize);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Entries run 6号 to 150号, so the board font position is size - 6, and the stored value is
        // position + 6.
        for(int i=6; i<=150; i++)
        	adapter.add(String.format("%d号", i));
        SpnFontSize.setAdapter(adapter);
// 下面加入界面字体大小。
        SpnUiFontSize = (Spinner)findViewById(R.id.SpnUiFontSize);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.add("默认");
        // Position 0 is 默认 and position n means size n + 5, so 默认 is stored as 5, the value the
        // UiSetTextSize methods treat as leaving sizes alone.
        for(int i=6; i<=150; i++)
        	adapter.add(String.format("%d号", i));
        SpnUiFontSize.setAdapter(adapter);
 // 显示所有已经存储的内容。
        SharedPreferences myprefer = getSharedPreferences(Global.PreName, Context.MODE_PRIVATE);
        int iUisize = myprefer.getInt("uisize", 5);
        // For example, a stored 20 gives position 15, the 20号 entry, and the default 5 gives
        // position 0.
        SpnUiFontSize.setSelection(iUisize -5);
        int temp = myprefer.getInt("fontsize", Global.G_DefFontSize);
        SpnFontSize.setSelection(temp-6);
        ChkZiShi.setChecked(myprefer.getBoolean("zishi", false));
        // Date, 命宫, 中气 and 运限 choices are stored as their spinner positions, so they are restored
        // directly.
        temp = myprefer.getInt("idate", 0);
        SpnDate.setSelection(temp);
        temp = myprefer.getInt("mgong", 0);
        SpnMingGong.setSelection(temp);
        temp = myprefer.getInt("zhong", 0);
        SpnZhong.setSelection(temp);
        temp = myprefer.getInt("yunli", 0);
        SpnLi.setSelection(temp);
        // biange defaults to true, while the other check boxes default to false.
        ChkBianGe.setChecked(myprefer.getBoolean("biange", true));
        ChkScore.setChecked(myprefer.getBoolean("bscore", false));
        ChkCongGe.setChecked(myprefer.getBoolean("congGe", false));
        
        EdtMenuHei = (EditText)findViewById(R.id.EdtMenuHei);
        TxtMenuHei = (TextView)findViewById(R.id.TextViewMenuHei);
		int iHei = myprefer.getInt("menuHei", Global.G_DefMenuHei);
    	String temps = String.format("%d", iHei);
		EdtMenuHei.setText(temps);
        //设置界面文字大小
        UiSetTextSize();
    }

	// 针对按钮按下事件的处理 
	public void onClick(View v) {
   	   // Cancel leaves the preferences untouched.
   	   if( v == BtoCancel ) {
   	   	   finish();
   	   }
   	   if( v == BtoSet ) {
        SharedPreferences myprefer = getSharedPreferences(Global.PreName, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = myprefer.edit();

        // These writes are only staged in the editor; commit below saves them, and an invalid menu
        // height returns before it, so every change is dropped.
        ed.putInt("uisize", SpnUiFontSize.getSelectedItemPosition()+5);
        ed.putInt("fontsize", SpnFontSize.getSelectedItemPosition()+6);
        ed.putBoolean("zishi", ChkZiShi.isChecked());
        ed.putInt("idate", SpnDate.getSelectedItemPosition());
        ed.putInt("mgong", SpnMingGong.getSelectedItemPosition());
        ed.putInt("zhong", SpnZhong.getSelectedItemPosition());
        ed.putInt("yunli", SpnLi.getSelectedItemPosition());
        ed.putBoolean("biange", ChkBianGe.isChecked());
        ed.putBoolean("bscore", ChkScore.isChecked());
        ed.putBoolean("congGe", ChkCongGe.isChecked());

		String s = EdtMenuHei.getText().toString().trim();
		// An empty box is rejected with the same message as an out-of-range number.
		if(s.length()<1) {
			Toast.makeText(SetDlg.this,"导航栏高度，数字在 30-400之间！！", Toast.LENGTH_LONG).show();
			return;
		}
		int i = Integer.parseInt(s);
		// Accepted heights are 30..400 inclusive; 29 or 401 shows the toast and keeps the window
		// open with nothing saved.
		if(i<30 || i>400) {
			Toast.makeText(SetDlg.this,"导航栏高度，数字在 30-400之间！！", Toast.LENGTH_LONG).show();
			return;
		} else 
			ed.putInt("menuHei", i);
		// Keeps Global.MyMenuHei equal to the height being stored.
		Global.MyMenuHei = i;	

		ed.commit();
// 最后退出本窗口。
       	finish();
   	   }
   }

	// 设置本窗口的基本文字大小
	private void UiSetTextSize() {
		SharedPreferences pref = getSharedPreferences(Global.PreName, Context.MODE_PRIVATE);
		int iSize = pref.getInt("uisize", 5);
		// The stored 5 means 默认, so the layout's own text sizes are kept.
		if(iSize == 5) return;

        TextView TextViewZhong = (TextView)findViewById(R.id.TextViewZhong);
        TextView TextViewPanFont = (TextView)findViewById(R.id.TextViewPanFont);
        TextView TextViewUiFont = (TextView)findViewById(R.id.TextViewUiFont);
        TextView TextViewLi = (TextView)findViewById(R.id.TextViewLi);
        TextView TextViewMingGong = (TextView)findViewById(R.id.TextViewMingGong);
        ChkZiShi.setTextSize(iSize);
        ChkBianGe.setTextSize(iSize);
        TextViewZhong.setTextSize(iSize);
        TextViewPanFont.setTextSize(iSize);
        TextViewUiFont.setTextSize(iSize);
        TextViewLi.setTextSize(iSize);
        TextViewMingGong.setTextSize(iSize);
        BtoSet.setTextSize(iSize);
        BtoCancel.setTextSize(iSize);
		ChkScore.setTextSize(iSize);
		ChkCongGe.setTextSize(iSize);

		EdtMenuHei.setTextSize(iSize);
		TxtMenuHei.setTextSize(iSize);
	}

};

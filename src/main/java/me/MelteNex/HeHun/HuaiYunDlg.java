/*
 * Lets the user pick one of five consecutive years starting from the current one and shows the
 * pregnancy listing that main.m_baZi builds for it. Show works only once main.m_panFlag marks a
 * cast chart; Copy puts whatever text is shown on the clipboard.
 */
package me.MelteNex.HeHun;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;

/**
 * Pregnancy information: for the couple's woman, each lunar month of the chosen year with her
 * nominal age and the conception chart's answer.
 */
public class HuaiYunDlg extends Activity implements View.OnClickListener {

	private Spinner SpnYear;
	private Button BtoShow;
	private Button BtoClose;
	private Button BtoCopy;
	private TextView TxtShow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huaiyun);
		setTitle("怀孕信息");

		SpnYear = (Spinner) findViewById(R.id.SpnHuaiYear);
		BtoShow = (Button) findViewById(R.id.BtoShowHuai);
		BtoClose = (Button) findViewById(R.id.BtoCloseHuai);
		BtoCopy = (Button) findViewById(R.id.BtoCopyHuai);
		TxtShow = (TextView) findViewById(R.id.TxtShowHuai);

		BtoShow.setOnClickListener(this);
		BtoClose.setOnClickListener(this);
		BtoCopy.setOnClickListener(this);

		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Date.getYear counts from 1900.
		int nYear=new Date().getYear()+1900;
		for(int k=0;k<5;k++)
			adapter.add(String.format("%d年",nYear++));
		SpnYear.setAdapter(adapter);
		SpnYear.setSelection(0);

		UiSetTextSize();
		TxtShow.setText("选择年份后点“显示”。");
	}

	public void onClick(View v) {
		if(v==BtoClose){
			this.finish();
		}
		if(v==BtoShow){
			if(!main.m_panFlag){
				TxtShow.setText("请先排一个正确的八字合婚盘！");
				return;
			}
			// Takes the first four characters, so a label must start with a four-digit year.
			int selYear=Integer.parseInt(SpnYear.getSelectedItem().toString().substring(0,4));
			TxtShow.setText(main.m_baZi.GetHuaiYunInfo(selYear));
		}
		if(v==BtoCopy){
			// The android.text ClipboardManager takes plain text.
			ClipboardManager c = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			c.setText(TxtShow.getText().toString());
			Toast.makeText(this, "复制完成！", Toast.LENGTH_LONG).show();
		}
	}

	private void UiSetTextSize(){
		SharedPreferences setting = getSharedPreferences(Global.PreName, MODE_PRIVATE);
		int uiSize = setting.getInt("uisize", 5);
		// 5 is the default size and keeps the layout's sizes.
		if(uiSize==5)
			return;
		BtoShow.setTextSize(uiSize);
		BtoClose.setTextSize(uiSize);
		BtoCopy.setTextSize(uiSize);
		TxtShow.setTextSize(uiSize);
	}
}

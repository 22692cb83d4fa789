/*
 * Activity that offers five years starting from the current one, asks `main.m_baZi` for a text for
 * the chosen year and shows it. The text can then be copied to the clipboard. A saved "uisize"
 * setting can resize the buttons and the text.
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

public class HunJiRiDlg extends Activity implements View.OnClickListener {

	private Spinner SpnYear;
	private Button BtoShow;
	private Button BtoClose;
	private Button BtoCopy;
	private TextView TxtShowDec;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hunjiri);

		Date dataTime = new Date();

		SpnYear = (Spinner) findViewById(R.id.SpnSelYear);
		BtoShow = (Button) findViewById(R.id.BtoShowJiRi);
		BtoClose = (Button) findViewById(R.id.BtoCloseJiRi);
		BtoCopy = (Button) findViewById(R.id.BtoCopyJiText);
		TxtShowDec = (TextView) findViewById(R.id.TxtShowJiRi);

		BtoShow.setOnClickListener(this);
		BtoClose.setOnClickListener(this);
		BtoCopy.setOnClickListener(this);


		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// `Date.getYear` counts from 1900, so adding 1900 gives the calendar year; each label is
		// the year digits followed by one character.
		int nYear=dataTime.getYear()+1900;
		for(int k=0;k<5;k++)
			adapter.add(String.format("%d年",nYear++));

		SpnYear.setAdapter(adapter);
		SpnYear.setSelection(0);


		// 设置控件的显示大小
		UiSetTextSize();
		TxtShowDec.setText("查找吉日需要进行大量运算，需要等待一小会儿。");

	}

	// 通过按钮返回,通过其它方法返回不用处理
	public void onClick(View v) {

		if(v==BtoClose){
			this.finish();
		}

		if(v==BtoShow){
			ShowJiText();
		}

		// 复制到剪切板
		if(v==BtoCopy){
			// Uses the older `android.text.ClipboardManager`, whose `setText` replaces the
			// clipboard with plain text.
			ClipboardManager c = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			c.setText(TxtShowDec.getText().toString());
			Toast.makeText(this, "复制完成！", Toast.LENGTH_LONG).show();
		}
	}

	// 显示指定年的吉日
	private void ShowJiText(){

		// The show button is disabled around the search and re-enabled after the text is set.
		BtoShow.setEnabled(false);
		String sYear=SpnYear.getSelectedItem().toString();
		// The first four characters are the year digits written by `onCreate`'s format.
		sYear=sYear.substring(0,4);
		int selYear=Integer.parseInt(sYear);
		// Expects `main.m_baZi` to be non-null here, since it is dereferenced directly.
		String jiText=main.m_baZi.SearchJiaQu(selYear);
		TxtShowDec.setText(jiText);
		BtoShow.setEnabled(true);

	}

	// 设置控件大小
	private void UiSetTextSize(){
		// 设置控件的显示大小
		SharedPreferences setting = getSharedPreferences(Global.PreName, MODE_PRIVATE);
		// 5 is the default and means "keep the layout's sizes", so the method returns without
		// resizing.
		int uiSize = setting.getInt("uisize", 5);

		if(uiSize==5)
			return;
		BtoShow.setTextSize(uiSize);
		BtoClose.setTextSize(uiSize);
		BtoCopy.setTextSize(uiSize);
		TxtShowDec.setTextSize(uiSize);


	}
}

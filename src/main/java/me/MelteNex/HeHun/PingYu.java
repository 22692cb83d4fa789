/*
 * Loads the saved comment text into an edit box at start. Save trims it, caps it at 500 characters
 * and writes it to Global.PingPath in private storage, then patches the opened case through
 * main.m_openData. Errors on the file are caught and ignored.
 */
package me.MelteNex.HeHun;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Comment editor: shows the comment file for editing; saving writes it back and, for a reopened
 * case ("mingId" 0 or more), into that case's tagText as well.
 */
public class PingYu extends Activity implements View.OnClickListener {
	private EditText EdtPing;
	private Button BtoSave, BtoClose;
	private int m_mingId;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pingyu);
		setTitle("评语");
		// -1, the default, means no case is open, so Save writes only the file.
		m_mingId=getIntent().getIntExtra("mingId", -1);
		EdtPing=(EditText)findViewById(R.id.EdtPingYu);
		BtoSave=(Button)findViewById(R.id.BtoSavePing);
		BtoClose=(Button)findViewById(R.id.BtoClosePing);
		BtoSave.setOnClickListener(this);
		BtoClose.setOnClickListener(this);
		//读入评语文件
		try{
			FileInputStream fr=openFileInput(Global.PingPath);
			// One read of at most 1510 bytes; text beyond that is not loaded.
			byte[] ct=new byte[1510];
			int n=fr.read(ct);
			fr.close();
			if(n>0)EdtPing.setText(new String(ct,0,n).trim());
		}catch(Exception e){}
		UiSetTextSize();
	}

	public void onClick(View v) {
		if(v==BtoClose){
			finish();
		}
		if(v==BtoSave){
			String s=EdtPing.getText().toString().trim();
			// tagText holds 501 chars, so at most 500 are kept
			if(s.length()>500){
				Toast.makeText(this, "评语不能超过500字！", Toast.LENGTH_LONG).show();
				return;
			}
			try{
				FileOutputStream fos=openFileOutput(Global.PingPath, MODE_PRIVATE);
				fos.write(s.getBytes());
				fos.close();
			}catch(Exception e){}
			//写入已打开的案例
			if(m_mingId>=0){
				TDataStruct d=new TDataStruct();
				// The record is changed only when ReadData reports success.
				if(main.m_openData.ReadData(m_mingId, d)){
					// Clearing all 501 slots first leaves no tail of a longer earlier text.
					for(int i=0;i<501;i++)d.tagText[i]=0;
					s.getChars(0, s.length(), d.tagText, 0);
					main.m_openData.EditData(m_mingId, d);
				}
			}
			// Shown whenever the length check passes, since write exceptions above are caught.
			Toast.makeText(this, "评语保存成功！", Toast.LENGTH_SHORT).show();
		}
	}

	private void UiSetTextSize(){
		SharedPreferences localXml=getSharedPreferences(Global.PreName, MODE_PRIVATE);
		int iSize=localXml.getInt("uisize", 5);
		// 5 is the default and keeps the layout's sizes.
		if(iSize==5)return;
		((TextView)findViewById(R.id.TextViewPingYu)).setTextSize(iSize);
		EdtPing.setTextSize(iSize);
		BtoSave.setTextSize(iSize);
		BtoClose.setTextSize(iSize);
	}
}

/*
 * Asks for the startup password and reports the result to the caller through a result code. OK
 * compares the trimmed input with the "chpass" preference, or a built-in default when none is
 * stored, and finishes either way. Text sizes follow the shared "uisize" preference, and the
 * default 5 leaves the layout's sizes unchanged.
 */
package me.MelteNex.HeHun;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class InputPassDlg  extends Activity  implements  View.OnClickListener   {
	private EditText  EdtPass;
	private  Button    BtoOk;
	private  Button    BtoCancel;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inputpass);
		EdtPass = (EditText)findViewById(R.id.EdtPassIn);
		BtoOk = (Button)findViewById(R.id.BtoOkPass);
		BtoCancel = (Button)findViewById(R.id.BtoCancelPass);
		BtoOk.setOnClickListener(this);
		BtoCancel.setOnClickListener(this);		
		EdtPass.setText("");
		UiSetTextSize();
	}
	
	 public void onClick(View v)
	  {
	    if (v == BtoCancel)
	    {
	      // Ret_PassWord_Ok means the check passed; Ret_PassWord_Error covers both cancel and a
	      // wrong password.
	      setResult(main.Ret_PassWord_Error, getIntent());
	      finish();
	    }
	    if (v == BtoOk)
	    {	    	
		    SharedPreferences  psp = getSharedPreferences(Global.PreName,Context.MODE_PRIVATE);
		    String strSavedPass = psp.getString("chpass", "12");
		    String strPass=EdtPass.getText().toString().trim();
		    // Only an exact match with the stored string returns the OK code; any mismatch shows a
		    // toast first.
		    if(strSavedPass.compareTo(strPass)==0)
		    {
		    	setResult(main.Ret_PassWord_Ok, getIntent());
		      }
		    else
		    {
		    	Toast.makeText(InputPassDlg.this, "启动密码错误！", 
	                     Toast.LENGTH_SHORT).show();
		    	setResult(main.Ret_PassWord_Error, getIntent());
		    }
	      finish();
	    }
	  }
	 		 		
		private void UiSetTextSize() {
			SharedPreferences  psp = getSharedPreferences(Global.PreName, Context.MODE_PRIVATE);
			int   iUiSize = psp.getInt("uisize", 5);	
			if(iUiSize==5) {
				return;
			}
			TextView TxtPass = (TextView)findViewById(R.id.TextViewPassWord);			
			TxtPass.setTextSize(iUiSize);			
			BtoOk.setTextSize(iUiSize);
			EdtPass.setTextSize(iUiSize);
			BtoCancel.setTextSize(iUiSize);			
		}	 	 
}

package me.MelteNex.HeHun;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import java.io.InputStream;

/**
 * Read-only help screen that shows the raw help text and closes on its one button.
 */
public class SoftHelpDlg extends Activity implements OnClickListener{
    
	private    Button            BtoClose;
	private    TextView          TxtHelp;
	
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.softhelp);
        
        BtoClose   = (Button)   findViewById(R.id.BtoHelpOk);
        TxtHelp    = (TextView) findViewById(R.id.TxtHelp);
        
        BtoClose.setOnClickListener(this);
        
        ShowText(R.raw.help, TxtHelp);
        
        UiSetTextSize();
    }
    
    public void onClick(View v){
        if(v==BtoClose){
        	finish();
        }
    }
    
    /**
     * Reads a whole raw resource into the view, or shows a fixed message if reading throws.
     */
    private void ShowText(int ifile,TextView s){
  		try(InputStream is = getResources().openRawResource(ifile)){
  			// Ten spare bytes are allocated, so the buffer is larger than the reported length; a
  			// 100-byte file gives a 110-byte buffer.
  			int iLen=is.available()+10;
  			byte[] buffer = new byte[iLen];
  			// read may return less than asked, so it is called until the stream ends.
  			int n=0,r;
  			while(n<buffer.length&&(r=is.read(buffer,n,buffer.length-n))>0)n+=r;
  			// Decodes the bytes read with the platform default charset; the spare bytes are left out.
  			String str=new String(buffer,0,n);
  			// Removing carriage returns turns CRLF line ends into plain LF for the TextView.
  			str=str.replace("\r", "");
  			s.setText(str);
  		}catch(Exception e){
  			s.setText("文件丢失，无法读取！");
  		}
        
    }
    
    private void UiSetTextSize(){
		SharedPreferences setting=getSharedPreferences(Global.PreName,MODE_PRIVATE);
		int iSize=setting.getInt("uisize", 5);
		// The stored default of 5 leaves every layout size unchanged.
		if (iSize==5)return;
		TextView TxtShow0=(TextView) findViewById(R.id.TextViewShow0);
		TextView TxtShow1=(TextView) findViewById(R.id.TextViewShow1);
		TextView TxtShow2=(TextView) findViewById(R.id.TextViewShow2);
		TextView TxtShow4=(TextView) findViewById(R.id.TextViewShow4);
		TxtShow0.setTextSize(iSize);
		TxtShow1.setTextSize(iSize);
		TxtShow2.setTextSize(iSize);
		TxtShow4.setTextSize(iSize);
		BtoClose.setTextSize(iSize);
		TxtHelp.setTextSize(iSize);
	}
}

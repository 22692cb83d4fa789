/*
 * Runs the registration dialog. The launch intent's reg flag decides whether both fields show a
 * registered marker or whether the serial field shows main.m_chkSoft.Fsoftsn with an empty code
 * field. OK accepts only a 15-digit code and passes it to main.m_chkSoft for three checks; when
 * all three pass, the code is saved and the dialog returns with the flag set. Copy and Paste move
 * text between the clipboard and the fields. On start the dialog asks for external storage write
 * permission, and a grant ends it with main.Ret_ExitApp.
 */
package me.MelteNex.HeHun;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.InputStream;

public class SoftRegDlg extends Activity implements OnClickListener{
    
	private    Button            BtoOk,BtoClose;
	private    Button            BtoCopy,BtoPaste;
	private    EditText          EdtSer,EdtReg;
	private    TextView          TxtSoftReg;
	/**
	 * True when launched with reg set, or after a code passes all three checks; its value is
	 * returned as the reg extra.
	 */
	private    boolean           m_bFlag;
	
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.softreg);
		setTitle("星河八字合婚 2.0.60");
		
		Intent i=this.getIntent();
		m_bFlag=i.getBooleanExtra("reg", false);

		BtoOk      = (Button)   findViewById(R.id.BtoRegOk);
		BtoClose   = (Button)   findViewById(R.id.BtoRegClose);
		EdtSer     = (EditText) findViewById(R.id.EdtSerNum);
		EdtReg     = (EditText) findViewById(R.id.EdtRegNum);
		BtoCopy    = (Button)   findViewById(R.id.BtoSerCopy);
		BtoPaste   = (Button)   findViewById(R.id.BtoRegPaste);
		BtoOk.setOnClickListener(this);
	    BtoClose.setOnClickListener(this);
	    BtoCopy.setOnClickListener(this);
	    BtoPaste.setOnClickListener(this);
		

		if(m_bFlag){
			EdtSer.setText("已注册");
			EdtReg.setText("已注册");
		}else{
			EdtSer.setText(main.m_chkSoft.Fsoftsn);
			EdtReg.setText("");
		}
		
		TxtSoftReg = (TextView) findViewById(R.id.TxtSoftReg);
		TxtSoftReg.setText("");

		UiSetTextSize();
		
		// Runs after the fields are filled, so a missing permission replaces the serial with a
		// notice while the request is shown.
		if(!CheckStoragePermission())EdtSer.setText("请打开需要的权限！");
    }
    
    
    private void ShowText(int ifile,TextView s){
  		try{
  			InputStream is = getResources().openRawResource(ifile);
  			int iLen=is.available()+10;
  			byte[] buffer = new byte[iLen];
  			while(--iLen>=0)buffer[iLen]=0;
  			is.read(buffer);
  			String str=new String(buffer);
  			str=str.replace("\r", "");
  			s.setText(str);
  		}catch(Exception e){
  			s.setText("文件丢失，无法读取！");
  		}
        
    }
    public void onClick(View v){
        if(v==BtoClose){
        	// RESULT_CANCELED tells the caller nothing changed.
        	setResult(RESULT_CANCELED);
        	finish();
        }
        if(v==BtoCopy){
    	    ClipboardManager copy=(ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    	    copy.setText(EdtSer.getText().toString());
    	    Toast.makeText(SoftRegDlg.this, "系列号复制完成！", Toast.LENGTH_LONG).show();
    	}
    	if(v==BtoPaste){
    	    ClipboardManager paste=(ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    	    CharSequence clip=paste.getText();
    	    // getText returns null when the clipboard holds no text, which leaves the field
    	    // unchanged. Pasted text is trimmed so stray spaces don't fail the 15-character test.
    	    if(clip!=null)EdtReg.setText(clip.toString().trim());
    	}
    	if(v==BtoOk){
    		// Already registered, so there is nothing to check and the dialog closes with result
    		// 0.
    		if(m_bFlag){
    			setResult(0);
    			finish();
    			return;
    		}
    		String str=EdtReg.getText().toString().trim();
    		// The code must be exactly 15 characters, each from 0 to 9. For example,
    		// 12345678901234A fails at index 14, shows a toast and keeps the dialog open.
    		if(str.length()==15){
    			for(int ik=0;ik<15;ik++)
    				if((str.charAt(ik)<'0')||(str.charAt(ik)>'9')){
    				   Toast.makeText(this, "请输入数字。", Toast.LENGTH_LONG).show();
    				   return;
    			}
        		// The code is set on Fregcode before the three checks run, because the checks take
        		// no arguments.
        		main.m_chkSoft.Fregcode=str;
    			// The short-circuit && runs ChkNumB only if ChkNumA passes, and WriteRegCode runs
    			// only when all three pass.
    			if(main.m_chkSoft.ChkNumA()&&main.m_chkSoft.ChkNumB()&&main.m_chkSoft.ChkNumC()){
    				main.m_chkSoft.WriteRegCode(str);
    				m_bFlag=true;
    				Toast.makeText(this, "注册成功！", Toast.LENGTH_LONG).show();
    			}
    			Intent k;
        		k=getIntent();
        		k.putExtra("reg", m_bFlag);
        		// Result 104 is set whether or not the checks passed; the reg extra carries
        		// m_bFlag so the outcome can be told apart.
        		setResult(104,k);
        		finish();
        		
    		}else Toast.makeText(this, "请输入注册号。", Toast.LENGTH_LONG).show();
    	}
    }
    
    private void UiSetTextSize(){
		SharedPreferences setting=getSharedPreferences(Global.PreName,MODE_PRIVATE);
		int iSize=setting.getInt("uisize", 5);
		if (iSize==5)return;
		TextView TxtXiLieHao=(TextView) findViewById(R.id.TextViewXiLieHao);
		TextView TxtZhuCeHao=(TextView) findViewById(R.id.TextViewZhuCeHao);
		TxtXiLieHao.setTextSize(iSize);
		TxtZhuCeHao.setTextSize(iSize);
		
		TxtSoftReg.setTextSize(iSize);
		BtoOk.setTextSize(iSize);
		BtoClose.setTextSize(iSize);
		EdtSer.setTextSize(iSize);
		EdtReg.setTextSize(iSize);
		BtoCopy.setTextSize(iSize);
		BtoPaste.setTextSize(iSize);
	}
    
    //弹出权限设置框
    private boolean CheckStoragePermission(){  
    	  // Returns true only if write permission is already granted. Otherwise it starts a
    	  // request with code 1314 and returns false at once, before the user answers.
    	  boolean bRc=true;
          int writeEx=ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
          if(writeEx!=PackageManager.PERMISSION_GRANTED){
          	  String requestSet[]={Manifest.permission.WRITE_EXTERNAL_STORAGE};
          	  ActivityCompat.requestPermissions(this, requestSet,1314);
          	  bRc=false;
          }
          return bRc;
      }
      @Override  
      public void onRequestPermissionsResult(int requestCode,  
              String[] permissions, int[] grantResults){
        if(requestCode==1314){
        	// An empty grantResults array, as happens when the request is interrupted, counts as
        	// denied.
        	boolean sRc=grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED;
      	    if(!sRc){
      		    Toast.makeText(this, "没有开启存储权限，将影响软件注册！", Toast.LENGTH_LONG).show();
      	    }else{
    			Toast.makeText(this, "已经开启存储权限，请重启软件！", Toast.LENGTH_LONG).show();
                Intent k;
          		k=getIntent();
          		// Result Ret_ExitApp tells the caller permission was just granted and the app should
          		// restart.
          		setResult(main.Ret_ExitApp,k);
          		finish();
      	    }
        }
      }
}

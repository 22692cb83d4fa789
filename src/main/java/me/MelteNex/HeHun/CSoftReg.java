package me.MelteNex.HeHun;

import android.content.Context;
import android.provider.Settings;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Stand-in for the vendor's registration check. The serial is made from the device's ANDROID_ID;
 * the rule that turns a serial into a valid code is the vendor's and is not part of this project,
 * so the checks accept no code and every run stays unregistered.
 */
class CSoftReg {
	public String Fsoftsn="";	//软件系列号
	public String Fregcode="";	//注册码
	private String m_file;

	public CSoftReg(Context context){
		// ANDROID_ID may be null; Fsoftsn then stays empty and ChkNumA fails.
		String id=Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if(id==null)return;	//无系列号
		StringBuilder sn=new StringBuilder();
		for(int i=0;i<id.length();i++){
			// Each base-36 character keeps its value mod 10: digits stay, 'a' gives 0, 'f' gives
			// 5, and all other characters are dropped.
			int d=Character.digit(id.charAt(i), 36);
			if(d>=0)sn.append(d%10);
		}
		Fsoftsn=sn.toString();
	}

	//读入保存的注册码
	public void Create(String file){
		m_file=file;
		try{
			// Makes a single read of at most 64 bytes; a missing file leaves Fregcode unchanged.
			FileInputStream fr=new FileInputStream(file);
			byte[] buf=new byte[64];
			int n=fr.read(buf);
			fr.close();
			if(n>0)Fregcode=new String(buf,0,n).trim();
		}catch(Exception e){}
	}

	//保存注册码
	public void WriteRegCode(String code){
		Fregcode=code;
		try{
			// m_file is set by Create, so Create must be called first.
			FileOutputStream fw=new FileOutputStream(m_file);
			fw.write(code.getBytes());
			fw.close();
		}catch(Exception e){}
	}

	// 注册码须为15位数字，且有系列号
	public boolean ChkNumA(){
		return Fsoftsn.length()>0&&Fregcode.matches("[0-9]{15}");
	}

	// 系列号与注册码的对应规则属软件商，不在本项目中：不接受任何注册码
	public boolean ChkNumB(){
		return false;
	}

	/**
	 * Like ChkNumB, this always returns false.
	 */
	public boolean ChkNumC(){
		return false;
	}
}

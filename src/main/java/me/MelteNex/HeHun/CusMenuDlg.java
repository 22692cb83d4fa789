/*
 * Shows six menu buttons and returns the chosen one as an activity result; the id array and
 * MenuItem pair by position, so item 5 has no button. Text size follows the saved "uisize"
 * setting.
 */
package me.MelteNex.HeHun;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Menu screen: each button closes it with Ret_Cus_Menu_One plus its item, which main forwards to
 * MyOptionsMenu; Back closes it with nothing.
 */
public class CusMenuDlg extends Activity implements View.OnClickListener {
	//0:保存案例,1:设令参数,2:怀孕信息,3:找回密码,4:软件帮助,6:退出软件
	private static final int[] MenuItem={0,1,2,3,4,6};
	private Button[] m_bto=new Button[6];

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cusmenu);
		setTitle("菜单");
		int[] ids={R.id.BtoMenu0,R.id.BtoMenu1,R.id.BtoMenu2,R.id.BtoMenu3,R.id.BtoMenu4,R.id.BtoMenu6};
		for(int i=0;i<6;i++){
			m_bto[i]=(Button)findViewById(ids[i]);
			m_bto[i].setOnClickListener(this);
		}
		UiSetTextSize();
	}

	public void onClick(View v) {
		for(int i=0;i<6;i++){
			if(v==m_bto[i]){
				// The last button, for example, returns Ret_Cus_Menu_One+6.
				setResult(main.Ret_Cus_Menu_One+MenuItem[i]);
				finish();
			}
		}
	}

	private void UiSetTextSize(){
		SharedPreferences localXml=getSharedPreferences(Global.PreName, MODE_PRIVATE);
		int iSize=localXml.getInt("uisize", 5);
		// 5 is the default and leaves the layout's sizes unchanged.
		if(iSize==5)return;
		for(int i=0;i<6;i++)m_bto[i].setTextSize(iSize);
	}
}

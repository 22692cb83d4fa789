/*
 * Shows one text section picked from a six-item spinner, fetching each text from
 * main.m_baZi.GetStringInfo by spinner position. The launching intent's selItem extra picks the
 * first section, and Close writes the current position back under the same key before returning.
 * Show fetches the text again, and Copy puts the displayed text on the clipboard. A stored text
 * size other than the default 5 is applied to the buttons and the text view.
 */
package me.MelteNex.HeHun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class ShowDecDlg extends Activity implements OnClickListener{
    
	private    Spinner           SpnYuCe;
	private    TextView          TxtShowDec;
	private    Button            BtoShow,BtoClose,BtoCopy;
	
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showdec);
        
        SpnYuCe      = (Spinner)  findViewById(R.id.SpnYuCe);
        BtoShow      = (Button)   findViewById(R.id.BtoShowDec);
        BtoClose     = (Button)   findViewById(R.id.BtoCloseDec);
        BtoCopy      = (Button)   findViewById(R.id.BtoCopyDecText);
        TxtShowDec   = (TextView) findViewById(R.id.TxtShowDec);
        
        BtoShow.setOnClickListener(this);
        BtoClose.setOnClickListener(this);
        BtoCopy.setOnClickListener(this);
		
		// Adding order fixes the index passed to GetStringInfo: position 0 is the first label
		// added and position 5 the last.
		ArrayAdapter<String> ada = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
	  	ada.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	  	ada.add("八字合看");
	  	ada.add("配对分析");
		ada.add("甲命性格");
		ada.add("甲命婚姻");
		ada.add("乙命性格");
		ada.add("乙命婚姻");
		
		SpnYuCe.setAdapter(ada);
		
		Intent i=this.getIntent();
		// Falls back to 0 when the extra is absent. The selection is made before the listener is
		// attached, so the text for this starting position is loaded directly below.
		SpnYuCe.setSelection(i.getIntExtra("selItem", 0));
	  	
		UiSetTextSize();
		String str;
		str = main.m_baZi.GetStringInfo(SpnYuCe.getSelectedItemPosition());
		TxtShowDec.setText(str);
		SpnYuCe.setOnItemSelectedListener(new OnItemSelectedListener(){

			@Override
			public void onItemSelected(
					AdapterView<?> parent, View view,int position, long id) {
				if(position>=0)ShowDecText();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
    }
    
    public void ShowDecText(){
    	String str;
        str = main.m_baZi.GetStringInfo(SpnYuCe.getSelectedItemPosition());
        TxtShowDec.setText(str);   	
    }
    
    public void onClick(View v){
        if(v==BtoClose){
        	Intent k;
    		k=getIntent();
    		// Stored under selItem, the same key onCreate reads, so a reopened dialog can start on
    		// this item.
    		k.putExtra("selItem", SpnYuCe.getSelectedItemPosition());
    		// Result code Ret_AutoDec lets the caller tell this dialog's result apart from other
    		// dialogs.
    		setResult(main.Ret_AutoDec,k);
        	finish();
        }
        if(v==BtoShow){
        	ShowDecText();
        }
		if(v==BtoCopy){
    	    ClipboardManager copy=(ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    	    copy.setText(TxtShowDec.getText().toString());
    	    Toast.makeText(ShowDecDlg.this, "复制完成！", Toast.LENGTH_LONG).show();
    	}
    }
    
    /**
     * Reads uisize from the preferences named Global.PreName. The value 5 is both the default and
     * the signal to keep the layout's sizes. Any other value, such as 18, sets all four views to
     * 18 scaled pixels.
     */
    private void UiSetTextSize(){
		SharedPreferences setting=getSharedPreferences(Global.PreName,MODE_PRIVATE);
		int iSize=setting.getInt("uisize", 5);
		if (iSize==5)return;
		BtoShow.setTextSize(iSize);
		BtoClose.setTextSize(iSize);
		BtoCopy.setTextSize(iSize);
		TxtShowDec.setTextSize(iSize);
	}
}

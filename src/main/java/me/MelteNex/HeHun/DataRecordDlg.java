/*
 * Shows saved records from main.m_openData as a list, newest id first, and lets the user tap one
 * to select it. Buttons return the selected id to the caller, delete it, delete every record after
 * two confirmations, or open SearchDlg, which sends back a new id list. The id array m_id is
 * shared by ReadRecord and DelMingLi: -1 marks a slot to skip and -2 ends the list. Granting
 * storage permission, or deleting all records, closes the screen with a result code.
 */
package me.MelteNex.HeHun;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

public class DataRecordDlg extends Activity implements View.OnClickListener {
	/**
	 * Used both as the request code for SearchDlg and as the result code that onActivityResult
	 * accepts from it.
	 */
	public final static  int  	Ret_SearchData=1000;//搜索
	private ListView   lstData;
	private Button		BtoRet,BtoDel,BtoPai,BtoSearch,BtoDelAll;
	/**
	 * Record ids in display order; ReadRecord skips -1 and stops at -2.
	 */
	private int  []   	m_id;
	/**
	 * Search criteria sent to SearchDlg and replaced by what it returns.
	 */
	private TSearchData m_search=new TSearchData();
	private ArrayList<HashMap<String, Object>> listItem = null;
	private int m_iClass=0;//种类不限
	/**
	 * Id of the tapped record, or -1 when nothing is selected; delete and return both refuse to
	 * act while it is -1.
	 */
	private int m_selId=-1;
    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datarecord);

		BtoRet = (Button) findViewById(R.id.BtoRet);
		BtoDel = (Button) findViewById(R.id.BtoDel);
		BtoDelAll= (Button) findViewById(R.id.BtoDelAll);
		BtoPai = (Button) findViewById(R.id.BtoPaiData);
		BtoSearch = (Button)findViewById(R.id.BtoSearch);
		BtoRet.setOnClickListener(this);
		BtoDel.setOnClickListener(this);
		BtoDelAll.setOnClickListener(this);
		BtoPai.setOnClickListener(this);
		BtoSearch.setOnClickListener(this);

		lstData = (ListView) findViewById(R.id.list);

		// 500 counted-down slots plus a terminator; e.g. a count of 3 gives 3,2,1,0,-1,-2,..., so
		// ReadRecord tries 3..0, skips -1 and stops at the first -2. With 500 or more records only
		// the newest 500 ids are kept, and m_id[500] ends the list.
		m_id=new int[501];
		int i;
		int iCount=0;
		iCount=main.m_openData.GetRecordCount();//记录数量
		for(i=0;i<500;i++)
		{
			m_id[i]=iCount;
			iCount--;
		}
		m_id[500]=-2;//结束

		listItem = new ArrayList<HashMap<String, Object>>();
		ReadRecord(m_id);
		
		m_search.ZeroData();
		m_search.sheng=-1;

        UiSetTextSize();
		// If the user grants access later, onRequestPermissionsResult closes this screen.
		CheckStoragePermission();
		//can select single
		lstData.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> a, View v, int position,long id) {
				if (position >= 0) {
					// The id is read back from the row's map rather than taken from the position,
					// because rows are missing for skipped or unreadable ids.
					m_selId = Integer.parseInt(String.valueOf(listItem.get(position).get("ItemTitle")));//序号
					String  strTxt=String.format("%d", m_selId);
					setTitle("选择："+strTxt);
				}
			}
		});
	}

	void ReadRecord(int [] ids)
	{
		// One record object is reused for every read.
		TDataStruct recData=new TDataStruct();
		int i,iId;
		// Cleared so each call rebuilds the rows from the given ids alone.
		listItem.clear();
		for(i=0;i<ids.length;i++)
		{
			iId=ids[i];
			if(iId==-1){
				continue;
			}
			if(iId==-2){
				break;
			}
			// Ids for which ReadData returns false produce no row.
			if(main.m_openData.ReadData(iId, recData))
			{
				String s,ctxt;
				s= recData.sex?"  乾造|":"  坤造|";
				ctxt=String.valueOf(recData.name).trim();
				s=s+ctxt;
				// Years of 0 or below are shown one lower, e.g. 0 becomes -1 and -5 becomes -6;
				// positive years are unchanged.
				int ysui=recData.date[0]<=0?recData.date[0]-1:recData.date[0];
				ctxt=String.format("|%d-%d-%d %d:%d",ysui,
						recData.date[1],recData.date[2],recData.date[3],recData.date[4]);
				// Appends the lunar label, with a leap marker when nlrun is set, or the Gregorian
				// label otherwise.
				if(recData.nlorgl){
					ctxt+="(农历";
					ctxt+=recData.nlrun?"闰)":")";
				}
				else ctxt+="(公历)";
				s+=ctxt;
				ctxt="|";
				s+=ctxt;
                ctxt=String.valueOf(recData.className).trim();
                s+=ctxt;

				HashMap<String, Object> map = new HashMap<String, Object>();
				// Stores the id as an Integer; onItemClick turns it back into an int through
				// String.valueOf.
				map.put("ItemTitle", iId);
				map.put("ItemText",  s);
				listItem.add(map);
			}
		}
		SimpleAdapter adapter = new SimpleAdapter(this,listItem,
												R.layout.list_item,
												new String[] {"ItemTitle", "ItemText" },
												new int[] { R.id.ItemTitle, R.id.ItemText }
											  );
		lstData.setAdapter(adapter);//显示结果
	}

	@Override
	public void onClick(View v) {
		// Each branch matches only its own button, so at most one runs per click.
		if(v==BtoRet){
			setResult(RESULT_CANCELED, getIntent());
			finish();  //返回
		}

		if(v==BtoDel){
			if(m_selId==-1){
				Toast.makeText(this, "请先选择一条命例！", Toast.LENGTH_LONG).show();
				return;
			}			
			DelMingDialog();
		}
		if(v==BtoPai){
			if(m_selId==-1){
				Toast.makeText(this, "请先选择一条命例！", Toast.LENGTH_LONG).show();
				return;
			}
			// Result code Ret_PaiData returns the selected record id under "selId" in the same
			// intent that started this screen.
			getIntent().putExtra("selId",m_selId);
			setResult(main.Ret_PaiData, getIntent());
			finish();
		}
		if(v==BtoSearch){
			Intent intent= new Intent(this,SearchDlg.class);
			Bundle mbundle=new Bundle();
			// Sends the current criteria and class index so the search screen starts from the last
			// state.
			mbundle.putSerializable("TSearchData",m_search);
			mbundle.putInt("classInd",m_iClass);
			intent.putExtras(mbundle);
			startActivityForResult(intent, Ret_SearchData);
		}
		if(v==BtoDelAll){				
			new AlertDialog.Builder(this)		
			.setTitle("删除所有")	
			.setMessage("这将删除所有的命例记录数据!")	
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {	
			public void onClick(DialogInterface dialog, int which) {
				DelAllDialog();
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {	
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.show();
	}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent intent){
		// A cancelled search leaves the list and ids unchanged.
		if(resultCode==RESULT_CANCELED)return;
		if(resultCode==Ret_SearchData){//
			m_search=(TSearchData)intent.getSerializableExtra("TSearchData");
			m_iClass=intent.getExtras().getInt("classInd");
			// The returned array replaces m_id and must follow the same -1/-2 convention for
			// ReadRecord.
			m_id=intent.getExtras().getIntArray("getId");
			ReadRecord(m_id);
		}

	}
	
	public void DelMingDialog()
	{
		new AlertDialog.Builder(this)		
		.setTitle("删除")	
		.setMessage("确认要删除命例吗!")	
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {	
		public void onClick(DialogInterface dialog, int which) {
			DelMingLi();
		}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {	
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.show();
	}
	public void DelMingLi(){
		// Deletes from the store first, then marks the first matching slot -1 so the list can be
		// redrawn without reloading the ids.
		main.m_openData.DelData(m_selId);//删除
		int i;
		for(i=0;i<m_id.length;i++){
			if(m_selId==m_id[i]){
				m_id[i]=-1;
				break;
			}
		}
		// Cleared so a further delete or return needs a new selection.
		m_selId=-1;//no select
		ReadRecord(m_id);//更新
	}
	
	public void DelAllDialog()
	{

		// Second confirmation; the first dialog's OK button leads here.
		new AlertDialog.Builder(this)		
		.setTitle("删除所有")	
		.setMessage("请再一次确认：删除所有的命例记录数据!")	
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {	
		public void onClick(DialogInterface dialog, int which) {
			DelAllFile();
		}
	})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		})
			.show();
	
	}

	/**
	 * Result code Ret_ClearFile tells the caller that every record file was removed; this screen
	 * closes at once because its id list now points at nothing.
	 */
	private void DelAllFile(){
		main.m_openData.DelAllFile();//删除文件

		Toast.makeText(this, "删除完成，请退出软件重新打开，否则保存命例会不正常！", Toast.LENGTH_LONG).show();
		setResult(main.Ret_ClearFile, getIntent());
		finish();
	}

    private void UiSetTextSize(){
        // The stored value 5 keeps the layout's sizes; any other value is applied to all five
        // buttons but not to the list rows.
        int iSize=getSharedPreferences(Global.PreName,MODE_PRIVATE).getInt("uisize",5);
        if(iSize==5)return;
        BtoRet.setTextSize(iSize);
        BtoDel.setTextSize(iSize);
        BtoPai.setTextSize(iSize);
        BtoSearch.setTextSize(iSize);
        BtoDelAll.setTextSize(iSize);
    }
    private void CheckStoragePermission(){
        // Request code 1314 must match the one checked in onRequestPermissionsResult.
        int ii=ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(ii!= PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1314);
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
        if (requestCode == 1314) {
            // An empty grantResults array counts as denied.
            boolean bPer=grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED;
            if(!bPer){
                Toast.makeText(this,"没有开启存储权限，无法查看外部存储案例！",Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(this,"已经开启存储权限，请重启软件！",Toast.LENGTH_LONG).show();
                // When storage access is granted, this screen closes with result code Ret_ExitApp so
                // the caller can act on the new access.
                setResult(main.Ret_ExitApp, getIntent());
                finish();
            }
        }
    }
}

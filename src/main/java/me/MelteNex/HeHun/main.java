/*
 * Runs the main screen of a two-person chart program: onCreate inflates the button layout, then
 * shows a HeHunPic drawing view, fills shared state in MyInit and opens the password dialog. Input
 * flows through chained child activities whose result codes drive onActivityResult: Ret_Pai_One
 * stores the first person and reopens InputDlg for the second, and Ret_Pai runs m_baZi.BzRun on
 * both records. m_panFlag records whether the last run succeeded and gates saving, the
 * further-analysis screen and the wedding-date screen. Cases are saved through m_openData.AddData
 * and reloaded with ReadData and PaiData, while the comment text travels between them through the
 * private file Global.PingPath. The public static fields outlive any one instance and can be read
 * from any class.
 */
package me.MelteNex.HeHun;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;

public class main extends Activity implements OnClickListener {
    //define msg ret
    public static final int Ret_Pai_One=99;
    /**
     * Result codes that child activities send back; onActivityResult switches on the result code,
     * not on the request code.
     */
    public static final int Ret_Pai=100;
    public static final int Ret_PaiData=101;
    public static final int Ret_SetYong=102;
    public static final int Ret_FanTui=103;
    public static final int Ret_RegOk=104;
    public static final int Ret_AutoDec=105;
    public static final int Ret_PassWord_Ok=801;
    public static final int Ret_PassWord_Error=802;
    public static final int Ret_ClearFile=810;
    /**
     * Base for menu result codes: a result of 20000 plus n, for n from 0 to 6, runs
     * MyOptionsMenu(n).
     */
    public static final int Ret_Cus_Menu_One=20000;
    public static final int Ret_ExitApp=11666;

    //global value
    public static View layoutMain;
    public static CSoftReg m_chkSoft;
    public static boolean m_regFlag;
    public static CBaZiEx m_baZi;
    public static TMlInfo m_mlin1=new TMlInfo();
    public static TMlInfo m_mlin2=new TMlInfo();
    /**
     * True only after BzRun has succeeded for the current pair; cleared before each run and in
     * onDestroy.
     */
    public static boolean m_panFlag;
    public static MDataBase m_openData=new MDataBase();
    /**
     * Class value sent to InputDlg with each person and taken back from its result.
     */
    public static int m_iClass=0;
    /**
     * Id of the case last loaded from m_openData, or -1 after a freshly computed chart.
     */
    public static int m_selMingId=-1;
    /**
     * Analysis type handed to ShowDecDlg and replaced by its Ret_AutoDec result, which falls back
     * to 2 when the result carries none.
     */
    public static int m_decSel=2;
    
    //local value
    private Button m_btoPan;
    private Button m_btoExplain;
    private Button m_btoCopy;
    private Button m_btoHun;
    private TextView m_txtShow;
    private HeHunPic m_view;
    /**
     * isText is 0 for a freshly computed chart and 1 for one loaded from a saved case; saving is
     * allowed only at 0.
     */
    private TTextEdit m_text=new TTextEdit();
    private TDataStruct m_data=new TDataStruct();
    /**
     * Time in milliseconds of the last back press that showed the exit toast.
     */
    private long mExitTime=0;
    /**
     * Number of saves in this session; only the first three lead to a storage permission check.
     */
    private long m_iSaveCount=0;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        LayoutInflater inflater=getLayoutInflater();
        layoutMain=inflater.inflate(R.layout.main, null);
        setContentView(layoutMain);
        
        m_btoPan=(Button)findViewById(R.id.BtoRetTu);
        m_btoPan.setText("盘式 ");
        m_btoPan.setOnClickListener(this);
        m_btoExplain=(Button)findViewById(R.id.BtoOtherExplain);
        m_btoExplain.setText("更多分析 ");
        m_btoExplain.setOnClickListener(this);
        m_btoCopy=(Button)findViewById(R.id.BtoCopyText);
        m_btoCopy.setOnClickListener(this);
        m_btoHun=(Button)findViewById(R.id.BtoHunZeRi);
        m_btoHun.setOnClickListener(this);
        m_txtShow=(TextView)findViewById(R.id.TxtShowDecText);
        m_txtShow.setText("");	//关闭项目信息显示

        // 设置字体显示大小
        UiSetTextSize();
        
        //创建视图
        m_view=new HeHunPic(this);
        // Replaces the inflated layout as the screen content; the button and text fields still
        // refer to the widgets of layoutMain.
        setContentView(m_view);
        
        // Must run before any activity result arrives, since the result handlers read m_chkSoft,
        // m_baZi and the two records.
        MyInit();
        //启动密码
        startActivityForResult(new Intent(this, InputPassDlg.class), Ret_PassWord_Ok);
    }

    /**
     * Builds the shared objects, picks the data directory, gives both records default values and
     * checks registration; the title and m_regFlag reflect that check.
     */
    private void MyInit(){
        Date td=new Date();
        SharedPreferences localXml=getSharedPreferences(Global.PreName, MODE_PRIVATE);

        //建立对象
        m_baZi=new CBaZiEx(this);

        //设置初始信息
        m_text.isText=0;
        boolean extSD=false;
        String Path="";
        
        // External storage is used only when it is mounted and /sdcard/xasoft already exists or
        // can be created; otherwise cases go under the app's private files directory.
        String state = Environment.getExternalStorageState();	//获取外部存储设备的状态
        if (state.equals(Environment.MEDIA_MOUNTED)) {			//外部存贮设备可用
        	File destDir = new File("/sdcard/xasoft");
            if (destDir.exists() || destDir.mkdirs()){
            	extSD=true;	//存储在外部存贮设备上
            }
        }

        if (extSD) {			//存储在外部存贮设备上
            Path = "/sdcard/xasoft/";
        } else {				//存储在APP内部存贮目录中
            Path=getFilesDir().getAbsolutePath()+"/";
        }
        m_openData.Create(Path,(byte)7);
        //初始化男方
        m_mlin1.iMing=0;
        // Date.getYear counts from 1900 and getMonth from 0, hence the offsets; both people start
        // at the current date and time.
        m_mlin1.date[0]=(short)(td.getYear()+1900);
        m_mlin1.date[1]=(short)(td.getMonth()+1);
        m_mlin1.date[2]=(short)(td.getDate());
        m_mlin1.date[3]=(short)(td.getHours());
        m_mlin1.date[4]=(short)(td.getMinutes());
        m_mlin1.nlorgl=false;
        m_mlin1.nlrun=false;
        m_mlin1.sex=true;
        // Province and city codes come from the preferences written in onDestroy, and are 0 on the
        // first run.
        m_mlin1.sheng=(short)localXml.getInt("sheng1", 0);
        m_mlin1.shi=(short)localXml.getInt("shi1", 0);
        m_mlin1.jingdu=120.0f;
        m_mlin1.weidu=30.0f;
		"某人".getChars(0, 2, m_mlin1.name, 0);	//默认的姓名
        "未知地".getChars(0, 3, m_mlin1.diname, 0);

        //初始化女方
        m_mlin2.iMing=1;
        m_mlin2.date[0]=(short)(td.getYear()+1900);
        m_mlin2.date[1]=(short)(td.getMonth()+1);
        m_mlin2.date[2]=(short)(td.getDate());
        m_mlin2.date[3]=(short)(td.getHours());
        m_mlin2.date[4]=(short)(td.getMinutes());
        m_mlin2.nlorgl=false;
        m_mlin2.nlrun=false;
        m_mlin2.sex=false;
        m_mlin2.sheng=(short)localXml.getInt("sheng2", 0);
        m_mlin2.shi=(short)localXml.getInt("shi2", 0);
        m_mlin2.jingdu=120.0f;
        m_mlin2.weidu=30.0f;
        "某人".getChars(0, 2, m_mlin2.name, 0);
        "未知地".getChars(0, 3, m_mlin2.diname, 0);

        //注册判断
        m_regFlag=false;
        m_chkSoft=new CSoftReg(this);
        // The registration file always lives in the private files directory, whatever storage was
        // chosen above.
        String SnFile=getFilesDir().getAbsolutePath()+"/";
        SnFile=SnFile+"reg.dat";
        m_chkSoft.Create(SnFile);
        
        //初始化软件注册系列号
        if(m_chkSoft.Fsoftsn.length()==0){
            Toast.makeText(this, "无法取得软件系列号,软件无法使用!", Toast.LENGTH_LONG).show();
        }
        //true:注册,false:未注册
        if(m_chkSoft.ChkNumA()&&m_chkSoft.ChkNumB()&&m_chkSoft.ChkNumC()){
            setTitle("明远八字合婚2.0");
            m_regFlag=true;
        }else{
            setTitle("明远八字合婚2.0未注册！");
            Toast.makeText(this, getResources().getString(R.string.Id_StartInfo), Toast.LENGTH_LONG).show();
        }
    }
    
    //执行命令项
    public void MyOptionsMenu(int id){
        //0:保存案例,1:设令参数,2:怀云信息,3:找回密码,4:软件帮助,5:无效按钮,6:退出软件
        switch(id){
        case 0:
            // A chart loaded from a saved case has isText 1, so it cannot be saved again until a
            // new chart is computed.
            if(!m_panFlag||m_text.isText!=0){
                Toast.makeText(this, "请先点“新建命例”排一个正确的八字合婚盘才能保存！", Toast.LENGTH_LONG).show();
                break;
            }
            //保存案例
            m_data.nlorgl=m_mlin1.nlorgl;
            m_data.nlrun=m_mlin1.nlrun;
            m_data.sex=m_mlin1.sex;
            // Copy lengths 5, 6, 7 and 21 match the loop bounds in PaiData, so a saved case is
            // restored field for field; no class name is copied for the second person.
            System.arraycopy(m_mlin1.date,0,m_data.date,0,5);
            System.arraycopy(m_mlin1.name,0,m_data.name,0,6);
            System.arraycopy(m_mlin1.className,0,m_data.className,0,7);
            System.arraycopy(m_mlin1.diname,0,m_data.diname,0,21);
            //读入评语文件
            try{
                FileInputStream Fr=openFileInput(Global.PingPath);
                // At most 1510 bytes of the comment file are read; trim removes the unused
                // trailing zero bytes. tagText is cleared first, so no tail of an earlier comment
                // stays; the text must fit in it, or getChars throws, is caught here, and the case
                // is saved with no comment.
                byte[] ct=new byte[1510];
                Fr.read(ct);
                Fr.close(); 
                String cst=new String(ct).trim();
                for(int k=0;k<501;k++)m_data.tagText[k]=0;
                cst.getChars(0, cst.length(), m_data.tagText, 0);
            }catch(Exception ex){
                ex.printStackTrace();
            } 
            m_data.sheng=m_mlin1.sheng;
            m_data.shi=m_mlin1.shi;
            m_data.jingdu=m_mlin1.jingdu;
            m_data.weidu=m_mlin1.weidu;
            
            //女信息
            m_data.nlorgl_2=m_mlin2.nlorgl;
            m_data.nlrun_2=m_mlin2.nlrun;
            m_data.sex_2=m_mlin2.sex;
            System.arraycopy(m_mlin2.date,0,m_data.date_2,0,5);
            System.arraycopy(m_mlin2.name,0,m_data.name_2,0,6);
            System.arraycopy(m_mlin2.diname,0,m_data.diname_2,0,21);
            m_data.sheng_2=m_mlin2.sheng;
            m_data.shi_2=m_mlin2.shi;
            m_data.jingdu_2=m_mlin2.jingdu;
            m_data.weidu_2=m_mlin2.weidu;
            // AddData stores the filled m_data as a new case; the same m_data object serves as the
            // buffer for every save and load.
            m_openData.AddData(m_data);
            Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show();
            m_iSaveCount++;
            // The first save asks for permission outright; the second and third ask only when the
            // system says a rationale should be shown, as decided in ChkStoragePermission.
            if(m_iSaveCount<=3){
            	ChkStoragePermission();
            }
            break;
        case 1:
            //设令参数
            startActivity(new Intent(this, SetDlg.class));
            m_view.invalidate();	//命令view重画
            break;
        case 2:
            //怀云信息
            startActivity(new Intent(this, HuaiYunDlg.class));
            break;
        case 3:
            //找回密码
            Intent intent=new Intent(this, SoftRegDlg.class);
            // The dialog gets the current registration state and reports any change back through
            // Ret_RegOk.
            intent.putExtra("reg", m_regFlag);
            startActivityForResult(intent, Ret_RegOk);
            break;
        case 4:
            //软件帮助
            startActivity(new Intent(this, SoftHelpDlg.class));
            break;
        case 6:
            //退出软件
            finish();
            break;
        default:
            break;
        }
    }
    
    //返回的事件项
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        int i,id;
        Intent startSel;
        Bundle tData;
        TMlInfo tm;
        
        switch(resultCode){
        case Ret_Pai_One:
            //返回排一个命例
            tm=(TMlInfo)returnIntent.getSerializableExtra("TMlInfo");  
            // The first person's record has returned; the second record and the class are
            // forwarded to InputDlg so the second input starts from them, and its result comes
            // back as Ret_Pai.
            m_mlin1=tm;
            m_iClass=returnIntent.getExtras().getInt("className");
            startSel=new Intent(this, InputDlg.class);
            tData=new Bundle();
            tData.putSerializable("TMlInfo", m_mlin2);
            tData.putInt("className",m_iClass);
            startSel.putExtras(tData);
            startActivityForResult(startSel,Ret_Pai);
            break;
        case Ret_Pai:
            tm=(TMlInfo)returnIntent.getSerializableExtra("TMlInfo");  
            m_mlin2=tm;
            m_iClass=returnIntent.getExtras().getInt("className");
            //未注册时固定年份
            if(!m_chkSoft.ChkNumA()||!m_chkSoft.ChkNumB()||!m_chkSoft.ChkNumC()){
                m_mlin1.date[0]=1999;
                m_mlin2.date[0]=1999;
            }
            //请求排大运盘
            m_panFlag=false;
            // m_panFlag is cleared first so that a failed run leaves no chart marked ready;
            // BzRun's error text is shown instead.
            if(!m_baZi.BzRun(m_mlin1, m_mlin2)){
                //错误
                Toast.makeText(this, m_baZi.m_errMsg, Toast.LENGTH_LONG).show();
            }else{
                //排出盘式
                m_panFlag=true;
                // On success the text view gets the computed description and the drawing view is
                // redrawn.
                m_txtShow.setText(m_baZi.GetDecStr());
                m_view.invalidate();
                // A fresh chart may be saved again and is not tied to any stored case.
                m_text.isText=0;	//合婚占卜项目预留位
                m_selMingId=-1;
                //清空 评语文件
                try{
                    // Resets the comment file to its prompt text, so the next save of this chart
                    // starts from that text; write errors are ignored.
                    FileOutputStream fos=openFileOutput(Global.PingPath, MODE_PRIVATE);
                    String tag="写上你的评语：";
                    fos.write(tag.getBytes());
                    fos.flush();
                    fos.close();
                }catch(Exception ef) {}
            }
            break;
        case Ret_PaiData:
            // selId falls back to 0 when the picker returns none; the case is read into m_data and
            // recomputed by PaiData.
            id=returnIntent.getIntExtra("selId", 0);
            m_openData.ReadData(id, m_data);
            m_selMingId=id;
            PaiData(m_data);
            break;
        // A failed password, a cleared file and an exit request all close the activity;
        // Ret_PassWord_Ok needs no action and falls to default.
        case Ret_PassWord_Error:
            finish();
            break;
        case Ret_ClearFile:
            finish();
            break;
        case Ret_RegOk:
            m_regFlag=returnIntent.getBooleanExtra("reg",false);
            if(m_regFlag){
                setTitle("明远八字合婚2.0");
            }
            break;
        case Ret_AutoDec:
            m_decSel=returnIntent.getIntExtra("selItem", 2);
            break;
        case Ret_ExitApp:
            finish();
            break;
        default:
            break;
        }
        //执行自定义选择命令
        i=resultCode-Ret_Cus_Menu_One;
        // Runs after the switch for every result; only codes 20000 to 20006 reach MyOptionsMenu,
        // e.g. 20003 gives i=3 and opens SoftRegDlg, while 99 gives a negative i and is skipped.
        if(i>=0&&i<=6){
        	MyOptionsMenu(i);
        }
    }
    
    /**
     * Restores both records from a stored case, writes its comment to the comment file and reruns
     * the chart the same way as the Ret_Pai branch.
     */
    private void PaiData(TDataStruct ds){
        //local value
        int i;
        String s;
        
        //初始化排盘的数据
        m_mlin1.nlorgl=ds.nlorgl;
        m_mlin1.nlrun=ds.nlrun;
        // One loop fills every array: indexes below 21 copy places, below 7 the class name, below
        // 6 the names and below 5 the dates.
        for(i=0;i<21;i++){
            m_mlin1.diname[i]=ds.diname[i];		//男地点
            m_mlin2.diname[i]=ds.diname_2[i];	//女地点
            if(i<7){
                m_mlin1.className[i]=ds.className[i];
            }
            if(i<6){
                m_mlin1.name[i]=ds.name[i];		//男姓名
                m_mlin2.name[i]=ds.name_2[i];	//女姓名
            }
            if(i<5){
                m_mlin1.date[i]=ds.date[i];		//男生日
                m_mlin2.date[i]=ds.date_2[i];	//女生日
            }
        }
        m_mlin1.sex=ds.sex;
        m_mlin1.sheng=ds.sheng;
        m_mlin1.shi=ds.shi;
        m_mlin1.jingdu=ds.jingdu;
        m_mlin1.weidu=ds.weidu;

        //初始化评语文件
        s=String.valueOf(ds.tagText).trim();	//去除多余的空格
        // The trim above also strips the trailing zero chars of tagText, since it removes every
        // char up to U+0020; setting isText to 1 blocks re-saving the loaded case.
        m_text.isText=1;	//有评语
        try{
            FileOutputStream fos=openFileOutput(Global.PingPath, MODE_PRIVATE);
            fos.write(s.getBytes());
            fos.flush();
            fos.close();
        }catch(Exception ef) {}

        //这个是女的数据
        m_mlin2.nlorgl=ds.nlorgl_2;
        m_mlin2.nlrun=ds.nlrun_2;
        m_mlin2.sex=ds.sex_2;
        m_mlin2.sheng=ds.sheng_2;
        m_mlin2.shi=ds.shi_2;
        m_mlin2.jingdu=ds.jingdu_2;
        m_mlin2.weidu=ds.weidu_2;
        // Same unregistered year rule as in the Ret_Pai branch of onActivityResult.
        if(!m_chkSoft.ChkNumA()||!m_chkSoft.ChkNumB()||!m_chkSoft.ChkNumC()){
            m_mlin1.date[0]=1999;
            m_mlin2.date[0]=1999;
        }
        m_panFlag=false;
        if(!m_baZi.BzRun(m_mlin1, m_mlin2)){
            //排盘失败
            Toast.makeText(this, m_baZi.m_errMsg, Toast.LENGTH_LONG).show();
        }else{
            m_panFlag=true;
            m_txtShow.setText(m_baZi.GetDecStr());
            m_view.invalidate();
        }
    }   

    /**
     * A stored 5, also the default, keeps the layout sizes; any other value sets each widget's
     * size in scaled pixels.
     */
    private void UiSetTextSize(){
        SharedPreferences localXml=getSharedPreferences(Global.PreName, MODE_PRIVATE);
        int iSize=localXml.getInt("uisize", 5);
        if(iSize==5){return;}
        m_btoPan.setTextSize(iSize);
        m_btoExplain.setTextSize(iSize);
        m_btoCopy.setTextSize(iSize);
        m_btoHun.setTextSize(iSize);
        m_txtShow.setTextSize(iSize);
    }
    
    @Override
    protected void onDestroy() {
        //关闭前要做的事
        super.onDestroy();
        m_panFlag=false;
        SharedPreferences localXml=getSharedPreferences(Global.PreName, MODE_PRIVATE);
        SharedPreferences.Editor et=localXml.edit();
        // Stores the place codes of both people so MyInit restores them on the next start; commit
        // writes synchronously.
        et.putInt("sheng1", m_mlin1.sheng);
        et.putInt("shi1", m_mlin1.shi);
        et.putInt("sheng2", m_mlin2.sheng);
        et.putInt("shi2", m_mlin2.shi);
        et.commit();
    }

    @Override
    public void onClick(View v) {
        if(v==m_btoPan){setContentView(m_view);}
        if(v==m_btoExplain) {
            // Analysis needs a successful chart; ShowDecDlg gets the current type and returns the
            // chosen one through Ret_AutoDec.
            if(m_panFlag){
                Intent intent=new Intent(this, ShowDecDlg.class);
                intent.putExtra("selItem",m_decSel);	//解析命书的类型
                startActivityForResult(intent, Ret_AutoDec);
            }else{
                Toast.makeText(this, "请先排一个正确的八字合婚盘！", Toast.LENGTH_SHORT).show();
            }
        }
        if(v==m_btoCopy) {
            //复制到剪贴板
            ClipboardManager cm=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            // Copies the chart description currently held by m_txtShow.
            cm.setText(m_txtShow.getText().toString());
            Toast.makeText(this,"复制完成！",Toast.LENGTH_LONG).show();
        }
        if(v==m_btoHun){
            if(!m_panFlag){
                Toast.makeText(this, "请先输入男、女生日合婚后，才能选择结婚吉日！", Toast.LENGTH_SHORT).show();
                return;
            }
            //合婚结婚吉日
            if((m_mlin1.sex&&!m_mlin2.sex)||(!m_mlin1.sex&&m_mlin2.sex)){
                Intent hunIntent=new Intent(this, HunJiRiDlg.class);
                startActivity(hunIntent);
            }else{
                Toast.makeText(this, "必须输入男、女八字合婚后，才能选择结婚吉日！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if (keyCode==KeyEvent.KEYCODE_BACK){
            // Back exits only when pressed again within 3000 ms of the toast; presses 2000 ms
            // apart exit, while presses 4000 ms apart show the toast again and restart the window.
            // Returning true keeps the default back handling from running.
            if(System.currentTimeMillis()-mExitTime>3000){
                Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                mExitTime=System.currentTimeMillis();
            }else{
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks for external write permission only when it is not yet granted; requestPermissions
     * answers later in onRequestPermissionsResult with request code 1314.
     */
    private void ChkStoragePermission(){
        int chknum = ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE); //检查是否已取得权限
        if (chknum!=PackageManager.PERMISSION_GRANTED){ //没有相应的权限
            boolean bChk=true;
            // After the first save, the request is made only when
            // shouldShowRequestPermissionRationale returns true.
            if(m_iSaveCount>1) {
                bChk= ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if(bChk) { //显示权限请求的来由,提示用户开启相应的权限
                int REQUEST_CODE_PERMISSION_STORAGE=1314;
                String[] permission=new String[1];
                permission[0]=Manifest.permission.WRITE_EXTERNAL_STORAGE;
                ActivityCompat.requestPermissions(this,permission,REQUEST_CODE_PERMISSION_STORAGE); //会触发 onRequestPermissionsResult() 方法获取授权结果 request code
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
        // 1314 must match the request code used in ChkStoragePermission.
        if(requestCode==1314) {//Storage permission request code //如果申请不同的权限,都会触发上面的方法,这里要加上判断
            // An empty result array counts as a denial.
            boolean bChk=grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED;
            if(!bChk){//请求被拒绝
                Toast.makeText(this,"只有开启了存储权限，才能把案例保存在手机上！",
                        Toast.LENGTH_LONG).show();
            } else { //请求被授权
                Toast.makeText(this,"已经开启存储权限，请重启软件！",
                        Toast.LENGTH_LONG).show();
                // The activity closes after a grant because MyInit chooses the storage directory
                // only at start.
                finish();
            }
        }
    }

}

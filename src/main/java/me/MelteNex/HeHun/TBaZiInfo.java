/*
 * Holds the computed data of one chart: four-entry per-pillar arrays, paired tables that are 10
 * and 5 wide, scalar results, and a TTianEx and a TDiEx for each pillar. The constructor creates
 * these pillar objects, and CopyMeData needs them on its target because it writes into their
 * fields. CopyMeData copies element by element into another instance's existing arrays, so no
 * array is shared between the two. ZeroData clears only some of the tables.
 */
package me.MelteNex.HeHun;

class TBaZiInfo {
	//(四柱)八字产生的随机数据
	short   []Gz      =new short[4];//四个干支的六十甲子值
	byte    []naYin   =new byte[4];
	
	/**
	 * Two rows of 10. The matching J tables have 5 columns, and CopyMeData and ZeroData fill both
	 * from one 0 to 9 loop guarded by i<5.
	 */
	byte    [][]wu    =new byte[2][10];//干支五行
	byte    [][]wuJ   =new byte[2][5]; //地支带藏干五行

	byte    [][]shi   =new byte[2][10];//干支十神
	byte    [][]shiJ  =new byte[2][5]; //地支带藏干十神

	byte    [][]diShi =new byte[2][10];//地势,十二长生,月令旺衰
	byte    [][]diShiJ=new byte[2][5]; //地支带藏干地势

	//天干十神:八字排盘以日干为主，分比肩、劫财、食神、伤官、正财、
	//偏财、正官、七杀、正印、偏印，共十个
	byte    []tianShi =new byte[10];
	byte    []tianShiJ=new byte[5];
	
	//天四柱的地支藏干的五行属性
	short   []wuXing  =new short[10];
	short   []shiShen =new short[10];//天干十神
	short   []wuXingJ =new short[5];
	short   []shiShenJ=new short[5];//地支藏干十神
    
	byte    [][]wsSortJ  =new byte[2][5];//地支五行旺衰排序
	byte    [][]wsSort   =new byte[2][10];//天干五行旺衰排序
    
	short   [] yyScore  =new short[2];//一行得分排序
	short   [] geJu     =new short[5];//月柱六种格局
	short   [] yunDate  =new short[3];//当前日期的大运
	byte    [][]wsYong  =new byte[2][5];//五行用神补益
	
	byte    iYuan;    //八字的元数,0--阴；1--阳；2--空亡
	short   miMa;     //八字匹配的密码
	short   tagScore; //年龄指数:飞宫探星，纳音吉数，青年基数
	byte    riYuan;   //日元
	byte    riYong;   //用神
	short   score;    //评分系统
	short   bianGe;   //变格
	byte    xingZuo;  //星座
	byte    ming;     //命
	byte    tai;      //胎
	short   YunYear;  //当前日期的大运走完年的四柱
	int     yunMin;   //当前日期的大运运五分值
	byte    daYunAge; //起运岁
	
    String  strShenSha; //神煞

	//四个柱的天干数据
	TTianEx []tian=new TTianEx[4];
	
	//流年神煞
	byte [][]shenSha=new byte[4][31];
	
	//四个柱的地支数据
	TDiEx [] di=new TDiEx[4];

	/**
	 * Creates the four tian and di objects. The arrays are already sized by their initialisers, so
	 * a new instance is ready to serve as a CopyMeData target.
	 */
	public TBaZiInfo(){
		 for(int ii=0;ii<4;ii++){
			 tian[ii]=new TTianEx();
			 di[ii]=new TDiEx();
		 }
	 }

	/**
	 * m must come from the constructor, because its tian and di entries are written into, not
	 * replaced. strShenSha is assigned by reference, so both objects point at the same String.
	 */
	public void   CopyMeData(TBaZiInfo m){
		int i,j;
		 for(i=0;i<4;i++){
		    m.Gz[i] =Gz[i];
		    m.naYin[i] =naYin[i];
		 }
		 // For i from 5 to 9 only the 10-wide tables are copied. For example, i=7 copies wu, shi,
		 // diShi and wsSort, while i=3 also copies the four J tables and wsYong.
		 for(j=0;j<2;j++)
		    for(i=0;i<10;i++){
		       m.wu[j][i] =wu[j][i];
		       m.shi[j][i] =shi[j][i];
		       m.diShi[j][i] =diShi[j][i];
		       m.wsSort[j][i] =wsSort[j][i];
		       if(i<5){
		          m.wuJ[j][i] =wuJ[j][i];
		          m.shiJ[j][i] =shiJ[j][i];
		          m.diShiJ[j][i] =diShiJ[j][i];
		          m.wsSortJ[j][i] =wsSortJ[j][i];
		          m.wsYong[j][i] =wsYong[j][i];
		       }
		    }
		    //score 四柱总得分（综合得分）
		    m.score =score;
		    // geJu has 5 entries, so it is copied with the other 5-wide arrays under i<5.
		    for(i=0;i<10;i++){
		       m.tianShi[i] =tianShi[i];
		       m.wuXing[i] =wuXing[i];
		       m.shiShen[i] =shiShen[i];
		       if(i<5){
		          m.tianShiJ[i] =tianShiJ[i];
		          m.wuXingJ[i] =wuXingJ[i];
		          m.shiShenJ[i] =shiShenJ[i];
		          m.geJu[i] =geJu[i];
		       }
		    }
		    //yyScore 伦理得分
		    m.yyScore[0] =yyScore[0];
		    m.yyScore[1] =yyScore[1];
		    //分数系统
		    m.tagScore  =tagScore;
		    m.riYuan    =riYuan;
		    m.riYong    =riYong;
		    m.bianGe    =bianGe;
		    m.xingZuo   =xingZuo;
		    m.ming      =ming;
		    m.tai       =tai;
		    m.daYunAge   =daYunAge;
		    m.YunYear   =YunYear;
		    m.yunMin    =yunMin;
		    m.yunDate[0] =yunDate[0];
		    m.yunDate[1] =yunDate[1];
		    m.yunDate[2] =yunDate[2];
		    m.iYuan     =iYuan;
		    m.miMa      =miMa;
		    m.strShenSha=strShenSha;
		    //天四柱数据
		    for(i=0;i<4;i++){
		        m.tian[i].shiShen =tian[i].shiShen;
		        m.tian[i].shiShenJ =tian[i].shiShenJ;
		        m.tian[i].diShi =tian[i].diShi;
		        m.tian[i].wang =tian[i].wang;
		        m.tian[i].he =tian[i].he;
		        m.tian[i].yong =tian[i].yong;
		        //流年神煞
		        for(j=0;j<31;j++)m.shenSha[i][j] =shenSha[i][j];
		        //地支数据
		        m.di[i].shiShen =di[i].shiShen;
		        m.di[i].shiShenJ =di[i].shiShenJ;
		        m.di[i].shiShen2[0] =di[i].shiShen2[0];
		        m.di[i].shiShen2[1] =di[i].shiShen2[1];
		        m.di[i].shiShen2[2] =di[i].shiShen2[2];
		        m.di[i].shiShen2J[0] =di[i].shiShen2J[0];
		        m.di[i].shiShen2J[1] =di[i].shiShen2J[1];
		        m.di[i].shiShen2J[2] =di[i].shiShen2J[2];
		        m.di[i].wang =di[i].wang;
		        m.di[i].yong =di[i].yong;
		        m.di[i].chong =di[i].chong;
		        m.di[i].xing =di[i].xing;
		        m.di[i].hai =di[i].hai;
		        m.di[i].liuHe =di[i].liuHe;
		        m.di[i].sanHe =di[i].sanHe;
		        m.di[i].sanHe2 =di[i].sanHe2;
		        m.di[i].sanHui =di[i].sanHui;
		        m.di[i].sanXing =di[i].sanXing;
		    }
		}

	/**
	 * Zeroes wu, shi and diShi with their J tables, tianShi, wuXing and shiShen with their J
	 * forms, and shenSha. Gz, naYin, wsSort, wsYong, geJu, the scalars, and the tian and di
	 * objects keep their values.
	 */
	public void ZeroData(){ 
		  for(int j=0;j<2;j++)
		     for(int i=0;i<10;i++){
		        wu[j][i]=0;
		        shi[j][i]=0;
		        diShi[j][i] =0;
		        if(i<5){
		           wuJ[j][i] =0;
		           shiJ[j][i] =0;
		           diShiJ[j][i] =0;
		        }
		     }
		  
		  for(int i=0;i<10;i++){
		     tianShi[i]=0;
		     wuXing[i] =0;
		     shiShen[i] =0;
		     if(i<5){
		        tianShiJ[i] =0;
		        wuXingJ[i] =0;
		        shiShenJ[i] =0;
		     }
		  }
		  for(int i=0;i<4;i++)
		     for(int j=0;j<31;j++) shenSha[i][j]=0;
    }
};

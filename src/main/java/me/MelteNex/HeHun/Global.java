/*
 * Holds the app's shared constants and a few mutable static settings: the preferences file name
 * read by DataRecordDlg, default menu and font sizes, and fixed lookup tables indexed in parallel,
 * such as the 10-entry Tiangan and 12-entry Dizhi arrays with their matching byte tables. Other
 * classes read these fields directly, and no methods are defined.
 */
package me.MelteNex.HeHun;

////程序设置变量类
public class Global
{
	/**
	 * Non-final, so any class can change it at runtime, and the change is seen everywhere.
	 */
	public static int BkColor=0xffffffff;
	public static int MyMenuHei=80;
	
	public static final String PingPath="PingYu.txt";//文件路径
	public static final String G_Key="YOUR_KEY_HERE";//加密
	
    /**
     * Name of the SharedPreferences file; DataRecordDlg reads the "uisize" value from it in
     * private mode.
     */
    public static final  String PreName="xa_hehun";//表
    
    //菜单大小
    public static final  int G_DefMenuHeiInit=50;//初始
    /**
     * Starts at G_DefMenuHeiInit and can be changed at runtime; the Init constant keeps the
     * original value for resetting.
     */
    public static  int G_DefMenuHei=G_DefMenuHeiInit;
    //字体大小
    public static final int G_DefFontSizeInit=20;//初始值
    /**
     * Same pattern as G_DefMenuHei, with G_DefFontSizeInit as the starting value.
     */
    public static int G_DefFontSize=G_DefFontSizeInit;
	
    /**
     * Seven entries, so a weekday index 0..6 selects one directly.
     */
    public static final String []  Myweek={"日","一","二","三","四","五","六"}; 
	
	public static final String []  Tiangan={"癸","甲","乙","丙","丁","戊","己","庚","辛","壬"};
	public static final String []  Dizhi={"亥","子","丑","寅","卯","辰","巳","午","未","申","酉","戌"};
	
    public final static  String [] DiName=
    {"未知地","福建省","北京市","天津市","河北省","山西省","内蒙古","辽宁省",
        "吉林省","黑龙江省","上海市","江苏省","浙江省","安徽省","江西省",
        "山东省","河南省","湖北省","湖南省","广东省","广西","海南省",
        "四川省","重庆市","贵州省","云南省","西藏","陕西省","甘肃省","青海省","宁夏",
        "新疆","台湾省","香港","澳门"};
	//十神
    public final static String[] Shisheng2=
	  		   				{"比肩","劫财","食神","伤官","偏财","正财","七杀","正官","偏印","正印"};	
    public final static String[] ShishengJ=
							   {"比劫","食伤","财星", "官杀","印枭"};
	   
   	  	/**
   	  	 * 12 entries, one per Dizhi index; its values run 0..9, unlike the 0..4 range of DiZhiwxJ.
   	  	 */
   	  	public final static byte[] DiZhiwx=//地支五行
				{0,1,6,3,2,7,
				 4,5,6,9,8,7};
   	  	
   	  	//地支五行，0水1木2火3土4金
   	  	public final static byte[] DiZhiwxJ=
   	  	                  {0,0,3,1,1,3,
   	  	                   2,2,3,4,4,3};
   	  	//天干五行
   	  	public final static byte[] Tianganwx=
				{0,3,2,5,
				 4,7,6,9,
				 8,1};
    //天干五行，0水1木2火3土4金
    public final static  byte[]	TianganwxJ={0,1,1,2,
	                                        2,3,3,4,
	                                        4,0};
   
	 //地支本气天干，下标同Dizhi，值为Tiangan的下标
    public final static byte[]	Dibengan = 
    					 { 9,0, 6,1, 2,5,
 						3,4, 6,7, 8,5};
    
  //五行
    public final static String []  WuxingJ={"水","木","火","土","金"};
    
    /**
     * 24 names; a valid index runs 0..23.
     */
    public final static String[] JieQiName={"小寒","大寒","立春","雨水","惊蛰",
		  "春分","清明","谷雨","立夏","小满","芒种",
		  "夏至","小暑","大暑","立秋","处暑",
		  "白露","秋分","寒露","霜降","立冬","小雪",
		  "大雪","冬至"};
//===六十四封卦名===------------------------------------------------------
   public final static String[]  Gua64={
	   "乾为天","天风姤","天山遁","天地否","风地观","山地剥","火地晋","火天大有",
	   "兑为泽","泽水困","泽地萃","泽山咸","水山蹇","地山谦","雷山小过","雷泽归妹",
	   "离为火","火山旅","火风鼎","火水未济","山水蒙","风水涣","天水讼","天火同人",
	   "震为雷","雷地豫","雷水解","雷风恒","地风升","水风井","泽风大过","泽雷随",
	   "巽为风","风天小畜","风火家人","风雷益","天雷无妄","火雷噬嗑","山雷颐","山风蛊",
	   "坎为水","水泽节","水雷屯","水火既济","泽火革","雷火丰","地火明夷","地水师",
	   "艮为山","山火贲","山天大畜","山泽损","火泽睽","天泽履","风泽中孚","风山渐",
	   "坤为地","地雷复","地泽临","地天泰","雷天大壮","泽天夬","水天需","水地比"};
}

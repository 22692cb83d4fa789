/*
 * Casts two birth charts, scores the pair and turns the results into report text, drawing rows, a
 * year's wedding days and a pregnancy-month listing. BzRun drives everything in order: ReadSet,
 * then PaiOne for each person, then HeHun and MakeRows, and only after that is m_ok set; every
 * public reader checks m_ok before returning anything. PaiOne turns a Gregorian or lunar date into
 * a day number and applies the time correction. It then derives the year and month pillars from
 * solar-term and new-moon times computed through obb_class. Term times, new-moon times and
 * lunar-year tables are kept in static maps shared by all instances, so later lookups reuse them.
 */
package me.MelteNex.HeHun;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

// 八字合婚排盘引擎：两人的四柱、合婚评分、评语、嫁娶吉日与怀孕信息
// 内部序号从0起：天干甲0..癸9，地支子0..亥11，干支甲子0..癸亥59；TBaZiInfo.Gz存1..60（甲子=1）
class CBaZiEx {
	/**
	 * Empty until BzRun meets a date that does not exist; it then names which person, 甲 or 乙.
	 */
	public String m_errMsg = "";

	private static final String TG="甲乙丙丁戊己庚辛壬癸";
	private static final String DZ="子丑寅卯辰巳午未申酉戌亥";
	private static final String SX="鼠牛虎兔龙蛇马羊猴鸡狗猪";
	/**
	 * Element codes follow this order, so (e+1)%5 is the element e produces and (e+2)%5 the one it
	 * controls; ElRel, Ss and the strength test all rely on that order.
	 */
	private static final String WX="水木火土金";
	/**
	 * Indexed by the day branch minus the month branch mod 12, so a day whose branch equals the
	 * month branch is 建; SearchJiaQu keeps only indexes 4, 8 and 10.
	 */
	private static final String JC="建除满平定执破危成收开闭";
	private static final String[] ZHU={"年","月","日","时"};
	//地支藏干，本气在前
	private static final String[] CANG={"癸","己癸辛","甲丙戊","乙","戊乙癸","丙戊庚","丁己","己丁乙","庚壬戊","辛","戊辛丁","壬甲"};
	/**
	 * Each name covers two consecutive cycle indexes, hence NAYIN[g/2], and its third character is
	 * the element that NaWx looks up in WX.
	 */
	private static final String[] NAYIN={"海中金","炉中火","大林木","路旁土","剑锋金","山头火","涧下水","城头土","白蜡金","杨柳木",
		"泉中水","屋上土","霹雳火","松柏木","长流水","砂中金","山下火","平地木","壁上土","金箔金",
		"覆灯火","天河水","大驿土","钗钏金","桑柘木","大溪水","沙中土","天上火","石榴木","大海水"};
	private static final String[] CS={"长生","沐浴","冠带","临官","帝旺","衰","病","死","墓","绝","胎","养"};
	private static final int[] CS0={11,6,2,9,2,9,5,0,8,3};	//各天干长生所在地支
	private static final int[] XING={3,10,5,0,4,8,6,1,2,9,7,11};	//地支所刑之支
	private static final int[] TAO={9,6,3,0};	//桃花：申子辰酉，巳酉丑午，寅午戌卯，亥卯未子
	private static final String[] REL={"六合","三合","六冲","六害","相刑"};
	private static final String[] ER={"比和","相生","相克"};
	private static final String[] YUE={"正","二","三","四","五","六","七","八","九","十","十一","十二"};
	/**
	 * ARGB colour per element code, used by MakeRows to tint each cell.
	 */
	private static final int[] WXC={0xff0050d0,0xff008c28,0xffdc1e1e,0xff965f14,0xffc89600};	//五行颜色
	private static final int J2K=2451545;	//J2000的儒略日数
	//日元性情
	private static final String[] RIYUAN={"参天大树，正直仁厚，积极上进，稍显固执","花草藤萝，温和柔顺，善于变通，心思细腻",
		"太阳之火，热情开朗，慷慨大方，性子较急","灯烛之火，细心周到，内敛温暖，多思敏感",
		"城墙厚土，稳重诚信，包容守成，欠些灵活","田园之土，谦和务实，多才多艺，心思较重",
		"刀剑之金，刚毅果断，重义气，锋芒外露","珠玉之金，清秀自尊，重情面，爱好精致",
		"江河之水，聪明机智，胸怀宽广，好动多变","雨露之水，柔静内秀，想象丰富，易多愁善感"};
	//十神（比劫、食伤、财星、官杀、印枭）性情
	private static final String[] SSXG={"自我意识强，重朋友，独立好胜","聪明有才艺，善表达，向往自由",
		"务实勤快，重视钱财与家庭责任","自律守规，有责任感，事业心重","爱学习思考，重精神修养，依赖心稍强"};
	private static final String[] QUE={"欠灵活变通","欠进取与仁厚","欠热情与表达","欠稳重踏实","欠果断魄力"};
	//清宫表：虚岁18至45岁，农历正月至十二月受孕
	private static final String[] QG={
		"女男女男男男男男男男男男","男女男女女男男男男男女女","女男女男男男男男男女男男","男女女女女女女女女女女女",
		"女男男女男女女男女女女女","男男男女男男女女女男男女","男女男男女男男女女女女女","女男男女女男女男男男男男",
		"男女男女女男女男女女女女","女男女男女女男男男男女男","男女男女女女男男男男女女","女男女女男男男男男女女女",
		"男女女女女女女女女女男男","男女男女女女女女女女女男","男女男女女女女女女女女男","女男女男女女女男女女女男",
		"男女男女女女女女女女男男","男男女男女女女男女女男男","女男男女男女女女男男男男","男女男男女男女女女男男女",
		"女男女男男女男女男女男女","男女男男男女女男女男女女","女男女男女男男女男女男女","男女男女男女男男女男女男",
		"女男女男女男女男男女男女","男女男女男女男女男男男男","男男女男男男女男女男女女","女男男女女女男女男女男男"};

	//节气、合朔与农历按年缓存，全年查吉日与每帧绘图都不必重算
	private static final obb_class m_obb=new obb_class(null);
	/**
	 * Keyed by term index k and holding the time Jq returns.
	 */
	private static final HashMap<Integer,Double> m_qi=new HashMap<Integer,Double>();
	/**
	 * Keyed by new-moon index n and holding the time, turned into a day only on read in Sd.
	 */
	private static final HashMap<Integer,Double> m_so=new HashMap<Integer,Double>();
	/**
	 * Keyed by winter-solstice year Y; callers receive the cached array itself, so it must not be
	 * changed.
	 */
	private static final HashMap<Integer,int[]> m_nl=new HashMap<Integer,int[]>();

	private Context m_context;
	private TSetBaZi m_set=new TSetBaZi();
	private int m_fontSize;
	private boolean m_ok;	//两盘都已排出
	/**
	 * Index 0 is 甲 and index 1 is 乙 in this and every per-person array below.
	 */
	private TMlInfo[] m_ml=new TMlInfo[2];
	/**
	 * Gz here holds 1..60, so G subtracts one before any table lookup.
	 */
	private TBaZiInfo[] m_bz=new TBaZiInfo[2];
	private TJiaQuInfo[] m_jq=new TJiaQuInfo[2];
	/**
	 * Eight luck pillars per person as 0..59 indexes, stepping from the month pillar.
	 */
	private int[][] m_yun=new int[2][8];	//大运干支
	/**
	 * Used for the nominal age in GetHuaiYunInfo.
	 */
	private int[] m_ly=new int[2];	//农历生年
	private String[][] m_head=new String[2][];	//公历、农历、校正时间、绘图用的农历
	/**
	 * Starts at 60 in HeHun, each Item adds its points, and the sum is clamped to 0..100.
	 */
	private int m_score;	//合婚分
	private String m_pei;	//配对各项
	//绘图：每行若干格及其颜色，字号按界面大小算一次
	private ArrayList<String[]> m_rows=new ArrayList<String[]>();
	/**
	 * Parallel to m_rows: one ARGB value per cell of the same row.
	 */
	private ArrayList<int[]> m_cols=new ArrayList<int[]>();
	/**
	 * Width, height and top margin of the last draw; a change in any of them recomputes m_ds, and
	 * MakeRows zeroes m_dw so new rows get a fresh size.
	 */
	private int m_dw,m_dh,m_dt;
	private float m_ds;

	public CBaZiEx(Context context) {
		m_context=context;
	}

	//=== 历法 ===
	// 公历日期的儒略日数
	private static int Jdn(int y,int m,int d){
		// Moves the year start to March so the leap day falls last, then counts days;
		// Jdn(2000,1,1) traces to a=1, y=6799, m=10 and 2451545, equal to J2K. Jdn(y,13,1) equals
		// Jdn(y+1,1,1), which PaiOne relies on for December.
		int a=(14-m)/12;
		y=y+4800-a;
		m=m+12*a-3;
		return d+(153*m+2)/5+365*y+y/4-y/100+y/400-32045;
	}

	// 儒略日数转公历{年,月,日}
	private static int[] Ymd(int j){
		// Inverse of Jdn: splits the day number into 400-year cycles, centuries, 4-year cycles and
		// March-based months, then moves January and February into the next civil year through
		// m/10.
		int a=j+32044,b=(4*a+3)/146097,c=a-146097*b/4,d=(4*c+3)/1461,e=c-1461*d/4,m=(5*e+2)/153;
		return new int[]{100*b+d-4800+m/10,m+3-12*(m/10),e-(153*m+2)/5+1};
	}

	// 北京时间(J2000起算日数)所在日的儒略日数
	private static int Dn(double t){
		// t=-0.5 is the midnight that opens day J2K, so floor(t+0.5) counts whole days and any
		// time in that day maps to J2K.
		return (int)Math.floor(t+0.5)+J2K;
	}

	// 第k个节气的时刻：k=0为1999年春分，每步15度；k为奇数是节，偶数是中气
	private static double Jq(int k){
		Double v=m_qi.get(k);
		if(v==null){
			// Each step is 15 degrees of solar longitude, so 24 steps make a year; each k is
			// computed once and kept.
			v=m_obb.qi_accurate(k*Math.PI/12);
			m_qi.put(k,v);
		}
		return v;
	}

	// 第n次合朔所在日：n=0为2000年1月7日
	private static int Sd(int n){
		Double v=m_so.get(n);
		if(v==null){
			// Multiples of 2π pick successive new moons; the time is cached and Dn turns it into a
			// day.
			v=m_obb.so_accurate(n*2*Math.PI);
			m_so.put(n,v);
		}
		return Dn(v);
	}

	// 时刻t及以前最后一个节(odd=1)或中气(odd=0)的序号
	private static int LastK(double t,int odd){
		// Rough guess from the mean term length of about 15.22 days; the loops below correct it,
		// so it only needs to be close.
		int k=(int)Math.floor((t+286.1)/15.2184);
		// floorMod keeps the parity test right for negative k.
		if(Math.floorMod(k,2)!=odd) k++;
		while(Jq(k)>t) k-=2;
		while(Jq(k+2)<=t) k+=2;
		// Steps of two keep the parity, so the result is the latest term of the asked kind with
		// Jq(k) <= t.
		return k;
	}

	// 日d及以前最后一次合朔的序号
	private static int SoBefore(int d){
		// Guess from the mean lunation of 29.5306 days; the loops then make Sd(n) <= d < Sd(n+1).
		int n=(int)Math.floor((d-J2K-5.6)/29.5306);
		while(Sd(n)>d) n--;
		while(Sd(n+1)<=d) n++;
		return n;
	}

	// 冬至年Y（Y-1年十一月起至Y年十一月前）各月初一的儒略日数，末两项为Y年十一月初一与闰月序号(-1无闰)
	private static int[] NlYear(int Y){
		int[] a=m_nl.get(Y);
		if(a!=null) return a;
		// k=18 is 270 degrees after the k=0 equinox, the winter solstice; adding 24 per year moves
		// it to Y.
		int k0=24*(Y-2000)+18;	//Y-1年冬至
		// n is the lunation that holds the solstice day, so a[0] is month 11; c counts lunations
		// to the one holding the next solstice, 12 or 13.
		int n=SoBefore(Dn(Jq(k0))),c=SoBefore(Dn(Jq(k0+24)))-n;
		a=new int[c+2];
		for(int i=0;i<=c;i++) a[i]=Sd(n+i);
		a[c+1]=-1;
		if(c==13){	//十三个月：第一个无中气之月为闰月
			for(int i=1;i<13&&a[c+1]<0;i++){
				boolean zq=false;
				for(int j=1;j<=12;j++){
					int q=Dn(Jq(k0+2*j));
					// The terms k0+2j are the twelve middle terms of the span; a month with none
					// between its first day and the next month's first day becomes the leap, and
					// only the first such month.
					if(q>=a[i]&&q<a[i+1]) zq=true;
				}
				if(!zq) a[c+1]=i;
			}
		}
		// Cached before returning, so every later call for Y gets this same array.
		m_nl.put(Y,a);
		return a;
	}

	// 第i月的月数(1..12)
	private static int NlMonth(int[] a,int i){
		int lp=a[a.length-1];
		// i=0 is the 11th month, so (10+i)%12+1 gives 11, 12, 1, 2...; from the leap index on, one
		// is subtracted so the leap repeats the number before it, e.g. lp=5 gives 3 at both i=4
		// and i=5.
		return (10+i-(lp>0&&i>=lp?1:0))%12+1;
	}

	// 正月的序号
	private static int Zheng(int[] a){
		int lp=a[a.length-1];
		// Normally index 2; a leap at index 1 or 2 (a leap 11th or 12th month) pushes it to 3. lp
		// is -1 when there is no leap, hence the lp>0 test.
		return lp>0&&lp<=2?3:2;
	}

	// 儒略日数转农历{年,月,闰,日}
	private static int[] ToLunar(int d){
		int Y=Ymd(d)[0];
		int[] a=NlYear(Y);
		// a[0] falls before the first day of Gregorian year Y, so d never precedes the table; days
		// on or after the next 11th month belong to Y+1's table.
		if(d>=a[a.length-2]) a=NlYear(++Y);
		int i=0;
		while(d>=a[i+1]) i++;
		// Months before the first month still belong to the previous lunar year.
		return new int[]{i<Zheng(a)?Y-1:Y,NlMonth(a,i),i==a[a.length-1]?1:0,d-a[i]+1};
	}

	// 农历转儒略日数，日期不存在时返回-1
	private static int FromLunar(int ly,int m,boolean leap,int d){
		// A lunar year runs from the first month in NlYear(ly) to just before the first month in
		// NlYear(ly+1), so two tables are scanned.
		for(int Y=ly;Y<=ly+1;Y++){
			int[] a=NlYear(Y);
			int z=Zheng(a),c=a.length-2;
			// The month length is the gap to the next month's start; a day past it, such as 30 in
			// a 29-day month, returns -1, as does a month or leap flag that is not found.
			for(int i=(Y==ly?z:0);i<(Y==ly?c:z);i++)
				if(NlMonth(a,i)==m&&(i==a[c+1])==leap) return d<=a[i+1]-a[i]?a[i]+d-1:-1;
		}
		return -1;
	}

	private static String NlStr(int[] nl){
		String s=(nl[2]==1?"闰":"")+YUE[nl[1]-1]+"月";
		// Days 20 and 30 get their own names; others take a tens prefix and a unit digit, so day
		// 10 gives prefix 0 and digit 9, and day 21 gives prefix 2 and digit 0.
		if(nl[3]==20) return s+"二十";
		if(nl[3]==30) return s+"三十";
		return s+"初十廿".charAt((nl[3]-1)/10)+"一二三四五六七八九十".charAt((nl[3]-1)%10);
	}

	//=== 干支 ===
	private static int Gz(int t,int z){
		// Index with stem t and branch z, valid when both have the same parity, because only then
		// 6t-5z equals t mod 10 and z mod 12; Gz(6,4)=16, 庚辰.
		return Math.floorMod(6*t-5*z,60);
	}

	private static String GzS(int g){
		// A cycle index g carries its stem as g%10 and its branch as g%12.
		return ""+TG.charAt(g%10)+DZ.charAt(g%12);
	}

	// 天干五行 0水1木2火3土4金
	private static int Wx(int t){
		// The Global table is read one past the stem, so stem 9 wraps to entry 0.
		return Global.Tianganwx[(t+1)%10]/2;
	}

	private static int ZWx(int z){
		return Global.DiZhiwxJ[(z+1)%12];
	}

	private static int NaWx(int g){
		// Takes the element from the third character of the nayin name.
		return WX.indexOf(NAYIN[g/2].charAt(2));
	}

	// 天干t对日干的十神，Global.Shisheng2的下标
	private static int Ss(int day,int t){
		int a=Global.Tianganwx[(day+1)%10],b=Global.Tianganwx[(t+1)%10];
		// a/2 and b/2 are the elements; the group (b/2-a/2) mod 5 is 0 same element, 1 produced by
		// the day, 2 controlled by it, 3 controlling it, 4 producing it, matching SSXG; within a
		// group the lower index is used when both entries share parity.
		return 2*((b/2-a/2+5)%5)+(a%2==b%2?0:1);
	}

	// 日干在地支的十二长生
	private static int Cs(int t,int z){
		// Even stems count forward from their CS0 branch, odd ones count back; stem 0 at branch 2
		// gives (2-11) mod 12 = 3, 临官.
		return t%2==0?Math.floorMod(z-CS0[t],12):Math.floorMod(CS0[t]-z,12);
	}

	// 五行关系 0比和 1相生 2相克
	private static int ElRel(int a,int b){
		int d=(b-a+5)%5;
		// Codes follow the producing order, so a gap of 1 or 4 is production either way and 2 or 3
		// is control; water 0 and fire 2 give 2.
		return d==0?0:(d==1||d==4?1:2);
	}

	// 两地支关系：1六合 2三合 4六冲 8六害 16相刑
	private static int ZhiRel(int a,int b){
		int r=0;
		// Six-harmony pairs sum to 1 mod 12 (0 with 1, 2 with 11); three-harmony branches share a
		// value mod 4; clashes differ by 6; harms sum to 7 mod 12. A pair can set several bits,
		// and identical branches can set only the punishment bit.
		if((a+b)%12==1) r|=1;
		if(a!=b&&a%4==b%4) r|=2;
		if(Math.abs(a-b)==6) r|=4;
		if((a+b)%12==7) r|=8;
		if(XING[a]==b||XING[b]==a) r|=16;
		return r;
	}

	private static String RelName(int r){
		String s="";
		// Names are joined in REL order with no separator; zero yields the no-relation text.
		for(int i=0;i<5;i++) if((r>>i&1)!=0) s+=REL[i];
		return s.length()==0?"无刑冲合害":s;
	}

	private int[] G(int p){
		int[] g=new int[4];
		// Order is year, month, day, hour.
		for(int i=0;i<4;i++) g[i]=m_bz[p].Gz[i]-1;
		return g;
	}

	private String Name(int p){
		return String.valueOf(m_ml[p].name).trim();
	}

	private static boolean In(int[] g,int z){
		// True when any of the four pillar branches equals z.
		for(int i=0;i<4;i++) if(g[i]%12==z) return true;
		return false;
	}

	//=== 排盘 ===
	// 读设置（SetDlg保存）
	private void ReadSet(){
		SharedPreferences sp=m_context.getSharedPreferences(Global.PreName,Context.MODE_PRIVATE);
		// Stored values are narrowed to byte; "biange" defaults to true and the other switches to
		// false.
		m_set.iDate=(byte)sp.getInt("idate",0);
		m_set.zishi=sp.getBoolean("zishi",false);
		m_set.zhong=(byte)sp.getInt("zhong",0);
		m_set.mGong=(byte)sp.getInt("mgong",0);
		m_set.yunLi=(byte)sp.getInt("yunli",0);
		m_set.bianGe=sp.getBoolean("biange",true);
		m_set.congGe=sp.getBoolean("congGe",false);
		m_set.bScore=sp.getBoolean("bscore",false);
		m_fontSize=sp.getInt("fontsize",Global.G_DefFontSize);
	}

	public boolean BzRun(TMlInfo m1, TMlInfo m2) {
		// Read first because PaiOne and the text builders depend on these settings.
		ReadSet();
		// Cleared before any work, so a failed run leaves every reader returning empty.
		m_ok=false;
		m_ml=new TMlInfo[]{new TMlInfo(),new TMlInfo()};
		m1.CopyMeData(m_ml[0]);
		m2.CopyMeData(m_ml[1]);
		for(int p=0;p<2;p++){
			// Stops at the first impossible date, so the second chart is not cast then.
			if(!PaiOne(p)){
				m_errMsg=(p==0?"甲":"乙")+"命的出生日期不存在！";
				return false;
			}
		}
		// Scoring and row building need both charts, so they run only after both PaiOne calls.
		HeHun();
		MakeRows();
		m_ok=true;
		return true;
	}

	// 排一人的八字，出生日期不存在时返回false
	private boolean PaiOne(int p){
		TMlInfo ml=m_ml[p];
		int y=ml.date[0],mo=ml.date[1],dd=ml.date[2],d;
		// Only the month range and a positive day are checked here; the upper bound of the day is
		// checked per calendar below.
		if(mo<1||mo>12||dd<1) return false;
		if(ml.nlorgl){
			d=FromLunar(y,mo,ml.nlrun,dd);
			if(d<0) return false;
		}else{
			// Days in the month as the gap to the next month's first day.
			if(dd>Jdn(y,mo+1,1)-Jdn(y,mo,1)) return false;
			d=Jdn(y,mo,dd);
		}
		int bm=ml.date[3]*60+ml.date[4];
		// Uncorrected Beijing time in days from the J2000 noon; solar terms are looked up with
		// this value.
		double t=d-J2K-0.5+bm/1440.0;	//北京时间
		// Corrected time in minutes, used only for the day and hour pillars.
		long tm=(d-J2K)*1440L+bm;	//校正后的时间：2000-01-01 0时起的分钟
		if(m_set.iDate==2){	//地方时
			// Four minutes per degree away from 120°E; longitude 116.4 gives -14.4*4=-57.6,
			// rounded to -58.
			tm+=Math.round((ml.jingdu-120)*4);
		}else if(m_set.iDate==1){	//真太阳时
			SZJ_class sz=new SZJ_class();
			THourAngle ha=new THourAngle();
			sz.L=ml.jingdu*Math.PI/180;
			sz.fa=ml.weidu*Math.PI/180;
			// These ephemeris calls take t moved back 8 hours, the Beijing offset.
			sz.dt=eph0.dt_T(t-8/24.0);
			sz.E=eph0.hcjj((t-8/24.0)/36525);
			sz.Scoord(t-8/24.0,0,ha);
			double f=0.5+ha.H/(2*Math.PI),v=t+0.5+(ml.jingdu-120)/360.0;
			tm=Math.round((Math.round(v-f)+f)*1440);
		}
		// floorDiv and floorMod keep negative minute counts on the right day: tm=-1 gives
		// dc=J2K-1, mc=1439, h=23.
		int dc=J2K+(int)Math.floorDiv(tm,1440L),mc=(int)Math.floorMod(tm,1440L),h=mc/60;
		// Hours 23 and 0 give branch 0, hours 1 and 2 give 1; for the day, J2K gives (2451545+49)
		// mod 60 = 54, 戊午.
		int zh=(h+1)/2%12,dg=Math.floorMod(dc+49,60),hd=dg;
		// Hour 23 already belongs to the next day's 子 hour, so the hour stem comes from the next
		// day; with zishi on, the day pillar moves too.
		if(h==23){	//23时取次日子时；早子时换日
			hd=(dg+1)%60;
			if(m_set.zishi) dg=hd;
		}
		// k=21 is 315 degrees after the k=0 equinox, the term that opens the 寅 month, so m=0 is
		// that month and each later 节 adds one.
		int k=LastK(t,1),m=Math.floorDiv(k-21,2);	//m：2000年寅月起的月数
		// m=0 gives yg=1996 mod 60=16 (庚辰) and mg=14 (戊寅); every 12 months add one year.
		int yg=Math.floorMod(Math.floorDiv(m,12)+1996,60),mg=Math.floorMod(14+m,60);
		int[] nl=ToLunar(d);
		if(m_set.zhong==1){	//农历定年月
			// Year 4 has cycle index 0, so a lunar year maps to year minus 4 mod 60.
			yg=Math.floorMod(nl[0]-4,60);
			// The first month has branch 2 and stem yg%5*2+2, i.e. 丙 for 甲 and 己 years; each month
			// adds one to both.
			mg=Gz(yg%5*2+1+nl[1],nl[1]+1);
		}
		// Day stem s opens its 子 hour at cycle index (s%5)*12, so 甲 days start at 0 and 乙 days at
		// 12, 丙子.
		int[] g={yg,mg,dg,hd%5*12+zh};
		int dt=g[2]%10,de=Wx(dt);
		TBaZiInfo bz=new TBaZiInfo();
		int[] te=new int[4],cnt=new int[5];
		for(int i=0;i<4;i++){
			// Stored plus one; naYin holds the pair index g/2.
			bz.Gz[i]=(short)(g[i]+1);
			bz.naYin[i]=(byte)(g[i]/2);
			bz.tian[i].shiShen=(byte)Ss(dt,g[i]%10);
			bz.diShi[0][i]=(byte)Cs(dt,g[i]%12);
			String c=CANG[g[i]%12];
			// Unused hidden-stem slots get -1; readers test for 0 or more or stay within the CANG
			// string length.
			for(int j=0;j<3;j++) bz.di[i].shiShen2[j]=(byte)(j<c.length()?Ss(dt,TG.indexOf(c.charAt(j))):-1);
			// The main hidden stem is the first one.
			bz.di[i].shiShen=bz.di[i].shiShen2[0];
			te[i]=Wx(g[i]%10);
		}
		//变格：相邻天干五合，月支为化神五行时按化神计
		if(m_set.bianGe){
			for(int i=0;i<3;i++){
				// Stems 5 apart combine; hua=(min+3)%5 sends 甲己 to earth 3, 乙庚 to metal 4, 丙辛 to
				// water 0, 丁壬 to wood 1, 戊癸 to fire 2.
				int a=g[i]%10,b=g[i+1]%10,hua=(Math.min(a,b)+3)%5;
				if(Math.abs(a-b)==5&&ZWx(g[1]%12)==hua){
					te[i]=te[i+1]=hua;
					// Stored plus one so 0 means no combination; ChartText shows it only when both
					// stems carry the same value.
					bz.tian[i].he=bz.tian[i+1].he=(short)(hua+1);
				}
			}
		}
		int sum=0;
		for(int i=0;i<4;i++){
			cnt[te[i]]++;
			// Each stem counts once, each hidden stem once and month-branch hidden stems twice; a
			// 寅 month branch adds 2 each to wood, fire and earth.
			for(char c:CANG[g[i]%12].toCharArray()) cnt[Wx(TG.indexOf(c))]+=i==1?2:1;
		}
		for(int e=0;e<5;e++){
			bz.wuXingJ[e]=(short)cnt[e];
			sum+=cnt[e];
		}
		// (de+4)%5 is the element producing the day element, so sup counts the day's side.
		int sup=cnt[de]+cnt[(de+4)%5],yong;	//同党：日元及生日元者
		// Below one fifth of the total, the strongest of the other three elements wins, ties
		// keeping the earlier in the order produced, controlled, controlling.
		if(m_set.congGe&&sup*5<sum){	//从弱：从异党最旺者
			bz.bianGe=2;
			yong=(de+1)%5;
			for(int e=2;e<4;e++) if(cnt[(de+e)%5]>cnt[yong]) yong=(de+e)%5;
		}else if(m_set.congGe&&sup*5>sum*4){	//从强：顺其旺神
			bz.bianGe=1;
			yong=cnt[de]>=cnt[(de+4)%5]?de:(de+4)%5;
		}else{
			// Otherwise the day is strong when sup is at least half the total, and the useful
			// element is the one it produces, else the one producing it; sup 10 of 18 gives
			// 20>=18, strong.
			yong=sup*2>=sum?(de+1)%5:(de+4)%5;
		}
		bz.riYuan=(byte)de;
		bz.riYong=(byte)yong;
		bz.yyScore[0]=(short)sup;
		bz.yyScore[1]=(short)sum;
		//命宫、胎元
		int zj=Math.floorMod(m+2,12);
		if(m_set.mGong==1) zj=Math.floorMod(Math.floorDiv(LastK(t,0)-22,2)+2,12);
		// Month branch 2 with hour branch 0 gives 3.
		int mz=Math.floorMod(5-zj-zh,12);
		// The stem counts on from the year's 寅-month stem by the branch's distance from 寅;
		// parities match, so Gz is valid.
		bz.ming=(byte)(Gz(yg%5*2+2+Math.floorMod(mz-2,12),mz)+1);
		// One stem and three branches after the month pillar: 戊寅 (14) gives 己巳.
		bz.tai=(byte)(Gz(mg%10+1,mg%12+3)+1);
		//大运：阳男阴女顺排；三天折一年，按一年360天折算起运天数
		boolean fwd=(yg%2==0)==ml.sex;
		// Distance to the next 节 when forward, from the last one when backward, times 120, since
		// three days count as 360 days: 4.5 days give 540, i.e. 1 year 6 months 0 days and a start
		// age of 2 plus yunLi.
		int days=(int)Math.round((fwd?Jq(k+2)-t:t-Jq(k))*120);
		bz.yunDate[0]=(short)(days/360);
		bz.yunDate[1]=(short)(days%360/30);
		bz.yunDate[2]=(short)(days%30);
		bz.daYunAge=(byte)(Math.round(days/360.0)+m_set.yunLi);
		bz.iYuan=(byte)(fwd?1:0);
		// Forward runs take the following pillars, backward runs the preceding ones, wrapping mod
		// 60.
		for(int i=0;i<8;i++) m_yun[p][i]=Math.floorMod(mg+(fwd?i+1:-i-1),60);
		//婚姻神煞
		TJiaQuInfo jq=new TJiaQuInfo();
		// gr groups branches from 亥 in threes: 亥子丑 0, 寅卯辰 3, 巳午未 6, 申酉戌 9; the lonely branch is
		// gr+2 and the widow branch gr-2, so 亥子丑 give 寅 and 戌.
		int yz=yg%12,gr=(yz+1)%12/3*3;
		// Branches equal mod 4 share a group, so TAO[yz%4] serves all three.
		jq.taoHua=(short)TAO[yz%4];
		// 子 gives 卯 and 丑 gives 寅, one branch back per year branch.
		jq.gouHongLuan=(short)Math.floorMod(3-yz,12);
		jq.guGua1=(short)(gr+2);
		jq.guGua2=(short)((gr+10)%12);
		// Set for a yang day stem when any branch sits at 帝旺 (index 4) for it.
		for(int i=0;i<4;i++) if(dt%2==0&&bz.diShi[0][i]==4) jq.bLingYang=true;
		m_bz[p]=bz;
		m_jq[p]=jq;
		m_ly[p]=nl[0];
		// sd is the entered date, cd the corrected one; they can differ by a day.
		int[] sd=Ymd(d),cd=Ymd(dc);
		// [0] the entered clock time, [1] the lunar year with its pair, lunar date and hour
		// branch, [2] the correction label with the corrected time, [3] the short title for
		// drawing.
		m_head[p]=new String[]{String.format("%d年%d月%d日%d时%d分",sd[0],sd[1],sd[2],ml.date[3],ml.date[4]),
			nl[0]+"年（"+GzS(Math.floorMod(nl[0]-4,60))+"）"+NlStr(nl)+" "+DZ.charAt(zh)+"时",
			(m_set.iDate==0?"北京时间":m_set.iDate==1?"真太阳时":"地方时")
				+String.format("：%d年%d月%d日%d时%d分",cd[0],cd[1],cd[2],h,mc%60),
			GzS(Math.floorMod(nl[0]-4,60))+"年"+NlStr(nl)};
		return true;
	}

	//=== 合婚 ===
	private void HeHun(){
		int[] ga=G(0),gb=G(1);
		StringBuilder sb=new StringBuilder();
		m_score=60;
		int a=ga[0]%12,b=gb[0]%12,r=ZhiRel(a,b),v=0;
		// Points per year-branch bit in ZhiRel order; every set bit adds, so 寅 with 申, a clash
		// that also punishes, scores -25.
		int[] w={15,10,-15,-10,-10};
		for(int i=0;i<5;i++) if((r>>i&1)!=0) v+=w[i];
		Item(sb,"年支（生肖）",""+DZ.charAt(a)+SX.charAt(a)+"与"+DZ.charAt(b)+SX.charAt(b)+RelName(r),v);
		int e=ElRel(NaWx(ga[0]),NaWx(gb[0]));
		// Same element 5, either producing the other 10, control -10.
		Item(sb,"年命纳音",NAYIN[ga[0]/2]+"与"+NAYIN[gb[0]/2]+ER[e],e==0?5:e==1?10:-10);
		a=ga[2]%10;
		b=gb[2]%10;
		e=ElRel(Wx(a),Wx(b));
		boolean he=Math.abs(a-b)==5;
		// A five-combination of the day stems outranks the element relation.
		Item(sb,"日干",""+TG.charAt(a)+"与"+TG.charAt(b)+(he?"五合":ER[e]),he?15:e==0?3:e==1?8:-8);
		a=ga[2]%12;
		b=gb[2]%12;
		r=ZhiRel(a,b);
		// Harm or punishment costs 6 once together; harmony +10, three-harmony +6 and clash -10
		// are then added per bit.
		v=(r&24)!=0?-6:0;
		w=new int[]{10,6,-10};
		for(int i=0;i<3;i++) if((r>>i&1)!=0) v+=w[i];
		Item(sb,"日支（夫妻宫）",""+DZ.charAt(a)+"与"+DZ.charAt(b)+RelName(r),v);
		// na is how many of 甲's useful element 乙's chart holds, nb the reverse; each reaching 2 is
		// worth 8.
		int ua=m_bz[0].riYong,ub=m_bz[1].riYong,na=m_bz[1].wuXingJ[ua],nb=m_bz[0].wuXingJ[ub];
		Item(sb,"用神互补","甲命用"+WX.charAt(ua)+"，乙命有"+na+"个；乙命用"+WX.charAt(ub)+"，甲命有"+nb+"个",
			(na>=2?8:0)+(nb>=2?8:0));
		// The raw sum can reach 60+15+10+15+10+16=126, so the clamp is needed.
		m_score=Math.max(0,Math.min(100,m_score));
		m_pei=sb.toString();
	}

	private void Item(StringBuilder sb,String name,String s,int v){
		m_score+=v;
		// The verdict follows only the sign of v.
		sb.append(name).append("：").append(s).append(" → ").append(v>0?"吉":v<0?"凶":"平");
		if(m_set.bScore) sb.append(String.format("（%+d）",v));
		sb.append("\n");
	}

	private String Grade(){
		// 72 falls in 中上, and exactly 40 is still 中下.
		String s="合婚评级："+(m_score>=85?"上等":m_score>=70?"中上":m_score>=55?"中等":m_score>=40?"中下":"下等");
		return m_set.bScore?s+"（"+m_score+"分）":s;
	}

	private String Strength(TBaZiInfo bz){
		// Same half-total test that chose the useful element in PaiOne.
		return (bz.bianGe==1?"从强格":bz.bianGe==2?"从弱格":bz.yyScore[0]*2>=bz.yyScore[1]?"身强":"身弱")
			+"（同党"+bz.yyScore[0]+"/共"+bz.yyScore[1]+"）";
	}

	// 一人的盘面文字
	private String ChartText(int p){
		TBaZiInfo bz=m_bz[p];
		int[] g=G(p);
		StringBuilder s=new StringBuilder("八字：");
		for(int i=0;i<4;i++) s.append(GzS(g[i])).append(' ');
		s.append("\n十神：");
		// The day stem's own slot shows 日元.
		for(int i=0;i<4;i++) s.append(i==2?"日元":Global.Shisheng2[bz.tian[i].shiShen]).append(' ');
		s.append("\n藏干：");
		for(int i=0;i<4;i++){
			String c=CANG[g[i]%12];
			// Only indexes within the hidden-stem string are read, which PaiOne filled with values
			// of 0 or more.
			for(int j=0;j<c.length();j++) s.append(c.charAt(j)).append(Global.Shisheng2[bz.di[i].shiShen2[j]]);
			s.append(i<3?" | ":"");
		}
		s.append("\n纳音：");
		for(int i=0;i<4;i++) s.append(NAYIN[g[i]/2]).append(' ');
		s.append("\n长生：");
		for(int i=0;i<4;i++) s.append(CS[bz.diShi[0][i]]).append(' ');
		s.append(String.format("\n大运：%s，%d年%d个月%d天起运\n　　",bz.iYuan==1?"顺排":"逆排",bz.yunDate[0],bz.yunDate[1],bz.yunDate[2]));
		// Start ages step by ten, with a line break after the fourth pillar.
		for(int i=0;i<8;i++) s.append(bz.daYunAge+10*i).append("岁").append(GzS(m_yun[p][i])).append(i==3?"\n　　":" ");
		s.append("\n命宫：").append(GzS(bz.ming-1)).append("　胎元：").append(GzS(bz.tai-1)).append("\n五行：");
		for(int e=0;e<5;e++) s.append(WX.charAt(e)).append(bz.wuXingJ[e]).append(' ');
		// A pair is shown only where PaiOne stored the same combination on both neighbours.
		for(int i=0;i<3;i++)
			if(bz.tian[i].he>0&&bz.tian[i].he==bz.tian[i+1].he) s.append("（").append(TG.charAt(g[i]%10)).append(TG.charAt(g[i+1]%10)).append("合化").append(WX.charAt(bz.tian[i].he-1)).append("）");
		return s.append("\n").append(Strength(bz)).append("，用神：").append(WX.charAt(bz.riYong)).append("\n").toString();
	}

	public String GetDecStr() {
		if(!m_ok) return "";
		StringBuilder s=new StringBuilder();
		for(int p=0;p<2;p++){
			s.append(p==0?"甲命：":"乙命：").append(Name(p)).append(m_ml[p].sex?"（男）\n":"（女）\n");
			s.append("公历：").append(m_head[p][0]).append("\n农历：").append(m_head[p][1]).append('\n').append(m_head[p][2]).append('\n');
			s.append(ChartText(p)).append('\n');
		}
		return s.append(Grade()).toString();
	}

	//=== 绘图 ===
	private void Row(String[] s,int[] c){
		m_rows.add(s);
		m_cols.add(c);
	}

	// 排盘时备好绘图的各行，DrawBaZi只画不算
	private void MakeRows(){
		m_rows.clear();
		m_cols.clear();
		// Zeroing the cached width makes the next DrawBaZi recompute the font size for the new
		// rows.
		m_dw=0;
		for(int p=0;p<2;p++){
			TBaZiInfo bz=m_bz[p];
			int[] g=G(p);
			Row(new String[]{(p==0?"甲命 ":"乙命 ")+Name(p)+(m_ml[p].sex?"（男） ":"（女） ")+m_head[p][3]},new int[]{p==0?0xffd00000:0xff0000d0});
			// Seven rows of four cells: ten-god, stem, branch, three hidden-stem rows and nayin;
			// missing hidden stems get empty text and colour 0.
			String[][] s=new String[7][4];
			int[][] c=new int[7][4];
			for(int i=0;i<4;i++){
				String cg=CANG[g[i]%12];
				s[0][i]=i==2?"日元":Global.Shisheng2[bz.tian[i].shiShen];
				c[0][i]=0xff606060;
				s[1][i]=""+TG.charAt(g[i]%10);
				c[1][i]=WXC[Wx(g[i]%10)];
				s[2][i]=""+DZ.charAt(g[i]%12);
				c[2][i]=WXC[ZWx(g[i]%12)];
				for(int j=0;j<3;j++){
					s[3+j][i]=j<cg.length()?cg.charAt(j)+Global.Shisheng2[bz.di[i].shiShen2[j]]:"";
					c[3+j][i]=j<cg.length()?WXC[Wx(TG.indexOf(cg.charAt(j)))]:0;
				}
				s[6][i]=NAYIN[g[i]/2];
				c[6][i]=WXC[NaWx(g[i])];
			}
			for(int j=0;j<7;j++) Row(s[j],c[j]);
			String[][] y=new String[3][8];
			int[][] yc=new int[3][8];
			for(int i=0;i<8;i++){
				int yg=m_yun[p][i];
				y[0][i]=(bz.daYunAge+10*i)+"岁";
				yc[0][i]=0xff606060;
				y[1][i]=""+TG.charAt(yg%10);
				yc[1][i]=WXC[Wx(yg%10)];
				y[2][i]=""+DZ.charAt(yg%12);
				yc[2][i]=WXC[ZWx(yg%12)];
			}
			for(int j=0;j<3;j++) Row(y[j],yc[j]);
			Row(new String[]{""},new int[]{0});
		}
		// Each person adds 12 rows, so with this grade row there are 25.
		Row(new String[]{Grade()},new int[]{0xff000000});
	}

	public void DrawBaZi(Canvas canvas, Paint paint, int wid, int hei) {
		if(!m_ok) return;
		// Global.MyMenuHei is the top margin; nothing is drawn above it.
		int top=Global.MyMenuHei,n=m_rows.size();
		paint.setTypeface(Typeface.DEFAULT);
		paint.setStyle(Paint.Style.FILL);
		if(wid!=m_dw||hei!=m_dh||top!=m_dt){	//界面大小变了才重定字号
			m_dw=wid;
			m_dh=hei;
			m_dt=top;
			// Starts from the saved size, capped so n lines of 1.3 height plus half a line fit
			// below top.
			float s=Math.min(m_fontSize,(hei-top)/(n*1.3f+0.5f));
			// Text is measured at size 100 and scaled to fit 90% of a cell in multi-cell rows and
			// the full width in single-cell rows; cw 100 and w 200 give 45.
			paint.setTextSize(100);
			for(String[] r:m_rows){
				float cw=(wid-8f)/r.length;
				for(String c:r){
					float w=paint.measureText(c);
					if(w>0) s=Math.min(s,(r.length>1?90:100)*cw/w);
				}
			}
			// Never below 1.
			m_ds=Math.max(s,1);
		}
		paint.setTextSize(m_ds);
		// The first baseline sits one line below top.
		float lh=m_ds*1.3f,y=top+lh;
		for(int r=0;r<n;r++,y+=lh){
			String[] s=m_rows.get(r);
			int[] c=m_cols.get(r);
			float cw=(wid-8f)/s.length;
			for(int i=0;i<s.length;i++){
				paint.setColor(c[i]);
				// Single-cell rows start at x=4; other cells are centred.
				float x=s.length==1?4:4+cw*i+(cw-paint.measureText(s[i]))/2;
				canvas.drawText(s[i],x,y,paint);
			}
		}
	}

	//=== 评语 ===
	public String GetStringInfo(int sel) {
		if(!m_ok) return "";
		StringBuilder s=new StringBuilder();
		// sel/2-1 maps 2 and 3 to 甲, and 4 and 5 to 乙.
		switch(sel){
		case 0:
			s.append("【八字合看】\n");
			for(int p=0;p<2;p++) s.append(p==0?"甲命 ":"乙命 ").append(Name(p)).append(m_ml[p].sex?"（男）\n":"（女）\n").append(ChartText(p)).append('\n');
			return s.append(Grade()).toString();
		case 1:
			return s.append("【配对分析】").append(Name(0)).append("与").append(Name(1)).append("\n").append(m_pei).append(Grade()).toString();
		case 2:
		case 4:
			return XingGe(sel/2-1);
		case 3:
		case 5:
			return HunYin(sel/2-1);
		default:
			return "";
		}
	}

	private String XingGe(int p){
		TBaZiInfo bz=m_bz[p];
		int dt=G(p)[2]%10;
		StringBuilder s=new StringBuilder(p==0?"【甲命性格】":"【乙命性格】").append(Name(p)).append('\n');
		s.append("日元").append(TG.charAt(dt)).append(WX.charAt(Wx(dt))).append(dt%2==0?"（阳）":"（阴）").append("：如").append(RIYUAN[dt]).append("。\n");
		s.append(Strength(bz)).append("：").append(bz.bianGe!=0?"五行气势偏于一方，好恶分明，做事专一"
			:bz.yyScore[0]*2>=bz.yyScore[1]?"精力充沛，主见强，宜多包容他人":"性情温和，做事谨慎，宜增强自信").append("。\n");
		int[] n=new int[10];
		for(int i=0;i<4;i++){
			// The day stem itself and -1 hidden-stem slots are skipped.
			if(i!=2) n[bz.tian[i].shiShen]++;
			for(int j=0;j<3;j++) if(bz.di[i].shiShen2[j]>=0) n[bz.di[i].shiShen2[j]]++;
		}
		int b=0;
		// The most frequent ten-god wins, the lowest index on ties; SSXG is read by its pair.
		for(int i=1;i<10;i++) if(n[i]>n[b]) b=i;
		s.append("十神以").append(Global.Shisheng2[b]).append("最多（").append(n[b]).append("个）：").append(SSXG[b/2]).append("。\n");
		String q="";
		// Uses the counts after any combination change, so a transformed element can fill a gap.
		for(int e=0;e<5;e++) if(bz.wuXingJ[e]==0) q+="缺"+WX.charAt(e)+"，"+QUE[e]+"；";
		return s.append(q.length()==0?"五行俱全，性情较为平和。":"五行"+q).toString();
	}

	private String HunYin(int p){
		TBaZiInfo bz=m_bz[p];
		TJiaQuInfo jq=m_jq[p];
		int[] g=G(p);
		int dt=g[2]%10,rz=g[2]%12,st=m_ml[p].sex?2:3;	//配偶星：男看财(2)，女看官杀(3)
		StringBuilder s=new StringBuilder(p==0?"【甲命婚姻】":"【乙命婚姻】").append(Name(p)).append('\n');
		int n=0;
		String pos="",rel="";
		for(int i=0;i<4;i++){
			// Ten-god index /2 gives the group; the day stem's slot is skipped.
			if(i!=2&&bz.tian[i].shiShen/2==st){n++;pos+=ZHU[i]+"干";}
			for(int j=0;j<3;j++) if(bz.di[i].shiShen2[j]>=0&&bz.di[i].shiShen2[j]/2==st){n++;pos+=ZHU[i]+"支";}
		}
		s.append(m_ml[p].sex?"妻星（财）":"夫星（官杀）").append(n==0?"不现":"见"+n+"处（"+pos+"）").append("：")
			.append(n==0?"配偶缘分来得较晚，宜晚婚":n<=2?"配偶星清纯，婚姻较顺":"配偶星多，感情易有波折").append("。\n");
		int all=0;
		for(int i=0;i<4;i++){
			// Day branch against the other three branches; its own slot adds nothing.
			int r=i==2?0:ZhiRel(rz,g[i]%12);
			if(r!=0) rel+=(rel.length()>0?"、":"")+ZHU[i]+"支"+DZ.charAt(g[i]%12)+RelName(r);
			all|=r;
		}
		// Clash outranks punishment, which outranks the harmonies.
		s.append("日支（夫妻宫）").append(DZ.charAt(rz)).append("，本气").append(Global.Shisheng2[bz.di[2].shiShen])
			.append(rel.length()==0?"，与他支无刑冲合害":"，与"+rel).append("：")
			.append((all&4)!=0?"夫妻宫逢冲，婚姻易有变动":(all&16)!=0?"夫妻宫逢刑，相处易有摩擦":(all&3)!=0?"夫妻宫逢合，夫妻情投意合":"夫妻宫安静，婚姻平稳").append("。\n");
		s.append("桃花在").append(DZ.charAt(jq.taoHua)).append(In(g,jq.taoHua)?"，命带桃花，异性缘佳":"，命中不见")
			.append("；红鸾在").append(DZ.charAt(jq.gouHongLuan)).append(In(g,jq.gouHongLuan)?"，见于命局，婚缘较早":"，命中不见").append("。\n");
		s.append("孤辰").append(DZ.charAt(jq.guGua1)).append("、寡宿").append(DZ.charAt(jq.guGua2))
			.append(In(g,jq.guGua1)||In(g,jq.guGua2)?"：命带孤寡，宜多沟通体贴。\n":"：命中不带。\n");
		if(jq.bLingYang) s.append("日干").append(TG.charAt(dt)).append("带阳刃，个性刚强，夫妻宜相互忍让。\n");
		String yun="";
		for(int i=0;i<8;i++){
			int yg=m_yun[p][i];
			// A luck pillar counts when its stem or the main hidden stem of its branch is in the
			// spouse group.
			if(Ss(dt,yg%10)/2==st||Ss(dt,TG.indexOf(CANG[yg%12].charAt(0)))/2==st) yun+=(bz.daYunAge+10*i)+"岁"+GzS(yg)+" ";
		}
		return s.append(yun.length()==0?"大运不见配偶星，婚缘宜主动把握。":"配偶星临运："+yun+"，其间婚缘易动。").toString();
	}

	//=== 嫁娶吉日 ===
	public String SearchJiaQu(int year) {
		if(!m_ok) return "";
		// w is the woman's index when 甲 is the man; the next line rejects any other mix.
		int w=m_ml[0].sex?1:0,man=1-w;
		if(m_ml[w].sex||!m_ml[man].sex) return "必须是一男一女才能选择结婚吉日。";
		// dir is +1 for an even (yang) year branch, -1 otherwise.
		int wz=(m_bz[w].Gz[0]-1)%12,mz=(m_bz[man].Gz[0]-1)%12,dir=wz%2==0?1:-1;
		int[] kind=new int[12];	//月支：1大利 2小利
		String[] kn={"","大利","小利"};
		StringBuilder s=new StringBuilder(year+"年嫁娶吉日：女命").append(Name(w)).append(DZ.charAt(wz)).append(dir>0?"年（阳）":"年（阴）")
			.append("，男命").append(Name(man)).append(DZ.charAt(mz)).append("年\n");
		for(int i=0;i<4;i++){
			// Offsets dir*1, 2, 7, 8 give 大利, 小利, 大利, 小利; a woman with branch 0 gets branches 1,
			// 2, 7, 8.
			int z=Math.floorMod(wz+dir*(i%2+1+i/2*6),12);
			kind[z]=i%2+1;
			// Month number from branch: 寅 gives (2+10)%12=0, the first month.
			s.append(kn[i%2+1]).append(DZ.charAt(z)).append("月（").append(YUE[(z+10)%12]).append("月）");
			if(z==(mz+6)%12){
				// A month opposite the man's year branch is dropped but still listed with the
				// reason.
				kind[z]=0;
				s.append("冲男命，不取");
			}
			s.append(i<3?"；":"\n");
		}
		HashSet<Integer> bad=new HashSet<Integer>();	//四离四绝：二分二至、四立的前一日
		// Multiples of 3 fall every 45 degrees, the equinoxes, solstices and four starts; k from
		// 15 to 44 covers those from the previous year's start of winter to this year's winter
		// solstice.
		for(int k=24*(year-2000)+15;k<24*(year-2000)+45;k++) if(k%3==0) bad.add(Dn(Jq(k))-1);
		// k starts at the last 节 by the end of the first day; the day loop advances it when the
		// next 节 falls on or before d, so a term day belongs to the new month.
		int d0=Jdn(year,1,1),d1=Jdn(year+1,1,1),k=LastK(d0-J2K+0.49,1),cnt=0;
		for(int d=d0;d<d1;d++){
			while(Dn(Jq(k+2))<=d) k+=2;
			// Month branch as in PaiOne; jc is the 建除 index of the day.
			int yz=Math.floorMod(Math.floorDiv(k-21,2)+2,12),g=Math.floorMod(d+49,60),z=g%12,jc=Math.floorMod(z-yz,12);
			// Skips days in an unlisted or dropped month, days clashing the woman's, the man's or
			// the month's branch, days before the eight major terms, and days other than 定, 成 and
			// 开.
			if(kind[yz]==0||z==(wz+6)%12||z==(mz+6)%12||z==(yz+6)%12||bad.contains(d)||(jc!=4&&jc!=8&&jc!=10)) continue;
			int[] a=Ymd(d);
			// (d+1)%7 is 0 on a Sunday.
			s.append(String.format("%d-%02d-%02d 星期%s 农历%s %s日 %s %s%s月\n",a[0],a[1],a[2],Global.Myweek[(d+1)%7],
				NlStr(ToLunar(d)),GzS(g),JC.charAt(jc),kn[kind[yz]],DZ.charAt(yz)));
			cnt++;
		}
		return s.append(cnt==0?"该年没有符合条件的吉日。":"共"+cnt+"天。").toString();
	}

	//=== 怀孕信息 ===
	// 怀孕信息：女方该年各农历月的虚岁与清宫表生男生女
	public String GetHuaiYunInfo(int year) {
		if(!m_ok) return "";
		// The first woman found is used, 甲 before 乙.
		int w=!m_ml[0].sex?0:!m_ml[1].sex?1:-1;
		if(w<0) return "两人都不是女命，无法查看怀孕信息。";
		// Counts the birth year as 1: born in lunar year L, the age in year is year-L+1.
		int age=year-m_ly[w]+1;
		StringBuilder s=new StringBuilder("女命").append(Name(w)).append("，农历").append(m_ly[w]).append("年生；农历")
			.append(year).append("年（").append(GzS(Math.floorMod(year-4,60))).append("）虚岁").append(age).append("，清宫表受孕月份：\n");
		for(int Y=year;Y<=year+1;Y++){
			int[] a=NlYear(Y);
			int z=Zheng(a),c=a.length-2;
			// Same year span as FromLunar, from this year's first month to just before next
			// year's.
			for(int i=(Y==year?z:0);i<(Y==year?c:z);i++){
				int m=NlMonth(a,i);
				// A leap month reads the column of the month it repeats; ages outside 18..45 have
				// no row.
				s.append(i==a[c+1]?"闰":"").append(YUE[m-1]).append("月：").append(age>=18&&age<=45?"生"+QG[age-18].charAt(m-1):"表外").append('\n');
			}
		}
		return s.toString();
	}
}

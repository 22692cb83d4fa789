/*
 * Field record of short and boolean values plus small fixed arrays: Gz has one entry, duiGui and
 * jinGui two, fuSMJ, siSMJ and heWen three, and iHua five.
 */
package me.MelteNex.HeHun;

//类定义
class TJiaQuInfo {
	short Gz[]        =new short[1];
	short yZhu,duiGui[]  =new short[2],jinGui[]  =new short[2],
           maiEr,fuQi,chanE,mingGong,nanNv,fuXing;
	boolean bLingYang;     //阳刃
	short sanSha,sanXing;
	short fuSMJ[]     =new short[3],siSMJ[]  =new short[3],
           yiMu,guGua1,guGua2,fanMu1,fanMu2,shaWeng,shaGu,age;
	short liuXia,taoHua,chongZhi,liuHe,tianGou,tianSi,tianGouRi,baiHu;
	short taiYuan;
	short heWen[]     =new short[3],gouHongLuan;
	short iHua[]       =new short[5];
    
    public void ZeroData(){
    
    }
};

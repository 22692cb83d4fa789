/*
 * Serializable holder for the Ssheng and wushen arrays plus two scalars. CopyData copies element
 * by element into m's existing arrays. The getters return the stored arrays themselves and the
 * setters keep the arrays they are given, so any edits through them are shared.
 */
package me.MelteNex.HeHun;

import java.io.Serializable;

//类定义
class TCustomBaZiInfo implements Serializable { 
	short  []Ssheng	= new short[10];
	short  []wushen	= new short[5];
	byte    riyuan;  	// 日元
	short   rigan;  	// 日干

	//数据复制
    public void CopyData(TCustomBaZiInfo m){
	   for(int i=0;i<10;i++){
	 	  m.Ssheng[i] =Ssheng[i];
	 	  if(i<5) m.wushen[i] =wushen[i];
	   }
	   m.riyuan =riyuan;
	   m.rigan =rigan;
	}
        
	public void setSsheng(short[] ssheng) {
			Ssheng = ssheng;
	}
	
	public short[] getSsheng() {
			return Ssheng;
	}
	
	public void setWushen(short[] wushen) {
			this.wushen = wushen;
	}
	
	public short[] getWushen() {
			return wushen;
	}
	
	public void setRiyuan(byte riyuan) {
			this.riyuan = riyuan;
	}
	
	public byte getRiyuan() {
			return riyuan;
	}
	
	public void setRigan(short rigan) {
			this.rigan = rigan;
	}
	
	public short getRigan() {
			return rigan;
	}
};

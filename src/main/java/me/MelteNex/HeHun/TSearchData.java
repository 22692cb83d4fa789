/*
 * Serializable set of search criteria: name, category and event text, sex, a year range, a
 * province code, three list positions and two flags for whether the sex and date conditions are
 * selected. ZeroData resets everything to defaults; setters keep the caller's arrays by reference.
 */
package me.MelteNex.HeHun;

import java.io.Serializable;

class TSearchData implements Serializable {
	char name[]=new char[6]; //姓名或称谓
	char cname[]=new char[7]; //分类
	char event[]=new char[21]; //事件
	boolean sex; //性别
	short y1,y2,sheng; //上下限年份,省市
	byte Iname,Icname,Ievent;//在列表中的位置
	boolean Bsex,Bdate;//是否选定性别，时间区间的条件
	
	/**
	 * Clears the text arrays in place with NUL chars, keeping the same array objects, and restores
	 * defaults: sex true, years 1950 to 2010, positions 0, both flags false.
	 */
	public void ZeroData()
	{
		int i;
		// One pass of 21 covers all three arrays through the guards; a shorter array installed by
		// a setter makes it throw.
		for (i=0;i<21; i++) 	{ 
		event[i]=0; if (i<7) {cname[i]=0;} if (i<6) {name[i]=0;}
		}
		sex=true; y1=1950; y2=2010; sheng=0; Iname=0; Icname=0; Ievent=0;
		Bsex=false; Bdate=false;
	}
	public void setName(char[] name)
	{
		this.name=name;
	}
	public char[] getName()
	{
		return this.name;
	}
	public void setCName(char[] cname)
	{
		this.cname=cname;
	}
	public char[] getCName()
	{
		return this.cname;
	}
	public void setEvent(char[] event)
	{
		this.event=event;
	}
	public char[] getEvent()
	{
		return this.event;
	}
	public void setSex(boolean sex)
	{
		this.sex=sex;
	}
	public boolean getSex()
	{
		return this.sex;
	}
	public void setY1(short y1)
	{
		this.y1=y1;
	}
	public short getY1()
	{
		return this.y1;
	}
	public void setY2(short y2)
	{
		this.y2=y2;
	}
	public short getY2()
	{
		return this.y2;
	}
	public void setSheng(short sheng)
	{
		this.sheng=sheng;
	}
	public short getSheng()
	{
		return this.sheng;
	}
	public void setIname(byte Iname)
	{
		this.Iname=Iname;
	}
	public byte getIname()
	{
		return this.Iname;
	}
	public void setIcname(byte Icname)
	{
		this.Icname=Icname;
	}
	public byte getIcname()
	{
		return this.Icname;
	}
	public void setIevent(byte Ievent)
	{
		this.Ievent=Ievent;
	}
	public byte getIevent()
	{
		return this.Ievent;
	}
	public void setBsex(boolean Bsex)
	{
		this.Bsex=Bsex;
	}
	public boolean getBsex()
	{
		return this.Bsex;
	}
	public void setBdate(boolean Bdate)
	{
		this.Bdate=Bdate;
	}
	public boolean getBdate()
	{
		return this.Bdate;
	}
}

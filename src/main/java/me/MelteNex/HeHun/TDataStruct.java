/*
 * Record of fixed-length char buffers, dates, flags and coordinates, with a second set of fields
 * suffixed _2 that mirrors the first. It has no methods, so callers fill and read the fields
 * directly.
 */
package me.MelteNex.HeHun;

class TDataStruct{
	char   name[]   =new char[6];
	char   className[]=new char[7];
	boolean sex;
	short  sheng,shi,shiqu;
	short date[] =new short[5];
	char   tagText[]=new char[501];
	char   event[]  =new char[21];
    char   diname[] =new char[21];
    boolean sex_2,nlorgl_2,nlrun_2;
    short sheng_2,shi_2;
    float jingdu_2,weidu_2;
    char   name_2[] =new char[6];
    short  date_2[] =new short[5];
    char   diname_2[]=new char[21];
    boolean nlorgl,nlrun;
    int  tagL1,tagL2;
    float jingdu,weidu;
    char tagCh1[]   =new char[10];
    char tagCh2[]   =new char[10];
    int ind;    //索引
    byte del;
};

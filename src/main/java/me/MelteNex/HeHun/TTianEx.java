package me.MelteNex.HeHun;

/**
 * Plain holder; every field starts at zero.
 */
class TTianEx {
byte shiShenJ; //十神
byte shiShen; //十神 
byte yong; // 支用神
byte diShi; // 支12长生神
byte wang; // 支月旺神
short he ; // 合化信息
}

package me.MelteNex.HeHun;

/**
 * Arrays start all zero, which the class comment reads as no entry.
 */
class TYunQiInfo { //流月 年信息, 0: 该无
byte Dyun[] = new byte[16]; // 16个大运信息
byte Lnian[] = new byte[110]; //近100年流年信息
byte Xxian[] = new byte[110]; // 近100年孝先信息数量
byte Zscore[] = new byte[110]; // 近100年最高孝先分
}

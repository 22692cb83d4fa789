/*
 * Plain holder for the date and time parts Y, M, D, h, m and s.
 */
package me.MelteNex.HeHun;

class   JD_DateFormat
{
    public int Y;
    public int M;
    public int D;
    public int h;
    public int m;
    public int s;
}

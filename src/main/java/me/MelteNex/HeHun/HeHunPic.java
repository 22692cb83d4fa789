/*
 * Draws a strip of five menu buttons across the top of the view, then a centred picture with a
 * caption, then a chart held by `main` once one exists. Touches on the strip pick a button by
 * column and open another screen or swap the layout. The first `onDraw` scales the default font
 * size and menu height from the view size against a 480×725 reference, and it also sets
 * `Global.MyMenuHei`. `GetMyMenuFont` then searches font sizes once, so `onTouchEvent` relies on
 * `m_wid` and `Global.MyMenuHei` having been set by an earlier draw.
 */
package me.MelteNex.HeHun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public class HeHunPic extends View{

	/**
	 * Column index 0–4 of the last touched menu button, or -1 for a touch outside the strip's
	 * height.
	 */
	public int m_menuId;
	/**
	 * Order fixes both the drawn column and the matching case in `onTouchEvent`.
	 */
	private static final String[] MyMenuName={"分析","新建","评语","案例","菜单"};
	private Context m_context; // 环境上下文

	/**
	 * Becomes true once `GetMyMenuFont` has sized the fonts, so later draws skip the search.
	 */
	private boolean m_bFont; // 字体
	private int m_iFont;
	private int m_iFontBk;

	private boolean m_bBack;  // 显示背景图

	float m_x; // 移动的位置坐标x,y
	float m_y;

	private Bitmap m_bkBmp; // 背景图
	private Rect m_bkRect;
	private int m_wid; // 当前界面宽高
	private int m_hei;

	/**
	 * True until the first `onDraw` has scaled the sizes to the view.
	 */
	private boolean m_calSize; // 计算刚开始时界面大小


	public HeHunPic(Context context) {

		super(context);

		m_menuId = -1;
		m_bkRect = new Rect();
		m_calSize = true;

		m_context=context;
		m_bFont = false;
		m_iFont = 18;

		m_bkBmp = ((BitmapDrawable) m_context.getResources().getDrawable(R.drawable.yi)).getBitmap();
		m_bkRect.left=1;
		m_bkRect.right=m_bkBmp.getWidth();
		m_bkRect.top=1;
		m_bkRect.bottom=m_bkBmp.getHeight();
		m_bBack=true;


		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
	}


	// 获得菜单及大体字体大小
	private void GetMyMenuFont(Canvas canvas,Paint paint){

		Rect bounds=new Rect();
		int wSize = m_wid / 5; // 菜单宽度
		m_iFont = 1; // 菜单宽度及高度

		// Grows the size one step at a time until the three-character sample no longer fits a
		// fifth of the width, or its height plus 6 reaches the menu height, then steps back to the
		// last size that fitted; for example, a width of 480 gives 96-pixel columns.
		for (;;) {
			paint.setTextSize(m_iFont);
			paint.getTextBounds("中国家", 0, 3, bounds);
			if (bounds.width() < wSize && (bounds.height() + 6) < Global.MyMenuHei) {
				m_iFont++;
			} else {
				m_iFont--;
				break;
			}
		}

		m_iFontBk = 1; // 只测试背景
		wSize = m_wid;
		// Grows until the 17-character sample is at least the full width; unlike the menu loop,
		// this size is kept without stepping back.
		for (;;) {
			paint.setTextSize(m_iFontBk);
			paint.getTextBounds("国家探索人生命运　弘扬易学文化国家", 0, 17, bounds);
			if (bounds.width() < wSize) {
				m_iFontBk++;
			} else {
				m_bFont = true;
				break;
			}
		}
	}


	@Override
	protected void onDraw(Canvas canvas) {

		Paint paint = new Paint();
		Rect bounds =new Rect();
		RectF barRect=new RectF();

		m_wid = this.getWidth();
		m_hei = this.getHeight();


		// 首次运行时计算界面宽高
		if (m_calSize) {

			SharedPreferences setting = m_context.getSharedPreferences(Global.PreName, Context.MODE_PRIVATE);

			// A 960×1450 view gives kx = ky = 2, doubling the default font and menu height; a
			// saved "menuHei" value overrides the scaled menu height.
			float kx = (float) (m_wid * 1.0 / 480);
			float ky = (float) (m_hei * 1.0 / 725);

			// 计算当前界面上的字体大小
			Global.G_DefFontSize = (int) (kx * Global.G_DefFontSizeInit);
			Global.G_DefMenuHei = (int) (ky * Global.G_DefMenuHeiInit);
			Global.MyMenuHei = setting.getInt("menuHei", Global.G_DefMenuHei);

			Global.BkColor = Color.WHITE;
			m_calSize = false;

		}



		// 清除屏幕
		paint.setAntiAlias(true);
		paint.setColor(Global.BkColor);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(new Rect(0, 0, this.getWidth(), this.getHeight()), paint);

		// 绘制按钮
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Global.BkColor);
		canvas.drawRect(0, 0, m_wid, Global.MyMenuHei, paint );

		// 设置字体
		Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		paint.setStyle(Paint.Style.FILL);
		paint.setTypeface(font);

		// 设置字体大小，及按钮
		if(!m_bFont)
			GetMyMenuFont(canvas,paint);

		paint.setTextSize(m_iFont);


		// 按钮矩形，
		int ix=0;
		int bet;
		// Each column is `m_wid/5` wide by integer division, so a width of 483 gives 96-pixel
		// columns; the corner radius is a sixth of that.
		for (int i = 0; i < 5; i++) {

			ix = i * (m_wid /5);
			bet = Global.MyMenuHei;

			barRect.left = ix;
			barRect.top = 0;
			barRect.right =ix + (m_wid /5);
			barRect.bottom = bet;

			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRoundRect(barRect, m_wid /5/6, m_wid /5/6, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(128, 128, 128));
			// XX centres the label in column i; YY puts the baseline half the spare height down
			// plus the text height, which centres it vertically.
			String dd = MyMenuName[i];
			paint.getTextBounds(dd, 0, dd.length(), bounds);
			// 水平居中
			int XX
			= ((m_wid/5) - bounds.width()) / 2 + (m_wid /5)*i;
			int YY
			= ((Global.MyMenuHei) - bounds.height()) / 2 + bounds.height();
			canvas.drawText(MyMenuName[i], XX
					,YY
					, paint);
		}



		// Stays on only until a chart has been drawn.
		if(m_bBack){ // 设置背景图

			Rect rc=new Rect();
			paint.setTextSize(m_iFontBk);
			paint.setColor(Color.RED);
			font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
			paint.setTypeface(font);
			paint.getTextBounds("探索人生命运　弘扬易学文化", 0, 13, bounds);

			// A square one quarter of the width, centred in the view; a width of 480 gives a
			// 120-pixel square at left 180, with the caption 10 pixels below it.
			int llen= m_wid / 4;
			rc.left = (m_wid - llen) / 2;
			rc.right = rc.left + llen;
			rc.top = (m_hei - llen) / 2;
			rc.bottom = rc.top + llen;
			canvas.drawBitmap(m_bkBmp, m_bkRect, rc, paint);
			canvas.drawText("探索人生命运　弘扬易学文化", ((m_wid - bounds.width()) / 2)
					, rc.bottom+10+bounds.height(), paint);
		}

		// 绘制八字盘
		if(main.m_baZi!=null && main.m_panFlag){
			// Draws the chart on top, turns off the picture for later draws and requests another
			// draw.
			main.m_baZi.DrawBaZi(canvas,paint,m_wid,m_hei);
			m_bBack=false;
			this.invalidate();
		}

	}

	// 触屏事件,判断按钮
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x=event.getX();
		float y=event.getY();


		m_x=event.getX();
		m_y=event.getY();

		// Column = x divided by column width, so x = 250 on a 480-wide view gives 250/96 = 2.
		if((y<0) ||( y>Global.MyMenuHei)){
			m_menuId=-1;
		}
		else{
			m_menuId=(int)(x/(m_wid/5));
		}

		switch(m_menuId){

		case 0:
			((Activity) m_context).setContentView(main.layoutMain);
			break;

		// Sends `main`'s current info and class to `InputDlg`, with the result returning under
		// `main.Ret_Pai_One`.
		case 1:
			Intent nIt = new Intent(m_context, InputDlg.class);
			Bundle bl = new Bundle();
			bl.putSerializable("TMlInfo", main.m_mlin1);
			bl.putInt("className",main.m_iClass);
			nIt.putExtras(bl);
			((Activity) m_context).startActivityForResult(nIt, main.Ret_Pai_One);
			break;

		case 2:{

			// The comment screen opens only while a chart flag is set; otherwise a toast asks for
			// a chart first.
			if(main.m_panFlag){
				Intent ntt = new Intent(m_context, PingYu.class);
				ntt.putExtra("mingId", main.m_selMingId);
				m_context.startActivity(ntt);
			}
			else{
				Toast.makeText(m_context, "请先排一个正确的八字合婚盘！", Toast.LENGTH_SHORT).show();
			}
			break;
		}

		case 3: { //案例

			Intent reIt=new Intent(m_context,DataRecordDlg.class);
			((Activity) m_context).startActivityForResult(reIt, main.Ret_PaiData);
			break;
		}
		case 4: { //主菜单

			final Intent nmIt = new Intent(m_context, CusMenuDlg.class);
			((Activity) m_context).startActivityForResult(nmIt, main.Ret_Cus_Menu_One);
			break;
		}

		default:
			break;
		}
		// Redraws for every touch, then hands the event to the default `View` handling.
		this.invalidate();
		return super.onTouchEvent(event);

	}


}

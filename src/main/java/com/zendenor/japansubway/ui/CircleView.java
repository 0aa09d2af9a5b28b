/*
 * Draws a ring as two stroked half arcs, the upper half in one color and the lower half in
 * another, both set through setColor.
 */
package com.zendenor.japansubway.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {
	private int topolor=Color.parseColor(("#000000"));//此处用于定义半圆的上半部分的颜色
	private int bottomColor=Color.parseColor(("#000000"));//此处用于定义下半部分的颜色
	private int radius=10;
	Paint paint=new Paint();
	public CircleView(Context context) {
		super(context);
		setWillNotDraw(false);
	}
	public CircleView(Context context, AttributeSet attrs){
		super(context, attrs);
		setWillNotDraw(false);
	}
	
	public CircleView(Context context, AttributeSet attrs ,int styles){
		super(context, attrs, styles);
		setWillNotDraw(false);
	}
	
	/**
	 * The value r becomes the right and bottom edge of the arc's bounding box, which starts at 1,
	 * so an r of 10 gives a ring about 9 pixels across.
	 */
	public void setColor(int tc,int bc,int r){
		this.topolor=tc;
		this.bottomColor=bc;
		this.radius=r;
	}
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas){
		paint.setAntiAlias(true);//设置抗锯齿
		paint.setColor(topolor);//上半圆颜色
		paint.setStrokeWidth(5);//设置画笔宽度
		paint.setStyle(Paint.Style.STROKE);//设置画笔样式
		canvas.drawColor(Color.TRANSPARENT);//画布颜色(画布背景颜色)
		canvas.drawArc(new RectF(1, 1, radius, radius), 180, 180, false, paint);//上半圆,参数依次是外接矩形、起始角度、扫过角度、是否连接圆心
		paint.setColor(bottomColor);//下半圆颜色
		canvas.drawArc(new RectF(1, 1, radius, radius), 0, 180, false, paint);//下半圆
		// Requesting another draw from inside onDraw keeps the view redrawing, so values passed to
		// setColor appear without a separate invalidate call.
		invalidate();
	}
}

/*
 * Shows a three-stage progress banner as one picture: three arrow-shaped labelled segments are
 * rendered into a bitmap and set on an ImageView inflated from a layout. The segment at index is
 * filled in the stage colour with white text; the other two are grey outlines with grey text. The
 * image is built in the constructor but attached in onFinishInflate, so it appears only when the
 * bar is inflated from XML.
 */
package com.renmerix.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renmerix.mobile.R;

/**
 * 阶段OA移动类 <br/>
 * <p>用于显示用户当前工作所处在的阶段 </p>
 * <ul>
 * <li>确定建筑物</li>
 * <li>确定单位</li>
 * <li>普查</li>
 * </ul>
 * 初始化时，需要传递一个代表当前阶段的参数index<br/>
 */
public class StageBar extends LinearLayout {

    private View sv = null;
    private int index; //变量代表当前是哪个阶段进行放大
    private int canvasWidth;

    public StageBar(final Context context) {
        super(context);
        // The bitmap is five thirds of the screen width in pixels. Example: a 720-pixel-wide
        // screen gives 1200.
        canvasWidth = context.getResources().getDisplayMetrics().widthPixels*5/3;
        init();
    }

    public StageBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StageBar);
        // index must be read before init, because init draws the picture from it; the other
        // constructors leave it at 0, highlighting the first segment.
        index = typedArray.getColor(0, 0);     //获得当前的位置阶段
        typedArray.recycle();
        canvasWidth = context.getResources().getDisplayMetrics().widthPixels*5/3;
        init();
    }

    public StageBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        canvasWidth = context.getResources().getDisplayMetrics().widthPixels*5/3;
        init();
    }

    /**  刷OA界面上背景 */
    private Drawable createBackGround(int stageindex) {

        // Fixed 60-pixel height; each arrow tip sits at y 30.
        Bitmap bitmap = Bitmap.createBitmap(canvasWidth, 60, Bitmap.Config.ARGB_8888);
        //定义建筑物选择界面canvas的绘画大小
        int midwidth = canvasWidth -100;

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        //定义字体的size及颜色
        Typeface font = Typeface.create("宋体", Typeface.NORMAL);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.system_stage_bg));
        paint.setTypeface(font);
        paint.setTextSize(40);

        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.GRAY);
        bgPaint.setTypeface(font);
        bgPaint.setTextSize(40);

        //定义第一个箭头的选中状态和未选中状态
        Path path = new Path();
        // Segment bounds with canvasWidth 1200: midwidth is 1100, so segment one spans 0..366 with
        // its tip at 416, segment two spans 366..783 with its tip at 833, and segment three spans
        // 783..1200, notched at 833.
        path.moveTo(0, 0);
        path.lineTo(midwidth / 3, 0);
        path.lineTo(midwidth / 3+50, 30);
        path.lineTo(midwidth / 3, 60);
        path.lineTo(0, 60);
        path.lineTo(0, 0);
        if(stageindex == 0){
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);		//如果选中，则填充绘制
            // The paint turns white only after the fill is drawn, so the label stands out on the
            // filled arrow.
            paint.setColor(Color.WHITE);
            // Labels sit at x canvasWidth/15, canvasWidth/2 - 80 and canvasWidth*4/5, on baseline
            // 45: that is 80, 520 and 960 for a 1200-wide bitmap.
            canvas.drawText("确定建筑物", canvasWidth/15, 45, paint);	//绘制时候字体为白色
        }else{
            bgPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, bgPaint);		//否则绘制为灰色
            canvas.drawText("确定建筑物", canvasWidth/15, 45, bgPaint);
        }

        //定义第二个箭头的选中状态和未选中状态
        Path path2 = new Path();
        path2.moveTo(midwidth / 3, 0);
        path2.lineTo(midwidth*2 / 3+50, 0);
        path2.lineTo(midwidth*2 / 3+100, 30);
        path2.lineTo(midwidth*2 / 3+50, 60);
        path2.lineTo(midwidth / 3, 60);
        path2.lineTo(midwidth / 3+50, 30);
        path2.moveTo(midwidth / 3, 0);
        if(stageindex == 1){
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path2, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText("确定单位", canvasWidth/2-80, 45, paint);
        }else{
            bgPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path2, bgPaint);
            canvas.drawText("确定单位", canvasWidth/2-80, 45, bgPaint);
        }

        //定义第三个箭头的选中状态和未选中状态
        Path path3 = new Path();
        path3.moveTo(midwidth*2 / 3+50, 0);
        path3.lineTo(canvasWidth, 0);
        path3.lineTo(canvasWidth, 60);
        path3.lineTo(midwidth*2 / 3+50, 60);
        path3.lineTo(midwidth*2 / 3+100, 30);
        path3.moveTo(midwidth*2 / 3+50, 0);
        if(stageindex == 2){
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path3, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText("普查", canvasWidth*4/5, 45, paint);
        }else{
            bgPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path3, bgPaint);
            canvas.drawText("普查", canvasWidth*4/5, 45, bgPaint);
        }
        return new BitmapDrawable(bitmap);
    }

    public void init() {
        if(isInEditMode()){ return; }
        // The layout's root must be an ImageView, since it is cast to one.
        sv = View.inflate(getContext(), R.layout.building_list_stageimage, null);
        ((ImageView) sv).setImageDrawable(createBackGround(index));
    }

    @Override
    protected void onFinishInflate() {
        if(!isInEditMode()){
            // The image height is 60 scaled by 0.6 and rounded, giving 36 pixels; the width fills
            // the parent.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,Math.round( 60 * 0.6f));
            this.addView(sv,lp);
        }
        super.onFinishInflate();
    }

}

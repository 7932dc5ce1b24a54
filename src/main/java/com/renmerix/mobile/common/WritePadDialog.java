/*
 * Shows a finger-drawing pad in a dialog sized to 80% of the screen, optionally starting from an
 * image file, and hands the resulting bitmap to a listener on confirm. The inner PaintView keeps
 * an off-screen bitmap with its own canvas. Touch moves build a Path that is drawn live on top,
 * and lifting the finger draws the path into the bitmap. onCreate must set windowParams before it
 * creates PaintView, because the view's init sizes a blank bitmap from those params.
 */
package com.renmerix.mobile.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.renmerix.mobile.R;

import java.io.File;

public class WritePadDialog extends Dialog {
	
	//定义前、后景色常量
	final static int BACKGROUND_COLOR = Color.WHITE;
	final static int BRUSH_COLOR = Color.BLACK;
	
	Context context;
	DialogListener dialogListener;
	WindowManager.LayoutParams windowParams;
	PaintView pView;
	String filePath = null;
	/**
	 * Once the clear button sets this it stays true for the dialog's lifetime, so every later init
	 * starts blank instead of reloading filePath.
	 */
	boolean isClear = false;
	
	/**
	 * filePath must not be null, because PaintView.init builds a File from it; the listener
	 * receives the bitmap when OK is pressed.
	 */
	public WritePadDialog(boolean bool, String filePath, Context context, DialogListener dialogListener) {
		super(context);
		this.filePath = filePath;
		this.context = context;
		this.dialogListener = dialogListener;
	}
	
	
	//View中用于绘图的画笔、画布、保存位图以及用于画图的Path等
	class PaintView extends View{
		private Paint paint;
		private Canvas canvas;
		private Path path;
		private Bitmap bitmap;
		/**
		 * Last touch point, used as the control point of the next quadratic segment.
		 */
		private float cur_x,cur_y;
		public PaintView(Context context) {
			super(context);
			init(); //调用自定义的初始化方法
		}
		
		private void init(){ //初始化各种变量
			paint = new Paint(); //创建画笔
			paint.setAntiAlias(true);
			paint.setStrokeWidth(3);//设置画笔的宽度
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(BRUSH_COLOR); //设置画笔的颜色
			path = new Path(); //创建路径
			
			File file = new File(filePath);
			// A blank canvas is used when the pad was cleared or the file is absent. Otherwise the
			// saved image is decoded and copied as mutable, because a Canvas can only draw into a
			// mutable bitmap.
			if(isClear || !file.exists()) {
				//创建一个与窗口相同大小的缓存区
				bitmap = Bitmap.createBitmap(windowParams.width, windowParams.height, Bitmap.Config.ARGB_8888);
				canvas = new Canvas(bitmap); //创建一个新的画板
				canvas.drawColor(BACKGROUND_COLOR);
			} else {
				// A loaded image keeps its own pixel size, not the window's.
				bitmap = BitmapFactory.decodeFile(filePath).copy(Bitmap.Config.ARGB_8888, true);
				canvas = new Canvas(bitmap);
			}

		}
		
		//清除画板的操作
		private void clear(){
			if(canvas!=null){
				// Fills the canvas through the paint in the background color, then restores the
				// brush color so later strokes are black again.
				paint.setColor(BACKGROUND_COLOR);
				canvas.drawPaint(paint);
				paint.setColor(BRUSH_COLOR);
				canvas.drawColor(BACKGROUND_COLOR);
				invalidate(); //刷新
			}
		}
		
		
		 public Bitmap getBitmap(){
			 return this.bitmap;
		 }
		 
		//根据触笔位置绘图
		protected void onDraw(Canvas canvas){
			// The committed bitmap is drawn first and the unfinished path over it, so a stroke is
			// visible before the finger lifts.
			canvas.drawBitmap(bitmap, 0, 0, null);
			canvas.drawPath(path,  paint);
		}
		
		//监听onTouch事件，根据动作分别调用不同的函数
		public boolean onTouchEvent(MotionEvent event){
			float x = event.getX();
			float y = event.getY();
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				cur_x = x;
				cur_y = y;
				// Starts a new subpath at the touch-down point.
				path.moveTo(cur_x,  cur_y);
				break;
			case MotionEvent.ACTION_UP:
				// Draws the finished stroke into the bitmap, then resets the path so onDraw does
				// not draw it again on top.
				canvas.drawPath(path, paint);
				path.reset();
				break;
			case MotionEvent.ACTION_MOVE:
				// The previous point is the control point and the new point the end, which smooths
				// the line between touch samples.
				path.quadTo(cur_x, cur_y, x, y);
				cur_x = x;
				cur_y = y;
				break;
			}
			invalidate();
			// Returning true keeps MOVE and UP events coming after DOWN.
			return true;
		}
	}
	
	//创建对话框窗口
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        
        setContentView(R.layout.write_pad);
        
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        windowParams = getWindow().getAttributes();
        // For example a 1080x1920 screen gives an 864x1536 window, which is also the size of a
        // blank bitmap.
        windowParams.width = (int)(dm.widthPixels * 0.8); 
        windowParams.height = (int)(dm.heightPixels * 0.8);
        getWindow().setAttributes(windowParams);
        
        pView = new PaintView(context);
        
        FrameLayout padView = (FrameLayout)this.findViewById(R.id.pad_view);
        padView.addView(pView);
        
        ((Button)this.findViewById(R.id.pad_clear)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pView.clear();
				isClear = true;
				// Because isClear is now true, init replaces the bitmap with a fresh blank
				// window-sized one and also resets paint and path.
				pView.init();
			}
        });
        
        ((Button)this.findViewById(R.id.pad_ok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener gets the view's own bitmap object, not a copy, before the dialog
				// closes.
				dialogListener.dialogConfirm(pView.getBitmap());
				WritePadDialog.this.dismiss();
			}
        });
        
        ((Button)this.findViewById(R.id.pad_cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WritePadDialog.this.dismiss();
			}
        });

	}
	
	
}

/*
 * Draws a small filled triangle whose tip points at an anchor view: up when the anchor is not
 * below this view, and down otherwise. The fill colour comes from the view's colour background,
 * and the background is then made transparent so only the triangle shows. The size is fixed at 30
 * by 20 pixels, and the configured direction hides the view when the computed direction is not
 * allowed.
 */
package com.renmerix.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.renmerix.mobile.R;

public class Indicator extends View {

	public final static int DEFAULT_COLOR = Color.BLACK;
	public final static int DEFAULT_INDICATOR_HEIGHT = 20;
	public final static int DEFAULT_INDICATOR_WIDTH = 30;

	public enum Direction{
		DIRECTION_BOTH,
		DIRECTION_UP,
		DIRECTION_DOWN
	}
	
	View anchor = null;
	Direction directionType = Direction.DIRECTION_BOTH;

	Paint paint;

	public Indicator(Context context) {
		super(context);
		init(null, null);
	}

	public Indicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public Indicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs){
		if(context != null && attrs != null){
			TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.Indicator);
			// The attribute is an ordinal of Direction (0 both, 1 up, 2 down); a value outside
			// that range throws when indexing values().
			int indicatorDirection = styledAttributes.getInt(0, Direction.DIRECTION_BOTH.ordinal());
			setDirectionType(Direction.values()[indicatorDirection]);
			styledAttributes.recycle();
		}
		initResource();
	}

	private void initResource(){
		paint = new Paint();
		changeBackground(getBackground());
	}

	// Measure the height.
	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// The spec is not consulted, so the height is always 20 pixels.
		result = DEFAULT_INDICATOR_HEIGHT;
		return result;
	}

	// Measure the width.
	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		result = DEFAULT_INDICATOR_WIDTH;
		return result;
	}
	
	/**
	 * Any background that is not a ColorDrawable, or no background, gives black.
	 */
	public void changeBackground(Drawable d){
		int color = DEFAULT_COLOR;
		if(d != null && d instanceof ColorDrawable){
			color = ((ColorDrawable)d).getColor();
		}
		paint.setColor(color);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The colour was already copied into paint, so the background is swapped for transparent
		// before later frames paint it again.
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		int w = getMeasuredWidth();
		int h = getMeasuredHeight();
		int slashW = DEFAULT_INDICATOR_WIDTH;
		int slashH = DEFAULT_INDICATOR_HEIGHT;
		// The base is capped by the view size. Example: w 30 gives lft 0 and rt 30; w 20 caps
		// slashW to 20, giving lft 0 and rt 20.
		slashW = (w < slashW) ? w : slashW;
		slashH = (h < slashH) ? h : slashH;
		int lft = w / 2 - slashW / 2;
		int rt = w / 2 + slashW / 2;
		boolean bUp = true;
		int[] location = new int[2];
		int[] anchorLoc = new int[2];
		this.getLocationOnScreen(location);
		int anchorX = 0, anchorXWidth = w;
		if (anchor != null) {
			this.anchor.getLocationOnScreen(anchorLoc);
			// the anchor lies below this view, so the indicator points down
			bUp = !(anchorLoc[1] > location[1]);
			// Anchor offset in this view's x coordinates; without an anchor, the tip sits at the
			// view's centre, w/2.
			anchorX = anchorLoc[0] - location[0];
			anchorXWidth = anchor.getMeasuredWidth();
		}
		// The tip x is the anchor's centre clamped to 0..w. Example: anchor at screen x 100 and 40
		// wide, with this view at 95: 5 + 20 = 25.
		int anchorMiddle = (anchorX + anchorXWidth / 2);
		if (anchorMiddle < 0) anchorMiddle = 0;
		if (anchorMiddle > w) anchorMiddle = w;
		Path path = new Path();
		// Upward puts the base along y = slashH and the tip at the top edge; downward puts the
		// base along the top and the tip at y = slashH. If the direction type forbids the computed
		// direction, the view is hidden and an empty path is drawn.
		if (bUp) {
			if (directionType == Direction.DIRECTION_DOWN) {
				setVisibility(View.GONE);
			}else{
				path.moveTo(lft, slashH);
				path.lineTo(rt, slashH);
				path.lineTo(anchorMiddle, 0);
				path.lineTo(lft, slashH);
			}
		} else {
			if (directionType == Direction.DIRECTION_UP) {
				setVisibility(View.GONE);
			}else{
				path.moveTo(lft, 0);
				path.lineTo(rt, 0);
				path.lineTo(anchorMiddle, slashH);
				path.lineTo(lft, 0);
			}
		}
		canvas.drawPath(path, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	public void setAnchor(View anchor) {
		this.anchor = anchor;
	}
	
	public void setDirectionType(Direction directionType) {
		this.directionType = directionType;
	}

}

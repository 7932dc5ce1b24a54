/*
 * Image button that draws one line of text over its normal image, using the text, color, size and
 * top and left offsets read from CustomImageButton styleable attributes or set through the
 * setters.
 */
package com.renmerix.mobile;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class CustomImageButton extends ImageButton {

    private String custom_text;
    private int custom_textColor;
    private float custom_textSize;
    private float custom_textMarginTop;
    private float custom_textMarginLeft;

    public CustomImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        custom_text = ""; // default
        custom_textColor = 0; // default
        custom_textSize = 0; // default
        custom_textMarginTop = 0;
        custom_textMarginLeft = 0;
        // Attributes are read by raw indexes 1 to 5, so these indexes must match the order of
        // attributes in the CustomImageButton styleable.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CustomImageButton);

        CharSequence text = a
                .getString(1);
        if (text != null) {
            this.setCustom_text(text.toString());
        }

        // The color defaults to opaque black when the attribute is absent.
        this.setCustom_textColor(a.getColor(
                3, 0xff000000));

        int textSize = a.getDimensionPixelOffset(
                2, 0);
        // A zero or negative size or offset is ignored, leaving the 0 default that onDraw treats
        // as unset.
        if (textSize > 0) {
            this.setCustom_textSize(textSize);
        }

        int textMarginTop = a.getDimensionPixelOffset(
                4, 0);
        if (textMarginTop > 0) {
            this.setCustom_textMarginTop(textMarginTop);
        }
        int textMarginLeft = a.getDimensionPixelOffset(
                5, 0);
        if (textMarginLeft > 0) {
            this.setCustom_textMarginLeft(textMarginLeft);
        }
        // recycle returns the TypedArray to the framework and must come after the last read.
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing after super puts the text on top of the image.
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(custom_textColor);
        if (custom_textSize > 0) {
            paint.setTextSize(custom_textSize);
        }
        // 未设置边距时文字居中
        float text_X = this.custom_textMarginLeft > 0 ? this.custom_textMarginLeft
                : canvas.getWidth() / 2;
        float text_Y = this.custom_textMarginTop > 0 ? this.custom_textMarginTop
                : canvas.getHeight() / 2;
        canvas.drawText(custom_text, text_X, text_Y, paint);
    }

    /**
     * The setters only store values and nothing here redraws, so a change shows on the next
     * onDraw.
     */
    public void setCustom_text(String custom_text) {
        this.custom_text = custom_text;
    }

    public void setCustom_textColor(int custom_textColor) {
        this.custom_textColor = custom_textColor;
    }

    public void setCustom_textSize(float custom_textSize) {
        this.custom_textSize = custom_textSize;
    }

    public void setCustom_textMarginTop(float custom_textMarginTop) {
        this.custom_textMarginTop = custom_textMarginTop;
    }

    public void setCustom_textMarginLeft(float custom_textMarginLeft) {
        this.custom_textMarginLeft = custom_textMarginLeft;
    }
}

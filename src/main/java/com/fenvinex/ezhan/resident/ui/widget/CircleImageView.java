/*
 * Draws its drawable as a filled circle. onDraw turns the drawable into a bitmap and finds the
 * largest square inside the padding. It then paints the circle with a BitmapShader whose matrix
 * scales and centres the bitmap so it covers that square. The paint and matrix are reused across
 * draws, while the shader is rebuilt on each draw.
 */
package com.fenvinex.ezhan.resident.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image cropped to the largest centred circle (centre-crop scaling).
 */
public class CircleImageView extends ImageView {

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mShaderMatrix = new Matrix();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Colour drawables have no intrinsic size, so they are rendered into a 2x2 bitmap, which
        // the shader then stretches over the circle.
        int width = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicWidth();
        int height = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicHeight();
        // Any other drawable without a positive intrinsic size cannot be rasterised here, so
        // onDraw draws nothing.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        Bitmap bitmap = drawable == null ? null : toBitmap(drawable);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0
                || contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        float diameter = Math.min(contentWidth, contentHeight);
        float left = getPaddingLeft() + (contentWidth - diameter) / 2f;
        float top = getPaddingTop() + (contentHeight - diameter) / 2f;
        // The larger ratio makes the bitmap cover the square and crops its longer side. A 200x100
        // bitmap in a 50 px square gets scale 0.5 and becomes 100x50, and dx shifts it 25 px left
        // so both centres match.
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        float dx = left + (diameter - bitmap.getWidth() * scale) / 2f;
        float dy = top + (diameter - bitmap.getHeight() * scale) / 2f;

        // CLAMP repeats the edge pixels wherever the scaled bitmap does not reach.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mShaderMatrix.setScale(scale, scale);
        mShaderMatrix.postTranslate(dx, dy);
        shader.setLocalMatrix(mShaderMatrix);
        mBitmapPaint.setShader(shader);
        canvas.drawCircle(left + diameter / 2f, top + diameter / 2f, diameter / 2f, mBitmapPaint);
    }
}

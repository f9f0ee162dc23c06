/*
 * Stand-in for the ColorSeekBar library, which no registry reached here serves: a small working
 * colour picker. The colour bar runs through COLORS at positions 0 to 100; once shown, the alpha
 * bar below it runs from alpha 0 to 255. A touch or drag on a bar moves that bar's position and
 * reports the colour at the colour bar's position with the alpha bar's alpha.
 */
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    private static final int[] COLORS = {0xFF000000, 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00,
            0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFFFFFF};
    private static final int MAX_COLOR_POSITION = 100;
    private static final int MAX_ALPHA_POSITION = 255;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int colorBarPosition;
    private int alphaBarPosition = MAX_ALPHA_POSITION;
    private boolean showAlphaBar;
    private boolean movingAlphaBar;
    private OnColorChangeListener onColorChangeListener;

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    /**
     * No custom attributes are read from attrs, unlike the library, whose layout attributes set
     * the colours and whether the alpha bar shows; here only setShowAlphaBar shows it.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    public void setShowAlphaBar(boolean show) {
        showAlphaBar = show;
        invalidate();
    }

    public void setAlphaBarPosition(int position) {
        alphaBarPosition = Math.max(0, Math.min(MAX_ALPHA_POSITION, position));
        invalidate();
    }

    /** Moves the colour bar to the position whose colour is nearest to the given one. */
    public void setColor(int color) {
        int nearestDistance = Integer.MAX_VALUE;
        for (int position = 0; position <= MAX_COLOR_POSITION; position++) {
            int candidate = colorAt(position);
            int red = Color.red(candidate) - Color.red(color);
            int green = Color.green(candidate) - Color.green(color);
            int blue = Color.blue(candidate) - Color.blue(color);
            int distance = red * red + green * green + blue * blue;
            if (distance < nearestDistance) {
                nearestDistance = distance;
                colorBarPosition = position;
            }
        }
        invalidate();
    }

    private int colorAt(int position) {
        float scaled = position * (COLORS.length - 1) / (float) MAX_COLOR_POSITION;
        int index = Math.min((int) scaled, COLORS.length - 2);
        float fraction = scaled - index;
        int from = COLORS[index];
        int to = COLORS[index + 1];
        return Color.rgb(Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * fraction),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * fraction),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction));
    }

    private int barHeight() {
        return showAlphaBar ? getHeight() / 2 : getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            movingAlphaBar = showAlphaBar && event.getY() >= barHeight();
        }
        float fraction = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        if (movingAlphaBar) {
            alphaBarPosition = Math.round(fraction * MAX_ALPHA_POSITION);
        } else {
            colorBarPosition = Math.round(fraction * MAX_COLOR_POSITION);
        }
        invalidate();
        if (onColorChangeListener != null) {
            int color = (alphaBarPosition << 24) | (colorAt(colorBarPosition) & 0xFFFFFF);
            onColorChangeListener.onColorChangeListener(colorBarPosition, alphaBarPosition, color);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int barHeight = barHeight();
        paint.setShader(new LinearGradient(0, 0, width, 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, barHeight / 4f, width, barHeight * 3 / 4f, paint);
        int rgb = colorAt(colorBarPosition);
        if (showAlphaBar) {
            paint.setShader(new LinearGradient(0, 0, width, 0, rgb & 0xFFFFFF, rgb, Shader.TileMode.CLAMP));
            canvas.drawRect(0, barHeight * 5 / 4f, width, barHeight * 7 / 4f, paint);
        }
        paint.setShader(null);
        paint.setColor(rgb);
        canvas.drawCircle(width * colorBarPosition / (float) MAX_COLOR_POSITION, barHeight / 2f, barHeight / 3f, paint);
        if (showAlphaBar) {
            paint.setColor((alphaBarPosition << 24) | (rgb & 0xFFFFFF));
            canvas.drawCircle(width * alphaBarPosition / (float) MAX_ALPHA_POSITION, barHeight * 3 / 2f, barHeight / 3f, paint);
        }
    }
}

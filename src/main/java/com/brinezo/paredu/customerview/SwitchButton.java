/*
 * Draws a rounded on/off track with a white circular thumb and toggles on each click. performClick
 * flips the state, redraws and notifies the listener before normal click handling runs, while
 * setOn changes the state silently. The default size is 50dp by 30dp unless the parent's measure
 * spec fixes or limits it.
 */
package com.brinezo.paredu.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换开/关，切换后回调监听
 */
public class SwitchButton extends View {

    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFE5E5E5;
    private static final int COLOR_THUMB = 0xFFFFFFFF;

    private boolean isOn;
    private OnSwitchStateChangeListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rectF = new RectF();

    public SwitchButton(Context context) {
        super(context);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // If the view were not clickable, taps would not reach performClick and the switch would
        // never toggle.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //默认大小 50dp x 30dp
        float density = getResources().getDisplayMetrics().density;
        // resolveSize uses the parent's size under EXACTLY, and under AT_MOST keeps the default
        // unless the limit is smaller. At density 3 the default is 150 by 90px.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // Using half the height makes the track's ends full semicircles and sets the thumb's size.
        float radius = height / 2;
        // 底
        paint.setColor(isOn ? COLOR_ON : COLOR_OFF);
        rectF.set(0, 0, width, height);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // 滑块：开在右，关在左
        paint.setColor(COLOR_THUMB);
        // The thumb's centre sits one radius in from the edge. On a 150 by 90 view it is at x = 45
        // when off and 105 when on, and its radius of 43 leaves a 2px rim.
        float cx = isOn ? width - radius : radius;
        canvas.drawCircle(cx, radius, radius - 2, paint);
    }

    @Override
    public boolean performClick() {
        isOn = !isOn;
        invalidate();
        if (listener != null) {
            listener.onSwitchStateChange(isOn);
        }
        // The listener is called before super, so any OnClickListener already sees the flipped
        // state.
        return super.performClick();
    }

    /**
     * 设置开关状态（不回调监听）
     */
    public void setOn(boolean on) {
        isOn = on;
        invalidate();
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }
}

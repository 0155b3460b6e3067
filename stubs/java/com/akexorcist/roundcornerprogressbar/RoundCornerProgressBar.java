// Stand-in for the RoundCornerProgressBar library (com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar):
// a horizontal bar with rounded ends, filled from the left in proportion to progress / max.
package com.akexorcist.roundcornerprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundCornerProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float max = 100;
    private float progress = 0;

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(float max) {
        if (max >= 0) this.max = max;
        if (progress > this.max) progress = this.max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        // The colours are fixed here and the attributes given to the constructor go unread,
        // whereas the library takes its progress and background colours from XML attributes.
        mPaint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        if (max > 0 && progress > 0) {
            mRect.set(0, 0, getWidth() * (progress / max), getHeight());
            mPaint.setColor(Color.parseColor("#FF9800"));
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
    }
}

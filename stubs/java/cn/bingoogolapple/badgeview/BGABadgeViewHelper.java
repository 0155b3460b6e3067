// Stand-in for the BGABadgeView library (cn.bingoogolapple.badgeview.BGABadgeViewHelper): keeps the
// badge's text and style (text size, padding, colours, draggable) and draws it on the badge view.
package cn.bingoogolapple.badgeview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

public class BGABadgeViewHelper {

    private final View mBadgeView;
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBadgeTextColor = Color.WHITE;
    private int mBadgeBgColor = Color.RED;
    private int mBadgePadding;
    private String mBadgeText;
    private boolean mIsShowBadge;
    private boolean mDragable;

    BGABadgeViewHelper(View badgeView) {
        mBadgeView = badgeView;
        mBadgePaint.setTextSize(applyDimension(TypedValue.COMPLEX_UNIT_SP, 10));
        mBadgePadding = (int) applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4);
    }

    public void setBadgeTextSizeSp(int badgeTextSizeSp) {
        if (badgeTextSizeSp >= 0) {
            mBadgePaint.setTextSize(applyDimension(TypedValue.COMPLEX_UNIT_SP, badgeTextSizeSp));
            mBadgeView.requestLayout();
        }
    }

    public void setBadgePaddingDp(int badgePaddingDp) {
        if (badgePaddingDp >= 0) {
            mBadgePadding = (int) applyDimension(TypedValue.COMPLEX_UNIT_DIP, badgePaddingDp);
            mBadgeView.requestLayout();
        }
    }

    public void setBadgeTextColorInt(int badgeTextColor) {
        mBadgeTextColor = badgeTextColor;
        mBadgeView.postInvalidate();
    }

    public void setBadgeBgColorInt(int badgeBgColor) {
        mBadgeBgColor = badgeBgColor;
        mBadgeView.postInvalidate();
    }

    public void setDragable(boolean dragable) {
        mDragable = dragable;
    }

    boolean isDragable() {
        return mDragable;
    }

    boolean isShowBadge() {
        return mIsShowBadge;
    }

    void showTextBadge(String badgeText) {
        mBadgeText = badgeText;
        mIsShowBadge = true;
        mBadgeView.requestLayout();
        mBadgeView.postInvalidate();
    }

    void hiddenBadge() {
        mIsShowBadge = false;
        mBadgeView.postInvalidate();
    }

    int badgeHeight() {
        Paint.FontMetrics metrics = mBadgePaint.getFontMetrics();
        return (int) (metrics.descent - metrics.ascent) + mBadgePadding * 2;
    }

    int badgeWidth() {
        int textWidth = mBadgeText == null ? 0 : (int) mBadgePaint.measureText(mBadgeText);
        return Math.max(textWidth + mBadgePadding * 2, badgeHeight());
    }

    /**
     * Draws the pill from the view's top-left corner, with no badge gravity, offset or border; the
     * library's helper places the badge according to its badge gravity setting.
     */
    void draw(Canvas canvas) {
        if (!mIsShowBadge) return;
        float height = badgeHeight();
        RectF rect = new RectF(0, 0, badgeWidth(), height);
        mBadgePaint.setStyle(Paint.Style.FILL);
        mBadgePaint.setColor(mBadgeBgColor);
        canvas.drawRoundRect(rect, height / 2, height / 2, mBadgePaint);
        if (mBadgeText != null) {
            mBadgePaint.setColor(mBadgeTextColor);
            mBadgePaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = mBadgePaint.getFontMetrics();
            float baseline = height / 2 - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(mBadgeText, rect.centerX(), baseline, mBadgePaint);
        }
    }

    private float applyDimension(int unit, float value) {
        return TypedValue.applyDimension(unit, value, mBadgeView.getResources().getDisplayMetrics());
    }
}

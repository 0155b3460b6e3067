// Stand-in for the BGABadgeView library (cn.bingoogolapple.badgeview.BGABadgeView): a view that
// draws a text badge (a rounded coloured pill with the text) styled through its BGABadgeViewHelper.
// When the badge is draggable, dragging it away by more than its own size dismisses it.
package cn.bingoogolapple.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BGABadgeView extends View {

    private final BGABadgeViewHelper mBadgeViewHelper;
    private float mDownX, mDownY;

    public BGABadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBadgeViewHelper = new BGABadgeViewHelper(this);
    }

    public BGABadgeViewHelper getBadgeViewHelper() {
        return mBadgeViewHelper;
    }

    /**
     * 显示文字徽章
     */
    public void showTextBadge(String badgeText) {
        mBadgeViewHelper.showTextBadge(badgeText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mBadgeViewHelper.badgeWidth(), widthMeasureSpec),
                resolveSize(mBadgeViewHelper.badgeHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mBadgeViewHelper.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mBadgeViewHelper.isDragable() || !mBadgeViewHelper.isShowBadge()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                float limit = Math.max(mBadgeViewHelper.badgeWidth(), mBadgeViewHelper.badgeHeight());
                if (dx * dx + dy * dy > limit * limit) {
                    mBadgeViewHelper.hiddenBadge();
                }
                return true;
            default:
                return true;
        }
    }
}

/*
 * A vertical index bar that draws A to Z and # in equal-height slots and maps a touch's y position
 * to a slot. When the finger moves onto a different letter, it notifies the listener, shows that
 * letter in the optional TextView and highlights it in blue. On lift or cancel it clears the
 * highlight and hides the TextView. It consumes every touch event it receives.
 */
package com.brinezo.paredu.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 好友列表右侧的字母索引条：触摸到某个字母时回调监听，并在中间的提示框中显示该字母
 */
public class SideBar extends View {

    // 26个字母和#
    private static final String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * -1 means no letter is highlighted; any other value is an index into letters.
     */
    private int choose = -1;// 选中的字母
    private Paint paint = new Paint();
    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置显示当前字母的提示框
     */
    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Uses integer division: a height of 550 with 27 letters gives 20px slots, and the 10px
        // left over collects at the bottom.
        int singleHeight = height / letters.length;// 每个字母的高度
        float density = getResources().getDisplayMetrics().density;

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(12 * density);
            // 字母居中
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // Puts the baseline at the bottom of slot i so each letter sits inside its slot; with
            // 20px slots, i = 0 draws at y = 20.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Resetting clears colour, typeface and size, which is why all three are set again at
            // the start of each pass.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = choose;
        // 点击y坐标所占总高度的比例*b数组的长度就等于点击b中的个数
        final int touched = getHeight() == 0 ? -1 : (int) (y / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing choose means that touching the same letter again after lifting notifies
                // the listener again.
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                // Reacts only when the slot changes and the index is between 0 and 26, so staying
                // on one letter or moving out of range does nothing.
                if (oldChoose != touched && touched >= 0 && touched < letters.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letters[touched]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(letters[touched]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = touched;
                    invalidate();
                }
                break;
        }
        // Returning true consumes the event, so later move and up events of the same gesture keep
        // arriving here.
        return true;
    }

    /**
     * 设置触摸字母变化的监听
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}

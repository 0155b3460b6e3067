/*
 * A title bar that inflates a fixed layout with a title, a back icon and an operation slot shown
 * as either an icon or text. Each setter writes to one of the four child views found after
 * inflation. Each listener setter also makes its view visible and passes taps on to a callback
 * that takes no arguments.
 */
package com.brinezo.paredu.customerview;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinezo.paredu.R;

public class HeaderView extends RelativeLayout {
    private TextView textView_title, textView_operation;
    private ImageView imageView_back, imageView_operation;

    /**
     * This constructor skips inflation, so the child view fields stay null and every setter would
     * throw; only the two-argument constructor yields a header that works.
     */
    public HeaderView(Context context) {
        super(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View layout = View.inflate(context, R.layout.layout_header_view, null);
        // The layout is added as a child that fills the header, and initView() has to come after
        // it because its lookups search this new subtree.
        addView(layout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initView();
    }

    private void initView() {
        textView_title = (TextView) findViewById(R.id.textView_headerView_title);
        imageView_back = (ImageView) findViewById(R.id.imageView_headerView_back);
        textView_operation = (TextView) findViewById(R.id.textView_headerView_operation_text);
        imageView_operation = (ImageView) findViewById(R.id.imageView_headerView_operation_icon);
    }

    public void setTitle(String title) {
        textView_title.setText(title);
        textView_title.setVisibility(View.VISIBLE);
    }

    public void setTitle(int titleId) {
        String title = getResources().getString(titleId);
        textView_title.setText(title);
        textView_title.setVisibility(View.VISIBLE);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE, as the other visibility setters do.
     */
    public void setBackVisibility(int visibility) {
        imageView_back.setVisibility(visibility);
    }

    public void setOperationIconVisibility(int visibility) {
        imageView_operation.setVisibility(visibility);
    }

    public void setOperationTextVisibility(int visibility) {
        textView_operation.setVisibility(visibility);
    }

    /**
     * The listener is called with no null check when the icon is tapped, so it must be non-null.
     */
    public void setOnBackClickListener(final onClickListener listener) {
        imageView_back.setVisibility(VISIBLE);
        imageView_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    /**
     * Replaces the icon image and any earlier listener, so calling it again swaps both.
     */
    public void setOnOperationIconClickListener(@DrawableRes int resId, final onClickListener listener) {
        imageView_operation.setImageResource(resId);
        imageView_operation.setVisibility(VISIBLE);
        imageView_operation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public void setOnOperationTextClickListener(String text, final onClickListener listener) {
        textView_operation.setText(text);
        textView_operation.setVisibility(VISIBLE);
        textView_operation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public void setOnOperationTextClickListener(@StringRes int textId, final onClickListener listener) {
        String text = getResources().getString(textId);
        textView_operation.setText(text);
        textView_operation.setVisibility(VISIBLE);
        textView_operation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    /**
     * The callback takes no arguments, so a handler cannot tell which view was tapped unless it is
     * registered separately for each one.
     */
    public interface onClickListener {
        void onClick();
    }

}

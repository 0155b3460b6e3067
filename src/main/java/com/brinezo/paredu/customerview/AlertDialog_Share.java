/*
 * Shows a full-width share sheet at the bottom of the screen with three share targets and a cancel
 * button, and reports each tap to one listener as a fixed code. The Builder creates the dialog and
 * inflates the layout in its constructor. create() attaches the click handlers, anchors and
 * animates the window, and returns the dialog.
 */
package com.brinezo.paredu.customerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.brinezo.paredu.R;

public class AlertDialog_Share extends Dialog {
    //取消分享、分享到QQ、分享到微信好友、分享到微信朋友圈
    //取消分享
    public static final int Cancel = 0x0;
    //分享到QQ
    public static final int QQFriends = 0x001;
    //分享到微信好友
    public static final int WechatFriends = 0x002;
    //分享到微信朋友圈
    public static final int WechatMoment = 0x003;

    public AlertDialog_Share(Context context) {
        super(context);
    }

    public AlertDialog_Share(Context context, int theme) {
        super(context, theme);
    }

    public interface OnShareItemClickListener {
        void onItemClicked(AlertDialog_Share actionSheet, int which);
    }

    public static class Builder {

        private Context context;
        private LayoutInflater inflater;
        private AlertDialog_Share dialog;
        /**
         * Must be set before create(), which checks it only once; with no listener, none of the
         * four views gets a click handler, so even cancel does nothing.
         */
        private OnShareItemClickListener listener;

        /**
         * 构造
         */
        public Builder(Context c) {
            this.context = c;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new AlertDialog_Share(context, R.style.AlertDialog_Share);
            layout = inflater.inflate(R.layout.layout_include_bottom_sheet_share, null);
        }

        private View layout;

        /**
         * 按下分享项处理的回调
         */
        public AlertDialog_Share.Builder setItemClickListener(OnShareItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public AlertDialog_Share create() {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //QQ
            if (listener != null) {
                layout.findViewById(R.id.imageView_include_bottomSheet_share_qq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClicked(dialog, QQFriends);
                    }
                });
                //微信好友
                layout.findViewById(R.id.imageView_include_bottomSheet_share_weChat).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClicked(dialog, WechatFriends);
                    }
                });
                //微信朋友圈
                layout.findViewById(R.id.imageView_include_bottomSheet_share_moment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClicked(dialog, WechatMoment);
                    }
                });
                //取消按钮
                layout.findViewById(R.id.button_include_bottomSheet_share_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only reports its code; the listener decides whether to dismiss
                        // the dialog.
                        listener.onItemClicked(dialog, Cancel);
                    }
                });
            }
            dialog.setContentView(layout);
            // Lets the back key cancel the dialog.
            dialog.setCancelable(true);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.ActionSheet_animation);
            View linearLayout = layout.findViewById(R.id.linearLayout_include_bottomSheet_share_root);
            // Forces the root to the display's width in pixels, with the height following the
            // content.
            linearLayout.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth(), FrameLayout.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

    }


}

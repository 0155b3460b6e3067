/*
 * Builds a modal prompt dialog from layout_ui_alert_view2, with either a pair of confirm/cancel
 * buttons or one single button. Builder setters only record text and click listeners. create()
 * then makes the themed dialog, fills its views from those fields, and hooks each button to its
 * listener with the dialog and a DialogInterface button constant. Back presses are consumed and
 * outside touches do not cancel, so dismissal is left to code such as the button listeners. The
 * dialog stores its Builder for later retrieval through getBuilder.
 */
package com.brinezo.paredu.customerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brinezo.paredu.R;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;

/**
 * 选择提示控件
 *
 */
public class UIAlertView2 extends Dialog {

    /**
     * Assigned only in Builder.create(); a dialog created straight from a constructor returns null
     * from getBuilder.
     */
    private Builder builder;

    public UIAlertView2(Context context) {
        super(context);
    }

    /**
     * The theme is forwarded to Dialog; create() passes R.style.UIAlertView.
     */
    public UIAlertView2(Context context, int theme) {
        super(context, theme);
    }

    public Builder getBuilder() {
        return builder;
    }

    /**
     * All configuration lives in these fields until create() copies it into views; later setter
     * calls leave an existing dialog unchanged.
     */
    public static class Builder {
        private Context context;
        private LayoutInflater inflater;

        /**
         * When a listener is null, create() skips its button: no click handler is set and the
         * layout's default label stays.
         */
        private DialogInterface.OnClickListener listener_positive;
        private DialogInterface.OnClickListener listener_negative;
        private DialogInterface.OnClickListener listener_single;
        private String message, str_positive, str_negative, str_single;
        private String title;


        public Builder(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        public Builder setTitle(@StringRes int res_title) {
            this.title = context.getResources().getString(res_title);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(@StringRes int res_message) {
            this.message = context.getResources().getString(res_message);
            return this;
        }

        /**
         * Each call overwrites both the stored label and the listener; repeated calls keep only
         * the last pair.
         */
        public Builder setPositiveButton(String str_positive, DialogInterface.OnClickListener listener) {
            this.str_positive = str_positive;
            listener_positive = listener;
            return this;
        }

        public Builder setPositiveButton(@StringRes int res_str_positive, DialogInterface.OnClickListener listener) {
            this.str_positive = context.getResources().getString(res_str_positive);
            listener_positive = listener;
            return this;
        }

        public Builder setNegativeButton(String str_negative, DialogInterface.OnClickListener listener) {
            this.str_negative = str_negative;
            listener_negative = listener;
            return this;
        }

        public Builder setNegativeButton(@StringRes int res_str_negative, DialogInterface.OnClickListener listener) {
            this.str_negative = context.getResources().getString(res_str_negative);
            listener_negative = listener;
            return this;
        }

        /**
         * A non-null listener makes create() use single-button mode and hide the two-button row.
         */
        public Builder setSingleModel(String str_single, DialogInterface.OnClickListener listener) {
            this.str_single = str_single;
            listener_single = listener;
            return this;
        }

        public Builder setSingleModel(@StringRes int res_str_single, DialogInterface.OnClickListener listener) {
            this.str_single = context.getResources().getString(res_str_single);
            listener_single = listener;
            return this;
        }

        public UIAlertView2 create() {
            final UIAlertView2 dialog = new UIAlertView2(context, R.style.UIAlertView);
            dialog.builder = this;
            // Consuming KEYCODE_BACK by returning true stops the back key from closing the dialog;
            // other keys return false and are handled normally.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent arg2) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });

            // With no parent given, the inflated root loses its own layout size attributes, which
            // is why explicit LayoutParams accompany both attach calls.
            View layout = inflater.inflate(R.layout.layout_ui_alert_view2, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(false);

            // If the message is empty the message view keeps the text defined in the layout.
            if (!CheckEmptyUtils.isEmpty(message)) {
                ((TextView) layout.findViewById(R.id.textView_UIAlertView_message))
                        .setText(message);
            }
            // An empty title hides both the title and the divider with GONE. For example, a
            // builder that never calls setTitle shows only message and buttons.
            if (!CheckEmptyUtils.isEmpty(title)) {
				((TextView) layout.findViewById(R.id.textView_UIAlertView_Title))
						.setText(title);
			}else{
				((TextView) layout.findViewById(R.id.textView_UIAlertView_Title))
						.setVisibility(View.GONE);
                layout.findViewById(R.id.textView_UIAlertView_Line).setVisibility(View.GONE);
			}

            // The single button is made visible and the default row GONE; the positive and
            // negative wiring further down still runs on the hidden buttons.
            if (listener_single != null) {
                layout.findViewById(R.id.button_UIAlertView_single).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.linearLayout_UIAlertView_defaultChoose).setVisibility(View.GONE);

                layout.findViewById(R.id.button_UIAlertView_single).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends BUTTON_POSITIVE, matching the positive button, so the which
                        // argument does not distinguish the single button from the positive one.
                        listener_single.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
                if (!CheckEmptyUtils.isEmpty(str_single)) {
                    ((Button) layout.findViewById(R.id.button_UIAlertView_single)).setText(str_single);
                }
            }else{
                // Default mode shows the two-button row regardless of whether its listeners exist.
                layout.findViewById(R.id.button_UIAlertView_single).setVisibility(View.GONE);
                layout.findViewById(R.id.linearLayout_UIAlertView_defaultChoose).setVisibility(View.VISIBLE);
            }

            if (listener_positive != null) {
                // set the confirm button
                layout.findViewById(R.id.button_UIAlertView_positive)
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                listener_positive.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                        });
                if (!CheckEmptyUtils.isEmpty(str_positive)) {
                    ((Button) layout.findViewById(R.id.button_UIAlertView_positive))
                            .setText(str_positive);
                }
            }

            if (listener_negative != null) {
                // set the cancel button
                layout.findViewById(R.id.button_UIAlertView_negative)
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                listener_negative.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
                if (!CheckEmptyUtils.isEmpty(str_negative)) {
                    ((Button) layout.findViewById(R.id.button_UIAlertView_negative))
                            .setText(str_negative);
                }
            }

            // Because setContentView first removes existing content, the layout added above is
            // attached only once in the final view tree.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

    }
}

/*
 * Builds a modal yes/no or single-button prompt dialog from settings collected on a chained
 * Builder. The setters only store strings and click listeners, and create() reads them once to
 * inflate layout_ui_alert_view, fill the title, message and buttons, and wire each button to its
 * caller listener, passing the dialog and a DialogInterface button constant. The back key is
 * swallowed and outside touches do not cancel, so the dialog closes only when code dismisses it,
 * typically inside those listeners. The built dialog keeps a reference to its Builder, which
 * getBuilder returns.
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
public class UIAlertView extends Dialog {

    /**
     * Set only by Builder.create(), so it stays null for a dialog made directly through either
     * public constructor.
     */
    private Builder builder;

    public UIAlertView(Context context) {
        super(context);
    }

    /**
     * Builder.create() uses this constructor with R.style.UIAlertView as the theme.
     */
    public UIAlertView(Context context, int theme) {
        super(context, theme);
    }

    public Builder getBuilder() {
        return builder;
    }

    /**
     * Holds the settings as plain fields and touches no view until create(), so setters called
     * after create() do not change a dialog already built.
     */
    public static class Builder {
        private Context context;
        private LayoutInflater inflater;

        /**
         * A null listener makes create() skip that button entirely: it gets no click handler and
         * keeps the layout's own label.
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
        /**
         * Resource overloads resolve the text immediately through the builder's context; an
         * unknown id throws Resources.NotFoundException here rather than in create().
         */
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
         * Label and listener are stored together, so a second call replaces both and only the last
         * one counts.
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
         * A non-null listener here switches create() to single-button mode, hiding the
         * positive/negative row whatever else was set.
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

        public UIAlertView create() {
            final UIAlertView dialog = new UIAlertView(context, R.style.UIAlertView);
            dialog.builder = this;
            // Returning true for KEYCODE_BACK marks the press as handled, so back never dismisses
            // the dialog; every other key returns false and gets default handling.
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

            // Inflated without a parent, so the root's layout size attributes are ignored and the
            // explicit MATCH_PARENT by WRAP_CONTENT params are supplied when the view is attached.
            View layout = inflater.inflate(R.layout.layout_ui_alert_view, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(false);

            // An empty or null message leaves the message view with whatever text the layout
            // defines.
            if (!CheckEmptyUtils.isEmpty(message)) {
                ((TextView) layout.findViewById(R.id.textView_UIAlertView_message))
                        .setText(message);
            }
            // With no title, both the title view and the divider view become GONE, so they take no
            // space. For example, setTitle("") hides both.
            if (!CheckEmptyUtils.isEmpty(title)) {
				((TextView) layout.findViewById(R.id.textView_UIAlertView_Title))
						.setText(title);
			}else{
				((TextView) layout.findViewById(R.id.textView_UIAlertView_Title))
						.setVisibility(View.GONE);
                layout.findViewById(R.id.textView_UIAlertView_Line).setVisibility(View.GONE);
			}

            // Single mode: the lone button is shown and the two-button row is removed, although
            // the positive and negative handlers below are still attached to their hidden buttons.
            if (listener_single != null) {
                layout.findViewById(R.id.button_UIAlertView_single).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.linearLayout_UIAlertView_defaultChoose).setVisibility(View.GONE);

                layout.findViewById(R.id.button_UIAlertView_single).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports BUTTON_POSITIVE, the same value the positive button sends, so a
                        // listener shared between them cannot tell them apart by its which
                        // argument.
                        listener_single.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
                if (!CheckEmptyUtils.isEmpty(str_single)) {
                    ((Button) layout.findViewById(R.id.button_UIAlertView_single)).setText(str_single);
                }
            }else{
                // Without a single-mode listener, the two-button row is shown even if neither of
                // its listeners was set.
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

            // setContentView clears the dialog's content area before adding the layout, so the
            // view attached earlier ends up there once.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

    }
}

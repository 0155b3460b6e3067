/*
 * Builds a modal dialog whose message area is an editable text field, letting the caller read back
 * what the user typed after a button press. Builder setters store title, initial text, button
 * labels and listeners, and create() inflates layout_ui_alert_view3, fills the views, keeps the
 * field in the builder and wires each button to its listener with the dialog and a button
 * constant. Callers reach the typed text through the dialog's getBuilder().getText(). The back key
 * is consumed and outside touches do not cancel, so the dialog is closed only from code.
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
import android.widget.EditText;
import android.widget.TextView;

import com.brinezo.paredu.R;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;

/**
 * 选择提示控件
 *
 */
public class UIAlertView3 extends Dialog {

    /**
     * Assigned only by Builder.create(); it links the dialog to the builder that owns its edit
     * field.
     */
    private Builder builder;

    public UIAlertView3(Context context) {
        super(context);
    }

    /**
     * create() calls this with R.style.UIAlertView as the theme.
     */
    public UIAlertView3(Context context, int theme) {
        super(context, theme);
    }

    public Builder getBuilder() {
        return builder;
    }

    /**
     * Settings stay in plain fields until create() applies them, so changing them afterwards does
     * not alter a built dialog; the edit field is the exception, kept live in text.
     */
    public static class Builder {
        private Context context;
        private LayoutInflater inflater;
        /**
         * Bound in create() to the field behind the message id; each create() call rebinds it to
         * the newest dialog's field.
         */
        private EditText text;//内容编辑

        /**
         * A null listener means create() leaves that button with no click handler and its layout
         * label.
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
         * Resource overloads resolve text immediately via the context; an invalid id throws
         * Resources.NotFoundException at this point.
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
         * Label and listener are overwritten together; only the last call takes effect.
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
         * Setting a non-null listener here puts create() into single-button mode.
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

        /**
         * Returns an empty string before create() has run, because text is still null; afterwards
         * it returns the field's current contents. For example, a user typing "abc" yields "abc"
         * when a button listener calls this.
         */
        public String getText(){
            return text != null ? text.getText().toString() : "";
        }

        public UIAlertView3 create() {
            final UIAlertView3 dialog = new UIAlertView3(context, R.style.UIAlertView);
            dialog.builder = this;
            // Returning true for the back key consumes it so the dialog stays open; any other key
            // returns false.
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

            // Inflated without a parent, so the explicit MATCH_PARENT by WRAP_CONTENT params
            // supply the size.
            View layout = inflater.inflate(R.layout.layout_ui_alert_view3, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(false);

            // The message view is cast to EditText, so the layout must use an editable view for
            // this id or the cast throws ClassCastException.
            text = (EditText) layout.findViewById(R.id.textView_UIAlertView_message);
            // Runs even when message is null; TextView.setText treats null as empty, so the field
            // simply starts blank.
            text.setText(message);
            // An empty title removes both the title view and the divider via GONE.
            if (!CheckEmptyUtils.isEmpty(title)) {
				((TextView) layout.findViewById(R.id.textView_UIAlertView_Title))
						.setText(title);
			}else{
				((TextView) layout.findViewById(R.id.textView_UIAlertView_Title))
						.setVisibility(View.GONE);
                layout.findViewById(R.id.textView_UIAlertView_Line).setVisibility(View.GONE);
			}

            // Single mode shows the lone button and hides the two-button row; the positive and
            // negative handlers are still attached to their hidden buttons.
            if (listener_single != null) {
                layout.findViewById(R.id.button_UIAlertView_single).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.linearLayout_UIAlertView_defaultChoose).setVisibility(View.GONE);

                layout.findViewById(R.id.button_UIAlertView_single).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses BUTTON_POSITIVE, the value the positive button also sends, so
                        // listeners cannot tell the two apart by which.
                        listener_single.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
                if (!CheckEmptyUtils.isEmpty(str_single)) {
                    ((Button) layout.findViewById(R.id.button_UIAlertView_single)).setText(str_single);
                }
            }else{
                // In default mode the two-button row is shown even if neither listener was set.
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

            // setContentView empties the content area before adding the layout, so the view
            // attached earlier appears only once.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

    }
}

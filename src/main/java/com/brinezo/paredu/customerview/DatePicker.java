/*
 * Shows a date chooser at the bottom of the screen whose title echoes the selected day in
 * year-month-day form and which offers no day after today. The Builder inflates the layout in its
 * constructor and records the button listeners. create() attaches the buttons, starts the picker
 * at the current date and returns the dialog. The picker and calendar getters return null until
 * create() has run. A private helper can recolor the picker's divider lines through reflection.
 */
package com.brinezo.paredu.customerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brinezo.paredu.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

public class DatePicker extends Dialog {

    public DatePicker(Context context) {
        super(context);
    }

    public DatePicker(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private LayoutInflater inflater;
        private DatePicker dialog;
        private View layout;
        private android.widget.DatePicker datePicker;
        private Calendar calendar;
        /**
         * The positive listener has to be set before create(); otherwise the positive button gets
         * no click handler.
         */
        private DialogInterface.OnClickListener positiveButtonClickListener, clearButtonClickListener;

        public Builder(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new DatePicker(context, R.style.AlertDialog_Share);
            layout = inflater.inflate(R.layout.layout_date_picker, null);
        }

        public android.widget.DatePicker getDatePicker() {
            return datePicker;
        }

        /**
         * Holds the moment create() ran, not the date the user picked; read the picker to get the
         * user's choice.
         */
        public Calendar getCalendar() {
            return calendar;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener onClickListener) {
            this.positiveButtonClickListener = onClickListener;
            return this;
        }

        public Builder setClearButton(DialogInterface.OnClickListener onClickListener) {
            this.clearButtonClickListener = onClickListener;
            return this;
        }

        public DatePicker create() {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The positive button only passes BUTTON_POSITIVE to the listener; it does not close
            // the dialog.
            if (positiveButtonClickListener != null) {
                layout.findViewById(R.id.button_datapicker_positive).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            // The negative button dismisses the dialog whether or not any listener was set.
            layout.findViewById(R.id.button_datapicker_negitive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The current time drives both the first title and the latest date that can be chosen;
            // MONTH counts from 0, so the title adds 1, and March shows as 2 + 1 = 3.
            calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            ((TextView) layout.findViewById(R.id.textview_datapicker_title)).setText(calendar.get(Calendar.YEAR) + "年 " + (calendar.get(Calendar.MONTH) + 1) + "月 " + calendar.get(Calendar.DAY_OF_MONTH) + "日");
            datePicker = (android.widget.DatePicker) layout.findViewById(R.id.datepicker_datapicker_picker);
            // Caps selection at this instant, so later dates cannot be chosen.
            datePicker.setMaxDate(calendar.getTimeInMillis());
            // init sets the starting date and installs a listener that rewrites the title on every
            // change, in the same format as the first title.
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new android.widget.DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    ((TextView) layout.findViewById(R.id.textview_datapicker_title)).setText(year + "年 " + (monthOfYear + 1) + "月 " + dayOfMonth + "日");
                }
            });
            // Keeps focus away from the inner pickers, so their number fields do not take focus.
            datePicker.setDescendantFocusability(android.widget.DatePicker.FOCUS_BLOCK_DESCENDANTS);
            // Sizes the root to the display's width in pixels, with the height following the
            // content.
            layout.findViewById(R.id.linearlayout_datapicker_all).setLayoutParams(new FrameLayout.LayoutParams(display.getWidth(), FrameLayout.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.ActionSheet_animation);
            return dialog;
        }
    }

    //修改分割线颜色
    private static void setDatePickerDividerColor(android.widget.DatePicker datePicker, Context context) {
        // Relies on the spinner-mode view tree: the first child's first child holds one
        // NumberPicker per field; any other tree makes these casts throw.
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
        // 获取 mSpinners，其子项为各个 NumberPicker
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
            // Searches NumberPicker's declared fields for the divider drawable and replaces it
            // with a ColorDrawable of colorPrimary; errors are only printed, and the search stops
            // at the first match.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, new ColorDrawable(context.getResources().getColor(R.color.colorPrimary)));// 设置分割线的颜色值
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }

            }
        }
    }
}

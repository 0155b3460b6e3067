/*
 * Builds a dialog anchored to the bottom of the screen, holding a stack of option rows and a
 * separate cancel button, and reports each tap to one listener by index. The Builder creates the
 * dialog and inflates its layout as soon as it is constructed. Setter calls only record text,
 * colors, sizes and spacing in fields. create() then applies all of them to the views and returns
 * the dialog. Option rows are numbered from zero in the order they were added, and the cancel
 * button reports -1; no tap dismisses the dialog, so the listener has to do that.
 */
package com.brinezo.paredu.customerview;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinezo.paredu.R;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class ActionSheet extends Dialog {

    /**
     * Base for the ids of option views: row i gets id 101 + i, and the click handler subtracts 101
     * again, so the listener receives i.
     */
    private static final int CANCEL_BUTTON_ID = 100;

    public ActionSheet(Context context) {
        super(context);
    }

    public ActionSheet(Context context, int theme) {
        super(context, theme);
    }

    public interface ActionSheetListener {
        void onItemClicked(ActionSheet actionSheet, int which);
    }

    public static class ActionSheetItem {
        public String text;

        /**
         * A color resource id, not a color value; create() and addItem() resolve it through
         * getColor, and the constructor defaults it to black.
         */
        public int textColor;

        public ActionSheetItem(String text) {
            this.text = text;
            textColor = android.R.color.black;
        }
    }


    /**
     * Setters only store values in fields; nothing reaches the views until create() runs.
     */
    public static class Builder {

        private Context context;
        private LayoutInflater inflater;
        private WindowManager windowManager;
        private Display display;
        /**
         * The click handlers read this field when a tap happens, not when create() runs, so a
         * listener set after create() still receives clicks.
         */
        private ActionSheetListener sheetListener;

        /**
         * 构造
         */
        public Builder(Context c) {
            this.context = c;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            display = windowManager.getDefaultDisplay();
            // The dialog and its layout exist from construction on, and create() fills this same
            // instance, so one Builder yields one dialog.
            actionSheet = new ActionSheet(context, R.style.UIAlertView);
            layout = inflater.inflate(R.layout.layout_ui_action_sheet, null);
            actionSheetPadding = 0;
            cancelButtonMarginTop = 0;
            cancelableOnTouchOutside = true;
            actionSheet.getWindow().setGravity(Gravity.BOTTOM);
            actionSheet.getWindow().setWindowAnimations(R.style.ActionSheet_animation);
        }

        private ActionSheet actionSheet;
        private View layout;
        private Button button_cancel;
        private LinearLayout layout_itemPanel;
        private ActionSheetItem cancel;
        /**
         * Zero, the default, or any negative value means 14sp is used when the views are built.
         */
        private int textSize;
        /**
         * Raw pixels with no dp conversion; applied to all four sides, and only when greater than
         * zero.
         */
        private int actionSheetPadding;
        /**
         * Raw pixels with no dp conversion, applied only when greater than zero.
         */
        private int cancelButtonMarginTop;
        private boolean cancelableOnTouchOutside;
        /**
         * Created by the first addActionOtherOperation call; it stays null if no option is added,
         * and create() then adds no rows.
         */
        private List<ActionSheetItem> items;

        /**
         * 设置取消按钮的文本
         */
        public Builder setActionText_cancel(String text) {
            cancel = new ActionSheetItem(text);
            return this;
        }

        /**
         * 设置取消按钮的文本
         */
        public Builder setActionText_cancel(@StringRes int res_text) {
            cancel = new ActionSheetItem(context.getResources().getString(res_text));
            return this;
        }

        /**
         * 设置取消按钮的文本和文本颜色
         */
        public Builder setActionText_cancel(String text, @ColorRes int textColor) {
            cancel = new ActionSheetItem(text);
            cancel.textColor = textColor;
            return this;
        }

        /**
         * 设置取消按钮的文本和文本颜色
         */
        public Builder setActionText_cancel(@StringRes int res_text, @ColorRes int textColor) {
            cancel = new ActionSheetItem(context.getResources().getString(res_text));
            cancel.textColor = textColor;
            return this;
        }

        /**
         * 添加其他操作
         */
        public Builder addActionOtherOperation(String text) {
            if (items == null) {
                items = new ArrayList<ActionSheetItem>();
            }
            items.add(new ActionSheetItem(text));
            return this;
        }

        /**
         * 添加其他操作
         */
        public Builder addActionOtherOperation(@StringRes int res_text) {
            if (items == null) {
                items = new ArrayList<ActionSheetItem>();
            }
            items.add(new ActionSheetItem(context.getResources().getString(res_text)));
            return this;
        }

        /**
         * 添加其他操作
         */
        public Builder addActionOtherOperation(String text, @ColorRes int textColor) {
            if (items == null) {
                items = new ArrayList<ActionSheetItem>();
            }
            ActionSheetItem actionSheetItem = new ActionSheetItem(text);
            actionSheetItem.textColor = textColor;
            items.add(actionSheetItem);
            return this;
        }

        /**
         * 添加其他操作
         */
        public Builder addActionOtherOperation(@StringRes int res_text, @ColorRes int textColor) {
            if (items == null) {
                items = new ArrayList<ActionSheetItem>();
            }
            ActionSheetItem actionSheetItem = new ActionSheetItem(context.getResources().getString(res_text));
            actionSheetItem.textColor = textColor;
            items.add(actionSheetItem);
            return this;
        }

        /**
         * 设置Item文本大小
         *
         * @param sp 以sp为单位
         */
        public Builder setActionTextSize(int sp) {
            textSize = sp;
            return this;
        }

        /**
         * 设置actionsheet的padding
         */
        public Builder setActionSheetPadding(int padding) {
            actionSheetPadding = padding;
            return this;
        }

        /**
         * 设置cancel按钮离上面按钮的距离
         */
        public Builder setActionCancelMarginTop(int padding) {
            cancelButtonMarginTop = padding;
            return this;
        }

        /**
         * 按下ActionSheet处理的回调
         */
        public Builder setActionClickListener(ActionSheetListener listener) {
            sheetListener = listener;
            return this;
        }

        /**
         * 是否可以在触摸在外面让ActionSheet消失，false不消失，true消失
         */
        public Builder setActionCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public ActionSheet create() {
            // Stretches the sheet to the full display width in pixels so it spans the bottom edge.
            layout.setMinimumWidth(display.getWidth());
            button_cancel = (Button) layout.findViewById(R.id.button_UIActionSheet_cancel);
            layout_itemPanel = (LinearLayout) layout.findViewById(R.id.linearLayout_UIActionSheet_panel);
            //设置取消按钮
            if (cancel != null) {
                button_cancel.setText(cancel.text);
                button_cancel.setTextColor(context.getResources().getColor(cancel.textColor));
            }
            //设置按钮Item文本大小
            if (textSize > 0) {
                button_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            } else {
                button_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            }
            //设置操作监听器
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sheetListener != null) {
                        sheetListener.onItemClicked(actionSheet, -1);
                    }
                }
            });
            //设置取消按钮与上面按钮的间距
            if (cancelButtonMarginTop > 0) {
                // The cast requires the button to sit inside a LinearLayout in the inflated
                // layout; the margin is taken as pixels.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button_cancel.getLayoutParams();
                layoutParams.topMargin = (cancelButtonMarginTop);
                button_cancel.setLayoutParams(layoutParams);
            }
            if (!CheckEmptyUtils.isEmpty(items)) {
                // Backgrounds are chosen by position so the rows form one group: a lone row gets
                // the single shape; otherwise the first row gets top, the last gets bottom and any
                // others get middle, so three items get top, middle, bottom.
                if (items.size() == 1) {
                    addItem(CANCEL_BUTTON_ID + 1, items.get(0), R.drawable.style_background_ui_action_sheet_single);
                } else {
                    for (int i = 0; i < items.size(); i++) {
                        if (i == 0) {
                            addItem(CANCEL_BUTTON_ID + 1 + i, items.get(i), R.drawable.style_background_ui_action_sheet_top);
                        } else if (i == items.size() - 1) {
                            addItem(CANCEL_BUTTON_ID + 1 + i, items.get(i), R.drawable.style_background_ui_action_sheet_bottom);
                        } else {
                            addItem(CANCEL_BUTTON_ID + 1 + i, items.get(i), R.drawable.style_background_ui_action_sheet_middle);
                        }
                    }
                }
            }
            actionSheet.setContentView(layout);
            // The flag is passed to setCancelable, which on Android also controls whether the back
            // key closes the dialog.
            actionSheet.setCancelable(cancelableOnTouchOutside);
            // Makes the root as wide as its parent and only as tall as its content.
            layout.findViewById(R.id.linearLayout_UIActionSheet_root).setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            if (actionSheetPadding > 0) {
                layout.setPadding(actionSheetPadding, actionSheetPadding, actionSheetPadding, actionSheetPadding);
            }
            return actionSheet;
        }

        /**
         * 系统网linearLayout_panel中添加item
         */
        private void addItem(int action, ActionSheetItem item, int drawableId) {
            final int itemID = action;
            final TextView textView = new TextView(context);
            textView.setId(action);
            textView.setText(item.text);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(context.getResources().getColor(item.textColor));
            if (textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sheetListener != null) {
                        // Recovers the zero-based position: id 103 gives 103 - 100 - 1 = 2, the
                        // third item added.
                        sheetListener.onItemClicked(actionSheet, itemID - CANCEL_BUTTON_ID - 1);
                    }
                }
            });
            textView.setBackgroundResource(drawableId);
            LinearLayout.LayoutParams layoutParam = createLayoutParam();
            textView.setLayoutParams(layoutParam);
            layout_itemPanel.addView(textView);

        }

        /**
         * 创建相关的样式
         */
        private LinearLayout.LayoutParams createLayoutParam() {
            // Every row is 46dp high, converted to pixels for the current screen.
            return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(46));
        }

        /**
         * 把dp值转换过px
         */
        private int dp2px(int dpValue) {
            // applyDimension scales by display density and the cast truncates, so 46dp at density
            // 1.5 gives 69px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
        }

    }
}

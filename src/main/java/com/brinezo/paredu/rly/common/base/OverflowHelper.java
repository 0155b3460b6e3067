/*
 * Shows a menu in a popup below an anchor view. The constructor puts a list backed by an
 * OverflowAdapter inside a focusable popup. Callers then set the items and a click listener, and
 * showAsDropDown, isOverflowShowing and dismiss drive the popup.
 */
package com.brinezo.paredu.rly.common.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * 下拉菜单：在一个控件下方弹出菜单项列表
 */
public class OverflowHelper {

    private final PopupWindow mPopupWindow;
    private final ListView mListView;
    private final OverflowAdapter mAdapter;

    public OverflowHelper(final Context context) {
        mAdapter = new OverflowAdapter(context);
        mListView = new ListView(context);
        mListView.setAdapter(mAdapter);
        // 150 dp converted to pixels for the current screen density; the height wraps the list.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150,
                context.getResources().getDisplayMetrics());
        // The final true makes the popup focusable, so it receives touches and the back key.
        mPopupWindow = new PopupWindow(mListView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Gives the popup an opaque white background behind the rows.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        mPopupWindow.setOutsideTouchable(true);
        // 菜单关闭后恢复窗口的透明度（打开菜单时界面变暗）
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Only an Activity has a window to restore, so other contexts change nothing on
                // dismiss; alpha 1 means fully opaque.
                if (context instanceof Activity) {
                    WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                    lp.alpha = 1f;
                    ((Activity) context).getWindow().setAttributes(lp);
                }
            }
        });
    }

    public void setOverflowItems(OverflowAdapter.OverflowItem[] items) {
        mAdapter.setItems(items);
    }

    public void setOnOverflowItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void showAsDropDown(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
    }

    public boolean isOverflowShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}

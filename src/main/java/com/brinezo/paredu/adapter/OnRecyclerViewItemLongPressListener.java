/*
 * Callback invoked with the long-pressed row view and its list position.
 */
package com.brinezo.paredu.adapter;

import android.view.View;

public interface OnRecyclerViewItemLongPressListener {
    void onItemLongPress(View view, int position);
}

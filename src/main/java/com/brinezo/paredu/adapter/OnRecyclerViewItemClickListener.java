/*
 * Callback invoked with the clicked row view and its list position.
 */
package com.brinezo.paredu.adapter;

import android.view.View;

public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position);
}

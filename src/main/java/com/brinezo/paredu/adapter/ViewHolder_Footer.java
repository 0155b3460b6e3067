/*
 * Holds the load-more footer row: a loading text and a CircularProgressView spinner from the
 * third-party cpv library.
 */
package com.brinezo.paredu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.brinezo.paredu.R;

/**
 * 加载更多
 */
class ViewHolder_Footer extends RecyclerView.ViewHolder {

    TextView textView_loading;
    CircularProgressView progressBar_wait;

    public ViewHolder_Footer(View itemView) {
        super(itemView);
        textView_loading = (TextView) itemView.findViewById(R.id.textView_footer_paginate_wait);
        // The cast requires the layout to use CircularProgressView for this id.
        progressBar_wait = (CircularProgressView) itemView.findViewById(R.id.progressBar_footer_paginate_wait);
    }
}

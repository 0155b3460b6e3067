/*
 * Connects Activity_PurchaseHistory to its layout. bind looks up the header, the record list and
 * the no-data image by id, casts each one and stores it in the activity's field. unbind sets those
 * three fields back to null.
 */
package com.brinezo.paredu.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.brinezo.paredu.R;

public class Activity_PurchaseHistory$$ViewBinder<T extends Activity_PurchaseHistory> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// ButterKnife treats each of these views as required. The quoted description is the name
		// it puts in its error message if the view is missing or has the wrong type.
		view = finder.findRequiredView(source, R.id.headerView_purchaseHistory, "field 'headerView'");
		target.headerView = finder.castView(view, R.id.headerView_purchaseHistory, "field 'headerView'");
		view = finder.findRequiredView(source, R.id.recyclerView_purchaseHistory_recordList, "field 'recyclerView_history'");
		target.recyclerView_history = finder.castView(view, R.id.recyclerView_purchaseHistory_recordList, "field 'recyclerView_history'");
		view = finder.findRequiredView(source, R.id.imageView_purchaseHistory_noData, "field 'imageView_noData'");
		target.imageView_noData = finder.castView(view, R.id.imageView_purchaseHistory_noData, "field 'imageView_noData'");
	}

	@Override public void unbind(T target) {
		target.headerView = null;
		target.recyclerView_history = null;
		target.imageView_noData = null;
	}
}

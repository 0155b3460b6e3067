/*
 * Connects Activity_Questionnaire to its layout. bind looks up the header, the questionnaire list
 * and the no-data image by id, casts each one and assigns it to the activity's field. unbind sets
 * those fields back to null.
 */
package com.brinezo.paredu.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.brinezo.paredu.R;

public class Activity_Questionnaire$$ViewBinder<T extends Activity_Questionnaire> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each view is required, and the quoted text names the field in ButterKnife's error if the
		// lookup or the cast fails.
		view = finder.findRequiredView(source, R.id.headerView_questionnaire, "field 'headerView'");
		target.headerView = finder.castView(view, R.id.headerView_questionnaire, "field 'headerView'");
		view = finder.findRequiredView(source, R.id.recyclerView_questionnaire_list, "field 'recyclerView_questionnaire_list'");
		target.recyclerView_questionnaire_list = finder.castView(view, R.id.recyclerView_questionnaire_list, "field 'recyclerView_questionnaire_list'");
		view = finder.findRequiredView(source, R.id.imageView_questionnaire_noData, "field 'noData'");
		target.noData = finder.castView(view, R.id.imageView_questionnaire_noData, "field 'noData'");
	}

	@Override public void unbind(T target) {
		target.headerView = null;
		target.recyclerView_questionnaire_list = null;
		target.noData = null;
	}
}

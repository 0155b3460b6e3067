/*
 * Binds the single text view of the specialist introduction layout to the fragment's description
 * field with ButterKnife's Finder. The view is looked up as required, and unbind clears the field
 * when the view is torn down.
 */
package com.brinezo.paredu.fragment.specialist;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinezo.paredu.R;

public class Fragment_Specialist_Introduce$$ViewBinder<T extends Fragment_Specialist_Introduce> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textView_fragment_specialist_introduce_specialistIntro, "field 'textView_descrition'");
        target.textView_descrition = finder.castView(view, R.id.textView_fragment_specialist_introduce_specialistIntro, "field 'textView_descrition'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the field drops the fragment's hold on the view.
        target.textView_descrition = null;
    }
}

/*
 * Connects Fragment_Specialist_Appointments to its layout: bind looks up the no-data image and the
 * appointment list by id and assigns them to the fragment's fields, and unbind clears both fields
 * again.
 */
package com.brinezo.paredu.fragment.specialist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brinezo.paredu.R;

public class Fragment_Specialist_Appointments$$ViewBinder<T extends Fragment_Specialist_Appointments> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is missing from the
        // layout, so a mismatched layout is reported at bind time.
        view = finder.findRequiredView(source, R.id.imageView_fragment_specialist_appointments_noData, "field 'imageView_noData'");
        target.imageView_noData = finder.castView(view, R.id.imageView_fragment_specialist_appointments_noData, "field 'imageView_noData'");
        view = finder.findRequiredView(source, R.id.recyclerView_fragment_specialist_appointments_appointmentsList, "field 'recyclerView_appointmentInfo'");
        target.recyclerView_appointmentInfo = finder.castView(view, R.id.recyclerView_fragment_specialist_appointments_appointmentsList, "field 'recyclerView_appointmentInfo'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields lets the fragment drop its references to the views of a layout that
        // is going away.
        target.imageView_noData = null;
        target.recyclerView_appointmentInfo = null;
    }
}

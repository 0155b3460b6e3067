/*
 * Shows the description of the specialist held by the host activity in a single text view. The
 * specialist is read from the activity in onCreate, and onCreateView binds the view and then fills
 * in the text. If binding or filling in fails, the error is logged and the host activity is
 * closed.
 */
package com.brinezo.paredu.fragment.specialist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.specialist.Activity_SpecialistDetail;
import com.brinezo.paredu.bean.SpecialistInfo;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;

public class Fragment_Specialist_Introduce extends Fragment {
    private View view_fragment;
    private Activity_SpecialistDetail context;
    private SpecialistInfo specialistInfo;
    @Bind(R.id.textView_fragment_specialist_introduce_specialistIntro)
    TextView textView_descrition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an Activity_SpecialistDetail, or this cast throws when the fragment is
        // created.
        context = (Activity_SpecialistDetail) getActivity();
        specialistInfo = context.getSpecialistInfo();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view_fragment = inflater.inflate(R.layout.fragment_specialist_introduce, container, false);
        try {
            // Binding has to happen before initControls, which writes to the bound text view.
            ButterKnife.bind(this, view_fragment);
            initControls();
        } catch (Exception ex) {
            Logger.e(ex, "onCreateView_failed.");
            context.finish();
        }
        return view_fragment;
    }

    private void initControls(){
        // With no specialist, or an empty description, the text view keeps the text from its
        // layout.
        if(specialistInfo != null && !CheckEmptyUtils.isEmpty(specialistInfo.getDescription())){
            textView_descrition.setText(specialistInfo.getDescription());
        }
    }
}

/*
 * Caches the views of one specialist appointment row: start and end time, current number and total
 * count text, a RoundCornerProgressBar, a status image, the root layout and one more text view.
 * All are found by id once in the constructor and read by an adapter in this package through
 * package-private fields.
 */
package com.brinezo.paredu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.brinezo.paredu.R;

class ViewHolder_SpecialistAppointment extends RecyclerView.ViewHolder {

    public ViewHolder_SpecialistAppointment(View itemView) {
        super(itemView);
        textView_startTime = (TextView) itemView.findViewById(R.id.textView_item_specialist_appointment_startTime);
        textView_endTime = (TextView) itemView.findViewById(R.id.textView_item_specialist_appointment_endTime);
        textView_currentNum = (TextView) itemView.findViewById(R.id.textView_item_specialist_appointment_currentNum);
        textView_numCount = (TextView) itemView.findViewById(R.id.textView_item_specialist_appointment_numCount);
        // The progress bar class comes from the roundcornerprogressbar library, and the cast fails
        // if the layout puts a different bar class under this id.
        progressBar = (RoundCornerProgressBar) itemView.findViewById(R.id.progressBar_item_specialist_appointment);
        imageView_status = (ImageView) itemView.findViewById(R.id.imageView_item_specialist_appointment_status);
        layout_root = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_item_specialist_appointment_root);
        textsp=(TextView) itemView.findViewById(R.id.textView_item_specialist_appointment_sp);
    }

    TextView textView_startTime;
    TextView textView_endTime;
    TextView textView_currentNum;
    TextView textView_numCount;
    RoundCornerProgressBar progressBar;
    ImageView imageView_status;
    RelativeLayout layout_root;
    TextView textsp;
}

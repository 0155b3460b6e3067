/*
 * Holds the views of a consultation order row: status, time, name, start and end times, type and
 * avatar, plus three LinearLayout groups of action texts. The digit in each name pairs texts with
 * a group. Group 1 holds the away and pay texts, group 2 a contact-customer text, and group 3
 * refund and contact-customer texts. The holder only finds views; deciding which group shows is
 * left to the code that binds it.
 */
package com.brinezo.paredu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinezo.paredu.R;

class ViewHolder_MyConsulting extends RecyclerView.ViewHolder{

    /**
     * Group 2 and group 3 each have their own contact-customer TextView, so a listener set on one
     * does not reach the other.
     */
    TextView textView_MyAdvice_status, textView_MyAdvice_time, textView_MyAdvice_name,textView_MyAdvice_startTime,
            textView_MyAdvice_endTime,textView_MyAdvice_type,textView_MyAdvice_1_away,
            textView_MyAdvice_1_pay,textView_MyAdvice_2_contact_customer,textView_MyAdvice_3_apply_for_refund,
            textView_MyAdvice_3_contact_customer;
    ImageView imageView_myAdvice_avatar;
    /**
     * Numbered to match the action texts in the fields above.
     */
    LinearLayout linearLayout_myAdvice_1,linearLayout_myAdvice_2,linearLayout_myAdvice_3;
    /**
     * Resolves all 15 views once; any id missing from the layout leaves its field null.
     */
    public ViewHolder_MyConsulting(View itemView) {
        super(itemView);
        textView_MyAdvice_status=(TextView)itemView.findViewById(R.id.textView_MyAdvice_status);
        textView_MyAdvice_time=(TextView)itemView.findViewById(R.id.textView_MyAdvice_time);
        textView_MyAdvice_name=(TextView)itemView.findViewById(R.id.textView_MyAdvice_name);
        imageView_myAdvice_avatar=(ImageView) itemView.findViewById(R.id.imageView_myAdvice_avatar);
        textView_MyAdvice_startTime=(TextView)itemView.findViewById(R.id.textView_MyAdvice_startTime);
        textView_MyAdvice_endTime=(TextView)itemView.findViewById(R.id.textView_MyAdvice_endTime);
        textView_MyAdvice_type=(TextView)itemView.findViewById(R.id.textView_MyAdvice_type);
        textView_MyAdvice_1_away=(TextView)itemView.findViewById(R.id.textView_MyAdvice_1_away);
        textView_MyAdvice_1_pay=(TextView) itemView.findViewById(R.id.textView_MyAdvice_1_pay);
        textView_MyAdvice_2_contact_customer=(TextView) itemView.findViewById(R.id.textView_MyAdvice_2_contact_customer);
        textView_MyAdvice_3_apply_for_refund=(TextView) itemView.findViewById(R.id.textView_MyAdvice_3_apply_for_refund);
        textView_MyAdvice_3_contact_customer=(TextView) itemView.findViewById(R.id.textView_MyAdvice_3_contact_customer);
        linearLayout_myAdvice_1=(LinearLayout) itemView.findViewById(R.id.linearLayout_myAdvice_1);
        linearLayout_myAdvice_2=(LinearLayout) itemView.findViewById(R.id.linearLayout_myAdvice_2);
        linearLayout_myAdvice_3=(LinearLayout) itemView.findViewById(R.id.linearLayout_myAdvice_3);
    }
}

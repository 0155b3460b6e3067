/*
 * Binds QuestionnaireOptions to the same choose-row layout and single-choice behaviour used for
 * question options, showing each option's name. The first four positions get the A to D radio
 * images. Each option's checked flag drives the selected state of its title and image. A click
 * unchecks every option in the list, checks the tapped one and passes the position to the
 * listener. No notify is sent here, so the listener has to refresh the rows for the new selection
 * to show.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.QuestionnaireOptions;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;

import java.util.List;

public class Adapter_QuestionnaireOption extends RecyclerView.Adapter<ViewHolder_Question> {

    private Context context;

    private LayoutInflater inflater;

    private List<QuestionnaireOptions> mListData;

    private OnRecyclerViewItemClickListener listener;

    public Adapter_QuestionnaireOption(Context context, List<QuestionnaireOptions> mListData) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mListData = mListData;
    }

    /**
     * The listener is read at bind time, so rows bound before this call stay without a click
     * handler until they are bound again.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        listener = onRecyclerViewItemClickListener;
    }

    //创建
    @Override
    public ViewHolder_Question onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.linearlayout_question_item_choose, parent, false);
        ViewHolder_Question holder = new ViewHolder_Question(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder_Question holder, final int position) {
        // The position is stored in the click handler, so any change to the list needs a notify
        // that rebinds the rows.
        final QuestionnaireOptions option = mListData.get(position);

        // 设置不同选项的图片
        switch (position) {
            case 0:
                holder.imageView_question_choose_type.setImageResource(R.drawable.style_custom_radio_btn_a);
                break;
            case 1:
                holder.imageView_question_choose_type.setImageResource(R.drawable.style_custom_radio_btn_b);
                break;
            case 2:
                holder.imageView_question_choose_type.setImageResource(R.drawable.style_custom_radio_btn_c);
                break;
            case 3:
                holder.imageView_question_choose_type.setImageResource(R.drawable.style_custom_radio_btn_d);
                break;
            // A fifth or later option gets no letter image here and keeps the drawable its view
            // already had.
            default:
                break;
        }
        // 设置选项是否选中
        holder.textView_question_choose_title.setSelected(option.isChecked());
        holder.imageView_question_choose_type.setSelected(option.isChecked());
        // 设置选项的内容
        holder.textView_question_choose_title.setText(option.getOptionName());

        // 设置选项被点击的监听
        if (null != listener) {

            holder.relativeLayout_question_item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 首先，我的想法是，首先将所有的选项全部设置为false，然后再将点选项设置成true
                    for (QuestionnaireOptions opt : mListData) {
                        // Resetting every flag before setting the tapped one keeps a single
                        // checked option across the whole list.
                        opt.setChecked(false);
                    }

                    option.setChecked(true);

                    listener.onItemClick(v, position);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return !CheckEmptyUtils.isEmpty(mListData) ? mListData.size() : 0;
    }

    /**
     * The new list reference replaces the old one, and every row is redrawn. An empty or null list
     * shows no rows.
     */
    public void setDataListAndNotify(List<QuestionnaireOptions> mListData) {
        this.mListData = mListData;
        notifyDataSetChanged();
    }
}

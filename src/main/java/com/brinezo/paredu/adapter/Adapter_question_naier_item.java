/*
 * Binds questionnaire entries to rows through BaseQuickAdapter, which inflates the item layout and
 * calls convert for each item. Each row shows the questionnaire name as its title and gets one of
 * four background images, chosen from the row's layout position.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.Questionnaire;

import java.util.List;

public class Adapter_question_naier_item extends BaseQuickAdapter<Questionnaire>{
    private Context context;
    public Adapter_question_naier_item(Context context, List<Questionnaire> mListData) {
        // The base adapter receives the row layout and the data list here and inflates that layout
        // for every row it binds.
        super(R.layout.layout_item_question_naier, mListData);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Questionnaire questionnaire) {
        baseViewHolder.setText(R.id.textView_item_question_title,questionnaire.getQuestionnaireName());
        // Red is the starting background; the type checks below do not change it.
        int bg = R.drawable.icon_questionnaire_red;
        if("0".equals(questionnaire.getQuestionnaireType())){

        }
        if("1".equals(questionnaire.getQuestionnaireType())){

        }
        if("2".equals(questionnaire.getQuestionnaireType())){

        }
        if("3".equals(questionnaire.getQuestionnaireType())){

        }
        // cycle through the background images by row position
        switch (baseViewHolder.getLayoutPosition() % 4){
            case 0:
                bg = R.drawable.icon_questionnaire_red;
                break;
            case 1:
                bg = R.drawable.icon_questionnaire_b;
                break;
            case 2:
                bg = R.drawable.icon_questionnaire_g;
                break;
            case 3:
                bg = R.drawable.icon_questionnaire_h;
                break;
            // Not reached, as the position is taken modulo four; the red default would stay.
            // The colours repeat red, b, g, h every four rows.
            default:
                break;
        }

        baseViewHolder.setText(R.id.textView_item_question_title,questionnaire.getQuestionnaireName());
        // For example, layout position 6 gives 6 % 4 = 2 and uses icon_questionnaire_g, while
        // position 8 gives 0 and goes back to red.
        baseViewHolder.setBackgroundRes(R.id.imageView_item_question_img,bg);
    }
}

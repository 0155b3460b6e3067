/*
 * Loads a questionnaire's items for the id passed in the intent, shows them one at a time, records
 * the user's answers and submits them. The items sit in list, and index picks the one on screen;
 * the arrow buttons move index and call initItem, which shows either the option list or the text
 * box. The text watcher and the option click listener both write the answer into list.get(index).
 * The submit action checks that every item is answered, builds a map of item id to answer, and
 * sends it through onSubmit. A successful submit posts an AfterBettering event and closes the
 * screen.
 */
package com.brinezo.paredu.activity.mine.efficiency;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.brinezo.paredu.R;
import com.brinezo.paredu.adapter.Adapter_QuestionnaireOption;
import com.brinezo.paredu.adapter.OnRecyclerViewItemClickListener;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.QuestionnaireItem;
import com.brinezo.paredu.bean.QuestionnaireOptions;
import com.brinezo.paredu.bean.event.AfterBettering;
import com.brinezo.paredu.bean.json.Response_Fall;
import com.brinezo.paredu.bean.json.Response_Single;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state is list (the fetched items), index (the 0-based item on screen) and listOption (the
 * adapter's backing list); every listener reads or writes list.get(index), so index must stay
 * within 0 to list.size()-1 while list is non-empty.
 */
public class Activity_Efficiency extends Activity_Base {

    @Bind(R.id.headerView_question_choose)
    HeaderView headerView_question_choose;

    @Bind(R.id.linearLayout_question_text)
    LinearLayout linearLayout_question_text;
    @Bind(R.id.linearLayout_question_choose)
    LinearLayout linearLayout_question_choose;

    @Bind(R.id.editText_efficiency_answer_text)
    EditText editText_efficiency_answer_text;

    @Bind(R.id.textView_question_right)
    TextView floatingActionButton_question_right;
    @Bind(R.id.textView_question_left)
    TextView floatingActionButton_question_left;

    @Bind(R.id.recyclerView_question_option_lists)
    RecyclerView recyclerView_question_option_lists;
    @Bind(R.id.textView_question_efficiency_title)
    TextView textView_question_efficiency_title;
    /**
     * Questionnaire id from the intent extra "id", used to fetch the items and again as the
     * questionnaire argument when submitting.
     */
    private String id;
    private List<QuestionnaireItem> list = new ArrayList<>();
    private int index = 0;
    private Adapter_QuestionnaireOption questionOption;
    private List<QuestionnaireOptions> listOption = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The steps run in this order because ButterKnife.bind needs the content view, the
        // listeners need the bound fields, and questionOption must exist before the fetch callback
        // shows an item. Any exception during setup prints its trace and closes the screen.
        try {
            setContentView(R.layout.activity_efficiency);
            ButterKnife.bind(this);
            initIntentValue();
            initHeaderView();
            initViews();
            initRecyclerView();
            initQuestion();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void initViews() {
        floatingActionButton_question_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckEmptyUtils.isEmpty(list)) {
                    // At the last item index stays the same but the item is still redrawn; with 5
                    // items and index 4, a click keeps index 4.
                    if (index < list.size() - 1) {
                        index = index + 1;
                    }
                    initItem();
                }
            }
        });
        floatingActionButton_question_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckEmptyUtils.isEmpty(list)) {
                    // Mirrors the forward button: at index 0 the click only redraws the first
                    // item.
                    if (index != 0) {
                        index = index - 1;
                    }
                    initItem();
                }

            }
        });
        /**
         * 监听文本输入框发生变化，并对用户答案进行保存
         */
        editText_efficiency_answer_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // index is changed before initItem calls setText, so the watcher fires for the
                // newly shown item and writes that item's own answer back to it; no text lands on
                // the item just left.
                if (!CheckEmptyUtils.isEmpty(list)) {
                    list.get(index).setAnswer(editText_efficiency_answer_text.getText().toString());
                }
            }
        });
    }

    private void initIntentValue() {
        id = getIntent().getStringExtra("id");
        // finish() does not return from onCreate, so the remaining setup steps still run after it.
        if (CheckEmptyUtils.isEmpty(id)) {
            finish();
        }
    }

    private void initQuestion() {
        // Without a connection nothing is requested and no message is shown; with one, the item
        // list is fetched asynchronously.
        if (NetworkUtils.isConnected(this)) {
            Call<Response_Fall<QuestionnaireItem>> call_coursesLearn = getRequestService().getQItemList(id);
            call_coursesLearn.enqueue(new Callback<Response_Fall<QuestionnaireItem>>() {
                @Override
                public void onResponse(Call<Response_Fall<QuestionnaireItem>> call, Response<Response_Fall<QuestionnaireItem>> response) {
                    if (response.isSuccessful() && response.body().isSuccess() && response.body().getData() != null) {
                        // Clearing before adding lets a retry replace the earlier items instead of
                        // appending to them; initItem then shows the item at the current index.
                        list.clear();
                        list.addAll(response.body().getData());
                        initItem();
                    } else {
                        CommonMethod.showSnackBar(Activity_Efficiency.this, R.id.coordinatorLayout_question_snackBarSpace, "大王叫我巡山~", Snackbar.LENGTH_LONG);
                    }

                }

                @Override
                public void onFailure(Call<Response_Fall<QuestionnaireItem>> call, Throwable t) {
                    // The snackbar's action retries the whole fetch by calling initQuestion again.
                    CommonMethod.showSnackBar_noServiceWork(Activity_Efficiency.this, R.id.coordinatorLayout_question_snackBarSpace, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initQuestion();
                        }
                    });
                }
            });
        }
    }

    private void initHeaderView() {
        headerView_question_choose.setTitle(getString(R.string.Questionnaire));

        headerView_question_choose.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while isConnecting() is true or when CommonMethod reports a fast
                // repeated click.
                if (isConnecting() || CommonMethod.isFastDoubleClick()) {
                    return;
                }
                finish();
            }
        });

        headerView_question_choose.setOnOperationTextClickListener("提交", new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // With an empty list the submit button does nothing.
                if (!CheckEmptyUtils.isEmpty(list)) {
                    // isAll ends true only if every item has a non-empty answer, because the loop
                    // stops at the first empty one; with three items and the second unanswered,
                    // item 1 sets true and item 2 sets false and breaks.
                    boolean isAll = false;
                    for (int i = 0; i < list.size(); i++) {
                        QuestionnaireItem question = list.get(i);
                        if (CheckEmptyUtils.isEmpty(question.getAnswer())) {
                            isAll = false;
                            break;
                        } else {
                            isAll = true;
                        }
                    }
                    Map<String, String> map = new HashMap<>();
                    if (isAll) {
                        // The map is keyed by item id, so two items with the same id keep only the
                        // later answer; Gson writes it as a JSON object from id to answer.
                        for (QuestionnaireItem m : list) {
                            map.put(m.getId(), m.getAnswer());
                        }
                        onSubmit(new Gson().toJson(map, HashMap.class));
                    } else {
                        CommonMethod.showSnackBar(Activity_Efficiency.this, R.id.coordinatorLayout_question_snackBarSpace, "您还没有答完全部题目", Snackbar.LENGTH_LONG);
                    }
                }
            }
        });
    }

    /**
     * 初始化要显示的题目
     */
    private void initItem() {
        if (!CheckEmptyUtils.isEmpty(list)) {
            // Arrow visibility is updated first so it matches the new index.
            changeFloatButton();
            QuestionnaireItem option = list.get(index);
            // Titles are numbered from 1, so index 0 shows "1、" followed by the item name.
            textView_question_efficiency_title.setText((index + 1) + "、" + option.getItemName());
            // Item type 1 shows the option list filled with this item's options; any other type
            // shows the text box filled with the stored answer.
            if (option.getItemType() == 1) {
                linearLayout_question_choose.setVisibility(View.VISIBLE);
                linearLayout_question_text.setVisibility(View.GONE);
                questionOption.setDataListAndNotify(option.getQuestionnaireOptions());
            } else {
                linearLayout_question_choose.setVisibility(View.GONE);
                linearLayout_question_text.setVisibility(View.VISIBLE);
                editText_efficiency_answer_text.setText(option.getAnswer());
            }
        }
    }

    /**
     * 处理浮空按钮的隐藏与显示
     */
    public void changeFloatButton() {
        if (!CheckEmptyUtils.isEmpty(list)) {
            // Each arrow is hidden at its end of the list and its background swapped: with 3
            // items, index 0 hides the left arrow, index 2 hides the right one, and index 1 shows
            // both.
            if (index <= 0) {
                floatingActionButton_question_left.setBackground(getResources().getDrawable(R.drawable.imageview_click_selector_no));
                floatingActionButton_question_left.setVisibility(View.GONE);
            } else {
                floatingActionButton_question_left.setBackground(getResources().getDrawable(R.drawable.imageview_click_selector));
                floatingActionButton_question_left.setVisibility(View.VISIBLE);
            }
            if (index >= list.size() - 1) {
                floatingActionButton_question_right.setBackground(getResources().getDrawable(R.drawable.imageview_click_selector_no));
                floatingActionButton_question_right.setVisibility(View.GONE);
            } else {
                floatingActionButton_question_right.setBackground(getResources().getDrawable(R.drawable.imageview_click_selector));
                floatingActionButton_question_right.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化选择题选项
     */
    public void initRecyclerView() {
        //设置RecyclerView 布局
        recyclerView_question_option_lists.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));

        //设置RecyclerView 默认动画
        recyclerView_question_option_lists.setItemAnimator(new DefaultItemAnimator());

        // The adapter starts with the empty listOption, and initItem hands it each choice item's
        // options later.
        questionOption = new Adapter_QuestionnaireOption(this, listOption);

        recyclerView_question_option_lists.setAdapter(questionOption);

        questionOption.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions 0, 1, 2 and 3 map to the letters A, B, C and D; any other position
                // keeps the default "A".
                String answer = "A";
                switch (position) {
                    case 0:
                        answer = "A";
                        break;
                    case 1:
                        answer = "B";
                        break;
                    case 2:
                        answer = "C";
                        break;
                    case 3:
                        answer = "D";
                        break;
                }
                // The letter is stored on the item on screen, and the adapter is redrawn so the
                // choice shows.
                list.get(index).setAnswer(answer);
                questionOption.notifyDataSetChanged();
            }
        });
    }

    /**
     * 提交提问卷
     * @param answers 题目编号与答案的JSON字符串
     */
    public void onSubmit(final String answers) {
        // As with fetching, no connection means no request and no feedback.
        if (NetworkUtils.isConnected(this)) {
            showProgressBar("提交中");
            // Sends the current user's id, the answer JSON, the questionnaire id and the constant
            // 1; the progress bar shown above is hidden in both callbacks.
            Call<Response_Single<String>> call_coursesLearn = getRequestService().recordQuestionnaireAnswer(getApplicationMine().currentUser.getId(), answers, id, 1);
            call_coursesLearn.enqueue(new Callback<Response_Single<String>>() {
                @Override
                public void onResponse(Call<Response_Single<String>> call, Response<Response_Single<String>> response) {
                    hideProgressBar();
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        showAlertDialog("感谢您的参与！", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After the user confirms the dialog, an AfterBettering event goes
                                // to the default EventBus before the screen closes, so subscribers
                                // learn of the submission.
                                EventBus.getDefault().post(new AfterBettering());
                                finish();
                            }
                        });
                    } else {
                        // HTTP error responses carry no body
                        String message = response.body() != null ? response.body().getMessage() : response.message();
                        CommonMethod.showSnackBar(Activity_Efficiency.this, R.id.coordinatorLayout_question_snackBarSpace, message, Snackbar.LENGTH_LONG);
                    }

                }

                @Override
                public void onFailure(Call<Response_Single<String>> call, Throwable t) {
                    hideProgressBar();
                    CommonMethod.showSnackBar_noServiceWork(Activity_Efficiency.this, R.id.coordinatorLayout_question_snackBarSpace, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retrying resends the JSON string captured at the first attempt, not
                            // answers edited since.
                            onSubmit(answers);
                        }
                    });
                }
            });
        }
    }
}

/*
 * Shows a lesson's questions one at a time, keeps the user's answers in memory and submits them.
 * onCreate binds the views, reads courseId and lessonId from the intent, and wires the header, the
 * arrows, the answer field and the option list. It then fetches the questions with Retrofit. Each
 * screen update goes through initItem, which renders list.get(index) as a choice or text question
 * and refreshes the arrows. Answers are written straight onto the Question objects in list, and
 * the header's submit action turns them into a JSON map that onSubmit sends.
 */
package com.brinezo.paredu.activity.course.efficiency;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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
import com.brinezo.paredu.adapter.Adapter_QuestionOption;
import com.brinezo.paredu.adapter.OnRecyclerViewItemClickListener;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.Question;
import com.brinezo.paredu.bean.QuestionOption;
import com.brinezo.paredu.bean.json.Response_Fall;
import com.brinezo.paredu.bean.json.Response_Single;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Efficiency extends Activity_Base
{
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
     * Questions of the current lesson, replaced as a whole when loading succeeds and empty until
     * then; the arrow, text and submit handlers check for emptiness first.
     */
    private List<Question> list = new ArrayList<>();

    /**
     * Position in list of the question on screen. The arrow handlers keep it between 0 and
     * list.size() - 1, and it is not reset when list is reloaded.
     */
    private int index = 0;

    /**
     * Handed to the adapter at construction; later option data reaches the adapter through
     * setDataListAndNotify instead.
     */
    private List<QuestionOption> listOption = new ArrayList<>();
    private Adapter_QuestionOption questionOption;

    private String courseId;
    private String lessonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before any init step touches them, and initRecyclerView must create
        // the adapter that initItem uses once questions arrive. Any exception during setup prints
        // its trace and closes the activity.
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

    /**
     * 初始化
     */
    private void initViews() {
        floatingActionButton_question_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward only while a later question exists; at index 2 of 3 questions,
                // index stays 2 and initItem just redraws the same question.
                if (!CheckEmptyUtils.isEmpty(list)) {
                    //设置右边
                    if (index < list.size() - 1)
                        index = index + 1;
                    initItem();
                }
            }
        });
        floatingActionButton_question_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckEmptyUtils.isEmpty(list)) {
                    // Mirrors the right arrow: index never drops below 0, and the screen is
                    // redrawn either way.
                    if (index != 0)
                        index = index - 1;
                    initItem();
                }
            }
        });
        editText_efficiency_answer_text.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Copies the whole field text onto the current question on every edit, so
                        // no confirm step is needed. initItem's setText also fires this, writing
                        // the displayed text back onto the same question.
                        if (!CheckEmptyUtils.isEmpty(list)) {

                            list.get(index).setAnswer(editText_efficiency_answer_text.getText().toString());
                        }
                    }
                });
    }

    /**
     * 初始化传值
     */
    private void initIntentValue() {
        courseId = getIntent().getStringExtra("courseId");
        lessonId = getIntent().getStringExtra("lessonId");
        if (CheckEmptyUtils.isEmpty(courseId))
            finish();
    }

    /**
     * 加载题目
     */
    private void initQuestion() {
        // Requests only when a connection is reported; otherwise nothing is fetched and no message
        // appears.
        if (NetworkUtils.isConnected(this)) {
            showProgressBar("加载中");
            Call<Response_Fall<Question>> call_coursesLearn = getRequestService().giveMeSubject
                    (lessonId, getApplicationMine().currentUser.getId());
            call_coursesLearn.enqueue(new Callback<Response_Fall<Question>>() {
                @Override
                public void onResponse(Call<Response_Fall<Question>> call, Response<Response_Fall<Question>> response) {
                    hideProgressBar();
                    // Replaces list only when the HTTP status, the body's success flag and
                    // non-null data all hold. Any other reply leaves list unchanged and shows a
                    // snackbar.
                    if (response.isSuccessful() && response.body().isSuccess() && response.body().getData() != null) {
                        list.clear();
                        list.addAll(response.body().getData());
                        initItem();

                    } else {
                        CommonMethod.showSnackBar(Activity_Efficiency.this, R.id.coordinatorLayout_question_snackBarSpace, "大王叫我巡山~", Snackbar.LENGTH_LONG);
                    }
                }

                @Override
                public void onFailure(Call<Response_Fall<Question>> call, Throwable t) {
                    hideProgressBar();
                    // The snackbar action calls initQuestion again, which repeats the connectivity
                    // check and the request.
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

    /**
     * 顶层标题初始化
     */
    private void initHeaderView() {
        headerView_question_choose.setTitle(getString(R.string.CourseQuestion));
        headerView_question_choose.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Closes the screen only when isConnecting() and CommonMethod.isFastDoubleClick()
                // both return false.
                if (!isConnecting() && !CommonMethod.isFastDoubleClick())
                    finish();
            }
        });
        headerView_question_choose.setOnOperationTextClickListener("提交", new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // isAll ends true only if the loop passes every question; the first answer that
                // CheckEmptyUtils.isEmpty accepts breaks out with false. If the second of three
                // answers is empty, the loop stops there and the snackbar shows instead of a
                // submission.
                if (!CheckEmptyUtils.isEmpty(list)) {
                    boolean isAll = false;
                    //先判断，是否每道题都已作答
                    for (int i = 0; i < list.size(); i++) {
                        Question question = list.get(i);
                        if (CheckEmptyUtils.isEmpty(question.getAnswer())) {
                            isAll = false;
                            break;
                        } else
                            isAll = true;
                    }
                    // Keys are question ids and values are their answers, so two questions sharing
                    // an id keep only the later answer. Gson writes the map as one JSON object,
                    // such as {"q1":"A","q2":"text"}.
                    Map<String, String> map = new HashMap<>();
                    if (isAll) {
                        for (Question m : list) {
                            map.put(m.getId(), m.getAnswer());
                        }
                        onSubmit(new Gson().toJson(map, HashMap.class));
                    } else
                        CommonMethod.showSnackBar(Activity_Efficiency.this, R.id.coordinatorLayout_question_snackBarSpace, "您还没有答完全部题目", Snackbar.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * 填充内容
     */
    private void initItem() {
        if (!CheckEmptyUtils.isEmpty(list)) {
            changeFloatButton();
            Question option = list.get(index);
            textView_question_efficiency_title.setText((index + 1) + "、" + option.getTitle());
            // Type "1" marks a choice question, shown as the option list. Any other type, null
            // included, gets the free-text field prefilled with the stored answer.
            if ("1".equals(option.getType())) {
                linearLayout_question_choose.setVisibility(View.VISIBLE);
                linearLayout_question_text.setVisibility(View.GONE);
                //选择题
                questionOption.setDataListAndNotify(option.getItems());
            } else {
                linearLayout_question_choose.setVisibility(View.GONE);
                linearLayout_question_text.setVisibility(View.VISIBLE);
                //简答
                editText_efficiency_answer_text.setText(option.getAnswer());
            }
        }
    }

    /**
     * 改变float按钮的状态
     */
    public void changeFloatButton() {
        if (!CheckEmptyUtils.isEmpty(list)) {
            // Hides an arrow at either end of the list. With 3 questions, index 0 hides only the
            // left arrow and index 2 only the right; with a single question, both are hidden.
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
     * 初始化 recyclerView
     */
    public void initRecyclerView() {
        recyclerView_question_option_lists.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_question_option_lists.setItemAnimator(new DefaultItemAnimator());

        // The adapter starts with the empty listOption, and initItem later swaps in each choice
        // question's items.
        questionOption = new Adapter_QuestionOption(this, listOption);
        recyclerView_question_option_lists.setAdapter(questionOption);

        questionOption.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Maps the clicked row to a letter: 0 to A, 1 to B, 2 to C and 3 to D, while any
                // other position keeps the default A.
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
                // Stores the letter on the question at index and redraws every row of the option
                // list.
                list.get(index).setAnswer(answer);
                questionOption.notifyDataSetChanged();

            }
        });
    }

    /**
     * Sends the JSON answer map with the signed-in user, lesson and course. On success, a dialog
     * shows QuestionTips formatted with the returned data, and confirming it closes the activity.
     * On failure, the snackbar action resends the same answers string; offline, nothing is sent.
     */
    public void onSubmit(final String answers) {
        if (NetworkUtils.isConnected(this)) {
            showProgressBar("提交中");
            Call<Response_Single<String>> call_coursesLearn = getRequestService().submitAnswers
                    (getApplicationMine().currentUser.getId(), answers, lessonId, courseId);
            call_coursesLearn.enqueue(new Callback<Response_Single<String>>() {
                @Override
                public void onResponse(Call<Response_Single<String>> call, Response<Response_Single<String>> response) {
                    hideProgressBar();
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        showAlertDialog(getString(R.string.QuestionTips, response.body().getData()), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                    } else {
                        // an unsuccessful HTTP response carries no body
                        String message = response.body() != null ? response.body().getMessage() : "大王叫我巡山~";
                        CommonMethod.showSnackBar(Activity_Efficiency.this, R.id.coordinatorLayout_question_snackBarSpace, message, Snackbar.LENGTH_LONG);
                    }
                }

                @Override
                public void onFailure(Call<Response_Single<String>> call, Throwable t) {
                    hideProgressBar();
                    CommonMethod.showSnackBar_noServiceWork(Activity_Efficiency.this, R.id.coordinatorLayout_question_snackBarSpace, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onSubmit(answers);
                        }
                    });
                }
            });
        }
    }
}

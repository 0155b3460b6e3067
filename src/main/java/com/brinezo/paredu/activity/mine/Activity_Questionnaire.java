/*
 * Fetches the current user's questionnaires from the server and shows them in a list. Tapping an
 * item opens Activity_Efficiency for that questionnaire. The screen subscribes to the default
 * EventBus for its whole life, and an AfterBettering event makes it fetch the list again. Every
 * reply replaces the whole list. A server or network failure empties it, shows the no-data image
 * and offers a retry.
 */
package com.brinezo.paredu.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.mine.efficiency.Activity_Efficiency;
import com.brinezo.paredu.adapter.Adapter_question_naier_item;
import com.brinezo.paredu.adapter.DividerItemDecoration;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.Questionnaire;
import com.brinezo.paredu.bean.event.AfterBettering;
import com.brinezo.paredu.bean.json.Response_Fall;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.utils.assit.IntentUtil;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Questionnaire extends Activity_Base {


    /**
     * These fields are package-visible so the binder can assign them.
     */
    @Bind(R.id.headerView_questionnaire)
    HeaderView headerView;
    @Bind(R.id.recyclerView_questionnaire_list)
    RecyclerView recyclerView_questionnaire_list;
    @Bind(R.id.imageView_questionnaire_noData)
    ImageView noData;

    /**
     * Created in initRecyclerView before the first request, so the reply callbacks can notify it
     * without a null check.
     */
    Adapter_question_naier_item adapter_question_naier_item;

    /**
     * Never reassigned: it is cleared and refilled in place because the adapter holds this same
     * list.
     */
    List<Questionnaire> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire);
        try {
            ButterKnife.bind(this);
            // Registered before the first request so that a reload event can't be missed.
            // onDestroy undoes this.
            EventBus.getDefault().register(this);
            initHeaderView();
            initView();
            // Must run before sendRequest_doQuestion, because the reply callbacks use the adapter
            // and the list.
            initRecyclerView();
            // The argument is only carried along to the retry actions and doesn't change the
            // request.
            sendRequest_doQuestion(0);
        } catch (Exception ex) {
            Logger.e(ex, "onCreate_failed.");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the bus stops holding and calling this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView_questionnaire_list.setLayoutManager(layoutManager);
        recyclerView_questionnaire_list.setItemAnimator(new DefaultItemAnimator());
        recyclerView_questionnaire_list.addItemDecoration(new DividerItemDecoration(this, 1));
        adapter_question_naier_item = new Adapter_question_naier_item(this, list);
        recyclerView_questionnaire_list.setAdapter(adapter_question_naier_item);
        adapter_question_naier_item.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                IntentUtil.startActivityWithOperation(Activity_Questionnaire.this, Activity_Efficiency.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        intent.putExtra("id", list.get(position).getId());
                    }
                });
            }
        });
    }

    private void sendRequest_doQuestion(final int forWhat) {
        // When offline, only a snackbar is shown. The current list and image stay as they are and
        // no retry is offered.
        if (!NetworkUtils.isConnected(this))
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_questionnaire_snackBarSpace);
        else if (!isConnecting()) {
            setConnecting(true);
            showProgressBar(getResources().getString(R.string.searching));
            Call<Response_Fall<Questionnaire>> call = getRequestService().getQuestionnaireList(getApplicationMine().currentUser.getId());
            call.enqueue(new Callback<Response_Fall<Questionnaire>>() {
                @Override
                public void onResponse(Call<Response_Fall<Questionnaire>> call, Response<Response_Fall<Questionnaire>> response) {
                    hideProgressBar();
                    setConnecting(false);
                    // An HTTP error, a missing body or a failed flag all empty the list, show the
                    // no-data image and offer a retry with the same argument.
                    if (!response.isSuccessful() || response.body() == null || !response.body().isSuccess()) {
                        list.clear();
                        adapter_question_naier_item.notifyDataSetChanged();
                        noData.setVisibility(View.VISIBLE);
                        CommonMethod.showSnackBar_noServiceWork(Activity_Questionnaire.this, R.id.coordinatorLayout_questionnaire_snackBarSpace, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendRequest_doQuestion(forWhat);
                            }
                        });
                    } else {
                        // On success the server's data replaces the list and the no-data image is
                        // hidden.
                        list.clear();
                        list.addAll(response.body().getData());
                        adapter_question_naier_item.notifyDataSetChanged();
                        noData.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<Response_Fall<Questionnaire>> call, Throwable t) {
                    // A network failure gets the same handling as a server failure: empty list,
                    // image shown, retry offered.
                    hideProgressBar();
                    setConnecting(false);
                    list.clear();
                    adapter_question_naier_item.notifyDataSetChanged();
                    noData.setVisibility(View.VISIBLE);
                    CommonMethod.showSnackBar_noServiceWork(Activity_Questionnaire.this, R.id.coordinatorLayout_questionnaire_snackBarSpace, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_doQuestion(forWhat);
                        }
                    });
                }
            });
        }
    }

    private void initView() {

    }

    private void initHeaderView() {
        headerView.setTitle(R.string.questionnaire);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while the request is running or on rapid repeat taps.
                if (isConnecting() || CommonMethod.isFastDoubleClick())
                    return;
                finish();
            }
        });
    }

    /**
     * EventBus finds this method by its name and runs it on the main thread, so it can touch
     * views. It reloads the list after an AfterBettering event is posted.
     */
    public void onEventMainThread(AfterBettering event) {
        sendRequest_doQuestion(0);
    }
}

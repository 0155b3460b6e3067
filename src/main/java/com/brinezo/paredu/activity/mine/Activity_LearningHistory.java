/*
 * Shows the current user's learning history as a paged list. onCreate requests the first page, and
 * the first successful non-empty reply builds the adapter over list_learningHistory. It also
 * installs pull-to-refresh, which asks for page 1 again, and load more, which asks for the next
 * page. Each reply replaces or extends the shared list and switches between the list and a no-data
 * image. loadDataComplete then ends the matching refresh or load-more animation. currentPage moves
 * before each request and goes back when the request fails.
 */
package com.brinezo.paredu.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.course.Activity_Course_Play;
import com.brinezo.paredu.adapter.Adapter_RecyclerView_LearningHistory;
import com.brinezo.paredu.adapter.OnRecyclerViewItemClickListener;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.CourseInfo;
import com.brinezo.paredu.bean.LearningHistory;
import com.brinezo.paredu.bean.json.Response_GetLearningHistory;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.IntentUtil;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_LearningHistory extends Activity_Base {

    @Bind(R.id.headerView_learningHistory)
    HeaderView headerView;

    @Bind(R.id.recyclerView_learningHistory_consultingList)
    XRecyclerView recyclerView_history;

    @Bind(R.id.imageView_learningHistory_noData)
    ImageView imageView_noData;

    private Adapter_RecyclerView_LearningHistory adapter;

    /**
     * Created on the first successful reply and then changed in place, since the adapter is built
     * over this same list instance.
     */
    private List<LearningHistory> list_learningHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_history);
        try {
            ButterKnife.bind(this);
            initHeaderView();
            // forWhat -1 marks the first load: it is neither refresh (0) nor load more (1). So
            // currentPage goes from 0 to 1, and loadDataComplete only refreshes the adapter.
            sendRequest_getHistoryInfo(true, -1);
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    private void initHeaderView() {
        headerView.setTitle(R.string.learningHistory);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while a request is in flight or on a fast second tap.
                if (!isConnecting() && !CommonMethod.isFastDoubleClick())
                    finish();
            }
        });
    }

    private int pageSize = 10;
    /**
     * Page of the last accepted reply; 0 before any load, and pages count from 1.
     */
    private int currentPage = 0;

    private void sendRequest_getHistoryInfo(final boolean isFirstTime, final int forWhat) {
        // No request means no page change; loadDataComplete still stops any refresh or load-more
        // animation.
        if (!NetworkUtils.isConnected(this)) {
            loadDataComplete(forWhat);
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_learningHistory_snackBarSpace);
            return;
        }
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.gettingInfo));

        // The page moves before the call and is restored on failure. For example, from page 2 a
        // load more asks for page 3 and a failure sets it back to 2; a refresh asks for page 1 and
        // a failure restores 2.
        final int previousPage = currentPage;
        if (forWhat == 0) {
            currentPage = 1;
        } else {
            ++currentPage;
        }

        Call<Response_GetLearningHistory> call_getHistory = getRequestService().getLearningHistory(
                getApplicationMine().currentUser.getId(), currentPage, pageSize);
        call_getHistory.enqueue(new Callback<Response_GetLearningHistory>() {
            @Override
            public void onResponse(Call<Response_GetLearningHistory> call, Response<Response_GetLearningHistory> response) {
                hideProgressBar();
                setConnecting(false);
                // The rollback covers an HTTP error, a missing body and a failure flag, before the
                // reply is handled.
                if (!response.isSuccessful() || response.body() == null || !response.body().isSuccess())
                    currentPage = previousPage;
                dealWith_getHistoryBack(response, isFirstTime, forWhat);
            }

            @Override
            public void onFailure(Call<Response_GetLearningHistory> call, Throwable t) {
                hideProgressBar();
                setConnecting(false);
                currentPage = previousPage;
                loadDataComplete(forWhat);
                CommonMethod.showSnackBar_noServiceWork(Activity_LearningHistory.this, R.id.coordinatorLayout_learningHistory_snackBarSpace, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Because currentPage was restored, the retry asks for the same page
                        // again.
                        sendRequest_getHistoryInfo(isFirstTime, forWhat);
                    }
                });
            }
        });
    }

    private void dealWith_getHistoryBack(Response<Response_GetLearningHistory> response, final boolean isFirstTime, final int forWhat) {
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccess()) {
                if (list_learningHistory == null)
                    list_learningHistory = new ArrayList<>();
                // A refresh clears the list so page 1 replaces what is shown; load more appends to
                // it.
                if (forWhat == 0)
                    list_learningHistory.clear();
                list_learningHistory.addAll(response.body().getData());
                // Emptiness is judged on the merged list, so an empty further page still leaves
                // earlier items on screen.
                if (CheckEmptyUtils.isEmpty(list_learningHistory)) {
                    imageView_noData.setVisibility(View.VISIBLE);
                    recyclerView_history.setVisibility(View.GONE);
                    loadDataComplete(forWhat);
                    return;
                }
                imageView_noData.setVisibility(View.GONE);
                recyclerView_history.setVisibility(View.VISIBLE);
                // On the first load the adapter is built over the list and the method returns;
                // there is no animation to stop for forWhat -1.
                if (isFirstTime) {
                    initRecyclerView();
                    return;
                }
            } else {
                // A failure flag with a good HTTP status only shows a message, with no retry.
                CommonMethod.showSnackBar_getInfoFailed(this, R.id.coordinatorLayout_learningHistory_snackBarSpace);
            }
        } else {
            // An HTTP error offers a retry with the same arguments.
            CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_learningHistory_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_getHistoryInfo(isFirstTime, forWhat);
                }
            });
        }
        loadDataComplete(forWhat);
    }

    private void initRecyclerView() {
        recyclerView_history.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_history.setItemAnimator(new DefaultItemAnimator());
        adapter = new Adapter_RecyclerView_LearningHistory(this, list_learningHistory);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Opening a course is blocked while a request is in flight. Position is used as an
                // index into the shared list, and the course id, as a string, is sent with the
                // course name as a JSON "course" extra.
                if (!isConnecting() && !CommonMethod.isFastDoubleClick()) {
                    IntentUtil.startActivityWithOperation(Activity_LearningHistory.this, Activity_Course_Play.class,
                            new IntentUtil.IntentOperation() {
                                @Override
                                public void operate(Intent intent) {
                                    CourseInfo courseInfo = new CourseInfo();
                                    courseInfo.setId("" + list_learningHistory.get(position).getCourseId());
                                    courseInfo.setCourseName(list_learningHistory.get(position).getCourseName());
                                    intent.putExtra("course", new Gson().toJson(courseInfo, CourseInfo.class));
                                }
                            });
                }
            }
        });
        recyclerView_history.setAdapter(adapter);
        recyclerView_history.setArrowImageView(R.drawable.arrow_drop);
        // 刷新与加载更多所用的进度动画样式
        recyclerView_history.setRefreshProgressStyle(25);
        recyclerView_history.setLaodingMoreProgressStyle(25);
        recyclerView_history.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1 and load more asks for the next page;
                // isFirstTime false keeps the existing adapter.
                sendRequest_getHistoryInfo(false, 0);
            }

            @Override
            public void onLoadMore() {
                sendRequest_getHistoryInfo(false, 1);
            }
        });
    }

    /**
     * Refreshes the adapter when it exists and stops the animation that forWhat names; -1 stops
     * neither.
     */
    private void loadDataComplete(int forWhat) {
        if (adapter != null) adapter.notifyDataSetChanged();
        if (forWhat == 0)
            recyclerView_history.refreshComplete();
        else if (forWhat == 1)
            recyclerView_history.loadMoreComplete();
    }
}

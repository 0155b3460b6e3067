/*
 * Shows the comments on one news item, named by the "id" extra, with pull to refresh from a
 * SwipeRefreshLayout and load more when a scroll nears the end. sendRequest_getEvaluationInfo
 * moves currentPage before it sends, and the failure paths step it back. dealWith_getEvaluate
 * builds the views on the first answer and otherwise hands the data to loadDataComplete, which
 * resets or extends the adapter. isRefreshing and isLoadingMore stop the two kinds of request from
 * overlapping. The activity registers with EventBus in onCreate and unregisters in onDestroy. An
 * AfterEvaluate event reloads page 1, and a Zan_Course event sends a like for one comment.
 */
package com.brinezo.paredu.activity.information;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_Evaluate;
import com.brinezo.paredu.activity.Activity_Login;
import com.brinezo.paredu.adapter.Adapter_Comment_Item;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.EvaluationsCourse;
import com.brinezo.paredu.bean.event.AfterEvaluate;
import com.brinezo.paredu.bean.event.Zan_Course;
import com.brinezo.paredu.bean.json.Response_CourseEvaluations;
import com.brinezo.paredu.bean.json.Response_Course_Comment;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.utils.GlideCircleTransformer;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.IntentUtil;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_information_Evaluate extends Activity_Base {
    @Bind(R.id.recyclerView_activity_course_evaluate_evaluateList)
    RecyclerView recyclerView_comment_comment;//资讯的所有评论展示
    @Bind(R.id.swipeRefreshLayout_activity_course_evaluate_refresh)
    SwipeRefreshLayout layout_refresh;
    @Bind(R.id.draweeView_activity_course_evaluate_avatar)
    ImageView imageView_avatar;//用户的头像
    @Bind(R.id.headerView_comment)
    HeaderView headerView_comment;//头部

    private Adapter_Comment_Item adapter;
    /**
     * Stays null until the first successful answer creates it. Only a refresh changes its
     * contents.
     */
    private List<EvaluationsCourse> list_comment;//数据结构
    private int pageSize = 10;//一页需要有多少评论
    private int currentPage = 1;//当前页

    /**
     * Set by the scroll listener before a load more is sent. It is cleared when there is no
     * network, when the request fails, or in loadDataComplete.
     */
    private boolean isLoadingMore = false;
    /**
     * Set by the refresh listener and cleared only in loadDataComplete with forWhat 0.
     */
    private boolean isRefreshing;
    /**
     * The news id, sent with the list request and the like request, and handed to the evaluation
     * screen as "newId".
     */
    private String id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_comment);
            ButterKnife.bind(this);
            // The connecting flag is raised here and in the AfterEvaluate handler. In this class
            // only the like callbacks lower it.
            setConnecting(true);
            initIntentValue();
            initHeaderView();
            initAvatar();
            sendRequest_getEvaluationInfo(true, 0);
            // Registration comes after the first request is queued. An exception in an earlier
            // step skips it and closes the activity.
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.e(ex, "onCreateView_failed.");
            finish();
        }
    }

    /**
     * 获取上一个Activity中传递过来的值
     */
    private void initIntentValue() {
        id = getIntent().getStringExtra("id");
        // finish() only schedules closing. onCreate still goes on to build the header and send the
        // first request with this id.
        if (CheckEmptyUtils.isEmpty(id)) finish();
    }

    /**
     * 设置页面上边的标题
     */
    private void initHeaderView() {
        headerView_comment.setTitle("评论");
        headerView_comment.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /*
     * 跳转到评价页面
     */
    @OnClick(R.id.editText_activity_course_evaluate)
    void onEditText_evaluateClicked(View v) {
        // A fast double click is ignored. A guest gets a snackbar whose action opens the login
        // screen. A logged-in user opens the evaluation screen with fromWhere 2 and the news id.
        if (!CommonMethod.isFastDoubleClick())
            if (getApplicationMine().currentUser == null)//用户未登录
                CommonMethod.showSnackBar(this,R.id.coordinatorLayout_evaluate_snackBarSpace,R.string.notLogin, R.string.goLogin, -2,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IntentUtil.startActivity(Activity_information_Evaluate.this, Activity_Login.class);
                            }
                        });
            else {
                IntentUtil.startActivityWithOperation(Activity_information_Evaluate.this, Activity_Evaluate.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        intent.putExtra("fromWhere", 2);
                        intent.putExtra("newId",id);
                    }
                });

            }
    }

    /*
     * 初始化头像
     */
    private void initAvatar() {
        // The avatar is loaded only for a logged-in user, from the user's image path, cropped to a
        // circle. Otherwise the view keeps whatever image the layout gives it.
        if (getApplicationMine().currentUser != null)
            Glide.with(this)
                    .load("http://res.school-portal.example/paredu_resource/" + getApplicationMine().currentUser.getImgUrl())
                    .placeholder(R.drawable.place_holder_avatar)
                    .centerCrop()
                    .crossFade()
                    .bitmapTransform(new GlideCircleTransformer(this))
                    .into(imageView_avatar);
    }

    /**
     * @param isFirstTime 是否是第一次加载数据
     * @param forWhat     1上拉加载,0下拉刷新
     */
    private void sendRequest_getEvaluationInfo(final boolean isFirstTime, final int forWhat) {
        // Without a network nothing is sent. loadDataComplete is called with forWhat 0 whatever
        // the request was, so the refresh indicator stops.
        if (!NetworkUtils.isConnected(Activity_information_Evaluate.this)) {
            isLoadingMore = false;
            loadDataComplete(0, list_comment);
            CommonMethod.showSnackBar_noNetWork(Activity_information_Evaluate.this, R.id.coordinatorLayout_evaluate_snackBarSpace);
        } else {
            // The page changes before sending. A refresh asks for page 1, and a load more after
            // page 2 asks for page 3.
            if (forWhat == 0) currentPage = 1;
            else currentPage += 1;
            // The user id is sent as an empty string when no user is logged in.
            Call<Response_Course_Comment> call_getComment = getRequestService()
                    .selectNewsComment(id, currentPage, pageSize,getApplicationMine().currentUser != null ? getApplicationMine().currentUser.getId() : "");
            call_getComment.enqueue(new Callback<Response_Course_Comment>() {
                @Override
                public void onResponse(Call<Response_Course_Comment> call, Response<Response_Course_Comment> response) {
                    dealWith_getEvaluate(response, isFirstTime, forWhat);
                }

                @Override
                public void onFailure(Call<Response_Course_Comment> call, Throwable t) {
                    CommonMethod.showSnackBar_noServiceWork(Activity_information_Evaluate.this, R.id.coordinatorLayout_evaluate_snackBarSpace,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendRequest_getEvaluationInfo(isFirstTime, forWhat);
                                }
                            });
                    // On failure a load more steps back one page, so from page 3 it returns to 2
                    // and the next scroll asks for 3 again. Passing forWhat 0 stops the refresh
                    // indicator and clears isRefreshing for either kind of request.
                    isLoadingMore = false;
                    if (forWhat == 1) currentPage -= 1;
                    loadDataComplete(0, list_comment);
                }
            });
        }
    }

    private void dealWith_getEvaluate(Response<Response_Course_Comment> response, boolean isFirstTime, int forWhat) {
        //可以拿到服务器返回过来的数据
        if (response.isSuccessful()) {
            //如果数据解析成功
            if (response.body() != null && response.body().isSuccess()) {
                // Created on the first successful answer.
                if (list_comment == null) list_comment = new ArrayList<>();
                // Only a refresh puts data into list_comment. The data from a load more goes
                // straight to the adapter at the end of this method.
                if (forWhat == 0) {
                    list_comment.clear();
                    list_comment.addAll(response.body().getData());
                }
                //如果是首次展示评论时就需要初始化相关的控件
                if (isFirstTime) {
                    // Each first-time answer builds new views over list_comment and returns before
                    // loadDataComplete. The AfterEvaluate handler also passes isFirstTime, so each
                    // such event adds another scroll listener. isLoadingMore still lets only the
                    // first listener that fires send a request.
                    initSwipeRefresh();
                    initRecyclerView();
                    return;
                }
            } else CommonMethod.showSnackBar_getInfoFailed(Activity_information_Evaluate.this, R.id.coordinatorLayout_evaluate_snackBarSpace);
        } else//服务器端没能正确返回数据
            CommonMethod.showSnackBar_noServiceWork(Activity_information_Evaluate.this, R.id.coordinatorLayout_evaluate_snackBarSpace,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_getEvaluationInfo(isFirstTime, forWhat);
                        }
                    });
        // A load more that got an unsuccessful or missing body returns to the previous page, just
        // as the failure path does.
        if (forWhat == 1 && (response.body() == null || !response.body().isSuccess())) currentPage -= 1;
        // A load more passes only the new page so the adapter can append it. A refresh passes the
        // whole list so the adapter can reset.
        if (forWhat == 1) loadDataComplete(forWhat, response.body() != null ? response.body().getData() : null);
        else loadDataComplete(forWhat, list_comment);
    }

    /*
    * 用户点赞时的数据发送
    */
    private void sendRequest_zan(final EvaluationsCourse evaluationsCourse, final int lineNumber) {
        // A like needs a logged-in user. A guest only gets the login snackbar.
        if (getApplicationMine().currentUser == null)//用户没有登陆,需要登陆后才能点赞
            CommonMethod.showSnackBar(this,R.id.coordinatorLayout_evaluate_snackBarSpace, R.string.notLogin, R.string.goLogin, -2,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtil.startActivity(Activity_information_Evaluate.this, Activity_Login.class);
                        }
                    });
        else {//用户已经登陆
            // Sends the news id, the comment id and the user id. lineNumber is only passed on to
            // the reply handler.
            Call<Response_CourseEvaluations> call_evaluate = getRequestService().markComment4News(id,evaluationsCourse.getId(), getApplicationMine().currentUser.getId());
            call_evaluate.enqueue(new Callback<Response_CourseEvaluations>() {
                @Override
                public void onResponse(Call<Response_CourseEvaluations> call, Response<Response_CourseEvaluations> response) {
                    hideProgressBar();
                    setConnecting(false); //在这里就应该解除正在和服务器链接的标志
                    // Both callbacks hide the progress bar and lower the connecting flag before
                    // handling the result.
                    dealWith_doEvaluate_CourseZanBack(response, lineNumber);
                }

                @Override
                public void onFailure(Call<Response_CourseEvaluations> call, Throwable t) {
                    hideProgressBar();
                    setConnecting(false); //在这里就应该解除正在和服务器链接的标志

                    CommonMethod.showSnackBar_noServiceWork(Activity_information_Evaluate.this, R.id.coordinatorLayout_evaluate_snackBarSpace,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendRequest_zan(evaluationsCourse, lineNumber);
                                }
                            });
                }
            });
        }
    }

    /**
     * Only a successful status with a missing or unsuccessful body shows a message. A failed
     * status shows nothing, and the list is not changed.
     */
    private void dealWith_doEvaluate_CourseZanBack(Response<Response_CourseEvaluations> response, int lineNumber) {
        //可以拿到服务器返回过来的数据
        if (response.isSuccessful())//再判断消息有没有解析成功
            if (response.body() == null || !response.body().isSuccess())
                CommonMethod.showSnackBar_getInfoFailed(this, R.id.coordinatorLayout_evaluate_snackBarSpace);
    }

    /**
     * Both branches leave the adapter untouched when dataSet is empty.
     */
    private void loadDataComplete(int forWhat, List<EvaluationsCourse> dataSet) {
        if (forWhat == 0) {
            isRefreshing = false;
            layout_refresh.setRefreshing(false);
            if (!CheckEmptyUtils.isEmpty(dataSet))
                adapter.resetDataAndNotifyDataSetChanged(dataSet);
        } else if (forWhat == 1) {
            isLoadingMore = false;
            if (!CheckEmptyUtils.isEmpty(dataSet)) adapter.addNewDataAndNotifyItemChanged(dataSet);

        }
    }

    /*
     * 初始化下拉刷新
     */
    private void initSwipeRefresh() {
        layout_refresh.setColorSchemeResources(R.color.colorPrimary);
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a refresh or a load more is running stops the indicator at once and
                // sends nothing.
                if (isLoadingMore || isRefreshing) layout_refresh.setRefreshing(false);
                else {
                    isRefreshing = true;
                    sendRequest_getEvaluationInfo(false, 0);
                }
            }
        });
    }

    /*
     * 初始化评价列表
     */
    private void initRecyclerView() {
        recyclerView_comment_comment.setLayoutManager(new LinearLayoutManager(Activity_information_Evaluate.this, LinearLayoutManager.VERTICAL, false));
        recyclerView_comment_comment.setItemAnimator(new DefaultItemAnimator());
        adapter = new Adapter_Comment_Item(Activity_information_Evaluate.this, list_comment);
        recyclerView_comment_comment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager firstLayoutManager = (LinearLayoutManager) recyclerView_comment_comment.getLayoutManager();
                int lastVisibleItem = firstLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = adapter.getItemCount();
                // For example, with 10 items the load starts once item 8 becomes visible while
                // scrolling down.
                if (lastVisibleItem >= totalItemCount - 2 && dy > 0)//判断是否已经滑动到底部
                    if (!isLoadingMore) {//判定是不是可以加载
                        isLoadingMore = true;
                        sendRequest_getEvaluationInfo(false, 1);
                    }
            }
        });
        recyclerView_comment_comment.setAdapter(adapter);
    }

    /**
     * Sent after a comment is posted. It reloads page 1 with isFirstTime true, which builds the
     * views again.
     */
    public void onEventMainThread(AfterEvaluate afterEvaluate) {
        setConnecting(true);
        sendRequest_getEvaluationInfo(true, 0);
    }

    /**
     * 收到点赞事件时发送点赞请求
     */
    public void onEventMainThread(Zan_Course zan_Course) {
        // An event without a comment is ignored.
        if (zan_Course.getEvaluationsCourse() != null)
            sendRequest_zan(zan_Course.getEvaluationsCourse(), zan_Course.getLineNumber());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}

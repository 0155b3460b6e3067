/*
 * Shows the comments on one blog, chosen by the "id" extra, with swipe-to-refresh,
 * scroll-triggered paging, a way into the comment editor and likes on comments. `onCreate` reads
 * the id, sets up the header and avatar, starts the first load and registers with EventBus.
 * `sendRequest_getEvaluationInfo` enqueues a page request; `dealWith_getEvaluate` builds the list
 * on the first success and otherwise hands data to `loadDataComplete`, which resets or appends in
 * the adapter and clears the `isRefreshing` and `isLoadingMore` flags. An `AfterEvaluate` event
 * reloads from page 1 and a `Zan_Course` event sends a like.
 */
package com.brinezo.paredu.activity.blog;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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

/**
 * 评论
 */
public class Activity_Blog_Evaluate extends Activity_Base {

    @Bind(R.id.headerView_comment)
    HeaderView headerView_comment;

    @Bind(R.id.recyclerView_activity_course_evaluate_evaluateList)
    RecyclerView recyclerView_comment_comment;

    @Bind(R.id.draweeView_activity_course_evaluate_avatar)
    ImageView imageView_avatar;

    @Bind(R.id.editText_activity_course_evaluate)
    EditText editText_evaluate;

    @Bind(R.id.swipeRefreshLayout_activity_course_evaluate_refresh)
    SwipeRefreshLayout layout_refresh;

    /**
     * Holds the page-1 comments from the last refresh; load-more pages are passed straight to the
     * adapter and are not added here.
     */
    private List<EvaluationsCourse> list_comment;

    private int pageSize = 10;
    private int currentPage = 1;

    private String id;

    private Adapter_Comment_Item adapter;
    /**
     * `isRefreshing` and `isLoadingMore` are set when a pull or scroll starts a request and are
     * cleared in `loadDataComplete`; together they keep a refresh and a load-more from
     * overlapping.
     */
    private boolean isRefreshing;
    private boolean isLoadingMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_comment);

            ButterKnife.bind(this);

            // The busy flag is set here; in this class only the like callbacks clear it again.
            setConnecting(true);

            initIntentValue();
            initHeaderView();
            initAvatar();

            sendRequest_getEvaluationInfo(true, 0);

            // Registered after the first load is enqueued and unregistered in `onDestroy`, so the
            // two `onEventMainThread` handlers run only while the screen exists.
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.e(ex, "onCreateView_failed.");
            finish();
        }
    }

    private void initIntentValue() {
        // A missing or empty blog id closes the screen.
        id = this.getIntent().getStringExtra("id");
        if (CheckEmptyUtils.isEmpty(id))
            finish();
    }

    private void initHeaderView() {
        headerView_comment.setTitle("评论");
        headerView_comment.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (!isConnecting() && !CommonMethod.isFastDoubleClick())
                    Activity_Blog_Evaluate.this.finish();
            }
        });

        headerView_comment.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @OnClick(R.id.editText_activity_course_evaluate)
    void onEditText_evaluateClicked(View view) {
        // Guests get an indefinite snackbar with a login action; logged-in users open the comment
        // editor with `fromWhere` 3 and this blog's id.
        if (!CommonMethod.isFastDoubleClick()) {
            if (getApplicationMine().currentUser == null) {
                CommonMethod.showSnackBar(Activity_Blog_Evaluate.this, R.id.coordinatorLayout_courseDetail, R.string.notLogin, R.string.goLogin, Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.startActivity(Activity_Blog_Evaluate.this, Activity_Login.class);
                    }
                });
            } else {
                IntentUtil.startActivityWithOperation(this, Activity_Evaluate.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        intent.putExtra("fromWhere", 3);
                        intent.putExtra("blogId", id);
                    }
                });
            }
        }
    }

    private void initAvatar() {
        // The avatar loads only for a logged-in user, from a base address plus the user's image
        // path, cropped to a circle with a placeholder shown while loading.
        if (getApplicationMine().currentUser != null)
            Glide.with(Activity_Blog_Evaluate.this).load("http://res.site.example/paredu_resource/" + getApplicationMine().currentUser.getImgUrl())
                    .placeholder(R.drawable.place_holder_avatar)
                    .centerCrop()
                    .crossFade()
                    .bitmapTransform(new GlideCircleTransformer(Activity_Blog_Evaluate.this))
                    .into(imageView_avatar);
    }

    private void sendRequest_getEvaluationInfo(final boolean isFirstTime, final int forWhat) {

        // Offline, the pending refresh or load-more is ended (a refresh applies the stored list
        // again) before the snackbar.
        if (!NetworkUtils.isConnected(this)) {
            loadDataComplete(forWhat, forWhat == 0 ? list_comment : null);
            CommonMethod.showSnackBar_noNetWork(Activity_Blog_Evaluate.this, R.id.coordinatorLayout_evaluate_snackBarSpace);
        } else {
            // A refresh always asks for page 1 and a load-more for the next page, e.g. 2 becomes
            // 3.
            if (forWhat == 0)
                currentPage = 1;
            else
                currentPage ++;
            // The request carries the blog id, page and page size, plus the user's id, or an empty
            // string when nobody is logged in.
            Call<Response_Course_Comment> call_getComment =
                    getRequestService().selectBlogCommentById(id, currentPage, pageSize,
                            getApplicationMine().currentUser != null ? getApplicationMine().currentUser.getId() : "");
            call_getComment.enqueue(new Callback<Response_Course_Comment>() {
                @Override
                public void onResponse(Call<Response_Course_Comment> call, Response<Response_Course_Comment> response) {
                    // Any load-more that does not come back successful rolls the page back before
                    // handling, so a retry asks for the same page; a refresh needs no rollback
                    // because it resets to 1.
                    if (forWhat == 1 && !(response.isSuccessful() && response.body() != null && response.body().isSuccess()))
                        currentPage --;
                    dealWith_getEvaluate(response, isFirstTime, forWhat);
                }

                @Override
                public void onFailure(Call<Response_Course_Comment> call, Throwable t) {
                    // The retry repeats the same forWhat; loadDataComplete below ends the matching
                    // refresh or load-more.
                    if (forWhat == 1)
                        currentPage --;
                    CommonMethod.showSnackBar_noServiceWork(Activity_Blog_Evaluate.this, R.id.coordinatorLayout_courseDetail, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_getEvaluationInfo(isFirstTime, forWhat);
                        }
                    });
                    loadDataComplete(forWhat, forWhat == 0 ? list_comment : null);
                }
            });
        }
    }

    private void dealWith_getEvaluate(Response<Response_Course_Comment> response, final boolean isFirstTime, final int forWhat) {
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccess()) {

                // Only a refresh replaces the stored list, clearing it and adding the new page.
                if (list_comment == null)
                    list_comment = new ArrayList<>();
                if (forWhat == 0) {
                    list_comment.clear();
                    list_comment.addAll(response.body().getData());
                }

                // The first success builds the swipe listener and the recycler view from
                // `list_comment` and returns, skipping `loadDataComplete`.
                if (isFirstTime) {
                    initSwipeRefresh();
                    initRecyclerView();
                    return;
                }
            } else
                CommonMethod.showSnackBar_getInfoFailed(Activity_Blog_Evaluate.this, R.id.coordinatorLayout_evaluate_snackBarSpace);
        } else
            CommonMethod.showSnackBar_noServiceWork(Activity_Blog_Evaluate.this, R.id.coordinatorLayout_evaluate_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_getEvaluationInfo(isFirstTime, forWhat);
                }
            });

        // A load-more hands only the new page, or null when there is no body, to be appended; a
        // refresh hands over the whole stored list to reset the adapter. This runs for errors as
        // well, so the pending indicator always ends.
        if (forWhat == 1)
            loadDataComplete(forWhat, response.body() != null ? response.body().getData() : null);
        else
            loadDataComplete(forWhat, list_comment);
    }

    private void sendRequest_zan(final EvaluationsCourse evaluationsCourse, final int lineNumber) {
        // Guests are sent to login; otherwise the like names the blog, the comment and the user.
        // Both callbacks hide the progress bar and clear the busy flag, and a retry repeats the
        // same comment.
        if (getApplicationMine().currentUser == null) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_evaluate_snackBarSpace, R.string.notLogin, R.string.goLogin,
                    Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtil.startActivity(Activity_Blog_Evaluate.this, Activity_Login.class);
                        }
                    });
        } else {
            Call<Response_CourseEvaluations> call_evaluate =
                    getRequestService().markComment4Blog(id, evaluationsCourse.getId(), getApplicationMine().currentUser.getId());
            call_evaluate.enqueue(new Callback<Response_CourseEvaluations>() {
                @Override
                public void onResponse(Call<Response_CourseEvaluations> call, Response<Response_CourseEvaluations> response) {
                    hideProgressBar();
                    setConnecting(false);
                    dealWith_doEvaluate_CourseZanBack(response, lineNumber);
                }

                @Override
                public void onFailure(Call<Response_CourseEvaluations> call, Throwable t) {
                    hideProgressBar();
                    setConnecting(false);
                    CommonMethod.showSnackBar_noServiceWork(Activity_Blog_Evaluate.this, R.id.coordinatorLayout_evaluate_snackBarSpace, new View.OnClickListener() {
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
     * A successful like changes nothing on screen; an HTTP error or a failure reply shows the "get
     * info failed" snackbar.
     */
    private void dealWith_doEvaluate_CourseZanBack(Response<Response_CourseEvaluations> response, int lineNumber) {
        if (response.isSuccessful()) {
            if (response.body() == null || !response.body().isSuccess()) {
                CommonMethod.showSnackBar_getInfoFailed(Activity_Blog_Evaluate.this, R.id.coordinatorLayout_evaluate_snackBarSpace);
                return;
            }
        } else
            CommonMethod.showSnackBar_getInfoFailed(Activity_Blog_Evaluate.this, R.id.coordinatorLayout_evaluate_snackBarSpace);
    }

    /**
     * A refresh stops the spinner and replaces the adapter's data, and a load-more appends to it;
     * in both cases null or empty data leaves the adapter as it is. For example, an offline
     * refresh passes `list_comment`, so the stored comments are shown again.
     */
    private void loadDataComplete(int forWhat, List<EvaluationsCourse> dataSet) {
        if (forWhat == 0) {
            isRefreshing = false;
            layout_refresh.setRefreshing(false);
            if (!CheckEmptyUtils.isEmpty(dataSet))
                adapter.resetDataAndNotifyDataSetChanged(dataSet);
        } else if (forWhat == 1) {
            isLoadingMore = false;
            if (!CheckEmptyUtils.isEmpty(dataSet))
                adapter.addNewDataAndNotifyItemChanged(dataSet);
        }
    }

    private void initSwipeRefresh() {
        layout_refresh.setColorSchemeResources(R.color.colorPrimary);
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a refresh or load-more is still running only hides the spinner the
                // pull just showed.
                if (isLoadingMore || isRefreshing) {
                    layout_refresh.setRefreshing(false);
                    return;
                }
                isRefreshing = true;
                sendRequest_getEvaluationInfo(false, 0);
            }
        });
    }

    private void initRecyclerView() {
        recyclerView_comment_comment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // `DefaultItemAnimator` is referenced by its full name here, although the import above
        // also covers it.
        recyclerView_comment_comment.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());

        adapter = new Adapter_Comment_Item(this, list_comment);
        recyclerView_comment_comment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 显示最后一个可见item的位置
                int lastVisibleItem = ((LinearLayoutManager) recyclerView_comment_comment.getLayoutManager()).findLastVisibleItemPosition();
                // 总的item数
                int totalItemCount = adapter.getItemCount();

                // Loads more when scrolling down with the last visible item within two of the end;
                // e.g. with 10 items, last visible position 8 meets 8 >= 8. The `isLoadingMore`
                // check drops repeat triggers from further scrolling.
                if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    if (isLoadingMore)
                        return;
                    isLoadingMore = true;
                    sendRequest_getEvaluationInfo(false, 1);
                }
            }

        });
        recyclerView_comment_comment.setAdapter(adapter);
    }

    /**
     * After a new comment, reloads page 1 with `isFirstTime` true, so the swipe listener and
     * recycler view are set up again with a new adapter.
     */
    public void onEventMainThread(AfterEvaluate event) {
        setConnecting(true);
        sendRequest_getEvaluationInfo(true, 0);
    }

    /**
     * A like event without a comment is ignored.
     */
    public void onEventMainThread(Zan_Course event) {
        if (event.getEvaluationsCourse() != null)
            sendRequest_zan(event.getEvaluationsCourse(), event.getLineNumber());
    }

    @Override
    public void onDestroy() {
        // Unregisters the EventBus subscription made in `onCreate`.
        super.onDestroy();

        // 解注册
        EventBus.getDefault().unregister(this);
    }
}

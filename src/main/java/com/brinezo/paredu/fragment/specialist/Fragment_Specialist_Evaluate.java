/*
 * Shows a paged list of evaluations for the specialist held by the host activity, with
 * pull-to-refresh, scroll-triggered loading of the next page, an input box that opens the
 * evaluation screen, and the current user's avatar. Every list load goes through
 * sendRequest_getEvaluationInfo with forWhat 0 (reload page 1) or 1 (fetch the next page).
 * dealWith_getEvaluate handles the reply, and loadDataComplete clears the matching in-flight flag
 * and passes data to the adapter. currentPage, isRefreshing and isLoadingMore are shared by these
 * network callbacks and the scroll and refresh listeners. The adapter is created only after the
 * first successful reply. EventBus events posted elsewhere trigger likes, and reloads after an
 * evaluation or a login.
 */
package com.brinezo.paredu.fragment.specialist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_Evaluate;
import com.brinezo.paredu.activity.Activity_Login;
import com.brinezo.paredu.activity.specialist.Activity_SpecialistDetail;
import com.brinezo.paredu.adapter.Adapter_RecyclerView_SpecialistEvaluation;
import com.brinezo.paredu.bean.EvaluationsSpecialist;
import com.brinezo.paredu.bean.SpecialistInfo;
import com.brinezo.paredu.bean.event.AfterEvaluate;
import com.brinezo.paredu.bean.event.AfterLogin;
import com.brinezo.paredu.bean.event.Zan_Specialist;
import com.brinezo.paredu.bean.json.Response_CourseEvaluations;
import com.brinezo.paredu.bean.json.Response_Specialist_Evaluate;
import com.brinezo.paredu.common.CommonMethod;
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

public class Fragment_Specialist_Evaluate extends Fragment {
    private View view_fragment;
    /**
     * The host activity, cast once; it supplies the specialist, the request service, the
     * application user and the snackbar container.
     */
    private Activity_SpecialistDetail context;
    private SpecialistInfo specialistInfo;
    private List<EvaluationsSpecialist> list_evaluation;
    private Adapter_RecyclerView_SpecialistEvaluation adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Page size sent with every list request; currentPage is 1-based and counts the pages already
     * requested.
     */
    private int pageSize = 10;
    private int currentPage = 1;
    /**
     * These two flags stop a refresh and a load-more from running at the same time, and stop
     * either from being sent twice.
     */
    private boolean isLoadingMore = false;
    private boolean isRefreshing;

    @Bind(R.id.recyclerView_fragment_specialist_evaluate_evaluateList)
    RecyclerView recyclerView_evaluation;
    @Bind(R.id.swipeRefreshLayout_fragment_specialist_evaluate_refresh)
    SwipeRefreshLayout layout_refresh;
    @Bind(R.id.draweeView_fragment_specialist_evaluate_avatar)
    ImageView imageView_avatar;
    @Bind(R.id.editText_fragment_specialist_evaluate)
    EditText editText_evaluate;
    @Bind(R.id.ratingBar_fragment_specialist_evaluate)
    RatingBar ratingBar;
    @Bind(R.id.textView_fragment_specialist_evaluate_evaluationValue)
    TextView textView_evaluationValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an Activity_SpecialistDetail, or this cast throws when the fragment is
        // created.
        context = (Activity_SpecialistDetail) getActivity();
        specialistInfo = context.getSpecialistInfo();
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers below
        // receive events for the fragment's whole life, even while its view is gone.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view_fragment = inflater.inflate(R.layout.fragment_specialist_evaluate, container, false);
        try {
            // Any exception while binding, setting up or sending the first request is logged and
            // closes the whole host activity.
            ButterKnife.bind(this, view_fragment);
            initSwipeRefresh();
            // The first load is a refresh (forWhat 0) marked as the first time, so a successful
            // reply builds the list.
            sendRequest_getEvaluationInfo(true, 0);
            initAvatar();
        } catch (Exception ex) {
            Logger.e(ex, "onCreateView_failed.");
            context.finish();
        }
        return view_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销事件，否则关掉的页面也会再发一次点赞
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.editText_fragment_specialist_evaluate)
    void onEditText_evaluateClicked(View view) {
        // Ignored while the activity reports a request in progress, or on a rapid second tap.
        if (context.isConnecting() || CommonMethod.isFastDoubleClick()) {
            return;
        }
        // A user who is not logged in gets a snackbar that stays until dismissed, with an action
        // that opens the login screen, and the evaluation screen is not opened.
        if (context.getApplicationMine().currentUser == null) {
            CommonMethod.showSnackBar(context, R.id.coordinatorLayout_specialistDetail, R.string.notLogin, R.string.goLogin, Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.startActivity(context, Activity_Login.class);
                }
            });
            return;
        }
        IntentUtil.startActivityWithOperation(context, Activity_Evaluate.class, new IntentUtil.IntentOperation() {
            @Override
            public void operate(Intent intent) {
                // fromWhere 0 and the specialist's user id tell the evaluation screen what it is
                // evaluating.
                intent.putExtra("fromWhere", 0);
                intent.putExtra("expertId", specialistInfo.getUserId());
            }
        });
    }

    private void initAvatar() {
        // Without a logged-in user the image view keeps whatever the layout gives it; the
        // AfterLogin event calls this again.
        if (context.getApplicationMine().currentUser != null) {
            // The user's image path is appended to a fixed resource prefix; a placeholder shows
            // while the image loads, and the result is center-cropped and made round.
            Glide.with(context).load("http://res.app-host.example/app_resource/" + context.getApplicationMine().currentUser.getImgUrl())
                    .placeholder(R.drawable.place_holder_avatar)
                    .centerCrop()
                    .crossFade()
                    .bitmapTransform(new GlideCircleTransformer(context))
                    .into(imageView_avatar);
        }
    }

    private void sendRequest_getEvaluationInfo(final boolean isFirstTime, int forWhat) {
        // When offline, no request is sent and currentPage is left unchanged, but the flag of this
        // refresh or load-more is still cleared.
        if (!NetworkUtils.isConnected(context)) {
            loadDataComplete(forWhat, forWhat == 0 ? list_evaluation : null);
            CommonMethod.showSnackBar_noNetWork(context, R.id.coordinatorLayout_specialistDetail);
            return;
        }
        // A refresh restarts at page 1; a load-more moves to the next page first, so with
        // currentPage 2 the request asks for page 3 with 10 items.
        if (forWhat == 0) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        // A copy of forWhat for use inside the anonymous callback.
        final int finalForWhat = forWhat;
        Call<Response_Specialist_Evaluate> call_getEvaluate = context.getRequestService().getSpecialist_evaluate_list(specialistInfo.getUserId(), currentPage, pageSize);
        call_getEvaluate.enqueue(new Callback<Response_Specialist_Evaluate>() {
            @Override
            public void onResponse(Call<Response_Specialist_Evaluate> call, Response<Response_Specialist_Evaluate> response) {
                dealWith_getEvaluate(response, isFirstTime, finalForWhat);
            }

            @Override
            public void onFailure(Call<Response_Specialist_Evaluate> call, Throwable t) {
                // A failed load-more steps the page back, so a retry asks for the same page.
                if (finalForWhat == 1) currentPage--;
                // A refresh hands back the current list so the adapter is reset with the data it
                // already had; a load-more passes null, so nothing is appended.
                loadDataComplete(finalForWhat, finalForWhat == 0 ? list_evaluation : null);
                CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_specialistDetail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The snackbar's retry repeats the same kind of load with the same
                        // first-time flag.
                        sendRequest_getEvaluationInfo(isFirstTime, finalForWhat);
                    }
                });
            }
        });
    }

    /**
     * Three outcomes: an HTTP success with a successful body stores or forwards the data; an HTTP
     * success with a missing or unsuccessful body shows a failure snackbar; an HTTP error shows a
     * retry snackbar. The two error outcomes step a load-more's page back.
     */
    private void dealWith_getEvaluate(Response<Response_Specialist_Evaluate> response, boolean isFirstTime, int forWhat) {
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccess()) {
                if (list_evaluation == null) {
                    list_evaluation = new ArrayList<EvaluationsSpecialist>();
                }
                // Only a refresh replaces the stored list; a load-more page is never added to
                // list_evaluation and goes to the adapter at the end instead.
                if (forWhat == 0) {
                    list_evaluation.clear();
                    list_evaluation.addAll(response.body().getData());
                }
                // the list is built on the first successful load, even if that is a later refresh
                if (isFirstTime || adapter == null) {
                    initSwipeRefresh();
                    initRecyclerView();
                    // The new adapter already holds list_evaluation; loadDataComplete clears the
                    // refresh and its spinner.
                    loadDataComplete(forWhat, list_evaluation);
                    return;
                }
            } else {
                // The page was not received, so the counter steps back and the next load-more asks
                // for the same page again.
                if (forWhat == 1) currentPage--;
                CommonMethod.showSnackBar_getInfoFailed(context, R.id.coordinatorLayout_specialistDetail);
            }
        } else {
            if (forWhat == 1) currentPage--;
            CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_specialistDetail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_getEvaluationInfo(isFirstTime, forWhat);
                }
            });
        }
        // For a load-more the reply's own page is appended, or nothing if the body is null; for a
        // refresh the stored list is handed over, and on an error that is just the old data again.
        if (forWhat == 1) {
            loadDataComplete(forWhat, response.body() != null ? response.body().getData() : null);
        } else {
            loadDataComplete(forWhat, list_evaluation);
        }
    }

    /**
     * forWhat 0 clears the refresh flag and stops the spinner; forWhat 1 clears the load-more
     * flag. In both cases, a null or empty dataSet leaves the adapter untouched. Any other forWhat
     * value does nothing.
     */
    private void loadDataComplete(int forWhat, List<EvaluationsSpecialist> dataSet) {
        if (forWhat == 0) {//刷新
            isRefreshing = false;
            layout_refresh.setRefreshing(false);
            if (!CheckEmptyUtils.isEmpty(dataSet))
                adapter.resetDataAndNotifyDataSetChanged(dataSet);
        } else if (forWhat == 1) {//加载
            isLoadingMore = false;
            if (!CheckEmptyUtils.isEmpty(dataSet))
                adapter.addNewDataAndNotifyItemChanged(dataSet);
        }
    }

    private void sendRequest_zan(final EvaluationsSpecialist evaluation) {
        // Uses 0 as lineNumber; the value is only passed on to the response handler.
        sendRequest_zan(evaluation, 0);
    }

    /**
     * Sends a like for one evaluation of this specialist; it needs a logged-in user, and its
     * messages appear in the evaluation snackbar container.
     */
    private void sendRequest_zan(final EvaluationsSpecialist evaluation, final int lineNumber) {
        if (context.getApplicationMine().currentUser == null) {
            CommonMethod.showSnackBar(context, R.id.coordinatorLayout_evaluate_snackBarSpace, R.string.notLogin, R.string.goLogin, Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.startActivity(context, Activity_Login.class);
                }
            });
            return;
        }
        // The like is identified by the specialist's user id, the evaluation id and the current
        // user id.
        Call<Response_CourseEvaluations> call_evaluate = context.getRequestService().expert(specialistInfo.getUserId(), evaluation.getId(), context.getApplicationMine().currentUser.getId());
        call_evaluate.enqueue(new Callback<Response_CourseEvaluations>() {
            @Override
            public void onResponse(Call<Response_CourseEvaluations> call, Response<Response_CourseEvaluations> response) {
                // Both callbacks hide the activity's progress bar and clear its connecting flag
                // before they handle the result.
                context.hideProgressBar();
                context.setConnecting(false);
                dealWith_doEvaluate_CourseZanBack(response, lineNumber);
            }

            @Override
            public void onFailure(Call<Response_CourseEvaluations> call, Throwable t) {
                context.hideProgressBar();
                context.setConnecting(false);
                CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_evaluate_snackBarSpace, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry resends the same like with the same lineNumber.
                        sendRequest_zan(evaluation, lineNumber);
                    }
                });
            }
        });
    }

    private void dealWith_doEvaluate_CourseZanBack(Response<Response_CourseEvaluations> response, int lineNumber) {
        // A failure message appears only for an HTTP success whose body is missing or
        // unsuccessful; HTTP errors and successful likes show nothing here.
        if (response.isSuccessful()) {
            if (response.body() == null || !response.body().isSuccess()) {
                CommonMethod.showSnackBar_getInfoFailed(context, R.id.coordinatorLayout_evaluate_snackBarSpace);
            }
        }
    }

    /**
     * Called both from onCreateView and again on the first successful load; setting the listener a
     * second time replaces the first one.
     */
    private void initSwipeRefresh() {
        layout_refresh.setColorSchemeResources(R.color.colorPrimary);
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during another load stops the spinner at once and sends no request.
                if (isLoadingMore || isRefreshing) {
                    layout_refresh.setRefreshing(false);
                    return;
                }
                isRefreshing = true;
                // Not a first-time load, so the list is not rebuilt if the adapter already exists.
                sendRequest_getEvaluationInfo(false, 0);
            }
        });
    }

    /**
     * The adapter is built over list_evaluation as it is at this moment; later refreshes change
     * that list and then reset the adapter.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView_evaluation.setLayoutManager(layoutManager);
        recyclerView_evaluation.setItemAnimator(new DefaultItemAnimator());
        adapter = new Adapter_RecyclerView_SpecialistEvaluation(context, list_evaluation);

        recyclerView_evaluation.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page when the last visible row is within the last two rows while
                // scrolling down; with 10 rows (positions 0 to 9), position 8 is enough.
                int lastVisibleItem = ((LinearLayoutManager) recyclerView_evaluation.getLayoutManager()).findLastVisibleItemPosition();
                int totalItemCount = adapter.getItemCount();
                if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    // Scrolling keeps firing onScrolled, so this flag limits it to one page
                    // request until loadDataComplete clears it.
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        sendRequest_getEvaluationInfo(false, 1);
                    }
                }
            }
        });
        recyclerView_evaluation.setAdapter(adapter);
    }

    /**
     * Events without an evaluation are ignored.
     */
    public void onEventMainThread(Zan_Specialist event) {
        if (event.getEvaluation() != null)
            sendRequest_zan(event.getEvaluation());
    }

    public void onEventMainThread(AfterEvaluate event) {
        // After an evaluation is posted, the list reloads from page 1 so the new one appears.
        sendRequest_getEvaluationInfo(false, 0);
    }

    public void onEventMainThread(AfterLogin event){
        // After login, the avatar is reloaded and the list refreshed from page 1.
        initAvatar();
        sendRequest_getEvaluationInfo(false, 0);
    }
}

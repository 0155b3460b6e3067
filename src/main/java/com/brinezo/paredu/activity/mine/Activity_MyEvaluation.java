/*
 * Shows the signed-in user's evaluations as a paged pull-to-refresh list and lets the user delete
 * them. onCreate binds the views and requests the first page, and dealWith_getEvaluationBack
 * merges each response into list_evaluationInfo. The first successful non-empty response builds
 * the adapter and loading listener in initRecyclerView. Later refresh and load-more requests reuse
 * the same request method with forWhat 0 or 1, and loadDataComplete ends the matching spinner. The
 * list, currentPage and the connecting flag are shared by all callbacks, and deletions remove
 * entries from the same list the adapter shows.
 */
package com.brinezo.paredu.activity.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.adapter.Adapter_RecyclerView_MyEvaluation;
import com.brinezo.paredu.adapter.OnRecyclerViewItemClickListener;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.EvaluationInfo;
import com.brinezo.paredu.bean.json.Response_GetMyEvaluation;
import com.brinezo.paredu.bean.json.Response_Single;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.customerview.UIAlertView;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**************
 * 我的评论模块
 */

public class Activity_MyEvaluation extends Activity_Base{

    /**
     * Filled by the generated view binder when ButterKnife.bind runs in onCreate, and nulled again
     * by its unbind.
     */
    @Bind(R.id.headerView_evaluationsOfConsulting)
    HeaderView headerView;
    @Bind(R.id.recyclerView_evaluationsOfConsulting_consultingList)
    XRecyclerView recyclerView_evaluation;
    @Bind(R.id.imageView_evaluationsOfConsulting_noData)
    ImageView imageView_noData;

    /**
     * Created only in initRecyclerView, so it stays null until the first successful non-empty
     * load; loadDataComplete checks for that.
     */
    private Adapter_RecyclerView_MyEvaluation adapter;
    /**
     * Created lazily and held by the adapter by reference; a refresh clears it, load-more appends
     * to it and deletion removes from it.
     */
    private List<EvaluationInfo> list_evaluationInfo;

    /**
     * Number of items asked for per request.
     */
    private int pageSize = 10;
    /**
     * Last page number the server answered successfully; it is 0 until then, so the first request
     * asks for page 1.
     */
    private int currentPage = 0 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluations_consulting);
        // Any exception while binding or setting up the header is logged and ends the activity.
        try {
            ButterKnife.bind(this);
            initHeaderView();
            // The first load passes -1, which is neither refresh nor load-more. The else branch
            // below still requests page currentPage + 1, which is 1, and loadDataComplete stops neither
            // spinner.
            sendRequest_getEvaluationsInfo(true , -1);
        }catch (Exception ex){
            Logger.e(ex,"onCreate_failed.");
            this.finish();
        }

    }

    //初始化头部
    private void initHeaderView(){
        headerView.setTitle(R.string.myEvaluation);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while a request is in flight or on a rapid second tap.
                if(isConnecting() || CommonMethod.isFastDoubleClick()) return;
                Activity_MyEvaluation.this.finish();
            }
        });
    }


    //发送请求获得最新的评论信息（forWhat: 0 刷新, 1 加载更多）
    private void sendRequest_getEvaluationsInfo(final boolean isFirstTime , final int forWhat){
        // With no network no request is sent, but loadDataComplete still runs so a pulled spinner
        // does not keep spinning.
        if(!NetworkUtils.isConnected(this)){
            loadDataComplete(forWhat);
            CommonMethod.showSnackBar_noNetWork(this ,R.id.coordinatorLayout_evaluationsOfConsulting_snackBarSpace);
            return;
        }
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.gettingInfo));
        //获取序号
        final int page;
        // Example: after two loaded pages currentPage is 2, so load-more asks for page 3 with
        // pageSize 10, while a refresh always restarts at page 1.
        if(forWhat == 0) {
            page = 1;
        }else {
            page = currentPage + 1;
        }
        Call<Response_GetMyEvaluation> call_getEvaluation = getRequestService().getEvaluationOfConsulting(getApplicationMine().currentUser.getId() , page , pageSize);
        call_getEvaluation.enqueue(new Callback<Response_GetMyEvaluation>() {
            @Override
            public void onResponse(Call<Response_GetMyEvaluation> call, Response<Response_GetMyEvaluation> response) {
                hideProgressBar();
                setConnecting(false);
                // currentPage moves only on a successful body, so a failed load-more that is
                // retried asks for the same page again; a successful refresh resets it to 1.
                if(response.isSuccessful() && response.body() != null && response.body().isSuccess()) currentPage = page;
                dealWith_getEvaluationBack(response , isFirstTime ,forWhat);
            }

            @Override
            public void onFailure(Call<Response_GetMyEvaluation> call, Throwable t) {
                hideProgressBar();
                setConnecting(false);
                loadDataComplete(forWhat);
                // The snack bar's action resends with the same isFirstTime and forWhat, so the
                // retry behaves like the request that failed.
                CommonMethod.showSnackBar_noServiceWork(Activity_MyEvaluation.this , R.id.coordinatorLayout_evaluationsOfConsulting_snackBarSpace, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendRequest_getEvaluationsInfo(isFirstTime , forWhat);
                    }
                });
            }
        });
    }

    //处理后台传回的信息
    private void dealWith_getEvaluationBack(Response<Response_GetMyEvaluation> response, final boolean isFirstTime , final int forWhat){
        if(response.isSuccessful()) {
            if(response.body() != null && response.body().isSuccess()){
                if (list_evaluationInfo == null) list_evaluationInfo = new ArrayList<>();
                // A refresh replaces the list, while the first load and load-more append to it.
                if(forWhat == 0)  list_evaluationInfo.clear();
                list_evaluationInfo.addAll(response.body().getData());
                // When the merged list is empty the placeholder image takes the list's place and
                // the method stops after ending the spinner.
                if(CheckEmptyUtils.isEmpty(list_evaluationInfo)){
                    imageView_noData.setVisibility(View.VISIBLE);
                    recyclerView_evaluation.setVisibility(View.GONE);
                    loadDataComplete(forWhat);
                    return;
                }else{
                    imageView_noData.setVisibility(View.GONE);
                    recyclerView_evaluation.setVisibility(View.VISIBLE);
                }
                // On the first successful non-empty load the adapter is built over the filled
                // list, so the loadDataComplete call below is skipped.
                if(isFirstTime) {
                    initRecyclerView();
                    return;
                }
            }else{
                CommonMethod.showSnackBar_getInfoFailed(this , R.id.coordinatorLayout_evaluationsOfConsulting_snackBarSpace);
            }
        }else{
            // An unsuccessful HTTP status offers a retry with the same arguments, while an
            // unsuccessful body only shows a failure message.
            CommonMethod.showSnackBar_noServiceWork(this , R.id.coordinatorLayout_evaluationsOfConsulting_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_getEvaluationsInfo(isFirstTime , forWhat);
                }
            });
        }
        loadDataComplete(forWhat);
    }


    //初始化recyclerView
    private void initRecyclerView(){
        recyclerView_evaluation .setLayoutManager(new LinearLayoutManager(this , LinearLayoutManager.VERTICAL , false));
        recyclerView_evaluation.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the activity's own list, so later changes to list_evaluationInfo
        // appear after notifyDataSetChanged.
        adapter = new Adapter_RecyclerView_MyEvaluation(this , list_evaluationInfo);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                UIAlertView.Builder builder = new UIAlertView.Builder(Activity_MyEvaluation.this);
                builder.setMessage("确定删除此条评论？");
                // The negative button carries the ok label and starts the deletion; the positive
                // button, labelled cancel, only closes the dialog.
                builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The position captured at click time selects both the item id here and,
                        // inside sendDeleteEvaluation, the item type.
                        sendDeleteEvaluation(list_evaluationInfo.get(position).getItemId() , position);
                    }
                });
                builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();

            }
        });
        recyclerView_evaluation.setAdapter(adapter);
        //设置刷新样式
        recyclerView_evaluation.setArrowImageView(R.drawable.arrow_drop);
        recyclerView_evaluation.setRefreshProgressStyle(25);
        recyclerView_evaluation.setLaodingMoreProgressStyle(25);
        // Pull-to-refresh maps to forWhat 0 and scrolling to the end maps to forWhat 1; neither
        // passes isFirstTime, so initRecyclerView does not run again.
        recyclerView_evaluation.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendRequest_getEvaluationsInfo(false , 0);
            }

            @Override
            public void onLoadMore() {
                sendRequest_getEvaluationsInfo(false , 1);
            }
        });
    }

    //load结束
    private void loadDataComplete(int forWhat){
        if(adapter != null) adapter.notifyDataSetChanged();

        // forWhat 0 comes from onRefresh and 1 from onLoadMore, so each call ends only the gesture
        // that started its request.
        if(forWhat == 0) recyclerView_evaluation.refreshComplete();
        else if(forWhat == 1) recyclerView_evaluation.loadMoreComplete();
    }

    //删除评论
    private void sendDeleteEvaluation(final String id , final int index){
        if(!NetworkUtils.isConnected(this)){
            CommonMethod.showSnackBar_noNetWork(this , R.id.coordinatorLayout_evaluationsOfConsulting_snackBarSpace);
            return;
        }
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.gettingInfo));

        // The server is given both the item id and its type, and the type is read from the list at
        // the same index.
        Call<Response_Single<String>> call = getRequestService().delEvaluation(id , list_evaluationInfo.get(index).getItemType());
        call.enqueue(new Callback<Response_Single<String>>() {
            @Override
            public void onResponse(Call<Response_Single<String>> call, Response<Response_Single<String>> response) {
                hideProgressBar();
                setConnecting(false);
                // An entry is removed only when the HTTP call succeeds, the body reports success
                // and its status code is 200; otherwise the body's message is shown if there is a
                // body.
                if(response.isSuccessful() && response.body() != null && response.body().isSuccess()
                        && 200 == response.body().getStatusCode()){
                    // Removal uses the index captured when the dialog opened, so it depends on the
                    // list not changing between the click and this response.
                    list_evaluationInfo.remove(index);
                    adapter.notifyDataSetChanged();
                }else if(response.body() != null){
                    CommonMethod.showSnackBar(Activity_MyEvaluation.this, R.id.coordinatorLayout_evaluationsOfConsulting_snackBarSpace, response.body().getMessage() , Snackbar.LENGTH_LONG);
                }else{
                    CommonMethod.showSnackBar_getInfoFailed(Activity_MyEvaluation.this, R.id.coordinatorLayout_evaluationsOfConsulting_snackBarSpace);
                }
            }

            @Override
            public void onFailure(Call<Response_Single<String>> call, Throwable t) {
                hideProgressBar();
                setConnecting(false);
                CommonMethod.showSnackBar_noServiceWork(Activity_MyEvaluation.this , R.id.coordinatorLayout_evaluationsOfConsulting_snackBarSpace, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendDeleteEvaluation(id , index);
                    }
                });
            }
        });

    }

}

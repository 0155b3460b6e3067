/*
 * Shows the signed-in user's favorite courses in a paged pull-to-refresh list, and lets the user
 * open a course or delete a favorite. onCreate requests page 1. The response handler fills
 * list_favorite, switches between the list and a no-data image, and builds the RecyclerView and
 * adapter on loads marked first-time. Pull and scroll re-enter the same request with forWhat 0
 * (replace) or 1 (append), sharing the currentPage counter, and loadDataComplete stops the
 * matching spinner. A confirmed long-press deletes a favorite and reloads from page 1, and an
 * AfterRemoveFavorite event also reloads.
 */
package com.brinezo.paredu.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.course.Activity_Course_Play;
import com.brinezo.paredu.adapter.Adapter_RecyclerView_MyFavorite;
import com.brinezo.paredu.adapter.OnRecyclerViewItemClickListener;
import com.brinezo.paredu.adapter.OnRecyclerViewItemLongPressListener;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.CourseInfo;
import com.brinezo.paredu.bean.FavoriteInfo;
import com.brinezo.paredu.bean.event.AfterRemoveFavorite;
import com.brinezo.paredu.bean.event.AfterUpdateUserInfo;
import com.brinezo.paredu.bean.json.Response_Base;
import com.brinezo.paredu.bean.json.Response_GetFavorite;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.customerview.UIAlertView;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.IntentUtil;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_MyFavorite extends Activity_Base {
    @Bind(R.id.headerView_myFavorite)
    HeaderView headerView;
    @Bind(R.id.recyclerView_myFavorite_recordList)
    XRecyclerView recyclerView_history;
    @Bind(R.id.imageView_myFavorite_noData)
    ImageView imageView_nodata;

    /**
     * Created on the first successful response and only cleared or appended to after that;
     * initRecyclerView hands it to the adapter and the click handlers index into it.
     */
    private List<FavoriteInfo> list_favorite;
    private Adapter_RecyclerView_MyFavorite adapter;

    /**
     * currentPage is 1-based: it is reset to 1 for a refresh and incremented before each
     * load-more. A failed load-more decrements it, so if page 3 fails the value returns to 2 and
     * the next load-more asks for 3 again.
     */
    private int pageSize = 10;
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);

        // Any exception from binding, registering or starting the first request is logged and the
        // screen is closed.
        try {
            ButterKnife.bind(this);
            // Registered here and unregistered in onDestroy; the bus delivers AfterRemoveFavorite
            // to onEventMainThread.
            EventBus.getDefault().register(this);

            initHeaderView();
            // isFirstTime true makes the first non-empty response build the RecyclerView.
            sendRequest_getFavoriteInfo(true, 0);
        } catch (Exception ex) {
            Logger.e(ex, "onCreate_failed.");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with register in onCreate; without it the bus would keep a reference to this
        // finished activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initHeaderView() {
        headerView.setTitle(R.string.myFavorite);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while a request is in flight or on a rapid repeat tap.
                if (!isConnecting() && !CommonMethod.isFastDoubleClick())
                    finish();
            }
        });
    }

    // forWhat: 0 = refresh from the first page, 1 = load the next page
    private void sendRequest_getFavoriteInfo(final boolean isFirstTime, final int forWhat) {
        // With no network nothing is sent and currentPage is untouched; loadDataComplete still
        // stops any refresh or load-more spinner.
        if (!NetworkUtils.isConnected(this)) {
            loadDataComplete(forWhat);
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_myFavorite_snackBarSpace);
        }
        else {
            // The back, item-click and long-press handlers check this flag, so they stay blocked
            // until a callback clears it.
            setConnecting(true);
            showProgressBar(getResources().getString(R.string.gettingInfo));

            // The page is set before the call so the request carries it; after pages 1 and 2 have
            // loaded, a load-more sends page 3.
            if (forWhat == 0)
                currentPage = 1;
            else
                ++currentPage;

            // Dereferences the application's currentUser, so a user must be signed in when this
            // runs.
            Call<Response_GetFavorite> call_getFavorite = getRequestService()
                    .getFavorite(getApplicationMine().currentUser.getId(), currentPage, pageSize);
            call_getFavorite.enqueue(new Callback<Response_GetFavorite>() {
                @Override
                public void onResponse(Call<Response_GetFavorite> call, Response<Response_GetFavorite> response) {
                    // Both callbacks clear the progress bar and the connecting flag first, so the
                    // screen unlocks on any outcome.
                    hideProgressBar();
                    setConnecting(false);
                    dealWith_getFavoriteBack(response, isFirstTime, forWhat);
                }

                @Override
                public void onFailure(Call<Response_GetFavorite> call, Throwable t) {
                    hideProgressBar();
                    setConnecting(false);
                    // Undoes the increment made before the call so a failed load-more does not
                    // skip a page.
                    if (forWhat == 1)
                        --currentPage;
                    loadDataComplete(forWhat);
                    CommonMethod.showSnackBar_noServiceWork(Activity_MyFavorite.this,
                            R.id.coordinatorLayout_myFavorite_snackBarSpace, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retry repeats the call with the same arguments. The page was
                                    // stepped back above, so a load-more retry asks for it again.
                                    sendRequest_getFavoriteInfo(isFirstTime, forWhat);
                                }
                            });
                }
            });
        }
    }

    /**
     * Three outcomes: a 2xx response whose body reports success merges the data; a 2xx response
     * whose body is missing or reports failure shows a get-info-failed snackbar; a non-2xx
     * response steps a load-more page back and offers a retry.
     */
    private void dealWith_getFavoriteBack(Response<Response_GetFavorite> response, final boolean isFirstTime, final int forWhat) {
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccess()) {
                if (list_favorite == null)
                    list_favorite = new ArrayList<>();

                // forWhat 0 replaces the list and 1 appends to it: a refresh returning 4 items
                // leaves 4, then a load-more returning 10 leaves 14.
                if (forWhat == 0)
                    list_favorite.clear();

                list_favorite.addAll(response.body().getData());

                // When the merged list is empty, the no-data image is shown and the list hidden,
                // and the method returns after stopping the spinner, so initRecyclerView does not
                // run and adapter may stay null.
                if (CheckEmptyUtils.isEmpty(list_favorite)) {
                    imageView_nodata.setVisibility(View.VISIBLE);
                    recyclerView_history.setVisibility(View.GONE);
                    loadDataComplete(forWhat);
                    return;
                } else {
                    imageView_nodata.setVisibility(View.GONE);
                    recyclerView_history.setVisibility(View.VISIBLE);
                }

                // Any non-empty response with isFirstTime true, including refresh and post-delete
                // reloads, rebuilds the layout manager, adapter and listeners and returns without
                // calling loadDataComplete.
                if (isFirstTime) {
                    initRecyclerView();
                    return;
                }
            } else
                CommonMethod.showSnackBar_getInfoFailed(this, R.id.coordinatorLayout_myFavorite_snackBarSpace);
        } else {
            if (forWhat == 1)
                --currentPage;
            CommonMethod.showSnackBar_noServiceWork(this,
                    R.id.coordinatorLayout_myFavorite_snackBarSpace, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_getFavoriteInfo(isFirstTime, forWhat);
                        }
                    });
        }

        // Reached for appends, for non-first-time replacements and for both failure branches; it
        // notifies the adapter and ends the spinner for forWhat.
        loadDataComplete(forWhat);
    }

    private void sendRequest_deleteFavorite(final String courseId) {
        // Without a network the deletion is simply not sent; nothing else changes.
        if (!NetworkUtils.isConnected(this))
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_myFavorite_snackBarSpace);
        else {
            setConnecting(true);
            showProgressBar(getResources().getString(R.string.deletingInfo));

            // The server removes the favorite identified by the current user's ID and the course
            // ID.
            Call<Response_Base> call_delete = getRequestService()
                    .deleteFavorite(getApplicationMine().currentUser.getId(), courseId);
            call_delete.enqueue(new Callback<Response_Base>() {
                @Override
                public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                    hideProgressBar();
                    setConnecting(false);
                    dealWith_deleteFavoriteBack(response, courseId);
                }

                @Override
                public void onFailure(Call<Response_Base> call, Throwable t) {
                    hideProgressBar();
                    setConnecting(false);
                    CommonMethod.showSnackBar_noServiceWork(Activity_MyFavorite.this,
                            R.id.coordinatorLayout_myFavorite_snackBarSpace, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retry sends the same course ID again.
                                    sendRequest_deleteFavorite(courseId);
                                }
                            });
                }
            });
        }
    }

    private void dealWith_deleteFavoriteBack(Response<Response_Base> response, final String courseId) {
        if (response.isSuccessful())
            if (response.body() != null && response.body().isSuccess()) {
                CommonMethod.showSnackBar(this, R.id.coordinatorLayout_myFavorite_snackBarSpace, R.string.deleteSuccess2, Snackbar.LENGTH_LONG);
                // After a successful delete the list reloads from page 1 as a first-time load, and
                // AfterUpdateUserInfo is posted on the default bus.
                sendRequest_getFavoriteInfo(true, 0);
                EventBus.getDefault().post(new AfterUpdateUserInfo());
            } else
                CommonMethod.showSnackBar(this, R.id.coordinatorLayout_myFavorite_snackBarSpace, R.string.operationFailed, Snackbar.LENGTH_LONG);
        else
            CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_myFavorite_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_deleteFavorite(courseId);
                }
            });
    }

    private void initRecyclerView() {
        recyclerView_history.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_history.setItemAnimator(new DefaultItemAnimator());
        // The click handlers below read list_favorite by adapter position at the time of the
        // click.
        adapter = new Adapter_RecyclerView_MyFavorite(this, list_favorite);

        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (!isConnecting() && !CommonMethod.isFastDoubleClick())
                    IntentUtil.startActivityWithOperation(Activity_MyFavorite.this,
                            Activity_Course_Play.class, new IntentUtil.IntentOperation() {
                                @Override
                                public void operate(Intent intent) {
                                    // The course screen gets a CourseInfo with only the favorite's
                                    // ID and the collected flag "1", serialized with Gson under
                                    // the extra key "course".
                                    FavoriteInfo favoriteInfo = list_favorite.get(position);
                                    CourseInfo courseInfo = new CourseInfo();
                                    courseInfo.setId(favoriteInfo.getId());
                                    courseInfo.setIsCollected("1");
                                    intent.putExtra("course", new Gson().toJson(courseInfo, CourseInfo.class));
                                }
                            });
            }
        });

        adapter.setOnItemLongPressListener(new OnRecyclerViewItemLongPressListener() {
            @Override
            public void onItemLongPress(View view, final int position) {
                if (!isConnecting() && !CommonMethod.isFastDoubleClick()) {
                    showAlertView_delete(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The ID is read when the dialog's positive button is pressed, using
                            // the position captured at the long-press.
                            sendRequest_deleteFavorite(list_favorite.get(position).getId());
                        }
                    });
                }
            }
        });
        recyclerView_history.setAdapter(adapter);

        recyclerView_history.setArrowImageView(R.drawable.arrow_drop);
        recyclerView_history.setRefreshProgressStyle(25);
        recyclerView_history.setLaodingMoreProgressStyle(25);
        recyclerView_history.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1, and loadDataComplete(0) runs right after
                // sending, so the refresh spinner stops before the response arrives.
                sendRequest_getFavoriteInfo(true, 0);
                loadDataComplete(0);
            }

            @Override
            public void onLoadMore() {
                // The load-more spinner is stopped later by loadDataComplete(1) on the response or
                // failure path.
                sendRequest_getFavoriteInfo(false, 1);
            }
        });
    }

    /**
     * The adapter is always told the list changed. Then 0 ends a refresh and 1 ends a load-more;
     * any other value stops no spinner.
     */
    private void loadDataComplete(int forWhat) {
        // adapter is null until the first non-empty load builds it, hence the check.
        if (adapter != null) adapter.notifyDataSetChanged();
        if (forWhat == 0)
            recyclerView_history.refreshComplete();
        else if (forWhat == 1)
            recyclerView_history.loadMoreComplete();
    }

    private void showAlertView_delete(DialogInterface.OnClickListener listener) {
        UIAlertView.Builder builder = new UIAlertView.Builder(this);
        builder.setMessage(R.string.sureDelete);
        // The positive listener is supplied by the caller and must dismiss the dialog itself, as
        // the long-press handler does.
        builder.setPositiveButton(R.string.ok, listener);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public void onEventMainThread(AfterRemoveFavorite event) {
        // forWhat 0 replaces the list from page 1, and isFirstTime false means an adapter built
        // earlier is notified rather than rebuilt.
        sendRequest_getFavoriteInfo(false, 0);
        EventBus.getDefault().post(new AfterUpdateUserInfo());
    }
}

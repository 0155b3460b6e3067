/*
 * Loads the current user's purchase records from the server one page at a time and shows them in a
 * pull-to-refresh list, or shows a no-data image when there are none. onCreate makes the first
 * request. Every request runs through sendRequest_getPurchaseHistory, and its reply goes to
 * dealWith_getHistoryBack, which merges the page into list_history. The first non-empty result
 * builds the list view, whose refresh and load-more gestures call the request again with mode 0 or
 * 1. currentPage is the state all calls share. It moves forward before each call and is restored
 * when the call fails.
 */
package com.brinezo.paredu.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.adapter.Adapter_RecyclerView_PurchaseHistory;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.PurchaseHistory;
import com.brinezo.paredu.bean.json.Response_GetPurchaseHistory;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *
 * 购买记录
 */

public class Activity_PurchaseHistory extends Activity_Base {
	/**
	 * These fields are package-visible and not private because the binder in the same package
	 * assigns them directly.
	 */
	@Bind(R.id.headerView_purchaseHistory) HeaderView headerView;
	@Bind(R.id.recyclerView_purchaseHistory_recordList) XRecyclerView recyclerView_history;
	@Bind(R.id.imageView_purchaseHistory_noData) ImageView imageView_noData;

	/**
	 * Stays null until the first non-empty load builds the list view, which is why
	 * loadDataComplete checks it first.
	 */
	private Adapter_RecyclerView_PurchaseHistory adapter;

	/**
	 * Created on first success and handed to the adapter by reference. Later clear and addAll
	 * calls followed by notifyDataSetChanged are what update the display.
	 */
	private List<PurchaseHistory> list_history;

	/**
	 * A currentPage of 0 means nothing has loaded yet, and server pages count from 1. Example: the
	 * initial load asks for page 1, a load-more then asks for page 2, and a refresh drops back to
	 * page 1.
	 */
	private int pageSize = 10, currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_history);
		// Any exception while binding or issuing the first request is logged and closes the
		// screen.
		try {
			ButterKnife.bind(this);
			initHeaderView();
			// -1: initial load, neither refresh (0) nor load more (1)
			sendRequest_getPurchaseHistory(true, -1);
		} catch (Exception ex){
			Logger.e(ex, "onCreate_failed.");
			finish();
		}
	}

	private void initHeaderView() {
		headerView.setTitle(R.string.purchaseHistory);
		headerView.setOnBackClickListener(new HeaderView.onClickListener() {
			@Override
			public void onClick() {
				// Back is ignored while a request is running and on rapid repeat taps.
				if (isConnecting() || CommonMethod.isFastDoubleClick())
					return;
				finish();
			}
		});
	}

	/**
	 * isFirstTime tells the reply handler whether to build the list view. forWhat picks the page
	 * rule and which spinner to stop. When offline, no call is made, only the spinner is stopped
	 * and a snackbar is shown.
	 */
	private void sendRequest_getPurchaseHistory(final boolean isFirstTime, final int forWhat){
		if (!NetworkUtils.isConnected(this)) {
			loadDataComplete(forWhat);
			CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_purchaseHistory_snackBarSpace);
		} else {
			setConnecting(true);
			showProgressBar(getResources().getString(R.string.gettingInfo));
			// The page before this call is saved so a failure can restore it. Example: on page 2,
			// a load-more sets currentPage to 3; if that fails it returns to 2, so the next
			// load-more asks for 3 again.
			final int previousPage = currentPage;
			// A refresh restarts at page 1. The initial load (-1) and load-more both move forward
			// by one.
			if (forWhat == 0)
				currentPage = 1;
			else
				currentPage++;
			// Sends the current user's id, the page number and the fixed page size of 10.
			Call<Response_GetPurchaseHistory> call_getHistory = getRequestService().getPurchaseHistory(getApplicationMine().currentUser.getId(), currentPage, pageSize);
			call_getHistory.enqueue(new Callback<Response_GetPurchaseHistory>() {
				@Override
				public void onResponse(Call<Response_GetPurchaseHistory> call, Response<Response_GetPurchaseHistory> response) {
					hideProgressBar();
					setConnecting(false);
					// Restores the page on an HTTP error, an empty body or a reply flagged as
					// failed. The handler still runs so it can choose the message.
					if (!response.isSuccessful() || response.body() == null || !response.body().isSuccess())
						currentPage = previousPage;
					dealWith_getHistoryBack(response, isFirstTime, forWhat);
				}

				@Override
				public void onFailure(Call<Response_GetPurchaseHistory> call, Throwable t) {
					hideProgressBar();
					setConnecting(false);
					// On a network failure, the page is restored and the spinner stopped. The
					// retry repeats the same mode and isFirstTime, and because the page was
					// restored, it asks for the same page again.
					currentPage = previousPage;
					loadDataComplete(forWhat);
					CommonMethod.showSnackBar_noServiceWork(Activity_PurchaseHistory.this, R.id.coordinatorLayout_purchaseHistory_snackBarSpace, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							sendRequest_getPurchaseHistory(isFirstTime, forWhat);
						}
					});
				}
			});
		}
	}

	/**
	 * Applies one reply to the list and the views. Every path that doesn't build the list view
	 * ends in loadDataComplete.
	 */
	private void dealWith_getHistoryBack(Response<Response_GetPurchaseHistory> response, final boolean isFirstTime, final int forWhat) {
		if (response.isSuccessful()) {
			// The HTTP call worked but the body is missing or flagged as failed: a snackbar is
			// shown with no retry, then control drops to loadDataComplete.
			if (response.body() == null || !response.body().isSuccess())
				CommonMethod.showSnackBar_getInfoFailed(this, R.id.coordinatorLayout_purchaseHistory_snackBarSpace);
			else {
				if (list_history == null)
					list_history = new ArrayList<>();
				// A refresh replaces the list and a load-more appends to it. The initial load
				// appends to the new empty list.
				if (forWhat == 0)
					list_history.clear();
				list_history.addAll(response.body().getData());
				// The check looks at the merged list, not the new page, so a load-more that
				// returns nothing still leaves earlier records shown.
				if (CheckEmptyUtils.isEmpty(list_history)) {
					imageView_noData.setVisibility(View.VISIBLE);
					recyclerView_history.setVisibility(View.GONE);
					loadDataComplete(forWhat);
					return;
				}
				imageView_noData.setVisibility(View.GONE);
				recyclerView_history.setVisibility(View.VISIBLE);
				// Only the first non-empty success builds the list view, which creates the adapter
				// over the already-filled list. It returns early because mode -1 has no spinner to
				// stop.
				if(isFirstTime){
					initRecyclerView();
					return;
				}
			}
		} else {
			// An HTTP-level error shows a snackbar whose action repeats the same request.
			CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_purchaseHistory_snackBarSpace, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendRequest_getPurchaseHistory(isFirstTime, forWhat);
				}
			});
		}

		// Reached after a later successful load, a failed body or an HTTP error. It refreshes the
		// adapter and stops the spinner for modes 0 and 1.
		loadDataComplete(forWhat);
	}

	/**
	 * Sets up the list once. The gesture listeners call the request with isFirstTime false, so
	 * later replies never rebuild this.
	 */
	private void initRecyclerView(){
		recyclerView_history.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recyclerView_history.setItemAnimator(new DefaultItemAnimator());
		adapter = new Adapter_RecyclerView_PurchaseHistory(this, list_history);
		recyclerView_history.setAdapter(adapter);
		recyclerView_history.setArrowImageView(R.drawable.arrow_drop);
		recyclerView_history.setRefreshProgressStyle(25);
		recyclerView_history.setLaodingMoreProgressStyle(25);
		// Pull-down maps to mode 0 (back to page 1, replace). Scrolling to the end maps to mode 1
		// (next page, append).
		recyclerView_history.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				sendRequest_getPurchaseHistory(false, 0);
			}

			@Override
			public void onLoadMore() {
				sendRequest_getPurchaseHistory(false, 1);
			}
		});
	}

	/**
	 * The adapter is always told the list changed. Only 0 and 1 also stop a spinner, so -1
	 * (initial load) stops none.
	 */
	private void loadDataComplete(int forWhat){
		if (adapter != null) adapter.notifyDataSetChanged();
		if (forWhat == 0)
			recyclerView_history.refreshComplete();
		else if (forWhat == 1)
			recyclerView_history.loadMoreComplete();
	}
}

/*
 * Builds the specialist search screen. onCreate binds views, hooks the keyboard's search action,
 * loads saved SearchRecord rows from the LitePal database in a background task and requests hot
 * keywords from the server. A typed query opens the result activity with a "searchContent" extra
 * and is stored as a SearchRecord when no record with the same text exists. A tapped hot keyword
 * opens it with a "searchTag" extra instead. Both lists inflate one item layout per entry into
 * their LinearLayouts. The recent section's root is hidden when no records exist, and the hot
 * section's root when the request fails or the server reports no success.
 */
package com.brinezo.paredu.activity.specialist;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.litesuits.android.async.SimpleTask;
import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.HotSearchInfo;
import com.brinezo.paredu.bean.database.SearchRecord;
import com.brinezo.paredu.bean.json.Response_GetHotSearch;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.IntentUtil;
import com.brinezo.paredu.utils.assit.KeyBoardUtils;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Response;

public class Activity_SpecialistSearch extends Activity_Base {

    /**
     * Created lazily by whichever of the two list builders runs first, then reused by the other.
     */
    private LayoutInflater              inflater;
    /**
     * Holds the records from the background load; it is assigned only when that load returns a
     * non-empty list.
     */
    private List<SearchRecord>          list_recentSearch;
    private SimpleTask<List<SearchRecord>> task_getRecentSearch;

    @Bind(R.id.editText_specialistSearch_content) EditText editText_searchContent;
    @Bind(R.id.textView_specialistSearch_cancel)  TextView textView_cancelOrDoSearch;
    @Bind(R.id.linearLayout_specialistSearch_hotSearch)  LinearLayout layout_hotSearch;
    @Bind(R.id.linearLayout_specialistSearch_recentSearch) LinearLayout layout_recentSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialist_search);
        // The steps run in order inside one try block, and any exception they throw is logged
        // before the screen closes. Only exceptions thrown synchronously reach this catch; errors
        // inside the later task or network callbacks do not.
        try {
            //绑定view
            ButterKnife.bind(this);
            //设置输入框
            initEditText();
            //初始化最近搜索
            initRecentSearch();
            //发送请求获取热门搜索
            sendRequest_getHotSearch();
        } catch (Exception ex) {
            Logger.e(ex, "onCreate_failed.");
            finish();
        }
    }

    /**
     * Despite the field's name, a click here only closes the screen. It does so only when
     * isConnecting is false, meaning no hot-search request is pending, and
     * CommonMethod.isFastDoubleClick returns false.
     */
    @OnClick(R.id.textView_specialistSearch_cancel)
    void onTextView_cancelClicked(View view) {
        if (!isConnecting()) {
            if (!CommonMethod.isFastDoubleClick()) {
                finish();
            }
        }
    }

    /**
     * 初始化编辑框
     */
    private void initEditText() {
        editText_searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed: the keyboard is hidden and the field's
                // current text goes unchanged to sendRequest_doSearch. Returning false for other
                // actions leaves them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtils.getInstance(Activity_SpecialistSearch.this).hideKeyBoard();
                    sendRequest_doSearch(editText_searchContent.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 最近搜索记录
     */
    private void initRecentSearch() {
        // The table query runs in doInBackground and the view building runs in onPostExecute. This
        // method is called only from onCreate, so records saved later appear the next time the
        // screen is created.
        task_getRecentSearch = new SimpleTask<List<SearchRecord>>() {
            @Override
            protected List<SearchRecord> doInBackground() {
                List<SearchRecord> data = DataSupport.findAll(SearchRecord.class);
                return data;
            }

            @Override
            protected void onPostExecute(List<SearchRecord> searchRecords) {
                // An empty or null result hides the whole recent-search root, not just the inner
                // list.
                if (CheckEmptyUtils.isEmpty(searchRecords)) {
                    findViewById(R.id.linearLayout_specialistSearch_recentSearch_root).setVisibility(View.GONE);
                } else {
                    list_recentSearch = searchRecords;
                    if (inflater == null) {
                        inflater = LayoutInflater.from(Activity_SpecialistSearch.this);
                    }
                    // Clearing first keeps entries from doubling if this result is applied to a
                    // layout that already holds items.
                    layout_recentSearch.removeAllViews();
                    for (int i = 0; i < list_recentSearch.size(); i++) {
                        View view = inflater.inflate(R.layout.layout_item_hot_search, null);
                        ((TextView) view.findViewById(R.id.textView_item_hotSearch_title)).setText(list_recentSearch.get(i).getSearchContent());
                        // Recent items reuse the hot-search item layout, but their click listener
                        // has an empty body, so tapping one starts no search.
                        view.findViewById(R.id.linearLayout_item_hotSearch_root).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //不做处理
                            }
                        });
                        layout_recentSearch.addView(view);
                    }
                }
            }
        };
        task_getRecentSearch.execute();
    }

    /**
     * 获取热门搜索
     */
    private void sendRequest_getHotSearch() {
        // When offline, the no-network snackbar is shown with no retry action, and the hot section
        // keeps its current state.
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this,
                    R.id.coordinatorLayout_specialistSearch_snackBarSpace);
        } else {
            // The connecting flag is set before enqueueing and cleared in both callbacks; it is
            // the flag the cancel handler checks while this request is pending.
            setConnecting(true);
            showProgressBar(getResources().getString(R.string.gettingInfo));
            Call<Response_GetHotSearch> call_getHotSearch =
                    getRequestService().getSpecialistHotSearch();
            call_getHotSearch.enqueue(new retrofit2.Callback<Response_GetHotSearch>() {
                @Override
                public void onResponse(Call<Response_GetHotSearch> call, Response<Response_GetHotSearch> response) {
                    hideProgressBar();
                    setConnecting(false);
                    dealWith_getHotSearch(response);
                }

                @Override
                public void onFailure(Call<Response_GetHotSearch> call, Throwable t) {
                    hideProgressBar();
                    setConnecting(false);
                    // A transport failure hides the hot section without a snackbar, unlike a
                    // non-2xx status, which offers a retry.
                    findViewById(R.id.linearLayout_specialistSearch_hotSearch_root).setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 获取热门搜索返回后的操作
     * @param response
     */
    private void dealWith_getHotSearch(Response<Response_GetHotSearch> response) {
        // There are three outcomes. A 2xx status with a body whose isSuccess is true fills the
        // list. A 2xx status with a null body or isSuccess false hides the section. Any other
        // status shows a service snackbar whose action runs sendRequest_getHotSearch again.
        if (response.isSuccessful()) {
            if (response.body() != null
                    && response.body().isSuccess()) {
                initHotSearch(response.body().getData());
            } else {
                findViewById(R.id.linearLayout_specialistSearch_hotSearch_root).setVisibility(View.GONE);
            }
        } else {
            CommonMethod.showSnackBar_noServiceWork(this,
                    R.id.coordinatorLayout_specialistSearch_snackBarSpace,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_getHotSearch();
                        }
                    });
        }
    }

    /**
     * 获取热门搜索记录成功后在页面显示出来
     * @param data
     */
    private void initHotSearch(List<HotSearchInfo> data) {
        // A null or empty list adds nothing and leaves the hot section visible but with no items.
        if (!CheckEmptyUtils.isEmpty(data)) {
            if (inflater == null) {
                inflater = LayoutInflater.from(Activity_SpecialistSearch.this);
            }
            for (int i = 0; i < data.size(); i++) {
                // Each item's listener captures its own entry. For example, with keywords "A" and
                // "B", tapping the second item calls sendRequest_doSearchByTag("B").
                final HotSearchInfo hotSearch = data.get(i);
                View view = inflater.inflate(R.layout.layout_item_hot_search, null);
                ((TextView) view.findViewById(R.id.textView_item_hotSearch_title)).setText(data.get(i).getKeyword());
                view.findViewById(R.id.linearLayout_item_hotSearch_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendRequest_doSearchByTag(hotSearch.getKeyword());
                    }
                });
                // Items are appended without clearing the layout, so each successful response adds
                // its keywords after any already shown.
                layout_hotSearch.addView(view);
            }
        }
    }

    /**
     * 给定内容搜索
     * @param searchContent
     */
    private void sendRequest_doSearch(final String searchContent) {
        // The network check comes before the empty check, so an empty query while offline still
        // shows the no-network snackbar.
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this,
                    R.id.coordinatorLayout_specialistSearch_snackBarSpace);
        } else {
            // The result activity is started before the record is saved; the lookup and save then
            // run on the thread that fired the editor action.
            if (!CheckEmptyUtils.isEmpty(searchContent)) {
                IntentUtil.startActivityWithOperation(this, Activity_SpecialistSearch_Result.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        intent.putExtra("searchContent", searchContent);
                    }
                });
                // 将检索内容加入数据库中，已有相同内容时不再保存
                if (CheckEmptyUtils.isEmpty(DataSupport.where("searchContent = ?", searchContent).find(SearchRecord.class))) {
                    // Typing "math" twice stores one row, because the second lookup finds the row
                    // saved the first time. Only searchContent is set before save.
                    SearchRecord searchRecord = new SearchRecord();
                    searchRecord.setSearchContent(searchContent);
                    searchRecord.save();
                }
            }
        }
    }

    /**
     * 按Tag搜索
     * @param searchTag
     */
    private void sendRequest_doSearchByTag(final String searchTag) {
        // Tag searches share the offline and empty checks but are never saved as recent records.
        // They pass "searchTag", so the result screen queries by tag instead of by text.
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this,
                    R.id.coordinatorLayout_specialistSearch_snackBarSpace);
        } else {
            if (!CheckEmptyUtils.isEmpty(searchTag)) {
                IntentUtil.startActivityWithOperation(this, Activity_SpecialistSearch_Result.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        intent.putExtra("searchTag", searchTag);
                    }
                });
            }
        }
    }
}

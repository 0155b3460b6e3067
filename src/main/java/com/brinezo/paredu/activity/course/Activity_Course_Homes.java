/*
 * Shows a paged list of courses filtered by a catalog category and at most one sort option, drawn
 * either as a vertical list or as a two-column grid. Start-up first fetches the catalog types.
 * Once they are parsed in the background, the first category code becomes the filter, page one of
 * courses is requested and the expandable catalog panel is built. Both adapters wrap the same
 * list_course, and only the list that is visible, chosen by the selected state of the change-list
 * icon, is notified after each load. Category and sort live in the tags and selected states of the
 * header text views, which every course request reads; EventBus events reload after login,
 * collapse the panel, and update a course's collected flag after it has been opened.
 */
package com.brinezo.paredu.activity.course;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.litesuits.android.async.SimpleTask;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_Login;
import com.brinezo.paredu.adapter.Adapter_Course_Index_Item_one;
import com.brinezo.paredu.adapter.Adapter_Course_Index_Item_two;
import com.brinezo.paredu.adapter.Adapter_RecyclerView_CourseType_First;
import com.brinezo.paredu.adapter.Adapter_tag_catalog_item;
import com.brinezo.paredu.adapter.DividerItemDecoration;
import com.brinezo.paredu.adapter.OnRecyclerViewItemClickListener;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.CatalogDetails;
import com.brinezo.paredu.bean.CatalogType;
import com.brinezo.paredu.bean.CourseInfo;
import com.brinezo.paredu.bean.event.AfterChangeExpand;
import com.brinezo.paredu.bean.event.AfterLogin;
import com.brinezo.paredu.bean.event.AnyEventCourseFav;
import com.brinezo.paredu.bean.json.Response_Fall;
import com.brinezo.paredu.bean.json.Response_GetMyCourse;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.DividerGridItemDecoration;
import com.brinezo.paredu.customerview.flowlayout.FlowLayout;
import com.brinezo.paredu.customerview.flowlayout.TagFlowLayout;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.IntentUtil;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import retrofit2.Call;
import retrofit2.Response;

public class Activity_Course_Homes extends Activity_Base {


    @Bind(R.id.recyclerView_courseHome_courseList_one)
    RecyclerView recyclerView_course_one;

    @Bind(R.id.recyclerView_courseHome_courseList_two)
    RecyclerView recyclerView_course_two;

    @Bind(R.id.swipeRefreshLayout_courseHome_refresh)
    SwipeRefreshLayout swipeRefreshLayout_fragment_course_refresh;

    @Bind(R.id.linearLayout_courseHome_all)
    LinearLayout linearLayout_course_home_all;

    @Bind(R.id.linearLayout_courseHome_recent)
    LinearLayout linearLayout_course_home_recent;

    @Bind(R.id.linearLayout_courseHome_type)
    LinearLayout linearLayout_course_home_type;

    @Bind(R.id.linearLayout_courseHome_grades)
    LinearLayout linearLayout_course_home_grades;

    @Bind(R.id.imageView_courseHome_all)
    ImageView imageView_course_home_all;

    @Bind(R.id.textView_courseHome_all)
    TextView textViewAll;

    @Bind(R.id.textView_courseHome_recent)
    TextView textViewRecent;

    @Bind(R.id.textView_courseHome_type)
    TextView textViewType;

    @Bind(R.id.textView_courseHome_grades)
    TextView textViewGrades;

    @Bind(R.id.imageView_courseHome_change_list)
    ImageView imageView_fragment_course_change_list;


    /**
     * Backing list shared by both adapters. A refresh clears it once a successful response arrives
     * and a load-more appends to it, so any change here appears in either list once that adapter
     * is notified.
     */
    private List<CourseInfo> list_course = new ArrayList<>();

    private Adapter_Course_Index_Item_one adapter_one;
    private Adapter_Course_Index_Item_two adapter_two;

    /**
     * pageSize is sent with every course request and also passed to openLoadMore. currentPage is 0
     * until the first request and 1-based from then on.
     */
    private int pageSize = 10;
    private int currentPage = 0;

    public String cateCode = null;

    /**
     * Catalog panel. While it is expanded, a tap on a course only collapses it instead of opening
     * the course.
     */
    @Bind(R.id.expandableLayout_courseHome_catalog)
    ExpandableLayout dialog_catalog;


    //动画
    Animation rotateUp;
    /**
     * Arrow rotations for imageView_course_home_all. They are loaded in initViews, so changeExpand
     * cannot run before initViews has.
     */
    Animation rotateDown;


    @Bind(R.id.recyclerView_catalog_category_first)
    RecyclerView recyclerView_catalog_category_first;
    @Bind(R.id.tagFlowLayout_catalog_category_second)
    TagFlowLayout tagFlowLayout_catalog_category_second;

    @Bind(R.id.textView_course_catalog_all_type)
    TextView textView_course_catalog_all_type;

    private Adapter_RecyclerView_CourseType_First adapter_first;
    private Adapter_tag_catalog_item adapter_second;



    /**
     * 点击某一项的行index
     */
    int lineNumber = -1;


    /**
     * 左侧item选中位置
     */
    private int lastSelectedCategoryPosition = 0;


    /**
     * list_type holds the first-level catalog entries and is replaced when the type response is
     * parsed. list_type_child is the list the tag adapter was built with, so it is cleared and
     * refilled rather than reassigned, which keeps the adapter pointing at current data.
     */
    private List<CatalogDetails> list_type = new ArrayList<>();
    private List<CatalogDetails> list_type_child = new ArrayList<>();

    /**
     * Order matters: the layout must exist before ButterKnife binds, and changeListType and
     * initViews use bound views. Any exception during setup finishes the activity. The course list
     * is not requested here; it waits for the catalog types response, which supplies the category
     * code.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_course_homes_course);
            // Registration is paired with unregister in onDestroy; the onEventMainThread methods
            // below receive events only while the activity is registered.
            EventBus.getDefault().register(this);
            ButterKnife.bind(this);
            //刷新adapter当前种类
            changeListType();
            initViews();
            //获取筛选栏信息
            sendRequest_getTagInfo();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 初始化
     */
    private void initViews() {
        //初始化动画
        rotateDown = AnimationUtils.loadAnimation(this, R.anim.anim_image_rotate_down);
        // A linear interpolator keeps the arrow turning at a constant speed instead of easing in
        // and out.
        rotateDown.setInterpolator(new LinearInterpolator());

        rotateUp = AnimationUtils.loadAnimation(this, R.anim.anim_image_rotate_up);
        rotateUp.setInterpolator(new LinearInterpolator());

        //初始化课程列表
        initRecyclerViewOne();
        initRecyclerViewTwo();

        // Pull-to-refresh asks for page 1 with forWhat 0, so old rows are replaced only when a
        // successful response arrives.
        swipeRefreshLayout_fragment_course_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendRequest_getCourseInfo(false, 0);
            }
        });


    }

    /**
     * click to search more
     */

    @OnClick(R.id.imageView_courseHome_search)
    void onImageView_searchClicked(View view) {
        // The panel is collapsed before the search screen opens, so it is closed when the user
        // comes back.
        if (!CommonMethod.isFastDoubleClick()) {
            if (dialog_catalog.isExpanded()) {
                changeExpand();
            }
            IntentUtil.startActivity(this, Activity_Course_Search.class);
        }
    }


    /**
     * 请求课程列表数据源
     * forWhat 0刷新；1加载更多
     */
    private void sendRequest_getCourseInfo(final boolean isFirstTime, final int forWhat) {
        //网络是否连接
        if (!NetworkUtils.isConnected(this)) {
            // With no network, only the refresh spinner or load-more state is ended. currentPage
            // is left alone because no page was requested.
            loadDataComplete(forWhat);
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_courseHome_snackBarSpace);
        } else {
            setConnecting(true);
            showProgressBar(getResources().getString(R.string.gettingInfo));

            //获取课程列表
            Call<Response_GetMyCourse> call_getCourse;

            //刷新只需要刷新第一页
            if (forWhat == 0) {
                // A refresh always restarts at page 1, while a load-more moves one page ahead. For
                // example, after pages 1 and 2 have loaded, the next load-more asks for page 3.
                currentPage = 1;
            } else {
                currentPage++;
            }

            //recent type Grades 唯一存在一个
            Object sort = 1, cate;
            // The sort value starts at 1 and is replaced by the tag of a selected tab; later
            // checks win, so grades beats type, which beats recent. The click handler keeps at
            // most one tab selected. If only the type tab is selected, sort is its tag "3"; if
            // none is, sort stays 1.
            sort = textViewRecent.isSelected() ? textViewRecent.getTag() : sort;
            sort = textViewType.isSelected() ? textViewType.getTag() : sort;
            sort = textViewGrades.isSelected() ? textViewGrades.getTag() : sort;
            // The category is whatever code textViewAll currently carries: the first catalog type
            // after start-up, or the entry last picked in the panel.
            cate = textViewAll.getTag();
            call_getCourse = getRequestService().givemeCourses(
                    cate,
                    sort,
                    currentPage,
                    pageSize);

            // 创建一个回调
            call_getCourse.enqueue(new retrofit2.Callback<Response_GetMyCourse>() {

                /**
                 * 请求返回
                 * @param call
                 * @param response
                 */
                @Override
                public void onResponse(Call<Response_GetMyCourse> call, Response<Response_GetMyCourse> response) {
                    // The response is handled before the progress bar is hidden, so the list is
                    // already updated when the bar disappears.
                    dealWith_getCourseBack(response, isFirstTime, forWhat);
                    hideProgressBar();
                }

                @Override
                public void onFailure(Call<Response_GetMyCourse> call, Throwable t) {
                    hideProgressBar();
                    // A failed load-more undoes its page step. For example, 2 becomes 3 for the
                    // request, and the failure puts it back to 2 so that a retry asks for page 3
                    // again.
                    if (forWhat == 1) {
                        currentPage--;
                    }
                    loadDataComplete(forWhat);
                    CommonMethod.showSnackBar_noServiceWork(Activity_Course_Homes.this, R.id.coordinatorLayout_courseHome_snackBarSpace, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //隐藏展开框
                            if (dialog_catalog.isExpanded()) {
                                changeExpand();
                            }
                            // The retry action repeats the request with the same flags, after
                            // first closing the panel if it is open.
                            sendRequest_getCourseInfo(isFirstTime, forWhat);
                        }
                    });
                }
            });
        }
    }

    /**
     * 请求返回 处理获得课程列表数据
     *
     * @param response
     * @param isFirstTime
     * @param forWhat     0刷新；1加载更多
     */
    private void dealWith_getCourseBack(Response<Response_GetMyCourse> response, final boolean isFirstTime, final int forWhat) {
        // There are three outcomes. A successful body with data updates the list, an unsuccessful
        // body shows a failure message, and an HTTP error undoes a load-more page step and offers
        // a retry.
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccess()) {
                //如果源数据为null，新建
                if (list_course == null) {
                    list_course = new ArrayList<>();
                }
                //清空旧数据
                if (forWhat == 0) {
                    // Only a refresh drops the old rows, and only after a successful body has
                    // arrived, so a failed refresh keeps what was on screen.
                    list_course.clear();
                }
                // An empty page tells the visible adapter that there is nothing more to load, and
                // it returns early after ending the loading state. An empty refresh therefore
                // leaves the list cleared, and the empty view shows.
                if (response.body().getData().size() == 0) {
                    //没有数据来了
                    if (imageView_fragment_course_change_list.isSelected()) {
                        adapter_one.notifyDataChangedAfterLoadMore(false);
                    } else {
                        adapter_two.notifyDataChangedAfterLoadMore(false);
                    }
                    loadDataComplete(forWhat);
                    return;
                } else {
                    //是否允许加载更多
                    if (imageView_fragment_course_change_list.isSelected()) {
                        // Any non-empty page re-enables load-more, even one shorter than pageSize.
                        adapter_one.notifyDataChangedAfterLoadMore(true);
                    } else {
                        adapter_two.notifyDataChangedAfterLoadMore(true);
                    }
                }
                //填充新数据
                list_course.addAll(response.body().getData());
            } else {
                CommonMethod.showSnackBar_getInfoFailed(this, R.id.coordinatorLayout_courseHome_snackBarSpace);
            }
        } else {
            // Same page rollback as in onFailure: an HTTP error on load-more restores the page
            // number it had before the request.
            if (forWhat == 1) {
                currentPage--;
            }
            CommonMethod.showSnackBar_noServiceWork(Activity_Course_Homes.this, R.id.coordinatorLayout_courseHome_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //隐藏展开框
                    if (dialog_catalog.isExpanded()) {
                        changeExpand();
                    }
                    sendRequest_getCourseInfo(isFirstTime, forWhat);
                }
            });
        }
        // Reached on success with data and on both error branches, so the spinner or load-more
        // state always ends.
        loadDataComplete(forWhat);
    }

    /**
     * 初始化recyclerview Two
     */
    private void initRecyclerViewTwo() {
        // The grid layout uses two columns. This is the list shown while the change-list icon is
        // not selected, which is the state at start-up.
        recyclerView_course_two.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView_course_two.setItemAnimator(new DefaultItemAnimator());
        recyclerView_course_two.addItemDecoration(new DividerGridItemDecoration(this));
        adapter_two = new Adapter_Course_Index_Item_two(this, list_course);
        // The parent is passed only so the empty view gets proper layout params; false keeps it
        // from being attached there, because the adapter places it itself.
        View nodata = getLayoutInflater().inflate(R.layout.linear_list_no_data, (ViewGroup) recyclerView_course_two.getParent(), false);
        adapter_two.setEmptyView(nodata);
        recyclerView_course_two.setAdapter(adapter_two);


        // 设置item点击事件
        adapter_two.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A fast double tap is ignored. If the panel is open, the tap only closes it; if
                // no user is logged in, a login prompt appears instead of opening the course.
                if (!CommonMethod.isFastDoubleClick()) {
                    if (dialog_catalog.isExpanded()) {
                        dialog_catalog.toggle();
                    } else if (getApplicationMine().currentUser == null) {
                        showSnackBar_notLogin();
                    } else {
                        //记录行数
                        lineNumber = position;
                        //传递点击对象
                        Intent intent = new Intent();
                        intent.setClass(Activity_Course_Homes.this, Activity_Course_Play.class);
                        // The chosen course goes to the player as a Gson JSON string under the
                        // extra "course". lineNumber is kept so that a later favourite event can
                        // update the same row.
                        intent.putExtra("course", (new Gson()).toJson(list_course.get(position), CourseInfo.class));
                        startActivity(intent);
                    }
                }
            }

        });

        adapter_two.openLoadMore(pageSize, true);
        adapter_two.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A further page is requested only when the adapter already reports more than
                // pageSize items. Otherwise it is told there is no more data. That notification
                // goes through an AsyncTask whose background step does nothing, so onPostExecute
                // runs on the main thread after this callback has returned.
                if (adapter_two.getItemCount() > pageSize) {
                    sendRequest_getCourseInfo(false, 1);
                } else {
                    new AsyncTask<Void, Void, String>() {
                        @Override
                        protected String doInBackground(Void... params) {
                            return null;
                        }

                        @Override
                        protected void onPostExecute(String s) {
                            super.onPostExecute(s);
                            adapter_two.notifyDataChangedAfterLoadMore(false);
                        }
                    }.execute();
                }
            }
        });
    }


    /**
     * 初始化recycleview One
     */
    private void initRecyclerViewOne() {

        // Same wiring as initRecyclerViewTwo, but as a vertical list with a line divider. Both
        // adapters wrap list_course, so only the visible one needs notifying.
        recyclerView_course_one.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_course_one.setItemAnimator(new DefaultItemAnimator());
        recyclerView_course_one.addItemDecoration(new DividerItemDecoration(this, 1));
        adapter_one = new Adapter_Course_Index_Item_one(this, list_course);
        View nodata = getLayoutInflater().inflate(R.layout.linear_list_no_data, (ViewGroup) recyclerView_course_one.getParent(), false);
        adapter_one.setEmptyView(nodata);
        recyclerView_course_one.setAdapter(adapter_one);

        // 设置item点击事件
        adapter_one.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!CommonMethod.isFastDoubleClick()) {
                    if (dialog_catalog.isExpanded()) {
                        dialog_catalog.toggle();
                    } else if (getApplicationMine().currentUser == null) {
                        showSnackBar_notLogin();
                    } else {
                        //记录行数
                        lineNumber = position;
                        //传递点击对象
                        Intent intent = new Intent();
                        intent.setClass(Activity_Course_Homes.this, Activity_Course_Play.class);
                        intent.putExtra("course", (new Gson()).toJson(list_course.get(position), CourseInfo.class));
                        startActivity(intent);
                    }
                }
            }

        });

        adapter_one.openLoadMore(pageSize, true);
        adapter_one.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (adapter_one.getItemCount() > pageSize) {
                    sendRequest_getCourseInfo(false, 1);
                } else {
                    new AsyncTask<Void, Void, String>() {
                        @Override
                        protected String doInBackground(Void... params) {
                            return null;
                        }

                        @Override
                        protected void onPostExecute(String s) {
                            super.onPostExecute(s);
                            adapter_one.notifyDataChangedAfterLoadMore(false);
                        }
                    }.execute();
                }
            }
        });
    }

    /**
     * 加载完成
     *
     * @param forWhat
     */
    private void loadDataComplete(int forWhat) {
        // Only the visible adapter is notified. A hidden one catches up when the toggle handler
        // notifies it on switching.
        if (imageView_fragment_course_change_list.isSelected()) {
            adapter_one.notifyDataSetChanged();
        } else {
            adapter_two.notifyDataSetChanged();
        }
        // Only a refresh uses the swipe spinner; a load-more ends through the adapter's
        // notifyDataChangedAfterLoadMore instead.
        if (forWhat == 0) {
            swipeRefreshLayout_fragment_course_refresh.setRefreshing(false);
        }
    }


    /**
     * After a login, page 1 is reloaded.
     */
    public void onEventMainThread(AfterLogin event) {
        sendRequest_getCourseInfo(false, 0);
    }

    /**
     * Another screen can ask for the panel to close; nothing happens if it is already collapsed.
     */
    public void onEventMainThread(AfterChangeExpand event) {
        if (dialog_catalog.isExpanded()) {
            changeExpand();
        }
    }


    public void onEventMainThread(AnyEventCourseFav event) {
        // The bounds check covers a list that was refreshed or cleared after the course was
        // opened, so that index may no longer exist.
        if (lineNumber != -1 && lineNumber < list_course.size()) {
            CourseInfo courseInfo = list_course.get(lineNumber);
            list_course.remove(lineNumber);
            // The flag is stored as a string: "1" for collected and "0" for not.
            courseInfo.setIsCollected(event.isCollected() ? "1" : "0");
            list_course.add(lineNumber, courseInfo);
            if (imageView_fragment_course_change_list.isSelected()) {
                adapter_one.notifyDataSetChanged();
            } else {
                adapter_two.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.linearLayout_courseHome_all, R.id.linearLayout_courseHome_recent, R.id.linearLayout_courseHome_type,
            R.id.linearLayout_courseHome_grades, R.id.imageView_courseHome_change_list})
    void onLinearLayout_onClick(View view) {
        // Each sort tab toggles itself and clears the other two, so tapping the selected tab again
        // leaves none selected, and the request falls back to sort 1. The list is emptied at once,
        // and the adapters see the change when the request finishes.
        if (!CommonMethod.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.linearLayout_courseHome_all:
                    changeExpand();
                    break;
                case R.id.linearLayout_courseHome_recent:
                    list_course.clear();
                    textViewRecent.setSelected(!textViewRecent.isSelected());
                    textViewType.setSelected(false);
                    textViewGrades.setSelected(false);
                    sendRequest_getCourseInfo(false, 0);
                    break;
                case R.id.linearLayout_courseHome_type:
                    list_course.clear();
                    textViewType.setSelected(!textViewType.isSelected());
                    textViewRecent.setSelected(false);
                    textViewGrades.setSelected(false);
                    sendRequest_getCourseInfo(false, 0);
                    break;
                case R.id.linearLayout_courseHome_grades:
                    list_course.clear();
                    textViewGrades.setSelected(!textViewGrades.isSelected());
                    textViewType.setSelected(false);
                    textViewRecent.setSelected(false);
                    sendRequest_getCourseInfo(false, 0);
                    break;
                case R.id.imageView_courseHome_change_list:
                    // The icon's selected state picks the presentation: selected shows the linear
                    // list, unselected shows the grid. The newly shown adapter is notified because
                    // loads only notified the one that was visible at the time.
                    imageView_fragment_course_change_list.setSelected(!imageView_fragment_course_change_list.isSelected());
                    changeListType();
                    if (imageView_fragment_course_change_list.isSelected()) {
                        adapter_one.notifyDataSetChanged();
                    } else {
                        adapter_two.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * 改变展开菜单状态
     */
    public void changeExpand() {
        // The arrow animation is chosen from the panel state before toggle: expanded plays
        // rotateUp, collapsed plays rotateDown. Each one's fillAfter is set from the other's
        // before it starts.
        if (dialog_catalog.isExpanded()) {
            rotateUp.setFillAfter(!rotateDown.getFillAfter());
            imageView_course_home_all.startAnimation(rotateUp);
        } else {
            rotateDown.setFillAfter(!rotateUp.getFillAfter());
            imageView_course_home_all.startAnimation(rotateDown);
        }
        dialog_catalog.toggle();

        // The label's selected state follows the panel only while it still shows the
        // course_code_type_1 string; after a category is picked, its selected state is no longer
        // changed here.
        if (textViewAll.getText().toString().equals(getString(R.string.course_code_type_1))) {
            textViewAll.setSelected(dialog_catalog.isExpanded());
        }
    }

    /**
     * 初始化目录弹出框
     */
    public void initCatalogDialog() {
        // Requires list_type to be non-empty, because entry 0 becomes the default: its nodes fill
        // the tag list, and its name and code go onto the "all" text, whose tag is read when that
        // text is clicked.
        recyclerView_catalog_category_first.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerView_catalog_category_first.setItemAnimator(new DefaultItemAnimator());
        //第一个做默认
        list_type_child.clear();
        list_type_child.addAll(list_type.get(0).getNodes());
        textView_course_catalog_all_type.setText(list_type.get(0).getName());
        textView_course_catalog_all_type.setTag(list_type.get(0).getCode());
        adapter_first = new Adapter_RecyclerView_CourseType_First(this, list_type);
        adapter_second = new Adapter_tag_catalog_item(list_type_child, this);

        // A first-level click marks only that entry as checked, points the "all" text at its name
        // and code, refills the tag list with its nodes, and unchecks all of those nodes.
        adapter_first.setItemClickLListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //设置大分类
                textView_course_catalog_all_type.setText(list_type.get(position).getName());
                textView_course_catalog_all_type.setTag(list_type.get(position).getCode());
                lastSelectedCategoryPosition = position;
                // 点击一级某项，这项本身状态为 选中；为其他项的状态为 未选中
                for (CatalogDetails cti : list_type) {
                    cti.setChecked(false);
                }
                // 一级某项点击 改变状态
                list_type.get(lastSelectedCategoryPosition).setChecked(true);
                //加载子项
                list_type_child.clear();
                list_type_child.addAll(list_type.get(position).getNodes());

                // 二级所有子项 都改为 未选中
                for (CatalogDetails cti : list_type.get(position).getNodes()) {
                    cti.setChecked(false);
                }
                textView_course_catalog_all_type.setSelected(false);
                adapter_second.notifyDataChanged();
                adapter_first.notifyDataSetChanged();
            }
        });
        // A second-level tag click makes that node the single checked one, copies its name and
        // code to the header label, collapses the panel, and reloads page 1 filtered by that code.
        tagFlowLayout_catalog_category_second.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                textViewAll.setText(adapter_second.getItem(position).getName());
                for (CatalogDetails cti : adapter_second.getData()) {
                    cti.setChecked(false);
                }
                adapter_second.getItem(position).setChecked(true);
                textViewAll.setTag(adapter_second.getItem(position).getCode());
                adapter_second.notifyDataChanged();
                changeExpand();
                sendRequest_getCourseInfo(false, 0);
                return true;
            }
        });
        recyclerView_catalog_category_first.setAdapter(adapter_first);
        tagFlowLayout_catalog_category_second.setAdapter(adapter_second);

    }

    /**
     * 获取所有的筛选信息
     */
    private void sendRequest_getTagInfo() {
        //网络是否连接
        if (!NetworkUtils.isConnected(this)) {
            // Without network, only a message is shown with no retry action, and the course list
            // stays empty until a refresh or login triggers a course request.
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_courseHome_snackBarSpace);
        } else {
            // 创建一个回调
            Call<Response_Fall<CatalogType>> call_getInfo = getRequestService().getCourseAllType("1");
            call_getInfo.enqueue(new retrofit2.Callback<Response_Fall<CatalogType>>() {

                /**
                 * 请求返回
                 * @param call
                 * @param response
                 */
                @Override
                public void onResponse(Call<Response_Fall<CatalogType>> call, Response<Response_Fall<CatalogType>> response) {
                    dealWith_getTagInfoBack(response);
                }

                @Override
                public void onFailure(Call<Response_Fall<CatalogType>> call, Throwable t) {
                    // On failure, the progress and connecting state are reset, and the snackbar's
                    // action repeats this request.
                    hideProgressBar();
                    setConnecting(false);
                    CommonMethod.showSnackBar_noServiceWork(Activity_Course_Homes.this, R.id.coordinatorLayout_courseHome_snackBarSpace, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_getTagInfo();
                        }
                    });
                }
            });
        }
    }

    /**
     * 请求返回 处理 获取所有的筛选信息
     *
     * @param response
     */
    private void dealWith_getTagInfoBack(final Response<Response_Fall<CatalogType>> response) {
        // Parsing runs through SimpleTask. list_type is replaced in the background step, and the
        // full response list is returned for onPostExecute.
        SimpleTask<List<CatalogType>> task_parse = new SimpleTask<List<CatalogType>>() {

            @Override
            protected List<CatalogType> doInBackground() {
                // A missing body yields null, which the empty checks treat like an empty response,
                // so the failure message is shown.
                List<CatalogType> data_response = response.body() != null ? response.body().getData() : null;
                if (!CheckEmptyUtils.isEmpty(data_response)) {
                    list_type = data_response.get(0).getTypes();
                }
                return data_response;
            }

            @Override
            protected void onPostExecute(List<CatalogType> courseTypeInfos) {
                if (!CheckEmptyUtils.isEmpty(courseTypeInfos)) {
                    // The first catalog type starts out checked, and its code becomes the category
                    // filter before page 1 is requested.
                    list_type.get(0).setChecked(true);
                    textViewAll.setTag(list_type.get(0).getCode());
                    sendRequest_getCourseInfo(true, 0);
                    //初始化目录
                    initCatalogDialog();

                    // Response entries 1 to 3 supply the labels of the three sort tabs, and each
                    // tab's tag "2", "3" or "4" is what the course request sends as sort. If fewer
                    // than four entries arrive, the exception is caught and the remaining tabs
                    // keep their layout text and get no tag. For example, with three entries the
                    // grades tab is left unchanged.
                    try {
                        textViewRecent.setText(courseTypeInfos.get(1).getName());
                        textViewRecent.setTag("2");
                        textViewType.setText(courseTypeInfos.get(2).getName());
                        textViewType.setTag("3");
                        textViewGrades.setText(courseTypeInfos.get(3).getName());
                        textViewGrades.setTag("4");
                    } catch (Exception e) {
                    }

                } else {
                    CommonMethod.showSnackBar(Activity_Course_Homes.this, R.id.coordinatorLayout_courseHome_snackBarSpace, R.string.getCourseTypeInfoFailed, Snackbar.LENGTH_LONG);
                }
            }
        };
        task_parse.execute();
    }

    /**
     * 改变当前的列表选择
     */
    public void changeListType() {
        // Exactly one of the two lists is visible at a time; the other is GONE, so it takes no
        // space.
        if (imageView_fragment_course_change_list.isSelected()) {
            recyclerView_course_one.setVisibility(View.VISIBLE);
            recyclerView_course_two.setVisibility(View.GONE);
        } else {
            recyclerView_course_one.setVisibility(View.GONE);
            recyclerView_course_two.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 目录中当前大分类的全部项被点击
     *
     * @param view
     */
    @OnClick(R.id.textView_course_catalog_all_type)
    void textView_onClickChangeCatalog(View view) {
        // The clicked view's tag is the code of the current first-level entry, set in
        // initCatalogDialog or by a first-level click. That code becomes the filter, and every
        // second-level tag is unchecked.
        textView_course_catalog_all_type.setSelected(true);
        textViewAll.setText(textView_course_catalog_all_type.getText());
        textViewAll.setTag(view.getTag());
        //二级全不选
        for (CatalogDetails catalogTypeInfo : adapter_second.getData()) {
            catalogTypeInfo.setChecked(false);
        }
        adapter_second.notifyDataChanged();

        //收起
        changeExpand();
        sendRequest_getCourseInfo(false, 0);
    }

    /**
     * 空白处被点击
     */
    @OnClick(R.id.linearLayout_expandable_hide)
    void linearLayout_onClickChangeCatalog(View view) {
        //收起
        changeExpand();
    }

    /**
     * Back just closes the screen.
     */
    @OnClick(R.id.imageView_courseHome_back)
    void imageView_OnBackClicked() {
        finish();
    }

    public void showSnackBar_notLogin() {
        // The snackbar stays until it is dismissed or acted on; its action opens the login screen.
        CommonMethod.showSnackBar(this, R.id.coordinatorLayout_courseHome_snackBarSpace, R.string.notLogin, R.string.goLogin, Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(Activity_Course_Homes.this, Activity_Login.class);
            }
        });
    }
}

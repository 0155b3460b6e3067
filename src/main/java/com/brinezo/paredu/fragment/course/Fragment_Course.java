/*
 * Shows a paged course catalog as either a vertical list or a two-column grid, with sort toggles,
 * a two-level category dropdown and pull-to-refresh. onCreateView binds the views, builds both
 * adapters over one shared course list, and then starts two network calls: one for the first page
 * of courses and one for the category tree. The category reply fills the dropdown and names the
 * three sort toggles. Every filter change, refresh, login event or category pick funnels into
 * sendRequest_getCourseInfo, where forWhat 0 reloads page one and any other value appends the next
 * page. The hosting activity must be Activity_MainPage, because it supplies the request service,
 * progress bar and snackbars.
 */
package com.brinezo.paredu.fragment.course;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
import com.brinezo.paredu.activity.Activity_MainPage;
import com.brinezo.paredu.activity.course.Activity_Course_Play;
import com.brinezo.paredu.activity.course.Activity_Course_Search;
import com.brinezo.paredu.adapter.Adapter_Course_Index_Item_one;
import com.brinezo.paredu.adapter.Adapter_Course_Index_Item_two;
import com.brinezo.paredu.adapter.Adapter_RecyclerView_CourseType_First;
import com.brinezo.paredu.adapter.Adapter_tag_catalog_item;
import com.brinezo.paredu.adapter.DividerItemDecoration;
import com.brinezo.paredu.adapter.OnRecyclerViewItemClickListener;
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
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <Pre>
 * 课程界面的fragement
 * 显示课程列表，添加搜索判断，筛选框设置等
 * </Pre>
 */

public class Fragment_Course extends Fragment {

    /* fragment基础属性 */
    private Activity_MainPage context;
    /**
     * The root view inflated in onCreateView; ButterKnife binds every annotated field against it.
     */
    private View view_fragment;

    /* 课程展示列表 */
    @Bind(R.id.recyclerView_myCourse_courseList_one)
    RecyclerView recyclerView_course_one;       //线性布局的课程列表的容器
    /**
     * Both recycler views are fed by the same list_course object, so switching layouts only
     * changes visibility and notifies the newly shown adapter.
     */
    @Bind(R.id.recyclerView_myCourse_courseList_two)
    RecyclerView recyclerView_course_two;       //木纹布局的课程列表的容器
    private Adapter_Course_Index_Item_one adapter_one;  //线性布局的课程的适配器
    private Adapter_Course_Index_Item_two adapter_two;          //木纹布局的课程的适配器
    private List<CourseInfo> list_course = new ArrayList<>();   //存放课程的集合
    /**
     * Number of courses requested per page. It is also the item-count threshold the load-more
     * listeners use to decide whether a further page may exist.
     */
    private int pageSize = 10;
    /**
     * Stays 0 until the first request sets it to 1. It is incremented before a load-more request
     * and decremented again if that request fails, so it always names the last page actually
     * loaded.
     */
    private int currentPage = 0;
    @Bind(R.id.swipeRefreshLayout_fragment_course_refresh)
    SwipeRefreshLayout swipeRefreshLayout_fragment_course_refresh;

    /* 筛选条件框 */
    @Bind(R.id.linearLayout_course_home_all)
    LinearLayout linearLayout_course_home_all;
    @Bind(R.id.linearLayout_course_home_recent)
    LinearLayout linearLayout_course_home_recent;
    @Bind(R.id.linearLayout_course_home_type)
    LinearLayout linearLayout_course_home_type;
    @Bind(R.id.linearLayout_course_home_grades)
    LinearLayout linearLayout_course_home_grades;
    @Bind(R.id.imageView_course_home_all)
    ImageView imageView_course_home_all;
    @Bind(R.id.textView_course_home_all)
    TextView textViewAll;
    @Bind(R.id.textView_course_home_recent)
    TextView textViewRecent;
    @Bind(R.id.textView_course_home_type)
    TextView textViewType;
    @Bind(R.id.textView_course_home_grades)
    TextView textViewGrades;
    /* 课程显示方式切换 */
    @Bind(R.id.imageView_fragment_course_change_list)
    ImageView imageView_fragment_course_change_list;
    /* 分类下拉框 */
    @Bind(R.id.expandableLayout_fragment_course_catalog)
    ExpandableLayout dialog_catalog;
    @Bind(R.id.recyclerView_catalog_category_first)
    RecyclerView recyclerView_catalog_category_first;
    @Bind(R.id.tagFlowLayout_catalog_category_second)
    TagFlowLayout tagFlowLayout_catalog_category_second;
    @Bind(R.id.textView_course_catalog_all_type)
    TextView textView_course_catalog_all_type;                           //课程分类中，用于显示课程总分类的
    private Adapter_RecyclerView_CourseType_First adapter_first;
    private Adapter_tag_catalog_item adapter_second;    //课程下拉类的一、二级菜单的适配器
    /**
     * Index of the first-level category last tapped in the dropdown. It is set together with that
     * category's checked flag.
     */
    private int lastSelectedCategoryPosition = 0;
    /* 分类名称与编号的对应容器 */
    private List<CatalogDetails> list_type = new ArrayList<>();                          //课程一级分类的数据集合
    /**
     * Backing list of the second-level tag adapter. It is cleared and refilled in place, so
     * adapter_second keeps pointing at the same list object.
     */
    private List<CatalogDetails> list_type_child = new ArrayList<>();
    /* 动画 */
    Animation rotateDown;
    Animation rotateUp;

    /* 辅助参数 */
    public String cateCode = null;  //本界面的cateCode参数
    int lineNumber = -1;                        //记录进入播放界面的条目位置，为-1的时候表示尚未打开任何条目，收藏事件不处理


    /**
     * The cast requires the host activity to be Activity_MainPage, otherwise it throws a
     * ClassCastException. EventBus registration here pairs with the unregister in onDestroy, so
     * the onEventMainThread handlers live as long as the fragment rather than its view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = (Activity_MainPage) getActivity();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Order matters: views must be bound before changeListType reads the toggle's state, and the
     * adapters must exist before the course reply calls them. Any exception in this setup finishes
     * the whole host activity.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view_fragment = inflater.inflate(R.layout.fragment_course, container, false);
        try {
            //绑定视图
            ButterKnife.bind(Fragment_Course.this, view_fragment);
            //界面的显示控制
            changeListType();
            //实例化一些视图、设置点击事件
            initViews();
            //获取课程列表
            sendRequest_getCourseInfo(true, 0);
            //获取筛选框的标签信息
            sendRequest_getTagInfo();
        } catch (Exception e) {
            e.printStackTrace();
            context.finish();
        }
        return view_fragment;
    }

    /* -------------------------------------------------------- 初始化 --------------------------------------------------------*/

    /**
     * 实例化控件，对控件进行一些调整
     */
    private void initViews() {
        // Both rotations use a linear interpolator, so the arrow turns at a constant speed.
        rotateDown = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_image_rotate_down);
        rotateDown.setInterpolator(new LinearInterpolator());
        rotateUp = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_image_rotate_up);
        rotateUp.setInterpolator(new LinearInterpolator());
        // 实例化RecyclerView1
        initRecyclerViewOne();
        // 实例化RecyclerView2
        initRecyclerViewTwo();
        // 下拉刷新时重新获取第一页
        swipeRefreshLayout_fragment_course_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendRequest_getCourseInfo(false, 0);
            }
        });
    }

    /**
     * 跳转到搜索界面
     */
    @OnClick(R.id.imageView_course_home_search)
    void onImageView_searchClicked(View v) {
        // The dropdown is collapsed through changeExpand, so the arrow animation and the filter's
        // selected state stay consistent before the search screen opens.
        if (!CommonMethod.isFastDoubleClick()) {
            //收起所有筛选菜单之后再运行
            if (dialog_catalog.isExpanded()) {
                changeExpand();
            }
            IntentUtil.startActivity(context, Activity_Course_Search.class);
        }
    }

    /**
     * 发送请求，获取课程列表
     */
    private void sendRequest_getCourseInfo(final boolean isFirstTime, final int forWhat) {
        // A fresh load resets lineNumber to -1, because the positions of earlier items are no
        // longer valid once the list is replaced.
        if (forWhat == 0) {
            lineNumber = -1;
        }
        // Offline, the call still runs loadDataComplete so that a pull-to-refresh spinner stops,
        // and it leaves currentPage untouched.
        if (!NetworkUtils.isConnected(getActivity())) {
            loadDataComplete(forWhat);
            CommonMethod.showSnackBar_noNetWork(context, R.id.coordinatorLayout_fragemt_myCourse_snackBarSpace);
        } else {
            context.setConnecting(true);
            context.showProgressBar(getResources().getString(R.string.gettingInfo));
            //设置查询源
            if (forWhat == 0) {
                // Example: with page 3 loaded, a load-more sets currentPage to 4; a refresh resets
                // it to 1 no matter what was loaded.
                currentPage = 1;
            } else {
                currentPage++;
            }
            //设置排序方法和类型：后面选中的条件优先
            Object cate = 1;

            // The three checks run in a fixed order, and a later match overwrites an earlier one,
            // so grades would win over type and type over recent. The click handler keeps at most
            // one of them selected anyway. With none selected, the default value 1 is sent. For
            // example, with type selected, cate becomes its tag "3" as set from the category
            // reply.
            if (textViewRecent.isSelected()) {
                cate = textViewRecent.getTag();
            }
            if (textViewType.isSelected()) {
                cate = textViewType.getTag();
            }
            if (textViewGrades.isSelected()) {
                cate = textViewGrades.getTag();
            }

            // 构造访问请求
            Call<Response_GetMyCourse> call_getCourse = context.getRequestService()
                    .givemeCourses(textViewAll.getTag(), cate, currentPage, pageSize);
            // The request sends the category code stored as textViewAll's tag together with the
            // sort value, page and page size. The callback runs on the main thread, so the
            // handlers may touch views directly.
            call_getCourse.enqueue(new Callback<Response_GetMyCourse>() {
                @Override
                public void onResponse(Call<Response_GetMyCourse> call, Response<Response_GetMyCourse> response) {
                    dealWith_getCourseBack(response, isFirstTime, forWhat);
                    context.hideProgressBar();
                }

                @Override
                public void onFailure(Call<Response_GetMyCourse> call, Throwable t) {
                    // A failed load-more rolls the page counter back, so that a retry asks for the
                    // same page again.
                    if (forWhat != 0) {
                        currentPage--;
                    }
                    context.hideProgressBar();
                    loadDataComplete(forWhat);
                    // The retry action collapses an open dropdown first, then repeats the call
                    // with the original flags.
                    CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_fragemt_myCourse_snackBarSpace, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialog_catalog.isExpanded()) {
                                changeExpand();
                            }
                            sendRequest_getCourseInfo(isFirstTime, forWhat);
                        }
                    });
                }
            });
        }
    }

    /**
     * 处理课程查询返回结果
     */
    private void dealWith_getCourseBack(Response<Response_GetMyCourse> response, final boolean isFirstTime, final int forWhat) {
        // On HTTP success with a successful body, the list is updated. A missing or unsuccessful
        // body shows a failure snackbar. An HTTP error offers a retry. An empty data page calls
        // loadDataComplete and returns early.
        if (response.isSuccessful()) {
            // The page counter is rolled back for a failed body as well as for an HTTP error, but
            // only for load-more; a reload keeps currentPage at 1.
            if (response.body() != null && response.body().isSuccess()) {
                if (list_course == null) {
                    list_course = new ArrayList<>();
                }
                // The list is cleared before the empty check, so an empty first page leaves the
                // list empty and the adapter's empty view is shown.
                if (forWhat == 0) {
                    list_course.clear();
                }
                //如果数据为空
                if (response.body().getData().size() == 0) {
                    // Only the adapter whose recycler is visible is told whether more data exists;
                    // the selected toggle means the linear list.
                    if (imageView_fragment_course_change_list.isSelected()) {
                        adapter_one.notifyDataChangedAfterLoadMore(false);
                    } else {
                        adapter_two.notifyDataChangedAfterLoadMore(false);
                    }
                    loadDataComplete(forWhat);
                    return;
                }
                if (imageView_fragment_course_change_list.isSelected()) {
                    adapter_one.notifyDataChangedAfterLoadMore(true);
                } else {
                    adapter_two.notifyDataChangedAfterLoadMore(true);
                }

                list_course.addAll(response.body().getData());
            } else {
                // Data is appended only after the adapter is told more may follow. The final
                // loadDataComplete then notifies the visible adapter of the new rows.
                if (forWhat != 0) {
                    currentPage--;
                }
                CommonMethod.showSnackBar_getInfoFailed(context, R.id.coordinatorLayout_fragemt_myCourse_snackBarSpace);
            }
        } else {
            if (forWhat != 0) {
                currentPage--;
            }
            CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_fragemt_myCourse_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog_catalog.isExpanded()) {
                        changeExpand();
                    }
                    sendRequest_getCourseInfo(isFirstTime, forWhat);
                }
            });
        }
        // Reached by every path except the empty-page return, which already called it.
        loadDataComplete(forWhat);
    }

    //实例化RecyclerView2
    private void initRecyclerViewTwo() {
        // Grid of two columns; DividerGridItemDecoration draws the cell dividers for this layout
        // only.
        recyclerView_course_two.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView_course_two.setItemAnimator(new DefaultItemAnimator());
        recyclerView_course_two.addItemDecoration(new DividerGridItemDecoration(context));         // 添加分割线，只适用于 RecyclerView2
        // The adapter holds the shared list_course, so later clear and addAll calls on that list
        // reach it once it is notified.
        adapter_two = new Adapter_Course_Index_Item_two(context, list_course);
        //添加空界面
        View nodata = context.getLayoutInflater().inflate(R.layout.linear_list_no_data, (ViewGroup) recyclerView_course_two.getParent(), false);
        adapter_two.setEmptyView(nodata);
        recyclerView_course_two.setAdapter(adapter_two);
        //设置点击
        adapter_two.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // When the dropdown is open, the first tap only closes it instead of opening the
                // course. A user who is not logged in gets a snackbar instead of the player.
                if (!CommonMethod.isFastDoubleClick()) {
                    if (dialog_catalog.isExpanded()) {
                        dialog_catalog.toggle();
                    } else {
                        if (context.getApplicationMine().currentUser == null) {
                            context.showSnackBar_notLogin();
                        } else {
                            // The position is remembered so that a favourite-change event from the
                            // player can update this same row.
                            lineNumber = position;
                            Intent intent = new Intent();
                            intent.setClass(context, Activity_Course_Play.class);
                            // The course is passed to the player as a JSON string under the
                            // "course" extra.
                            intent.putExtra("course", new Gson().toJson(list_course.get(position), CourseInfo.class));
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });
//设置自动loadmore
        adapter_two.openLoadMore(currentPage, true);
        // The adapter fires this listener when the list is scrolled to its end.
        adapter_two.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //判断是否能够加载--设定：当前加载到的数量大于一页的数量的时候可以加载
                if (adapter_two.getItemCount() > pageSize) {
                    // A further page is requested only when the adapter's item count exceeds
                    // pageSize (10). A list holding a single page or less is told there is no more
                    // data.
                    sendRequest_getCourseInfo(false, 1);
                } else { //异步通知没有更多数据
                    // The empty background task exists only so that onPostExecute runs later on
                    // the main thread. The "no more data" notification then happens after this
                    // listener callback has returned, not inside it.
                    AsyncTask<Void, Void, String> asy = new AsyncTask<Void, Void, String>() {
                        @Override
                        protected String doInBackground(Void... params) {
                            return null;
                        }

                        @Override
                        protected void onPostExecute(String s) {
                            super.onPostExecute(s);
                            adapter_two.notifyDataChangedAfterLoadMore(false);
                        }
                    };
                    asy.execute();
                }
            }
        });
    }

    //实例化RecyclerView1
    private void initRecyclerViewOne() {
        // Vertical single-column list; DividerItemDecoration with orientation 1 supplies the row
        // separators.
        recyclerView_course_one.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView_course_one.setItemAnimator(new DefaultItemAnimator());
        recyclerView_course_one.addItemDecoration(new DividerItemDecoration(context, 1));         // 添加分割线，只适用于 RecyclerView1
        // This adapter works on the same list_course as the grid adapter, and its click and
        // load-more handling is the same as in initRecyclerViewTwo.
        adapter_one = new Adapter_Course_Index_Item_one(context, list_course);
        //添加空界面
        View nodata = context.getLayoutInflater().inflate(R.layout.linear_list_no_data, (ViewGroup) recyclerView_course_two.getParent(), false);
        adapter_one.setEmptyView(nodata);
        recyclerView_course_one.setAdapter(adapter_one);
        //设置点击
        adapter_one.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!CommonMethod.isFastDoubleClick()) {
                    if (dialog_catalog.isExpanded()) {
                        dialog_catalog.toggle();
                    } else {
                        if (context.getApplicationMine().currentUser == null) {
                            context.showSnackBar_notLogin();
                        } else {
                            lineNumber = position;
                            Intent intent = new Intent();
                            intent.setClass(context, Activity_Course_Play.class);
                            intent.putExtra("course", new Gson().toJson(list_course.get(position), CourseInfo.class));
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });
        //设置自动loadmore
        adapter_one.openLoadMore(currentPage, true);
        adapter_one.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //判断是否能够加载--设定：当前加载到的数量大于一页的数量的时候可以加载
                if (adapter_one.getItemCount() > pageSize) {
                    // The same threshold and paging call as in the grid: forWhat 1 appends the
                    // next page.
                    sendRequest_getCourseInfo(false, 1);
                } else { //异步通知没有更多数据
                    AsyncTask<Void, Void, String> asy = new AsyncTask<Void, Void, String>() {
                        @Override
                        protected String doInBackground(Void... params) {
                            return null;
                        }

                        @Override
                        protected void onPostExecute(String s) {
                            super.onPostExecute(s);
                            adapter_one.notifyDataChangedAfterLoadMore(false);
                        }
                    };
                    asy.execute();
                }
            }
        });
    }

    //将开始的刷新操作做结束处理
    private void loadDataComplete(int forWhat) {
        //马上判断是哪一个在用，直接更新哪一个
        if (imageView_fragment_course_change_list.isSelected()) {
            // The null checks cover calls that arrive before the adapters are created.
            if (adapter_one != null) {
                adapter_one.notifyDataSetChanged();
            }
        } else {
            if (adapter_two != null) {
                adapter_two.notifyDataSetChanged();
            }
        }
        //处理swiperefreshlayout
        if (forWhat == 0) {
            // Only a reload (forWhat 0) stops the swipe spinner; a load-more leaves it alone.
            swipeRefreshLayout_fragment_course_refresh.setRefreshing(false);
        }
    }

    /**
     * 登录后，刷新列表
     */
    public void onEventMainThread(AfterLogin afterlogin) {
        // Runs on the main thread through EventBus's naming convention. After login, it reloads
        // page one so that user-specific fields such as collected status are refreshed.
        sendRequest_getCourseInfo(false, 0);
    }

    /**
     * 收到收起下拉框的事件时，若分类下拉框已展开则收起
     */
    public void onEventMainThread(AfterChangeExpand expand) {
        // Goes through changeExpand rather than a bare toggle, so the arrow and the "all" label
        // update as well.
        if (dialog_catalog.isExpanded()) {
            changeExpand();
        }
    }

    /**
     * 当收藏有变化的时候，更新列表中的条目
     */
    public void onEventMainThread(AnyEventCourseFav event) {
        // Guarded by lineNumber, which is -1 until a course is opened and is reset on every
        // reload.
        if (lineNumber != -1) {         //为-1的时候表示尚未打开任何条目，不处理
            CourseInfo c = list_course.get(lineNumber);
            // Removing and re-inserting at the same index keeps the item's position while its
            // collected flag becomes "1" or "0".
            list_course.remove(lineNumber);
            c.setIsCollected(event.isCollected() ? "1" : "0");
            list_course.add(lineNumber, c);
            if (imageView_fragment_course_change_list.isSelected()) {
                adapter_one.notifyDataSetChanged();
            } else {
                adapter_two.notifyDataSetChanged();
            }
        }
    }

    /* ---------------------------------------------------------------------- 下拉筛选框的设置 ----------------------------------------------------------------------*/
    @OnClick({R.id.linearLayout_course_home_all, R.id.linearLayout_course_home_recent,
            R.id.linearLayout_course_home_type, R.id.linearLayout_course_home_grades,
            R.id.imageView_fragment_course_change_list})
    void onLinearLayout_onClick(View v) {
        if (!CommonMethod.isFastDoubleClick()) {
            switch (v.getId()) {
                // The "all" bar only opens or closes the category panel; it sends no request.
                case R.id.linearLayout_course_home_all: {      //小箭头变化的同时，显示隐藏部分选项框
                    changeExpand();
                    break;
                }
                case R.id.linearLayout_course_home_recent: {
                    // Each sort bar toggles its own selection and clears the other two, so at most
                    // one sort is active. Tapping "recent" twice first sends its tag "2", then
                    // falls back to the default 1.
                    list_course.clear();
                    textViewRecent.setSelected(!textViewRecent.isSelected());
                    textViewType.setSelected(false);
                    textViewGrades.setSelected(false);
                    sendRequest_getCourseInfo(false, 0);
                    break;
                }
                case R.id.linearLayout_course_home_type: {
                    list_course.clear();
                    textViewType.setSelected(!textViewType.isSelected());
                    textViewRecent.setSelected(false);
                    textViewGrades.setSelected(false);
                    sendRequest_getCourseInfo(false, 0);
                    break;
                }
                case R.id.linearLayout_course_home_grades: {
                    list_course.clear();
                    textViewGrades.setSelected(!textViewGrades.isSelected());
                    textViewType.setSelected(false);
                    textViewRecent.setSelected(false);
                    sendRequest_getCourseInfo(false, 0);
                    break;
                }
                case R.id.imageView_fragment_course_change_list: {    //当前有颜色代表线性展示
                    // Selected means the linear list. Only the now-visible adapter is notified,
                    // because the hidden one needs no redraw until it is shown.
                    imageView_fragment_course_change_list.setSelected(!imageView_fragment_course_change_list.isSelected());
                    changeListType();
                    //更新当前的list
                    if (imageView_fragment_course_change_list.isSelected()) {
                        adapter_one.notifyDataSetChanged();
                    } else {
                        adapter_two.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    /**
     * 更改动画效果
     */
    public void changeExpand() {
        // The arrow direction is chosen from the panel's state before toggling: expanded plays the
        // up rotation, collapsed plays the down one. Each animation's fill-after flag is set
        // opposite to the other's before it starts.
        if (dialog_catalog.isExpanded()) {
            rotateUp.setFillAfter(!rotateDown.getFillAfter());
            imageView_course_home_all.startAnimation(rotateUp);
        } else {
            rotateDown.setFillAfter(!rotateUp.getFillAfter());
            imageView_course_home_all.startAnimation(rotateDown);
        }
        // The "all" label tracks the panel's expanded state only while it still shows the default
        // course_code_type_1 text; once a category name is shown, its selection is left unchanged.
        dialog_catalog.toggle();
        if (textViewAll.getText().toString().equals(context.getString(R.string.course_code_type_1))) {
            textViewAll.setSelected(dialog_catalog.isExpanded());
        }
    }

    /**
     * 初始化课程分类下拉框的数据
     */
    public void initCatalogDialog() {
        // Requires list_type to be non-empty, since the first category is read without a check. It
        // is called only after the category reply has been checked as non-empty.
        recyclerView_catalog_category_first.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView_catalog_category_first.setItemAnimator(new DefaultItemAnimator());
        // The tag area starts with the first category's children, and the header label takes that
        // category's name and code.
        list_type_child.clear();
        list_type_child.addAll(list_type.get(0).getNodes());
        textView_course_catalog_all_type.setText(list_type.get(0).getName());
        textView_course_catalog_all_type.setTag(list_type.get(0).getCode());
        adapter_first = new Adapter_RecyclerView_CourseType_First(context, list_type);
        adapter_second = new Adapter_tag_catalog_item(list_type_child, context);

        /* 设置各类点击响应 */
        // 一级分类的响应处理
        adapter_first.setItemClickLListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The header label's tag holds the tapped category's code, which
                // textView_onClickChangeCatalog later copies into the query.
                textView_course_catalog_all_type.setText(list_type.get(position).getName());
                textView_course_catalog_all_type.setTag(list_type.get(position).getCode());
                lastSelectedCategoryPosition = position;
                // Clears every first-level check and then checks only the tapped one, so exactly
                // one category is shown as selected.
                for (CatalogDetails cti : list_type) {
                    cti.setChecked(false);
                }
                list_type.get(lastSelectedCategoryPosition).setChecked(true);
                //数据
                list_type_child.clear();
                // The children are replaced by the tapped category's nodes and their checks
                // cleared. The two lists share the same node objects, so the tag adapter shows
                // them all unchecked.
                list_type_child.addAll(list_type.get(position).getNodes());
                for (CatalogDetails cti : list_type.get(position).getNodes()) {
                    cti.setChecked(false);
                }
                //取消二级分类的显示
                textView_course_catalog_all_type.setSelected(false);
                adapter_second.notifyDataChanged();
                adapter_first.notifyDataSetChanged();
            }
        });
        // 下拉框的上半部分的二级分类被点击的时候，进行响应
        tagFlowLayout_catalog_category_second.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //改变textViewall的文字和背景
                textViewAll.setText(adapter_second.getItem(position).getName());
                // Marks only the tapped tag as checked, then stores its code as textViewAll's tag,
                // which sendRequest_getCourseInfo sends as the category filter.
                for (CatalogDetails cti : adapter_second.getData()) {
                    cti.setChecked(false);
                }
                adapter_second.getItem(position).setChecked(true);
                textViewAll.setTag(adapter_second.getItem(position).getCode());  //重新设置参数，用于课程界面参数的查找
                adapter_second.notifyDataChanged();
                //收起下拉框
                changeExpand();
                //重新申请课程
                sendRequest_getCourseInfo(false, 0);
                return true;
            }
        });
        recyclerView_catalog_category_first.setAdapter(adapter_first);
        tagFlowLayout_catalog_category_second.setAdapter(adapter_second);
    }

    /**
     * 获取课程分类数据
     */
    private void sendRequest_getTagInfo() {
        if (!NetworkUtils.isConnected(context)) {
            CommonMethod.showSnackBar_noNetWork(context, R.id.coordinatorLayout_fragemt_myCourse_snackBarSpace);
        } else {
            // 构造访问请求
            Call<Response_Fall<CatalogType>> call_getInfo = context.getRequestService().getCourseAllType("0");
            // Failure handling hides the progress bar and clears the activity's connecting flag,
            // and the snackbar retry calls this method again.
            call_getInfo.enqueue(new Callback<Response_Fall<CatalogType>>() {
                @Override
                public void onResponse(Call<Response_Fall<CatalogType>> call, Response<Response_Fall<CatalogType>> response) {
                    dealWith_getTagInfoBack(response);
                }

                @Override
                public void onFailure(Call<Response_Fall<CatalogType>> call, Throwable t) {
                    context.hideProgressBar();
                    context.setConnecting(false);
                    CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_fragemt_myCourse_snackBarSpace, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendRequest_getTagInfo();
                        }
                    });
                }
            });
        }
    }

    /**
     * Parses the category reply on a background task, then applies it on the main thread. The
     * reply's first entry supplies the dropdown tree; its second to fourth entries name the three
     * sort toggles.
     */
    private void dealWith_getTagInfoBack(final Response<Response_Fall<CatalogType>> response) {
        SimpleTask<List<CatalogType>> task_parse = new SimpleTask<List<CatalogType>>() {
            @Override
            protected List<CatalogType> doInBackground() {
                // A missing response or body yields null, which onPostExecute treats like an empty
                // list and answers with the failure snackbar.
                if (response == null || response.body() == null) {
                    return null;
                }
                // list_type is replaced by the first entry's types, not refilled, so the adapters
                // must be built after this point, which initCatalogDialog does.
                List<CatalogType> data_response = response.body().getData();
                if (!CheckEmptyUtils.isEmpty(data_response)) {
                    // 设置课程的分类信息
                    list_type = data_response.get(0).getTypes();
                }
                return data_response;
            }

            @Override
            protected void onPostExecute(List<CatalogType> courseTypeInfos) {
                // Marks the first category as checked before the dialog is built, so that it
                // starts out selected.
                if (!CheckEmptyUtils.isEmpty(courseTypeInfos)) {
                    // 初始设置课程大类的选中状态
                    list_type.get(0).setChecked(true);

                    // 初始化Dialog
                    initCatalogDialog();
                    // The sort tags "2", "3" and "4" are the values sent as cate. If the reply has
                    // fewer than four entries, get throws and the remaining toggles keep their old
                    // text and tags.
                    try {
                        // 设置其他条件的信息
                        textViewRecent.setText(courseTypeInfos.get(1).getName());
                        textViewRecent.setTag("2");
                        textViewType.setText(courseTypeInfos.get(2).getName());
                        textViewType.setTag("3");
                        textViewGrades.setText(courseTypeInfos.get(3).getName());
                        textViewGrades.setTag("4");
                    } catch (Exception e) {
                        //分类数量不足时忽略
                    }
                } else {
                    CommonMethod.showSnackBar(context, R.id.coordinatorLayout_fragemt_myCourse_snackBarSpace, R.string.getCourseTypeInfoFailed, Snackbar.LENGTH_LONG);
                }
            }
        };
        task_parse.execute();
    }

    //设置课程分类方式：线形，木纹形
    public void changeListType() {
        // Selected shows the linear recycler and hides the grid; otherwise the reverse.
        if (imageView_fragment_course_change_list.isSelected()) {                //线性布局的课程列表的容器
            recyclerView_course_one.setVisibility(View.VISIBLE);
            recyclerView_course_two.setVisibility(View.GONE);           //先显示线性
        } else {                                                    //木纹布局的课程列表的容器
            recyclerView_course_one.setVisibility(View.GONE);
            recyclerView_course_two.setVisibility(View.VISIBLE);        //显示木纹
        }
    }

    /**
     * 单击分类名称进行响应
     */
    @OnClick(R.id.textView_course_catalog_all_type)
    void textView_onClickChangeCatalog(View v) {
        //仅仅是将接口的参数发生该改变，并同时改变整个界面
        textView_course_catalog_all_type.setSelected(true);
        // v is the category label itself, so its tag is the code of the first-level category
        // currently shown. Picking the whole category clears every child tag's check.
        textViewAll.setText(textView_course_catalog_all_type.getText());
        textViewAll.setTag(v.getTag());
        for (CatalogDetails cti : adapter_second.getData()) {
            cti.setChecked(false);
        }
        adapter_second.notifyDataChanged();
        //收起下拉框
        changeExpand();
        //重新申请课程
        sendRequest_getCourseInfo(false, 0);
    }

    /**
     * The bar below the dropdown only closes it; no request is sent.
     */
    @OnClick(R.id.linearLayout_expandable_hide)
    void linearLayout_onClickChangeCatalog(View v) {
        //收起下拉框
        changeExpand();
    }

    /**
     * Lets other code apply a category filter by code and name, then reload page one. An
     * exception, such as from calling it before the views are bound, is printed rather than
     * thrown.
     */
    public void changeList(String cateCode, String cateName) {
        try {
            textViewAll.setSelected(true);
            textViewAll.setText(cateName);
            textViewAll.setTag(cateCode);
            sendRequest_getCourseInfo(false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows a course's chapters as a checkable list and queues the checked ones for offline video
 * download. The chapter list and the course info arrive as JSON strings in the launching intent,
 * and Gson parses them. The chapter objects in courseChapterList are shared with the adapter, and
 * each one carries its own checked flag; the select-all button and the adapter both change those
 * flags. When an AnyEventCourseDownLoad event arrives through EventBus, the button label is
 * recomputed from the flags. On submit, every checked chapter is handed to the download center,
 * and the screen is replaced by the cache list.
 */
package com.brinezo.paredu.activity.course;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lecloud.sdk.download.control.DownloadCenter;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.mine.Activity_CacheList;
import com.brinezo.paredu.adapter.Adapter_RecyclerView_CourseDownload;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.CourseChapter;
import com.brinezo.paredu.bean.CourseInfo;
import com.brinezo.paredu.bean.event.AnyEventCourseDownLoad;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.rly.rlyutils.ToastUtil;
import com.brinezo.paredu.utils.assit.IntentUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 课时下载界面
 */
public class Activity_Courses_Download extends Activity_Base {
    @Bind(R.id.headerView_course_download)
    HeaderView headerView_course_download;

    @Bind(R.id.recyclerView_courseDownload_lessonsList)
    XRecyclerView recyclerView_courseDownload_lessonsList;
    /**
     * Backing list shared by reference with the adapter; the check flags on its elements are the
     * single source of selection state.
     */
    List<CourseChapter> courseChapterList = new ArrayList<>();
    @Bind(R.id.imageView_courseDownload_noData)
    ImageView imageView_courseDownload_noData;
    @Bind(R.id.TextView_CourseDownLoad_OptionCheck)
    TextView TextView_CourseDownLoad_OptionCheck;
    @Bind(R.id.TextView_CourseDownLoad_Submit)
    TextView TextView_CourseDownLoad_Submit;
    Adapter_RecyclerView_CourseDownload adapter;
    /**
     * Parsed from the "course" extra; supplies the title and the course name and cover path stored
     * with each download.
     */
    CourseInfo courseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_download);
        try {
            // Binding must come first because initIntentData builds the list on the bound
            // RecyclerView and initHeaderView writes to the bound header.
            ButterKnife.bind(this);
            // Runs before initHeaderView, since the header title reads courseInfo, which is set
            // here.
            initIntentData();
            initHeaderView();
            //注册订阅者
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            // Any failure during setup, such as a missing view or unparsable extras, ends the
            // screen instead of showing a partial one.
            Log.d(TAG, e.getMessage());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the register in onCreate so the destroyed activity stops receiving the
        // adapter's check events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private void initHeaderView() {
        headerView_course_download.setTitle(courseInfo.getCourseName());
        headerView_course_download.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while isConnecting() reports true or when the tap follows too
                // closely after the previous one.
                if (!isConnecting() && !CommonMethod.isFastDoubleClick()) {
                    finish();
                }
            }
        });
    }

    private void initIntentData() {
        String chapterList = getIntent().getStringExtra("chapterList");
        if (chapterList == null) {
            finish();
        }
        String strCourseInfo = getIntent().getStringExtra("course");
        if (strCourseInfo == null) {
            finish();
        }
        try {
            Gson gson = new Gson();
            // The TypeToken subclass keeps the generic type List<CourseChapter>, so Gson builds
            // CourseChapter elements rather than plain maps.
            List<CourseChapter> list = gson.fromJson(chapterList, new TypeToken<List<CourseChapter>>() {
            }.getType());
            // Adds to the existing list rather than replacing it, so the adapter created next sees
            // the same instance.
            courseChapterList.addAll(list);
            initRecyclerView();
            courseInfo = gson.fromJson(strCourseInfo, CourseInfo.class);
        } catch (Exception e) {
            finish();
        }
    }


    /**
     * 初始化RecyclerView相关数据
     */
    private void initRecyclerView() {
        recyclerView_courseDownload_lessonsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_courseDownload_lessonsList.setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh and load-more are both turned off, because the whole chapter list comes
        // from the intent at once.
        recyclerView_courseDownload_lessonsList.setPullRefreshEnabled(false);
        recyclerView_courseDownload_lessonsList.setLoadingMoreEnabled(false);
        adapter = new Adapter_RecyclerView_CourseDownload(this, courseChapterList);
        recyclerView_courseDownload_lessonsList.setAdapter(adapter);
    }

    @OnClick(R.id.TextView_CourseDownLoad_OptionCheck)
    void onTextView_OptionCheckAllClicked() {
        if (CommonMethod.isFastDoubleClick() == false) {
            //首先判断状态
            if (TextView_CourseDownLoad_OptionCheck.getText().toString().equals(getString(R.string.check_all))) {
                ChangeAdapterChecked(true);
                TextView_CourseDownLoad_OptionCheck.setText(getString(R.string.cancel));
            } else {
                ChangeAdapterChecked(false);
                TextView_CourseDownLoad_OptionCheck.setText(getString(R.string.check_all));
            }
        }
    }

    @OnClick(R.id.TextView_CourseDownLoad_Submit)
    void onTextView_OptionSubmitClicked() {
        if (CommonMethod.isFastDoubleClick() == false) {
            //提交下载
            int count = getAdapterCheckCount();
            // With nothing checked, a toast is shown and the screen stays open.
            if (count == 0) {
                ToastUtil.showMessage("您还没选择内容");
                return;
            }
            List<CourseChapter> mlist = getAdapterCheckCourseInfo();
            downloadClick(mlist);
            // After queuing, the screen jumps to the cache list and closes itself, so it is not
            // left on the back stack.
            IntentUtil.startActivity(this, Activity_CacheList.class);
            finish();
        }
    }


    /**
     * 改变内容
     */
    public void ChangeAdapterChecked(boolean isCheck) {
        // Sets the flag on every chapter, then refreshes the whole list so each row redraws its
        // checkbox.
        for (CourseChapter courseChapter : courseChapterList) {
            courseChapter.setIsChecked(isCheck);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 检查数据状态
     */
    public boolean checkAdapterChecked(boolean isCheck) {
        // True only if every chapter's flag equals isCheck; for example, with two of three
        // chapters checked, the call with true returns false. An empty list returns true.
        boolean status = true;
        for (CourseChapter courseChapter : courseChapterList) {
            if (!(courseChapter.isChecked() == isCheck)) {
                status = false;
            }
        }
        return status;
    }

    /**
     * 检查数据状态
     */
    public int getAdapterCheckCount() {
        int count = 0;
        // Counts the checked chapters; the submit handler uses this only to block an empty
        // submission.
        for (CourseChapter courseChapter : courseChapterList) {
            if (courseChapter.isChecked()) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * 检查数据状态
     */
    public List<CourseChapter> getAdapterCheckCourseInfo() {
        // Returns a new list of the same chapter objects, in display order, so the download loop
        // goes through the checked ones in the order they are shown.
        List<CourseChapter> list = new ArrayList<>();
        for (CourseChapter courseChapter : courseChapterList) {
            if (courseChapter.isChecked()) {
                list.add(courseChapter);
            }
        }
        return list;
    }

    /**
     * EventBus delivers this on the main thread, so the label can be set directly. If all chapters
     * are checked, the label becomes cancel, so the next tap unchecks everything; otherwise it
     * shows check-all.
     */
    public void onEventMainThread(AnyEventCourseDownLoad event) {
        if (checkAdapterChecked(true)) {
            TextView_CourseDownLoad_OptionCheck.setText(getString(R.string.cancel));
        } else {
            TextView_CourseDownLoad_OptionCheck.setText(getString(R.string.check_all));
        }
    }


    private void downloadClick(List<CourseChapter> mlist) {
        for (CourseChapter courseChapter : mlist
                ) {
            // The download center is fetched through getInstances for each chapter with this
            // activity as context.
            DownloadCenter downloadCenter = DownloadCenter.getInstances(this);
            LeDownloadInfo info = new LeDownloadInfo();
            // Each download is keyed by the application's uu value plus the chapter's video unique
            // id. The three string slots hold the course name, the chapter's source name, and the
            // cover image URL built from a fixed prefix and the course's cover path.
            info.setUu(getApplicationMine().lETVUUID);
            info.setVu(courseChapter.getVideoUnique());
            info.setString1(courseInfo.getCourseName());
            info.setString2(courseChapter.getSourceName());
            info.setString3("http://res.example/paredu_resource/" + courseInfo.getCoverImgSrc());
            downloadCenter.downloadVideo(info);
        }
    }


}

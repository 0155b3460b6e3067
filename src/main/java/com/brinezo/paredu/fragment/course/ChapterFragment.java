/*
 * Shows a course's chapter list inside Activity_Course_Play and starts chapter playback. onCreate
 * reads the course id from the host activity and closes the activity if that id is empty.
 * onCreateView inflates the layout, binds views and sends the chapter request. A successful
 * response fills list_chapter and calls initRecyclerView, which attaches the adapter and, when the
 * activity's permission flag is set, plays the first chapter. Failures show a snackbar whose
 * action resends the request.
 */
package com.brinezo.paredu.fragment.course;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.course.Activity_Course_Play;
import com.brinezo.paredu.adapter.Adapter_Play_Chapter_Item;
import com.brinezo.paredu.adapter.OnRecyclerViewItemClickListener;
import com.brinezo.paredu.bean.CourseChapter;
import com.brinezo.paredu.bean.json.Response_GetCourseChapter;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChapterFragment extends Fragment {
    /**
     * UI
     */
    @Bind(R.id.rv_play_item)
    RecyclerView rv_play_item;
    private View view_fragment;
    /**
     * Field
     */
    private List<CourseChapter> list_chapter;
    private Activity_Course_Play context;
    private String courseId;
    /**
     * Class
     */
    private Adapter_Play_Chapter_Item adapter_play_chapter_item;

    public String lessonsId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        context = (Activity_Course_Play) getActivity();
        courseId = context.getCourseId();
        if (CheckEmptyUtils.isEmpty(courseId)) {
            // finish() only asks the activity to close, so onCreate still returns normally.
            context.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view_fragment = inflater.inflate(R.layout.fragment_chapter, container, false);
        // Exceptions from binding or from issuing the request are logged and close the activity,
        // and the inflated view is still returned.
        try {
            ButterKnife.bind(this, view_fragment);
            sendRequest_getChapter();
        } catch (Exception ex) {
            Logger.e(ex, "onCreateView_failed.");
            context.finish();
        }

        return view_fragment;
    }

    /**
     * Runs after every successful chapter response, so a new adapter over list_chapter is built
     * and attached each time.
     */
    void initRecyclerView() {
        rv_play_item.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager
                .VERTICAL, false));
        rv_play_item.setHasFixedSize(true);
        rv_play_item.setItemAnimator(new DefaultItemAnimator());
        adapter_play_chapter_item = new Adapter_Play_Chapter_Item(context, list_chapter);
        adapter_play_chapter_item.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps do nothing unless the host activity's permission flag is set.
                if(context.permission) {
                    CourseChapter courseChapter = list_chapter.get(position);
                    if(courseChapter != null) {
                        // changeStatus is called only when both the video id and the unique value
                        // are non-null. Playback is requested either way, possibly with null
                        // values.
                        if(courseChapter.getVideoId() != null && courseChapter.getVideoUnique() != null) {
                            adapter_play_chapter_item.changeStatus(position);
                            context.playVideo(context.getApplicationMine().lETVUUID, courseChapter.getVideoUnique(), courseChapter.getId());
                        }else{
                            context.playVideo(context.getApplicationMine().lETVUUID, courseChapter.getVideoUnique(), courseChapter.getId());
                        }
                    }else{
                        // A null entry in the list leads to a playback request with empty strings.
                        context.playVideo(context.getApplicationMine().lETVUUID, "", "");
                    }
                }

            }
        });
        rv_play_item.setAdapter(adapter_play_chapter_item);
        if(context.permission){
            playOne();
        }
    }

    public void playOne(){
        // A null or empty list leads to a playback request with empty strings. Otherwise the first
        // chapter is used.
        if(list_chapter != null && list_chapter.size() != 0) {
            CourseChapter courseChapter = list_chapter.get(0);
            if (courseChapter.getVideoId() != null && courseChapter.getVideoUnique() != null) {
                context.playVideo(context.getApplicationMine().lETVUUID, courseChapter.getVideoUnique(), courseChapter.getId());
                adapter_play_chapter_item.changeStatus(0);
            } else {
                context.playVideo(context.getApplicationMine().lETVUUID, courseChapter.getVideoUnique(), courseChapter.getId());
            }
        }else{
            context.playVideo(context.getApplicationMine().lETVUUID, "", "");
        }
    }

    /**
     * 获取课程章节
     */
    private void sendRequest_getChapter() {
        // Without a connection the user sees a snackbar that has no retry action, and no call is
        // made.
        if (!NetworkUtils.isConnected(context)) {
            CommonMethod.showSnackBar_noNetWork(context, R.id.coordinatorLayout_courseDetail);
        } else {
            Call<Response_GetCourseChapter> call_getChapter = context.getRequestService()
                    .getCourseChapter(courseId);
            // enqueue runs the call in the background. Retrofit on Android delivers these
            // callbacks on the main thread, so they may touch views.
            call_getChapter.enqueue(new Callback<Response_GetCourseChapter>() {
                @Override
                public void onResponse(Call<Response_GetCourseChapter> call, Response<Response_GetCourseChapter> response) {
                    dealWith_getChapterBack(response);
                }

                @Override
                public void onFailure(Call<Response_GetCourseChapter> call, Throwable t) {
                    CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_courseDetail, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retrying goes back through the connectivity check.
                            sendRequest_getChapter();
                        }
                    });
                }
            });
        }
    }

    /**
     * 获取课程章节返回值处理
     *
     * @param response
     */
    private void dealWith_getChapterBack(Response<Response_GetCourseChapter> response) {
        // isSuccessful covers HTTP 2xx. The body's own isSuccess flag is checked separately, and a
        // false value shows a snackbar with no retry.
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccess()) {

                if (list_chapter == null) {
                    list_chapter = new ArrayList<>();
                }
                // The list is created on the first successful response and reused after that.
                // Its items are replaced, so each successful response supersedes what earlier
                // ones stored.
                list_chapter.clear();
                // ArrayList.addAll throws NullPointerException if getData returns null.
                list_chapter.addAll(response.body().getData());
                initRecyclerView();
            } else {
                CommonMethod.showSnackBar_getInfoFailed(context, R.id.coordinatorLayout_courseDetail);
            }
        } else {
            CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_courseDetail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_getChapter();
                }
            });
        }
    }

    /**
     * Returns the fragment's own list instance, which is null until the first successful response.
     */
    public  List<CourseChapter> getChapterJsonData(){
        return list_chapter;
    }

    /**
     * Returns the id of the last chapter whose isPlay is true, or "" if none is. For example, with
     * chapters A (false), B (true) and C (true), the loop overwrites B's id with C's and returns
     * C's id.
     */
    public String getLessonsId(){
        String lessonsId = "";
        for (CourseChapter courseChapter : list_chapter){
            if(courseChapter.isPlay()){
                lessonsId = courseChapter.getId();
            }
        }
        return lessonsId;
    }
}

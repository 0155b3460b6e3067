/*
 * Shows a course's details inside Activity_Course_Play. The title and creation time come from the
 * CourseInfo the activity holds. The introduction and lecturer text are fetched from the server.
 * onCreate reads the course from the activity and, only on Wi-Fi, starts an asynchronous request.
 * onCreateView inflates and binds the layout and fills in the title and time. The request's
 * callback writes into views that onCreateView binds, so those fields must be bound by the time a
 * response arrives.
 */
package com.brinezo.paredu.fragment.course;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.course.Activity_Course_Play;
import com.brinezo.paredu.bean.CourseInfo;
import com.brinezo.paredu.bean.json.Response_Single;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 综合信息
 */
public class DetailFragment extends Fragment {
    @Bind(R.id.tv_detail_title)
    TextView tv_detail_title;
    @Bind(R.id.tv_detail_time)
    TextView tv_detail_time;
    @Bind(R.id.tv_detail_content)
    TextView tv_detail_content;
    @Bind(R.id.tv_detail_lecturers_content)
    TextView tv_detail_lecturers_content;

    private Activity_Course_Play context;
    private View view_fragment;

    private CourseInfo courseInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to Activity_Course_Play; hosting it in another activity
        // raises ClassCastException here.
        context = (Activity_Course_Play) getActivity();
        courseInfo = context.getCourseInfo();

        getControlsInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // With no course, nothing is inflated and null is returned, so the fragment has no view.
        if (courseInfo != null) {
            view_fragment = inflater.inflate(R.layout.fragment_detail, container, false);
            try {
                ButterKnife.bind(this, view_fragment);

                initControls();
            } catch (Exception ex) {
                Logger.e(ex, "onCreateView_failed.");
                context.finish();
            }
            view = view_fragment;
        }
        return view;
    }

    private void getControlsInfo() {
        // The request is skipped off Wi-Fi or without a course, so the content fields keep
        // whatever the layout defines.
        if (courseInfo != null && NetworkUtils.isWifiConnected(context)) {
            Call<Response_Single<CourseInfo>> call_course = context.getRequestService().getCorIntro(courseInfo.getId());
            call_course.enqueue(new Callback<Response_Single<CourseInfo>>() {
                @Override
                public void onResponse(Call<Response_Single<CourseInfo>> call, Response<Response_Single<CourseInfo>> response) {
                    // An unsuccessful response, or one without data, changes nothing; otherwise
                    // each text falls back to the same placeholder when empty.
                    if (response.isSuccessful() && response.body().isSuccess() && response.body().getData() != null) {
                        if (response.body().getData() != null) {
                            if (!CheckEmptyUtils.isEmpty(response.body().getData().getBriefIntro())) {
                                tv_detail_content.setText(response.body().getData().getBriefIntro());
                            } else {
                                tv_detail_content.setText("暂无简介");
                            }

                            if (!CheckEmptyUtils.isEmpty(response.body().getData().getField2())) {
                                tv_detail_lecturers_content.setText(response.body().getData().getField2());
                            } else {
                                tv_detail_lecturers_content.setText("暂无简介");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Response_Single<CourseInfo>> call, Throwable t) {
                }
            });
        }
    }

    private void initControls() {
        if (!CheckEmptyUtils.isEmpty(courseInfo.getCourseName())) {
            tv_detail_title.setText(courseInfo.getCourseName());
        }
        // A creation date of 0 counts as unset and leaves the time view untouched. Otherwise the
        // date is formatted as year-month-day plus hour (kk, 1 to 24) and minute, and appended to
        // the detail_time label.
        if (courseInfo.getCreatDate() != 0) {
            tv_detail_time.setText(getResources().getString(R.string.detail_time) + DateFormat.format("yyyy-MM-dd kk:mm", courseInfo.getCreatDate()));
        }
    }
}

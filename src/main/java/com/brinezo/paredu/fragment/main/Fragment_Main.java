/*
 * Shows the home page. When its view is created, the fragment binds the layout and requests home
 * data through the host Activity_MainPage. On success it fills a rotating banner, two course cards
 * and two expert cards. The banner advances on a timer that posts message 0 to a Handler every
 * 5000 ms, and onDestroyView cancels that timer and drops queued messages. Category tiles switch
 * the host to its course fragment with a code and label, and the other tiles open screens, some
 * only for a logged-in user, with a login snackbar otherwise. A failed request shows a snackbar
 * whose action repeats the same request.
 */
package com.brinezo.paredu.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.litesuits.android.async.TaskExecutor;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_Login;
import com.brinezo.paredu.activity.Activity_MainPage;
import com.brinezo.paredu.activity.blog.Activity_Blog;
import com.brinezo.paredu.activity.course.Activity_Course_Homes;
import com.brinezo.paredu.activity.course.Activity_Course_Play;
import com.brinezo.paredu.activity.information.Activity_Information;
import com.brinezo.paredu.activity.specialist.Activity_SpecialistDetail;
import com.brinezo.paredu.adapter.Adapter_ViewPager_Banner;
import com.brinezo.paredu.bean.Carousel;
import com.brinezo.paredu.bean.CourseInfo;
import com.brinezo.paredu.bean.ExcellentCourses;
import com.brinezo.paredu.bean.PopularExpert;
import com.brinezo.paredu.bean.json.Response_Home;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.CircleIndicator;
import com.brinezo.paredu.utils.assit.IntentUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Main extends Fragment {

	/**
	 * Set by a cast in onCreate, so the fragment must be attached to an Activity_MainPage or a
	 * ClassCastException is thrown. Network, navigation and snackbar calls all go through this
	 * reference.
	 */
	private Activity_MainPage context;
	private View view_fragment;

	private Adapter_ViewPager_Banner adapter_banner;

	/**
	 * At most one timer is kept. initBanner cancels the old timer before starting a new one, and
	 * onDestroyView cancels and nulls it.
	 */
	private Timer timer_autoScroll;

	// Advances the banner by one page, wrapping back to the first page
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The timer runs off the main thread, so it only posts message 0 and the view change
			// happens here. With three pages the banner goes 0→1→2, and at 2 (count−1) it wraps to
			// 0. With zero pages, 0 < −1 is false, so it stays at 0.
			if (msg.what == 0) {
				if (viewPage_mainPage_banner.getCurrentItem() < adapter_banner.getCount() - 1) {
					viewPage_mainPage_banner.setCurrentItem(viewPage_mainPage_banner.getCurrentItem() + 1);
				} else {
					viewPage_mainPage_banner.setCurrentItem(0);
				}
			}
		}
	};

	/**
	 * Filled by the generated ViewBinder inside ButterKnife.bind; these fields are null before
	 * onCreateView has bound them.
	 */
	@Bind(R.id.viewPage_mainPage_banner) ViewPager viewPage_mainPage_banner;
	@Bind(R.id.indicator_fragment_manager_bannerIndicator) CircleIndicator indicator_banner;
	@Bind(R.id.LinearLayout_Main_Course_One) LinearLayout LinearLayout_Main_Course_One;
	@Bind(R.id.LinearLayout_Main_Course_Two) LinearLayout LinearLayout_Main_Course_Two;
	@Bind(R.id.LinearLayout_Main_Popular_One) LinearLayout LinearLayout_Main_Popular_One;
	@Bind(R.id.LinearLayout_Main_Popular_Two) LinearLayout LinearLayout_Main_Popular_Two;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = (Activity_MainPage) getActivity();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view_fragment = inflater.inflate(R.layout.fragment_main, container, false);
		// An exception while binding or starting the request finishes the host activity instead of
		// leaving a half-bound page on screen.
		try {
			ButterKnife.bind(this, view_fragment);
			initHomeData();
		} catch (Exception ex) {
			ex.printStackTrace();
			context.finish();
		}
		return view_fragment;
	}

	@Override
	public void onDestroyView() {
		// Cancelling the timer stops new posts, and removeMessages(0) drops any already queued, so
		// handleMessage does not touch the banner after its view is gone.
		if (timer_autoScroll != null) {
			timer_autoScroll.cancel();
			timer_autoScroll = null;
		}
		handler.removeMessages(0);
		super.onDestroyView();
	}

	private void initHomeData() {
		// The call runs asynchronously. Both callbacks first hide the host's progress bar and
		// clear its connecting flag, whatever the outcome.
		Call<Response_Home> call_getHome = context.getRequestService().getHome();
		call_getHome.enqueue(new Callback<Response_Home>() {
			@Override
			public void onResponse(Call<Response_Home> call, Response<Response_Home> response) {
				context.hideProgressBar();
				context.setConnecting(false);
				// The HTTP response must succeed and the body must also report success. When
				// isSuccessful is false, the && stops before body() is dereferenced. A success
				// response whose body reports failure leaves the page as it was.
				if (response.isSuccessful() && response.body().isSuccess()) {
					initBanner(response.body().getData().getCarousel());
					initExcellentCourse(response.body().getData().getExcellentCourses());
					initPopularExpert(response.body().getData().getPopularExpert());
				}
			}

			@Override
			public void onFailure(Call<Response_Home> call, Throwable t) {
				context.hideProgressBar();
				context.setConnecting(false);
				// The snackbar action calls initHomeData again, which enqueues a fresh request
				// through the same callbacks.
				CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_main_snackBarSpace, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						initHomeData();
					}
				});
			}
		});
	}

	/**
	 * Both expert cards are included layouts, so the same child ids are looked up inside each
	 * container. The cards are filled only when the list has at least two entries; with 0 or 1
	 * they keep their layout defaults and get no click listener. Entries beyond the second are
	 * ignored.
	 */
	private void initPopularExpert(List<PopularExpert> popularExpert) {
		ImageView imageView_include_popularSpecialist_img = (ImageView) LinearLayout_Main_Popular_One.findViewById(R.id.imageView_include_popularSpecialist_img);
		TextView textView_include_popularSpecialist_name = (TextView) LinearLayout_Main_Popular_One.findViewById(R.id.textView_include_popularSpecialist_name);
		TextView textView_include_popularSpecialist_speciality = (TextView) LinearLayout_Main_Popular_One.findViewById(R.id.textView_include_popularSpecialist_speciality);
		ImageView imageView_include_popularSpecialist_img_Two = (ImageView) LinearLayout_Main_Popular_Two.findViewById(R.id.imageView_include_popularSpecialist_img);
		TextView textView_include_popularSpecialist_name_Two = (TextView) LinearLayout_Main_Popular_Two.findViewById(R.id.textView_include_popularSpecialist_name);
		TextView textView_include_popularSpecialist_speciality_Two = (TextView) LinearLayout_Main_Popular_Two.findViewById(R.id.textView_include_popularSpecialist_speciality);

		if (!(popularExpert.size() == 0) && popularExpert.size() >= 2) {
			// The image URL is a fixed host prefix followed by the bean's imgUrl. The placeholder
			// shows while the image loads or if loading fails.
			Glide.with(context).load("http://res.media-host.example/paredu_resource/" + popularExpert.get(0).getImgUrl()).placeholder(R.drawable.place_holder_course_list).centerCrop().crossFade().into(imageView_include_popularSpecialist_img);
			textView_include_popularSpecialist_name.setText(popularExpert.get(0).getUserName());
			textView_include_popularSpecialist_speciality.setText(popularExpert.get(0).getSpecialist());
			// The listener keeps the list and reads entry 0 when clicked, passing its id to the
			// detail screen as the "expertId" extra.
			LinearLayout_Main_Popular_One.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentUtil.startActivityWithOperation(context, Activity_SpecialistDetail.class, new IntentUtil.IntentOperation() {
						@Override
						public void operate(Intent intent) {
							intent.putExtra("expertId", popularExpert.get(0).getId());
						}
					});
				}
			});

			Glide.with(context).load("http://res.media-host.example/paredu_resource/" + popularExpert.get(1).getImgUrl()).placeholder(R.drawable.place_holder_course_list).crossFade().centerCrop().into(imageView_include_popularSpecialist_img_Two);
			textView_include_popularSpecialist_name_Two.setText(popularExpert.get(1).getUserName());
			textView_include_popularSpecialist_speciality_Two.setText(popularExpert.get(1).getSpecialist());
			LinearLayout_Main_Popular_Two.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentUtil.startActivityWithOperation(context, Activity_SpecialistDetail.class, new IntentUtil.IntentOperation() {
						@Override
						public void operate(Intent intent) {
							intent.putExtra("expertId", popularExpert.get(1).getId());
						}
					});
				}
			});
		}
	}

	/**
	 * Uses the same two-card pattern as the expert cards and the same at-least-two rule. The
	 * age-range text is always cleared. getPrice() + "" turns the price into its string form,
	 * whatever its type.
	 */
	private void initExcellentCourse(List<ExcellentCourses> excellentCourses) {
		ImageView imageView_include_excellentCourse_mask_One = (ImageView) LinearLayout_Main_Course_One.findViewById(R.id.imageView_include_excellentCourse_mask);
		TextView textView_include_excellentCourse_title_One = (TextView) LinearLayout_Main_Course_One.findViewById(R.id.textView_include_excellentCourse_title);
		TextView textView_include_excellentCourse_ageRange_One = (TextView) LinearLayout_Main_Course_One.findViewById(R.id.textView_include_excellentCourse_ageRange);
		TextView textView_include_excellentCourse_lecturerName_One = (TextView) LinearLayout_Main_Course_One.findViewById(R.id.textView_include_excellentCourse_lecturerName);
		TextView textView_include_excellentCourse_pric_One = (TextView) LinearLayout_Main_Course_One.findViewById(R.id.textView_include_excellentCourse_price);

		ImageView imageView_include_excellentCourse_mask_Two = (ImageView) LinearLayout_Main_Course_Two.findViewById(R.id.imageView_include_excellentCourse_mask);
		TextView textView_include_excellentCourse_title_Two = (TextView) LinearLayout_Main_Course_Two.findViewById(R.id.textView_include_excellentCourse_title);
		TextView textView_include_excellentCourse_ageRange_Two = (TextView) LinearLayout_Main_Course_Two.findViewById(R.id.textView_include_excellentCourse_ageRange);
		TextView textView_include_excellentCourse_lecturerName_Two = (TextView) LinearLayout_Main_Course_Two.findViewById(R.id.textView_include_excellentCourse_lecturerName);
		TextView textView_include_excellentCourse_pric_Two = (TextView) LinearLayout_Main_Course_Two.findViewById(R.id.textView_include_excellentCourse_price);

		if (!(excellentCourses.size() == 0) && excellentCourses.size() >= 2) {
			Glide.with(context).load("http://res.media-host.example/paredu_resource/" + excellentCourses.get(0).getCoverImgSrc()).placeholder(R.drawable.place_holder_course_list).crossFade().into(imageView_include_excellentCourse_mask_One);
			textView_include_excellentCourse_title_One.setText(excellentCourses.get(0).getCourseName());
			textView_include_excellentCourse_ageRange_One.setText("");
			textView_include_excellentCourse_lecturerName_One.setText(excellentCourses.get(0).getAuthor());
			textView_include_excellentCourse_pric_One.setText(excellentCourses.get(0).getPrice() + "");

			LinearLayout_Main_Course_One.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Login is checked at click time, not when the card is filled, so a user who
					// logs in later can play without the page reloading.
					if (context.getApplicationMine().currentUser != null) {
						IntentUtil.startActivityWithOperation(context, Activity_Course_Play.class, new IntentUtil.IntentOperation() {
							@Override
							public void operate(Intent intent) {
								// Only the id (made a String by concatenation) and the name are
								// set on CourseInfo. Gson serializes it into the "course" extra
								// for the play screen.
								CourseInfo courseInfo = new CourseInfo();
								courseInfo.setId(excellentCourses.get(0).getCourseId() + "");
								courseInfo.setCourseName(excellentCourses.get(0).getCourseName());
								intent.putExtra("course", new Gson().toJson(courseInfo, CourseInfo.class));
							}
						});
					} else {
						// The indefinite snackbar stays until dismissed, and its action opens the
						// login screen.
						CommonMethod.showSnackBar(context, R.id.coordinatorLayout_main_snackBarSpace, R.string.notLogin, R.string.goLogin, Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								IntentUtil.startActivity(context, Activity_Login.class);
							}
						});
					}
				}
			});

			Glide.with(context).load("http://res.media-host.example/paredu_resource/" + excellentCourses.get(1).getCoverImgSrc()).placeholder(R.drawable.place_holder_course_list).crossFade().into(imageView_include_excellentCourse_mask_Two);
			textView_include_excellentCourse_title_Two.setText(excellentCourses.get(1).getCourseName());
			textView_include_excellentCourse_ageRange_Two.setText("");
			textView_include_excellentCourse_lecturerName_Two.setText(excellentCourses.get(1).getAuthor());
			textView_include_excellentCourse_pric_Two.setText(excellentCourses.get(1).getPrice() + "");

			LinearLayout_Main_Course_Two.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (context.getApplicationMine().currentUser != null) {
						IntentUtil.startActivityWithOperation(context, Activity_Course_Play.class, new IntentUtil.IntentOperation() {
							@Override
							public void operate(Intent intent) {
								CourseInfo courseInfo = new CourseInfo();
								courseInfo.setId(excellentCourses.get(1).getCourseId() + "");
								courseInfo.setCourseName(excellentCourses.get(1).getCourseName());
								intent.putExtra("course", new Gson().toJson(courseInfo, CourseInfo.class));
							}
						});
					} else {
						CommonMethod.showSnackBar(context, R.id.coordinatorLayout_main_snackBarSpace, R.string.notLogin, R.string.goLogin, Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								IntentUtil.startActivity(context, Activity_Login.class);
							}
						});
					}
				}
			});

		}
	}

	/**
	 * Kept across reloads because the adapter is built once over this same list instance.
	 * Refilling it in place and calling notifyDataSetChanged shows the new items.
	 */
	private List<Carousel> list_bannerData;

	private void initBanner(List<Carousel> carousels) {
		// The list is cleared rather than replaced so the adapter's reference stays valid. An
		// empty carousel list still starts the timer, and handleMessage then keeps the pager at 0.
		if (list_bannerData != null) {
			list_bannerData.clear();
		} else {
			list_bannerData = new ArrayList<>();
		}
		list_bannerData.addAll(carousels);
		// The adapter and indicator are set up only on the first load; later loads such as a retry
		// only notify the existing adapter.
		if (adapter_banner == null) {
			adapter_banner = new Adapter_ViewPager_Banner(context, list_bannerData);
			viewPage_mainPage_banner.setAdapter(adapter_banner);
			indicator_banner.setViewPager(viewPage_mainPage_banner);
		} else {
			adapter_banner.notifyDataSetChanged();
		}
		// The previous timer is cancelled so repeated loads do not stack timers that each advance
		// the banner. The new timer gets 5000 ms timings, and each tick posts exactly one message.
		if (!(timer_autoScroll == null)) timer_autoScroll.cancel();
		timer_autoScroll = TaskExecutor.startTimerTask(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 5000, 5000);
	}

	/**
	 * Each category tile switches the host to its course fragment first, then asks that fragment
	 * to load the list for a code and label. For example, type2 loads code "30".
	 */
	@OnClick({R.id.LinearLayout_main_type0, R.id.LinearLayout_main_type1, R.id.LinearLayout_main_type2, R.id.LinearLayout_main_type3,})
	void LinearLayoutChangeFragment(View view) {
		switch (view.getId()) {
			case R.id.LinearLayout_main_type0:
				context.changeFragment_toCourse();
				context.fragment_course.changeList("10", "同步课堂");
				break;
			case R.id.LinearLayout_main_type1:
				context.changeFragment_toCourse();
				context.fragment_course.changeList("20", "幼儿微课");
				break;
			case R.id.LinearLayout_main_type2:
				context.changeFragment_toCourse();
				context.fragment_course.changeList("30", "小学微课");
				break;
			case R.id.LinearLayout_main_type3:
				context.changeFragment_toCourse();
				context.fragment_course.changeList("40", "中学微课");
				break;
		}
	}

	@OnClick({R.id.linearLayout_main_advice, R.id.linearLayout_main_shop, R.id.linearLayout_main_information, R.id.linearLayout_main_blog})
	void onLinearLayoutChangeActivityClicked(View view) {
		// Clicks that isFastDoubleClick reports as too quick are dropped, adding to the debouncing
		// in the binder.
		if (!CommonMethod.isFastDoubleClick()) {
			switch (view.getId()) {
				case R.id.linearLayout_main_advice:
					context.changeFragment_toSpecialist();
					break;
				case R.id.linearLayout_main_shop:
					// getActivity() returns the same host that was cast into context in onCreate.
					IntentUtil.startActivity(getActivity(), Activity_Course_Homes.class);
					break;
				case R.id.linearLayout_main_information:
					IntentUtil.startActivity(context, Activity_Information.class);
					break;
				case R.id.linearLayout_main_blog:
					// The blog requires a current user. Without one, the same login snackbar as on
					// the course cards is shown.
					if (context.getApplicationMine().currentUser != null) {
						IntentUtil.startActivity(context, Activity_Blog.class);
					} else {
						CommonMethod.showSnackBar(context, R.id.coordinatorLayout_main_snackBarSpace, R.string.notLogin, R.string.goLogin, Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								IntentUtil.startActivity(context, Activity_Login.class);
							}
						});
					}
					break;
			}
		}
	}

}

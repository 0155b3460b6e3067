/*
 * Shows one course's comment list, its average score and the current user's own star rating,
 * inside the course player activity. onCreate reads the course id from the host activity, and
 * onCreateView binds the views and then starts three Retrofit calls: the first comment page, the
 * course score and, for a logged-in user, whether they have already scored the course. Paging
 * shares currentPage, isRefreshing and isLoadingMore: mode 0 reloads from page 1 and replaces the
 * list, mode 1 fetches the next page and appends it, and loadDataComplete clears the matching
 * flag. EventBus events trigger a reload after an evaluation, a like request for one row, or a new
 * rating check after login. The rating listener is attached only after the rating check, and a
 * confirmed change posts the score.
 */
package com.brinezo.paredu.fragment.course;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_Evaluate;
import com.brinezo.paredu.activity.Activity_Login;
import com.brinezo.paredu.activity.course.Activity_Course_Play;
import com.brinezo.paredu.adapter.Adapter_Play_Comment_Item;
import com.brinezo.paredu.bean.EvaluationsCourse;
import com.brinezo.paredu.bean.event.AfterEvaluate;
import com.brinezo.paredu.bean.event.AfterLogin;
import com.brinezo.paredu.bean.event.Zan_Course;
import com.brinezo.paredu.bean.json.Response_Base;
import com.brinezo.paredu.bean.json.Response_CourseEvaluations;
import com.brinezo.paredu.bean.json.Response_Course_Comment;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.UIAlertView;
import com.brinezo.paredu.utils.GlideCircleTransformer;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.IntentUtil;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentFragment extends Fragment {
	/**
	 * The host activity, which supplies the course id, the request service, the logged-in user and
	 * the connecting and progress state; onCreate casts to it, so the fragment must be attached to
	 * Activity_Course_Play.
	 */
	private Activity_Course_Play context;
	@Bind(R.id.ratingBar_fragment_course_evaluate)
	RatingBar ratingBars;
	@Bind(R.id.recyclerView_fragment_course_evaluate_evaluateList)
	RecyclerView recyclerView_comment_comment;
	@Bind(R.id.textView_fragment_course_evaluate_evaluationValue)
	TextView textView_evaluationValue;
	@Bind(R.id.editText_fragment_course_evaluate)
	EditText editText_evaluate;
	private Adapter_Play_Comment_Item adapter;
	/**
	 * Created on the first successful page response; the adapter is built on this same list
	 * instance, and like responses replace rows in it by index.
	 */
	private List<EvaluationsCourse> list_comment;
	@Bind(R.id.swipeRefreshLayout_fragment_course_evaluate_refresh)
	SwipeRefreshLayout layout_refresh;
	@Bind(R.id.draweeView_fragment_course_evaluate_avatar)
	ImageView imageView_avatar;
	private View view_fragment;
	private int pageSize = 10;
	/**
	 * The page number sent to the server, starting at 1. It is moved before each request and moved
	 * back when a load-more fails.
	 */
	private int currentPage = 1;
	/**
	 * Together with isRefreshing, this keeps a pull-to-refresh and a scroll-triggered load from
	 * running at the same time; loadDataComplete clears each flag.
	 */
	private boolean isLoadingMore = false;
	private boolean isRefreshing;
	private String courseId;

	public CommentFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = (Activity_Course_Play) getActivity();
		courseId = context.getCourseId();
		// Without a course id nothing can be loaded, so the host is closed, and onCreateView then
		// returns no view.
		if (CheckEmptyUtils.isEmpty(courseId)) context.finish();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (CheckEmptyUtils.isEmpty(courseId)) return null;
		view_fragment = inflater.inflate(R.layout.fragment_comment, container, false);
		try {
			// Binding comes first because every request callback below writes into the bound
			// views.
			ButterKnife.bind(this, view_fragment);

			context.setConnecting(true);
			initAvatar();
			sendRequest_getEvaluationInfo(true, 0);
			sendRequest_getCourseScore();
			// The rating check sends the user's id, so it is skipped for guests; the AfterLogin
			// event runs it later.
			if (null!=context.getApplicationMine().currentUser) {
				sendRequest_getMarkStatus();
			}
			// onCreateView can run again for the same fragment instance while it is still
			// registered from an earlier run, and greenrobot EventBus rejects a second register,
			// so it is checked first; onDestroy unregisters.
			if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.e(ex, "onCreateView_failed.");
			context.finish();
		}
		return view_fragment;
	}
	/**
	 * Shows the server's data string as the course score, and shows "0" when the reply is not
	 * successful or has no body. A network failure also ends any refresh through loadDataComplete
	 * and offers a retry.
	 */
	private void sendRequest_getCourseScore(){
		if (!NetworkUtils.isConnected(context)) {
			CommonMethod.showSnackBar_noNetWork(context, R.id.coordinatorLayout_specialistDetail);
			return;
		}
		Call<Response_Base> call_getComment = context.getRequestService().getCourseScore(courseId);
		call_getComment.enqueue(new Callback<Response_Base>() {
			@Override
			public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
				if (response.isSuccessful() && response.body() != null) {
					if (response.body().isSuccess()) {
						textView_evaluationValue.setText(response.body().getData());
					}else{
						textView_evaluationValue.setText("0");
					}
				}else{
					textView_evaluationValue.setText("0");
				}
			}
			@Override
			public void onFailure(Call<Response_Base> call, Throwable t) {
				loadDataComplete(0, list_comment);
				CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_courseDetail, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sendRequest_getCourseScore();
					}
				});
			}
		});
	}
	/**
	 * Asks whether this user has already scored the course. Data that is null or "0" means not
	 * yet, so the bar stays editable. Any other value is on a 0–100 scale and is divided by 20
	 * into whole stars, so "80" gives 4 and "90" also gives 4 through integer division; the bar is
	 * then shown read-only. A failed reply also makes it read-only.
	 */
	private void sendRequest_getMarkStatus(){
		if (!NetworkUtils.isConnected(context)) {
			CommonMethod.showSnackBar_noNetWork(context, R.id.coordinatorLayout_specialistDetail);
			return;
		}
		Call<Response_Base> call_getComment = context.getRequestService().isScored(courseId,context.getApplicationMine().currentUser.getId());
		call_getComment.enqueue(new Callback<Response_Base>() {
			@Override
			public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
				if (response.isSuccessful() && response.body() != null) {
					if (response.body().isSuccess()) {
						if (null==response.body().getData()||response.body().getData().equals("0")){
							ratingBars.setIsIndicator(false);
						}else{
							int score=Integer.parseInt(response.body().getData())/20;
							ratingBars.setRating(score);
							ratingBars.setIsIndicator(true);
						}
					}else{
						ratingBars.setIsIndicator(true);
					}
				}else{
					ratingBars.setIsIndicator(true);
				}
				// The change listener is attached only after setRating above, so restoring a saved
				// score does not open the submit dialog.
				changeSocre();
			}
			@Override
			public void onFailure(Call<Response_Base> call, Throwable t) {
				loadDataComplete(0, list_comment);
				CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_courseDetail, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sendRequest_getMarkStatus();
					}
				});
			}
		});
	}

	@OnClick(R.id.editText_fragment_course_evaluate)
	void onEditText_evaluateClicked(View view) {
		if (CommonMethod.isFastDoubleClick()) return;
		if (null == context.getApplicationMine().currentUser) {
			CommonMethod.showSnackBar(context, R.id.coordinatorLayout_courseDetail,
					  R.string.notLogin, R.string.goLogin,
					  Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
						  @Override
						  public void onClick(View v) {
							  IntentUtil.startActivity(context, Activity_Login.class);
						  }
					  });
			return;
		}
		IntentUtil.startActivityWithOperation(context, Activity_Evaluate.class, new IntentUtil.IntentOperation() {
			@Override
			public void operate(Intent intent) {
				intent.putExtra("fromWhere", 1);
				intent.putExtra("courseId", courseId);
			}
		});
	}

	/**
	 * Shown only for a logged-in user: the user's image path is added to a fixed resource address
	 * and the image is center-cropped into a circle, with a placeholder while it loads.
	 */
	private void initAvatar() {
		if (null != context.getApplicationMine().currentUser) {
			Glide.with(context).load("http://res.example/paredu_resource/"+context.getApplicationMine().currentUser.getImgUrl()).
					  placeholder(R.drawable.place_holder_avatar).
					  centerCrop().crossFade().bitmapTransform(new GlideCircleTransformer(context))
					  .into(imageView_avatar);
		}
	}

	/**
	 * forWhat 0 reloads from page 1 and forWhat 1 loads the next page. When offline, the load is
	 * ended at once so the spinner and flags reset; a load-more passes null so nothing is
	 * appended. The user id is sent as null for guests.
	 */
	private void sendRequest_getEvaluationInfo(final boolean isFirstTime, final int forWhat) {
		if (!NetworkUtils.isConnected(context)) {
			loadDataComplete(forWhat, forWhat == 0 ? list_comment : null);
			CommonMethod.showSnackBar_noNetWork(context, R.id.coordinatorLayout_specialistDetail);
			return;
		}
		if (forWhat == 0) {
			currentPage = 1;
		} else {
			// For example, with currentPage at 2 a load-more asks for page 3, and a failure puts
			// it back to 2 so the retry asks for page 3 again.
			currentPage++;
		}
		Call<Response_Course_Comment> call_getComment = context.getRequestService().getCourseComment((null == context.getApplicationMine().currentUser)?null:
	    context.getApplicationMine().currentUser.getId(),courseId,currentPage,pageSize);
		call_getComment.enqueue(new Callback<Response_Course_Comment>() {
			@Override
			public void onResponse(Call<Response_Course_Comment> call, Response<Response_Course_Comment> response) {
				dealWith_getEvaluate(response, isFirstTime, forWhat);
			}

			@Override
			public void onFailure(Call<Response_Course_Comment> call, Throwable t) {
				if (forWhat == 1) currentPage--;
				CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_courseDetail, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sendRequest_getEvaluationInfo(isFirstTime, forWhat);
					}
				});
				loadDataComplete(forWhat, forWhat == 0 ? list_comment : null);
			}
		});
	}

	/**
	 * On success the list is created once; a refresh clears and refills this same instance, while
	 * a load-more leaves it alone and passes the new page to the adapter at the end. With
	 * isFirstTime set, the swipe layout and recycler view are set up here around the filled list,
	 * and it returns without calling loadDataComplete.
	 */
	private void dealWith_getEvaluate(Response<Response_Course_Comment> response, final boolean isFirstTime, final int forWhat) {
		if (response.isSuccessful()) {
			if (null != response.body() && response.body().isSuccess()) {
				if (list_comment == null) {
					list_comment = new ArrayList<>();
				}
				if (forWhat == 0) {
					list_comment.clear();
					list_comment.addAll(response.body().getData());
				}
				if (isFirstTime) {
					initSwipeRefresh();
					initRecyclerView();
					return;
				}
			} else {
				// The page that failed was never added, so the counter steps back.
				if (forWhat == 1) currentPage--;
				CommonMethod.showSnackBar_getInfoFailed(context, R.id.coordinatorLayout_specialistDetail);
			}
		} else {
			if (forWhat == 1) currentPage--;
			CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_specialistDetail, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendRequest_getEvaluationInfo(isFirstTime, forWhat);
				}
			});
		}
		if (forWhat == 1) {
			// a failed response may carry no body
			loadDataComplete(forWhat, null == response.body() ? null : response.body().getData());
		} else {
			loadDataComplete(forWhat, list_comment);
		}
	}

	/**
	 * Guests get a login snackbar and no request. Otherwise the server marks the comment for this
	 * user and course and sends back the updated comment. Both callbacks hide the progress bar and
	 * clear the connecting state before anything else happens.
	 */
	private void sendRequest_zan(final EvaluationsCourse evaluationsCourse, final int lineNumber) {
		if (null == context.getApplicationMine().currentUser) {
			CommonMethod.showSnackBar(context, R.id.coordinatorLayout_courseDetail,
					  R.string.notLogin, R.string.goLogin,
					  Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
						  @Override
						  public void onClick(View v) {
							  IntentUtil.startActivity(context, Activity_Login.class);
						  }
					  });
			return;

		}

		Call<Response_CourseEvaluations> call_evaluate = context.getRequestService().markComment(courseId,
				  context.getApplicationMine().currentUser.getId(), evaluationsCourse.getId());
		call_evaluate.enqueue(new Callback<Response_CourseEvaluations>() {
			@Override
			public void onResponse(Call<Response_CourseEvaluations> call, Response<Response_CourseEvaluations> response) {
				context.hideProgressBar();
				context.setConnecting(false);
				dealWith_doEvaluate_CourseZanBack(response, lineNumber);
			}

			@Override
			public void onFailure(Call<Response_CourseEvaluations> call, Throwable t) {
				context.hideProgressBar();
				context.setConnecting(false);
				CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_evaluate_snackBarSpace, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sendRequest_zan(evaluationsCourse, lineNumber);
					}
				});
			}
		});
	}

	/**
	 * Swaps the row at lineNumber for the comment returned by the server and redraws the whole
	 * list, so lineNumber must still be a valid index into list_comment. A reply that is not
	 * successful shows a snackbar, and an HTTP error does nothing.
	 */
	private void dealWith_doEvaluate_CourseZanBack(Response<Response_CourseEvaluations> response, int lineNumber) {
		if (response.isSuccessful()) {
			if (null != response.body() && response.body().isSuccess()) {
				list_comment.remove(lineNumber);
				list_comment.add(lineNumber, response.body().getData());
				adapter.notifyDataSetChanged();
			} else {
				CommonMethod.showSnackBar_getInfoFailed(context, R.id.coordinatorLayout_specialistDetail);
			}
		}
	}

	/**
	 * forWhat 0 ends a refresh: it clears the flag, stops the spinner and resets the adapter's
	 * data. forWhat 1 ends a load-more and appends the page. A null or empty dataSet leaves the
	 * adapter untouched, and any other forWhat value does nothing.
	 */
	private void loadDataComplete(int forWhat, List<EvaluationsCourse> dataSet) {
		if (forWhat == 0) {
			isRefreshing = false;
			layout_refresh.setRefreshing(false);
			if (!CheckEmptyUtils.isEmpty(dataSet)) {
				adapter.resetDataAndNotifyDataSetChanged(dataSet);
			}
		} else if (forWhat == 1) {
			isLoadingMore = false;
			if (!CheckEmptyUtils.isEmpty(dataSet)) {
				adapter.addNewDataAndNotifyItemChanged(dataSet);
			}
		}
	}

	private void initSwipeRefresh() {
		layout_refresh.setColorSchemeResources(R.color.colorPrimary);

		layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull during another load is dropped and the spinner is stopped straight away.
				if (isLoadingMore || isRefreshing) {
					layout_refresh.setRefreshing(false);
					return;
				}
				isRefreshing = true;
				// isFirstTime is false, so the existing adapter and listeners are kept and only
				// the list is reloaded.
				sendRequest_getEvaluationInfo(false, 0);
			}
		});
	}

	private void initRecyclerView() {
		recyclerView_comment_comment.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
		recyclerView_comment_comment.setItemAnimator(new DefaultItemAnimator());
		// The adapter gets the same list instance that later refreshes clear and refill.
		adapter = new Adapter_Play_Comment_Item(context,list_comment);

		recyclerView_comment_comment.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				int lastVisibleItem = ((LinearLayoutManager) recyclerView_comment_comment.getLayoutManager()).findLastVisibleItemPosition();
				int totalItemCount = adapter.getItemCount();
				// Loads more when scrolling down brings the last visible position within two of
				// the end; with 10 rows (positions 0–9) that happens once position 8 is visible.
				if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
					// A page is already being fetched, so nothing more is asked for until
					// loadDataComplete clears the flag.
					if (isLoadingMore) {
					} else {
						isLoadingMore = true;
						sendRequest_getEvaluationInfo(false, 1);
					}
				}
			}
		});
		recyclerView_comment_comment.setAdapter(adapter);
	}
	public void markCourseScore(){
		// 是否需要判断用户登录了
		Call<Response_Base> call_evaluate = context.getRequestService().gradeCourse(courseId, context.getApplicationMine().currentUser.getId(),(int)(ratingBars.getRating()*20));
		call_evaluate.enqueue(new Callback<Response_Base>() {
			@Override
			public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
				if (response.isSuccessful()) {
					if ( response.body().isSuccess()) {
						ratingBars.setIsIndicator(true);
						// After a successful rating the shown average is fetched again so it
						// includes the new score.
						sendRequest_getCourseScore();
					}
				}
			}

			@Override
			public void onFailure(Call<Response_Base> call, Throwable t) {
				CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_evaluate_snackBarSpace, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						markCourseScore();
					}
				});
			}
		});
		// The bar is locked right after the request is sent, so it cannot change again while the
		// request is pending or after it fails.
		ratingBars.setIsIndicator(true);
	}
	public void onEventMainThread(AfterEvaluate event) {
		// isFirstTime true rebuilds the swipe layout, adapter and scroll handling around the
		// reloaded first page.
		sendRequest_getEvaluationInfo(true, 0);
	}

	/**
	 * Events without a comment are ignored; the event's line number is the index of the row to
	 * replace.
	 */
	public void onEventMainThread(Zan_Course event) {
		if (null != event.getEvaluationsCourse()) {
			sendRequest_zan(event.getEvaluationsCourse(), event.getLineNumber());
		}
	}
	public void onEventMainThread(AfterLogin event){
		// The user now exists, so the saved rating can be fetched and the bar locked or unlocked.
		sendRequest_getMarkStatus();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	/**
	 * Replaces any earlier listener on the bar. It fires on every rating change, whether from the
	 * user or from code, because fromUser is not checked. Guests get a login snackbar. Logged-in
	 * users must confirm before the score is sent; if they cancel, the dialog closes and the bar
	 * keeps the new rating without sending it.
	 */
	public void changeSocre(){
		ratingBars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				if (null == context.getApplicationMine().currentUser) {
					CommonMethod.showSnackBar(context, R.id.coordinatorLayout_courseDetail,
							  R.string.notLogin, R.string.goLogin,
							  Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
								  @Override
								  public void onClick(View v) {
									  IntentUtil.startActivity(context, Activity_Login.class);
								  }
							  });
				} else {
					final UIAlertView.Builder builder = new UIAlertView.Builder(context);
					builder.setMessage(R.string.submitConfirm);
					builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							markCourseScore();
						}
					});
					builder.create().show();

				}
			}
		});
	}
}

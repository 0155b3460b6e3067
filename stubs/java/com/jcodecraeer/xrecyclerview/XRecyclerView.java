// Stand-in for the XRecyclerView library (com.jcodecraeer.xrecyclerview.XRecyclerView): a
// RecyclerView that wraps the app's adapter with a pull-to-refresh header at position 0 (while pull
// refresh is enabled) and a "loading more" footer at the end (while loading more is enabled). The
// app's adapter is bound with its own positions (header excluded). Pulling the list down past the
// header's height and letting go calls LoadingListener.onRefresh; coming to rest with the last item
// visible (and more items than fit on screen) calls LoadingListener.onLoadMore.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

public class XRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH_HEADER = -5;
    private static final int TYPE_FOOTER = -3;
    private static final float DRAG_RATE = 3;

    private final RefreshHeader mRefreshHeader;
    private final LoadingMoreFooter mFootView;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData = false;
    private LoadingListener mLoadingListener;
    private Adapter mAdapter;
    private WrapAdapter mWrapAdapter;
    private float mLastY = -1;
    private final AdapterDataObserver mDataObserver = new DataObserver();

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeader = new RefreshHeader(context);
        mFootView = new LoadingMoreFooter(context);
        mFootView.setVisibility(GONE);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) mFootView.setVisibility(GONE);
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    /**
     * 只有一种转圈样式，各样式号都用它
     */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * 只有一种转圈样式，各样式号都用它
     */
    public void setLaodingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
        mRefreshHeader.mArrowImageView.setImageResource(resId);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /**
     * 下拉刷新结束：头部显示“刷新完成”后收起
     */
    public void refreshComplete() {
        mRefreshHeader.refreshComplete();
    }

    /**
     * 加载更多结束：隐藏底部
     */
    public void loadMoreComplete() {
        isLoadingData = false;
        mFootView.setVisibility(GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) mAdapter.unregisterAdapterDataObserver(mDataObserver);
        mAdapter = adapter;
        mWrapAdapter = new WrapAdapter();
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mDataObserver);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || !loadingMoreEnabled) return;
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) return;
        int lastVisibleItemPosition;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] into = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = into[0];
            for (int value : into) lastVisibleItemPosition = Math.max(lastVisibleItemPosition, value);
        } else {
            return;
        }
        if (layoutManager.getChildCount() > 0
                && lastVisibleItemPosition >= layoutManager.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount()
                && mRefreshHeader.mState < RefreshHeader.STATE_REFRESHING) {
            isLoadingData = true;
            mFootView.setVisibility(VISIBLE);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) mLastY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (isOnTop() && pullRefreshEnabled) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0 && mRefreshHeader.mState < RefreshHeader.STATE_REFRESHING) {
                        return false;
                    }
                }
                break;
            default:
                mLastY = -1;
                if (isOnTop() && pullRefreshEnabled && mRefreshHeader.releaseAction() && mLoadingListener != null) {
                    mLoadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 头部在屏幕上（即列表在顶部）
     */
    private boolean isOnTop() {
        return pullRefreshEnabled && mRefreshHeader.getParent() != null;
    }

    private int headerCount() {
        return pullRefreshEnabled ? 1 : 0;
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * 把应用的适配器的变化转给包装适配器（位置加上头部）
     */
    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyItemMoved(fromPosition + headerCount(), toPosition + headerCount());
        }
    }

    /**
     * 头部 + 应用的适配器 + 底部
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private boolean isHeader(int position) {
            return pullRefreshEnabled && position == 0;
        }

        private boolean isFooter(int position) {
            return loadingMoreEnabled && position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return headerCount() + mAdapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) return TYPE_REFRESH_HEADER;
            if (isFooter(position)) return TYPE_FOOTER;
            return mAdapter.getItemViewType(position - headerCount());
        }

        @Override
        public long getItemId(int position) {
            if (isHeader(position) || isFooter(position)) return NO_ID;
            return mAdapter.getItemId(position - headerCount());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) return new SimpleViewHolder(mRefreshHeader);
            if (viewType == TYPE_FOOTER) return new SimpleViewHolder(mFootView);
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isHeader(position) || isFooter(position)) return;
            mAdapter.onBindViewHolder(holder, position - headerCount());
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isHeader(position) || isFooter(position)) return;
            mAdapter.onBindViewHolder(holder, position - headerCount(), payloads);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = (GridLayoutManager) manager;
                final GridLayoutManager.SpanSizeLookup appLookup = gridManager.getSpanSizeLookup();
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (isHeader(position) || isFooter(position)) return gridManager.getSpanCount();
                        return appLookup.getSpanSize(position - headerCount());
                    }
                });
            }
            mAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 下拉刷新头部：高度随手指变化，超过内容高度后松手即开始刷新
     */
    private class RefreshHeader extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;
        static final int STATE_DONE = 3;

        final ImageView mArrowImageView;
        final ProgressBar mProgressBar;
        final TextView mStatusTextView;
        final int mMeasuredHeight;
        int mState = STATE_NORMAL;

        /**
         * Unlike the library's arrow header, this one has no last-refresh-time line. It shows only
         * the arrow, the spinner and the status text.
         */
        RefreshHeader(Context context) {
            super(context);
            setGravity(Gravity.BOTTOM);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            mMeasuredHeight = dp(context, 60);

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            mArrowImageView = new ImageView(context);
            content.addView(mArrowImageView, new LayoutParams(dp(context, 24), dp(context, 24)));
            mProgressBar = new ProgressBar(context);
            mProgressBar.setVisibility(GONE);
            content.addView(mProgressBar, new LayoutParams(dp(context, 24), dp(context, 24)));
            mStatusTextView = new TextView(context);
            mStatusTextView.setTextColor(Color.GRAY);
            mStatusTextView.setText("下拉刷新");
            LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.leftMargin = dp(context, 10);
            content.addView(mStatusTextView, textParams);
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mMeasuredHeight));
        }

        void setState(int state) {
            if (state == mState) return;
            mArrowImageView.setVisibility(state == STATE_REFRESHING || state == STATE_DONE ? GONE : VISIBLE);
            mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            // The arrow flips at once here. The library turns it with a short rotate animation.
            mArrowImageView.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180 : 0);
            switch (state) {
                case STATE_RELEASE_TO_REFRESH:
                    mStatusTextView.setText("释放立即刷新");
                    break;
                case STATE_REFRESHING:
                    mStatusTextView.setText("正在刷新...");
                    break;
                case STATE_DONE:
                    mStatusTextView.setText("刷新完成");
                    break;
                default:
                    mStatusTextView.setText("下拉刷新");
                    break;
            }
            mState = state;
        }

        int getVisibleHeight() {
            return getLayoutParams().height;
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
        }

        void onMove(float delta) {
            if (getVisibleHeight() > 0 || delta > 0) {
                setVisibleHeight((int) delta + getVisibleHeight());
                if (mState <= STATE_RELEASE_TO_REFRESH) {
                    setState(getVisibleHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                }
            }
        }

        /**
         * 松手：超过内容高度则进入刷新状态并返回 true，否则收起
         */
        boolean releaseAction() {
            boolean isOnRefresh = false;
            if (getVisibleHeight() > mMeasuredHeight && mState < STATE_REFRESHING) {
                setState(STATE_REFRESHING);
                isOnRefresh = true;
            }
            // The header jumps straight to its resting height. The library slides it there with an
            // animator.
            setVisibleHeight(mState == STATE_REFRESHING ? mMeasuredHeight : 0);
            return isOnRefresh;
        }

        void refreshComplete() {
            setState(STATE_DONE);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This collapse is also instant, where the library animates the header back to
                    // zero height.
                    setVisibleHeight(0);
                    setState(STATE_NORMAL);
                }
            }, 200);
        }
    }

    /**
     * 加载更多底部：转圈和“正在加载...”
     */
    private static class LoadingMoreFooter extends LinearLayout {
        LoadingMoreFooter(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = dp(context, 10);
            setPadding(0, padding, 0, padding);
            addView(new ProgressBar(context), new LayoutParams(dp(context, 24), dp(context, 24)));
            TextView text = new TextView(context);
            text.setText("正在加载...");
            text.setTextColor(Color.GRAY);
            LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.leftMargin = dp(context, 10);
            addView(text, textParams);
        }
    }
}

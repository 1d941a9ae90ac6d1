/*
 * Turns a ListView into a pull-to-refresh list with a load-more footer. A header label grows with
 * the finger as onTouchEvent tracks a pull from the top row. Letting go at or past headerHeight
 * calls refresh(), which holds the header open and calls the refresh listener until the caller
 * calls refreshComplete(). The view is its own scroll listener: onScroll calls the load-more
 * listener when the last item shows, hasMore is set and no load or refresh is running, and
 * getMoreComplete() ends that load.
 */
package com.alvelio.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more. Pulling the list down past the header's height
 * and letting go refreshes (OnRefreshListener); scrolling to the last row while more pages exist
 * loads more (OnGetMoreListener).
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

    /** Load-more listener. */
    public interface OnGetMoreListener {
        void onGetMore();
    }

    /** Refresh listener. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private TextView header;
    private TextView footer;
    /**
     * Full header height, 50dp in pixels; it is also the pull distance a release must reach to
     * refresh, and the footer's height.
     */
    private int headerHeight;
    /**
     * True from refresh() until refreshComplete(); while set, touches are not tracked and
     * load-more does not start.
     */
    private boolean refreshing;
    /**
     * Set when onScroll asks for more and cleared by getMoreComplete(), so repeated scroll
     * callbacks at the end send one request.
     */
    private boolean gettingMore;
    /**
     * Starts false, so load-more never fires before setHasMore() is called.
     */
    private boolean hasMore;
    /**
     * Y of the touch a pull is measured from, or -1 while no pull is tracked.
     */
    private float downY = -1;
    private OnRefreshListener refreshListener;
    private OnGetMoreListener getMoreListener;

    public PullListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        header = createLabel(context);
        header.setText("下拉刷新");
        // The header starts collapsed and GONE, so nothing shows until a pull.
        setHeaderHeight(0);
        addHeaderView(header, null, false);
        footer = createLabel(context);
        footer.setHeight(headerHeight);
        // The footer stays hidden until setHasMore() or setNoMore() shows it.
        footer.setVisibility(GONE);
        addFooterView(footer, null, false);
        // Registers onScroll, which drives load-more.
        setOnScrollListener(this);
    }

    private TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(0xFF999999);
        label.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return label;
    }

    private void setHeaderHeight(int height) {
        header.setHeight(height);
        // GONE at zero height, so a collapsed header takes no space in the list.
        header.setVisibility(height > 0 ? VISIBLE : GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnGetMoreListener(OnGetMoreListener listener) {
        getMoreListener = listener;
    }

    /**
     * Shows the refreshing header and asks the refresh listener to reload.
     */
    public void refresh() {
        // A second refresh() while one runs does nothing, so the listener is called once per
        // refresh.
        if (refreshing) {
            return;
        }
        refreshing = true;
        header.setText("正在刷新…");
        setHeaderHeight(headerHeight);
        // Scrolls to the header so the refreshing label is seen even when refresh() is called
        // while the list is scrolled down.
        setSelection(0);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * The refresh has ended: the header hides.
     */
    public void refreshComplete() {
        refreshing = false;
        header.setText("下拉刷新");
        setHeaderHeight(0);
    }

    /**
     * No more pages: the footer says so and scrolling to the end loads nothing.
     */
    public void setNoMore() {
        hasMore = false;
        footer.setText("没有更多了");
        footer.setVisibility(VISIBLE);
    }

    /**
     * More pages exist: scrolling to the end loads the next one.
     */
    public void setHasMore() {
        hasMore = true;
        footer.setText("上拉加载更多");
        footer.setVisibility(VISIBLE);
    }

    /**
     * The load-more has ended.
     */
    public void getMoreComplete() {
        gettingMore = false;
        // If setNoMore() was called during the load, the footer keeps its no-more text.
        if (hasMore) {
            footer.setText("上拉加载更多");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!refreshing && isEnabled()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull can only begin while the first visible row is the header.
                    downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag that started lower becomes a pull once the list reaches the top,
                    // measured from this point.
                    if (downY < 0 && getFirstVisiblePosition() == 0) {
                        downY = ev.getY();
                    }
                    if (downY >= 0) {
                        // Finger travel is halved: with headerHeight 150px, a 300px drag opens the
                        // header fully and switches to the release label.
                        int pulled = (int) ((ev.getY() - downY) / 2);
                        if (pulled > 0) {
                            header.setText(pulled >= headerHeight ? "释放立即刷新" : "下拉刷新");
                            setHeaderHeight(pulled);
                        } else {
                            setHeaderHeight(0);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a release with the header at full height refreshes; a cancel always
                    // just collapses the header.
                    boolean release = downY >= 0 && header.getHeight() >= headerHeight;
                    downY = -1;
                    if (release && ev.getAction() == MotionEvent.ACTION_UP) {
                        refresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    break;
            }
        }
        // The event still reaches ListView, so the list keeps scrolling normally during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last item comes into view; gettingMore blocks repeats until
        // getMoreComplete(), and nothing loads during a refresh.
        if (hasMore && !gettingMore && !refreshing && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount && getMoreListener != null) {
            gettingMore = true;
            footer.setText("正在加载…");
            getMoreListener.onGetMore();
        }
    }
}

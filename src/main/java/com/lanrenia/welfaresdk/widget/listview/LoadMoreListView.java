/*
 * ListView that installs its own scroll listener and calls the LoadMoreListener when scrolling
 * ends in a fling or a stop with the last item visible. loadComplete clears the listener, so no
 * further calls happen until setLoadMoreListener is used again.
 */
package com.lanrenia.welfaresdk.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class LoadMoreListView extends ListView {

    private LoadMoreListener loadMoreListener;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        // This is the view's only scroll listener; a later setOnScrollListener call replaces it
        // and ends load-more detection.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Touch-scroll state changes are ignored; only fling and idle are checked.
                if (scrollState != OnScrollListener.SCROLL_STATE_FLING && scrollState != SCROLL_STATE_IDLE) {
                    return;
                }
                // Example: with 20 items, a last visible position of 19 triggers the callback,
                // while 18 does not.
                if (getLastVisiblePosition() == getCount() - 1 && loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    public void loadComplete() {
        if (loadMoreListener != null) {
            loadMoreListener = null;
        }
    }

    public LoadMoreListener getLoadMoreListener() {
        return loadMoreListener;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}

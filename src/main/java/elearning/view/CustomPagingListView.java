/*
 * A ListView with a tappable text header that asks its listener to reload, and a text footer that
 * asks for more rows on a tap or when scrolling stops at the end. The flags updatingLast and
 * updatingMore mark a request in flight. The owner must call onUpdateLastComplete or
 * onUpdateMoreComplete when its work ends, or later requests are ignored. A load-more request is
 * refused while a reload runs.
 */
package elearning.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a refresh header (position 0: tap to reload) and a load-more footer (tap, or
 * scroll to the end).
 */
public class CustomPagingListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnUpdateListener {
		public void onUpdateLast();

		public void onUpdateMore();
	}

	private OnUpdateListener listener;
	private TextView header;
	private TextView footer;
	private boolean updatingLast;
	private boolean updatingMore;
	private boolean canLoadMore = true;

	public CustomPagingListView(Context context) {
		this(context, null);
	}

	public CustomPagingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = makeText(context);
		footer = makeText(context);
		addHeaderView(header, null, true);
		addFooterView(footer, null, false);
		header.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// updateLastState sets the flag before the listener runs, so a second tap is
				// ignored until onUpdateLastComplete.
				if (!updatingLast && listener != null) {
					updateLastState();
					listener.onUpdateLast();
				}
			}
		});
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		setOnScrollListener(this);
		// Sets the idle texts and clears both flags.
		onUpdateLastComplete();
		onUpdateMoreComplete();
	}

	private TextView makeText(Context context) {
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.GRAY);
		text.setPadding(0, 20, 0, 20);
		return text;
	}

	public void setOnRefreshListener(OnUpdateListener listener) {
		this.listener = listener;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		// The footer is hidden and loadMore also checks canLoadMore, so reaching the end starts
		// nothing.
		footer.setVisibility(canLoadMore ? VISIBLE : GONE);
	}

	/** The list is reloading from page 1. */
	public void updateLastState() {
		updatingLast = true;
		header.setText("正在刷新...");
	}

	public void onUpdateLastComplete() {
		updatingLast = false;
		header.setText("点击刷新");
	}

	public void onUpdateMoreComplete() {
		updatingMore = false;
		footer.setText("加载更多");
	}

	private void loadMore() {
		if (canLoadMore && !updatingMore && !updatingLast && listener != null) {
			updatingMore = true;
			footer.setText("正在加载...");
			listener.onUpdateMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so the last position is the footer: the request
		// fires once scrolling stops with it on screen.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}

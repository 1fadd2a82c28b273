/*
 * Wraps a ListView with paging that loads each next page through a PullLoadAdapter, plus a footer
 * progress row, a manual load button and an empty-state message. setAdapter cancels any previous
 * adapter, registers the completion listener and starts the first load. Scrolling to the last row
 * starts further loads while hasMore is true and no load is running. Each completed page is
 * reported through OnLoadCompletedListener, and its handling is posted to the handler made at
 * construction and dropped if the adapter was replaced or cancelled meanwhile. The scroll
 * listener, the button and the callback share the loading and hasMore flags, and the helpers that
 * touch the adapter assume one is set.
 */
package com.mivaro.mobile.yunxin.view.orderview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.PullLoadAdapter;

public class PullUploadListViewOrder extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
	private boolean upLoadEnabled;
	/**
	 * True while a page request is in progress. It keeps the scroll listener from starting a
	 * second request.
	 */
	private boolean loading;
	/**
	 * Starts true so the first scroll to the end may load. Each accepted completion replaces it
	 * with the adapter's report.
	 */
	private boolean hasMore = true;
	/**
	 * When true, detaching from the window cancels and drops the adapter. It stays false unless
	 * setAutoRelease changes it.
	 */
	private boolean autoRelease = false;
	private View mListContainer;
	private ListView mListView;
	private Button loadMoreButton;
	private View loadMoreLayout;
	private TextView emptyView;
	private PullLoadAdapter adapter;
	private OnTouchUpDownListener onTouchUpDownListener;
	private AbsListView.OnScrollListener scrollListener;

	/**
	 * Created in init on the thread that builds the view. Completion results are posted to it so
	 * widget updates run there.
	 */
	private Handler handler;

	private OnLoadCompletedListener loadCompletedListener = new OnLoadCompletedListener() {
		@Override
		public void onLoadCompleted(final PullLoadAdapter loadAdapter, final boolean success, final int resultCount,
				final boolean hasMore) {
			// Reporting only posts the work, so this returns at once whatever thread the adapter
			// calls it from.
			if (PatchProxy.proxy(new Object[]{loadAdapter, new Byte(success ? (byte) 1 : (byte) 0), resultCount,
					new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
					25802, new Class[]{PullLoadAdapter.class, boolean.class, int.class, boolean.class}, Void.TYPE).isSupported)
				return;
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25803, new Class[0], Void.TYPE).isSupported)
						return;
					// Results are dropped when the adapter is null, is no longer the current one,
					// or has been cancelled. A late answer for a replaced or released adapter
					// therefore changes no flags or widgets.
					if (loadAdapter == null) {
						SuningLog.i("PullUpLoadListView", "notify stop : adapter is null.");
						return;
					}
					if (!loadAdapter.equals(PullUploadListViewOrder.this.adapter)) {
						SuningLog.i("PullUpLoadListView", "notify stop : adapter is change.");
						return;
					}
					if (loadAdapter.isCancelled()) {
						SuningLog.i("PullUpLoadListView", "notify stop : adapter is cancel.");
						return;
					}
					// Clearing loading lets the next scroll to the end request another page. The
					// hasMore value from the adapter decides whether it will.
					loading = false;
					PullUploadListViewOrder.this.hasMore = hasMore;
					// The branch depends on success and on whether resultCount equals the
					// adapter's page size. Success clears the footer states. A failure with that
					// count shows the manual button. Any other failure hands the adapter its
					// load-more button.
					if (success) {
						hideUpLoad();
						hideLoading();
						if (resultCount == adapter.getPageSize()) {
							showEmptyView();
						}
					} else if (resultCount == adapter.getPageSize()) {
						showUpLoadButton();
					} else {
						onLoadFailed();
					}

					// Refreshes the list in every branch that gets this far, after the footer
					// state has been set.
					adapter.notifyDataSetChanged();
				}
			});
		}

	};

	public PullUploadListViewOrder(Context context) {
		super(context);
		init(context);
	}

	public PullUploadListViewOrder(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25778, new Class[]{Context.class}, Void.TYPE).isSupported)
			return;
		handler = new Handler();
		LayoutInflater inflater = LayoutInflater.from(context);
		mListContainer = inflater.inflate(R.layout.yx_view_pullupload_listview, null, false);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mListContainer, params);
		mListView = (ListView)mListContainer.findViewById(R.id.lv_pul);
		mListView.setOnScrollListener(innerScrollListener);
		setScrollBarVisible(false);
		loadMoreButton = (Button)mListContainer.findViewById(R.id.btn_pul_up_load);
		// The manual button resumes loading as the scroll listener does, without needing a scroll.
		// It assumes an adapter has been set.
		loadMoreButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25801, new Class[]{View.class}, Void.TYPE).isSupported)
					return;
				loading = true;
				adapter.resumeLoad();
				showUpLoadView();
			}
		});
		// Button, progress row and empty view all start INVISIBLE, so they keep their layout space
		// while hidden.
		loadMoreButton.setVisibility(View.INVISIBLE);
		loadMoreLayout = mListContainer.findViewById(R.id.ll_pul_up_load);
		loadMoreLayout.setVisibility(View.INVISIBLE);
		upLoadEnabled = true;
		emptyView = (TextView)mListContainer.findViewById(R.id.tv_pul_up_empty);
		emptyView.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 25779, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported)
			return ((Boolean)result.result).booleanValue();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (onTouchUpDownListener != null) {
				onTouchUpDownListener.onTouchUpDown(true);
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			if (onTouchUpDownListener != null) {
				onTouchUpDownListener.onTouchUpDown(false);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setOnTouchUpDownListener(OnTouchUpDownListener listener) {
		this.onTouchUpDownListener = listener;
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	/**
	 * Installed on the inner list in init. It adds auto-loading, then forwards every callback to
	 * the listener from setOnScrollListener, if any.
	 */
	private AbsListView.OnScrollListener innerScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (PatchProxy.proxy(new Object[]{view, scrollState}, this, changeQuickRedirect, false, 25804, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported)
				return;
			if (scrollListener != null) {
				scrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (PatchProxy.proxy(new Object[]{view, firstVisibleItem, visibleItemCount, totalItemCount}, this, changeQuickRedirect, false, 25805, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
				return;
			// Loading starts only when the list has child views, more pages remain, no load is
			// running and the last item is visible. With firstVisibleItem 10, visibleItemCount 5
			// and totalItemCount 15 the sum reaches the total and the check passes; with a total
			// of 16 it does not.
			int acout = 0;
			acout = mListView.getChildCount();
			if (acout > 0) {
				if (hasMore && !loading) {
					mListView.getChildAt(acout - 1);
					if (firstVisibleItem + visibleItemCount == totalItemCount) {
						// The adapter must also report its load-more footer as hidden, so nothing
						// starts automatically while that footer is showing.
						if (adapter.isLoadMoreHidden()) {
							loading = true;
							showLoading();
							adapter.resumeLoad();
						}
					}
				}
			}
			if (scrollListener != null) {
				scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
	};

	public void setEmptyMessage(int resId) {
		if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 25780, new Class[]{int.class}, Void.TYPE).isSupported)
			return;
		emptyView.setText(resId);
	}

	public void setEmptyTextSize(float textSize) {
		if (PatchProxy.proxy(new Object[]{textSize}, this, changeQuickRedirect, false, 25781, new Class[]{float.class}, Void.TYPE).isSupported)
			return;
		emptyView.setTextSize(textSize);
	}

	public void setEmptyTextColor(int color) {
		if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 25782, new Class[]{int.class}, Void.TYPE).isSupported)
			return;
		emptyView.setTextColor(color);
	}

	public void setEmptyIcon(int resId) {
		if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 25783, new Class[]{int.class}, Void.TYPE).isSupported)
			return;
		setEmptyIconWithPadding(resId, R.dimen.yx_android_public_space_20px);
	}

	/**
	 * padding is a dimension resource id, not pixels. It is resolved through getDimension and cast
	 * to whole pixels.
	 */
	public void setEmptyIconWithPadding(int resId, int padding) {
		if (PatchProxy.proxy(new Object[]{resId, padding}, this, changeQuickRedirect, false, 25784, new Class[]{int.class, int.class}, Void.TYPE).isSupported)
			return;
		Drawable drawable = getResources().getDrawable(resId);
		int h = drawable.getMinimumHeight();
		int w = drawable.getMinimumWidth();
		// setCompoundDrawables draws nothing without bounds, so they are set from the drawable's
		// minimum size.
		drawable.setBounds(0, 0, w, h);
		emptyView.setCompoundDrawables(null, drawable, null, null);
		int p = (int)(getResources().getDimension(padding));
		emptyView.setCompoundDrawablePadding(p);
		// Bottom padding equals icon height plus gap, matching the space the icon takes above the
		// text. With a 40-pixel icon and a 20-pixel gap it is 60.
		emptyView.setPadding(0, 0, 0, h + p);
	}

	public void setAutoRelease(boolean autoRelease) {
		this.autoRelease = autoRelease;
	}

	/**
	 * Only decides whether showUpLoadView reveals the progress row. Loading still runs when this
	 * is false.
	 */
	public void setUpLoadingEnable(boolean enabled) {
		this.upLoadEnabled = enabled;
	}

	@Override
	public void onDetachedFromWindow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25785, new Class[0], Void.TYPE).isSupported)
			return;
		super.onDetachedFromWindow();
		if (autoRelease && adapter != null) {
			// Cancelled before being nulled, so any pending result fails the completion guard.
			adapter.cancelLoad();
			adapter = null;
			mListView.setAdapter(null);
		}

	}

	/**
	 * Clears the empty view, the adapter footer and the manual button, then shows the progress row
	 * if up-loading is enabled.
	 */
	private void showUpLoadView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25786, new Class[0], Void.TYPE).isSupported)
			return;
		hideEmptyView();
		hideLoading();

		if (loadMoreButton.getVisibility() != View.INVISIBLE) {
			loadMoreButton.setVisibility(View.INVISIBLE);
		}
		if (upLoadEnabled && loadMoreLayout.getVisibility() != View.VISIBLE) {
			loadMoreLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Used for loads started by scrolling. It shows the adapter's own loading footer instead of
	 * this view's progress row.
	 */
	private void showLoading() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25787, new Class[0], Void.TYPE).isSupported)
			return;
		hideEmptyView();
		hideUpLoad();
		adapter.showLoadingView();
	}

	private void showUpLoadButton() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25788, new Class[0], Void.TYPE).isSupported)
			return;
		hideEmptyView();
		hideLoading();
		if (loadMoreButton.getVisibility() != View.VISIBLE) {
			loadMoreButton.setVisibility(View.VISIBLE);
		}
		if (loadMoreLayout.getVisibility() != View.INVISIBLE) {
			loadMoreLayout.setVisibility(View.INVISIBLE);
		}
	}

	private void showEmptyView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25789, new Class[0], Void.TYPE).isSupported)
			return;
		hideLoading();
		hideUpLoad();
		if (emptyView.getVisibility() != View.VISIBLE) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * On a failed load, this view's footer states are cleared and the adapter's load-more button
	 * is shown.
	 */
	private void onLoadFailed() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25790, new Class[0], Void.TYPE).isSupported)
			return;
		hideEmptyView();
		hideUpLoad();
		adapter.showLoadMoreButton();
	}

	private void hideUpLoad() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25791, new Class[0], Void.TYPE).isSupported)
			return;
		if (loadMoreButton.getVisibility() != View.INVISIBLE) {
			loadMoreButton.setVisibility(View.INVISIBLE);
		}
		if (loadMoreLayout.getVisibility() != View.INVISIBLE) {
			loadMoreLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Needs a non-null adapter. It is reached from the completion callback, showUpLoadView,
	 * showLoading's callers and showEmptyView.
	 */
	private void hideLoading() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25792, new Class[0], Void.TYPE).isSupported)
			return;
		adapter.hideLoadMore();
	}

	private void hideEmptyView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25793, new Class[0], Void.TYPE).isSupported)
			return;
		if (emptyView.getVisibility() != View.INVISIBLE) {
			emptyView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Order matters here. The old adapter is cancelled first so its late results fail the
	 * completion guard. The listener is set before resumeLoad so the first page is reported.
	 * loading is set before the request so scrolling cannot start a duplicate. Passing null clears
	 * the list and starts nothing.
	 */
	public void setAdapter(PullLoadAdapter adapter) {
		if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 25794, new Class[]{PullLoadAdapter.class}, Void.TYPE).isSupported)
			return;
		if (this.adapter != null) {
			this.adapter.cancelLoad();
			this.adapter = null;
		}
		if (adapter == null) {
			mListView.setAdapter(null);
			return;
		}
		this.adapter = adapter;
		this.adapter.setOnLoadCompletedListener(loadCompletedListener);
		mListView.setAdapter(this.adapter);
		showUpLoadView();
		loading = true;
		this.adapter.resumeLoad();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 25795, new Class[]{AdapterView.OnItemClickListener.class}, Void.TYPE).isSupported)
			return;
		mListView.setOnItemClickListener(listener);
	}

	public void setDivider(Drawable divider) {
		if (PatchProxy.proxy(new Object[]{divider}, this, changeQuickRedirect, false, 25796, new Class[]{Drawable.class}, Void.TYPE).isSupported)
			return;
		mListView.setDivider(divider);
	}

	public void setDividerHeight(int height) {
		if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 25797, new Class[]{int.class}, Void.TYPE).isSupported)
			return;
		mListView.setDividerHeight(height);
	}

	public void setSelector(Drawable sel) {
		if (PatchProxy.proxy(new Object[]{sel}, this, changeQuickRedirect, false, 25798, new Class[]{Drawable.class}, Void.TYPE).isSupported)
			return;
		mListView.setSelector(sel);
	}

	public void setSelector(int resId) {
		if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 25799, new Class[]{int.class}, Void.TYPE).isSupported)
			return;
		mListView.setSelector(resId);
	}

	public void setScrollBarVisible(boolean visible) {
		if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25800, new Class[]{boolean.class}, Void.TYPE).isSupported)
			return;
		mListView.setVerticalScrollBarEnabled(visible);
	}

	public ListView getListView() {
		return mListView;
	}

	public interface OnTouchUpDownListener {
		void onTouchUpDown(boolean isDown);
	}

	/**
	 * Implemented by this view and handed to the adapter. result is the success flag, and hasMore
	 * replaces this view's flag on each accepted call.
	 */
	public interface OnLoadCompletedListener {
		void onLoadCompleted(PullLoadAdapter adapter, boolean result, int resultCount, boolean hasMore);
	}
}

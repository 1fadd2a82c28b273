/*
 * Shows search history words in a RecyclerView. Taps and long presses on a row are passed, with
 * that row's model and position, to the listeners set through setHistoryClickListener and
 * setHistoryLongClickListener. The list is held by reference from the constructor, and its size is
 * the row count. Each bind also sends an exposure statistic for the word through
 * SearchStatisticsTools.
 */
package com.mivaro.mobile.ebuy.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.model.HistoryModel;
import com.mivaro.mobile.ebuy.search.util.SearchStatisticsTools;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
	/**
	 * PatchProxy checks this at the start of each method, and when the returned result reports
	 * isSupported, that result replaces the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private LayoutInflater inflater;
	/**
	 * The constructor replaces this empty list with the caller's list.
	 */
	private List<HistoryModel> historyList = new ArrayList<HistoryModel>();
	private OnHistoryLongClickListener historyLongClickListener;
	private OnHistoryClickListener historyClickListener;

	public HistoryAdapter(Context context,List<HistoryModel> word) {
		inflater = LayoutInflater.from(context);
		historyList = word;
	}

	@Override
	public HistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 9317, new Class[]{ViewGroup.class, Integer.TYPE}, HistoryAdapter.ViewHolder.class);
		if (result.isSupported) {
			return (HistoryAdapter.ViewHolder) result.result;
		}
		// The word view is looked up once here and cached on the holder, so binding does not
		// search the layout again.
		View convertView = inflater.inflate(R.layout.layout_new_history_item, null);
		ViewHolder vh = new ViewHolder(convertView);
		vh.wordView = (TextView) convertView.findViewById(R.id.tv_history_item);
		return vh;
	}
	
	@Override
    public void onBindViewHolder(HistoryAdapter.ViewHolder holder, int position) {
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9318, new Class[]{HistoryAdapter.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
	    bindItem(holder, position);
    }
	
    /**
     * Runs on every bind, so the listeners are rebuilt and the exposure statistic is sent again
     * each time a row is bound.
     */
    private void bindItem(HistoryAdapter.ViewHolder vh, final int position){
		if (PatchProxy.proxy(new Object[]{vh, new Integer(position)}, this, changeQuickRedirect, false, 9319, new Class[]{HistoryAdapter.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		final HistoryModel historyModel=historyList.get(position);
		String history = historyModel.getHistoryWord();
		// A null or empty word is shown as empty text so a recycled row does not keep the previous
		// word.
		if (!TextUtils.isEmpty(history)) {
			vh.wordView.setText(history);
		} else {
			vh.wordView.setText("");
		}
		// The listener fields are read at click time, so a listener set after binding still
		// receives the event.
		vh.itemView.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9321, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				if (historyClickListener != null) {
					historyClickListener.onHistoryItemClick(historyModel, position);
				}
			}
		});
		vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public boolean onLongClick(View v) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9322, new Class[]{View.class}, Boolean.TYPE);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
				if (historyLongClickListener != null) {
					historyLongClickListener.onHistoryLongItemClick(historyModel, position);
				}
				// Returning true consumes the long press, so the ordinary click listener does not
				// also fire for it.
				return true;
			}
		});
		
		// The names string and the values string are split on "$@$" and matched by order: ten
		// names against ten values, with prdid through contentid left empty. The position is
		// reported 1-based, so the first row sends "word1" and the third sends "word3".
		if(historyModel != null){
			//统计曝光
			SearchStatisticsTools.clickSPMBase("exposure",
					"pageid$@$modid$@$eleid$@$prdid$@$shopid$@$supid$@$salestatus$@$contentid$@$eletp$@$text",
					"aQGvlHAAaa$@$historyword$@$"
							+ ("word" + (position + 1))
							+ "$@$$@$$@$$@$$@$$@$histkeyword$@$" +
							historyModel.getHistoryWord());
		}
	}

	@Override
	public int getItemCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9320, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return historyList.size();
	}

	@Override
	public long getItemId(int position) {
		// Item ids are simply the positions.
		return position;
	}

	/**
	 * onCreateViewHolder fills in wordView after construction.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView wordView;
		public ViewHolder(View arg) {
			super(arg);
		}
	}

	public void setHistoryClickListener(OnHistoryClickListener listener) {
		this.historyClickListener = listener;
	}
	
	public void setHistoryLongClickListener(OnHistoryLongClickListener listener) {
        this.historyLongClickListener = listener;
    }

	public interface OnHistoryClickListener {
		void onHistoryItemClick(HistoryModel historyModel,int position);
	}

	public interface OnHistoryLongClickListener {
		void onHistoryLongItemClick(HistoryModel historyModel,int position);
	}

}

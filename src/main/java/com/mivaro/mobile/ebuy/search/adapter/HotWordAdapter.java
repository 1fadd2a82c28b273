/*
 * Shows hot search words, colouring words of type "2" red with #E62E2E. It also sends an exposure
 * statistic for each word when its row binds, labelled by type and 1-based position.
 */
package com.mivaro.mobile.ebuy.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.model.HotWordModel;
import com.mivaro.mobile.ebuy.search.util.SearchStatisticsTools;

import java.util.List;

/**
 * 热词填充
 */
public class HotWordAdapter extends BaseAdapter {
	/**
	 * PatchProxy checks this at the start of each method, and when the returned result reports
	 * isSupported, that result replaces the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private LayoutInflater inflater;
	private List<HotWordModel> hotWords;

	public HotWordAdapter(Context context, List<HotWordModel> word) {
		inflater = LayoutInflater.from(context);
		hotWords = word;
	}

	@Override
	public int getCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9314, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return hotWords != null ? hotWords.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public HotWordModel getItemAt(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9315, new Class[]{Integer.TYPE}, HotWordModel.class);
		if (result.isSupported) {
			return (HotWordModel) result.result;
		}
		// Unlike getCount, this does not guard against a null list.
		return hotWords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9316, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		// A row is inflated and its word view cached in a tag only when no recycled view is
		// offered.
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.layout_hot_word_item, null);

			vh.wordView = (TextView) convertView.findViewById(R.id.tv_hot_item);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		HotWordModel model = hotWords.get(position);
		vh.wordView.setText(model.word);
		// Type also picks the exposure label below: "2" gives ggword, "6" or "7" gives gxhword,
		// and any other type gives word, each followed by the 1-based position. For example, a
		// type "6" word at position 2 reports gxhword3. The six names are matched by order against
		// six values, which end with the word and its URL.
		if ("2".equals(model.type)) {
			vh.wordView.setTextColor(Color.parseColor("#E62E2E"));
		}

		//统计曝光
		SearchStatisticsTools.clickSPMBase("exposure",
				"pageid$@$modid$@$eleid$@$eletp$@$text$@$targeturl",
				"aQGvlHAAaa$@$hotword$@$"
						+
						(("2".equals(model.type) ? "ggword":("6".equals(model.type) || "7".equals(model.type) ? "gxhword":"word"))
								+ (position + 1))
						+ "$@$hotkeyword$@$" +
						model.word + "$@$" +
						model.url);
		// The statistic is sent on every bind, so a word that scrolls back into view is reported
		// again.
		return convertView;
	}

	/**
	 * Caches the word view once per inflated row.
	 */
	public static class ViewHolder {
		TextView wordView;

		ViewHolder() {}
	}

}

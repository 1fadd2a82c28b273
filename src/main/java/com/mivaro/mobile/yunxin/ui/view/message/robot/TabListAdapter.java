/*
 * Binds a list of robot-message tab entries to single-text list rows, reusing recycled rows
 * through the TabViewHolder kept in each row's tag. getCount and getItem read the tabs list given
 * at construction. Each of the three patched methods first defers to PatchProxy and returns its
 * result when supported. Every row except the first shows a divider above it.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;

import java.util.List;

/**
 * Tab 列表适配器
 *
 */
public class TabListAdapter extends BaseAdapter {
	/**
	 * Static redirect passed to PatchProxy.proxy at the start of getCount, getItem and getView.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private Context context;
	private List<RobotMsgTemplate.TabObj> tabs;

	public TabListAdapter(Context context, List<RobotMsgTemplate.TabObj> tabs) {
		this.context = context;
		this.tabs = tabs;
	}

	@Override
	public int getCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,25522,new Class[0],Integer.TYPE);
		if(result.isSupported){
			return ((Integer) result.result);
		}
		// A null tabs list gives zero rows, so the list view requests none from getView, which
		// reads the list unchecked.
		if (tabs != null) {
			return tabs.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)},this,changeQuickRedirect,false,25523,new Class[]{Integer.TYPE},Object.class);
		if(result.isSupported){
			return result.result;
		}
		return tabs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position),convertView,parent},this,changeQuickRedirect,false,25524,new Class[]{Integer.TYPE, View.class, ViewGroup.class},View.class);
		if(result.isSupported){
			return (View) result.result;
		}
		TabViewHolder tabViewHolder;
		View view;
		// Without a recycled row, the layout is inflated, and its name text and divider are looked
		// up once and cached in the row's tag.
		if (convertView == null) {
			tabViewHolder = new TabViewHolder();

			view = LayoutInflater.from(context).inflate(R.layout.chatting_item_msg_xiaobing_one_item_b, null);
			tabViewHolder.tvName = (TextView) view.findViewById(R.id.robot_item_tab_name);
			tabViewHolder.divider = view.findViewById(R.id.item_chat_new_robot_tabs_list_divider);
			view.setTag(tabViewHolder);
		} else {
			view = convertView;
			tabViewHolder = (TabViewHolder) convertView.getTag();
		}

		//第一个tab上方没有分隔线
		if (0 == position) {
			ViewUtils2.setViewVisibility(tabViewHolder.divider, View.GONE);
		} else {
			ViewUtils2.setViewVisibility(tabViewHolder.divider, View.VISIBLE);
		}

		RobotMsgTemplate.TabObj tab = tabs.get(position);
		// The name is set only for a non-null tab with non-empty text; otherwise the row's text is
		// left as it was.
		if (tab != null && !TextUtils.isEmpty(tab.getText())) {
			tabViewHolder.tvName.setText(tab.getText());
		}

		return view;
	}

	/**
	 * Holds the looked-up child views of one tab row.
	 */
	public static class TabViewHolder {
		public TextView tvName;
		public View divider;
	}
}

/*
 * Feeds a logistics list with at most three log entries plus one trailing bottom row, using three
 * row layouts: first, middle and bottom. getCount caps the number of entries and adds the bottom
 * row. getItemViewType picks the layout from the row's position relative to that count. getView
 * inflates a row for its type or reuses one, then binds time and text from the log list on every
 * row except the last. The list is kept exactly as the constructor receives it.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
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

import java.util.List;

/**
 * Robot的物流信息适配，分首项、中间项和底部项三种布局
 *
 */
public class RobotLogisticsAdapter extends BaseAdapter {

    /**
     * Static redirect handle passed to each PatchProxy.proxy call here; when a call is supported,
     * the patched result replaces the method's own return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<RobotMsgTemplate.LogObj> logs;
    private Context context;

    public RobotLogisticsAdapter(Context context, List<RobotMsgTemplate.LogObj> logs) {
        this.context = context;
        this.logs = logs;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the three values getItemViewType returns (0 first, 1 middle, 2 bottom), so
        // that ListView only recycles a row into a position of the same layout.
        return 3;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25486, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // 最多显示3条物流信息，另加一个底部项
        int count = 0;
        // A null or empty list gives 0 rows, and then no bottom row either. For example, 2 logs
        // give 3 rows, while 5 logs are capped to 3 and give 4 rows.
        if (logs != null && logs.size() != 0) {
            int size = logs.size();
            int i = 3;
            if (size < 4) {
                i = logs.size();
            }
            count = i + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 25487, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 25488, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (position == 0) {
            return 0;
        } else if (position == getCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RobotLogisticsViewHolder holder = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 25489, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A new holder only gets the TextViews of its own layout. The bottom layout gets none, so
        // its holder fields stay null.
        if (convertView == null) {
            holder = new RobotLogisticsViewHolder();
            if (getItemViewType(position) == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.new_robot_logistics_list_item_first, null);
                holder.dateFirst = (TextView) convertView.findViewById(R.id.date_first);
                holder.infoFirst = (TextView) convertView.findViewById(R.id.info_first);
            } else if (2 == getItemViewType(position)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.new_robot_logistics_list_item_bottom, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.new_robot_logistics_list_item_default, null);
                holder.date = (TextView) convertView.findViewById(R.id.date);
                holder.info = (TextView) convertView.findViewById(R.id.info);
            }
            convertView.setTag(holder);
        } else {
            // A recycled view comes from the same view type, so its holder already has the fields
            // this position needs.
            holder = (RobotLogisticsViewHolder) convertView.getTag();
        }
        // The last row is the bottom row and has no log. Every earlier position is below count -
        // 1, which is at most the list size, so logs.get stays in range.
        if (position < getCount() - 1) {
            RobotMsgTemplate.LogObj log = logs.get(position);
            // A null entry leaves the row's texts untouched, so a recycled row keeps showing the
            // time and text it had before.
            if (log != null) {
                if (getItemViewType(position) == 0) {
                    holder.dateFirst.setText(log.getTime());
                    holder.infoFirst.setText(log.getText());
                } else if (1 == getItemViewType(position)) {
                    holder.date.setText(log.getTime());
                    holder.info.setText(log.getText());
                }
            }
        }
        return convertView;
    }

    /**
     * Holds one row's TextViews. First rows fill only dateFirst and infoFirst, middle rows only
     * date and info.
     */
    public static class RobotLogisticsViewHolder {
        public TextView date;
        public TextView info;
        public TextView dateFirst;
        public TextView infoFirst;
    }
}

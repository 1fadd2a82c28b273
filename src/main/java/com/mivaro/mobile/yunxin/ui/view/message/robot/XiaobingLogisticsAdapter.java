/*
 * Feeds a logistics list with one row per log entry, with no cap on the number of rows. The first
 * row uses its own layout and all others share a second one. getItemViewType and getViewTypeCount
 * tell the list which layout each row uses. getView inflates or reuses a row of that type and
 * binds the entry's time and text.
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
 * 物流信息列表适配，首项使用单独布局
 *
 */
public class XiaobingLogisticsAdapter extends BaseAdapter {

    /**
     * Static redirect handle passed to each PatchProxy.proxy call here; when a call is supported,
     * the patched result is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private List<RobotMsgTemplate.LogObj> logs;

    public XiaobingLogisticsAdapter(Context context, List<RobotMsgTemplate.LogObj> logs) {
        this.context = context;
        this.logs = logs;
    }

    /**
     * This only swaps the list reference and notifies no observer, so the shown rows change once
     * the list next queries getCount and getView.
     */
    public void setList(List<RobotMsgTemplate.LogObj> logs) {
        this.logs = logs;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25490, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null list gives 0 rows; otherwise every entry gets exactly one row.
        if (logs != null) {
            return logs.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 25491, new Class[]{Integer.TYPE}, Object.class);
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
        // The two values returned here must stay within getViewTypeCount, which returns 2, or
        // recycling by type breaks.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        XiaobingLogisticsViewHolder holder = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 25492, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (convertView == null) {
            // A new holder only gets the TextViews of the layout inflated for its type; the others
            // stay null.
            holder = new XiaobingLogisticsViewHolder();
            if (getItemViewType(position) == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.chatting_item_msg_xiaobing_two_item_f_first, null);
                holder.dateFirst = (TextView) convertView.findViewById(R.id.date_first);
                holder.infoFirst = (TextView) convertView.findViewById(R.id.info_first);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.chatting_item_msg_xiaobing_two_item_f_default, null);
                holder.date = (TextView) convertView.findViewById(R.id.date);
                holder.info = (TextView) convertView.findViewById(R.id.info);
            }

            convertView.setTag(holder);
        } else {
            // Recycled views come from rows of the same type, so the holder fields match this
            // position's layout.
            holder = (XiaobingLogisticsViewHolder) convertView.getTag();
        }
        // position is below getCount, which equals logs.size(), so the index is in range. A null
        // entry leaves a recycled row's old texts in place.
        RobotMsgTemplate.LogObj log = logs.get(position);
        if (log != null) {
            if (getItemViewType(position) == 0) {
                holder.dateFirst.setText(log.getTime());
                holder.infoFirst.setText(log.getText());
            } else if (1 == getItemViewType(position)) {
                holder.date.setText(log.getTime());
                holder.info.setText(log.getText());
            }
        }
        return convertView;
    }

    /**
     * Holds one row's TextViews. The first row fills only dateFirst and infoFirst, every other row
     * only date and info.
     */
    public static class XiaobingLogisticsViewHolder {
        public TextView date;
        public TextView info;
        public TextView dateFirst;
        public TextView infoFirst;
    }
}

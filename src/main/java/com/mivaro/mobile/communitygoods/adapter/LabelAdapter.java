/*
 * Supplies the rows of a label list built on BaseAdapter. Each row shows a label's name followed
 * by its total count in brackets, unless the label's search parameter is "newest". The row's
 * background and text color switch on the label's selected flag. Counts go through formatCount,
 * which shortens large numbers with a unit string resource and uses formatOneDecimal for one
 * decimal place.
 */
package com.mivaro.mobile.communitygoods.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.evaluate.util.ImageLoadUtils;
import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyJuhelabelNew;

import java.text.DecimalFormat;
import java.util.List;

public class LabelAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    private List<CmtyJuhelabelNew> labels;
    private Context context;

    public LabelAdapter(Context context, List<CmtyJuhelabelNew> labels) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.labels = labels;
    }

    /**
     * Rounds to one decimal with the "0.0" pattern, parses the text back to a double and returns
     * it as text; if the text won't parse, for instance with a default locale that uses a comma as
     * decimal separator, the result is "0.0".
     */
    private String formatOneDecimal(double value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(value)}, this, changeQuickRedirect, false, 1868, new Class[]{Double.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        double rounded;
        try {
            DecimalFormat df = new DecimalFormat("0.0");
            rounded = Double.parseDouble(df.format(value));
        } catch (Exception e) {
            rounded = 0.0;
        }
        return rounded + "";
    }

    private String formatCount(int count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 1867, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String text;
        // Below 10000 the count is shown in full, e.g. 9876 gives "9876".
        if (count >= 0 && count < 10000) {
            text = count + "";
        } else if (count >= 10000 && count < 100000) {
            // Integer division keeps one decimal and drops the rest: 12345 / 1000 = 12, then 12 /
            // 10 = 1.2, shown as "1.2" plus the unit string.
            text = this.formatOneDecimal((double) (count / 1000) / 10) + ImageLoadUtils.getStringById(R.string.cmuty_eva_label_num);
        } else if (count >= 100000) {
            // From 100000 on, the count is cut to a whole number of that unit: 123456 / 10000 =
            // 12, shown as "12" plus the unit string.
            text = count / 10000 + this.context.getString(R.string.cmuty_eva_label_num);
        } else {
            // Only negative counts reach here, and they show "0".
            text = "0";
        }
        return text;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1869, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        return labels != null ? labels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1870, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return (Object) result.result;
        }
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1871, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        LabelHolder holder;
        // New rows inflate the layout and keep their holder in the view tag; recycled rows read it
        // back, so setTag and getTag must stay paired.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cmuty_item_label_new, parent, false);
            holder = new LabelHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(holder);
        } else {
            holder = (LabelHolder) convertView.getTag();
        }
        CmtyJuhelabelNew label = labels.get(position);
        String labelTotalCnt = formatCount(label.getLabelTotalCnt());
        // E.g. a label with count 12345 reads as its name followed by "(1.2" plus the unit string
        // and ")".
        String labelText = TextUtils.equals("newest", label.getSearchParam()) ? label.getLabelName() : label.getLabelName() + "(" + labelTotalCnt + ")";
        holder.nameView.setText(labelText);
        // Both branches set background and color, so a recycled row never keeps the previous
        // label's selection look.
        if (label.isSelected()) {
            holder.nameView.setBackgroundResource(R.drawable.cmuty_label_select_round_new_bg);
            holder.nameView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.nameView.setBackgroundResource(R.drawable.cmuty_label_round_new_bg);
            holder.nameView.setTextColor(Color.parseColor("#222222"));
        }
        return convertView;
    }

    /**
     * Caches the row's name TextView so getView skips findViewById on recycled rows.
     */
    public static class LabelHolder {
        TextView nameView;

        LabelHolder() {}
    }

}

/*
 * Backs an AdapterView with a fixed array of strings, each shown as a plain TextView in a resource
 * color. getView uses the view-holder pattern: a TextView is built only when no recycled view is
 * offered, and its holder is stored as the view's tag so a recycled view is refilled without being
 * rebuilt. Robust's PatchProxy can take over getView.
 */
package com.mivaro.mobile.snjsbhome.home.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.snjsbhome.R;

public class TextArrayAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept as given; null yields a count of 0 and no rows.
     */
    private String[] texts;
    private SuningBaseActivity activity;

    public TextArrayAdapter(SuningBaseActivity activity, String[] texts) {
        this.texts = texts;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return texts != null ? texts.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 17369, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        TextArrayViewHolder holder;
        if (convertView == null) {
            holder = new TextArrayViewHolder();
            TextView textView = new TextView(activity);
            // With COMPLEX_UNIT_SP, 15 scales with the user's font-size setting.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(activity.getResources().getColor(R.color.jsb_home_color_909090));
            holder.textView = textView;
            convertView = textView;
            // The tag is how the else branch finds the holder again, so every view this adapter
            // returns must carry one.
            convertView.setTag(holder);
        } else {
            holder = (TextArrayViewHolder) convertView.getTag();
        }

        // The position indexes texts directly, so it must be below texts.length.
        holder.textView.setText(texts[position]);
        return convertView;
    }

    /**
     * Its private constructor is still reachable from getView because nested classes share access
     * with their enclosing class.
     */
    public static class TextArrayViewHolder {
        TextView textView;

        private TextArrayViewHolder() {
        }
    }
}

/*
 * Supplies a list view with one text row per recommended word, drawn from a list held by
 * reference. getView inflates a row on first use and keeps its TextView in a WordHolder set as the
 * view's tag. Later calls take that holder back from the recycled convertView and only replace the
 * text.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.R;

import java.util.List;

/*
 * 拍立购: 推荐词列表适配器.
 */
public class RecommWordAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater mInflater;
    private List<String> mRecommList;

    public RecommWordAdapter(Context context, List<String> list) {
        mInflater = LayoutInflater.from(context);
        mRecommList = list;
    }

    /**
     * @Title: getCount
     * @Description: 获取数量
     */
    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3758, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list yields zero rows.
        return mRecommList != null ? mRecommList.size() : 0;
    }

    /**
     * @Title: getItem
     * @Description: 获取数据
     */
    @Override
    public String getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 3759, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mRecommList.get(position);
    }

    /**
     * @Title: getItemId
     * @Description: 获取数据id
     */
    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change whenever the list changes.
        return position;
    }

    /**
     * @Title: getView
     * @Description: 获取view对象
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 3760, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A recycled convertView already carries the holder tag, so only new rows pay for
        // inflation and findViewById. Inflating with a null root applies no layout params from the
        // parent.
        View view = null;
        WordHolder holder = null;
        if (convertView == null) {
            holder = new WordHolder();
            view = mInflater.inflate(R.layout.barcode_layout_recommend_word_item, null);
            holder.wordView = (TextView) view.findViewById(R.id.tv_recommend_word);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (WordHolder) view.getTag();
        }
        holder.wordView.setText(getItem(position));
        return view;
    }

    public static class WordHolder {
        TextView wordView;

        WordHolder() {
        }
    }
}

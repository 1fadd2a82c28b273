/*
 * Binds brand entries to list rows that show a name and a logo, fetching the logo by URL through
 * the Meteor loader when one is given. Count, lookup and binding all read the brandWords list
 * passed to the constructor, and the context is kept only for that loader. A patch proxy may
 * answer each patched method first.
 */
package com.mivaro.mobile.ebuy.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.model.DirectoryModel;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

import java.util.List;

/**
 * 品牌词列表适配器
 *
 */
public class BrandWordAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater inflater;
    private List<DirectoryModel> brandWords;
    private Context context;

    public BrandWordAdapter(Context context, List<DirectoryModel> words) {
        this.inflater = LayoutInflater.from(context);
        this.brandWords = words;
        this.context = context;
    }

    @Override
    public int getCount() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9303, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return (int) patchResult.result;
        }
        int size = 0;
        if (brandWords != null) {
            size = brandWords.size();
        }

        return size;
    }

    @Override
    public Object getItem(int position) {
        return getBrandWordAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Unlike getCount, this has no null check, so with a null list a direct call throws. The list
     * widget does not reach it then, because getCount reports zero.
     */
    public DirectoryModel getBrandWordAt(int position) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9304, new Class[]{Integer.TYPE}, DirectoryModel.class);
        if (patchResult.isSupported) {
            return (DirectoryModel) patchResult.result;
        }

        return brandWords.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9305, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (patchResult.isSupported) {
            return (View) patchResult.result;
        }
        BrandViewHolder holder = null;
        View view;
        // Views are inflated once and the three child views are cached in a holder tag, which
        // recycled rows reuse.
        if (convertView == null) {
            holder = new BrandViewHolder();
            view = inflater.inflate(R.layout.layout_search_brand_word_item, null);
            holder.frameLayout = (LinearLayout) view.findViewById(R.id.layout_search_brand_frame);
            holder.nameView = (TextView) view.findViewById(R.id.tv_search_brand_word);
            holder.logoView = (ImageView) view.findViewById(R.id.img_search_brand_word);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (BrandViewHolder) view.getTag();
        }

        DirectoryModel brandWord = getBrandWordAt(position);
        // A null entry in the list throws here, since brandWord is used without a check.
        holder.nameView.setText(brandWord.dirNameCopy);
        // An empty or null URL sets the default image directly, because otherwise a recycled row
        // would keep the previous brand's logo. When a URL is present, the same default serves as
        // the loader's placeholder.
        if (TextUtils.isEmpty(brandWord.imgUrl)) {
            holder.logoView.setImageResource(R.drawable.search_default_background);
        } else {
            Meteor.with(context).loadImage(brandWord.imgUrl, holder.logoView, R.drawable.search_default_background);
        }

        return view;
    }

    public static class BrandViewHolder {
        LinearLayout frameLayout;
        TextView nameView;
        ImageView logoView;
    }
}

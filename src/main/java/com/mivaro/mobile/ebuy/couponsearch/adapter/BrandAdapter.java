/*
 * Fills a grid of brand filter cells from a list of BrandValue entries. Each cell shows a logo
 * image or the brand's text name, and is marked selected when its value code appears under the
 * "brand_Id_Name" key of the selection map. The cell count is capped at six, or at nine once
 * setShowAll(true) is called. With more than nine brands, the ninth cell becomes an entry that
 * calls OnClickAllBrandListener instead of showing a brand. updateData swaps the list and the map
 * and redraws. Cells reuse a BrandHolder kept as the view tag, and most methods defer first to
 * PatchProxy.proxy.
 */
package com.mivaro.mobile.ebuy.couponsearch.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.couponsearch.model.BrandValue;
import com.mivaro.mobile.ebuy.couponsearch.statistics.BrandUrlBuilder;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.display.ScreenScaler;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;
import java.util.Map;

/**
 * 品牌筛选器适配器
 *
 */
public class BrandAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    private List<BrandValue> brands;
    /**
     * Chooses between the collapsed cap of six cells and the expanded cap of nine in
     * getVisibleCount.
     */
    private boolean showAll = false;
    /**
     * Maps a filter field name to its chosen value codes; only the "brand_Id_Name" entry is read
     * here.
     */
    private Map<String, List<String>> selectedMap;
    private OnClickAllBrandListener listener;//全部品牌点击监听

    private Context context;

    @Override
    public Object getItem(int position) {
        return getBrand(position);
    }

    public BrandAdapter(Context context, List<BrandValue> brands, Map<String, List<String>> selectedMap) {
        inflater = LayoutInflater.from(context);
        this.brands = brands;
        this.selectedMap = selectedMap;
        this.context = context;
    }

    /**
     * Stores the given references as they are, without copying. If a caller later mutates the same
     * map, the change shows only after the next notifyDataSetChanged.
     */
    public void updateData(List<BrandValue> brands, Map<String, List<String>> selectedMap) {
        if (PatchProxy.proxy(new Object[]{brands, selectedMap}, this, changeQuickRedirect, false, 6985, new Class[]{List.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        this.brands = brands;
        this.selectedMap = selectedMap;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6986, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getVisibleCount();
    }

    /**
     * Has no bounds or null check, so callers must stay below getCount.
     */
    public BrandValue getBrand(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6987, new Class[]{Integer.TYPE}, BrandValue.class);
        if (result.isSupported) {
            return (BrandValue) result.result;
        }
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 6988, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        BrandHolder holder;
        // A fresh view gets a BrandHolder with its three child views looked up once. A recycled
        // view reuses the holder stored in its tag.
        if (convertView == null) {
            holder = new BrandHolder();
            convertView = inflater.inflate(R.layout.activity_coupon_brand_img_item, null);
            holder.brandName = (TextView) convertView.findViewById(R.id.tv_item_brand_name);
            holder.brandImage = (ImageView) convertView.findViewById(R.id.img_search_brand_filter);
            holder.allBrandText = (TextView) convertView.findViewById(R.id.tv_filter_get_all_brand);
            convertView.setTag(holder);
        } else {
            holder = (BrandHolder) convertView.getTag();
        }
        //品牌超过9个时，第9个位置显示“全部品牌”入口
        if (position == 8 && brands.size() > 9) {
            // With 10 brands and showAll true, getCount returns 9, so position 8 is turned into
            // this entry. With exactly 9 brands, or with showAll false (only 6 cells), this branch
            // never runs.
            holder.brandName.setVisibility(View.GONE);
            holder.brandImage.setVisibility(View.GONE);
            holder.allBrandText.setVisibility(View.VISIBLE);
            // The entry is marked when any brand is chosen, including one that has no visible
            // cell.
            if (selectedMap != null && selectedMap.get("brand_Id_Name") != null && selectedMap.get("brand_Id_Name").size() > 0) {
                holder.allBrandText.setSelected(true);
            } else {
                holder.allBrandText.setSelected(false);
            }
            holder.allBrandText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6992, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.onClickAllBrand();
                    }
                }
            });
        } else {
            // The entry view is hidden again because a recycled view may previously have been the
            // "all brands" cell.
            holder.allBrandText.setVisibility(View.GONE);
            BrandValue brandValue = brands.get(position);
            String name = brandValue.getValueDesc();
            String code = brandValue.getValue();

            //通过后台可否获取品牌biaozhi图标判断
            if (!TextUtils.isEmpty(brandValue.brandLogUrl) && !"null".equals(brandValue.brandLogUrl)) {
                // A logo URL counts only when it is non-empty and is not the literal text "null";
                // both checks must pass before the image branch is used.
                holder.brandName.setVisibility(View.GONE);
                holder.brandImage.setVisibility(View.VISIBLE);
                // The hidden "all brands" text is resized to 94 by 33 dp, converted to pixels for
                // this screen; each of the three branches does the same.
                ScreenScaler.getInstance(context).setSize(holder.allBrandText, DimenUtils.dip2px(context, 94.0F), DimenUtils.dip2px(context, 33.0F));
                loadBrandImage(brandValue.brandLogUrl, holder.brandImage);
                // Selection is matched on the value from getValue(), in this branch and in both
                // others.
                if (selectedMap != null && selectedMap.size() > 0 && selectedMap.containsKey("brand_Id_Name") && selectedMap.get("brand_Id_Name").contains(code)) {
                    holder.brandImage.setSelected(true);
                } else {
                    holder.brandImage.setSelected(false);
                }
            } else {
                // Without a usable logo URL, isCheckPic decides whether an image address is built
                // from getValueCode through BrandUrlBuilder.
                if (brandValue.isCheckPic()) {
                    holder.brandName.setVisibility(View.GONE);
                    holder.brandImage.setVisibility(View.VISIBLE);
                    ScreenScaler.getInstance(context).setSize(holder.allBrandText, DimenUtils.dip2px(context, 94.0F), DimenUtils.dip2px(context, 33.0F));
                    loadBrandImage(BrandUrlBuilder.buildBrandUrl(brandValue.getValueCode()), holder.brandImage);
                    if (selectedMap != null && selectedMap.size() > 0 && selectedMap.containsKey("brand_Id_Name") && selectedMap.get("brand_Id_Name").contains(code)) {
                        holder.brandImage.setSelected(true);
                    } else {
                        holder.brandImage.setSelected(false);
                    }
                } else {
                    // The text fallback shows the getValueDesc name and marks that text view
                    // instead of the image.
                    holder.brandName.setVisibility(View.VISIBLE);
                    holder.brandImage.setVisibility(View.GONE);
                    ScreenScaler.getInstance(context).setSize(holder.allBrandText, DimenUtils.dip2px(context, 94.0F), DimenUtils.dip2px(context, 33.0F));
                    holder.brandName.setText(name);
                    if (selectedMap != null && selectedMap.size() > 0 && selectedMap.containsKey("brand_Id_Name") && selectedMap.get("brand_Id_Name").contains(code)) {
                        holder.brandName.setSelected(true);
                    } else {
                        holder.brandName.setSelected(false);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Example: 12 brands with showAll false are capped first to 9 and then to 6. The same list
     * with showAll true stays at 9. Four brands give 4 either way.
     */
    private int getVisibleCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6989, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null or empty list yields zero cells, so getView is never asked for a brand.
        if (brands == null || brands.isEmpty()) {
            return 0;
        }
        int retSize = brands.size();
        if (retSize > 9) {
            retSize = 9;
        }
        if (!showAll && retSize > 6) {
            retSize = 6;
        }
        return retSize;
    }

    public void setShowAll(boolean showAll) {
        if (PatchProxy.proxy(new Object[]{new Byte(showAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6990, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // notifyDataSetChanged makes the grid re-query getCount, so cells appear or disappear
        // right away.
        this.showAll = showAll;
        notifyDataSetChanged();
    }

    public boolean isShowAll() {
        return showAll;
    }

    private void loadBrandImage(String logoPath, ImageView mBrandIcon) {
        if (PatchProxy.proxy(new Object[]{logoPath, mBrandIcon}, this, changeQuickRedirect, false, 6991, new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every brand image is loaded through Meteor with search_default_background passed as the
        // drawable argument.
        Meteor.with(context).loadImage(logoPath, mBrandIcon, R.drawable.search_default_background);
    }


    public void setOnClickAllBrandListener(OnClickAllBrandListener listener) {
        this.listener = listener;
    }

    public interface OnClickAllBrandListener {
        void onClickAllBrand();
    }


    public static class BrandHolder {
        TextView brandName;
        ImageView brandImage;
        TextView allBrandText;

        BrandHolder() {}
    }

}

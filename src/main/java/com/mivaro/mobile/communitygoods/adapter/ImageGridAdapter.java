/*
 * Lays out one review's small images as a grid inside a RecyclerView that the caller supplies. The
 * constructor picks the URL list by image type. updateLayout then chooses the column count, the
 * RecyclerView width and a fixed image size from how many images there are. Every cell uses the
 * same holder, bound with the whole item, the chosen size, its position, the click listener and
 * the type.
 */
package com.mivaro.mobile.communitygoods.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.evaluate.holder.HasEvaImageHolder;
import com.mivaro.mobile.evaluate.holder.SimpleViewHolder;
import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyListItemNomalNew;
import com.mivaro.mobile.manager.display.ScreenScaler;

import java.util.ArrayList;

public class ImageGridAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<String> imageUrls;
    private final SuningBaseActivity activity;
    private CmtyListItemNomalNew item;
    private RecyclerView recyclerView;
    /**
     * Image count capped at 6; it picks the branch in updateLayout, which then sets 1, 2 or 3 grid
     * columns.
     */
    private int spanCount = 1;
    private int imageWidth;
    private int imageHeight;

    private int imageType = 1;//图片类型(1 为晒图，其他为追评图)
    /**
     * May stay null; it is passed to each holder as is.
     */
    private ImageClickListener clickListener = null;

    public ImageGridAdapter(SuningBaseActivity mActivity,
                            CmtyListItemNomalNew item,
                            RecyclerView recyclerView,
                            int type) {
        this.activity = mActivity;
        this.item = item;
        this.recyclerView = recyclerView;
        this.imageType = type;
        // Runs once here, replacing the RecyclerView's layout params and layout manager to match
        // the item and type given to the constructor.
        updateLayout();
    }

    /**
     * 更新布局
     */
    private void updateLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        imageUrls = new ArrayList<>();
        // Type 1 reads the small image list and any other type reads the again list; if the chosen
        // list is empty, imageUrls stays a new empty list.
        if (imageType == 1) {
            if (item.getImageUrlSmall() != null && item.getImageUrlSmall().size() > 0) {
                if (item.getImageUrlSmall() != null && item.getImageUrlSmall().size() > 0) {
                    imageUrls = item.getImageUrlSmall();
                }
            }
        } else {
            if (!item.getAgainUrlSmall().isEmpty()) {
                imageUrls = item.getAgainUrlSmall();
            }
        }

        int count = imageUrls.size();
        // E.g. 8 images give 6 and a 3-column layout, yet all 8 cells appear, since getItemCount
        // uses the full list size.
        spanCount = count >= 6 ? 6 : count;
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        int screenWidth = ScreenScaler.getInstance(activity).getScreenWidth();
        // With no images spanCount is 0, no case matches and the RecyclerView layout is left as it
        // was.
        switch (spanCount) {
            case 1:
                imageWidth = 437;
                imageHeight = 437;
                // One large image; the width is a share of the screen, e.g. a 1080 px screen gives
                // 1080 * 455 / 750 = 655 px.
                layoutParams.width = screenWidth * 455 / 750;
                recyclerView.setLayoutParams(layoutParams);
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
                break;
            case 2:
            case 4:
                imageWidth = 212;
                imageHeight = 212;
                // Two or four images use two columns; a 1080 px screen gives 1080 * 460 / 750 =
                // 662 px.
                layoutParams.width = screenWidth * 460 / 750;
                recyclerView.setLayoutParams(layoutParams);
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                break;
            case 3:
            case 5:
            case 6:
                imageWidth = 212;
                imageHeight = 212;
                // Three, five or six images fill the parent width in three columns; these new
                // params replace the RecyclerView's own params object.
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                recyclerView.setLayoutParams(ll);
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                break;
        }
    }

    /**
     * 构建ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    public SimpleViewHolder createHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 1864, new Class[]{ViewGroup.class, Integer.TYPE}, SimpleViewHolder.class);
        if (result.isSupported) {
            return (SimpleViewHolder) result.result;
        }
        // Every position gets the same layout and holder type.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmuty_item_eva_haseva_pics_new, parent, false);
        return new HasEvaImageHolder(itemView, activity);
    }

    /**
     * 图片点击监听器
     */
    public interface ImageClickListener {
        void onImageClick(View view, String url, int pos);
    }

    public void setClickListener(ImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 绑定holder数据
     *
     * @param holder
     * @param position
     */
    public void bindViewHolder(final SimpleViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1865, new Class[]{SimpleViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (holder instanceof HasEvaImageHolder) {
            HasEvaImageHolder imageHolder = (HasEvaImageHolder) holder;
            // The holder receives the item, position and imageType rather than a URL from
            // imageUrls.
            imageHolder.bindImage(item, imageWidth, imageHeight, position, clickListener, imageType);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1866, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SimpleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}

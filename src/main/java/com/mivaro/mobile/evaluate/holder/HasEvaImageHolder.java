/*
 * Shows one thumbnail from a review's pictures in a grid, sized by the caller, and reports taps to
 * a click listener. bindImage sizes the image and its container, loads the URL at the given
 * position from either the first-review or the follow-up picture list, and hides the count label.
 * The click handler reads that URL again from the item bound at tap time.
 */
package com.mivaro.mobile.evaluate.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.communitygoods.adapter.ImageGridAdapter;
import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyListItemNomalNew;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.display.ScreenScaler;

public class HasEvaImageHolder extends SimpleViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningBaseActivity activity;
    /**
     * Item from the latest bindImage call; the click handler reads its picture list when tapped.
     */
    private CmtyListItemNomalNew item;
    private RoundedImageView image;
    private TextView countText;
    private RelativeLayout container;
    private View itemView;


    public HasEvaImageHolder(View itemView, SuningBaseActivity activity) {
        super(itemView);
        this.itemView = itemView;
        this.activity = activity;
        initViews(itemView);
    }

    private void initViews(View itemView) {
        if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 1928,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        image = (RoundedImageView) itemView.findViewById(R.id.riv_haseva_img);
        countText = (TextView) itemView.findViewById(R.id.tv_haseva_img_count);
        container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
    }

    /**
     * 加载图片
     */
    private void loadImage2(String url, ImageView image) {
        if (PatchProxy.proxy(new Object[]{url, image}, this, changeQuickRedirect, false, 1929,
                new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        Meteor.with(activity).loadImage(url, image, R.drawable.eva_default_backgroud);
    }

    public void bindImage(final CmtyListItemNomalNew item, int width, int height, final int position, final ImageGridAdapter.ImageClickListener listener, final int type) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(width), new Integer(height), new Integer(position), listener, new Integer(type)},
                this, changeQuickRedirect, false, 1930, new Class[]{CmtyListItemNomalNew.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, ImageGridAdapter.ImageClickListener.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.item = item;
        image.setVisibility(View.VISIBLE);
        // The size is applied through ScreenScaler to both the image and its clickable container,
        // so the tap area matches the thumbnail.
        ScreenScaler.getInstance(activity).setHeight(image, height);
        ScreenScaler.getInstance(activity).setWidth(image, width);
        ScreenScaler.getInstance(activity).setHeight(container, height);
        ScreenScaler.getInstance(activity).setWidth(container, width);
        // A type of 1 reads the first-review list and any other value the follow-up list; position
        // must lie within that list's size.
        loadImage2(type == 1 ? item.getImageUrlSmall().get(position) : item.getAgainUrlSmall().get(position), image);
        // The count label stays hidden for every thumbnail bound here.
        countText.setVisibility(View.GONE);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1931,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With no listener taps do nothing; otherwise it gets the holder's root view, the
                // URL at position from the bound item and the position itself.
                if (listener != null) {
                    listener.onImageClick(type == 1 ? itemView : itemView, type == 1 ? HasEvaImageHolder.this.item.getImageUrlSmall().get(position) : HasEvaImageHolder.this.item.getAgainUrlSmall().get(position), position);
                }
            }
        });

    }
}

/*
 * Binds the add-picture tile in the multi-product review list: a tap opens the item view's picture
 * selection dialog, and the tile's label is picked by the same test. Video mode counts as on only
 * when ReviewUtils reports the pic/video switch enabled for the application and the item view's
 * isVideoMode flag is set. The flag passed to showPicSelectDialog is true, and the label is
 * cmuty_eva_add_pic_video, only when video mode is on and isFirstItemVideo() is false; in every
 * other case the flag is false and the label is cmuty_eva_add_pic.
 */
package com.mivaro.mobile.ebuy.community.evaluate.publish.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.image.ClickThrottle;
import com.mivaro.mobile.ebuy.community.image.ReviewUtils;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.view.MoreProEvaItemView;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class AddPicViewHolder extends EvaBaseViewHolder {
    /**
     * Static redirect read by PatchProxy.proxy at the top of bindView; a supported result skips
     * the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout addPicLayout;
    private TextView countView;

    public AddPicViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.cmuty_eva_publish_more_add_pic_item,parent,false));
        addPicLayout = itemView.findViewById(R.id.rl_eva_add_pic);
        countView = itemView.findViewById(R.id.tv_add_count);
    }

    /**
     * position only reaches the PatchProxy check. A new listener replaces the old one on every
     * bind, so a recycled holder acts on the evaView from its latest bind.
     */
    public void bindView(final PublishMoreProEvaActivity activity, final MoreProEvaItemView evaView, final int position) {
        if (PatchProxy.proxy(new Object[]{activity, evaView, new Integer(position)}, this, changeQuickRedirect, false, 6478, new Class[]{PublishMoreProEvaActivity.class, MoreProEvaItemView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        addPicLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                // A tap that ClickThrottle counts as a double click does nothing, so a quick
                // second tap does not open a second dialog.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6479, new Class[]{View.class}, Void.TYPE).isSupported || ClickThrottle.isDoubleClick()) {
                    return;
                }
                StatisticsTools.setClickEvent("1221211");
                // Three outcomes: video mode off gives false; video mode on with a video as first
                // item gives false; video mode on with a non-video first item gives true.
                boolean isVideoMode = ReviewUtils.isPicVideoEnabled(Module.getApplication()) && evaView.isVideoMode;
                if (!isVideoMode){
                    evaView.showPicSelectDialog(false);
                    return;
                }
                if (evaView.isFirstItemVideo()){
                    evaView.showPicSelectDialog(false);
                }else {
                    evaView.showPicSelectDialog(true);
                }

            }
        });
        // The label repeats the click handler's decision, so the tile's text matches the dialog
        // flag.
        String value = ReviewUtils.isPicVideoEnabled(Module.getApplication()) && evaView.isVideoMode ? (evaView.isFirstItemVideo() ? activity.getResources().getString(R.string.cmuty_eva_add_pic) : activity.getResources().getString(R.string.cmuty_eva_add_pic_video)) : activity.getResources().getString(R.string.cmuty_eva_add_pic);
        countView.setText(value);
    }
}

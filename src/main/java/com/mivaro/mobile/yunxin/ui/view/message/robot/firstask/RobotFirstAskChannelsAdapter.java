/*
 * Adapter for the service-channel row of the robot's first-ask message. Each icon entry becomes a
 * fixed-size cell with an image and a caption. Tapping a cell reports the entry and its position
 * to a ChannelClickListener. The cell width is computed once in the constructor from the screen
 * width and applied to every cell inflated in onCreateViewHolder; onBindViewHolder only fills
 * content and sets the click.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot.firstask;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.utils.ScreenUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.utils.image.ImageLoader2;

import java.util.List;

/**
 * 机器人首问问答版服务渠道Adapter
 *
 */

public class RobotFirstAskChannelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private SuningBaseActivity activity;
    /**
     * Held by reference; getItemCount reads its size directly, so it must not be null.
     */
    private List<RobotMsgTemplate.IconList> iconList;
    private ChannelClickListener listener;
    /**
     * Computed once, so cells keep this width even if the screen width later changes.
     */
    private int itemWidth;

    public RobotFirstAskChannelsAdapter(Context mContext, List<RobotMsgTemplate.IconList> iconList, ChannelClickListener listener, SuningBaseActivity activity){
        this.mContext = mContext;
        this.iconList = iconList;
        this.listener = listener;
        this.activity = activity;
        // Splits the screen width less 137 dp into three equal cells. For a 1080 px screen where
        // 137 dp is 411 px, each cell is (1080 - 411) / 3 = 223 px, with the remainder dropped by
        // integer division. activity must be non-null here.
        this.itemWidth = (ScreenUtils.getScreenWidth(this.activity.mActivity) -DimenUtils2.dip2px(this.mContext,137))/3;
    }

    public interface ChannelClickListener{
        void onItemClick(RobotMsgTemplate.IconList data, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(this.mContext).inflate(R.layout.item_robot_first_welcome_self_help, parent, false);
        ChannelViewHolder viewHolder = new ChannelViewHolder(root);
        viewHolder.rootLayout = (LinearLayout) root.findViewById(R.id.rootLL);
        // Falls back to 82 dp when the computed width is zero or negative, as on a very narrow
        // screen; the height is fixed at 100 dp.
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(itemWidth > 0?itemWidth: DimenUtils2.dip2px(mContext, 82),
                DimenUtils2.dip2px(mContext, 100));
        rootParams.rightMargin = DimenUtils2.dip2px(mContext,4);
        viewHolder.rootLayout.setLayoutParams(rootParams);
        viewHolder.iconIv = (ImageView) root.findViewById(R.id.channel_iv);
        viewHolder.textTv = (TextView) root.findViewById(R.id.channel_tv);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemCount() > position){
            final ChannelViewHolder viewHolder = (ChannelViewHolder)holder;
            // A null entry leaves the cell's image, text and any click listener from an earlier
            // bind as they were.
            if (iconList.get(position) != null) {
                ImageLoader2.loadSizedImage(mContext, viewHolder.iconIv, iconList.get(position).getIcon(),
                        R.drawable.robot_self_help_new, iconList.get(position).getIcon(), 104, 104);
                viewHolder.textTv.setText(iconList.get(position).getText());
                viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null){
                           // Reads the list again at tap time, using the position captured when
                           // the cell was bound.
                           listener.onItemClick(iconList.get(position), position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return iconList.size();
    }


    public class ChannelViewHolder extends RecyclerView.ViewHolder{
        LinearLayout rootLayout;
        ImageView iconIv;
        TextView textTv;
        public ChannelViewHolder(View itemView) {
            super(itemView);
        }
    }

}

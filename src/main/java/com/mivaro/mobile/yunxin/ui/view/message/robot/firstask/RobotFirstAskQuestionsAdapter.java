/*
 * Adapter for the question board of the robot's first-ask welcome message. Position 0 is a header
 * cell, and each later position shows one RobotFirstAskQuestionRow of up to four question slots.
 * Item widths are computed once from the screen width and applied when question cards are
 * inflated. Binding hides empty slots along with their dividers and sends a tap on a slot's text
 * to the owning RobotFirstAskMsgView through onTabClick. Because of the header, adapter position p
 * reads itemList.get(p - 1).
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot.firstask;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.utils.ScreenUtils;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;

import java.util.List;

/**
 * 机器人首问版欢迎语Adapter
 *
 */

public class RobotFirstAskQuestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * View type returned for position 0; question rows use type 0.
     */
    private int headerViewType = 1;
    /**
     * Receives taps on question texts and is called without a null check, so it must be set.
     */
    private RobotFirstAskMsgView listener;
    /**
     * Held by reference and read without a null check; getItemCount adds one to its size for the
     * header.
     */
    private List<RobotFirstAskQuestionRow> itemList;
    private int itemWidth;
    private SuningBaseActivity activity;
    public RobotFirstAskQuestionsAdapter(Context mContext, List<RobotFirstAskQuestionRow> itemList, RobotFirstAskMsgView listener, SuningBaseActivity activity){
        this.mContext = mContext;
        this.itemList = itemList;
        this.listener = listener;
        this.activity = activity;
        // Screen width less 173 dp: for a 1080 px screen where 173 dp is 519 px, each question
        // card is 561 px wide.
        this.itemWidth = ScreenUtils.getScreenWidth(this.activity.mActivity) -DimenUtils2.dip2px(this.mContext,173);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the header's image view is looked up; onBindViewHolder does nothing for a header
        // holder.
        if (viewType == headerViewType){
            View root = LayoutInflater.from(this.mContext).inflate(R.layout.item_robot_first_welcome_questions_header, parent, false);
            HeaderViewHolder viewHolder = new HeaderViewHolder(root);
            viewHolder.headIv = (ImageView) root.findViewById(R.id.head_IV);
            return viewHolder;
        }
        View root = LayoutInflater.from(this.mContext).inflate(R.layout.item_robot_first_welcome_questions, parent, false);
        QuestionViewHolder viewHolder = new QuestionViewHolder(root);
        viewHolder.rootLayout = (LinearLayout) root.findViewById(R.id.rootLL);
        // Falls back to 195 dp when the computed width is zero or negative; the height is fixed at
        // 144 dp.
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(itemWidth > 0 ? itemWidth : DimenUtils2.dip2px(mContext, 195),
                DimenUtils2.dip2px(mContext, 144));
        rootParams.rightMargin = DimenUtils2.dip2px(mContext,4);
        viewHolder.rootLayout.setPadding(0,DimenUtils2.dip2px(mContext,2),0,0);
        viewHolder.rootLayout.setLayoutParams(rootParams);
        viewHolder.firstRl = (RelativeLayout) root.findViewById(R.id.one_RL);
        viewHolder.secondRl = (RelativeLayout) root.findViewById(R.id.two_RL);
        viewHolder.thirdRl = (RelativeLayout) root.findViewById(R.id.three_RL);
        viewHolder.fourthRl = (RelativeLayout) root.findViewById(R.id.four_RL);
        viewHolder.firstLineV = root.findViewById(R.id.one_line_V);
        viewHolder.secondLineV = root.findViewById(R.id.two_line_V);
        viewHolder.thirdLineV = root.findViewById(R.id.three_line_V);
        viewHolder.firstTv = (TextView) root.findViewById(R.id.one_TV);
        viewHolder.secondTv = (TextView) root.findViewById(R.id.two_TV);
        viewHolder.thirdTv = (TextView) root.findViewById(R.id.three_TV);
        viewHolder.fourthTv = (TextView) root.findViewById(R.id.four_TV);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof QuestionViewHolder){
            QuestionViewHolder viewHolder = (QuestionViewHolder) holder;
            if (getItemCount() > position - 1) {
                // Position 1 is the first card after the header and gets its own background; later
                // cards share another. Because the background is set on every bind, a recycled
                // holder moved to or from position 1 switches correctly.
                if (position == 1) {
                    viewHolder.rootLayout.setBackgroundResource(R.drawable.bg_chat_robot_first_filter_first_item);
                }else {
                    viewHolder.rootLayout.setBackgroundResource(R.drawable.bg_chat_sxy_robot_filter_item);
                }
                // Subtracts the header to reach the row index: position 1 reads itemList.get(0).
                final RobotFirstAskQuestionRow row = itemList.get(position - 1);
                // A null row returns after only the background is set, so slot texts, visibility
                // and listeners stay as the holder last had them.
                if (row == null){
                    return;
                }
                // Each slot is shown when its question is non-null and hidden otherwise. Setting
                // visibility in both branches keeps a recycled holder from showing slots belonging
                // to another row.
                if (row.getFirst() != null){
                    ViewUtils2.setViewVisibility(viewHolder.firstRl, View.VISIBLE);
                    // The slot's divider follows the slot's own visibility.
                    ViewUtils2.setViewVisibility(viewHolder.firstLineV, View.VISIBLE);
                    viewHolder.firstTv.setText(row.getFirst().getText());
                    viewHolder.firstTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tap sends the question object captured at bind time, not an
                            // index into the list.
                            listener.onTabClick(row.getFirst());
                        }
                    });
                }else {
                    ViewUtils2.setViewVisibility(viewHolder.firstRl, View.GONE);
                    ViewUtils2.setViewVisibility(viewHolder.firstLineV, View.GONE);
                }

                if (row.getSecond() != null){
                    ViewUtils2.setViewVisibility(viewHolder.secondRl,View.VISIBLE);
                    ViewUtils2.setViewVisibility(viewHolder.secondLineV,View.VISIBLE);
                    viewHolder.secondTv.setText(row.getSecond().getText());
                    viewHolder.secondTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onTabClick(row.getSecond());
                        }
                    });
                }else {
                    ViewUtils2.setViewVisibility(viewHolder.secondRl, View.GONE);
                    ViewUtils2.setViewVisibility(viewHolder.secondLineV, View.GONE);
                }
                if (row.getThird() != null){
                    ViewUtils2.setViewVisibility(viewHolder.thirdRl,View.VISIBLE);
                    ViewUtils2.setViewVisibility(viewHolder.thirdLineV,View.VISIBLE);
                    viewHolder.thirdTv.setText(row.getThird().getText());
                    viewHolder.thirdTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onTabClick(row.getThird());
                        }
                    });
                }else {
                    ViewUtils2.setViewVisibility(viewHolder.thirdRl, View.GONE);
                    ViewUtils2.setViewVisibility(viewHolder.thirdLineV, View.GONE);
                }
                // The fourth slot has no divider view, so only its container is shown or hidden.
                if (row.getFourth() != null){
                    ViewUtils2.setViewVisibility(viewHolder.fourthRl,View.VISIBLE);
                    viewHolder.fourthTv.setText(row.getFourth().getText());
                    viewHolder.fourthTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onTabClick(row.getFourth());
                        }
                    });
                }else {
                    ViewUtils2.setViewVisibility(viewHolder.fourthRl, View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the header, so an empty itemList still shows the header alone.
        return itemList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a question row.
        if (position == 0){
            return headerViewType;
        }
        return 0;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder{

        ImageView headIv;
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder{
        LinearLayout rootLayout;
        RelativeLayout firstRl;
        RelativeLayout secondRl;
        RelativeLayout thirdRl;
        RelativeLayout fourthRl;
        View firstLineV;
        View secondLineV;
        View thirdLineV;
        TextView firstTv;
        TextView secondTv;
        TextView thirdTv;
        TextView fourthTv;
        QuestionViewHolder(View itemView) {
            super(itemView);

        }
    }
}

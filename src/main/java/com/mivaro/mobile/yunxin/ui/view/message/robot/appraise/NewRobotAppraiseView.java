/*
 * Shows a robot's appraisal as a tag group of label words with their counts, plus a horizontally
 * scrolling list of commodity reviews. All three constructors lead to initView, which inflates the
 * layout into this LinearLayout and connects the RecyclerView to a
 * NewRobotAppraiseCommodityAdapter. setData then decides which of the two parts, and whether the
 * whole view, is visible. It also passes the reviews to the adapter and rebuilds the tags.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot.appraise;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.ListUtil2;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.view.textview.CustomTagView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明机器人评价图文
 *
 */

public class NewRobotAppraiseView extends LinearLayout{

    private RecyclerView commodityRecycler;
    private NewRobotAppraiseCommodityAdapter commodityAdapter;
    /**
     * Container whose visibility follows whether the label list has items; labelView inside it
     * holds the tags.
     */
    private LinearLayout labelLayout;
    private CustomTagView labelView;

    public NewRobotAppraiseView(Context context) {
        this(context,null);
    }

    public NewRobotAppraiseView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NewRobotAppraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setData(Template2MsgEntity.AppraiseBean data){
        // Tags are cleared first, so a null bean or two empty lists leaves no tags from the
        // previously shown message.
        labelView.clear();
        if (data != null){
            List<Template2MsgEntity.AppraiseLabelObj> labelList =
                    data.getLabelList();
            List<Template2MsgEntity.CommodityReview> commodityReviewList =
                    data.getCommodityReviewList();
            // Four cases: both lists empty hides the whole view, only reviews hides the label
            // area, only labels hides the recycler, and both shows everything.
            if (ListUtil2.isListEmpty(labelList) && ListUtil2.isListEmpty(commodityReviewList)){
                ViewUtils2.setViewVisibility(this,GONE);
            }else {
                if (ListUtil2.isListEmpty(labelList)){
                    ViewUtils2.setViewVisibility(this,VISIBLE);
                    ViewUtils2.setViewVisibility(labelLayout,GONE);
                    ViewUtils2.setViewVisibility(commodityRecycler,VISIBLE);
                }else if (ListUtil2.isListEmpty(commodityReviewList)){
                    ViewUtils2.setViewVisibility(this,VISIBLE);
                    ViewUtils2.setViewVisibility(labelLayout,VISIBLE);
                    ViewUtils2.setViewVisibility(commodityRecycler,GONE);
                }else {
                    ViewUtils2.setViewVisibility(this,VISIBLE);
                    ViewUtils2.setViewVisibility(labelLayout,VISIBLE);
                    ViewUtils2.setViewVisibility(commodityRecycler,VISIBLE);
                }


                if (commodityAdapter != null){
                    // The list is passed even when empty or null; the adapter then reports zero
                    // items.
                    commodityAdapter.setData(commodityReviewList);
                }
               //设置评价词数据
                String labelName;
                String labelCnt;
                List<String> list = new ArrayList<>();
                // A null label list is iterated as an empty one, so no tags are added.
                for (Template2MsgEntity.AppraiseLabelObj labelObj : labelList == null
                        ? new ArrayList<Template2MsgEntity.AppraiseLabelObj>() : labelList){
                    if (labelObj != null){
                        labelName = labelObj.getLabelName();
                        labelCnt = labelObj.getLabelCnt();
                        // Builds "name(count)": name "Size" with count "12" gives "Size(12)", an
                        // empty count gives "Size(0)", and an empty name gives an empty tag
                        // whatever the count; null entries are skipped.
                        list.add(TextUtils.isEmpty(labelName) ? "" : labelName +
                                (TextUtils.isEmpty(labelCnt) ? "(0)" : "("+labelCnt+")"));
                    }
                }
                labelView.addStringTags(list,R.layout.item_new_robot_appraise_label_view,R.id.label_tv,
                        null);
                // At least one list has items on this branch, so the view always ends up visible
                // here.
                ViewUtils2.setViewVisibility(this,VISIBLE);
            }
        }else {
            ViewUtils2.setViewVisibility(this,GONE);
        }
    }

    private void initView(Context context){
        // Passing this as the root attaches the inflated children to this LinearLayout, so the
        // lookups below search this view's own children.
        View root = LayoutInflater.from(context).inflate(R.layout.view_new_robot_appraise,this);
        commodityRecycler = (RecyclerView) root.findViewById(R.id.recycler_commodity_view);
        labelLayout = (LinearLayout) root.findViewById(R.id.label_layout);
        labelView = (CustomTagView) root.findViewById(R.id.label_view);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        commodityAdapter = new NewRobotAppraiseCommodityAdapter(context);
        commodityRecycler.setLayoutManager(manager);
        commodityRecycler.setAdapter(commodityAdapter);
    }
}

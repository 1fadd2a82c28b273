/*
 * Feeds a RecyclerView of hot activities, one row per activity object. Each row shows the activity
 * title, an optional hint line and up to three goods thumbnails. onCreateViewHolder inflates the
 * row layout and caches its child views in an ActivityViewHolder, and onBindViewHolder fills those
 * views from activityList by position. Taps on the hint area or on a thumbnail are passed to the
 * HotActivityClickListener, which is registered separately through setItemClickListener. Until a
 * listener is set, taps do nothing.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot.presale;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;

import java.util.List;

/**
 * 热门活动
 *
 */
public class RobotPreSaleHotActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static redirect checked by each PatchProxy.proxy call in this class. When a redirect set
     * here reports isSupported, the method returns the redirect's result instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private List<Template2MsgEntity.ActivityObj> activityList;
    /**
     * Stays null until setItemClickListener is called, so every click handler below checks for
     * null before calling it.
     */
    private HotActivityClickListener itemClickListener;


    public RobotPreSaleHotActivityAdapter(Context context, List<Template2MsgEntity.ActivityObj> activityList,SuningBaseActivity basePresenter) {
        this.mContext = context;
        this.activityList = activityList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 25565, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // Passing parent with attachToRoot false keeps the parent's layout params, while
        // RecyclerView itself attaches the view later. There is a single view type, so viewType is
        // not consulted.
        View contextView = LayoutInflater.from(mContext).inflate(R.layout.item_robot_pre_sale_hot_activity, parent, false);
        ActivityViewHolder holder = new ActivityViewHolder(contextView);
        holder.title = (TextView) contextView.findViewById(R.id.title_TV);
        holder.contentText = (TextView) contextView.findViewById(R.id.content_TV);
        holder.imageOne = (ImageView) contextView.findViewById(R.id.one_IV);
        holder.imageTwo = (ImageView) contextView.findViewById(R.id.two_IV);
        holder.imageThree = (ImageView) contextView.findViewById(R.id.three_IV);
        holder.contentLayout = (RelativeLayout)contextView.findViewById(R.id.content_RL);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 25566, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (holder instanceof ActivityViewHolder){
            ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;
            // A null entry in the list binds nothing, so the row's views are left as they were.
            Template2MsgEntity.ActivityObj activityObj = activityList.get(position);
            if (activityObj != null){
                activityViewHolder.title.setText(activityObj.getTitle());
                if (activityObj.getHint()!=null) {
                    // The hint text gets a trailing " >", so a hint of "More" is shown as "More
                    // >". The listener below is attached only when a hint exists.
                    activityViewHolder.contentText.setText(activityObj.getHint().getText()+" >");
                    activityViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25568, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (itemClickListener != null){
                                // The hint's event goes out together with the hint text as the
                                // title argument. Goods clicks pass null instead.
                                itemClickListener.onEventClick(activityObj.getHint().getEvent(),activityObj.getHint().getText());
                            }
                        }
                    });
                }
                List<Template2MsgEntity.ActivityObj.GoodsListBean> goodsList = activityObj.getGoodsList();
                //初始状态为3个商品都不可见，再走下面的判断，去展示图片
                ViewUtils2.setViewsVisibility(View.GONE,activityViewHolder.imageOne,activityViewHolder.imageTwo,activityViewHolder.imageThree);
                // Each slot is filled only when the list is long enough and that entry is
                // non-null. With size 2, slots one and two are shown and slot three stays GONE.
                // With a null entry at index 1, slot two stays hidden while slot three can still
                // appear.
                if (goodsList != null){
                    int size = goodsList.size();
                    if (size>0&&goodsList.get(0)!=null){
                        // The image loads into the view, with default_notice_background_small
                        // passed along to the loader.
                        Meteor.with(mContext).loadImage(goodsList.get(0).getImgUrl(),
                                activityViewHolder.imageOne,R.drawable.default_notice_background_small);
                        activityViewHolder.imageOne.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25569, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (itemClickListener != null){
                                    // goodsList is captured by the listener and read again at
                                    // click time, so a click reports whatever the list holds at
                                    // index 0 then.
                                    itemClickListener.onEventClick(goodsList.get(0).getEvent(),null);
                                }
                            }
                        });
                        // Visibility is switched on only after the image and listener are set.
                        // This undoes the GONE reset made above for recycled holders.
                        ViewUtils2.setViewVisibility(activityViewHolder.imageOne, View.VISIBLE);
                    }
                    if (size>1&&goodsList.get(1)!=null){
                        Meteor.with(mContext).loadImage(goodsList.get(1).getImgUrl(),
                                activityViewHolder.imageTwo,R.drawable.default_notice_background_small);
                        activityViewHolder.imageTwo.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25570, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (itemClickListener != null){
                                    itemClickListener.onEventClick(goodsList.get(1).getEvent(),null);
                                }
                            }
                        });
                        ViewUtils2.setViewVisibility(activityViewHolder.imageTwo, View.VISIBLE);
                    }
                    if (size>2&&goodsList.get(2)!=null){
                        Meteor.with(mContext).loadImage(goodsList.get(2).getImgUrl(),
                                activityViewHolder.imageThree,R.drawable.default_notice_background_small);
                        activityViewHolder.imageThree.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25571, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (itemClickListener != null){
                                    itemClickListener.onEventClick(goodsList.get(2).getEvent(),null);
                                }
                            }
                        });
                        ViewUtils2.setViewVisibility(activityViewHolder.imageThree, View.VISIBLE);
                    }
                }
            }

        }

    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25567, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null list counts as zero rows, so the adapter can be built before any data exists.
        return activityList != null?activityList.size():0;
    }

    public void setItemClickListener(HotActivityClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface HotActivityClickListener{
        /**
         * eventObj is the event of the tapped hint or goods entry. activityTitle carries the hint
         * text for hint taps and is null for goods taps.
         */
        public void onEventClick(Template2MsgEntity.EventObj eventObj, String activityTitle);
    }


   /**
    * Its view fields are assigned in onCreateViewHolder, not in the constructor, so a holder made
    * anywhere else has null fields.
    */
   public class ActivityViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView contentText;
        ImageView imageOne;
        ImageView imageTwo;
        ImageView imageThree;
        RelativeLayout contentLayout;

        public ActivityViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Binds a list of push messages to list rows by picking one of several row layouts from each
 * message's template string. Each row is filled with title, content, time, images, expiry styling
 * and up to four sub-items parsed from JSON. getItemViewType maps the template to a layout type.
 * getView inflates that layout only when no recycled row is passed in, caches the row's child
 * views in a ViewHolder stored as its tag, then binds data by template. Sub-item taps and long
 * presses go to listeners the host registers through the two setters, while header, cover and shop
 * taps start other screens through the activity. Most methods and click handlers first hand their
 * arguments to PatchProxy.proxy and, when the result is marked supported, return that result
 * instead of running their own body.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.NewSubscribeMsgActivity;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.image.ImageLoader2;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.NoticeUtil;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;
import com.mivaro.mobile.yunxin.ui.view.common.image.YXImageView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息页面adapter
 *
 */
public class NoticeMsgAdapter extends BaseAdapter {

    /**
     * Shared by every PatchProxy.proxy call in this class, including those inside the anonymous
     * listeners, which resolve the name to this static field. The proxy's isSupported answer
     * decides whether a method's own body runs at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "NoticeMsgAdapter";
    /**
     * Stored by reference from the constructor, not copied, so the caller's list and this adapter
     * see the same entries. removeMessage removes from it directly. getCount tolerates null, but
     * getItem, getView and removeMessage call methods on it without a null check.
     */
    private List<PushMsgEntity> msgList;
    private LayoutInflater mInflater;
    /**
     * Used only by click handlers, to start other screens and to cancel notifications. context
     * serves inflation, colours and image loading.
     */
    private SuningBaseActivity activity;

    // 列表项布局类型
    private final static int TEMPLET_SYSTEM = 0;
    /**
     * These values are the row layout types handed to ListView. Each value getItemViewType returns
     * must stay below getViewTypeCount, which is 13, so the largest constant here, 11, fits.
     */
    private final static int TEMPLET_SERV = 1;
    private final static int TEMPLET_AD_DETAILS = 2;
    private final static int TEMPLET_BRAND = 3;
    private final static int TEMPLET_PUSH = 4;
    private final static int TEMPLET_IMAGE_ONE_N = 5;
    private final static int TEMPLET_ACTION = 8;
    private final static int TEMPLET_SELF = 10;
    private final static int TEMPLET_SUBSCRIPTION = 11;
    private Context context;
    /**
     * Null until setSubItemClickListener is called. Every sub-item tap handler checks it for null,
     * so taps made before registration do nothing.
     */
    private OnSubItemClickListener subItemClickListener;
    /**
     * Null until setSubLongItemClickListener is called. bindLongClick still returns true when it
     * is null, so a long press is consumed either way but not reported.
     */
    private OnSubItemLongClickListener subItemLongClickListener;


    /**
     * Caches the child views of one inflated row so that recycled rows skip findViewById. Each
     * layout branch in getView fills only the fields its layout provides, so fields belonging to
     * other layouts stay null in that holder. Because ListView recycles only within a type, a
     * holder is always reused with the layout it was built for.
     */
    public static class ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        //订阅号名称
        private TextView tvName;
        //消息标题
        private TextView tvTitle;
        //消息标题居中
        private TextView titleCenterView;
        //消息内容
        private TextView contentView;
        //过期标记图片
        private ImageView overdueImage;
        //消息图片
        private ImageView goodsImage;
        private ImageView goodsLeftImage;
        private ImageView goodsRightImage;
        //消息时间
        private TextView timeView;
        /**
         * Title of the single-card fallback in the one-n layout, shown when a message has no
         * sub-items.
         */
        private TextView titleNoView;
        //过期标记
        private LinearLayout overdueLeftLayout;
        private TextView overdueLeftText;
        private LinearLayout overdueRightLayout;
        private TextView overdueRightText;
        private ImageView goodsNoImage;
        private View headContent;

        /**
         * Shop area of the subscription layout; getView gives it both a tap handler that opens
         * shop screens and a long-press handler.
         */
        private LinearLayout subHeadArea;
        private RelativeLayout detailsLayout;
        private LinearLayout detailsNoLayout;
        private LinearLayout subItemsLayout;

        /**
         * dividerView is switched by showDivider, hideDivider and the one-n branch. dividerView2
         * to dividerView4 are shown or hidden together with line2Layout to line4Layout as the
         * sub-item count changes.
         */
        private View dividerView;
        private View dividerView2;
        private View dividerView3;
        private View dividerView4;
        private LinearLayout dividerLayout;

        /**
         * Loaded through ImageLoader2 with the subscription default drawable for templates "2" and
         * "102".
         */
        private YXImageView avatarImage;


        //广告消息的sub消息
        private View line1Layout;
        private View line2Layout;
        private View line3Layout;
        private View line4Layout;

        private LinearLayout actionLayout;

        private TextView title1View;
        private TextView title2View;
        private TextView title3View;
        private TextView title4View;

        private TextView content1View;
        private TextView content2View;
        private TextView content3View;
        private TextView content4View;

        private ImageView goods1Image;
        private ImageView goods2Image;
        private ImageView goods3Image;
        private ImageView goods4Image;
        //空白处
        private View blankLayout;

        ViewHolder() {
        }
    }

    /**
     * Builds the inflater from context once, then keeps activity and context separately. The list
     * is kept as given, so changes the caller makes to it appear after notifyDataSetChanged.
     */
    public NoticeMsgAdapter(SuningBaseActivity activity, Context context, List<PushMsgEntity> msgList) {
        this.context = context;
        this.activity = activity;
        this.msgList = msgList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // When the proxy handles the call, its boxed Integer is unboxed as the count. Otherwise
        // the list size is used, and a null list counts as zero rows so the list shows nothing
        // instead of failing.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21889, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return (msgList == null ? 0 : msgList.size());
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this reads the list without a null check. It relies on the list being
        // set and on position lying between 0 and getCount() - 1.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 21890, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when removeMessage drops an earlier entry;
        // they are not tied to message ids.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value getItemViewType returns to lie from 0 to count - 1. 13
        // covers TEMPLET_SUBSCRIPTION at 11 and all other constants.
        return 13;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 21891, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list, an out-of-range position, a null entry and any template string with no
        // match all fall through to TEMPLET_SYSTEM. Example: "5" maps to TEMPLET_AD_DETAILS just
        // like "3", so both share the item_sales_handler layout and can recycle each other's rows;
        // "6" gives 5 and "102" gives 11.
        if (msgList != null && position >= 0 && position < msgList.size()) {
            if (msgList.get(position) != null) {
                if ("2".equals(msgList.get(position).getMsgTemplet())) {
                    return TEMPLET_SERV;
                } else if ("3".equals(msgList.get(position).getMsgTemplet())) {
                    return TEMPLET_AD_DETAILS;
                } else if ("1".equals(msgList.get(position).getMsgTemplet())) {
                    return TEMPLET_SYSTEM;
                } else if ("5".equals(msgList.get(position).getMsgTemplet())) {
                    return TEMPLET_AD_DETAILS;
                } else if ("6".equals(msgList.get(position).getMsgTemplet())) {
                    return TEMPLET_IMAGE_ONE_N;
                } else if ("102".equals(msgList.get(position).getMsgTemplet())) {
                    return TEMPLET_SUBSCRIPTION;
                }

            }
        }
        return TEMPLET_SYSTEM;
    }

    /**
     * Each view is null-checked because only some layouts provide it. Of the layouts inflated in
     * getView, only the one for TEMPLET_IMAGE_ONE_N assigns dividerView.
     */
    private void showDivider(ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 21892, new Class[]{ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (holder.dividerView != null) {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        if (holder.dividerLayout != null) {
            holder.dividerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors showDivider with GONE, so the divider also gives up its layout space instead of
     * leaving a gap.
     */
    private void hideDivider(ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 21893, new Class[]{ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (holder.dividerView != null) {
            holder.dividerView.setVisibility(View.GONE);
        }
        if (holder.dividerLayout != null) {
            holder.dividerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Callers pass the action string from getPushAction as status. "1" or "2" shows the divider
     * views; anything else, null included, hides them. Example: an action of "2" shows them, "3"
     * hides them.
     */
    private void applyStateVisibility(String status, ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{status, holder}, this, changeQuickRedirect, false, 21894, new Class[]{String.class, ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("1".equals(status) || "2".equals(status)) {
            showDivider(holder);
        } else {
            hideDivider(holder);
        }
    }

    /**
     * Picks the action string that later decides the divider state. For a live message (expire
     * false) it is always msgAction. For an expired one it reads expireAction from the msgExpand
     * JSON object and uses that value when it is non-empty.
     */
    private String getPushAction(boolean expire, PushMsgEntity msgEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(expire ? (byte) 1 : 0), msgEntity}, this, changeQuickRedirect, false, 21895, new Class[]{Boolean.TYPE, PushMsgEntity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (expire) {
            // An empty or null msgExpand skips parsing and keeps the normal action.
            if (TextUtils.isEmpty(msgEntity.getMsgExpand())) {
                return msgEntity.getMsgAction();
            } else {
                try {
                    // Example: msgExpand {"expireAction":"1"} returns "1". {"other":1} makes
                    // getString throw a JSONException, and malformed text makes the constructor
                    // throw; both are logged and answered with msgAction.
                    JSONObject jsonObject = new JSONObject(msgEntity.getMsgExpand());
                    String logic = jsonObject.getString("expireAction");
                    // A key that is present but holds an empty string also falls back to
                    // msgAction.
                    if (TextUtils.isEmpty(logic)) {
                        return msgEntity.getMsgAction();
                    } else {
                        return logic;
                    }
                } catch (Exception ex) {
                    SuningLog.e(TAG, "fun#getPushAction :" + ex);
                    return msgEntity.getMsgAction();
                }
            }
        } else {
            return msgEntity.getMsgAction();
        }
    }

    /**
     * Builds or reuses a row and binds it for the message at position. The layout choice uses the
     * mapped item type, but binding branches on the raw template string, so the two must agree.
     * For example, templet "5" gets type 2 and the item_sales_handler layout, and the "5" branch
     * then touches only views that layout provides. The returned view is either the fresh one or
     * the recycled convertView.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 21896, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder;
        View view = null;
        // Declared final so the anonymous listeners below capture this position's entry. A later
        // bind of the same recycled row installs new listeners that capture the new entry.
        final PushMsgEntity msg = msgList.get(position);
        int itemType = getItemViewType(position);
        // ListView passes back only a view of the type getItemViewType reported for this position.
        // A non-null convertView therefore already carries a holder built for this layout.
        if (convertView == null) {
            holder = new ViewHolder();
            if (itemType == TEMPLET_SERV) {
                // Inflating with a null parent means the layout's root layout_ attributes are not
                // resolved against the list; the row takes the list's default layout params.
                view = mInflater.inflate(R.layout.item_notice_service, null);
                //读取文本信息
                holder.avatarImage = (YXImageView) view.findViewById(R.id.imgAvatar);
                holder.tvName = (TextView) view.findViewById(R.id.tvName);
                holder.headContent = view.findViewById(R.id.head_content);

                holder.timeView = (TextView) view.findViewById(R.id.tv_time_s);
                holder.tvTitle = (TextView) view.findViewById(R.id.tv_notice_msg_title_s);

                holder.titleCenterView = (TextView) view.findViewById(R.id.tv_notice_msg_title_center_s);
                holder.goodsImage = (ImageView) view.findViewById(R.id.iv_notice_goods_s);
                holder.contentView = (TextView) view.findViewById(R.id.tv_notice_content_s);

                holder.overdueImage = (ImageView) view.findViewById(R.id.iv_notice_overdue_s);
                // The blank placeholder is looked up here so the last-row check below can show it.
                holder.blankLayout = (LinearLayout) view.findViewById(R.id.ll_notice_blank);
            } else if (itemType == TEMPLET_AD_DETAILS) {
                view = mInflater.inflate(R.layout.item_sales_handler, null);
                //读取文本信息
                holder.timeView = (TextView) view.findViewById(R.id.tv_time_h);
                holder.tvTitle = (TextView) view.findViewById(R.id.tv_notice_msg_title_h);
                holder.goodsImage = (ImageView) view.findViewById(R.id.iv_notice_goods_h);
                holder.contentView = (TextView) view.findViewById(R.id.tv_notice_content_h);

                holder.overdueLeftLayout = (LinearLayout) view.findViewById(R.id.ll_overdue_h);
                holder.overdueLeftText = (TextView) view.findViewById(R.id.tv_overdue_h);
                holder.blankLayout = (LinearLayout) view.findViewById(R.id.ll_notice_blank);

            } else if (itemType == TEMPLET_SYSTEM) {
                view = mInflater.inflate(R.layout.item_notice_sign, null);
                //读取文本信息
                holder.timeView = (TextView) view.findViewById(R.id.tv_time_n);
                holder.tvTitle = (TextView) view.findViewById(R.id.tv_notice_msg_title_n);
                holder.contentView = (TextView) view.findViewById(R.id.tv_notice_content_n);
                //读取已过期标记
                holder.overdueImage = (ImageView) view.findViewById(R.id.iv_notice_overdue_n);
                holder.blankLayout = (LinearLayout) view.findViewById(R.id.ll_notice_blank);

            } else if (itemType == TEMPLET_SELF) {
                // Same layout and lookups as TEMPLET_SYSTEM.
                view = mInflater.inflate(R.layout.item_notice_sign, null);
                //读取文本信息
                holder.timeView = (TextView) view.findViewById(R.id.tv_time_n);
                holder.tvTitle = (TextView) view.findViewById(R.id.tv_notice_msg_title_n);
                holder.contentView = (TextView) view.findViewById(R.id.tv_notice_content_n);
                //读取已过期标记
                holder.overdueImage = (ImageView) view.findViewById(R.id.iv_notice_overdue_n);
                holder.blankLayout = (LinearLayout) view.findViewById(R.id.ll_notice_blank);

            } else if (itemType == TEMPLET_BRAND) {
                // item_sales_promotion has two goods images and two overdue badges. Its right
                // badge uses the ll_overdue_h and tv_overdue_h ids that the other layouts bind to
                // the left badge.
                view = mInflater.inflate(R.layout.item_sales_promotion, null);
                //读取文本信息
                holder.timeView = (TextView) view.findViewById(R.id.tv_time_h);
                holder.tvTitle = (TextView) view.findViewById(R.id.tv_notice_msg_title_h);
                holder.contentView = (TextView) view.findViewById(R.id.tv_notice_content_h);
                //商品的图片
                holder.goodsLeftImage = (ImageView) view.findViewById(R.id.iv_notice_goods_l);
                holder.goodsRightImage = (ImageView) view.findViewById(R.id.iv_notice_goods_r);
                //读取过期标记
                holder.overdueLeftLayout = (LinearLayout) view.findViewById(R.id.ll_overdue_l);
                holder.overdueLeftText = (TextView) view.findViewById(R.id.tv_overdue_l);

                holder.overdueRightLayout = (LinearLayout) view.findViewById(R.id.ll_overdue_h);
                holder.overdueRightText = (TextView) view.findViewById(R.id.tv_overdue_h);
                holder.blankLayout = (LinearLayout) view.findViewById(R.id.ll_notice_blank);

            } else if (itemType == TEMPLET_PUSH) {
                view = mInflater.inflate(R.layout.item_sales_pushpromotion, null);
                //读取文本信息
                holder.timeView = (TextView) view.findViewById(R.id.tv_time_h);
                holder.tvTitle = (TextView) view.findViewById(R.id.tv_notice_msg_title_h);
                holder.goodsImage = (ImageView) view.findViewById(R.id.iv_notice_goods_h);
                holder.contentView = (TextView) view.findViewById(R.id.tv_notice_content_h);

                holder.overdueLeftLayout = (LinearLayout) view.findViewById(R.id.ll_overdue_h);
                holder.overdueLeftText = (TextView) view.findViewById(R.id.tv_overdue_h);
                holder.blankLayout = (LinearLayout) view.findViewById(R.id.ll_notice_blank);

            } else if (itemType == TEMPLET_IMAGE_ONE_N) {
                // Looks up both presentations: the detailed card with up to four sub-item lines,
                // and the single-card fallback (the _no_ views) used when the message has no
                // sub-items.
                view = mInflater.inflate(R.layout.item_notice_one_n, null);
                //读取文本信息
                holder.timeView = (TextView) view.findViewById(R.id.tv_time_h);
                holder.detailsLayout = (RelativeLayout) view.findViewById(R.id.ll_notice_details_h);
                holder.detailsNoLayout = (LinearLayout) view.findViewById(R.id.ll_notice_details_no_h);
                holder.tvTitle = (TextView) view.findViewById(R.id.tv_notice_msg_title_h);
                holder.titleNoView = (TextView) view.findViewById(R.id.tv_notice_msg_title_no_h);
                holder.goodsImage = (ImageView) view.findViewById(R.id.iv_notice_goods_h);
                holder.goodsNoImage = (ImageView) view.findViewById(R.id.iv_notice_goods_no_h);

                holder.title1View = (TextView) view.findViewById(R.id.tv_notice_msg_title1_h);
                holder.subItemsLayout = (LinearLayout) view.findViewById(R.id.sub_items);
                holder.goods1Image = (ImageView) view.findViewById(R.id.iv_notice_goods1_h);

                holder.line1Layout = view.findViewById(R.id.line_notice1);
                holder.line2Layout = view.findViewById(R.id.line_notice2);
                holder.title2View = (TextView) view.findViewById(R.id.tv_notice_msg_title2_h);
                holder.goods2Image = (ImageView) view.findViewById(R.id.iv_notice_goods2_h);

                holder.line3Layout = view.findViewById(R.id.line_notice3);
                holder.title3View = (TextView) view.findViewById(R.id.tv_notice_msg_title3_h);
                holder.goods3Image = (ImageView) view.findViewById(R.id.iv_notice_goods3_h);

                holder.line4Layout = view.findViewById(R.id.line_notice4);
                holder.title4View = (TextView) view.findViewById(R.id.tv_notice_msg_title4_h);
                holder.goods4Image = (ImageView) view.findViewById(R.id.iv_notice_goods4_h);
                holder.dividerView = view.findViewById(R.id.view_notice_n);

                holder.dividerView2 = view.findViewById(R.id.view_notice_n2);
                holder.dividerView3 = view.findViewById(R.id.view_notice_n3);
                holder.dividerView4 = view.findViewById(R.id.view_notice_n4);
                holder.blankLayout = (LinearLayout) view.findViewById(R.id.ll_notice_blank);
            } else if (itemType == TEMPLET_SUBSCRIPTION) {
                // Subscription rows combine the account header (avatar, name, head_content) and
                // the shop area with a cover image and up to four sub-item lines. Unlike the one-n
                // layout, there is no content text view and no single-card fallback.
                view = mInflater.inflate(R.layout.item_notice_subscription, null);
                holder.subHeadArea = (LinearLayout) view.findViewById(R.id.sub_head_area);
                holder.avatarImage = (YXImageView) view.findViewById(R.id.imgAvatar);
                holder.tvName = (TextView) view.findViewById(R.id.tvName);
                holder.headContent = view.findViewById(R.id.head_content);
                //读取文本信息
                holder.timeView = (TextView) view.findViewById(R.id.tv_time_h);
                holder.tvTitle = (TextView) view.findViewById(R.id.tv_notice_msg_title_h);
                holder.goodsImage = (ImageView) view.findViewById(R.id.iv_notice_goods_h);
                holder.subItemsLayout = (LinearLayout) view.findViewById(R.id.sub_items);
                holder.line1Layout = view.findViewById(R.id.line_notice1);
                holder.title1View = (TextView) view.findViewById(R.id.tv_notice_msg_title1_h);
                holder.goods1Image = (ImageView) view.findViewById(R.id.iv_notice_goods1_h);

                holder.line2Layout = view.findViewById(R.id.line_notice2);
                holder.title2View = (TextView) view.findViewById(R.id.tv_notice_msg_title2_h);
                holder.goods2Image = (ImageView) view.findViewById(R.id.iv_notice_goods2_h);

                holder.line3Layout = view.findViewById(R.id.line_notice3);
                holder.title3View = (TextView) view.findViewById(R.id.tv_notice_msg_title3_h);
                holder.goods3Image = (ImageView) view.findViewById(R.id.iv_notice_goods3_h);

                holder.line4Layout = view.findViewById(R.id.line_notice4);
                holder.title4View = (TextView) view.findViewById(R.id.tv_notice_msg_title4_h);
                holder.goods4Image = (ImageView) view.findViewById(R.id.iv_notice_goods4_h);
                holder.dividerView2 = view.findViewById(R.id.view_notice_n2);

                holder.dividerView3 = view.findViewById(R.id.view_notice_n3);
                holder.dividerView4 = view.findViewById(R.id.view_notice_n4);
            } else {
                // Any other type value reuses the item_notice_sign layout and the same lookups as
                // the system type.
                view = mInflater.inflate(R.layout.item_notice_sign, null);
                //读取文本信息
                holder.timeView = (TextView) view.findViewById(R.id.tv_time_n);
                holder.tvTitle = (TextView) view.findViewById(R.id.tv_notice_msg_title_n);
                holder.contentView = (TextView) view.findViewById(R.id.tv_notice_content_n);
                //读取已过期标记
                holder.overdueImage = (ImageView) view.findViewById(R.id.iv_notice_overdue_n);
                holder.blankLayout = (LinearLayout) view.findViewById(R.id.ll_notice_blank);
            }
            // Storing the holder as the tag lets the else branch below recover it when this view
            // comes back as convertView.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        //最后一条信息，控制是否显示占位空格
        if (position == (msgList.size() - 1)) {
            ViewUtils2.setViewVisibility(holder.blankLayout, View.VISIBLE);
        } else {
            ViewUtils2.setViewVisibility(holder.blankLayout, View.GONE);
        }

        // Service-account rows bind a header with logo and name, expiry styling, title and
        // content, and one small thumbnail.
        if ("2".equals(msgList.get(position).getMsgTemplet())) {
            if (context != null) {
                ImageLoader2.loadImage(context, (View) holder.avatarImage, msg.getSubscriptionLogo(), R.drawable.ic_subscription_defult);
            }
            // Falls back to a fixed label when the subscription name is empty or null.
            holder.tvName.setText(TextUtils.isEmpty(msg.getSubscriptionName()) ? "订阅号" : msg.getSubscriptionName());

            // Tapping the header opens the subscription screen for this message through
            // openSubscribe.
            if (holder.headContent != null) {
                holder.headContent.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21905, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        openSubscribe(msg);
                    }
                });
            }
            // The header shows only when the category type is positive and the avatar is not
            // suppressed. Example: a category type of 0 hides it even when isUnDisplayAvatar is
            // false.
            if (msgList.get(position).getCategoryType() > 0 && !msgList.get(position).isUnDisplayAvatar()) {
                holder.headContent.setVisibility(View.VISIBLE);
            } else {
                holder.headContent.setVisibility(View.GONE);
            }
            // A flag of "0" takes the expired styling: muted title and content colours, a visible
            // overdue badge whose background comes from the expired-mark code, and the
            // expire-specific action. Any other flag, null included, takes the normal colours and
            // action.
            String status = PushUtils.getExpireFlag(msg.getExpireTime());
            String jumpTo = null;
            if ("0".equals(status)) {
                jumpTo = getPushAction(true, msg);
                holder.tvTitle.setTextColor(this.context.getResources().getColor(R.color.yx_notice_text_nomal));
                holder.contentView.setTextColor(this.context.getResources().getColor(R.color.yx_notice_text_overdue));
                holder.overdueImage.setVisibility(View.VISIBLE);
                String placard = msg.getMsgExpiredMark();
                setStatusBackground(holder.overdueImage, placard);
            } else {
                holder.overdueImage.setVisibility(View.GONE);
                holder.tvTitle.setTextColor(this.context.getResources().getColor(R.color.yx_notice_text_title));
                holder.contentView.setTextColor(this.context.getResources().getColor(R.color.yx_notice_text_nomal));
                jumpTo = getPushAction(false, msg);
            }
            applyStateVisibility(jumpTo, holder);
            holder.timeView.setText(DataUtils.formatSmartTime(msg.getMsgTime()));

            // With no content, the title moves to the centred view and both the regular title and
            // the content are hidden; otherwise the reverse. Both states set every visibility
            // explicitly so a recycled row does not keep the previous arrangement.
            if (TextUtils.isEmpty(msg.getMsgContent())) {
                //文本框居中显示
                holder.contentView.setVisibility(View.GONE);
                holder.tvTitle.setVisibility(View.GONE);
                holder.titleCenterView.setVisibility(View.VISIBLE);
                holder.titleCenterView.setText(msg.getMsgTitle());
            } else {
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setText(msg.getMsgContent());
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.titleCenterView.setVisibility(View.GONE);
                holder.tvTitle.setText(msg.getMsgTitle());
            }
            // Only the first comma-separated URL is shown. With no URL, the small default drawable
            // is set directly, and Meteor also receives that drawable as its placeholder.
            String tsrUrl = getFirstImage(msg.getMsgImgs());
            if (!TextUtils.isEmpty(tsrUrl)) {
                if (context != null) {
                    Meteor.with(context).loadImage(tsrUrl, holder.goodsImage, R.drawable.default_notice_background_small);
                }
            } else {
                holder.goodsImage.setImageResource(R.drawable.default_notice_background_small);
            }
        } else if ("3".equals(msgList.get(position).getMsgTemplet())) {
            // Ad-detail rows show the expired mark as text inside a badge layout rather than as a
            // background image.
            String status = PushUtils.getExpireFlag(msg.getExpireTime());
            String jumpTo = null;
            if ("0".equals(status)) {
                jumpTo = getPushAction(true, msg);
                holder.tvTitle.setTextColor(this.context.getResources().getColor(R.color.yx_notice_text_nomal));
                holder.contentView.setTextColor(this.context.getResources().getColor(R.color.yx_notice_text_overdue));
                holder.overdueLeftLayout.setVisibility(View.VISIBLE);
                // An empty mark clears the text so a recycled row does not keep the previous
                // message's mark.
                if (!TextUtils.isEmpty(msg.getMsgExpiredMark())) {
                    holder.overdueLeftText.setText(msg.getMsgExpiredMark());
                } else {
                    holder.overdueLeftText.setText("");
                }
            } else {
                holder.overdueLeftLayout.setVisibility(View.GONE);
                holder.tvTitle.setTextColor(this.context.getResources().getColor(R.color.yx_notice_text_title));
                holder.contentView.setTextColor(this.context.getResources().getColor(R.color.yx_notice_text_nomal));
                jumpTo = getPushAction(false, msg);
            }
            applyStateVisibility(jumpTo, holder);
            holder.timeView.setText(DataUtils.formatSmartTime(msg.getMsgTime()));
            holder.tvTitle.setText(msg.getMsgTitle());
            holder.contentView.setText(msg.getMsgContent());

            String tsrUrl = getFirstImage(msg.getMsgImgs());
            // The first URL is also stored as the image view's tag before loading, and the empty
            // string is stored when there is no image.
            holder.goodsImage.setTag(tsrUrl);
            if (!TextUtils.isEmpty(tsrUrl)) {
                if (context != null) {
                    Meteor.with(context).loadImage(tsrUrl, holder.goodsImage, R.drawable.default_notice_background_large);
                }
            } else {
                holder.goodsImage.setImageResource(R.drawable.default_notice_background_large);
            }

        } else if ("1".equals(msgList.get(position).getMsgTemplet())) {
            // Plain system rows bind the expiry styling plus time, title and content, with no
            // image.
            String status = PushUtils.getExpireFlag(msg.getExpireTime());
            String jumpTo = null;
            if ("0".equals(status)) {
                jumpTo = getPushAction(true, msg);
                holder.tvTitle.setTextColor(this.context.getResources().getColor(R.color.yx_notice_text_nomal));
                holder.contentView.setTextColor(this.context.getResources().getColor(R.color.yx_notice_text_overdue));
                holder.overdueImage.setVisibility(View.VISIBLE);
                String placard = msg.getMsgExpiredMark();
                setStatusBackground(holder.overdueImage, placard);
            } else {
                holder.overdueImage.setVisibility(View.GONE);
                holder.tvTitle.setTextColor(this.context.getResources().getColor(R.color.yx_notice_text_title));
                holder.contentView.setTextColor(this.context.getResources().getColor(R.color.yx_notice_text_nomal));
                jumpTo = getPushAction(false, msg);
            }
            applyStateVisibility(jumpTo, holder);

            holder.timeView.setText(DataUtils.formatSmartTime(msg.getMsgTime()));
            holder.tvTitle.setText(msg.getMsgTitle());
            holder.contentView.setText(msg.getMsgContent());
        } else if ("5".equals(msgList.get(position).getMsgTemplet())) {
            String status = PushUtils.getExpireFlag(msg.getExpireTime());
            String jumpTo = null;
            if ("0".equals(status)) {
                jumpTo = getPushAction(true, msg);
                holder.tvTitle.setTextColor(this.context.getResources().getColor(R.color.yx_notice_text_nomal));
                holder.contentView.setTextColor(this.context.getResources().getColor(R.color.yx_notice_text_overdue));
                holder.overdueLeftLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(msg.getMsgExpiredMark())) {
                    holder.overdueLeftText.setText(msg.getMsgExpiredMark());
                } else {
                    holder.overdueLeftText.setText("");
                }
            } else {
                holder.overdueLeftLayout.setVisibility(View.GONE);
                holder.tvTitle.setTextColor(this.context.getResources().getColor(R.color.yx_notice_text_title));
                holder.contentView.setTextColor(this.context.getResources().getColor(R.color.yx_notice_text_nomal));
                jumpTo = getPushAction(false, msg);
            }
            applyStateVisibility(jumpTo, holder);
            holder.timeView.setText(DataUtils.formatSmartTime(msg.getMsgTime()));
            holder.tvTitle.setText(msg.getMsgTitle());
            holder.contentView.setText(msg.getMsgContent());

            String tsrUrl = getFirstImage(msg.getMsgImgs());
            holder.goodsImage.setTag(tsrUrl);
            if (!TextUtils.isEmpty(tsrUrl)) {
                if (context != null) {
                    Meteor.with(context).loadImage(tsrUrl, holder.goodsImage, R.drawable.default_notice_background_large);
                }
            } else {
                holder.goodsImage.setImageResource(R.drawable.default_notice_background_large);
            }

        } else if ("6".equals(msgList.get(position).getMsgTemplet())) {
            // One-n rows always use the non-expired action for the divider state and show no
            // expiry styling.
            String jumpTo = getPushAction(false, msg);
            applyStateVisibility(jumpTo, holder);

            holder.timeView.setText(DataUtils.formatSmartTime(msg.getMsgTime()));

            // A null or malformed msgItems makes the JSONArray constructor throw. The exception is
            // logged and jsonArray stays null, which the check below treats like an empty array.
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(msg.getMsgItems());
            } catch (Exception e) {
                SuningLog.i(TAG, "jsonArray = new JSONArray=" + e.getMessage());
            }
            // With no sub-items, only the single-card view with the title and first image is
            // shown. Example: msgItems "[]" parses to length 0 and lands here, as does text that
            // is not JSON.
            if (TextUtils.isEmpty(msg.getMsgItems()) || (jsonArray == null || jsonArray.length() == 0)) {
                holder.detailsLayout.setVisibility(View.GONE);
                holder.dividerView.setVisibility(View.GONE);
                holder.subItemsLayout.setVisibility(View.GONE);
                holder.detailsNoLayout.setVisibility(View.VISIBLE);
                holder.titleNoView.setText(msg.getMsgTitle());

                //获取图片url
                String tsrUrl = getFirstImage(msg.getMsgImgs());
                // The fallback card loads into goodsNoImage, a separate view from the detailed
                // card's goodsImage.
                holder.goodsNoImage.setTag(tsrUrl);
                if (!TextUtils.isEmpty(tsrUrl)) {
                    if (context != null) {
                        Meteor.with(context).loadImage(tsrUrl, holder.goodsNoImage, R.drawable.default_notice_background_large);
                    }
                } else {
                    holder.goodsNoImage.setImageResource(R.drawable.default_notice_background_large);
                }
            } else {
                // With sub-items, the detailed card, its divider and the sub-item container are
                // shown and the fallback card is hidden.
                holder.detailsLayout.setVisibility(View.VISIBLE);
                holder.dividerView.setVisibility(View.VISIBLE);
                holder.subItemsLayout.setVisibility(View.VISIBLE);
                holder.detailsNoLayout.setVisibility(View.GONE);
                holder.tvTitle.setText(msg.getMsgTitle());

                //获取图片url
                String tsrUrl = getFirstImage(msg.getMsgImgs());
                holder.goodsImage.setTag(tsrUrl);
                if (!TextUtils.isEmpty(tsrUrl)) {
                    if (context != null) {
                        Meteor.with(context).loadImage(tsrUrl, holder.goodsImage, R.drawable.default_notice_background_large);
                    }
                } else {
                    holder.goodsImage.setImageResource(R.drawable.default_notice_background_large);
                }
                // Captured once so that every sub-item listener reports the parent message id
                // alongside its own action, href and adId.
                final String msgId = msg.getMsgId();
                try {
                    // Each entry is expected to be a JSON object with itemTitle, itemImgs, action,
                    // href and adId. These are read with optString, so missing keys give empty
                    // strings rather than errors.
                    JSONArray subArray = new JSONArray(msg.getMsgItems());

                    //获取sub消息集合
                    int items = subArray.length();
                    JSONObject subObject = null;
                    String action;
                    String href;
                    String adKey = "";

                    if (items == 1) {
                        holder.dividerView2.setVisibility(View.GONE);
                        holder.dividerView3.setVisibility(View.GONE);
                        holder.dividerView4.setVisibility(View.GONE);
                        holder.line2Layout.setVisibility(View.GONE);
                        holder.line3Layout.setVisibility(View.GONE);
                        holder.line4Layout.setVisibility(View.GONE);

                        // getJSONObject throws if the entry is not an object. The catch at the end
                        // of this block logs it and leaves the remaining lines as they were.
                        subObject = subArray.getJSONObject(0);

                        holder.title1View.setText(subObject.optString("itemTitle"));
                        // Sub-item images arrive as a JSON array string, so getFirstImageFromJson
                        // is used instead of the plain comma splitter.
                        tsrUrl = getFirstImageFromJson(subObject.optString("itemImgs"));
                        action = subObject.optString("action");
                        href = subObject.optString("href");
                        adKey = subObject.optString("adId");
                        // Copied into finals because anonymous classes can capture only
                        // effectively final locals, and action, href and adKey are reassigned for
                        // later items.
                        final String itemAction = action;
                        final String itemHref = href;
                        final String itemAdId = adKey;
                        if (!TextUtils.isEmpty(tsrUrl)) {
                            if (context != null) {

                                Meteor.with(context).loadImage(tsrUrl, holder.goods1Image, R.drawable.default_notice_background_small);
                            }
                        } else {
                            holder.goods1Image.setImageResource(R.drawable.default_notice_background_small);
                        }

                        // A tap forwards this sub-item's action, href and adId plus the parent
                        // msgId to the registered listener; the adapter performs no navigation
                        // itself.
                        holder.line1Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21908, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (subItemClickListener != null) {
                                    subItemClickListener.onSubItemClick(itemAction, itemHref, itemAdId, msgId);
                                }
                            }
                        });
                        // The long press reports the whole row view, not the sub-item line, so the
                        // listener receives the row of the message.
                        bindLongClick(holder.line1Layout, msg, view);
                    } else if (items == 2) {
                        holder.dividerView2.setVisibility(View.VISIBLE);
                        holder.dividerView3.setVisibility(View.GONE);
                        holder.dividerView4.setVisibility(View.GONE);
                        holder.line2Layout.setVisibility(View.VISIBLE);
                        holder.line3Layout.setVisibility(View.GONE);
                        holder.line4Layout.setVisibility(View.GONE);

                        subObject = subArray.getJSONObject(0);

                        holder.title1View.setText(subObject.optString("itemTitle"));
                        tsrUrl = getFirstImageFromJson(subObject.optString("itemImgs"));
                        action = subObject.optString("action");
                        href = subObject.optString("href");
                        adKey = subObject.optString("adId");
                        final String itemAction = action;
                        final String itemHref = href;
                        final String itemAdId = adKey;
                        if (!TextUtils.isEmpty(tsrUrl)) {
                            if (context != null) {
                                Meteor.with(context).loadImage(tsrUrl, holder.goods1Image, R.drawable.default_notice_background_small);
                            }
                        } else {
                            holder.goods1Image.setImageResource(R.drawable.default_notice_background_small);
                        }

                        holder.line1Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21917, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (subItemClickListener != null) {
                                    subItemClickListener.onSubItemClick(itemAction, itemHref, itemAdId, msgId);
                                }
                            }
                        });
                        bindLongClick(holder.line1Layout, msg, view);

                        subObject = subArray.getJSONObject(1);
                        holder.title2View.setText(subObject.optString("itemTitle"));
                        tsrUrl = getFirstImageFromJson(subObject.optString("itemImgs"));
                        action = subObject.optString("action");
                        href = subObject.optString("href");
                        adKey = subObject.optString("adId");

                        final String itemAction2 = action;
                        final String itemHref2 = href;
                        final String itemAdId2 = adKey;

                        if (!TextUtils.isEmpty(tsrUrl)) {
                            if (context != null) {

                                Meteor.with(context).loadImage(tsrUrl, holder.goods2Image, R.drawable.default_notice_background_small);
                            }
                        } else {
                            holder.goods2Image.setImageResource(R.drawable.default_notice_background_small);
                        }
                        holder.line2Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21918, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (subItemClickListener != null) {
                                    subItemClickListener.onSubItemClick(itemAction2, itemHref2, itemAdId2, msgId);
                                }
                            }
                        });
                        bindLongClick(holder.line2Layout, msg, view);
                    } else if (items == 3) {
                        holder.dividerView2.setVisibility(View.VISIBLE);
                        holder.dividerView3.setVisibility(View.VISIBLE);
                        holder.dividerView4.setVisibility(View.GONE);
                        holder.line2Layout.setVisibility(View.VISIBLE);
                        holder.line3Layout.setVisibility(View.VISIBLE);
                        holder.line4Layout.setVisibility(View.GONE);

                        subObject = subArray.getJSONObject(0);
                        holder.title1View.setText(subObject.optString("itemTitle"));
                        tsrUrl = getFirstImageFromJson(subObject.optString("itemImgs"));
                        action = subObject.optString("action");
                        href = subObject.optString("href");
                        adKey = subObject.optString("adId");


                        final String itemAction = action;
                        final String itemHref = href;
                        final String itemAdId = adKey;
                        if (!TextUtils.isEmpty(tsrUrl)) {
                            if (context != null) {
                                Meteor.with(context).loadImage(tsrUrl, holder.goods1Image, R.drawable.default_notice_background_small);
                            }
                        } else {
                            holder.goods1Image.setImageResource(R.drawable.default_notice_background_small);
                        }

                        holder.line1Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21919, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (subItemClickListener != null) {
                                    subItemClickListener.onSubItemClick(itemAction, itemHref, itemAdId, msgId);
                                }
                            }
                        });

                        bindLongClick(holder.line1Layout, msg, view);

                        subObject = subArray.getJSONObject(1);
                        holder.title2View.setText(subObject.optString("itemTitle"));
                        tsrUrl = getFirstImageFromJson(subObject.optString("itemImgs"));
                        action = subObject.optString("action");
                        href = subObject.optString("href");
                        adKey = subObject.optString("adId");
                        final String itemAction2 = action;
                        final String itemHref2 = href;
                        final String itemAdId2 = adKey;
                        if (!TextUtils.isEmpty(tsrUrl)) {
                            if (context != null) {
                                Meteor.with(context).loadImage(tsrUrl, holder.goods2Image, R.drawable.default_notice_background_small);
                            }
                        } else {
                            holder.goods2Image.setImageResource(R.drawable.default_notice_background_small);
                        }
                        holder.line2Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21920, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (subItemClickListener != null) {
                                    subItemClickListener.onSubItemClick(itemAction2, itemHref2, itemAdId2, msgId);
                                }
                            }
                        });
                        bindLongClick(holder.line2Layout, msg, view);

                        subObject = subArray.getJSONObject(2);
                        holder.title3View.setText(subObject.optString("itemTitle"));
                        tsrUrl = getFirstImageFromJson(subObject.optString("itemImgs"));
                        action = subObject.optString("action");
                        href = subObject.optString("href");
                        adKey = subObject.optString("adId");

                        final String itemAction3 = action;
                        final String itemHref3 = href;
                        final String itemAdId3 = adKey;
                        if (!TextUtils.isEmpty(tsrUrl)) {
                            if (context != null) {
                                Meteor.with(context).loadImage(tsrUrl, holder.goods3Image, R.drawable.default_notice_background_small);
                            }
                        } else {
                            holder.goods3Image.setImageResource(R.drawable.default_notice_background_small);
                        }
                        holder.line3Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21921, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (subItemClickListener != null) {
                                    subItemClickListener.onSubItemClick(itemAction3, itemHref3, itemAdId3, msgId);
                                }
                            }
                        });
                        bindLongClick(holder.line3Layout, msg, view);
                    } else if (items == 4) {
                        holder.dividerView2.setVisibility(View.VISIBLE);
                        holder.dividerView3.setVisibility(View.VISIBLE);
                        holder.dividerView4.setVisibility(View.VISIBLE);
                        holder.line2Layout.setVisibility(View.VISIBLE);
                        holder.line3Layout.setVisibility(View.VISIBLE);
                        holder.line4Layout.setVisibility(View.VISIBLE);


                        holder.line2Layout.setVisibility(View.VISIBLE);
                        holder.line3Layout.setVisibility(View.VISIBLE);
                        holder.line4Layout.setVisibility(View.VISIBLE);

                        subObject = subArray.getJSONObject(0);
                        holder.title1View.setText(subObject.optString("itemTitle"));
                        tsrUrl = getFirstImageFromJson(subObject.optString("itemImgs"));
                        action = subObject.optString("action");
                        href = subObject.optString("href");
                        adKey = subObject.optString("adId");
                        final String itemAction = action;
                        final String itemHref = href;
                        final String itemAdId = adKey;
                        if (!TextUtils.isEmpty(tsrUrl)) {
                            if (context != null) {
                                Meteor.with(context).loadImage(tsrUrl, holder.goods1Image, R.drawable.default_notice_background_small);
                            }
                        } else {
                            holder.goods1Image.setImageResource(R.drawable.default_notice_background_small);
                        }

                        holder.line1Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21922, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (subItemClickListener != null) {
                                    subItemClickListener.onSubItemClick(itemAction, itemHref, itemAdId, msgId);
                                }
                            }
                        });

                        bindLongClick(holder.line1Layout, msg, view);

                        subObject = subArray.getJSONObject(1);
                        holder.title2View.setText(subObject.optString("itemTitle"));
                        tsrUrl = getFirstImageFromJson(subObject.optString("itemImgs"));
                        action = subObject.optString("action");
                        href = subObject.optString("href");
                        adKey = subObject.optString("adId");

                        final String itemAction2 = action;
                        final String itemHref2 = href;
                        final String itemAdId2 = adKey;
                        if (!TextUtils.isEmpty(tsrUrl)) {
                            if (context != null) {
                                Meteor.with(context).loadImage(tsrUrl, holder.goods2Image, R.drawable.default_notice_background_small);
                            }
                        } else {
                            holder.goods2Image.setImageResource(R.drawable.default_notice_background_small);
                        }
                        holder.line2Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21923, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (subItemClickListener != null) {
                                    subItemClickListener.onSubItemClick(itemAction2, itemHref2, itemAdId2, msgId);
                                }
                            }
                        });

                        bindLongClick(holder.line2Layout, msg, view);
                        subObject = subArray.getJSONObject(2);
                        holder.title3View.setText(subObject.optString("itemTitle"));
                        tsrUrl = getFirstImageFromJson(subObject.optString("itemImgs"));
                        action = subObject.optString("action");
                        href = subObject.optString("href");
                        adKey = subObject.optString("adId");

                        final String itemAction3 = action;
                        final String itemHref3 = href;
                        final String itemAdId3 = adKey;
                        if (!TextUtils.isEmpty(tsrUrl)) {
                            if (context != null) {
                                Meteor.with(context).loadImage(tsrUrl, holder.goods3Image, R.drawable.default_notice_background_small);
                            }
                        } else {
                            holder.goods3Image.setImageResource(R.drawable.default_notice_background_small);
                        }
                        holder.line3Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21916, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (subItemClickListener != null) {
                                    subItemClickListener.onSubItemClick(itemAction3, itemHref3, itemAdId3, msgId);
                                }
                            }
                        });
                        bindLongClick(holder.line3Layout, msg, view);
                        subObject = subArray.getJSONObject(3);
                        holder.title4View.setText(subObject.optString("itemTitle"));
                        tsrUrl = getFirstImageFromJson(subObject.optString("itemImgs"));
                        action = subObject.optString("action");
                        href = subObject.optString("href");
                        adKey = subObject.optString("adId");

                        final String itemAction4 = action;
                        final String itemHref4 = href;
                        final String itemAdId4 = adKey;
                        if (!TextUtils.isEmpty(tsrUrl)) {
                            if (context != null) {
                                Meteor.with(context).loadImage(tsrUrl, holder.goods4Image, R.drawable.default_notice_background_small);
                            }
                        } else {
                            holder.goods4Image.setImageResource(R.drawable.default_notice_background_small);
                        }
                        holder.line4Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21924, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (subItemClickListener != null) {
                                    subItemClickListener.onSubItemClick(itemAction4, itemHref4, itemAdId4, msgId);
                                }
                            }
                        });
                        bindLongClick(holder.line4Layout, msg, view);
                    }
                } catch (Exception ex) {
                    SuningLog.i(TAG, "TEMPLET_IMAGE_ONE_N ex= " + ex);
                }
            }

        } else if ("102".equals(msg.getMsgTemplet())) {
            //读取图片
            if (context != null) {
                //订阅号
                ImageLoader2.loadImage(context, (View) holder.avatarImage, msg.getSubscriptionLogo(), R.drawable.ic_subscription_defult);

            }
            // Subscription-message rows bind the header, shop area, optional title, cover image
            // and up to four sub-items. Avatar loading above is skipped when context is null, but
            // the name still gets its fallback label.
            holder.tvName.setText(TextUtils.isEmpty(msg.getSubscriptionName()) ? "订阅号" : msg.getSubscriptionName());
            holder.timeView.setText(DataUtils.formatSmartTime(msg.getMsgTime()));

            if (holder.headContent != null) {
                holder.headContent.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21925, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        openSubscribe(msg);
                    }
                });
            }
            // The same header rule as templet "2": a positive category type and the avatar not
            // suppressed.
            if (!msg.isUnDisplayAvatar() && msg.getCategoryType() > 0) {
                holder.headContent.setVisibility(View.VISIBLE);
            } else {
                holder.headContent.setVisibility(View.GONE);
            }
            // Tapping the shop area opens the shop guide for subscription type 3 and the shop page
            // for type 1, both with the shop code. Any other type only logs.
            holder.subHeadArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21926, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.i(TAG, "getSubscriptionType : " + msg.getSubscriptionType());

                    if (msg.getSubscriptionType() == 3) {
                        ActivityJumpUtils.openShopGuide(activity, msg.getShopCode());

                    } else if (msg.getSubscriptionType() == 1) {
                        ActivityJumpUtils.openShopPage(activity, msg.getShopCode());
                    }
                }
            });
            bindLongClick(holder.subHeadArea, msg, view);

            // An empty title hides the title view instead of showing blank space.
            if (TextUtils.isEmpty(msg.getMsgTitle())) {
                ViewUtils2.setViewVisibility(holder.tvTitle, View.GONE);

            } else {
                ViewUtils2.setViewVisibility(holder.tvTitle, View.VISIBLE);
                holder.tvTitle.setText(msg.getMsgTitle());
            }

            String constsUrl = getFirstImage(msg.getMsgImgs());
            holder.goodsImage.setTag(constsUrl);
            if (!TextUtils.isEmpty(constsUrl)) {
                if (context != null) {
                    Meteor.with(context).loadImage(constsUrl, holder.goodsImage, R.drawable.default_notice_background_large);
                }
            } else {
                holder.goodsImage.setImageResource(R.drawable.default_notice_background_large);
            }
            // Tapping the cover hands the whole message to ActivityJumpUtils.handlePushMsg with
            // the arguments 9 and false. It then cancels the system notification keyed by this
            // message id.
            holder.goodsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21927, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ActivityJumpUtils.handlePushMsg(activity, msg, 9, false);
                    NoticeUtil.cancelNotification(activity, msg.getMsgId());
                }
            });
            bindLongClick(holder.goodsImage, msg, view);

            // Parsed once here and reused for the items below. A parse failure leaves jsonArray
            // null and hides the sub-item container.
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(msg.getMsgItems());
            } catch (Exception e) {
                SuningLog.i(TAG, "jsonArray = new JSONArray=" + e.getMessage());
            }
            if (TextUtils.isEmpty(msg.getMsgItems()) || (jsonArray == null || jsonArray.length() == 0)) {
                holder.subItemsLayout.setVisibility(View.GONE);
            } else {
                holder.subItemsLayout.setVisibility(View.VISIBLE);
                // Captured for every sub-item listener, as in the one-n branch.
                final String msgId = msg.getMsgId();
                try {
                    //获取sub消息集合
                    int items = jsonArray.length();
                    JSONObject subObject = null;
                    String action;
                    String href;
                    String adKey = "";

                    if (items == 1) {
                        holder.dividerView2.setVisibility(View.GONE);
                        holder.dividerView3.setVisibility(View.GONE);
                        holder.dividerView4.setVisibility(View.GONE);
                        holder.line2Layout.setVisibility(View.GONE);
                        holder.line3Layout.setVisibility(View.GONE);
                        holder.line4Layout.setVisibility(View.GONE);

                        subObject = jsonArray.getJSONObject(0);

                        holder.title1View.setText(subObject.optString("itemTitle"));
                        // Each item's first image goes into its own local before it is loaded into
                        // the matching goods view.
                        String itemImage1 = getFirstImageFromJson(subObject.optString("itemImgs"));
                        action = subObject.optString("action");
                        href = subObject.optString("href");
                        adKey = subObject.optString("adId");
                        final String itemAction = action;
                        final String itemHref = href;
                        final String itemAdId = adKey;
                        if (!TextUtils.isEmpty(itemImage1)) {
                            if (context != null) {

                                Meteor.with(context).loadImage(itemImage1, holder.goods1Image, R.drawable.default_notice_background_small);
                            }
                        } else {
                            holder.goods1Image.setImageResource(R.drawable.default_notice_background_small);
                        }

                        holder.line1Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21928, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (subItemClickListener != null) {
                                    subItemClickListener.onSubItemClick(itemAction, itemHref, itemAdId, msgId);
                                }
                            }
                        });
                        bindLongClick(holder.line1Layout, msg, view);
                    } else if (items == 2) {
                        holder.dividerView2.setVisibility(View.VISIBLE);
                        holder.dividerView3.setVisibility(View.GONE);
                        holder.dividerView4.setVisibility(View.GONE);
                        holder.line2Layout.setVisibility(View.VISIBLE);
                        holder.line3Layout.setVisibility(View.GONE);
                        holder.line4Layout.setVisibility(View.GONE);

                        subObject = jsonArray.getJSONObject(0);
                        holder.title1View.setText(subObject.optString("itemTitle"));
                        String itemImage1 = getFirstImageFromJson(subObject.optString("itemImgs"));
                        action = subObject.optString("action");
                        href = subObject.optString("href");
                        adKey = subObject.optString("adId");
                        final String itemAction = action;
                        final String itemHref = href;
                        final String itemAdId = adKey;
                        if (!TextUtils.isEmpty(itemImage1)) {
                            if (context != null) {
                                Meteor.with(context).loadImage(itemImage1, holder.goods1Image, R.drawable.default_notice_background_small);
                            }
                        } else {
                            holder.goods1Image.setImageResource(R.drawable.default_notice_background_small);
                        }

                        holder.line1Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21929, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (subItemClickListener != null) {
                                    subItemClickListener.onSubItemClick(itemAction, itemHref, itemAdId, msgId);
                                }
                            }
                        });
                        bindLongClick(holder.line1Layout, msg, view);

                        subObject = jsonArray.getJSONObject(1);
                        holder.title2View.setText(subObject.optString("itemTitle"));
                        String itemImage2 = getFirstImageFromJson(subObject.optString("itemImgs"));
                        action = subObject.optString("action");
                        href = subObject.optString("href");
                        adKey = subObject.optString("adId");

                        final String itemAction2 = action;
                        final String itemHref2 = href;
                        final String itemAdId2 = adKey;

                        if (!TextUtils.isEmpty(itemImage2)) {
                            if (context != null) {
                                Meteor.with(context).loadImage(itemImage2, holder.goods2Image, R.drawable.default_notice_background_small);
                            }
                        } else {
                            holder.goods2Image.setImageResource(R.drawable.default_notice_background_small);
                        }
                        holder.line2Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21930, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (subItemClickListener != null) {
                                    subItemClickListener.onSubItemClick(itemAction2, itemHref2, itemAdId2, msgId);
                                }
                            }
                        });
                        bindLongClick(holder.line2Layout, msg, view);
                    } else if (items == 3) {
                        holder.dividerView2.setVisibility(View.VISIBLE);
                        holder.dividerView3.setVisibility(View.VISIBLE);
                        holder.dividerView4.setVisibility(View.GONE);
                        holder.line2Layout.setVisibility(View.VISIBLE);
                        holder.line3Layout.setVisibility(View.VISIBLE);
                        holder.line4Layout.setVisibility(View.GONE);

                        subObject = jsonArray.getJSONObject(0);
                        holder.title1View.setText(subObject.optString("itemTitle"));
                        String itemImage1 = getFirstImageFromJson(subObject.optString("itemImgs"));
                        action = subObject.optString("action");
                        href = subObject.optString("href");
                        adKey = subObject.optString("adId");


                        final String itemAction = action;
                        final String itemHref = href;
                        final String itemAdId = adKey;
                        if (!TextUtils.isEmpty(itemImage1)) {
                            if (context != null) {
                                Meteor.with(context).loadImage(itemImage1, holder.goods1Image, R.drawable.default_notice_background_small);
                            }
                        } else {
                            holder.goods1Image.setImageResource(R.drawable.default_notice_background_small);
                        }

                        holder.line1Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21906, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (subItemClickListener != null) {
                                    subItemClickListener.onSubItemClick(itemAction, itemHref, itemAdId, msgId);
                                }
                            }
                        });

                        bindLongClick(holder.line1Layout, msg, view);

                        subObject = jsonArray.getJSONObject(1);
                        holder.title2View.setText(subObject.optString("itemTitle"));
                        String itemImage2 = getFirstImageFromJson(subObject.optString("itemImgs"));
                        action = subObject.optString("action");
                        href = subObject.optString("href");
                        adKey = subObject.optString("adId");
                        final String itemAction2 = action;
                        final String itemHref2 = href;
                        final String itemAdId2 = adKey;
                        if (!TextUtils.isEmpty(itemImage2)) {
                            if (context != null) {
                                Meteor.with(context).loadImage(itemImage2, holder.goods2Image, R.drawable.default_notice_background_small);
                            }
                        } else {
                            holder.goods2Image.setImageResource(R.drawable.default_notice_background_small);
                        }
                        holder.line2Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21907, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (subItemClickListener != null) {
                                    subItemClickListener.onSubItemClick(itemAction2, itemHref2, itemAdId2, msgId);
                                }
                            }
                        });
                        bindLongClick(holder.line2Layout, msg, view);

                        subObject = jsonArray.getJSONObject(2);
                        holder.title3View.setText(subObject.optString("itemTitle"));
                        String itemImage3 = getFirstImageFromJson(subObject.optString("itemImgs"));
                        action = subObject.optString("action");
                        href = subObject.optString("href");
                        adKey = subObject.optString("adId");

                        final String itemAction3 = action;
                        final String itemHref3 = href;
                        final String itemAdId3 = adKey;
                        if (!TextUtils.isEmpty(itemImage3)) {
                            if (context != null) {
                                Meteor.with(context).loadImage(itemImage3, holder.goods3Image, R.drawable.default_notice_background_small);
                            }
                        } else {
                            holder.goods3Image.setImageResource(R.drawable.default_notice_background_small);
                        }
                        holder.line3Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21909, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (subItemClickListener != null) {
                                    subItemClickListener.onSubItemClick(itemAction3, itemHref3, itemAdId3, msgId);
                                }
                            }
                        });
                        bindLongClick(holder.line3Layout, msg, view);
                    } else if (items == 4) {
                        holder.dividerView2.setVisibility(View.VISIBLE);
                        holder.dividerView3.setVisibility(View.VISIBLE);
                        holder.dividerView4.setVisibility(View.VISIBLE);
                        holder.line2Layout.setVisibility(View.VISIBLE);
                        holder.line3Layout.setVisibility(View.VISIBLE);
                        holder.line4Layout.setVisibility(View.VISIBLE);


                        holder.line2Layout.setVisibility(View.VISIBLE);
                        holder.line3Layout.setVisibility(View.VISIBLE);
                        holder.line4Layout.setVisibility(View.VISIBLE);

                        subObject = jsonArray.getJSONObject(0);
                        holder.title1View.setText(subObject.optString("itemTitle"));
                        String itemImage1 = getFirstImageFromJson(subObject.optString("itemImgs"));
                        action = subObject.optString("action");
                        href = subObject.optString("href");
                        adKey = subObject.optString("adId");
                        final String itemAction = action;
                        final String itemHref = href;
                        final String itemAdId = adKey;
                        if (!TextUtils.isEmpty(itemImage1)) {
                            if (context != null) {
                                Meteor.with(context).loadImage(itemImage1, holder.goods1Image, R.drawable.default_notice_background_small);
                            }
                        } else {
                            holder.goods1Image.setImageResource(R.drawable.default_notice_background_small);
                        }

                        holder.line1Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21910, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (subItemClickListener != null) {
                                    subItemClickListener.onSubItemClick(itemAction, itemHref, itemAdId, msgId);
                                }
                            }
                        });

                        bindLongClick(holder.line1Layout, msg, view);

                        subObject = jsonArray.getJSONObject(1);
                        holder.title2View.setText(subObject.optString("itemTitle"));
                        String itemImag2 = getFirstImageFromJson(subObject.optString("itemImgs"));
                        action = subObject.optString("action");
                        href = subObject.optString("href");
                        adKey = subObject.optString("adId");

                        final String itemAction2 = action;
                        final String itemHref2 = href;
                        final String itemAdId2 = adKey;
                        if (!TextUtils.isEmpty(itemImag2)) {
                            if (context != null) {
                                Meteor.with(context).loadImage(itemImag2, holder.goods2Image, R.drawable.default_notice_background_small);
                            }
                        } else {
                            holder.goods2Image.setImageResource(R.drawable.default_notice_background_small);
                        }
                        holder.line2Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21911, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (subItemClickListener != null) {
                                    subItemClickListener.onSubItemClick(itemAction2, itemHref2, itemAdId2, msgId);
                                }
                            }
                        });

                        bindLongClick(holder.line2Layout, msg, view);
                        subObject = jsonArray.getJSONObject(2);
                        holder.title3View.setText(subObject.optString("itemTitle"));
                        String itemImag3 = getFirstImageFromJson(subObject.optString("itemImgs"));
                        action = subObject.optString("action");
                        href = subObject.optString("href");
                        adKey = subObject.optString("adId");

                        final String itemAction3 = action;
                        final String itemHref3 = href;
                        final String itemAdId3 = adKey;
                        if (!TextUtils.isEmpty(itemImag3)) {
                            if (context != null) {
                                Meteor.with(context).loadImage(itemImag3, holder.goods3Image, R.drawable.default_notice_background_small);
                            }
                        } else {
                            holder.goods3Image.setImageResource(R.drawable.default_notice_background_small);
                        }
                        holder.line3Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21912, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (subItemClickListener != null) {
                                    subItemClickListener.onSubItemClick(itemAction3, itemHref3, itemAdId3, msgId);
                                }
                            }
                        });
                        bindLongClick(holder.line3Layout, msg, view);
                        subObject = jsonArray.getJSONObject(3);
                        holder.title4View.setText(subObject.optString("itemTitle"));
                        String itemImag4 = getFirstImageFromJson(subObject.optString("itemImgs"));
                        action = subObject.optString("action");
                        href = subObject.optString("href");
                        adKey = subObject.optString("adId");

                        final String itemAction4 = action;
                        final String itemHref4 = href;
                        final String itemAdId4 = adKey;
                        if (!TextUtils.isEmpty(itemImag4)) {
                            if (context != null) {
                                Meteor.with(context).loadImage(itemImag4, holder.goods4Image, R.drawable.default_notice_background_small);
                            }
                        } else {
                            holder.goods4Image.setImageResource(R.drawable.default_notice_background_small);
                        }
                        holder.line4Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21913, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (subItemClickListener != null) {
                                    subItemClickListener.onSubItemClick(itemAction4, itemHref4, itemAdId4, msgId);
                                }
                            }
                        });
                        bindLongClick(holder.line4Layout, msg, view);
                    }
                } catch (Exception ex) {
                    // Any JSON error in the sub-items is logged; lines bound before the failure
                    // keep their new values.
                    SuningLog.i(TAG, "TEMPLATE_SUBSCRIPTION ex= " + ex);
                }
            }

        } else if (TEMPLET_ACTION == itemType) {

            // Action rows bind time and title through ViewUtils2 and hide all four sub-item lines.
            // bindSubItems then shows one line per JSON entry, so with fewer than four entries the
            // rest stay hidden.
            ViewUtils2.setTextViewText(holder.timeView, DataUtils.formatSmartTime(msg.getMsgTime()));
            ViewUtils2.setTextViewText(holder.tvTitle, msg.getMsgTitle());

            final String action = msg.getMsgAction();
            final String path = msg.getMsgPath();
            final String params = msg.getMsgParams();
            ViewUtils2.setViewVisibility(holder.line1Layout, View.GONE);
            ViewUtils2.setViewVisibility(holder.line2Layout, View.GONE);
            ViewUtils2.setViewVisibility(holder.line3Layout, View.GONE);
            ViewUtils2.setViewVisibility(holder.line4Layout, View.GONE);

            holder.actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21914, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (subItemClickListener != null) {
                        // In this branch the listener's href and adId slots carry the message path
                        // and params.
                        subItemClickListener.onSubItemClick(action, path, params, msg.getMsgId());
                    }
                }
            });
            bindLongClick(holder.actionLayout, msg, view);
            bindSubItems(msg, holder);
        } else {
            // Templates with no branch above bind like templet "1", using the item_notice_sign
            // views.
            String status = PushUtils.getExpireFlag(msg.getExpireTime());
            String jumpTo = null;
            if ("0".equals(status)) {
                jumpTo = getPushAction(true, msg);
                holder.tvTitle.setTextColor(this.context.getResources().getColor(R.color.yx_notice_text_nomal));
                holder.contentView.setTextColor(this.context.getResources().getColor(R.color.yx_notice_text_overdue));
                holder.overdueImage.setVisibility(View.VISIBLE);
                String placard = msg.getMsgExpiredMark();
                setStatusBackground(holder.overdueImage, placard);
            } else {
                holder.overdueImage.setVisibility(View.GONE);
                holder.tvTitle.setTextColor(this.context.getResources().getColor(R.color.yx_notice_text_title));
                holder.contentView.setTextColor(this.context.getResources().getColor(R.color.yx_notice_text_nomal));
                jumpTo = getPushAction(false, msg);
            }
            applyStateVisibility(jumpTo, holder);

            holder.timeView.setText(DataUtils.formatSmartTime(msg.getMsgTime()));
            holder.tvTitle.setText(msg.getMsgTitle());
            holder.contentView.setText(msg.getMsgContent());
        }
        return view;
    }

    /**
     * Returns true from onLongClick whether or not a listener is set. Returning true consumes the
     * long press, so the view's click listener does not also fire when the finger lifts.
     */
    private void bindLongClick(View v, final PushMsgEntity msg, final View msgView) {
        if (PatchProxy.proxy(new Object[]{v, msg, msgView}, this, changeQuickRedirect, false, 21897, new Class[]{View.class, PushMsgEntity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21915, new Class[]{View.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (subItemLongClickListener != null) {
                    subItemLongClickListener.onSubItemLongClick(msg.getMsgId(), msgView);
                }
                return true;
            }
        });
    }

    private void bindSubItems(PushMsgEntity msg, ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{msg, holder}, this, changeQuickRedirect, false, 21898, new Class[]{PushMsgEntity.class, ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (TextUtils.isEmpty(msg.getMsgItems())) {
                return;
            }
            JSONArray subArray = new JSONArray(msg.getMsgItems());
            int items = subArray.length();
            for (int i = 0; i < items; i++) {
                JSONObject subObject = subArray.optJSONObject(i);
                String title = subObject.optString("itemTitle");
                String tsrUrl = getFirstImageFromJson(subObject.optString("itemImgs"));
                // These entries also carry a content text, which the other templates do not read.
                String content = subObject.optString("content");

                // The index selects the matching set of line, image, content and title views.
                switch (i) {
                    case 0:
                        bindSubItem(holder.line1Layout, holder.goods1Image, holder.content1View, holder.title1View, title, tsrUrl, content);
                        break;
                    case 1:
                        bindSubItem(holder.line2Layout, holder.goods2Image, holder.content2View, holder.title2View, title, tsrUrl, content);
                        break;
                    case 2:
                        bindSubItem(holder.line3Layout, holder.goods3Image, holder.content3View, holder.title3View, title, tsrUrl, content);
                        break;
                    case 3:
                        bindSubItem(holder.line4Layout, holder.goods4Image, holder.content4View, holder.title4View, title, tsrUrl, content);
                        break;
                }
            }

        } catch (Throwable e) {
        }
    }

    /**
     * Makes the given line visible, loads url into the image with the question-and-answer default
     * icon, and sets the content and title texts. Despite the parameter names, bindSubItems passes
     * each of the four line sets through here.
     */
    private void bindSubItem(View line1Layout, ImageView goods1Image, TextView content1View, TextView title1View, String title, String url, String content) {
        if (PatchProxy.proxy(new Object[]{line1Layout, goods1Image, content1View, title1View, title, url, content}, this, changeQuickRedirect, false, 21899, new Class[]{View.class, ImageView.class, TextView.class, TextView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewUtils2.setViewVisibility(line1Layout, View.VISIBLE);
        Meteor.with(context).loadImage(url, goods1Image, R.drawable.icon_default_ask_answer_img);
        content1View.setText(content);
        title1View.setText(title);
    }

    /**
     * Maps the expired-mark code to a badge background: "1" uses push_disable, "2" push_expired
     * and "3" push_over. Any other value, null included, sets a transparent colour, which also
     * clears a badge left over from a recycled row.
     */
    private void setStatusBackground(ImageView imageView, String placard) {
        if (PatchProxy.proxy(new Object[]{imageView, placard}, this, changeQuickRedirect, false, 21900, new Class[]{ImageView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("1".equals(placard)) {
            imageView.setBackgroundResource(R.drawable.push_disable);
        } else if ("2".equals(placard)) {
            imageView.setBackgroundResource(R.drawable.push_expired);
        } else if ("3".equals(placard)) {
            imageView.setBackgroundResource(R.drawable.push_over);

        } else {
            imageView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * 获取图片列表中的第一个
     *
     * @param msgImgs 图片列表
     * @return 第一个图片地址
     */
    private String getFirstImage(String msgImgs) {
        // Splits on commas and returns the first part; null or empty input returns "". Example:
        // "a.jpg,b.jpg" gives "a.jpg". "," splits to an empty array because trailing empty strings
        // are dropped, so "" is returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgImgs}, this, changeQuickRedirect, false, 21901, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String tsrUrl = "";
        if (!TextUtils.isEmpty(msgImgs)) {
            String[] imgArr = msgImgs.split(",");
            if (imgArr != null && imgArr.length > 0) {
                tsrUrl = imgArr[0];
            }
        }
        return tsrUrl;
    }

    /**
     * Accepts either a JSON array of URLs or a plain comma-separated string. A valid array is
     * first joined into "u1,u2,..." and then split the same way as in getFirstImage; if parsing
     * fails, the input string is split as it is. Example: ["x.jpg","y.jpg"] joins to "x.jpg,y.jpg"
     * and returns "x.jpg". The plain string "x.jpg,y.jpg" fails to parse and also returns "x.jpg".
     */
    private String getFirstImageFromJson(String itemImgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemImgs}, this, changeQuickRedirect, false, 21902, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String tsrUrl = "";
        if (!TextUtils.isEmpty(itemImgs)) {
            try {
                JSONArray array = new JSONArray(itemImgs);
                if (array.length() > 0) {
                    int itemsCount = array.length();
                    String tempImg = "";
                    for (int j = 0; j < itemsCount; j++) {
                        if (j == 0) {
                            tempImg = array.optString(0);
                        } else {
                            tempImg += "," + array.optString(j);
                        }
                    }
                    itemImgs = tempImg;
                } else {
                    // An empty array becomes "", whose split gives one empty string, so the result
                    // is "".
                    itemImgs = "";
                }
            } catch (Exception eParseJson) {
                SuningLog.i(TAG, "fun=getSubMsgImage:" + eParseJson.getMessage());
            }
            String[] imgArr = itemImgs.split(",");
            if (imgArr != null && imgArr.length > 0) {
                tsrUrl = imgArr[0];
            }
        }
        return tsrUrl;
    }

    //删除消息
    public void removeMessage(String msgId) {
        // Scans in order and removes only the first entry whose id equals msgId; later duplicates
        // stay. Each entry's id must be non-null because equals is called on it, while a null
        // msgId simply matches nothing.
        if (PatchProxy.proxy(new Object[]{msgId}, this, changeQuickRedirect, false, 21903, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PushMsgEntity delMsg = null;
        for (PushMsgEntity msg : msgList) {
            if (msg.getMsgId().equals(msgId)) {
                delMsg = msg;
                break;
            }
        }
        if (delMsg != null) {
            SuningLog.e(TAG, "Del Msg Id\ufffd\ufffd" + delMsg.getMsgId());
            msgList.remove(delMsg);
        }
        // Runs even when nothing was removed, so the list redraws either way.
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener; passing null makes sub-item taps do nothing.
     */
    public void setSubItemClickListener(OnSubItemClickListener listener) {
        subItemClickListener = listener;
    }

    /**
     * Replaces any earlier long-press listener; with null, long presses are consumed but not
     * reported.
     */
    public void setSubLongItemClickListener(OnSubItemLongClickListener listener) {
        subItemLongClickListener = listener;
    }

    /**
     * Called from sub-item line taps with the item's action, href and adId plus the parent message
     * id. For action rows, the second and third arguments carry the message path and params
     * instead.
     */
    public interface OnSubItemClickListener {
        /**
         * @param action 跳转动作
         * @param href   跳转地址
         * @param adId   广告ID
         * @param msgId  消息Id
         */
        void onSubItemClick(String action, String href, String adId, String msgId);
    }

    /**
     * Called from every long press bound by bindLongClick, with the message id and the whole row
     * view.
     */
    public interface OnSubItemLongClickListener {
        /**
         * @param msgId   消息Id
         * @param msgView 消息所在的列表项视图
         */
        void onSubItemLongClick(String msgId, View msgView);
    }

    /**
     * Starts NewSubscribeMsgActivity through the base activity's launchActivity. It passes the
     * category type, the channel id under the categoryCode key and the shop code under
     * subscriptionShopId; renaming a key changes what the started screen receives.
     */
    private void openSubscribe(PushMsgEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 21904, new Class[]{PushMsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, NewSubscribeMsgActivity.class);
        intent.putExtra("categoryType", entity.getCategoryType());
        intent.putExtra("categoryCode", entity.getChannelId());
        intent.putExtra("subscriptionShopId", entity.getShopCode());
        activity.launchActivity(intent);

    }

}

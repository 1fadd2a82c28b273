/*
 * Binds one review from a community evaluation list into a recycled list row. The row shows the
 * author, star rating and review text, with the text collapsed to six lines and an expand toggle.
 * It also shows picture grids, a follow-up review, a spec line, a shop reply and a like counter.
 * bind is the entry point: it stores the adapter and the item, then renders either an installation
 * review or the regular sections in a fixed order. Expand states and like data live in maps on the
 * adapter, so they survive view recycling. Like counts are fetched and likes are posted through
 * network tasks whose callbacks return early once the activity is finishing.
 */
package com.mivaro.mobile.evaluate.holder;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.communitygoods.adapter.EvaluateAdapter;
import com.mivaro.mobile.communitygoods.adapter.ImageGridAdapter;
import com.mivaro.mobile.evaluate.util.CenteredImageSpan;
import com.mivaro.mobile.evaluate.util.ToastUtils;
import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.evaluate.callback.ReviewMarker;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyGuideLabelContent;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyImageSwitcherInfo;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyJuhelabelNew;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyListItemNomalNew;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyListRequestParamNew;
import com.mivaro.mobile.ebuy.evaluate.model.EvaEachImageInfoNew;
import com.mivaro.mobile.ebuy.evaluate.model.EvaInstallListItemInfoNew;
import com.mivaro.mobile.ebuy.evaluate.model.EvaSatisfyDataNew;
import com.mivaro.mobile.ebuy.evaluate.model.EvaluateProductNew;
import com.mivaro.mobile.ebuy.evaluate.model.UsefulReplyInfo;
import com.mivaro.mobile.ebuy.evaluate.review.AddUsefulTask;
import com.mivaro.mobile.ebuy.evaluate.review.UsefulReplyCountTask;
import com.mivaro.mobile.ebuy.evaluate.view.CmutyEvaluateView;
import com.mivaro.mobile.ebuy.evaluate.view.SubSpan;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.manager.display.ScreenScaler;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.util.DateUtil2;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * View holder whose child views are looked up once, in the constructor, and then reused for every
 * review bound to the row. Each method first hands its arguments to PatchProxy.proxy; when the
 * proxy reports the call as supported, the method returns at once with the proxy's result instead
 * of running its own body.
 */
public class EvaluateReviewHolder extends BaseViewHolder {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; the anonymous listeners
     * below each declare their own hook of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced by a new ImageGridAdapter on each bind that finds small image URLs; a bind without
     * images leaves the previous adapter here.
     */
    public ImageGridAdapter picAdapter;
    /**
     * data
     */
    CmtyListItemNomalNew item;
    private SuningBaseActivity activity;
    /**
     * 基本信息
     */
    private CircleImageView avatarView; // 用户头像
    private TextView userNameView; // 用户名
    private TextView evaTimeView; // 评价时间
    private RelativeLayout delLayout; // 删除评价
    private RatingBar ratingBar; // 评论星星
    private RecyclerView picsRecycler; // 评论图片
    private TextView contentView; // 评价内容
    private TextView contentExpandView; // 评价内容展开按钮
    /**
     * 追评信息
     */
    private TextView addTimeView; // 追评日期
    private TextView addContentView; // 追评评价内容
    private TextView addContentExpandView; // 追评评价内容展开按钮
    private RecyclerView addPicsRecycler; // 追评评论图片
    private LinearLayout addLayout; // 追评item
    /**
     * 商品信息
     */
    private RelativeLayout guaranteeLayout; // 商品规格
    private TextView guaranteeText; // 规格内容
    private TextView zanCountView; // 点赞数量
    private View zanView; // 点赞操作
    /**
     * 回复
     */
    private TextView shopNameView; // 店铺名称
    private TextView shopResponseView; // 店铺回复内容
    private LinearLayout shopResponseLayout; // 店铺回复
    /**
     * Set through setSearchParam; while it is null, openImageViewer returns without opening
     * anything.
     */
    private CmtyJuhelabelNew searchLabel;
    private EvaluateProductNew evaluateProduct;
    /**
     * Wrapped into a new CmtyImageSwitcherInfo each time an image is tapped, so later changes to
     * the list are seen by the next tap.
     */
    private ArrayList<EvaEachImageInfoNew> imageInfos;
    /**
     * The adapter given to bind, used as shared state. picPositionMap holds the expand state of
     * the main or installation text by row position, and itemPositionMap holds that of the
     * follow-up text. satisfyDataMap holds like data keyed by review id. It stays null until the
     * first bind.
     */
    private EvaluateAdapter stateCache;
    /**
     * Supplies the optional delete helper and the isCuUsed flag passed to the image viewer.
     */
    private CmutyEvaluateView evaluateView;
    /**
     * Page number from setSearchParam, passed to the image viewer only for the picture-type search
     * labels.
     */
    private int pageIndex;

    public EvaluateReviewHolder(View itemView, SuningBaseActivity activity, CmutyEvaluateView
            cmutyFragment) {
        super(itemView);
        this.activity = activity;
        evaluateView = cmutyFragment;
        // Runs after activity is assigned, because initViews uses the activity to build the grid
        // layout managers and to scale the spacing.
        initViews(itemView);

    }

    /**
     * Returns the up arrow when isUp is true and the down arrow otherwise. It sets the bounds to
     * the intrinsic size because setCompoundDrawables draws nothing for a drawable without bounds.
     * It returns null only if ContextCompat finds no drawable.
     */
    private Drawable getArrowDrawable(boolean isUp) {
        // The boolean argument is boxed as a byte, 1 for true and 0 for false, to match the
        // proxy's Object array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(isUp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1885, new Class[]{Boolean.TYPE}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        Drawable drawable = isUp ? ContextCompat.getDrawable(activity,
                R.drawable.eva_jx_text_narraw_up) : ContextCompat.getDrawable(activity, R
                .drawable.eva_jx_text_narraw_down);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /**
     * Looks up every child view once and wires the like click. Later binds only change the
     * contents and visibility of these views.
     */
    private void initViews(View itemView) {
        if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 1878, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout fullAreaLayout = (RelativeLayout) itemView.findViewById(R.id.commodity_data_all);
        // info
        avatarView = (CircleImageView) itemView.findViewById(R.id.civ_jx_head);
        userNameView = (TextView) itemView.findViewById(R.id.tv_jx_username);
        evaTimeView = (TextView) itemView.findViewById(R.id.tv_jx_evatime);
        delLayout = (RelativeLayout) itemView.findViewById(R.id.rl_del);
        ratingBar = (RatingBar) itemView.findViewById(R.id.rbar_jx);
        picsRecycler = (RecyclerView) itemView.findViewById(R.id.egv_jx_pics);
        // Three-column picture grid. The decoration adds toPixels(6.0) of space below each cell,
        // cast to int, so a scaled value of 15.75 becomes a 15-pixel gap.
        picsRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        picsRecycler.addItemDecoration(new SpaceItemDecoration2((int) ScreenScaler.getInstance
                (activity).toPixels(6.0)));
        contentView = (TextView) itemView.findViewById(R.id.tv_jx_content);
        contentExpandView = (TextView) itemView.findViewById(R.id.tv_jx_contentexport);
        // addInfo
        addTimeView = (TextView) itemView.findViewById(R.id.tv_jx_addtime);
        addContentView = (TextView) itemView.findViewById(R.id.tv_jx_addcontent);
        addContentExpandView = (TextView) itemView.findViewById(R.id.tv_jx_addcontentexport);
        addPicsRecycler = (RecyclerView) itemView.findViewById(R.id.egv_jx_addpics);
        // Same three-column grid and spacing as the main pictures, applied to the follow-up
        // review's images.
        addPicsRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        addPicsRecycler.addItemDecoration(new SpaceItemDecoration2((int) ScreenScaler.getInstance
                (activity).toPixels(6.0)));
        addLayout = (LinearLayout) itemView.findViewById(R.id.ll_jx_add);
        // spec and like
        guaranteeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_gg);
        guaranteeText = (TextView) itemView.findViewById(R.id.tv_jx_gg);
        zanCountView = (TextView) itemView.findViewById(R.id.commodity_img_zan);
        zanView = itemView.findViewById(R.id.v_zan);
        // reply
        shopNameView = (TextView) itemView.findViewById(R.id.tv_jx_shopname);
        shopResponseView = (TextView) itemView.findViewById(R.id.tv_jx_shopresponse);
        shopResponseLayout = (LinearLayout) itemView.findViewById(R.id.ll_jx_response);

        // action
        zanView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1896,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                final CmtyListItemNomalNew item = EvaluateReviewHolder.this.item;
                // Without a review id there is no key for the like data and nothing to post, so
                // the tap does nothing, not even the statistic.
                if (item == null || TextUtils.isEmpty(item.getCommodityReviewId())) {
                    return;
                }

                // The click statistic is sent before the login check, so taps from logged-out
                // users are counted too.
                StatisticsTools.setSPMClick("122", "15", "12", null, null);
                // A logged-out user is sent to login, and the like is sent from the login
                // callback once the user is signed in (result 1). The frequent-click guard applies
                // only to the already-logged-in path.
                if (!activity.isLogin()) {
                    activity.gotoLogin(new LoginListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoginResult(int result) {
                            if (PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 1897, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The callback reads the item again after login, so if the row was
                            // rebound meanwhile, the like goes to the review shown at that moment.
                            if (result == 1) {
                                EvaluateReviewHolder.this.likeReview(EvaluateReviewHolder
                                        .this
                                        .item.getCommodityReviewId());
                            }
                        }
                    });
                } else {
                    // Taps inside the DateUtil2 frequent-click window are dropped before any like
                    // request is made.
                    if (DateUtil2.isFrequentClick()) {
                        return;
                    }
                    EvaluateReviewHolder.this.likeReview(EvaluateReviewHolder.this.item
                            .getCommodityReviewId());
                }
            }
        });
    }

    /**
     * Shows the cmuty_eva_jx_export_up text with the up arrow when expand is true. Otherwise it
     * shows the cmuty_eva_jx_export_dowm text with the down arrow. Callers pass true when the text
     * is fully shown.
     */
    private void updateExpandButton(TextView expandButton, boolean expand) {
        if (PatchProxy.proxy(new Object[]{expandButton, Byte.valueOf(expand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1884, new Class[]{TextView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        expandButton.setText(activity.getString(expand ? R.string.cmuty_eva_jx_export_up :
                R.string.cmuty_eva_jx_export_dowm));
        expandButton.setCompoundDrawables(null, null, getArrowDrawable(expand), null);
    }

    /**
     * Fills the header for a regular review. The avatar is loaded only for a non-empty URL. The
     * rating bar is made visible again when the score is above 0, which matters after an
     * installation bind. A missing nickname falls back to the cmuty_eva_noname string.
     */
    private void bindUser(CmtyListItemNomalNew item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 1879, new Class[]{CmtyListItemNomalNew.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            Meteor.with(activity).loadImage(item.getImgUrl(), avatarView); // 用户头像
        }
        if (item.getScore() > 0) { // 评论星星
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(item.getScore());
        } else {
            ratingBar.setVisibility(View.GONE);
        }
        userNameView.setText(TextUtils.isEmpty(item.getNickName()) ? activity.getResources()
                .getString(R.string.cmuty_eva_noname) : item.getNickName()); // 用户名
        // Only the first ten characters of the publish time are shown; an empty value gives empty
        // text.
        evaTimeView.setText(TextUtils.isEmpty(item.getPublishTime()) ? "" : item.getPublishTime()
                .substring(0, 10)); // 评价时间
        // The delete helper is optional; when present, it attaches its click handling for this
        // review to delLayout.
        if (evaluateView.getDelReviewHelper() != null) {
            evaluateView.getDelReviewHelper().bindClickListener(item, delLayout);
        }
    }

    /**
     * Sets up the six-line collapse for the main text, keyed by row position in picPositionMap.
     * The first bind at a position measures the text with a one-shot pre-draw listener. Later
     * binds at that position apply the stored state without measuring again. The text is then
     * rebuilt by appending, and the toggle listener is replaced.
     */
    private void bindContent(final CmtyListItemNomalNew item, final int position) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 1881, new Class[]{CmtyListItemNomalNew.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // -1: not measured, 1: fits, 2: collapsed, 3: expanded
        int state = stateCache.getPicPositionMap().get(position, -1);
        if (state == -1) {
            // The pre-draw callback runs after layout, so getLineCount reflects the full text set
            // below. For example, 9 lines clamp to 6, show the toggle in its down form and store
            // 2; 4 lines hide the toggle and store 1.
            contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onPreDraw() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1901, new Class[0], Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // Removed before doing any work so the measurement runs once per bind and does
                    // not repeat on every frame.
                    contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (contentView.getLineCount() > 6) {
                        contentView.setMaxLines(6);
                        contentExpandView.setVisibility(View.VISIBLE);
                        updateExpandButton(contentExpandView, false);
                        stateCache.getPicPositionMap().put(position, 2);
                    } else {
                        contentExpandView.setVisibility(View.GONE);
                        stateCache.getPicPositionMap().put(position, 1);
                    }
                    // Returning true lets this frame draw; the max-lines change lays out again on
                    // the next pass.
                    return true;
                }
            });
            // Unbounded max lines for the measuring pass: a recycled view still clamped to 6 lines
            // would never report more than 6, and the position would wrongly be stored as fitting.
            contentView.setMaxLines(Integer.MAX_VALUE);
        } else {
            // A stored state restores the same look the measurement or a toggle produced; values
            // other than 1, 2 and 3 leave the views as they are.
            switch (state) {
                case 1:
                    contentExpandView.setVisibility(View.GONE);
                    break;
                case 2:
                    contentView.setMaxLines(6);
                    contentExpandView.setVisibility(View.VISIBLE);
                    updateExpandButton(contentExpandView, false);
                    break;
                case 3:
                    contentView.setMaxLines(Integer.MAX_VALUE);
                    contentExpandView.setVisibility(View.VISIBLE);
                    updateExpandButton(contentExpandView, true);
                    break;
            }
        }

        // Cleared first because every branch below builds the text with append.
        contentView.setText("");
        // A best tag equal to the string 500 prefixes the text with an icon. The builder holds the
        // tag text plus a space, and the CenteredImageSpan covers only the tag characters. For a
        // four-character tag, the span spans 0 to 4 and the space at index 4 stays as a gap before
        // the content.
        if (TextUtils.equals("500", item.getBestTag())) {
            final String applicationName = Module.getApplication().getString(R.string
                    .cmuty_eva_cart1_rec_shop_name_tag);
            SpannableStringBuilder builder;
            builder = new SpannableStringBuilder(applicationName + " ");
            CenteredImageSpan span = new CenteredImageSpan(activity, R.drawable
                    .community_eva_icon_besteva1);
            builder.setSpan(span, 0, applicationName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            contentView.append(builder);
            // A non-empty guide-label list replaces the plain content string; the labels are
            // appended instead, followed by getContent if present.
            if (item.getGuideLabelDTOList() != null && item.getGuideLabelDTOList().size() > 0) {
                bindGuideLabels(item);
            } else {
                // Each <br/> becomes a space and the result is trimmed; a null or empty content
                // string appends nothing.
                contentView.append(TextUtils.isEmpty(item.getContentStr()) ? "" : item
                        .getContentStr().replaceAll("<br/>", " ").trim());
            }
        } else {
            if (item.getGuideLabelDTOList() != null && item.getGuideLabelDTOList().size() > 0) {
                bindGuideLabels(item);
            } else {
                contentView.append(TextUtils.isEmpty(item.getContentStr()) ? "" : item.getContentStr().replaceAll("<br/>", " ").trim());
            }
        }

        // Reads the state at click time: 2 expands and stores 3, and 3 collapses and stores 2.
        // State 1 or an unmeasured position ignores the click. position is the value captured when
        // this listener was set.
        contentExpandView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1902, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                int state = stateCache.getPicPositionMap().get(position, -1);
                switch (state) {
                    case 2:
                        contentView.setMaxLines(Integer.MAX_VALUE);
                        updateExpandButton(contentExpandView, true);
                        stateCache.getPicPositionMap().put(position, 3);
                        break;
                    case 3:
                        contentView.setMaxLines(6);
                        updateExpandButton(contentExpandView, false);
                        stateCache.getPicPositionMap().put(position, 2);
                        break;
                    case 1:
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Hides the main picture grid when the bound item has no small image URLs. Otherwise it builds
     * a new ImageGridAdapter in mode 1 for this item on every bind. It reads this.item, which bind
     * assigns before calling here.
     */
    private void bindImages(final CmtyListItemNomalNew item, int position, int type) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(position), new Integer(type)}, this, changeQuickRedirect, false, 1880, new Class[]{CmtyListItemNomalNew.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.item.getImageUrlSmall() == null || this.item.getImageUrlSmall().size() <= 0) {
            picsRecycler.setVisibility(View.GONE);
        } else {
            picsRecycler.setVisibility(View.VISIBLE);
            picAdapter = new ImageGridAdapter(activity, this.item, picsRecycler, 1);
            picAdapter.setClickListener(new ImageGridAdapter.ImageClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onImageClick(View view, String imageUrl, int position) {
                    if (PatchProxy.proxy(new Object[]{view, imageUrl, new Integer(position)}, this, changeQuickRedirect, false, 1900, new Class[]{View.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    EvaluateReviewHolder.this.openImageViewer(item, position, false, view,
                            position);
                    StatisticsTools.setSPMClick("122", "15", "13", null, null);
                }
            });
            picsRecycler.getItemAnimator().setChangeDuration(0); // 调整列表中item更新的动画时间为0
            picsRecycler.setAdapter(picAdapter);
        }
    }

    /**
     * Fetches the like count for a review at most once at a time. The method returns early when a
     * request is marked as made. After starting the task it marks satisfyData as requested and
     * stores it under the review id, so a rebind before the reply does not start a second request.
     * bind always passes a non-null satisfyData.
     */
    private void requestSatisfy(final CmtyListItemNomalNew item, int position, EvaSatisfyDataNew
            satisfyData) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(position), satisfyData}, this, changeQuickRedirect, false, 1891, new Class[]{CmtyListItemNomalNew.class, Integer.TYPE, EvaSatisfyDataNew.class}, Void.TYPE).isSupported) {
            return;
        }
        if (satisfyData != null && satisfyData.getIsrequest()) {
            return;
        }
        UsefulReplyCountTask countTask = new UsefulReplyCountTask();
        // The first argument is the row position; the tag string is passed to the task as is.
        countTask.setup(position, item.getCommodityReviewId(), "apppjjh_yynum");
        countTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 1906, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Replies that arrive while the activity is finishing change nothing, neither the
                // view nor the cache.
                if (activity.isFinishing()) {
                    return;
                }

                if (result != null && result.isSuccess()) {
                    UsefulReplyInfo data = (UsefulReplyInfo) result.getData();
                    if (data == null) {
                        return;
                    }
                    // Identity check: the count is written to the view only if this row still
                    // shows the same review object, so a recycled row never shows another review's
                    // count.
                    if (EvaluateReviewHolder.this.item == item) {
                        zanCountView.setText(String.valueOf(data.usefulCount));
                    }
                    // On success the data is marked ready and not liked by the user; bind then
                    // shows the count straight from the cache on later binds.
                    satisfyData.setSatisfyNum(data.usefulCount);
                    satisfyData.setIsrequest(true);
                    satisfyData.setisDataReady(true);
                    satisfyData.setisUserSatisfy(false);
                    // Stored under the id returned by the server, while the failure branch and the
                    // initial put below use the item's own id.
                    stateCache.getSatisfyDataMap().put(data.commodityReviewId, satisfyData);
                } else {
                    // 失败时允许重新请求
                    satisfyData.setIsrequest(false);
                    stateCache.getSatisfyDataMap().put(item.getCommodityReviewId(), satisfyData);
                }
            }
        });
        // The task runs asynchronously, so the requested flag and the map entry below are set
        // before the callback can see them.
        countTask.execute();
        satisfyData.setIsrequest(true);
        stateCache.getSatisfyDataMap().put(item.getCommodityReviewId(), satisfyData);
    }

    /**
     * Opens the image viewer page for a tapped picture. The bundle holds the image switcher info,
     * a list request built from the search label and the product, and the absolute picture index.
     * Nothing happens until setSearchParam has supplied a label.
     */
    private void openImageViewer(CmtyListItemNomalNew item, int position, boolean isAgain, View
            view, int clickIndex) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(position), new Byte(isAgain ? (byte) 1 : (byte) 0), view, new Integer(clickIndex)}, this, changeQuickRedirect, false, 1883, new Class[]{CmtyListItemNomalNew.class, Integer.TYPE, Boolean.TYPE, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (searchLabel == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("mImageSwitcherInfo", new CmtyImageSwitcherInfo(imageInfos));
        List<CmtyListItemNomalNew> itemList = new ArrayList<>();
        itemList.add(item);
        CmtyListRequestParamNew clrpn;
        if (TextUtils.equals(searchLabel.getSearchParam(), "sunBurn") || TextUtils.equals(searchLabel.getSearchParam(), "picFlag") || TextUtils.equals(searchLabel.getSearchParam(), "smallVideo")) {
            // For the sunBurn, picFlag and smallVideo labels, the page count is labelCnt divided
            // by ten, rounded up. For example, 23 gives 2 plus 1 for the remainder, which is 3
            // pages, and 20 gives 2. Any other label sends page 1 of 1.
            int modLabelCnt = (searchLabel.getLabelCnt() % 10);
            clrpn = new CmtyListRequestParamNew(pageIndex, searchLabel.getLabelCnt() / 10 + (modLabelCnt == 0 ? 0 : 1), evaluateProduct, searchLabel, itemList, evaluateView.isCuUsed());
        } else {
            clrpn = new CmtyListRequestParamNew(1, 1, evaluateProduct, searchLabel, itemList, evaluateView.isCuUsed());
        }
        bundle.putSerializable("mEvaListRequestParam", clrpn);
        // Absolute index across all pictures. A main picture uses picTotalPosition plus the tapped
        // index. A follow-up picture also adds againMinPosition, so total 5, againMin 3 and tap 1
        // give 9, while the same tap on a main picture gives 6.
        bundle.putSerializable("picPosition", isAgain ? item.getPicTotalPosition() + item
                .getAgainMinPosition() + position : item.getPicTotalPosition() + position); // 追评Position
        // Routes to the page with the id 300015 in the given bundle.
        Module.pageRouter(activity, 0, "300015", bundle);
    }

    /**
     * Posts a like for the given review id, which callers pass from getCommodityReviewId. It does
     * nothing until requestSatisfy has stored ready data for that id, so a tap before the count
     * arrives is silently dropped.
     */
    private void likeReview(final String orderItemId) {
        if (PatchProxy.proxy(new Object[]{orderItemId}, this, changeQuickRedirect, false, 1892, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        final EvaSatisfyDataNew satisfyData = (EvaSatisfyDataNew) stateCache.getSatisfyDataMap()
                .get(orderItemId);
        if (satisfyData == null) {
            return;
        }
        if (!satisfyData.getisDataReady()) {
            return;
        }
        AddUsefulTask task = new AddUsefulTask();
        // The middle argument is passed to the task as 0 and the tag string as is.
        task.setup(orderItemId, 0, "apppjjh_dz");
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 1907, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (result != null && result.isSuccess()) {
                    Drawable drawable = ContextCompat.getDrawable(activity, R.drawable
                            .commodity_goods_zan_light);
                    zanCountView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    // Shows the fetched count plus one and marks the user as liking it. bind
                    // applies the same plus one on later binds, so the server count in the cache
                    // is never changed.
                    zanCountView.setText(String.valueOf(satisfyData.getSatisfyNum() + 1));
                    satisfyData.setisUserSatisfy(true);
                    stateCache.getSatisfyDataMap().put(orderItemId, satisfyData);
                } else {
                    ToastUtils.showToast(result.getErrorMessage());
                }
            }
        });
        task.execute();
    }

    /**
     * Appends each guide label as "name：content " and gives the label name and full-width colon a
     * grey color. Labels are separated by newlines with none after the last. With labels A and B
     * and content c, the text becomes "A：x \nB：y \nc".
     */
    private void bindGuideLabels(CmtyListItemNomalNew item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 1882, new Class[]{CmtyListItemNomalNew.class}, Void.TYPE).isSupported) {
            return;
        }
        int labelSize = item.getGuideLabelDTOList().size();
        for (int i = 0; i < labelSize; i++) {
            String labelName = ((CmtyGuideLabelContent) item.getGuideLabelDTOList().get(i)).getLabelName() + "：";
            String content = ((CmtyGuideLabelContent) item.getGuideLabelDTOList().get(i)).getContent();
            SpannableString ss = new SpannableString(labelName + content + " ");
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#999999"));
            // SPAN_INCLUSIVE_EXCLUSIVE over 0 to the name length colors only the name and its
            // colon, not the content.
            ss.setSpan(span, 0, labelName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // SubSpan covers just the single trailing space added after each label's content.
            ss.setSpan(new SubSpan(), ss.length() - 1, ss.length(), Spannable
                    .SPAN_INCLUSIVE_EXCLUSIVE);
            contentView.append(ss);
            if (i != labelSize - 1) {
                contentView.append("\n");
            }
        }
        // This uses getContent, not the getContentStr used in bindContent, and adds it on its own
        // line only when it is non-empty.
        if (!TextUtils.isEmpty(item.getContent())) {
            contentView.append("\n");
            contentView.append(item.getContent());
        }
    }

    /**
     * The follow-up section appears only when both its text and its time are non-empty. Setting
     * visibility here in both branches restores the section after an installation bind has hidden
     * it.
     */
    private void bindAgain(CmtyListItemNomalNew item, int position) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 1887, new Class[]{CmtyListItemNomalNew.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(item.getAgainReviewContent()) || TextUtils.isEmpty(item.getAgainReviewTime())) {
            addLayout.setVisibility(View.GONE);
        } else {
            addLayout.setVisibility(View.VISIBLE);
            bindAgainContent(item, position);
            bindAgainImages(item, position);
        }
    }

    /**
     * Always makes the spec row visible, which undoes the hiding done by bindInstall on a recycled
     * row. A missing name gives empty text rather than hiding the row.
     */
    private void bindGoodsInfo(CmtyListItemNomalNew item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 1886, new Class[]{CmtyListItemNomalNew.class}, Void.TYPE).isSupported) {
            return;
        }
        guaranteeLayout.setVisibility(View.VISIBLE);
        guaranteeText.setText(TextUtils.isEmpty(item.getColor_version_supplier_Name()) ? "" :
                item.getColor_version_supplier_Name());
    }

    /**
     * Same six-line measure, restore and toggle scheme as bindContent, but for the follow-up text,
     * with state kept in itemPositionMap. The time is inserted into the cmuty_eva_mao format
     * string.
     */
    private void bindAgainContent(CmtyListItemNomalNew item, final int position) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 1888, new Class[]{CmtyListItemNomalNew.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        addTimeView.setText(activity.getString(R.string.cmuty_eva_mao, item.getAgainReviewTime()));

        int state = stateCache.getItemPositionMap().get(position, -1);
        if (state == -1) {
            // First bind at this position: the one-shot listener counts the laid-out lines and
            // stores 2 if there are more than six, else 1.
            addContentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver
                    .OnPreDrawListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onPreDraw() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1903, new Class[0], Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    addContentView.getViewTreeObserver().removeOnPreDrawListener(this);

                    if (addContentView.getLineCount() > 6) {
                        addContentView.setMaxLines(6);
                        addContentExpandView.setVisibility(View.VISIBLE);
                        updateExpandButton(addContentExpandView, false);
                        stateCache.getItemPositionMap().put(position, 2);
                    } else {
                        addContentExpandView.setVisibility(View.GONE);
                        stateCache.getItemPositionMap().put(position, 1);
                    }
                    return true;
                }
            });
            // Unbounded max lines so a view reused from a collapsed row reports its full line
            // count during measurement.
            addContentView.setMaxLines(Integer.MAX_VALUE);
        } else {
            switch (state) {
                case 1:
                    addContentExpandView.setVisibility(View.GONE);
                    break;
                case 2:
                    addContentView.setMaxLines(6);
                    addContentExpandView.setVisibility(View.VISIBLE);
                    updateExpandButton(addContentExpandView, false);
                    break;
                case 3:
                    addContentView.setMaxLines(Integer.MAX_VALUE);
                    addContentExpandView.setVisibility(View.VISIBLE);
                    updateExpandButton(addContentExpandView, true);
                    break;
            }
        }

        // replace treats <br/> literally and turns each one into a space; the result is then
        // trimmed.
        addContentView.setText(TextUtils.isEmpty(item.getAgainReviewContent()) ? "" : item
                .getAgainReviewContent().replace("<br/>"," ").trim());

        // Toggles between 2 and 3 using the state read at click time; state 1 and unmeasured
        // positions ignore the click.
        addContentExpandView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1904, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                int state = stateCache.getItemPositionMap().get(position, -1);
                switch (state) {
                    case 2:
                        addContentView.setMaxLines(Integer.MAX_VALUE);
                        updateExpandButton(addContentExpandView, true);
                        stateCache.getItemPositionMap().put(position, 3);
                        break;
                    case 3:
                        addContentView.setMaxLines(6);
                        updateExpandButton(addContentExpandView, false);
                        stateCache.getItemPositionMap().put(position, 2);
                        break;
                    case 1:
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Shows the shop reply only when both the reply text and the reply user name are non-empty.
     * The title template is reply_title3 when the review has no nickname and reply_title4
     * otherwise. The reply user name fills {0} and the parent nickname fills {1}.
     */
    private void bindReply(CmtyListItemNomalNew item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 1890, new Class[]{CmtyListItemNomalNew.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(item.getReplyListText()) || TextUtils.isEmpty(item
                .getReplyListUserName())) {
            shopResponseLayout.setVisibility(View.GONE);
        } else {
            String rateTitle = TextUtils.isEmpty(item.getNickName()) ? activity
                    .getResources().getString(R.string
                            .cmuty_eva_act_myebuy_evaluate_reply_title3) : activity
                    .getResources().getString(R.string
                            .cmuty_eva_act_myebuy_evaluate_reply_title4);
            // MessageFormat treats single quotes in the template as quoting, so a literal
            // apostrophe there has to be doubled.
            String title = MessageFormat.format(rateTitle, item
                    .getReplyListUserName(), item.getParentNickname());
            shopNameView.setText(title);
            // <br/> is removed outright here, while the review texts turn it into a space.
            String replyText = item.getReplyListText().replaceAll("<br/>", "");
            shopResponseView.setText(replyText);
            shopResponseLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the follow-up picture grid with a mode 2 adapter when there are follow-up small
     * images, and hides it otherwise. Taps pass isAgain true, so the viewer index adds
     * againMinPosition.
     */
    private void bindAgainImages(final CmtyListItemNomalNew item, int position) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 1889, new Class[]{CmtyListItemNomalNew.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (item.getAgainUrlSmall() != null && !item.getAgainUrlSmall().isEmpty()) {
            addPicsRecycler.setVisibility(View.VISIBLE);
            ImageGridAdapter adapter = new ImageGridAdapter(activity, item, addPicsRecycler, 2);
            adapter.setClickListener(new ImageGridAdapter.ImageClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onImageClick(View view, String imageUrl, int position) {
                    if (PatchProxy.proxy(new Object[]{view, imageUrl, new Integer(position)}, this, changeQuickRedirect, false, 1905, new Class[]{View.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    EvaluateReviewHolder.this.openImageViewer(item, position, true, view, position);
                    StatisticsTools.setSPMClick("122", "15", "13", null, null);
                }
            });
            addPicsRecycler.setAdapter(adapter);
        } else {
            addPicsRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Renders an installation review in the same row. It first hides the picture grid, the
     * follow-up, the spec and the reply sections, then fills the header from the installation
     * info. The regular bind methods make those sections visible again when the row is reused.
     */
    private void bindInstall(CmtyListItemNomalNew item, final int position) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 1893, new Class[]{CmtyListItemNomalNew.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        picsRecycler.setVisibility(View.GONE);
        addLayout.setVisibility(View.GONE);
        guaranteeLayout.setVisibility(View.GONE);
        shopResponseLayout.setVisibility(View.GONE);

        if (item.getEvaInstallListItemInfo() == null) {
            return;
        }
        EvaInstallListItemInfoNew install = item.getEvaInstallListItemInfo();
        if (!TextUtils.isEmpty(install.getImgUrl())) {
            Meteor.with(activity).loadImage(install.getImgUrl(), avatarView); // 用户头像
        }
        // A quality star above 0 sets the rating; zero or less hides the bar.
        if (install.getQualityStar() > 0) { // 评论星星
            ratingBar.setRating(install.getQualityStar());
        } else {
            ratingBar.setVisibility(View.GONE);
        }
        userNameView.setText(TextUtils.isEmpty(install.getNickName()) ? activity.getResources()
                .getString(R.string.cmuty_eva_noname) : install.getNickName()); // 用户名
        // As for regular reviews, only the first ten characters of the creation time are shown.
        evaTimeView.setText(TextUtils.isEmpty(install.getCreateTime()) ? "" : install
                .getCreateTime().substring(0, 10)); // 评价时间
        bindInstallContent(item, position);
    }

    /**
     * Measures and toggles the installation text exactly as bindContent does, sharing
     * picPositionMap. The state stored for a position is therefore used by whichever kind of
     * review is later bound at that position.
     */
    private void bindInstallContent(CmtyListItemNomalNew item, final int position) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 1894, new Class[]{CmtyListItemNomalNew.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (item.getEvaInstallListItemInfo() == null) {
            return;
        }
        final EvaInstallListItemInfoNew install = item.getEvaInstallListItemInfo();
        int state = stateCache.getPicPositionMap().get(position, -1);
        if (state == -1) {
            // First bind at this position: the one-shot pre-draw pass stores 2 for more than six
            // lines, else 1.
            contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver
                    .OnPreDrawListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onPreDraw() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1898, new Class[0], Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    contentView.getViewTreeObserver().removeOnPreDrawListener(this);

                    if (contentView.getLineCount() > 6) {
                        contentView.setMaxLines(6);
                        contentExpandView.setVisibility(View.VISIBLE);
                        updateExpandButton(contentExpandView, false);
                        stateCache.getPicPositionMap().put(position, 2);
                    } else {
                        contentExpandView.setVisibility(View.GONE);
                        stateCache.getPicPositionMap().put(position, 1);
                    }
                    return true;
                }
            });
            contentView.setMaxLines(Integer.MAX_VALUE);
        } else {
            switch (state) {
                case 1:
                    contentExpandView.setVisibility(View.GONE);
                    break;
                case 2:
                    contentView.setMaxLines(6);
                    contentExpandView.setVisibility(View.VISIBLE);
                    updateExpandButton(contentExpandView, false);
                    break;
                case 3:
                    contentView.setMaxLines(Integer.MAX_VALUE);
                    contentExpandView.setVisibility(View.VISIBLE);
                    updateExpandButton(contentExpandView, true);
                    break;
            }
        }
        // Every <br/> in the installation text becomes a space, and empty text stays empty.
        contentView.setText(TextUtils.isEmpty(install.getInstallContent()) ? "" : install
                .getInstallContent().replace("<br/>"," ").trim());
        // The listener replaces the one set by any earlier bind of this row and toggles between 2
        // and 3.
        contentExpandView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1899, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                int state = stateCache.getPicPositionMap().get(position, -1);
                switch (state) {
                    case 2:
                        contentView.setMaxLines(Integer.MAX_VALUE);
                        updateExpandButton(contentExpandView, true);
                        stateCache.getPicPositionMap().put(position, 3);
                        break;
                    case 3:
                        contentView.setMaxLines(6);
                        updateExpandButton(contentExpandView, false);
                        stateCache.getPicPositionMap().put(position, 2);
                        break;
                    case 1:
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Entry point called for each row. stateCache and item are assigned first because the helpers
     * read both. bindImages reads this.item rather than its argument. An item with installation
     * info takes the installation path; all others bind every section in turn and then the like
     * counter.
     */
    public void bind(EvaluateAdapter adapter, CmtyListItemNomalNew item, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, item, new Integer(position)}, this, changeQuickRedirect, false, 1895, new Class[]{EvaluateAdapter.class, CmtyListItemNomalNew.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        stateCache = adapter;
        this.item = item;
        if (item.getEvaInstallListItemInfo() != null) {
            bindInstall(item, position);
        } else {
            bindUser(this.item);
            bindContent(this.item, position);
            bindImages(this.item, position, item.getVideoPlayType());

            bindAgain(this.item, position);
            bindGoodsInfo(this.item);
            bindReply(this.item);

            EvaSatisfyDataNew satisfyData = (EvaSatisfyDataNew) adapter.getSatisfyDataMap().get(this.item
                    .getCommodityReviewId());

            // When a count is cached, the icon and number come from the cache. A user like shows
            // the lit icon and the count plus one, so a cached count of 12 shows 13. Otherwise the
            // normal icon and 12 are shown.
            if (satisfyData != null && satisfyData.getisDataReady()) { // 已获取到数量，直接刷新
                Drawable drawable;
                if (satisfyData.getisUserSatisfy()) {
                    drawable = ContextCompat.getDrawable(activity, R.drawable
                            .commodity_goods_zan_light);
                    zanCountView.setText(String.valueOf(satisfyData.getSatisfyNum() + 1));
                } else {
                    drawable = ContextCompat.getDrawable(activity, R.drawable
                            .commodity_goods_zan_normal);
                    zanCountView.setText(String.valueOf(satisfyData.getSatisfyNum()));
                }
                zanCountView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                // No usable data yet: a fresh object is created if needed, the normal icon is set,
                // and requestSatisfy stores the object in the map and fetches the count.
                if (satisfyData == null) {
                    satisfyData = new EvaSatisfyDataNew();
                }
                Drawable drawable;
                drawable = ContextCompat.getDrawable(activity, R.drawable
                        .commodity_goods_zan_normal);
                zanCountView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                requestSatisfy(this.item, position, satisfyData);
            }

        }

        this.item.isLastItem();
    }

    public void setCallback(ReviewMarker callback) {
    }

    /**
     * Stores the label and page read by openImageViewer; call it before any image tap, or taps do
     * nothing.
     */
    public void setSearchParam(CmtyJuhelabelNew searchParam, int page) {
        this.searchLabel = searchParam;
        this.pageIndex = page;
    }

    /**
     * The product is passed to the image viewer's list request.
     */
    public void setProduct(EvaluateProductNew product) {
        this.evaluateProduct = product;
    }

    /**
     * The list is kept by reference and wrapped only when an image is tapped.
     */
    public void setImageInfos(ArrayList<EvaEachImageInfoNew> imageInfos) {
        this.imageInfos = imageInfos;
    }

    /**
     * Inner grid decoration that adds spacing only below each item, with no gap at the sides or
     * top.
     */
    public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int spacing;

        public SpaceItemDecoration2(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
                .State state) {
            // The other sides of outRect are left unchanged, so the cells in a row touch
            // horizontally.
            outRect.bottom = spacing;
        }
    }
}

/*
 * Binds one review card in the review list: a cover image, text, avatar, nickname, featured badge
 * and a like counter, and sends cover taps to the large-image page and taps on the like area to a
 * like request. bindData fills the views and looks up the review's like state in the adapter's
 * satisfy-data map, keyed by review id; if that state is missing or not ready it starts a count
 * request whose reply updates the map and, when the holder still shows the same item, the counter.
 * setLabel, setProduct and setImageInfos supply what the image page needs, and a cover tap does
 * nothing until a label is set. Liking only works once the count has arrived, because likeComment
 * needs a ready map entry.
 */
package com.mivaro.mobile.evaluate.holder;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.communitygoods.adapter.EvaluateAdapter;
import com.mivaro.mobile.evaluate.util.ToastUtils;
import com.mivaro.mobile.components.view.HomeRoundImageView;
import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.evaluate.callback.ReviewMarker;
import com.mivaro.mobile.ebuy.evaluate.layout.DimenUtil;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyImageSwitcherInfo;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyJuhelabelNew;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyListItemNomalNew;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyListRequestParamNew;
import com.mivaro.mobile.ebuy.evaluate.model.EvaEachImageInfoNew;
import com.mivaro.mobile.ebuy.evaluate.model.EvaSatisfyDataNew;
import com.mivaro.mobile.ebuy.evaluate.model.EvaluateProductNew;
import com.mivaro.mobile.ebuy.evaluate.model.UsefulReplyInfo;
import com.mivaro.mobile.ebuy.evaluate.review.AddUsefulTask;
import com.mivaro.mobile.ebuy.evaluate.review.UsefulReplyCountTask;
import com.mivaro.mobile.ebuy.evaluate.view.CmutyEvaluateView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.util.DateUtil2;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价晒单列表Item view holder 用于展示item 及操作
 */
public class CommodityEvaHolder extends BaseViewHolder {
    /**
     * Checked at the top of each method through PatchProxy.proxy; when the call reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CmutyEvaluateView evaluateView;
    public CardView itemCard;
    public ImageView topRoundImage;
    private TextView descText;
    private HomeRoundImageView photoImage;
    private TextView nickText;
    private TextView zanText;
    private View zanView;
    private ImageView jingHuaImage;
    /**
     * Small image URLs of the bound item: the first-review list if it is non-empty, else the
     * follow-up list, else an empty list. openImageDetail refuses to open when this is empty.
     */
    private ArrayList<String> imageUrls;
    private EvaluateProductNew product;
    private CmtyJuhelabelNew label;
    /**
     * Page number from setLabel, forwarded as the current page when the label searches pictures or
     * videos.
     */
    private int page;
    private ArrayList<EvaEachImageInfoNew> imageInfos;
    /**
     * The item currently bound; callbacks compare against it to detect that the holder has since
     * been rebound to another review.
     */
    private CmtyListItemNomalNew item;
    /**
     * Adapter whose satisfy-data map holds like state per review id, kept outside the holder so it
     * survives view recycling.
     */
    private EvaluateAdapter dataHolder;
    private SuningBaseActivity activity;

    public CommodityEvaHolder(View itemView, SuningBaseActivity activity, CmutyEvaluateView view) {
        super(itemView);
        this.activity = activity;
        this.evaluateView = view;
        initViews(itemView);
    }

    private void initViews(View itemView) {
        if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 1916,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        itemCard = (CardView) itemView.findViewById(R.id.commodity_img_item);
        topRoundImage = (ImageView) itemView.findViewById(R.id.commodity_img_top_roundimg);
        descText = (TextView) itemView.findViewById(R.id.commodity_img_desc_txt);
        photoImage = (HomeRoundImageView) itemView.findViewById(R.id.commodity_img_photo);
        nickText = (TextView) itemView.findViewById(R.id.commodity_img_nick);
        zanText = (TextView) itemView.findViewById(R.id.commodity_img_zan);
        zanView = itemView.findViewById(R.id.v_zan);
        jingHuaImage = (ImageView) itemView.findViewById(R.id.commodity_jx_jinghua);
        photoImage.setRoundRadius(30);
    }

    /**
     * 请求评价有用数量信息
     *
     * @param position 当前位置
     */
    private void requestSatisfy(CmtyListItemNomalNew item, final int position, final EvaSatisfyDataNew satisfyData) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(position), satisfyData}, this, changeQuickRedirect, false, 1917,
                new Class[]{CmtyListItemNomalNew.class, Integer.TYPE, EvaSatisfyDataNew.class}, Void.TYPE).isSupported) {
            return;
        }
        // An entry already flagged as requested means a request is in flight or the count has
        // arrived, so no second call is made. bindData always passes a non-null entry.
        if (satisfyData != null && satisfyData.getIsrequest()) {
            return;
        }
        UsefulReplyCountTask mRequestSatisfy = new UsefulReplyCountTask();
        mRequestSatisfy.setup(position, item.getCommodityReviewId(), "apppjjh_yynum");// 设置参数
        mRequestSatisfy.setOnResultListener(new SuningNetTask.OnResultListener() {

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 1924,
                        new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Replies that arrive after the activity starts finishing are dropped, so no views
                // of a closing screen are touched.
                if (activity.isFinishing()) {
                    return;
                }
                UsefulReplyInfo replyResult;
                if (result != null && result.isSuccess()) {
                    replyResult = (UsefulReplyInfo) result.getData();
                    if (replyResult == null) {
                        return;
                    }
                    // The holder may have been recycled for another review while the request ran;
                    // the counter is written only if it still shows the review this request was
                    // for, while the map is updated either way.
                    if (CommodityEvaHolder.this.item == item) {
                        zanText.setText(String.valueOf(replyResult.usefulCount));
                    }
                    // The fetched count is stored with isUserSatisfy reset to false; bindData adds
                    // one to the shown number only when that flag is true, so the stored count
                    // never includes the viewer's own like.
                    satisfyData.setSatisfyNum(replyResult.usefulCount);
                    satisfyData.setIsrequest(true);
                    satisfyData.setisDataReady(true);
                    satisfyData.setisUserSatisfy(false);
                    dataHolder.getSatisfyDataMap().put(replyResult.commodityReviewId, satisfyData);
                } else {
                    // On failure the requested flag is cleared, so the next bindData for this
                    // review retries; isDataReady stays false, which keeps likeComment from
                    // sending.
                    satisfyData.setIsrequest(false);
                    dataHolder.getSatisfyDataMap().put(item.getCommodityReviewId(), satisfyData);
                }
            }
        });
        mRequestSatisfy.startRequest();
        // The entry is flagged and stored right after the request starts, so a rebind before the
        // reply arrives sees it as requested and does not start a duplicate.
        satisfyData.setIsrequest(true);
        dataHolder.getSatisfyDataMap().put(item.getCommodityReviewId(), satisfyData);
    }

    /**
     * 跳转大图页面
     *
     * @param isAgain        是否追评
     * @param clickImageView 点击的imageview
     * @param imageIndex     点击的第几张图
     */
    private void openImageDetail(CmtyListItemNomalNew item, int position, boolean isAgain, View clickImageView, int imageIndex) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(position), new Byte(isAgain ? (byte) 1 : (byte) 0), clickImageView, new Integer(imageIndex)}, this, changeQuickRedirect,
                false, 1919, new Class[]{CmtyListItemNomalNew.class, Integer.TYPE, Boolean.TYPE, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Requires setLabel to have been called and the bound item to have at least one image;
        // otherwise the tap does nothing.
        if (label == null) {
            return;
        }
        if (imageUrls == null || imageUrls.size() <= 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("mImageSwitcherInfo", new CmtyImageSwitcherInfo(imageInfos));
        // Only the bound item is passed as the list data for the large-image page.
        List<CmtyListItemNomalNew> datas = new ArrayList<CmtyListItemNomalNew>();
        datas.add(item);
        CmtyListRequestParamNew mEvaListRequest;
        // For these three label search params the request carries the current page and a total
        // page count derived from the label count; for any other label it is fixed to page 1 of 1.
        if ("sunBurn".equals(label.getSearchParam()) || "picFlag".equals(label.getSearchParam())
                || "smallVideo".equals(label.getSearchParam())) {
            int pageSize = 10;
            // Ceiling division by the page size of 10: a label count of 25 gives 25 / 10 + 1 = 3
            // pages, a count of 30 gives exactly 3, and 0 gives 0.
            int pageCount = label.getLabelCnt() % pageSize == 0 ? label.getLabelCnt() / pageSize : label.getLabelCnt() / pageSize + 1;
            mEvaListRequest = new CmtyListRequestParamNew(page, pageCount, product, label, datas, evaluateView.isCuUsed());
        } else {
            mEvaListRequest = new CmtyListRequestParamNew(1, 1, product, label, datas, evaluateView.isCuUsed());
        }
        bundle.putSerializable("mEvaListRequestParam", mEvaListRequest);
        // picPosition is the offset within the item's pictures plus the item's total picture
        // offset; follow-up pictures are shifted further by getAgainMinPosition. Example: position
        // 0 with picTotalPosition 12 gives 12, or 12 plus againMinPosition for a follow-up
        // picture.
        if (isAgain) {
            bundle.putSerializable("picPosition", position + item.getPicTotalPosition() + item.getAgainMinPosition());
        } else {
            bundle.putSerializable("picPosition", position + item.getPicTotalPosition());
        }
        Module.pageRouter(activity, 0, "300015", bundle);
    }

    /**
     * 对评价点赞
     */
    private void likeComment(String commodityReviewId) {
        if (PatchProxy.proxy(new Object[]{commodityReviewId}, this, changeQuickRedirect, false, 1918,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Likes are sent only once the count fetched by requestSatisfy is ready; with no entry or
        // an unready one the tap is silently ignored.
        final EvaSatisfyDataNew satisfyData = (EvaSatisfyDataNew) dataHolder.getSatisfyDataMap().get(commodityReviewId);
        if (satisfyData == null) {
            return;
        }
        if (!satisfyData.getisDataReady()) {
            return;
        }
        AddUsefulTask request = new AddUsefulTask();
        request.setup(commodityReviewId, 0, "apppjjh_dz");
        request.setOnResultListener(new SuningNetTask.OnResultListener() {

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 1925,
                        new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (result != null && result.isSuccess()) {
                    // On success the counter shows the stored count plus one and isUserSatisfy is
                    // set, while satisfyNum itself stays unchanged; a later bindData therefore
                    // shows the same value. Example: stored 7 shows 8 now and after rebinding.
                    Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.commodity_goods_zan_light);
                    zanText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    zanText.setText(String.valueOf(satisfyData.getSatisfyNum() + 1));
                    satisfyData.setisUserSatisfy(true);
                    dataHolder.getSatisfyDataMap().put(commodityReviewId, satisfyData);
                } else {
                    ToastUtils.showToast(result.getErrorMessage());
                }
            }
        });
        request.execute();
    }

    public void bindData(EvaluateAdapter dataHolder, CmtyListItemNomalNew item, int position) {
        if (PatchProxy.proxy(new Object[]{dataHolder, item, new Integer(position)}, this, changeQuickRedirect, false, 1920,
                new Class[]{EvaluateAdapter.class, CmtyListItemNomalNew.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both references are replaced on every bind, so click listeners and pending callbacks
        // read whichever item is bound when they run.
        this.dataHolder = dataHolder;
        this.item = item;
        //展示顶部图片
        imageUrls = new ArrayList<String>();
        if (this.item.getImageUrlSmall() != null && this.item.getImageUrlSmall().size() > 0) {
            imageUrls = this.item.getImageUrlSmall();
        } else if (this.item.getAgainUrlSmall() != null && this.item.getAgainUrlSmall().size() > 0) {
            imageUrls = this.item.getAgainUrlSmall();
        }
        // Falls back to the default background when there are no URLs or the first one is empty.
        if (imageUrls != null && imageUrls.size() > 0 && !TextUtils.isEmpty(imageUrls.get(0))) {
            Meteor.with(activity).loadImage(imageUrls.get(0), topRoundImage);
        } else {
            topRoundImage.setImageResource(R.drawable.eva_default_backgroud);
        }
        //内容
        if (!TextUtils.isEmpty(this.item.getContentStr())) {
            descText.setText(this.item.getContentStr());
        } else {
            descText.setText("");
        }
        if (!TextUtils.isEmpty(this.item.getImgUrl())) {
            Meteor.with(activity).loadImage(this.item.getImgUrl(), photoImage);
        }

        if (!TextUtils.isEmpty(this.item.getNickName())) {
            nickText.setText(this.item.getNickName());
        } else {
            nickText.setText("");
        }
        //精华
        if ("500".equals(this.item.getBestTag())) {
            jingHuaImage.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) jingHuaImage.getLayoutParams();
            if (item.getCurrentRodam() > 5) {
                params.topMargin = DimenUtil.dpToPx(activity, 226);
            } else {
                params.topMargin = DimenUtil.dpToPx(activity, 100);
            }
            jingHuaImage.setLayoutParams(params);
        } else {
            jingHuaImage.setVisibility(View.GONE);
        }
        // Ready state is shown from the cache without a request: the light icon and the count plus
        // one when the viewer has liked, else the normal icon and the plain count.
        EvaSatisfyDataNew satisfyData = (EvaSatisfyDataNew) dataHolder.getSatisfyDataMap().get(this.item.getCommodityReviewId());
        if (satisfyData != null && satisfyData.getisDataReady()) {
            Drawable drawable;
            if (satisfyData.getisUserSatisfy()) {
                drawable = ContextCompat.getDrawable(activity, R.drawable.commodity_goods_zan_light);
                zanText.setText(String.valueOf((satisfyData.getSatisfyNum() + 1)));
            } else {
                drawable = ContextCompat.getDrawable(activity, R.drawable.commodity_goods_zan_normal);
                zanText.setText(String.valueOf(satisfyData.getSatisfyNum()));
            }
            zanText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            // Missing or unready state shows the normal icon and asks for the count; a new entry
            // is created when the map has none, and requestSatisfy skips the call if the entry is
            // already flagged as requested.
            if (satisfyData == null) {
                satisfyData = new EvaSatisfyDataNew();
            }
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.commodity_goods_zan_normal);
            zanText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            requestSatisfy(this.item, position, satisfyData);// 请求评价有用数量信息
        }
        topRoundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1921,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setSPMClick("122", "15", "13", null, null);
                // Cover taps always open at offset 0 of the first-review pictures, never the
                // follow-up ones.
                openImageDetail(CommodityEvaHolder.this.item, 0, false, view, 0);
            }
        });

        zanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1922,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reads the holder's item at tap time, so a tap after rebinding likes the newly
                // bound review.
                if (CommodityEvaHolder.this.item == null || TextUtils.isEmpty(CommodityEvaHolder.this.item.getCommodityReviewId())) {
                    return;
                }
                StatisticsTools.setSPMClick("122", "15", "12", null, null);
                if (!activity.isLogin()) {
                    // When not logged in, the like is sent from the login callback for the item
                    // bound at that moment, once the user is signed in (result 1). This path skips
                    // the frequent-click check.
                    activity.gotoLogin(new LoginListener() {
                        @Override
                        public void onLoginResult(int result) {
                            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1923,
                                    new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (result == 1) {
                                likeComment(CommodityEvaHolder.this.item.getCommodityReviewId());
                            }
                        }
                    });
                } else {
                    // Logged-in taps are dropped while DateUtil2 reports a frequent click.
                    if (DateUtil2.isFrequentClick() == false) { // 防止快速连续点击
                        likeComment(CommodityEvaHolder.this.item.getCommodityReviewId());
                    }

                }
            }
        });
    }

    public void setSelectionChanged(ReviewMarker itemSelection) {
    }

    /**
     * Label and page feed the request built by openImageDetail; until this is called cover taps
     * open nothing.
     */
    public void setLabel(CmtyJuhelabelNew label, int page) {
        this.label = label;
        this.page = page;
    }

    public void setProduct(EvaluateProductNew product) {
        this.product = product;
    }

    public void setImageInfos(ArrayList<EvaEachImageInfoNew> imageInfos) {
        this.imageInfos = imageInfos;
    }
}

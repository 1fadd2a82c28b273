/*
 * Renders a left-side robot chat message whose content is a template decoded from JSON.
 * bindMessage decodes the content into templateEntity, then runs a fixed series of bind steps,
 * each showing or filling one area of the layout: text, logistics progress, invoice, a horizontal
 * coupon/product/activity list, an action list, appraisal, filter tags and buttons. Clicks in
 * those areas come back into this view and are forwarded to the presenter as links, or sent as
 * messages of type 15 for coupon receipts and 16 for filter choices. Claiming a coupon changes its
 * status inside templateEntity, re-serialises the template and stores it on the message and in the
 * local database, so templateEntity is state shared between binding and the click callbacks.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot.presale;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.service.helper.MsgJsonParser;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.ListUtil2;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.view.CustomerRecyclerView;
import com.mivaro.mobile.yunxin.ui.view.message.AvatarMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.marketing.ProductCouponHolder;
import com.mivaro.mobile.yunxin.ui.view.message.marketing.TemplateGoodsAdapter;
import com.mivaro.mobile.yunxin.ui.view.message.marketing.TemplateGoodsWithCouponAdapter;
import com.mivaro.mobile.yunxin.ui.view.message.robot.RobotInvoiceView;
import com.mivaro.mobile.yunxin.ui.view.message.robot.appraise.NewRobotAppraiseView;
import com.mivaro.mobile.yunxin.ui.view.template.CouponView;
import com.mivaro.mobile.yunxin.ui.view.template.LogisticsProgressView;
import com.mivaro.mobile.yunxin.ui.view.textview.CustomTagView;
import com.mivaro.mobile.yunxin.ui.view.textview.EmojiTextView;
import com.mivaro.mobile.yunxin.ui.view.textview.HorizontalTagView;

import java.util.ArrayList;
import java.util.List;

public class PreSaleRobotMsgView extends AvatarMessageView {

    public EmojiTextView contentTv;
    private LinearLayout leftLayout;
    private RobotInvoiceView invoiceView;
    private RecyclerView couponsRecycler;
    private CustomerRecyclerView activityRecycler;
    private NewRobotAppraiseView appraiseView;
    private HorizontalTagView horizontalTagView;
    private CustomTagView tagView;
    private LinearLayout tagLayout;
    private View cutLine;
    private LogisticsProgressView logisticsProgressView;

    /**
     * Last decoded template for the bound message; read later by updateCouponStatus and
     * handleEvent, so it must be assigned before any callback can fire.
     */
    private Template2MsgEntity templateEntity;

    public PreSaleRobotMsgView(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_robot_pre_sale_msg;
    }

    @Override
    public int[] getMenuItems() {
        // An empty array, so this message type offers no menu item ids.
        return new int[0];
    }

    @Override
    public void initViews() {
        super.initViews();
        contentTv = findViewById(R.id.robot_item_chat_content_tv);

        invoiceView = findViewById(R.id.invoice_view);
        couponsRecycler = findViewById(R.id.coupons_RV);
        activityRecycler = findViewById(R.id.activity_RV);

        tagView = findViewById(R.id.tag);
        tagLayout = findViewById(R.id.tag_layout);

        horizontalTagView = findViewById(R.id.horizontal_tag_view);
        leftLayout = findViewById(R.id.robot_item_msg_left_ll);

        logisticsProgressView = findViewById(R.id.logistics_progress_view);
        appraiseView = findViewById(R.id.appraise_view);
        cutLine = findViewById(R.id.cut_line);

    }

    @Override
    public boolean isLeftSide() {
        return true;
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity message, ConversationEntity conversation, List<MsgEntity> all, int position) {
        super.bindMessage(activity, message, conversation, all, position);
        // Binding is skipped entirely when the message is null or position is not a valid index
        // into all; the views then keep whatever state they had.
        if (isLeftSide() && message != null && MessageUtils.isIndexValid(all, position)) {
            Template2MsgEntity contentEntity = MsgJsonParser.decodeTemplate(message.getMsgContent());
            // Assigned even when decoding fails, so a null here makes later coupon-status updates
            // do nothing and events go to the presenter with a null template.
            templateEntity = contentEntity;
            if (contentEntity == null) {
                return;
            }
            // Order matters: bindLogisticsView sets cutLine first and bindInvoiceView may override
            // it for template "2011"; bindRecyclerContent resets contentTv and header visibility
            // that bindTextMessage does not touch.
            bindTextMessage(contentEntity);
            bindLogisticsView(contentEntity);
            bindInvoiceView(contentEntity);
            bindRecyclerContent(contentEntity);
            bindActionList(contentEntity);
            bindAppraiseView(contentEntity);
            bindFilterTags(contentEntity);
            bindButtons(contentEntity);
        }
    }

    private void bindLogisticsView(Template2MsgEntity contentEntity) {
        // The logistics block and its divider are shown only when the dialog has at least one
        // event record; an empty or missing list hides both.
        if (contentEntity == null || contentEntity.getDialog() == null
                || contentEntity.getDialog().getEventRecords() == null
                || contentEntity.getDialog().getEventRecords().size() == 0) {
            ViewUtils2.setViewsVisibility(View.GONE, logisticsProgressView, cutLine);
        } else {
            ViewUtils2.setViewsVisibility(View.VISIBLE, logisticsProgressView, cutLine);
            logisticsProgressView.setData(contentEntity);
            logisticsProgressView.hideMore();
            // Title chosen by template code: "2005" and "2010" get the logistics-detail title, any
            // other code (including "2002") keeps the current-progress title.
            String title = "当前进度:";
            if ("2005".equals(contentEntity.getTemplateCode()) || "2010".equals(contentEntity.getTemplateCode())) {
                title = "物流详情:";
            } else if ("2002".equals(contentEntity.getTemplateCode())) {
                title = "当前进度:";
            }
            logisticsProgressView.setTextTitle(title);
        }
    }

    private void bindInvoiceView(Template2MsgEntity contentEntity) {
        // For any other template code, invoiceView is hidden and cutLine is left exactly as the
        // earlier steps set it.
        if ("2011".equals(contentEntity.getTemplateCode())) {
            if (contentEntity.getDialog() == null || contentEntity.getDialog().getInvoiceObj() == null) {
                ViewUtils2.setViewsVisibility(View.GONE, invoiceView, cutLine);
            } else {
                ViewUtils2.setViewsVisibility(View.VISIBLE, invoiceView, cutLine);
                invoiceView.setData(contentEntity.getDialog().getInvoiceObj());
            }
        } else {
            ViewUtils2.setViewVisibility(invoiceView, View.GONE);
        }
    }

    private void bindTextMessage(Template2MsgEntity contentEntity) {
        SuningLog.i("RobotFirstAskMsgView", "fun#handleRobotTemplateTwoMessage");
        // Hidden up front so a template with no dialog leaves the text bubble hidden; content
        // takes priority over hint, and the hint is used only when content is empty.
        ViewUtils2.setViewVisibility(leftLayout, View.GONE);
        Template2MsgEntity.Dialog dialog = contentEntity.getDialog();
        if (dialog != null) {
            if (!MessageUtils.isTemplate2StrObjListEmpty(dialog.getContent())) {
                ViewUtils2.setViewVisibility(leftLayout, View.VISIBLE);
                setTextContent(dialog.getContent());
            } else if (!MessageUtils.isTemplate2StrObjListEmpty(dialog.getHint())) {
                ViewUtils2.setViewVisibility(leftLayout, View.VISIBLE);
                setTextContent(dialog.getHint());
            } else {
                ViewUtils2.setViewVisibility(leftLayout, View.GONE);
            }
        }
    }


    /**
     * Fills the single horizontal couponsRecycler with one of four lists, checked in this order:
     * paired product+coupon cards (template "1025" only), coupons, products, activities; the first
     * non-empty one wins and the rest are ignored.
     */
    private void bindRecyclerContent(Template2MsgEntity contentEntity) {
        Template2MsgEntity.Dialog dialog = contentEntity.getDialog();
        // Resets to the default state first, so every early return below leaves the recycler
        // hidden, the text and header shown, and the left padding at 12dp.
        ViewUtils2.setViewVisibility(couponsRecycler, View.GONE);
        ViewUtils2.setViewVisibility(contentTv, View.VISIBLE);
        ViewUtils2.setViewVisibility(header, View.VISIBLE);
        couponsRecycler.setPadding(DimenUtils2.dip2px(context, 12), DimenUtils2.dip2px(context, 10), 0,0);
        if (dialog == null) {
            return;
        }
        // Template "1025" hides the text and header and tries to pair coupons with products by
        // index.
        if ("1025".equals(contentEntity.getTemplateCode())) {
            ViewUtils2.setViewVisibility(contentTv, View.GONE);
            ViewUtils2.setViewVisibility(header, View.GONE);
            List<Template2MsgEntity.CouponObj> couponList = dialog.getCouponList();
            List<Template2MsgEntity.ProductObj> productList = dialog.getProductList();
            // Pairing needs both lists non-empty and of equal size; for example 2 coupons and 3
            // products fail this test and fall through to the plain coupon branch below, still
            // with text and header hidden.
            if (couponList != null && !couponList.isEmpty() && productList != null && !productList.isEmpty()
            && couponList.size() == productList.size()) {
                List<ProductCouponHolder> productCouponHolders = new ArrayList<>();
                int couponSize = couponList.size();
                for (int i = 0; i < couponSize; i++) {
                    Template2MsgEntity.ProductObj productObj = productList.get(i);
                    Template2MsgEntity.CouponObj couponObj = couponList.get(i);
                    // Pairs with a null side are dropped rather than stopping the loop, so 3 pairs
                    // with a null product at index 1 give 2 holders and the adapter shows 2 cards.
                    if (productObj != null && couponObj != null) {
                        ProductCouponHolder productCouponHolder = new ProductCouponHolder();
                        productCouponHolder.setCouponObj(couponObj);
                        productCouponHolder.setProductObj(productObj);
                        productCouponHolders.add(productCouponHolder);
                    }
                }
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                ViewUtils2.setViewVisibility(couponsRecycler, View.VISIBLE);
                couponsRecycler.setLayoutManager(manager);
                TemplateGoodsWithCouponAdapter goodsAdapter = new TemplateGoodsWithCouponAdapter(context, productCouponHolders, activity);
                couponsRecycler.setAdapter(goodsAdapter);
                goodsAdapter.setOnClickListener(new TemplateGoodsWithCouponAdapter.OnGoodsClickListener() {
                    @Override
                    public void onGoodsClick(Template2MsgEntity.ProductObj model) {
                        openProductLink(model);
                    }

                    @Override
                    public void onCouponClick(CouponView couponView, Template2MsgEntity.CouponObj model, int position) {
                        receiveCoupon(couponView, model, goodsAdapter, position);
                    }
                });
                // Returning here keeps the coupon-only and product-only branches from replacing
                // this adapter.
                return;
            }
        } else if ("1026".equals(contentEntity.getTemplateCode())) {
            ViewUtils2.setViewVisibility(contentTv, View.GONE);
            ViewUtils2.setViewVisibility(header, View.GONE);
        }
        List<Template2MsgEntity.CouponObj> couponList = dialog.getCouponList();
        if (couponList != null && !couponList.isEmpty()) {
            //coupon tags
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ViewUtils2.setViewVisibility(couponsRecycler, View.VISIBLE);
            couponsRecycler.setLayoutManager(manager);
            RobotPreSaleCouponsAdapter couponAdapter = new RobotPreSaleCouponsAdapter(context, couponList, this, activity);
            couponAdapter.setOnClickListener(new RobotPreSaleCouponsAdapter.CouponClickListener() {
                @Override
                public void onCouponClick(CouponView couponView, Template2MsgEntity.CouponObj model, int position) {
                    receiveCoupon(couponView, model, couponAdapter, position);
                }
            });
            couponsRecycler.setAdapter(couponAdapter);
            // Coupon chips get a 60dp left inset instead of the default 12dp set at the top of
            // this method.
            couponsRecycler.setPadding(DimenUtils2.dip2px(context, 60), DimenUtils2.dip2px(context, 10), 0,0);
            return;
        }
        // Reached only when there are no coupons, so a dialog with both coupons and products shows
        // only the coupons.
        List<Template2MsgEntity.ProductObj> productList = dialog.getProductList();
        if (productList != null && !productList.isEmpty()) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ViewUtils2.setViewVisibility(couponsRecycler, View.VISIBLE);
            couponsRecycler.setLayoutManager(manager);
            // Appraise clicks on a product card are sent as filter messages, the same path used by
            // the filter tags.
            couponsRecycler.setAdapter(new TemplateGoodsAdapter(context, productList, activity, new TemplateGoodsAdapter.OnAppraiseClickListener() {
                @Override
                public void onAppraiseClick(Template2MsgEntity.FilterObj model) {
                    sendFilterMessage(model);
                }
            }));
            return;
        }

        // Last choice; when this list is also empty the recycler stays hidden from the reset at
        // the top.
        List<Template2MsgEntity.ActivityObj> activityList = dialog.getActivityList();
        if (activityList != null && !activityList.isEmpty()) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ViewUtils2.setViewVisibility(couponsRecycler, View.VISIBLE);
            couponsRecycler.setLayoutManager(manager);
            RobotPreSaleHotActivityAdapter adapter = new RobotPreSaleHotActivityAdapter(context, activityList, activity);
            couponsRecycler.setAdapter(adapter);
            adapter.setItemClickListener(new RobotPreSaleHotActivityAdapter.HotActivityClickListener() {
                @Override
                public void onEventClick(Template2MsgEntity.EventObj event, String text) {
                    handleEvent(event, text);
                }
            });
        }
    }

    /**
     * Only events of type "url" open a goods detail page in the host activity; a product without
     * an event, or with another event type, does nothing on click.
     */
    private void openProductLink(Template2MsgEntity.ProductObj model) {
        if (model.getEvent() == null) {
            return;
        }
        if ("url".equals(model.getEvent().getType())) {
            ActivityJumpUtils.openGoodsDetail(activity.hostActivity, model.getEvent().getUrl());
        }
    }


    /**
     * Delegates the claim request to the clicked CouponView; when the result arrives, the coupon's
     * stored status is updated, the adapter row at pos is redrawn, a toast is shown and a receipt
     * is sent back into the conversation.
     */
    private void receiveCoupon(CouponView couponView, Template2MsgEntity.CouponObj couponObj, final RecyclerView.Adapter adapter, final int pos) {
        couponView.onCouponClick(couponObj, activity, new CouponView.CouponActionListener() {
            @Override
            public void onCouponReceived(GetEbuyCouponResult result) {
                final String resultCode = result.getResultCode();
                // Result "0" marks the coupon with status "1" and "4" or "4003" with status "2";
                // any other code only shows the server message and leaves the status unchanged.
                if ("0".equals(resultCode)) {
                    updateCouponStatus("1", couponObj);
                    // The row is refreshed after the status change so the adapter redraws it from
                    // the updated coupon object.
                    adapter.notifyItemChanged(pos);
                    activity.displayToast("领取成功,请前往\"我的优惠券\"查看");
                    SuningLog.d("RobotFirstAskMsgView", "易购领券成功-> ");
                } else if ("4".equals(resultCode) || "4003".equals(resultCode)) {
                    updateCouponStatus("2", couponObj);
                    adapter.notifyItemChanged(pos);
                    activity.displayToast("好遗憾，券被抢光了！");
                    SuningLog.d("RobotFirstAskMsgView", "易购领券失败-> " + result.getResultMsg());
                    SuningLog.d("RobotFirstAskMsgView", "易购领券失败手机号-> " + result.getMobileNum());
                } else {
                    activity.displayToast(result.getResultMsg());
                }
                // Sent for every result code, including failures, so the conversation always
                // receives a receipt.
                sendCouponResult(resultCode, result.getResultMsg(), couponObj);
            }
        });
    }

    /**
     * 领券后返回会话结果
     * @param resultCode 结果码
     * @param resultDesc 结果描述
     * @param couponObj 优惠券对象
     */
    private void sendCouponResult(String resultCode, String resultDesc, Template2MsgEntity.CouponObj couponObj) {
        // Only result code "0" counts as success in the receipt.
        boolean success = "0".equals(resultCode);
        String couponRulesId = "";
        String campnParticipId = "";
        if (couponObj != null) {
            // The receipt's two ids are filled from the coupon's rules name and name as they
            // stand; both stay empty strings when couponObj is null.
            couponRulesId = couponObj.getCouponRulesName();
            campnParticipId = couponObj.getCouponName();
        }
        String couponReceipt = MsgJsonParser.buildCouponReceipt(success, resultCode, resultDesc, couponRulesId, campnParticipId);
        // Without a presenter the receipt is built but not sent.
        if (presenter != null) {
            presenter.sendFileMessage(15, couponReceipt, null, null);
        }
    }

    /**
     * 更新本地数据库的优惠券状态
     * @param couponStatus 领取状态
     * @param couponObj 优惠券对象
     */
    private void updateCouponStatus(String couponStatus, Template2MsgEntity.CouponObj couponObj) {
        // Needs a bound message and a decoded template; otherwise even the in-memory status change
        // is skipped.
        if (message != null && couponObj != null && templateEntity != null) {
            couponObj.setCouponStatus(couponStatus);
            String newContent = "";
            try {
                // The whole template is re-serialised, so the stored message content carries the
                // new coupon status and later rebinds from this content show it.
                newContent = new Gson().toJson(templateEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            message.setMsgContent(newContent);
            // The database row is found by message id; the empty third argument is passed as is.
            ConversationDao.updateMessageContent(context, newContent, "", message.getMsgId());
        }
    }

    /**
     * Both action, button and activity clicks end here; the presenter receives the current
     * templateEntity together with the event and its label text.
     */
    private void handleEvent(Template2MsgEntity.EventObj event, String text) {
        if (event != null && presenter != null) {
            presenter.openLink(templateEntity, event, text);
        }
    }

    /**
     * Shown whenever the dialog exists, even if it has no actions; the adapter is given the whole
     * template and builds its rows from it.
     */
    private void bindActionList(Template2MsgEntity contentEntity) {
        if (contentEntity.getDialog() != null) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            activityRecycler.setLayoutManager(manager);
            ViewUtils2.setViewVisibility(activityRecycler, View.VISIBLE);
            RobotPreSaleActionAdapter adapter = new RobotPreSaleActionAdapter(context, contentEntity);
            adapter.setActionListener(new RobotPreSaleActionAdapter.ActionClickListener() {
                @Override
                public void onActionClick(Template2MsgEntity.ActionObj actionObj) {
                    // The presenter check is repeated in handleEvent, so a missing presenter makes
                    // the click a no-op.
                    if (actionObj != null && presenter != null) {
                        handleEvent(actionObj.getEvent(), actionObj.getText());
                    }
                }
            });
            activityRecycler.setAdapter(adapter);
        } else {
            ViewUtils2.setViewVisibility(activityRecycler, View.GONE);
        }
    }

    private void bindAppraiseView(Template2MsgEntity contentEntity) {
        // Only the no-dialog case forces the appraisal view hidden; otherwise its visibility is
        // left to whatever setData does with the bean, which may be null.
        if (contentEntity != null && contentEntity.getDialog() != null) {
            appraiseView.setData(contentEntity.getDialog().getAppraiseBean());
        } else {
            ViewUtils2.setViewVisibility(appraiseView, View.GONE);
        }
    }

    private void bindFilterTags(Template2MsgEntity contentEntity) {
        // With no dialog the tag view keeps its previous filters and listener.
        if (contentEntity.getDialog() != null) {
            horizontalTagView.setFilters(buildFilterList(contentEntity.getDialog()), false);
            horizontalTagView.setClickCallBackListener(new HorizontalTagView.FilterClickListener() {
                @Override
                public void onFilterClick(Template2MsgEntity.FilterObj filterObj) {
                    sendFilterMessage(filterObj);
                }
            });
        }
    }

    /**
     * Modifies the passed filter in place before serialising: flag "1" clears the value, flag "2"
     * clears the name, and any other flag keeps both. A serialisation error yields an empty
     * string.
     */
    private String filterToJson(Template2MsgEntity.FilterObj filterObj) {
        String json = "";
        if ("1".equals(filterObj.getFilterFlag())) {
            filterObj.setFilterValue("");
        } else if ("2".equals(filterObj.getFilterFlag())) {
            filterObj.setFilterName("");
        }
        try {
            json = new Gson().toJson(filterObj, Template2MsgEntity.FilterObj.class);
        } catch (Exception e) {

        }
        return json;
    }

    @Override
    public int getDefaultHeaderRes() {
        return R.drawable.ic_conversation_robot;
    }

    /**
     * 设置消息内容
     */
    public void setTextContent(List<Template2MsgEntity.StrObj> msg) {
        if (contentTv != null && !ListUtil2.isListEmpty(msg)) {
            contentTv.setStrObjList(msg, presenter);
        } else {
            SuningLog.e("RobotFirstAskMsgView", "fun#handlerNewRobotTextContent: params is empty");
        }
    }

    /**
     * 按钮
     */
    private void bindButtons(Template2MsgEntity model) {
        // Templates "2003" and "23002" always show no buttons; for other templates with no dialog
        // the tag view is left untouched.
        if ("2003".equals(model.getTemplateCode()) || "23002".equals(model.getTemplateCode())) {
            tagView.clear();
        } else {
            if (model.getDialog() != null) {
                List<Template2MsgEntity.BtnObj> btnList = model.getDialog().getBtnList();
                // Two or more buttons are centred horizontally as well as vertically; zero or one
                // button, or a null list, is only centred vertically.
                if (!ListUtil2.isListEmpty(btnList) && btnList.size() > 1) {
                    tagLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                } else {
                    tagLayout.setGravity(Gravity.CENTER_VERTICAL);
                }
                // Cleared before adding, so rebinding does not append a second set of buttons.
                tagView.clear();
                tagView.addBtnObjTags(btnList);
                tagView.setOnItemClickListener(new CustomTagView.ItemClickListener() {
                    @Override
                    public void onItemClick(Template2MsgEntity.BtnObj data) {
                        handleEvent(data.getEvent(), data.getText());
                    }
                });
            }
        }
    }

    /**
     * Explicit filters come first, then one filter per hot word; for example 2 filters and 3 hot
     * words give a list of 5 entries.
     */
    private List<Template2MsgEntity.FilterObj> buildFilterList(Template2MsgEntity.Dialog dialog) {
        List<Template2MsgEntity.FilterObj> list = new ArrayList<>();
        Template2MsgEntity.FilterBean filterBean = dialog.getFilterBean();
        if (filterBean != null && filterBean.getFilterList() != null) {
            list.addAll(filterBean.getFilterList());
        }
        if (dialog.getHotWordList() != null) {
            for (Template2MsgEntity.BtnObj model : dialog.getHotWordList()) {
                Template2MsgEntity.FilterObj filterObj = new Template2MsgEntity.FilterObj();
                // A hot word's text is used as both the displayed text and the keyword, and its
                // event is carried over unchanged.
                filterObj.setText(model.getText());
                filterObj.setKeyWord(model.getText());
                filterObj.setEvent(model.getEvent());
                list.add(filterObj);
            }
        }
        return list;
    }

    private void sendFilterMessage(Template2MsgEntity.FilterObj model) {
        if (model != null) {
            // Type 16 carries the filter as JSON built by filterToJson, which may first clear the
            // filter's name or value.
            presenter.sendFileMessage(16, filterToJson(model), null, null);
        }
    }

}

/*
 * A LinearLayout that shows a cash bonus panel: a title, a countdown, a horizontal list of packets
 * and a vertical list of rule lines. setData fills every part and starts the countdown; when the
 * countdown ends, the packet adapter is switched off, which dims and disables every packet.
 * Tapping a packet's share button calls requestShare, which runs ShareTokenTask. Result code
 * "1017" opens an agreement dialog whose agree button runs verifyRedPkg, and a successful save
 * there calls requestShare again. Result "0000" with complete share fields opens the share sheet.
 * Every network callback first checks, through isContextGone, that the hosting Activity is still
 * alive before it touches the UI.
 */
package com.mivaro.mobile.ebuy.transaction.order.view.cart4;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.callback.CommonCallback;
import com.mivaro.mobile.ebuy.transaction.common.callback.OnRecyclerItemListener;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.base.view.CollapsibleViewHolder;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.task.speed.SaveRedAgreementTask;
import com.mivaro.mobile.ebuy.transaction.order.task.speed.ShareTokenTask;
import com.mivaro.mobile.ebuy.transaction.order.util.StringUtils;
import com.mivaro.mobile.ebuy.transaction.order.model.cart4.DescriptionModel;
import com.mivaro.mobile.ebuy.transaction.order.model.cart4.RedPkgModel;
import com.mivaro.mobile.ebuy.transaction.order.model.cart4.RuleModel;
import com.mivaro.mobile.ebuy.transaction.order.model.cart4.ShareTokenModel;
import com.mivaro.mobile.ebuy.transaction.order.model.response.ShareTokenResult;
import com.mivaro.mobile.ebuy.transaction.order.model.response.SpeedRedPkgResult;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * All four views are looked up in initView, which every constructor calls, so they are set once
 * construction finishes.
 */
public class CashBonusView extends LinearLayout {

    TextView titleView;
    CountDownView countDownView;
    RecyclerView redPkgList;
    RecyclerView ruleList;

    /**
     * The last result accepted by setData; both rule dialogs read its ruleList later, on click or
     * on a network reply.
     */
    private SpeedRedPkgResult speedResult;
    private String sourceTag;

    public CashBonusView(Context context) {
        super(context);
        initView();
    }

    public CashBonusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CashBonusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with this view as the root attaches the layout's children directly to this
     * LinearLayout, which is why the findViewById calls right after it succeed.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ts_order_cart4_view_cash_bonus, this);

        titleView = (TextView) findViewById(R.id.tv_cash_bonus_title);
        countDownView = (CountDownView) findViewById(R.id.cdv_cash_bonus_time);

        //初始化红包列表
        redPkgList = (RecyclerView) findViewById(R.id.rv_cash_bonus_pkg);
        LinearLayoutManager pkgLayoutManager = new LinearLayoutManager(getContext());
        pkgLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        redPkgList.setLayoutManager(pkgLayoutManager);
        redPkgList.setNestedScrollingEnabled(false);

        // Every packet gets 15dp on its left, and the last one also gets 15dp on its right, so the
        // row ends with the same gap it starts with. Example with three items: positions 0 and 1
        // get left=15dp, and position 2 gets left and right = 15dp.
        final int itemSpacing = DimenUtils.dip2px(getContext(), 15);
        redPkgList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int adapterPosition = parent.getChildAdapterPosition(view);
                if (adapterPosition == parent.getAdapter().getItemCount() - 1) {
                    outRect.right = outRect.left = itemSpacing;
                } else {
                    outRect.left = itemSpacing;
                }
            }
        });

        //初始化规则列表
        ruleList = (RecyclerView) findViewById(R.id.rv_cash_bonus_rule);
        LinearLayoutManager ruleLayoutManager = new LinearLayoutManager(getContext());
        ruleLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ruleList.setNestedScrollingEnabled(false);
        ruleList.setLayoutManager(ruleLayoutManager);

        // Only rows after the first get 5dp above them, so the list has no gap at its top edge.
        final int dip5 = DimenUtils.dip2px(getContext(), 5);
        ruleList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int adapterPosition = parent.getChildAdapterPosition(view);
                if (adapterPosition > 0) {
                    outRect.top = dip5;
                }
            }
        });
    }

    /**
     * 设置数据
     *
     * @param speedResult 红包数据
     */
    public void setData(String tag, SpeedRedPkgResult speedResult) {
        if (speedResult == null || ListUtil.isEmpty(speedResult.redPackageList)) {
            setVisibility(GONE);
            return;
        }

        //设置红包信息
        sourceTag = tag;
        this.speedResult = speedResult;
        setVisibility(VISIBLE);
        titleView.setText(speedResult.title);

        // expireTime is parsed to a long by TSCommonUtil and handed to CountDownView; when the
        // countdown reports completion, onCountDownEnd disables the packets.
        countDownView.startCountDown(TSCommonUtil.parserLong(speedResult.expireTime), new CommonCallback() {
            @Override
            public void onCallbackResult(Object first, Object second) {
                onCountDownEnd();
            }
        });

        if (ListUtil.isNotEmpty(speedResult.redPackageList)) {
            redPkgList.setVisibility(VISIBLE);
            setRedPkgUI(speedResult.redPackageList);
        } else {
            redPkgList.setVisibility(GONE);
        }

        if (ListUtil.isNotEmpty(speedResult.descriptionList)) {
            ruleList.setVisibility(VISIBLE);
            setCashRuleUI(speedResult.descriptionList);
        } else {
            ruleList.setVisibility(GONE);
        }
    }

    /**
     * Flips the packet adapter's shared enabled flag to false and rebinds it, so every packet is
     * drawn at half alpha with its share button disabled. The instanceof check is also false when
     * no adapter has been set yet.
     */
    private void onCountDownEnd() {
        if (redPkgList != null && redPkgList.getAdapter() instanceof RedPkgAdapter) {
            ((RedPkgAdapter) redPkgList.getAdapter()).setItemShown(false);
        }
    }

    /**
     * The adapter reports a (type, position) pair for each click. Type "2" forwards to the row's
     * url, type "1" opens a dialog with the joined rule text, and any other type does nothing.
     * Position is checked against the same rules list the adapter copied, so the indexes match.
     */
    private void setCashRuleUI(final List<DescriptionModel> rules) {
        RuleAdapter adapter = new RuleAdapter();
        adapter.setItems(rules);
        adapter.setItemCallback(new CommonCallback<String, Integer>() {
            @Override
            public void onCallbackResult(String type, Integer position) {
                onRuleClick(type, position);
            }

            private void onRuleClick(String type, Integer position) {
                if (position < 0 || position >= rules.size()) {
                    return;
                }

                DescriptionModel model = rules.get(position);
                if (model == null) {
                    return;
                }

                if ("2".equals(type)) {
                    BaseModule.homeBtnForward(getContext(), model.url);
                } else if ("1".equals(type)) {
                    // The first button's text and listener are passed as null; only the
                    // acknowledgement button's text is given, also with no listener.
                    OrderActionHelper.showTwoButtonDialog((SuningBaseActivity) getContext(),
                            TSCommonUtil.getString(R.string.ts_order_rule_title_str),
                            buildRuleText(speedResult.ruleList),
                            null, null,
                            TSCommonUtil.getString(R.string.ts_order_i_got_it), null);
                }
            }
        });

        ruleList.setAdapter(adapter);
    }

    /**
     * The click listener looks up the position in pkgs, the list the adapter copied its items
     * from, so row positions and list indexes match.
     */
    private void setRedPkgUI(final List<RedPkgModel> pkgs) {
        RedPkgAdapter adapter = new RedPkgAdapter();
        adapter.setItems(pkgs);
        adapter.setItemListener(new OnRecyclerItemListener() {
            @Override
            public void onItemClick(View v, int position) {
                RedPkgModel pkgModel = pkgs.get(position);
                requestShare(pkgModel);
            }
        });
        redPkgList.setAdapter(adapter);
    }

    /**
     * Returns at once unless the context is a SuningBaseActivity, because the reply handler casts
     * the context to that type for toasts and dialogs. The task is sent this packet's token and
     * order id.
     */
    private void requestShare(final RedPkgModel model) {
        if (!(getContext() instanceof SuningBaseActivity)) {
            return;
        }

        ShareTokenTask shareTask = new ShareTokenTask("com.mivaro.mobile.ebuy.transaction.pay.ui.Cart4SpeedActivity", getContext());
        shareTask.setTokenAndOrder(model.token, model.omsOrderId);
        shareTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // The reply can arrive after the Activity has finished; returning here keeps
                // toasts and dialogs off a dead window.
                if (isContextGone()) {
                    return;
                }

                // For a failed request, the result data is cast to String and shown as the toast
                // text.
                if (!result.isSuccess()) {
                    ((SuningBaseActivity) getContext()).displayToast((String) result.getData());
                    return;
                }

                ShareTokenResult response = (ShareTokenResult) result.getData();
                // For "1017", a dialog shows the joined rules. Cancel only logs a click, while
                // agree logs a click and calls verifyRedPkg, which on success calls requestShare
                // again for the same packet. Exposure events for both buttons are logged after the
                // dialog is requested.
                if ("1017".equals(response.resultCode)) {//需要授权
                    OrderActionHelper.showTwoButtonDialog(
                            (SuningBaseActivity) getContext(),
                            TSCommonUtil.getString(R.string.ts_order_rule_title_str),
                            buildRuleText(speedResult.ruleList),
                            TSCommonUtil.getString(R.string.pub_cancel),
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TSSnpmUtils.execute("comclick", new TSSnpmUtils.Builder("aqCVYrAaAA", "0v1sui1", "3"));
                                }
                            },
                            TSCommonUtil.getString(R.string.ts_order_agree_str),
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TSSnpmUtils.execute("comclick", new TSSnpmUtils.Builder("aqCVYrAaAA", "0v1sui1", "2"));
                                    verifyRedPkg(model);
                                }
                            });

                    TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("aqCVYrAaAA", "0v1sui1", "2"));
                    TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("aqCVYrAaAA", "0v1sui1", "3"));
                } else if ("0000".equals(response.resultCode) && response.result != null) {
                    ShareTokenModel shareModel = response.result;
                    if (!StringUtils.isEmpty(shareModel.enterLink)
                            && !StringUtils.isEmpty(shareModel.enterPic)
                            && !StringUtils.isEmpty(shareModel.activityCode)) {

                        // The query is appended to enterLink as given. Example: link L, token t1,
                        // order 9 and code c give "L?token=t1&orderId=9&activityCode=c", and the
                        // same URL is passed twice to toShare.
                        String toShareUrl = shareModel.enterLink + "?token=" + model.token + "&orderId=" + model.omsOrderId + "&activityCode=" + shareModel.activityCode;
                        SuningBaseIntent intent = new SuningBaseIntent(getContext());
                        intent.toShare(shareModel.enterTitle, shareModel.enterContent, toShareUrl, shareModel.enterPic, "1", -1,
                                null, null, null, null, "YOUR_MINI_PROGRAM_ID", toShareUrl, true);
                    } else {
                        BaseModule.homeBtnForward(getContext(), "http://m.shop.example/?adTypeCode=500001");
                    }
                } else {
                    if (getContext() instanceof SuningBaseActivity) {
                        ((SuningBaseActivity) getContext()).displayToast(response.msg);
                    }
                }
            }
        });
        shareTask.execute();
    }

    /**
     * Saves the user's agreement. On success it retries requestShare for the same packet; on
     * failure it toasts the error text. Like requestShare, it runs only inside a
     * SuningBaseActivity.
     */
    private void verifyRedPkg(final RedPkgModel pkgModel) {
        if (!(getContext() instanceof SuningBaseActivity)) {
            return;
        }

        SaveRedAgreementTask speedRequest = new SaveRedAgreementTask("com.mivaro.mobile.ebuy.transaction.pay.ui.Cart4SpeedActivity", getContext());
        speedRequest.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (isContextGone()) {
                    return;
                }

                if (result.isSuccess()) {
                    requestShare(pkgModel);
                } else {
                    ((SuningBaseActivity) getContext()).displayToast((String) result.getData());
                }
            }
        });
        speedRequest.execute();
    }

    /**
     * Joins the rule texts with a blank line between entries and none after the last. Example:
     * "A", "B", "C" give "A\n\nB\n\nC". A null or empty list gives "".
     */
    private String buildRuleText(List<RuleModel> ruleList) {
        if (ListUtil.isEmpty(ruleList)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ruleList.size(); i++) {
            sb.append(ruleList.get(i).rule);
            if (i < ruleList.size() - 1) {
                sb.append("\n\n");
            }
        }
        return sb.toString();
    }

    /**
     * Returns true when the context is not an Activity at all, for example a wrapper, or when
     * OrderActionHelper reports the Activity is no longer alive.
     */
    private boolean isContextGone() {
        return !(getContext() instanceof Activity)
                || !OrderActionHelper.isActivityAlive((Activity) getContext());
    }

    /**
     * Keeps its own copy of the packets. The enabled flag applies to every row at once and is read
     * on each bind.
     */
    public class RedPkgAdapter extends RecyclerView.Adapter {
        private List<RedPkgModel> items = new ArrayList<>();
        private OnRecyclerItemListener itemListener;
        private boolean enabled = true;

        RedPkgAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((RedPkgHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Clears the list and then copies the new one; a null or empty list leaves the adapter
         * empty. It does not notify observers, so callers set items before attaching the adapter,
         * as setRedPkgUI does.
         */
        public void setItems(List<RedPkgModel> items) {
            this.items.clear();
            if (ListUtil.isNotEmpty(items)) {
                this.items.addAll(items);
            }
        }

        /**
         * This sets the shared enabled flag, not visibility. notifyDataSetChanged rebinds every
         * row so the flag takes effect on screen.
         */
        public void setItemShown(boolean enabled) {
            this.enabled = enabled;
            notifyDataSetChanged();
        }

        public void setItemListener(OnRecyclerItemListener itemListener) {
            this.itemListener = itemListener;
        }

        public RedPkgHolder createHolder(ViewGroup parent, int viewType) {
            return new RedPkgHolder(LayoutInflater.from(getContext()).inflate(R.layout.ts_order_item_cash_bonus, parent, false));
        }

        /**
         * A null model collapses the row. Otherwise setItemShown(true) must run, because holders
         * are recycled and may arrive collapsed. A disabled row is drawn at 0.5 alpha with its
         * share button disabled. The click logs an event and then passes the position captured at
         * bind time to the listener.
         */
        public void bindHolder(RedPkgHolder holder, final int position) {
            RedPkgModel model = items.get(position);
            if (model == null) {
                holder.setItemShown(false);
                return;
            }

            holder.setItemShown(true);
            holder.itemView.setEnabled(enabled);
            holder.itemView.setAlpha(enabled ? 1f : 0.5f);
            holder.titleView.setText(model.text);
            holder.amountView.setText(model.amount);
            holder.shareView.setEnabled(enabled);
            holder.shareView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TSSnpmUtils.execute("comclick", new TSSnpmUtils.Builder("aqCVYrAaAA", "0v1sui1", "1"));
                    if (itemListener != null) {
                        itemListener.onItemClick(v, position);
                    }
                }
            });

            //上报曝光事件
            if (!model.isExposure) {
                TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("aqCVYrAaAA", "0v1sui1", "1"));
                model.isExposure = true;
            }
        }

        /**
         * The views are looked up inside the item layout, so the title id resolves within the row
         * and not to the panel's title.
         */
        public class RedPkgHolder extends CollapsibleViewHolder {
            TextView titleView;
            TextView amountView;
            TextView shareView;

            public RedPkgHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.tv_cash_bonus_title);
                amountView = (TextView) itemView.findViewById(R.id.tv_cash_bonus_amount);
                shareView = (TextView) itemView.findViewById(R.id.tv_cash_bonus_share);
            }
        }
    }

    /**
     * Mirrors RedPkgAdapter for the description rows but has no enabled flag; clicks go out
     * through a CommonCallback that carries the row's type and position.
     */
    public class RuleAdapter extends RecyclerView.Adapter {
        private List<DescriptionModel> items = new ArrayList<>();
        private CommonCallback<String, Integer> itemCallback;

        RuleAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((RuleHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItems(List<DescriptionModel> items) {
            this.items.clear();
            if (ListUtil.isNotEmpty(items)) {
                this.items.addAll(items);
            }
        }

        public void setItemCallback(CommonCallback<String, Integer> itemCallback) {
            this.itemCallback = itemCallback;
        }

        public RuleHolder createHolder(ViewGroup parent, int viewType) {
            return new RuleHolder(LayoutInflater.from(getContext()).inflate(R.layout.ts_order_item_cash_rule, parent, false));
        }

        /**
         * A null model or empty text collapses the row. Without highlight text, the row shows
         * plain text and its click listener is cleared, because a recycled holder may still carry
         * one from a clickable row.
         */
        public void bindHolder(RuleHolder holder, final int position) {
            final DescriptionModel model = items.get(position);
            if (model == null || !StringUtils.isNotEmpty(model.text)) {
                holder.setItemShown(false);
                return;
            }

            holder.setItemShown(true);
            if (!StringUtils.isNotEmpty(model.highLight)) {
                holder.textView.setText(model.text);
                holder.textView.setOnClickListener(null);
                return;
            }

            // The text and the highlight are joined, and only the highlight part is colored.
            // Example: "Rules " (6 chars) plus "details" (7 chars) gives a span from 6 to 13.
            SpannableString ss = new SpannableString(model.text + model.highLight);
            int start = model.text.length();
            int end = ss.length();

            // Type "1" and every other type differ only in highlight color and logged event code.
            // Both report (type, position) to itemCallback. Unlike packets, an exposure is logged
            // on every bind.
            if ("1".equals(model.type)) {//点击弹出规则说明
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_ts_order_327AEE)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.textView.setText(ss);
                holder.textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TSSnpmUtils.execute("comclick", new TSSnpmUtils.Builder("aqCVYrAaAA", "0v1sui1", "4"));
                        if (itemCallback != null) {
                            itemCallback.onCallbackResult(model.type, position);
                        }
                    }
                });
                TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("aqCVYrAaAA", "0v1sui1", "4"));
            } else {
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.ts_order_color_f03426)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.textView.setText(ss);
                holder.textView.setText(ss);
                holder.textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TSSnpmUtils.execute("comclick", new TSSnpmUtils.Builder("aqCVYrAaAA", "0v1sui1", "5"));
                        if (itemCallback != null) {
                            itemCallback.onCallbackResult(model.type, position);
                        }
                    }
                });
                TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("aqCVYrAaAA", "0v1sui1", "5"));
            }
        }

        /**
         * The item layout's root is itself the TextView, so itemView is cast directly.
         */
        public class RuleHolder extends CollapsibleViewHolder {
            TextView textView;

            public RuleHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView;
            }
        }
    }
}

/*
 * Shows the lease details of a phone lease order from a LeasePhoneModel. It can show an
 * installment line, a status line with an optional next repayment time, one link button and a row
 * of clickable agreement names. The constructors only inflate the layout and find the views, and
 * bind fills them; bind can run again on the same view, because each branch sets visibility both
 * ways. The first button becomes the link only when it has type "1" and a name and URL. The other
 * buttons go to setTextClick, which joins their names into one text with a span per name. Each
 * link and span reports its daName click, then opens the button's URL through
 * BaseModule.homeBtnForward.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.LeasePhoneModel;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

/**
 * 我要租手机订单列表租机信息
 *
 */
public class LeasePhoneView extends LinearLayout {

    // 分期、分期金额
    private TextView descText;
    // 租机信息
    private TextView statusText;
    // 链接
    private TextView linkText;
    // 维保协议链接、租机协议
    private TextView agreementText;
    // 跳转链接布局
    private RelativeLayout linkLayout;

    public LeasePhoneView(Context context) {
        super(context);
        initView();
    }

    public LeasePhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LeasePhoneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ts_order_view_lease_phone, this);

        descText = (TextView) findViewById(R.id.text_desc);
        statusText = (TextView) findViewById(R.id.text_status);
        linkText = (TextView) findViewById(R.id.text_link);
        linkLayout = (RelativeLayout) findViewById(R.id.relative_link);
        agreementText = (TextView) findViewById(R.id.text_agreement);
    }

    public void bind(LeasePhoneModel leasePhoneModel) {
        // The installment line needs both term and amount; if either is empty or null, the whole
        // line is hidden.
        if (!TextUtils.isEmpty(leasePhoneModel.getLeaseTerm()) && !TextUtils.isEmpty(leasePhoneModel.getLeaseTermAmount())) {
            descText.setVisibility(VISIBLE);
            String desc = getContext().getString(R.string.fenqiyong_)
                    + getContext().getString(R.string.gongfen_everypay_, leasePhoneModel.getLeaseTerm())
                    + getContext().getString(R.string.rmb_price, leasePhoneModel.getLeaseTermAmount());
            // The term piece and the amount piece are passed with their own colors, color_333333
            // and color_ff6600, next to the full text built above.
            TSCommonUtil.setTextColor(desc, descText, getContext().getString(R.string.gongfen_everypay_, leasePhoneModel.getLeaseTerm()), ContextCompat.getColor(getContext(), R.color.color_333333), getContext().getString(R.string.rmb_price, leasePhoneModel.getLeaseTermAmount()), ContextCompat.getColor(getContext(), R.color.color_ff6600));
        } else {
            descText.setVisibility(GONE);
        }
        // linkLayout's visibility follows only the status content; it does not depend on the
        // button list.
        if (!TextUtils.isEmpty(leasePhoneModel.getLeaseStatusContent())) {//租机状态
            linkLayout.setVisibility(VISIBLE);
            String status = leasePhoneModel.getLeaseStatusContent();
            String timeDesc = leasePhoneModel.getAfterRepayTime();
            if (!TextUtils.isEmpty(timeDesc)) {
                // The next repayment time is appended after the status text through
                // next_pay_time_, and only timeDesc gets color_ff6600.
                TSCommonUtil.setTextColor(status + getContext().getString(R.string.next_pay_time_, timeDesc), statusText, timeDesc, ContextCompat.getColor(getContext(), R.color.color_ff6600));
            } else {
                statusText.setText(status);
            }
        } else {
            linkLayout.setVisibility(GONE);
        }
        List<CommBtnModel> list = leasePhoneModel.getBtnList();
        if (list != null && list.size() > 0) {
            CommBtnModel btn = list.get(0);
            // A first button that fails any of these checks is not dropped; it stays in the list
            // and appears among the agreement names.
            if ("1".equals(btn.getBtnType()) && !TextUtils.isEmpty(btn.getBtnName()) && !TextUtils.isEmpty(btn.getBtnUrl())) {
                // The rest of the list is taken as a view, so the model's own list stays whole
                // and binding the same model again gives the same result.
                list = list.subList(1, list.size());
                linkText.setVisibility(VISIBLE);
                linkText.setText(btn.getBtnName());
                linkText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is reported only when daName is set, but the URL is opened
                        // either way.
                        if (!TextUtils.isEmpty(btn.getDaName())) {
                            StatisticsTools.setClickEvent(btn.getDaName());
                            OrderActionHelper.reportSpmClick(btn.getDaName());
                        }
                        BaseModule.homeBtnForward(getContext(), btn.getBtnUrl());
                    }
                });
                // colorType "1" maps to color_ff6600, "2" maps to color_61b0ff, and any other
                // value, null included, maps to color_999999. setTextClick uses the same mapping.
                if ("1".equals(btn.getColorType())) {
                    linkText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff6600));
                } else if ("2".equals(btn.getColorType())) {
                    linkText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_61b0ff));
                } else {
                    linkText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                }
            } else {
                linkText.setVisibility(GONE);
            }
            // Called even when dropping the first button left the list empty; setTextClick then
            // hides agreementText.
            setTextClick(list);
        } else {
            // With no buttons at all, the link and the agreement text are both hidden, while
            // linkLayout keeps the state set by the status branch.
            linkText.setVisibility(GONE);
            agreementText.setVisibility(GONE);
        }
    }

    /**
     * list must be non-null. Names are joined with "、", and a separator is added after each
     * non-empty name that is not at the last index. For example, names "A", "B", "" give "A、B、",
     * and names "A", "", "B" give "A、B".
     */
    private void setTextClick(List<CommBtnModel> list) {
        int len = list.size();
        StringBuilder names = new StringBuilder();
        // At the end of the loop, color holds the colorType of the last button with a name, so a
        // single link color applies to every name; it stays "2" only if no button has a name.
        String color = "2";
        for (int i = 0; i < len; i++) {
            CommBtnModel btn = list.get(i);
            if (!TextUtils.isEmpty(btn.getBtnName())) {
                color = list.get(i).getColorType();
                names.append(btn.getBtnName());
                if (i != len - 1) {
                    names.append("、");
                }
            }
        }
        // If every name is empty, the agreement text is hidden and none of its links are set.
        if (!TextUtils.isEmpty(names.toString())) {
            agreementText.setVisibility(VISIBLE);
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());//只有设置了这东西才能响应超链接的点击事件
            if ("1".equals(color)) {
                agreementText.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.color_ff6600));
            } else if ("2".equals(color)) {
                agreementText.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.color_61b0ff));
            } else {
                agreementText.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
            }
            SpannableStringBuilder spanableInfo = new SpannableStringBuilder(names.toString());
            // split drops trailing empty strings, so "A、B、" gives exactly two pieces, "A" and "B",
            // one for each named button.
            String[] s = names.toString().split("、");
            if (s.length > 0) {
                int j = 0;
                for (int i = 0; i < s.length; i++) {
                    // Skips entries with empty names so each piece meets its own button.
                    while (j < len && TextUtils.isEmpty(list.get(j).getBtnName())) {
                        j++;
                    }
                    if (j < len) {
                        final CommBtnModel btn = list.get(j++);

                        final String name = s[i];//需要点击的文案
                        // indexOf finds the first occurrence, so when two buttons share a name,
                        // both spans cover the first copy of the text.
                        int index_start = names.toString().indexOf(name);
                        spanableInfo.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint tp) {
                                if (tp != null) {
                                    // linkColor is the color set by setLinkTextColor above, so
                                    // every span is drawn in that one color and without an
                                    // underline.
                                    tp.setColor(tp.linkColor);
                                    tp.setUnderlineText(false);//去掉下划线
                                }
                            }

                            @Override
                            public void onClick(View widget) {
                                // A span whose button has no URL can be tapped but does nothing,
                                // not even reporting.
                                if (!TextUtils.isEmpty(btn.getBtnUrl())) {
                                    if (!TextUtils.isEmpty(btn.getDaName())) {
                                        StatisticsTools.setClickEvent(btn.getDaName());
                                        OrderActionHelper.reportSpmClick(btn.getDaName());
                                    }
                                    BaseModule.homeBtnForward(getContext(), btn.getBtnUrl());
                                }
                            }
                        }, index_start, index_start + name.length(), 0);
                    }
                }
            }
            // The text is set only after all spans are attached, so the TextView receives them
            // together with the text.
            agreementText.setText(spanableInfo);
        } else {
            agreementText.setVisibility(GONE);
        }

    }
}

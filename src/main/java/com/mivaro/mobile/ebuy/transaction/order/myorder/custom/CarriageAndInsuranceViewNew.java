/*
 * Shows up to three insurance rows in a vertical list and rebuilds them all on every setInsurances
 * call. Each row is inflated from an item layout, its views are gathered by InsuranceItemHolder,
 * and it is filled from one InsuranceModel. Code "3" gets a fixed icon with no message, arrow or
 * click action. Other codes show the record text only when it is non-empty, and the arrow and tap
 * handler only when the URL is non-empty. A tap logs one of two SPM clicks, chosen by the stored
 * order type, then forwards to the insurance URL. A null or empty list hides the whole view.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.model.order.InsuranceModel;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

public class CarriageAndInsuranceViewNew extends LinearLayout {

    private LayoutInflater inflater;

    /**
     * Read inside each row's click listener at tap time. "0" selects one SPM code set, and any
     * other value, null included, selects the other.
     */
    private String orderType;

    public CarriageAndInsuranceViewNew(Context context) {
        super(context);
        initView();
    }

    public CarriageAndInsuranceViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CarriageAndInsuranceViewNew(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        inflater = LayoutInflater.from(getContext());
    }

    public void setInsurances(List<InsuranceModel> insurances, String orderType) {
        this.orderType = orderType;
        // Old rows are cleared first, so repeated calls replace rows instead of stacking them.
        removeAllViews();
        if (insurances != null && !insurances.isEmpty()) {
            this.setVisibility(VISIBLE);
            // Caps the rows at three: a list of five shows its first three, and a list of two
            // shows both.
            int count = insurances.size() > 3 ? 3 : insurances.size();
            for (int i = 0; i < count; i++) {
                final InsuranceModel insurance = insurances.get(i);
                // Inflated with a null parent, so the item root's layout_ attributes are ignored
                // and addView gives it this LinearLayout's default params.
                RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.ts_order_list_insurance_item, null);
                InsuranceItemHolder holder = new InsuranceItemHolder(root);
                if ("3".equals(insurance.insuranceCode)) {
                    // 金融保
                    holder.messageView.setVisibility(INVISIBLE);
                    holder.skipIconView.setVisibility(INVISIBLE);
                    holder.iconView.setImageResource(R.drawable.ts_order_insurance_loan);
                    // This row type has no link, so it takes no tap.
                    holder.itemLayout.setOnClickListener(null);
                } else {
                    holder.iconView.setImageResource(R.drawable.ts_order_insurance_icon);

                    if (!TextUtils.isEmpty(insurance.insuranceRecordContent)) {
                        holder.messageView.setVisibility(VISIBLE);
                        holder.messageView.setText(insurance.insuranceRecordContent);
                    } else {
                        holder.messageView.setVisibility(INVISIBLE);
                    }

                    if (!TextUtils.isEmpty(insurance.insuranceUrl)) {
                        holder.skipIconView.setVisibility(VISIBLE);
                        holder.itemLayout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("0".equals(CarriageAndInsuranceViewNew.this.orderType)) {
                                    StatisticsTools.setSPMClick("778", "026", "778026040", null, null);
                                } else {
                                    StatisticsTools.setSPMClick("776", "038", "776038033", null, null);
                                }
                                BaseModule.homeBtnForward(getContext(), insurance.insuranceUrl);
                            }
                        });
                    } else {
                        holder.skipIconView.setVisibility(INVISIBLE);
                        holder.itemLayout.setOnClickListener(null);
                    }
                }
                // Title and subtitle are set for every insurance code.
                holder.titleView.setText(insurance.insuranceName);
                holder.subtitleView.setText(insurance.insuranceDesc);
                addView(root);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Looks up the child views of one inflated row once, so setInsurances can fill them without
     * repeating the findViewById calls.
     */
    public static class InsuranceItemHolder {
        private RelativeLayout itemLayout;
        private ImageView iconView;
        private ImageView skipIconView;
        private TextView messageView;
        private TextView titleView;
        private TextView subtitleView;

        public InsuranceItemHolder(RelativeLayout itemLayout) {
            this.itemLayout = itemLayout;
            iconView = (ImageView) itemLayout.findViewById(R.id.iv_order_list_insurance_icon);
            skipIconView = (ImageView) itemLayout.findViewById(R.id.iv_order_list_insurance_skip_icon);
            messageView = (TextView) itemLayout.findViewById(R.id.tv_order_list_insurance_msg);
            titleView = (TextView) itemLayout.findViewById(R.id.tv_order_list_insurance_title);
            subtitleView = (TextView) itemLayout.findViewById(R.id.tv_order_list_insurance_subtitle);
        }
    }
}

/*
 * A card that shows a pickup code, a recipient-name or pickup-point row, an optional address,
 * opening hours, and a phone icon that opens a call dialog. bind first applies margins for the
 * type, then hides the card when the info is null or the code is empty, and fills each row
 * otherwise. Type 0 shows the recipient name and the address. Other types put the site name in the
 * contacts row and leave the address row as it was. trackEvent sends analytics only for
 * BannerPickupModel instances, and sends an exposure event at most once per model.
 */
package com.mivaro.mobile.ebuy.transaction.order.view.logistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.common.callback.ISnpmEvent;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.common.utils.ViewUtils;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.info.PickUpInfo;
import com.mivaro.mobile.ebuy.transaction.order.util.StringUtils;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallDialog;
import com.mivaro.mobile.ebuy.transaction.order.model.logistics.BannerPickupModel;

public class PickupInfoView extends RelativeLayout implements ISnpmEvent {

    /** 取件码 */
    ShowNumTextView numberText;

    RelativeLayout briefLayout;

    /** 收件人/自提点  标题 */
    TextView leftLabel;
    /** 收件人/自提点  姓名 */
    TextView contactsText;
    /** 营业时间 */
    TextView timeLabel;
    TextView timeText;

    /** 电话图片 */
    ImageView phoneIcon;

    /** 收件地址 */
    TextView addressLabel;
    TextView addressText;

    View bottomLine;

    public PickupInfoView(Context context) {
        super(context);
        init();
    }

    public PickupInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PickupInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ts_order_view_pickup_info, this);
        numberText = (ShowNumTextView) findViewById(R.id.sntv_ts_order_logistics_self_lifting_code);
        leftLabel = (TextView) findViewById(R.id.tv_self_lifting_left);
        briefLayout = (RelativeLayout) findViewById(R.id.rl_ts_order_logistics_self_lifting_brief);
        contactsText = (TextView) findViewById(R.id.tv_ts_order_logistics_self_lifting_contacts);
        timeLabel = (TextView) findViewById(R.id.tv_logistics_self_lifting_time_left);
        timeText = (TextView) findViewById(R.id.tv_ts_order_logistics_self_lifting_time);
        phoneIcon = (ImageView) findViewById(R.id.iv_ts_order_logistics_self_lifting_phone);

        addressLabel = (TextView) findViewById(R.id.tv_logistics_self_lifting_address);
        addressText = (TextView) findViewById(R.id.tv_ts_order_logistics_self_lifting_address);

        bottomLine = findViewById(R.id.view_bottom_line);
    }

    /**
     * @param type 0:收件人  其他：自提点
     * @param pickingCode 取件码
     * @param info 自提信息
     */
    public void bind(final int type, String pickingCode, final PickUpInfo info) {
        // Margins are set before the visibility check, so a hidden card still takes the type's
        // style.
        setUIStyle(type);
        if (info == null ||  StringUtils.isEmpty(pickingCode)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        //取件码
        if (pickingCode.length() > 4) {
            numberText.setNumText(pickingCode);
        } else {
            numberText.setText(pickingCode);
        }

        if (type == 0) {
            //收件人
            leftLabel.setText(R.string.pick_up_name_);
            if (!TextUtils.isEmpty(info.getIPickUpName())) {
                leftLabel.setVisibility(VISIBLE);
                contactsText.setVisibility(VISIBLE);
                contactsText.setText(info.getIPickUpName());
            } else {
                leftLabel.setVisibility(VISIBLE);
                // INVISIBLE keeps the empty contacts text's space, so the label stays aligned.
                contactsText.setVisibility(INVISIBLE);
            }

            //地址
            if (StringUtils.isNotEmpty(info.getISiteName())) {
                addressLabel.setVisibility(VISIBLE);
                addressLabel.setText(R.string.ts_order_logistic_address_title);
                addressText.setVisibility(VISIBLE);
                addressText.setText(info.getISiteName());
            } else {
                addressLabel.setVisibility(GONE);
                addressText.setVisibility(GONE);
            }

        } else {
            //自提点
            leftLabel.setText(R.string.ts_order_pick_up_point_);
            if (!TextUtils.isEmpty(info.getISiteName())) {
                leftLabel.setVisibility(VISIBLE);
                contactsText.setVisibility(VISIBLE);
                contactsText.setText(info.getISiteName());
            } else {
                leftLabel.setVisibility(VISIBLE);
                contactsText.setVisibility(INVISIBLE);
            }
        }
        if (!TextUtils.isEmpty(info.getIPickUpPhone())) {
            phoneIcon.setVisibility(VISIBLE);
            phoneIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The phone source and the info are read when the icon is tapped, from the
                    // values captured for this bind.
                    String phoneSource = type == 0 ? "5" : "-1";
                    trackEvent("comclick", info);
                    PhoneCallDialog dialog = new PhoneCallDialog(getContext(), info.getIPickUpPhone(), phoneSource);
                    dialog.show();
                }
            });
            // Called on every bind that has a phone. For a BannerPickupModel, its isExposure flag
            // keeps this to one event per model.
            trackEvent("exposure", info);
        } else {
            phoneIcon.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(info.getIPickUpTime())) {
            timeLabel.setVisibility(VISIBLE);
            timeText.setVisibility(VISIBLE);
            timeLabel.setText(R.string.office_hours_);
            timeText.setText(info.getIPickUpTime());
        } else {
            timeLabel.setVisibility(GONE);
            timeText.setVisibility(GONE);
        }
        // Clears any right-hand drawable on the hours text on every bind.
        ViewUtils.setDrawableRight(timeText, 0);
    }

    private void setUIStyle (int type) {
        int layoutTopMargin;
        int layoutMarginHorizontal;
        if (type == 0) {
            // Type 0 uses the 30px dimension for the top and side margins and shows the bottom
            // line. Other types use 4px on top and 24px at the sides and hide the line.
            layoutTopMargin = (int) getResources().getDimension(R.dimen.ios_public_space_30px);
            bottomLine.setVisibility(VISIBLE);
            layoutMarginHorizontal = (int) (getResources().getDimension(R.dimen.ios_public_space_30px));
        } else {
            layoutTopMargin = (int) getResources().getDimension(R.dimen.ios_public_space_4px);
            bottomLine.setVisibility(GONE);
            layoutMarginHorizontal = (int) (getResources().getDimension(R.dimen.ios_public_space_24px));
        }

        // Margins change only when the brief layout holds RelativeLayout params; its bottom margin
        // is kept.
        if (briefLayout.getLayoutParams() instanceof LayoutParams) {
            LayoutParams params = (LayoutParams) briefLayout.getLayoutParams();
            params.setMargins(layoutMarginHorizontal, layoutTopMargin, layoutMarginHorizontal, params.bottomMargin);
            briefLayout.setLayoutParams(params);
        }
    }

    @Override
    public void setSnpmEvent(String s, Object o) {
        // o must be a PickUpInfo or null, or the cast throws.
        trackEvent(s, (PickUpInfo) o);
    }

    public void trackEvent(String eventCode, PickUpInfo info) {
        // Any info that is not a BannerPickupModel, including null, sends nothing.
        if (info instanceof BannerPickupModel) {
            if ("exposure".equals(eventCode)) {
                BannerPickupModel model = (BannerPickupModel) info;
                if (!model.isExposure) {
                    TSSnpmUtils.execute(eventCode, new TSSnpmUtils.Builder("775", "004", "775004006"));
                    model.isExposure = true;
                }
            } else {
                // Non-exposure events such as the phone click are sent every time, with the same
                // fixed codes.
                TSSnpmUtils.execute(eventCode, new TSSnpmUtils.Builder("775", "004", "775004006"));
            }
        }
    }
}

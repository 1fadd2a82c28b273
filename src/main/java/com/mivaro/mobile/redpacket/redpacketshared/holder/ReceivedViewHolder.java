/*
 * Binds one received red packet into a row. The amount is trimmed and sized in the same way as
 * OrderViewHolder.formatAmount, and the time line, avatar and caption are filled from other fields
 * of the same item.
 */
package com.mivaro.mobile.redpacket.redpacketshared.holder;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.redpacket.R;
import com.mivaro.mobile.redpacket.redpacketshared.RedPacketWaitSharedActivity;
import com.mivaro.mobile.redpacket.redpacketshared.model.ShareInfoResponse;
import com.mivaro.mobile.redpacket.redpacketshared.view.RedPacketHeaderImageView;

public class ReceivedViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView amountText;
    private TextView timeText;
    private RedPacketHeaderImageView headImage;
    private TextView nameText;
    RedPacketWaitSharedActivity activity;
    /**
     * Looks the four views up once; bindData writes them on every bind.
     */
    public ReceivedViewHolder(View itemView) {
        super(itemView);
        amountText = (TextView) itemView.findViewById(R.id.tv_red_packet_money_num);
        timeText = (TextView) itemView.findViewById(R.id.tv_red_packet_received_time);
        headImage = (RedPacketHeaderImageView) itemView.findViewById(R.id.jsb_red_img_receiverHeadImg);
        nameText = (TextView) itemView.findViewById(R.id.tv_receive_name);
    }

    /**
     * The amount comes from item.activityCode, so that field must be a non-null numeric string. A
     * supported PatchProxy result skips the body.
     */
    public void bindData(RedPacketWaitSharedActivity activity,ShareInfoResponse.ShareInfoData.ShareInfoDetail.ActivityRedPacketItem item) {
        if (PatchProxy.proxy(new Object[]{activity,item}, this, changeQuickRedirect, false, 16632, new Class[]{RedPacketWaitSharedActivity.class,ShareInfoResponse.ShareInfoData.ShareInfoDetail.ActivityRedPacketItem.class}, Void.TYPE)
                .isSupported) {
                    return;
        }
        this.activity=activity;
        String amountTemp = "";
        // 3.80 becomes 3.8元, with 3 at 21 dp and .8元 at 14 dp. 3.00 loses its zeros and its
        // trailing point and ends as 3元.
        if(item.activityCode.contains(".")){
            amountTemp=item.activityCode.replaceAll("(0)+$", "");//去末尾的0
            amountTemp += "元";
            int lastPointIndex = amountTemp.indexOf(".");
            //小数点在"元"之前的末尾时去掉
            if (lastPointIndex == amountTemp.length() - 2) {
                amountTemp = amountTemp.replace(".", "");
            }
            SpannableString ssBuilder = new SpannableString(amountTemp);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(21, true);
            ssBuilder.setSpan(sizeSpan, 0, lastPointIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpanYuan = new AbsoluteSizeSpan(14, true);
            ssBuilder.setSpan(sizeSpanYuan, lastPointIndex, ssBuilder.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            amountText.setText(ssBuilder);
        }else {
            // With no point, the whole number is large and only the trailing suffix is small.
            amountTemp = item.activityCode;
            amountTemp += "元";
            SpannableString ssBuilder = new SpannableString(amountTemp);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(21, true);
            ssBuilder.setSpan(sizeSpan, 0, ssBuilder.length() - 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpanYuan = new AbsoluteSizeSpan(14, true);
            ssBuilder.setSpan(sizeSpanYuan, ssBuilder.length() - 1, ssBuilder.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            amountText.setText(ssBuilder);
        }
        // enterContent fills the time line, and enterLink is loaded into the avatar view with
        // jsb_red_packet_user_icon passed alongside.
        timeText.setText(item .enterContent);
        Meteor.with(activity).loadImage(item.enterLink, headImage, R.drawable.jsb_red_packet_user_icon);//头像
        // enterPic is placed inside the from-someone red-packet caption.
        nameText.setText("来自"+item .enterPic+"的红包");
    }


}

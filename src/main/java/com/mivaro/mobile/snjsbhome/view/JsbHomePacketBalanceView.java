/*
 * A FrameLayout that inflates the balance-card layout into itself and offers one click hook that
 * covers the whole card.
 */
package com.mivaro.mobile.snjsbhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.snjsbhome.R;

/**
 * 首页余额能量包view
 */

public class JsbHomePacketBalanceView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Kept from the constructor and used only for inflation.
     */
    private Context context;
    /**
     * rootView：去查看的点击区域
     */
    private View rootView;
    /**
     * Both shorter constructors chain to the three-argument one, so initView runs once per
     * instance.
     */
    public JsbHomePacketBalanceView(Context context) {
        this(context,null);
    }

    public JsbHomePacketBalanceView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public JsbHomePacketBalanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        if (PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,17724,new Class[]{Context.class},Void.TYPE).isSupported){
            return;
        }
        this.context = context;
        // When inflate is given a parent and attachToRoot is true, it returns that parent, so
        // rootView is this view itself and not the layout's top element.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.jsb_home_packet_balance_view,this,true);
        TextView totalAmountTxt = findViewById(R.id.jsb_home_txt_total_amount);
        TextView amountUnitTxt = findViewById(R.id.jsb_home_txt_amount_unit);
        TextView willExpiredAmountTxt = findViewById(R.id.jsb_home_txt_will_expired_amount);
        TextView toCheckTxt = findViewById(R.id.jsb_home_txt_packet_balance_check);
    }

    /**
     * 点击到能量包明细中去查看
     * @param listener
     */
    public void setToCheckClickListener(OnClickListener listener){
        if (PatchProxy.proxy(new Object[]{listener},this,changeQuickRedirect,false,17725,new Class[]{OnClickListener.class},Void.TYPE).isSupported){
            return;
        }
        // Because rootView is this view, the listener fires for taps anywhere on the card that a
        // clickable child does not consume.
        rootView.setOnClickListener(listener);
    }

    public void setBuyReturn(boolean b){

    }
}

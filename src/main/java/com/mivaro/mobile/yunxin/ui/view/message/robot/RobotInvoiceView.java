/*
 * Fills three text views, inflated from yx_view_robot_invoice, with an invoice's title, type and
 * amount. Every constructor ends in initView, which looks up the views; setData writes into those
 * views, so initView must have run before setData is called.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
/**
 * 机器人发票信息视图
 */
public class RobotInvoiceView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView titleView;
    private TextView typeView;
    private TextView priceView;

    public RobotInvoiceView(Context context) {
        this(context, null);
    }

    public RobotInvoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RobotInvoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as root attaches the layout and returns this, so the lookups on the
     * returned view find the inflated children.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25444,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.yx_view_robot_invoice, this);
        titleView = (TextView) view.findViewById(R.id.invoice_title_tv);
        typeView = (TextView) view.findViewById(R.id.invoice_type_tv);
        priceView = (TextView) view.findViewById(R.id.invoice_price_tv);
    }

    public void setData(Template2MsgEntity.InvoiceObj invoiceObj) {
        if (PatchProxy.proxy(new Object[]{invoiceObj}, this, changeQuickRedirect, false, 25445,
                new Class[]{Template2MsgEntity.InvoiceObj.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null invoice returns early and leaves whatever text was shown before untouched.
        if (invoiceObj == null) {
            return;
        }
        ViewUtils2.setTextViewText(titleView,invoiceObj.getTitle());
        ViewUtils2.setTextViewText(typeView,invoiceObj.getType());
        // The amount is shown after a full-width yuan sign, e.g. an amount of "12.50" displays as
        // ￥12.50.
        ViewUtils2.setTextViewText(priceView,"￥" + invoiceObj.getAmount());
    }
}

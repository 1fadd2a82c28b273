/*
 * A FrameLayout that inflates the list-footer layout into itself when it is constructed, and does
 * nothing else.
 */
package com.mivaro.mobile.snjsbhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.snjsbhome.R;

/**
 * 俱乐部首页列表底部view
 */

public class JsbHomeListBottomView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Holds the constructor's context; it is set in initView and read only there.
     */
    private Context context;
    /**
     * The shorter constructors chain to the three-argument one, so initView runs once whichever
     * constructor is used.
     */
    public JsbHomeListBottomView(Context context) {
        this(context,null);
    }

    public JsbHomeListBottomView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public JsbHomeListBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        if (PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,17721,new Class[]{Context.class},Void.TYPE).isSupported){
            return;
        }
        this.context = context;
        // Inflated with attachToRoot true, so the footer layout's views become this view's
        // children.
        LayoutInflater.from(this.context).inflate(R.layout.jsb_home_list_bottom_view,this,true);
    }
}

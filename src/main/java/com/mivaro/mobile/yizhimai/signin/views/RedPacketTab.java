/*
 * Tab view with a time label and a status label taken from its inflated children. It can colour
 * both labels for the current time slot and switch a selected background. onFinishInflate must run
 * before any setter, because it looks up the two labels they write to.
 */
package com.mivaro.mobile.yizhimai.signin.views;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yizhimai.signin.R;
import com.mivaro.mobile.yizhimai.signin.layout.LLayout;

public class RedPacketTab extends LLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Resolves to this package's TextView, not the platform class, because android.widget.TextView
     * is not imported.
     */
    public TextView timeView;
    public TextView statusView;

    public RedPacketTab(Context context) {
        super(context);
    }

    public RedPacketTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedPacketTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RedPacketTab(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The lookups come after super.onFinishInflate so that the layout's children exist; a
        // layout without tv_status fails on the setText below.
        timeView = (TextView) findViewById(R.id.tv_time);
        statusView = (TextView) findViewById(R.id.tv_status);
        // Default status text until setDes replaces it.
        statusView.setText("未开始");
    }

    /**
     * Throws NullPointerException if called before inflation finishes, since timeView is still
     * null.
     */
    public void setTime(String time) {
        if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 21342, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        timeView.setText(time);
    }

    public void setDes(String des) {
        if (PatchProxy.proxy(new Object[]{des}, this, changeQuickRedirect, false, 21343, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        statusView.setText(des);
    }

    public void setCheck(boolean check) {
        if (PatchProxy.proxy(new Object[]{new Byte(check ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21344, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Selected tabs get the selected mipmap; unselected tabs have their background removed
        // entirely rather than reset to a default.
        if (check) {
            setBackgroundResource(R.mipmap.signin_tab_selected);
        } else {
            setBackgroundDrawable(null);
        }
    }

    public void setIsCurrentTimeTab(boolean isCurrentTimeTab) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCurrentTimeTab ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21345, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both labels always share one colour, chosen from the two colour resources.
        if (isCurrentTimeTab) {
            timeView.setTextColor(getContext().getResources().getColor(R.color.tab_cur_time));
            statusView.setTextColor(getContext().getResources().getColor(R.color.tab_cur_time));
        } else {
            timeView.setTextColor(getContext().getResources().getColor(R.color.tab_not_start));
            statusView.setTextColor(getContext().getResources().getColor(R.color.tab_not_start));
        }
    }
}

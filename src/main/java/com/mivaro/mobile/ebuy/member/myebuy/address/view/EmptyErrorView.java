/*
 * Builds a centred vertical column of an icon, a title, a description and a reload link entirely
 * in code. Callers fill the texts and the icon by resource id and reveal the link with
 * setUpdateVisible. Taps on the link reach an UpdateAtOnceListener, and setVisible shows or hides
 * the whole view.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;

/**
 * Page shown instead of a list that could not load: a picture, a title, a description and a
 * button that loads again.
 */
public class EmptyErrorView extends LinearLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView updateView;
    /**
     * May stay null; it is read at tap time, so it can be set after construction, and a tap with
     * none set does nothing.
     */
    private UpdateAtOnceListener updateAtOnceListener;

    public EmptyErrorView(Context context) {
        this(context, null);
    }

    public EmptyErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        descView = new TextView(context);
        updateView = new TextView(context);
        titleView.setTextColor(getResources().getColor(R.color.member_color_222222));
        descView.setTextColor(getResources().getColor(R.color.member_color_999999));
        updateView.setText(R.string.myebuy_update_at_once);
        updateView.setTextColor(getResources().getColor(R.color.member_color_3DB7FD));
        // The link starts gone, so a page that only explains the error shows no button until
        // setUpdateVisible(true) is called.
        updateView.setVisibility(GONE);
        updateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updateAtOnceListener != null) {
                    updateAtOnceListener.onUpdate();
                }
            }
        });
        // The order of these calls is the top-to-bottom order in the column.
        addView(iconView);
        addView(titleView);
        addView(descView);
        addView(updateView);
    }

    public void setTitleAndDesc(int titleRes, int descRes) {
        titleView.setText(titleRes);
        descView.setText(descRes);
    }

    /**
     * The icon is set only here; setTitleAndDesc alone leaves whatever image the view already had,
     * none at first.
     */
    public void setErrorContent(int titleRes, int descRes, int iconRes) {
        setTitleAndDesc(titleRes, descRes);
        iconView.setImageResource(iconRes);
    }

    public void setUpdateVisible(boolean visible) {
        updateView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space in its parent.
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void setUpdateAtOnceListener(UpdateAtOnceListener listener) {
        this.updateAtOnceListener = listener;
    }

    public interface UpdateAtOnceListener {
        void onUpdate();
    }
}

/*
 * Inflates a layout with two rating rows and turns each star change into a text label and an
 * integer score sent to the owning PublishMoreProEvaActivity. The constructor stores the activity,
 * inflates the layout into this FrameLayout, binds its views through MoreServeViewHolder and then
 * attaches one listener to each RatingBar. Each listener raises a rating below 1 to 1, shows the
 * matching label through showRatingLabel and passes the rating, truncated to an int, to the
 * activity.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity;

public class MoreServeView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private MoreServeViewHolder viewHolder;
    /**
     * Receives the scores from both listeners, which is why the constructor accepts only this
     * activity type.
     */
    private PublishMoreProEvaActivity activity;

    public MoreServeView(PublishMoreProEvaActivity context) {
        super(context);
        this.activity = context;
        // Passing this as the root attaches the inflated layout as a child of this FrameLayout,
        // and inflate returns this view, so the holder searches its children.
        View view = LayoutInflater.from(context).inflate(R.layout.cmuty_item_eva_more_evaluate_serve, this);
        viewHolder = new MoreServeViewHolder(view);
        // The listeners are attached only after the holder exists, because they read its rating
        // bars and label views.
        initRatingListeners();
    }

    private void initRatingListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewHolder.serviceRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (PatchProxy.proxy(new Object[]{ratingBar, new Float(rating), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6801, new Class[]{RatingBar.class, Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A rating below 1, such as 0 or 0.5 after dragging to the left edge, is raised to
                // 1 both on the bar and in the local value, so the score sent is never 0.
                if (rating < 1) {
                    ratingBar.setRating(1.0f);
                    rating = 1.0f;
                }
                showRatingLabel(rating, viewHolder.serviceTypeText);
                // The cast drops any fraction, so a rating of 3.5 is sent as 3.
                activity.setLogisticsScore((int) rating);
            }
        });

        viewHolder.logisticsRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (PatchProxy.proxy(new Object[]{ratingBar, new Float(rating), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6802, new Class[]{RatingBar.class, Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Same floor of 1 as the other bar, for the same reason.
                if (rating < 1) {
                    ratingBar.setRating(1.0f);
                    rating = 1.0f;
                }
                showRatingLabel(rating, viewHolder.logisticsTypeText);
                activity.setServiceScore((int) rating);
            }
        });
    }

    /**
     * Compares the float exactly with 1 to 5, so whole ratings get their label, and a fractional
     * value such as 2.5 clears the label and hides it.
     */
    private void showRatingLabel(float rating, TextView textView) {
        if (PatchProxy.proxy(new Object[]{new Float(rating), textView}, this, changeQuickRedirect, false, 6800, new Class[]{Float.TYPE, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (rating == 1) {
            textView.setText(R.string.cmuty_eva_very_bad);
            textView.setVisibility(View.VISIBLE);
        } else if (rating == 2) {
            textView.setText(R.string.cmuty_eva_bad);
            textView.setVisibility(View.VISIBLE);
        } else if (rating == 3) {
            textView.setText(R.string.cmuty_eva_soso);
            textView.setVisibility(View.VISIBLE);
        } else if (rating == 4) {
            textView.setText(R.string.cmuty_eva_good);
            textView.setVisibility(View.VISIBLE);
        } else if (rating == 5) {
            textView.setText(R.string.cmuty_eva_very_good);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setText("");
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the layout's rating bars and label views once, so the listeners reuse these
     * references instead of searching again.
     */
    public static class MoreServeViewHolder {
        public RatingBar serviceRatingBar;
        public TextView serviceTypeText;

        public RatingBar logisticsRatingBar;
        public TextView logisticsTypeText;

        public MoreServeViewHolder(View view) {
            TextView serviceText = (TextView) view.findViewById(R.id.tv_service);
            serviceRatingBar = (RatingBar) view.findViewById(R.id.rb_service);
            serviceTypeText = (TextView) view.findViewById(R.id.tv_service_type);

            TextView logisticsText = (TextView) view.findViewById(R.id.tv_wl);
            logisticsRatingBar = (RatingBar) view.findViewById(R.id.rb_wl);
            logisticsTypeText = (TextView) view.findViewById(R.id.tv_wl_type);
        }
    }

}

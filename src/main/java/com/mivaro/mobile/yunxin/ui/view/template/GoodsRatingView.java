/*
 * Five-star rating row with a score label, inflated from template_goods_rating_view.
 * setGoodsRating writes the score followed by "分" and then calls renderStars, which converts the
 * score to whole tenths and picks each star's image from starDrawableIds: full stars below the
 * score, one star showing the leftover tenths, and empty stars after it.
 */
package com.mivaro.mobile.yunxin.ui.view.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;

/**
 * description: 商品评论组件
 */

public class GoodsRatingView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView starOne, starTwo, starThree, starFour, starFive;

    private TextView evaluateText;

    /**
     * Indexed by tenths of a star: renderStars uses entry 0 for stars past the score, entry 10 for
     * stars wholly covered, and entries 1 to 9 for the star holding the leftover tenths, so the
     * order of entries carries that meaning.
     */
    private int[] starDrawableIds = new int[]{
            R.drawable.ratingbar_full_empty,
            R.drawable.ratingbar_full_one,
            R.drawable.ratingbar_full_two,
            R.drawable.ratingbar_full_three,
            R.drawable.ratingbar_full_four,
            R.drawable.ratingbar_full_half,
            R.drawable.ratingbar_full_six,
            R.drawable.ratingbar_full_serven,
            R.drawable.ratingbar_full_eight,
            R.drawable.ratingbar_full_nine,
            R.drawable.ratingbar_selector
    };

    /**
     * Every constructor chains to the three-argument one, so init runs exactly once.
     */
    public GoodsRatingView(Context context) {
        this(context, null);
    }

    public GoodsRatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25690, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null root, so the XML root's layout_ attributes are dropped in favour of
        // this LinearLayout's default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.template_goods_rating_view, null);
        starOne = (ImageView) view.findViewById(R.id.item_goods_star_one);
        starTwo = (ImageView) view.findViewById(R.id.item_goods_star_two);
        starThree = (ImageView) view.findViewById(R.id.item_goods_star_three);
        starFour = (ImageView) view.findViewById(R.id.item_goods_star_four);
        starFive = (ImageView) view.findViewById(R.id.item_goods_star_five);
        evaluateText = (TextView) view.findViewById(R.id.item_goods_evaluate);
        addView(view);
    }

    public void setGoodsRating(float score) {
        if (PatchProxy.proxy(new Object[]{score}, this, changeQuickRedirect, false, 25691, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }
        // Float concatenation prints Java's float form, e.g. 4.5 gives "4.5分" and 5 gives "5.0分".
        String scoreText = score + "分";
        evaluateText.setText(scoreText);
        renderStars(score);
    }

    private void renderStars(float score) {
        if (PatchProxy.proxy(new Object[]{score}, this, changeQuickRedirect, false, 25692, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }
        // Truncates to whole tenths, e.g. 4.5 becomes 45; anything past the first decimal is
        // dropped, not rounded.
        int scoreInt = (int) (score * 10);
        // Bands are tested from the highest down, so each later band only sees 0 to 9 extra
        // tenths; any score of 5 or more, e.g. 7.0, shows five full stars.
        if (scoreInt >= 50) { //5分
            starOne.setImageResource(starDrawableIds[10]);
            starTwo.setImageResource(starDrawableIds[10]);
            starThree.setImageResource(starDrawableIds[10]);
            starFour.setImageResource(starDrawableIds[10]);
            starFive.setImageResource(starDrawableIds[10]);
            return;
        }

        if (scoreInt >= 40) { //4分
            starOne.setImageResource(starDrawableIds[10]);
            starTwo.setImageResource(starDrawableIds[10]);
            starThree.setImageResource(starDrawableIds[10]);
            starFour.setImageResource(starDrawableIds[10]);
            // Example: 45 leaves 5, so the fifth star uses entry 5 of starDrawableIds.
            starFive.setImageResource(starDrawableIds[scoreInt - 40]);
            return;
        }

        if (scoreInt >= 30) { //3分
            starOne.setImageResource(starDrawableIds[10]);
            starTwo.setImageResource(starDrawableIds[10]);
            starThree.setImageResource(starDrawableIds[10]);
            starFour.setImageResource(starDrawableIds[scoreInt - 30]);
            starFive.setImageResource(starDrawableIds[0]);
            return;
        }

        if (scoreInt >= 20) { //2分
            starOne.setImageResource(starDrawableIds[10]);
            starTwo.setImageResource(starDrawableIds[10]);
            starThree.setImageResource(starDrawableIds[scoreInt - 20]);
            starFour.setImageResource(starDrawableIds[0]);
            starFive.setImageResource(starDrawableIds[0]);
            return;
        }

        // A score of exactly 1.0 gives 10, showing one full star and entry 0 for the second.
        if (scoreInt >= 10) { //1分
            starOne.setImageResource(starDrawableIds[10]);
            starTwo.setImageResource(starDrawableIds[scoreInt - 10]);
            starThree.setImageResource(starDrawableIds[0]);
            starFour.setImageResource(starDrawableIds[0]);
            starFive.setImageResource(starDrawableIds[0]);
            return;
        }

        // Scores from 0 to 0.9 fill only part of the first star; a score whose tenths truncate
        // below 0, e.g. -1, matches no band and leaves the previous images in place, while NaN
        // casts to 0 and shows all stars empty.
        if (scoreInt >= 0) {
            starOne.setImageResource(starDrawableIds[scoreInt]);
            starTwo.setImageResource(starDrawableIds[0]);
            starThree.setImageResource(starDrawableIds[0]);
            starFour.setImageResource(starDrawableIds[0]);
            starFive.setImageResource(starDrawableIds[0]);
            return;
        }
    }
}

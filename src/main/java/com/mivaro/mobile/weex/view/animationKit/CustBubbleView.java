/*
 * Lays out bubble items in two stacked rows of equal length and grows them from a small scale into
 * a checkerboard of full-size and 0.88 views. After fixed delays it inserts one extra item into
 * each row, and the neighbouring views ripple around the new one. It then starts an endless scale
 * pulse on every child. setData rebuilds everything through createSubView, which splits the list,
 * gives the views consecutive ids from a time-based base, builds each row with addViewIntoLine,
 * and posts addView1 at 1.5 s and addView2 at 4.5 s. The two row lists, the reserved id list and
 * the content view are shared with those delayed tasks, and addView1 appends its view to the first
 * row before addView2 reads that row. Many methods and listeners begin with a PatchProxy check
 * that returns early when it reports the call as supported.
 */
package com.mivaro.mobile.weex.view.animationKit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.weex.R;
import com.mivaro.mobile.weex.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class CustBubbleView extends RelativeLayout {
    /**
     * Context from the constructor, passed to the image loader instead of the views' own context.
     */
    private Context mContext;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null, in which case taps on items are ignored.
     */
    public OnItemClickListener onItemClickListener;
    /**
     * The two pending delayed inserts are kept so that a new setData call can remove them before
     * they run against rebuilt rows.
     */
    private Runnable mAddView1Task;
    private Runnable mAddView2Task;
    /**
     * Endless pulse created when the second insert finishes. It is null until then and is reset to
     * null by a rebuild; attach and detach restart and cancel it.
     */
    private AnimatorSet mBreathingSet;

    public CustBubbleView(Context context) {
        super(context, null);
        mContext = context;
    }

    public CustBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;
    }

    public CustBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A cancelled set reports isStarted false, so reattaching after a detach restarts the
        // pulse; before the pulse exists nothing happens.
        if (mBreathingSet != null && !mBreathingSet.isStarted()) {
            mBreathingSet.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the infinitely repeating animators while detached but keeps the set, so
        // onAttachedToWindow can start it again.
        if (mBreathingSet != null) {
            mBreathingSet.cancel();
        }
    }

    /**
     * Rebuilds the view from scratch. items is split into two rows; extraItems must hold at least
     * two entries, because the delayed inserts read index 0 (first row) and index 1 (second row).
     */
    public void setData(Context context, List<BubbleItem> items, List<BubbleItem> extraItems) {
        if (PatchProxy.proxy(new Object[]{context, items, extraItems}, this, changeQuickRedirect, false, 20940, new Class[]{Context.class, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The density is adjusted before createSubView converts its dp sizes to pixels.
        DisplayUtils.adjustDensity(context);
        createSubView(this, items, extraItems);
    }


    private void createSubView(RelativeLayout contentView, List<BubbleItem> items, List<BubbleItem> extraItems) {
        if (PatchProxy.proxy(new Object[]{contentView, items, extraItems}, this, changeQuickRedirect, false, 20941, new Class[]{RelativeLayout.class, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pending inserts and the running pulse are stopped before removeAllViews, so nothing from
        // an earlier build acts on the new views.
        contentView.removeCallbacks(mAddView1Task);
        contentView.removeCallbacks(mAddView2Task);
        if (mBreathingSet != null) {
            mBreathingSet.cancel();
            mBreathingSet = null;
        }
        contentView.removeAllViews();
        // Both rows get size/2 items and an odd last item is dropped. For example, 7 items give
        // indices 0-2 and 3-5 with item 6 unused, and a single item gives two empty rows.
        List<BubbleItem> items1 = new ArrayList<>(items.subList(0, items.size() / 2));
        List<BubbleItem> items2 = new ArrayList<>(items.subList(items.size() / 2, 2 * (items.size() / 2)));

        final List<Integer> itemsIds1 = new ArrayList<>();
        final List<Integer> itemsIds2 = new ArrayList<>();
        final List<Integer> itemsIds3 = new ArrayList<>();

        final List<View> line1 = new ArrayList<>();
        final List<View> line2 = new ArrayList<>();

        // Ids are consecutive ints from milliseconds divided by 1,000,000, distinct within one
        // build as the RIGHT_OF and BELOW rules need. For example, 5,000,000,000 ms gives base
        // 5000; with three items per row the ids are 5000-5002, then 5003-5005, with 5006 and 5007
        // reserved.
        int baseId = (int) (new Date().getTime() / 1000000);
        for (int i = 0; i < items1.size(); i++) {
            itemsIds1.add(baseId + i);
        }
        for (int i = 0; i < items2.size(); i++) {
            itemsIds2.add(items1.size() + baseId + i);
        }
        // Two extra ids are reserved: index 0 for the view addView1 inserts and index 1 for the
        // one addView2 inserts.
        for (int i = 0; i < 2; i++) {
            itemsIds3.add(items1.size() + baseId + items2.size() + i);
        }

        int itemSize = DisplayUtils.dipToPx(contentView.getContext(), 91);
        addViewIntoLine(0, contentView, items1, itemsIds1, itemsIds2, line1, itemSize);
        // The second row receives the first row's ids so each view can sit BELOW its counterpart,
        // and it uses their count to offset its click tags.
        addViewIntoLine(1, contentView, items2, itemsIds2, itemsIds1, line2, itemSize);
        AnimatorSet animatorSet = new AnimatorSet();
        Collection<Animator> animators = new ArrayList<>();
        // Modes 0 and 1 pick opposite target scales, so full-size and 0.88 views alternate both
        // along and across the rows.
        createViewAnim(0, line1, animators);
        createViewAnim(1, line2, animators);
        animatorSet.playTogether(animators);
        animatorSet.setDuration(400);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
        final int itemSize2 = itemSize;
        // Runs 1.5 s after the 400 ms grow-in. addView1 reads getLeft and getTop, so it relies on
        // a layout pass having placed the first row in between.
        contentView.postDelayed(mAddView1Task = new Runnable() {

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20948, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                addView1(line1, itemsIds3, itemSize2, contentView, line2, extraItems.get(0));
            }
        }, 1500);
        // Runs at 4.5 s, after addView1 has appended its view to line1, which addView2 counts and
        // ripples; when this insert's animation ends, the pulse starts.
        contentView.postDelayed(mAddView2Task = new Runnable() {

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20957, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                addView2(line2, itemsIds3, itemSize2, contentView, line1, extraItems.get(1));
            }
        }, 4500);
    }

    /**
     * Adds one animator per view, from 0.3 to 1 when i % 2 equals mode and otherwise to 0.88. With
     * mode 0, indices 0 and 2 reach 1 and index 1 reaches 0.88; mode 1 is the reverse.
     */
    private void createViewAnim(int mode, List<View> list, Collection<Animator> animatorCollection) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode), list, animatorCollection}, this, changeQuickRedirect, false, 20942, new Class[]{Integer.TYPE, List.class, Collection.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final View child = list.get(i);
            if (i % 2 == mode) {
                // Starts at 0.3, the scale addViewIntoLine gives each view, so the first frame
                // does not jump.
                ValueAnimator anim1 = ValueAnimator.ofFloat(0.3f, 1f);
                anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20958, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        float value = (float) animation.getAnimatedValue();
                        child.setScaleX(value);
                        child.setScaleY(value);
                    }
                });
                animatorCollection.add(anim1);
            } else {
                ValueAnimator anim2 = ValueAnimator.ofFloat(0.3f, 0.88f);
                anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20959, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        float value = (float) animation.getAnimatedValue();
                        child.setScaleX(value);
                        child.setScaleY(value);
                    }
                });
                animatorCollection.add(anim2);
            }
        }
    }

    /**
     * Inflates one view per item and fills it from the item. Each view is chained right of its
     * predecessor, and in mode 1 each is also placed below the view with the same index in the
     * previous row. Every view is added to contentView and appended to lineViews.
     */
    private void addViewIntoLine(int mode, RelativeLayout contentView, List<BubbleItem> items, List<Integer> ids, List<Integer> prevLineIds, List<View> lineViews, int itemSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode), contentView, items, ids, prevLineIds, lineViews, new Integer(itemSize)}, this, changeQuickRedirect, false, 20943, new Class[]{Integer.TYPE, RelativeLayout.class, List.class, List.class, List.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Context context = contentView.getContext();
        // The first row gets 16 dp above it, and the second row 2 dp above and 16 dp below, so the
        // rows sit close together with space at the outer edges.
        int _itemTop = mode == 0 ? DisplayUtils.dipToPx(context, 16) : DisplayUtils.dipToPx(context, 2);
        int _itemBottom = mode == 0 ? 0 : DisplayUtils.dipToPx(contentView.getContext(), 16);
        for (int i = 0; i < items.size(); i++) {
            final BubbleItem item = items.get(i);
            final RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(contentView.getContext())
                    .inflate(R.layout.weex_bubble_icon_item_layout, null);
            // The tag is the overall index onItemClick receives: 0..n-1 in the first row, then
            // n..2n-1 in the second. For n = 3, the second row is tagged 3, 4 and 5.
            itemView.setTag(i + (mode == 0 ? 0 : prevLineIds.size()));
            itemView.setScaleX(0.3f);
            itemView.setScaleY(0.3f);
            itemView.setId(ids.get(i));
            ImageView iv = itemView.findViewById(R.id.iv);
            TextView nameTv = itemView.findViewById(R.id.name_tv);
            TextView descTv = itemView.findViewById(R.id.desc_tv);
            // When fullPic is "1", the icon, title and description are hidden and only the rounded
            // background image shows.
            if ("1".equals(item.getFullPic())) {
                iv.setVisibility(INVISIBLE);
                nameTv.setVisibility(INVISIBLE);
                descTv.setVisibility(INVISIBLE);
            } else {
                iv.setVisibility(VISIBLE);
                nameTv.setVisibility(VISIBLE);
                descTv.setVisibility(VISIBLE);
                // The description background is tinted only when a description exists, using
                // descColor or 0xFFFF684A when that cannot be parsed.
                if (!TextUtils.isEmpty(item.getDesc())) {
                    Drawable background = descTv.getBackground();
                    if (background instanceof GradientDrawable) {
                        ((GradientDrawable) background).setColor(parseColor(item.getDescColor(), 0xFFFF684A));
                    }
                } else {
                    descTv.setVisibility(INVISIBLE);
                }
                String productImg = item.getProductImg();
                if (!TextUtils.isEmpty(productImg)) {
                    // The product image is loaded only for a non-empty URL; otherwise the icon
                    // keeps what the layout gives it.
                    Meteor.with(mContext).loadImage(productImg, iv);
                }
                nameTv.setText(item.getTitle());
                if (TextUtils.isEmpty(item.getDesc())) {
                    descTv.setVisibility(INVISIBLE);
                } else {
                    descTv.setVisibility(VISIBLE);
                    descTv.setText(item.getDesc());
                }
            }
            RoundImageView bgIv = itemView.findViewById(R.id.bottom_bg);
            // The rounding and background image apply to full-picture and normal items alike.
            bgIv.setRoundType(1);
            bgIv.setRoundRadius(DisplayUtils.dipToPx(bgIv.getContext(), 12));
            String background = item.getBackground();
            if (!TextUtils.isEmpty(background)) {
                Meteor.with(mContext).loadImage(background, bgIv);
            }
            itemView.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20960, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (onItemClickListener != null) {
                        // The cast is valid because every view built in this class gets an Integer
                        // tag.
                        onItemClickListener.onItemClick((Integer) v.getTag());
                    }
                }
            });
            LayoutParams lp = new LayoutParams(itemSize, itemSize);
            if (mode == 1) {
                // BELOW sets only the vertical position. prevLineIds must have at least as many
                // entries as items, which the equal halves ensure.
                lp.addRule(BELOW, prevLineIds.get(i));
            }
            // Only the first view of the first row gets an 11.5 dp leading margin; the last view
            // of each row gets an 11.5 dp trailing margin.
            if (mode == 0 && i == 0) {
                lp.leftMargin = DisplayUtils.dipToPx(itemView.getContext(), 11.5f);
            } else {
                lp.leftMargin = 0;
            }
            if (i == items.size() - 1) {
                lp.rightMargin = DisplayUtils.dipToPx(itemView.getContext(), 11.5f);
            } else {
                lp.rightMargin = 0;
            }
            lp.topMargin = _itemTop;
            lp.bottomMargin = _itemBottom;
            if (i != 0) {
                // The RIGHT_OF chain is what addView1 relies on: widening the anchor's leftMargin
                // pushes every later view in the row along with it.
                lp.addRule(RIGHT_OF, ids.get(i - 1));
            }
            itemView.setLayoutParams(lp);
            contentView.addView(itemView);
            lineViews.add(itemView);
        }
    }

    /**
     * Inserts the second extra item at slot 1 of the second row, which needs at least two views.
     * The new view is placed by margins at the anchor's laid-out corner, while views from index 1
     * on slide right by translationX to open the slot. The left neighbour and the other row are
     * nudged. When the set ends, the pulse starts. This method does not add the new view to line.
     */
    private void addView2(final List<View> line, List<Integer> allIds, int itemSize, final RelativeLayout contentView, List<View> prevLineViews, BubbleItem aItem) {
        if (PatchProxy.proxy(new Object[]{line, allIds, new Integer(itemSize), contentView, prevLineViews, aItem}, this, changeQuickRedirect, false, 20944, new Class[]{List.class, List.class, Integer.TYPE, RelativeLayout.class, List.class, BubbleItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // getLeft and getTop ignore translationX, so the later sliding does not change these
        // values.
        final View anchorView = line.get(1);
        int itemLeft = anchorView.getLeft();
        int itemTop = anchorView.getTop();

        final View leftView = line.get(0);

        final RelativeLayout item = (RelativeLayout) LayoutInflater.from(contentView.getContext())
                .inflate(R.layout.weex_bubble_icon_item_layout, null);
        // Equals prevLineViews.size() + line.size(). Because addView1 already appended to the
        // first row, three views per row give 4 + 3 = 7, right after addView1's 6.
        item.setTag(prevLineViews.size() + line.size() + 1 - 1);
        // Stays hidden at 0.2 scale until the first update of anim2 makes it visible.
        item.setVisibility(INVISIBLE);
        item.setScaleX(0.2f);
        item.setScaleY(0.2f);
        item.setId(allIds.get(1));
        ImageView iv = item.findViewById(R.id.iv);
        TextView nameTv = item.findViewById(R.id.name_tv);
        TextView descTv = item.findViewById(R.id.desc_tv);
        if ("1".equals(aItem.getFullPic())) {
            iv.setVisibility(INVISIBLE);
            nameTv.setVisibility(INVISIBLE);
            descTv.setVisibility(INVISIBLE);
        } else {
            iv.setVisibility(VISIBLE);
            nameTv.setVisibility(VISIBLE);
            descTv.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(aItem.getDesc())) {
                Drawable background = descTv.getBackground();
                if (background instanceof GradientDrawable) {
                    ((GradientDrawable) background).setColor(parseColor(aItem.getDescColor(), 0xFFFF684A));
                }
            } else {
                descTv.setVisibility(INVISIBLE);
            }
            String productImg = aItem.getProductImg();
            if (!TextUtils.isEmpty(productImg)) {
                Meteor.with(mContext).loadImage(productImg, iv);
            }
            nameTv.setText(aItem.getTitle());
            if (TextUtils.isEmpty(aItem.getDesc())) {
                descTv.setVisibility(INVISIBLE);
            } else {
                descTv.setVisibility(VISIBLE);
                descTv.setText(aItem.getDesc());
            }
        }
        RoundImageView bgIv = item.findViewById(R.id.bottom_bg);
        bgIv.setRoundType(1);
        bgIv.setRoundRadius(DisplayUtils.dipToPx(bgIv.getContext(), 12));
        String background = aItem.getBackground();
        if (!TextUtils.isEmpty(background)) {
            Meteor.with(mContext).loadImage(background, bgIv);
        }
        item.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20961, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick((Integer) v.getTag());
                }
            }
        });
        LayoutParams lp = new LayoutParams(itemSize, itemSize);
        // With no layout rules, the margins alone put the view at the anchor's original top-left
        // corner inside the RelativeLayout.
        lp.leftMargin = itemLeft;
        lp.topMargin = itemTop;
        item.setLayoutParams(lp);
        contentView.addView(item);

        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator anim1 = ValueAnimator.ofFloat(0, 1.1f * itemSize);
        anim1.setDuration(500L);
        anim1.setInterpolator(new AccelerateDecelerateInterpolator());
        anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20962, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                float value = (float) animation.getAnimatedValue();
                LayoutParams lp = (LayoutParams) anchorView.getLayoutParams();
                lp.leftMargin = (int) value;
                anchorView.setLayoutParams(lp);
            }
        });

        ValueAnimator anim1_2 = ValueAnimator.ofFloat(1.1f * itemSize, 0.9f * itemSize, 1.05f * itemSize, 0.98f * itemSize, itemSize);
        anim1_2.setDuration(1000L);
        anim1_2.setStartDelay(500L);
        anim1_2.setInterpolator(new DecelerateInterpolator());
        anim1_2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20963, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                float value = (float) animation.getAnimatedValue();
                LayoutParams lp = (LayoutParams) anchorView.getLayoutParams();
                lp.leftMargin = (int) value;
                anchorView.setLayoutParams(lp);
            }
        });

        // Pops the new view from 0.2 to 1, overshoots to 1.2 and settles at 1 over 600 ms.
        ValueAnimator anim2 = ValueAnimator.ofFloat(0.2f, 1, 1.2f, 1f);
        anim2.setDuration(600);
        anim2.setInterpolator(new DecelerateInterpolator());
        anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20964, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                float value = (float) animation.getAnimatedValue();
                item.setVisibility(VISIBLE);
                item.setScaleX(value);
                item.setScaleY(value);
            }
        });

        // The view at index 0 stays in place but is bumped right by 10% and back; with itemSize
        // 273 px the peak is 27.3 px.
        ObjectAnimator itemAnim0 = ObjectAnimator.ofFloat(leftView, "translationX", 0, 0.1f * itemSize, 0);
        itemAnim0.setDuration(600);
        itemAnim0.setInterpolator(new OvershootInterpolator());

        Collection<Animator> aAnimators = new ArrayList<>();
        // First pass: each view from index 1 slides from 0 to 1.1 × itemSize in 500 ms, starting
        // 70 ms after the previous one, so index 3 starts at 140 ms.
        for (int i = 1; i < line.size(); i++) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(line.get(i), "translationX", 0, 1.1f * itemSize);
            objectAnimator.setDuration(500);
            objectAnimator.setStartDelay((i - 1) * 70);
            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            aAnimators.add(objectAnimator);
        }
        // Second pass: takes over at 500 ms plus the same stagger and bounces through 1.1, 0.9,
        // 1.05 and 0.98 to exactly one item width. With itemSize 273 px that is 300.3, 245.7,
        // 286.65, 267.54 and 273.
        for (int i = 1; i < line.size(); i++) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(line.get(i), "translationX",
                    1.1f * itemSize, 0.9f * itemSize, 1.05f * itemSize, 0.98f * itemSize, itemSize);
            objectAnimator.setDuration(1000);
            objectAnimator.setStartDelay(500 + (i - 1) * 70);
            objectAnimator.setInterpolator(new DecelerateInterpolator());
            aAnimators.add(objectAnimator);
        }

        // Centre of the slot where the new view appears.
        final int centerAx = (int) (itemLeft + 0.5f * itemSize);
        final int centerAy = (int) (itemTop + 0.5f * itemSize);
        List<Animator> bAnimators = new ArrayList<>();
        for (View prevLineView : prevLineViews) {
            // Centre of the other-row view, taken from its laid-out position without any
            // translation.
            int finalLeft = (int) (prevLineView.getLeft() + 0.5f * itemSize);
            int finalTop = (int) (prevLineView.getTop() + 0.5f * itemSize);
            // Moves 5% of the way toward the new view's centre and back. With itemSize 273 and the
            // new view at (273, 0), the centre is (409, 136); a view at (0, 300) has centre (136,
            // 436), giving dx 13.65 and dy -15.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(prevLineView, "translationX",
                    0, 0.05f * (centerAx - finalLeft), 0);
            objectAnimator.setDuration(800L);
            objectAnimator.setInterpolator(new OvershootInterpolator());
            final ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(prevLineView, "translationY",
                    0, 0.05f * (centerAy - finalTop), 0);
            objectAnimator2.setDuration(800L);
            objectAnimator2.setInterpolator(new OvershootInterpolator());
            bAnimators.add(objectAnimator);
            bAnimators.add(objectAnimator2);
        }


        // Everything plays in one set, and each animator's own start delay still applies.
        bAnimators.addAll(aAnimators);
        bAnimators.add(anim2);
        bAnimators.add(itemAnim0);

        animatorSet.playTogether(bAnimators);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20949, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The pulse starts only after the second insert, so it wraps the scales the views
                // end with.
                setViewBreathing(contentView);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20950, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationStart(animation);
                // Each shifted view moves one slot, so its parity flips. The second row had odd =
                // 1 and even = 0.88, and now takes the reverse, so alternation continues around
                // the new view at slot 1 ending at scale 1.
                for (int i = 1; i < line.size(); i++) {
                    View child = line.get(i);
                    if (i % 2 == 1) {
                        child.setScaleX(0.88f);
                        child.setScaleY(0.88f);
                    } else {
                        child.setScaleX(1f);
                        child.setScaleY(1f);
                    }
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Inserts the first extra item at slot 2 of the first row, which needs at least three views.
     * The gap is opened by animating the anchor's leftMargin, and the RIGHT_OF chain carries the
     * later views with it through layout. Views 0 and 1 are bumped and the other row ripples. The
     * new view is appended to the end of line, so the list order no longer matches screen order.
     */
    private void addView1(final List<View> line, List<Integer> allIds, int itemSize, final RelativeLayout contentView, List<View> prevLineViews, final BubbleItem aItem) {
        if (PatchProxy.proxy(new Object[]{line, allIds, new Integer(itemSize), contentView, prevLineViews, aItem}, this, changeQuickRedirect, false, 20945, new Class[]{List.class, List.class, Integer.TYPE, RelativeLayout.class, List.class, BubbleItem.class}, Void.TYPE).isSupported) {
            return;
        }
        final View anchorView = line.get(2);
        int itemLeft = anchorView.getLeft();
        int itemTop = anchorView.getTop();

        final View leftView = line.get(0);
        final View rightView = line.get(1);

        final RelativeLayout item = (RelativeLayout) LayoutInflater.from(contentView.getContext())
                .inflate(R.layout.weex_bubble_icon_item_layout, null);
        // With three views per row, 3 + 3 = 6, the first index after the two rows.
        item.setTag(line.size() + prevLineViews.size());
        item.setVisibility(INVISIBLE);
        item.setScaleX(0.2f);
        item.setScaleY(0.2f);
        item.setId(allIds.get(0));
        ImageView iv = item.findViewById(R.id.iv);
        TextView nameTv = item.findViewById(R.id.name_tv);
        TextView descTv = item.findViewById(R.id.desc_tv);
        if ("1".equals(aItem.getFullPic())) {
            iv.setVisibility(INVISIBLE);
            nameTv.setVisibility(INVISIBLE);
            descTv.setVisibility(INVISIBLE);
        } else {
            iv.setVisibility(VISIBLE);
            nameTv.setVisibility(VISIBLE);
            descTv.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(aItem.getDesc())) {
                Drawable background = descTv.getBackground();
                if (background instanceof GradientDrawable) {
                    ((GradientDrawable) background).setColor(parseColor(aItem.getDescColor(), 0xFFFF684A));
                }
            } else {
                descTv.setVisibility(INVISIBLE);
            }
            String productImg = aItem.getProductImg();
            if (!TextUtils.isEmpty(productImg)) {
                Meteor.with(mContext).loadImage(productImg, iv);
            }
            nameTv.setText(aItem.getTitle());
            if (TextUtils.isEmpty(aItem.getDesc())) {
                descTv.setVisibility(INVISIBLE);
            } else {
                descTv.setVisibility(VISIBLE);
                descTv.setText(aItem.getDesc());
            }
        }
        RoundImageView bgIv = item.findViewById(R.id.bottom_bg);
        bgIv.setRoundType(1);
        bgIv.setRoundRadius(DisplayUtils.dipToPx(bgIv.getContext(), 12));
        String background = aItem.getBackground();
        if (!TextUtils.isEmpty(background)) {
            Meteor.with(mContext).loadImage(background, bgIv);
        }
        item.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20951, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick((Integer) v.getTag());
                }
            }
        });
        LayoutParams lp = new LayoutParams(itemSize, itemSize);
        lp.leftMargin = itemLeft;
        lp.topMargin = itemTop;
        item.setLayoutParams(lp);
        contentView.addView(item);
        AnimatorSet animatorSet = new AnimatorSet();

        // Grows the anchor's leftMargin from 0 to 1.1 × itemSize in 500 ms; reassigning the layout
        // params on each update makes the row lay out again.
        ValueAnimator anim1 = ValueAnimator.ofFloat(0, 1.1f * itemSize);
        anim1.setDuration(500L);
        anim1.setInterpolator(new AccelerateDecelerateInterpolator());
        anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20952, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                float value = (float) animation.getAnimatedValue();
                LayoutParams lp = (LayoutParams) anchorView.getLayoutParams();
                lp.leftMargin = (int) value;
                anchorView.setLayoutParams(lp);
            }
        });

        // From 500 ms, bounces the margin back to exactly itemSize, which leaves a gap one item
        // wide. With 273 px, the truncated margins are 300, 245, 286, 267 and 273.
        ValueAnimator anim1_2 = ValueAnimator.ofFloat(1.1f * itemSize, 0.9f * itemSize, 1.05f * itemSize, 0.98f * itemSize, (float) itemSize);
        anim1_2.setDuration(1000L);
        anim1_2.setStartDelay(500L);
        anim1_2.setInterpolator(new DecelerateInterpolator());
        anim1_2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20953, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                float value = (float) animation.getAnimatedValue();
                LayoutParams lp = (LayoutParams) anchorView.getLayoutParams();
                lp.leftMargin = (int) value;
                anchorView.setLayoutParams(lp);
            }
        });

        ValueAnimator anim2 = ValueAnimator.ofFloat(0.2f, 1f, 1.2f, 1f);
        anim2.setDuration(600);
        anim2.setInterpolator(new DecelerateInterpolator());
        anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20954, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                float value = (float) animation.getAnimatedValue();
                item.setVisibility(VISIBLE);
                item.setScaleX(value);
                item.setScaleY(value);
            }
        });

        ObjectAnimator itemAnim0 = ObjectAnimator.ofFloat(leftView, "translationX", 0, 0.1f * itemSize, 0);
        itemAnim0.setDuration(600);
        itemAnim0.setInterpolator(new OvershootInterpolator());


        // The view at index 1, nearest the gap, is bumped harder: 30% and back over 800 ms, a peak
        // of 81.9 px at 273 px.
        ObjectAnimator itemAnim0_2 = ObjectAnimator.ofFloat(rightView, "translationX", 0, 0.3f * itemSize, 0);
        itemAnim0_2.setDuration(800);
        itemAnim0_2.setInterpolator(new OvershootInterpolator());

        final int centerAx = (int) (itemLeft + 0.5f * itemSize);
        final int centerAy = (int) (itemTop + 0.5f * itemSize);
        List<Animator> bAnimators = new ArrayList<>();
        for (View prevLineView : prevLineViews) {
            int finalLeft = (int) (prevLineView.getLeft() + 0.5f * itemSize);
            int finalTop = (int) (prevLineView.getTop() + 0.5f * itemSize);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(prevLineView, "translationX",
                    0, 0.05f * (centerAx - finalLeft), 0);
            objectAnimator.setDuration(800L);
            objectAnimator.setInterpolator(new OvershootInterpolator());
            final ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(prevLineView, "translationY",
                    0, 0.05f * (centerAy - finalTop), 0);
            objectAnimator2.setDuration(800L);
            objectAnimator2.setInterpolator(new OvershootInterpolator());
            bAnimators.add(objectAnimator);
            bAnimators.add(objectAnimator2);
        }
        bAnimators.add(anim1);
        bAnimators.add(anim1_2);
        bAnimators.add(anim2);
        bAnimators.add(itemAnim0);
        bAnimators.add(itemAnim0_2);

        animatorSet.playTogether(bAnimators);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20955, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationStart(animation);
                // Views from index 2 move one slot, so their parity flips. The first row had even
                // = 1 and odd = 0.88 and now takes the reverse, and the new view at slot 2 ends at
                // 1.
                for (int i = 2; i < line.size(); i++) {
                    View child = line.get(i);
                    if (i % 2 == 0) {
                        child.setScaleX(0.88f);
                        child.setScaleY(0.88f);
                    } else {
                        child.setScaleX(1f);
                        child.setScaleY(1f);
                    }
                }
            }

            // Left empty: the pulse waits for addView2's set to finish.
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        animatorSet.start();
        // Appended after the set starts; at 4.5 s addView2 counts this view for its tag and
        // ripples it with the rest of the first row.
        line.add(item);
    }

    /**
     * Static, so the proxy receives a null instance. A null or empty string, or one
     * Color.parseColor rejects, returns the default. For example, " #00FF00 " parses after
     * trimming, while "green!" gives the default.
     */
    private static int parseColor(String colorStr, int defaultColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{colorStr, new Integer(defaultColor)}, null, changeQuickRedirect, true, 20946, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int color = defaultColor;
        if (!TextUtils.isEmpty(colorStr)) {
            try {
                color = Color.parseColor(colorStr.trim());
            } catch (Exception e) {
                // malformed color string: keep the default color
            }
        }
        return color;
    }


    /**
     * Builds one pulse per child present at that moment, both inserted views included. The set is
     * stored in mBreathingSet before it starts, so a detach can cancel it.
     */
    private void setViewBreathing(RelativeLayout contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 20947, new Class[]{RelativeLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        mBreathingSet = animatorSet;
        Collection<Animator> animatorCollection = new ArrayList<>();
        int childCount = contentView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = contentView.getChildAt(i);
            // clearAnimation removes only a view Animation; property animators from earlier sets
            // are not touched by it.
            child.clearAnimation();
            float scaleX = child.getScaleX();
            // Pulses around the current scale, so full-size and 0.88 views keep their relative
            // sizes. For 0.88 it runs 0.88, 0.8976, 0.8624 and then back, each pass taking 1500
            // ms. Y takes X's value.
            final ValueAnimator anim1 = ValueAnimator.ofFloat(scaleX, 1.02f * scaleX, 0.98f * scaleX);
            anim1.setDuration(1500);
            // Never ends by itself; only a detach or a rebuild cancels it.
            anim1.setRepeatCount(ValueAnimator.INFINITE);
            anim1.setRepeatMode(ValueAnimator.REVERSE);
            anim1.setInterpolator(new LinearInterpolator());
            anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20956, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    float value = (float) animation.getAnimatedValue();
                    child.setScaleX(value);
                    child.setScaleY(value);
                }
            });
            animatorCollection.add(anim1);
        }
        animatorSet.playTogether(animatorCollection);
        animatorSet.start();
    }

    /**
     * Receives the clicked view's tag: 0..2n-1 for the row views, 2n for the first inserted view
     * and 2n+1 for the second.
     */
    public interface OnItemClickListener {
        void onItemClick(int aIndex);
    }
}

/*
 * Implements a slide-to-confirm control: a thumb image is dragged sideways along a track by a
 * ViewDragHelper, a progress bar fills behind it, and the caption fades as it moves. Each touch
 * event goes through onTouchEvent, which feeds the drag helper. While dragFlag is set, it also
 * records a timed sample of position and x-velocity for every move into slidingTrackItems. A
 * release short of the right end settles the thumb back to its layout position. Reaching within 10
 * px of the end locks the thumb, fills the bar, passes an encrypted string built from the samples
 * to the finish listener and switches to the finished look. refreshToInitStatus undoes all of
 * that.
 */
package com.mivaro.mobile.ebuy.transaction.service.view.sliderbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;

import java.util.ArrayList;

public class TSSlidingButtonLayoutNew extends FrameLayout {

    private static final String TAG = "SlidingButtonLayout";
    private ViewDragHelper mViewDragHelper;

    private Point initPosition = new Point();
    private ViewGroup parentGroup;

    /**
     * Start and end x offsets of the guide animation, set once when refreshToInitStatus first
     * builds it.
     */
    float fromX = 0f;
    float toX = 0f;

    private TranslateAnimation sliderAnimation;
    private ImageView mSliderGuide;
    private float marginLeft;
    private boolean slideGuiderEnable;

    private ImageView mImageView;
    private TextView mTextView;
    private ProgressBar progressBar;
    /**
     * Set while the thumb is within 10 px of the right bound. While it is set, tryCaptureView
     * refuses new drags and onLayout skips relayout, so the thumb stays at the end until
     * refreshToInitStatus clears it.
     */
    private boolean isFinishDragFlag = false;

    private int pbWidth;
    /**
     * Gates onTouchEvent: when false, touches are consumed but neither dragged nor recorded.
     */
    private boolean dragFlag;
    private float slideWidth;

    private TSSlidingButtonLayoutNew.OnFinshDragListener mOnFinshDragListener;

    private Drawable progressDrawable;

    private float imageWidth;

    private String initText;

    private int textViewTextColor;
    private float textviewTextSize;

    private int ivBackgroundColor;
    private Drawable initImageViewDrawable;


    private String dragFinishText;

    private int dragFinishTextViewTextColor;
    private Drawable dragFinishDrawable;

    private int dragFinishIvBackgroundColor;
    private Context mContext;

    private VelocityTracker mVelocityTracker;
    /**
     * Replaced in the constructor by the platform's scaled maximum fling velocity, which then caps
     * velocity computation on each move.
     */
    private float mMaxFlingVelocity = 0.01f;
    private float nowXspeed;
    private float nowYspeed;
    float x1;

    /**
     * Move samples for the current gesture, cleared on ACTION_DOWN and trimmed to at most 17
     * entries when the finish string is built.
     */
    private ArrayList<SlidingTrackItem> slidingTrackItems = new ArrayList<SlidingTrackItem>();
    private String appCode;

    public TSSlidingButtonLayoutNew(Context context) {
        this(context, null);
    }

    public TSSlidingButtonLayoutNew(Context mContext, AttributeSet attrs) {
        this(mContext, attrs, 0);
    }

    /**
     * Inflates the layout into this view and reads the attributes before creating the drag helper,
     * because the helper callbacks use the views and flags found here.
     */
    public TSSlidingButtonLayoutNew(final Context mContext, AttributeSet attrs,
                                    int defStyle) {
        super(mContext, attrs, defStyle);
        this.mContext = mContext;
        mMaxFlingVelocity = ViewConfiguration.get(mContext).getScaledMaximumFlingVelocity();
        final View view = ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.ts_sdk_sliding_layout_new, this);
        parentGroup = (ViewGroup) findViewById(R.id.parent_group);
        mImageView = (ImageView) view.findViewById(R.id.drag_button);
        mTextView = (TextView) view.findViewById(R.id.content_textview);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);

        mSliderGuide = (ImageView) view.findViewById(R.id.slider_guide);

        initStyles(mContext, attrs);

        mViewDragHelper = ViewDragHelper.create(parentGroup, 1.0f,
                new ViewDragHelper.Callback() {
                    @Override
                    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                        // The bar's width is zero before layout, so it is read lazily on the first
                        // move. Its maximum is then set to that width, so progress is counted in
                        // pixels and replaces the 600 set in initStyles.
                        if (pbWidth == 0) {
                            pbWidth = progressBar.getWidth();
                            progressBar.setMax(pbWidth);
                        }
                        SuningLog.e("pbWidth-----" + pbWidth);

                        SuningLog.e("left===" + left);

                        int iw = mImageView.getWidth();

                        int halfiw = iw / 2;
                        slideWidth = left;

                        // Progress runs to the thumb's middle, e.g. an 80 px thumb at left 100
                        // gives progress 140.
                        progressBar.setProgress(halfiw + left);
                        // The fade distance is capped at 250 px. At left 100 alpha is 1 - 100/250
                        // = 0.6; at left 300 the cap gives alpha 0, so the text stays hidden for
                        // the rest of the drag.
                        if (left > 250) {
                            slideWidth = 250;
                        } else {
                            slideWidth = left;
                        }
                        float alpha = 1 - slideWidth / 250;
                        SuningLog.e("alpha===" + alpha);
                        mTextView.setAlpha(alpha);

                        super.onViewPositionChanged(changedView, left, top, dx, dy);

                        if (slideGuiderEnable) {
                            // The guide restarts only when the thumb is back at its start and is
                            // hidden as soon as it moves away.
                            if (left == 0) {
                                if (SuningLog.logEnabled) {
                                    SuningLog.i(TAG, "mSliderGuide  onAnimationRestart");
                                }
                                if (sliderAnimation != null) {
                                    mSliderGuide.startAnimation(sliderAnimation);
                                }

                            } else {
                                mSliderGuide.setVisibility(View.GONE);
                                mSliderGuide.clearAnimation();
                            }

                        }
                    }

                    @Override
                    public boolean tryCaptureView(View child, int pointerId) {
                        // Once the drag has finished, the thumb cannot be captured again, and only
                        // the thumb is draggable.
                        if (isFinishDragFlag) return false;
                        return child == mImageView;
                    }

                    @Override
                    public int clampViewPositionVertical(View child, int top, int dy) {
                        // Pins the thumb to its laid-out row, so the drag is horizontal only.
                        return initPosition.y;
                    }

                    @Override
                    public int clampViewPositionHorizontal(View child, int left, int dx) {
                        // Holds left between the left padding and the track end. Example: width
                        // 600, thumb 80, padding 10 give rightBound 510. A request of 505 exceeds
                        // 500, so it snaps to 510 and marks the drag finished; moving back below
                        // 500 clears the flag again.
                        int paddingLeft = getPaddingLeft();
                        int rightBound = getWidth() - child.getWidth() - paddingLeft;
                        final int newLeft = Math.min(Math.max(left, paddingLeft), rightBound);
                        if (left > (rightBound - 10)) {
                            isFinishDragFlag = true;
                            return rightBound;
                        } else {
                            isFinishDragFlag = false;
                        }

                        return newLeft;
                    }

                    @Override
                    public void onViewReleased(View releasedChild, float xvel, float yvel) {
                        if (SuningLog.logEnabled) {
                            SuningLog.v(TAG, "onViewReleased  x " + xvel + " y " + yvel);
                        }

                        // tryCaptureView only captures the thumb, so the flag decides the branch.
                        // An unfinished drag settles back to the position recorded in onLayout;
                        // computeScroll then steps the settle animation.
                        if (releasedChild == mImageView && isFinishDragFlag == false) {
                            mViewDragHelper.settleCapturedViewAt(initPosition.x, initPosition.y);
                            invalidate();
                            if (slideGuiderEnable) {
                                mSliderGuide.setVisibility(View.VISIBLE);
                            }

                            progressBar.setProgress(0);
                        } else {
                            // The finish path fills the bar, gives the listener the string from
                            // getLastData, and only then applies the finished text and background.
                            progressBar.setProgress(pbWidth);
                            if (mOnFinshDragListener != null) {
                                mOnFinshDragListener.onFinshDragDone(getLastData());
                            }
                            dragFinishUiChange();
                        }
                    }
                }
        );

    }

    public void setDragFlag(boolean dragFlag) {
        this.dragFlag = dragFlag;
    }

    public void setOnFinshDragListener(
            TSSlidingButtonLayoutNew.OnFinshDragListener mOnFinshDragListener) {
        this.mOnFinshDragListener = mOnFinshDragListener;
    }


    /**
     * Overrides the finished caption and thumb drawable read from attributes. They take effect at
     * the next finished drag.
     */
    public void initUIconfig(String dragString, Drawable magrDrawable) {
        this.dragFinishText = dragString;
        this.dragFinishDrawable = magrDrawable;
    }

    /**
     * Receives the combined string built by getLastData when a drag reaches the end.
     */
    public interface OnFinshDragListener {
        void onFinshDragDone(String CAString);
    }

    /**
     * Returns the control to its starting look and slides the thumb back to 0,0.
     * postInvalidateOnAnimation makes computeScroll drive the smooth slide.
     */
    public void refreshToInitStatus() {

        isFinishDragFlag = false;
        if (!TextUtils.isEmpty(initText)) {
            mTextView.setText(initText);
        }

        mTextView.setTextColor(textViewTextColor);

        progressBar.setProgress(0);

        if (initImageViewDrawable != null) {
            mImageView.setBackgroundDrawable(initImageViewDrawable);
        } else {
            mImageView.setBackgroundDrawable(new ColorDrawable(ivBackgroundColor));
        }

        mViewDragHelper.smoothSlideViewTo(mImageView, 0, 0);
        ViewCompat.postInvalidateOnAnimation(this);

        if (slideGuiderEnable) {
            // The guide animation is built once and reused on later calls. It centres the caption
            // on the screen width and offsets it by the guide margin. Example: screen 1080, text
            // 300, margin 40, density 3 give fromX 350 and toX 390 + 300 - 40 - 60 = 590.
            if (sliderAnimation == null) {
                float textLength = mTextView.getPaint().measureText(initText);
                float guideWidth = getResources().getDisplayMetrics().widthPixels;
                float fromX1 = (guideWidth - textLength) / 2f;

                fromX = fromX1 - marginLeft;
                toX = (fromX1 + textLength) - marginLeft - 20 * getResources().getDisplayMetrics().density;

                if (SuningLog.logEnabled) {
                    SuningLog.i(TAG, "sliderAnimation fromX " + fromX + " toX " + toX);
                }

                sliderAnimation = new TranslateAnimation(fromX, toX, 0f,
                        0f);

                sliderAnimation.setDuration(2000);
                // Repeats without end from the start position, every 2 seconds.
                sliderAnimation.setRepeatCount(Animation.INFINITE);
                sliderAnimation.setRepeatMode(Animation.RESTART);

                sliderAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (SuningLog.logEnabled) {
                            SuningLog.i(TAG, "refreshToInitStatus onAnimationStart>>>>");
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (SuningLog.logEnabled) {
                            SuningLog.i(TAG, "refreshToInitStatus onAnimationEnd>>>>");
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        if (SuningLog.logEnabled) {
                            SuningLog.i(TAG, "refreshToInitStatus onAnimationRepeat>>>>");
                        }
                    }
                });


            }
            mSliderGuide.setVisibility(View.VISIBLE);
            mSliderGuide.startAnimation(sliderAnimation);
        }
    }

    /**
     * Applies the finished caption, colour and thumb background. A finished drawable wins over the
     * finished colour, and an empty caption keeps the current text.
     */
    private void dragFinishUiChange() {

        if (!TextUtils.isEmpty(dragFinishText)) {
            mTextView.setText(dragFinishText);
        }

        mTextView.setTextColor(dragFinishTextViewTextColor);

        if (dragFinishDrawable != null) {
            mImageView.setBackgroundDrawable(dragFinishDrawable);
        } else {
            mImageView.setBackgroundDrawable(new ColorDrawable(dragFinishIvBackgroundColor));
        }

    }

    /**
     * Joins the InfosItem string and the encrypted sample string with the "^IAR^" separator. If
     * encryption throws, encStr stays null and string concatenation turns the tail into the text
     * null.
     */
    private String getLastData() {
        InfosItem mInfosItem = new InfosItem(appCode, mContext);
        String infoMd5String = mInfosItem.generateInfoMd5String();
        String desKey = get3desKey(infoMd5String);
        String desString = generateNeed3desStr();
        String encStr = null;
        try {
            encStr = ThreeDes.encrypt(desKey, desString, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoMd5String + "^IAR^" + encStr;
    }

    /**
     * Strips carriage returns, tabs and newlines before hashing. The key is the first 24
     * characters of the Utils.MD5 result in upper case, or empty when that result is null. A
     * non-null result needs at least 24 characters for substring.
     */
    private String get3desKey(String infoMd5String) {
        String tmp = infoMd5String.replaceAll("\r", "").replaceAll("\t", "").replaceAll("\n", "");
        String md5Code = Utils.MD5(tmp);
        String key = "";
        if (null != md5Code) {
            key = md5Code.substring(0, 24);
        }
        key = key.toUpperCase();

        return key;
    }

    private String generateNeed3desStr() {
        // Keeps the first sample and the newest 16 by removing index 1 repeatedly. Example: 20
        // samples give needRemove 3, which drops the original items 1 to 3 and leaves 17. With 17
        // or fewer, the loop does not run.
        int needRemove = slidingTrackItems.size() - 17;
        for (int i = 1; i <= needRemove; i++) {
            slidingTrackItems.remove(1);
        }
        StringBuilder sb = new StringBuilder();

        int size = slidingTrackItems.size();

        // Samples are joined with "^" and have no trailing separator.
        for (int i = 0; i < size; i++) {
            if (i == size - 1) {
                sb.append(slidingTrackItems.get(i).toString());
            } else {
                sb.append(slidingTrackItems.get(i).toString());
                sb.append("^");
            }

        }
        sb = init3desSourceStr(sb);
        return sb.toString();
    }

    /**
     * Pads with the character 0 until the length is a multiple of 8: a length of 13 gains three
     * zeros to reach 16. An empty builder is returned unchanged.
     */
    private StringBuilder init3desSourceStr(StringBuilder sb) {
        if (sb.length() % 8 == 0) {
            return sb;
        }
        sb.append(0);
        return init3desSourceStr(sb);
    }

    //init UI
    private void initStyles(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.slidingButtonLayout);

        initText = a.getString(R.styleable.slidingButtonLayout_textview_text);
        dragFinishText = a.getString(R.styleable.slidingButtonLayout_textview_dragfinish_text);

        dragFinishTextViewTextColor = a.getColor(R.styleable.slidingButtonLayout_textview_dragfinish_textcolor, 0);

        initImageViewDrawable = a.getDrawable(R.styleable.slidingButtonLayout_imageview_background);
        dragFinishDrawable = a.getDrawable(R.styleable.slidingButtonLayout_imageview_dragfinish_background);

        ivBackgroundColor = a.getColor(R.styleable.slidingButtonLayout_imageview_backgroundColor, 0);
        dragFinishIvBackgroundColor = a.getColor(R.styleable.slidingButtonLayout_imageview_dragfinish_backgroundColor, 0);

        appCode = a.getString(R.styleable.slidingButtonLayout_appCode);

        mTextView.setText(initText);

        // Colours default to 0 when their attributes are absent, except the caption colour, which
        // defaults to 0xffffff.
        textViewTextColor = a.getColor(R.styleable.slidingButtonLayout_textview_textcolor, 0xffffff);
        mTextView.setTextColor(textViewTextColor);

        textviewTextSize = a.getDimension(R.styleable.slidingButtonLayout_textview_text_size, 0);
        float fontScale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // The dimension is in pixels and setTextSize takes sp units, so it is divided by the
        // display density.
        mTextView.setTextSize(textviewTextSize / fontScale);

        marginLeft = a.getDimension(R.styleable.slidingButtonLayout_slide_guider_margin_left, 0);

        slideGuiderEnable = a.getBoolean(R.styleable.slidingButtonLayout_slide_guider_enable, false);

        dragFlag = a.getBoolean(R.styleable.slidingButtonLayout_drag_flag, false);

        progressDrawable = a.getDrawable(R.styleable.slidingButtonLayout_progessbar_drawable);

        imageWidth = a.getDimension(R.styleable.slidingButtonLayout_imageview_width, 0);

        // With a thumb drawable, the layout's own size is used. Without one, the thumb gets the
        // imageview_width attribute as width, full height and a solid colour.
        if (initImageViewDrawable != null) {
            mImageView.setBackgroundDrawable(initImageViewDrawable);
        } else {
            FrameLayout.LayoutParams lp = new LayoutParams((int) (imageWidth), FrameLayout.LayoutParams.MATCH_PARENT);
            mImageView.setLayoutParams(lp);
            mImageView.setBackgroundDrawable(new ColorDrawable(ivBackgroundColor));
        }

        mImageView.setTag("imageview");

        progressBar.setProgressDrawable(progressDrawable);
        progressBar.setIndeterminate(false);
        progressBar.setMax(600);

        a.recycle();
    }


    @Override
    public void computeScroll() {

        // Advances the settle or smooth-slide started by the drag helper one frame at a time,
        // invalidating until it reports completion.
        if (mViewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                         int bottom) {
        // A layout pass would put the thumb back at its layout position, so layout is skipped
        // while a finished drag holds it at the end. Otherwise the laid-out position is stored as
        // the spot that unfinished drags return to.
        if (isFinishDragFlag) return;
        super.onLayout(changed, left, top, right, bottom);
        initPosition.x = mImageView.getLeft();
        initPosition.y = mImageView.getTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mViewDragHelper.shouldInterceptTouchEvent(ev);
    }

    private void startGetInfo(SlidingTrackItem mSlidingTrackItem) {
        slidingTrackItems.add(mSlidingTrackItem);
    }

    /**
     * Always returns true so the rest of the gesture keeps coming to this view. ACTION_DOWN clears
     * old samples, each ACTION_MOVE adds a timestamped sample, and ACTION_UP releases the velocity
     * tracker.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragFlag) return true;

        mViewDragHelper.processTouchEvent(event);

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        SlidingTrackItem mSlidingTrackItem = new SlidingTrackItem(System.currentTimeMillis());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                slidingTrackItems.clear();
                break;
            case MotionEvent.ACTION_UP:
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_MOVE:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);//参数1000意味着1000ms时间内手指所滑动的像素点,
                // 如果正好滑动了100个像素点，那么你获取SpeedX的值就是100

                nowXspeed = mVelocityTracker.getXVelocity(-1);//当小于0时代表从右向左划，大于0代表从左向右

                nowYspeed = mVelocityTracker.getYVelocity(-1);

                mSlidingTrackItem.setX(event.getX());
                mSlidingTrackItem.setY(event.getY());
                mSlidingTrackItem.setSpeed(nowXspeed);

                startGetInfo(mSlidingTrackItem);
                break;
        }
        return true;
    }

    /**
     * Returns the tracker to the platform pool. The reference is nulled so the next gesture
     * obtains a fresh one.
     */
    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public void onFinishInflate() {
        // Logs the bar width at inflate time. The onViewPositionChanged callback reads it again
        // whenever it is still zero.
        pbWidth = progressBar.getWidth();
        if (SuningLog.logEnabled) {
            SuningLog.v(TAG, "onFinishInflate" + pbWidth);
        }
        super.onFinishInflate();
    }
}

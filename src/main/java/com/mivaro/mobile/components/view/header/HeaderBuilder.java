/*
 * Builds a page header entirely in code and exposes setters for each part. The root frame stacks a
 * full-size background image, a vertical column holding the 48 dp tool bar, and a 1 px underline
 * at the bottom. The tool bar lays out, left to right, the back action, left actions, left title,
 * a weighted title slot, the follow icon and the right actions. The style given to the constructor
 * decides whether a search bar is built and where it starts: style 2 puts it in the title slot,
 * style 3 below the tool bar, and changeSmall and changeBig move it between those places. Search
 * setters do nothing when no search bar was built.
 */
package com.mivaro.mobile.components.view.header;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.R;

/**
 * Builds the header bar of a page. Style 1 is a title bar (back, title, actions), style 2 a
 * search bar in place of the title, and style 3 a tool bar with a large search bar below it that
 * changeSmall folds into the tool bar. With a translucent status bar the bar is padded by the
 * status bar height.
 */
public class HeaderBuilder {

    /**
     * Only 2 and 3 are tested anywhere, so every other style value builds the plain title bar.
     */
    private static final int STYLE_TITLE = 1;
    private static final int STYLE_SEARCH = 2;
    private static final int STYLE_SEARCH_SINK = 3;

    private final Activity mActivity;
    private final int mStyle;
    private final float mDensity;

    /**
     * Root returned by getHeaderView; its own background is what the header background setters and
     * setTitleBackgroundAlpha change, drawn beneath mBackgroundView's image.
     */
    private final FrameLayout mHeaderView;
    private final ImageView mBackgroundView;
    /**
     * Row of fixed height mToolBarHeight inside the padded column; changeBig finds that column
     * again through this row's parent.
     */
    private final LinearLayout mToolBar;
    private final ImageView mBackAction;
    private final LinearLayout mLeftActions;
    private final TextView mLeftTitle;
    /**
     * Slot that takes the width left by the other tool bar children; it holds mTitle, or the
     * search bar in style 2 and folded style 3, or whatever setTitleView puts there.
     */
    private final FrameLayout mTitleContainer;
    private final TextView mTitle;
    private final ImageView mFollowIcon;
    private final LinearLayout mRightActions;
    private final View mUnderline;
    /**
     * Search views are built only for styles 2 and 3 and stay null in style 1, which is why every
     * search setter checks for null first.
     */
    private LinearLayout mSearchBar;
    private EditText mSearchInput;
    private ImageView mSearchIcon;
    private ImageView mCaptureIcon;
    /**
     * Tool bar height in pixels, fixed at construction.
     */
    private final int mToolBarHeight;

    public HeaderBuilder(Activity activity, int style, boolean transparencyBar, int statusBarHeight) {
        mActivity = activity;
        mStyle = style;
        // Must be set before the dp call on the next line, which reads it.
        mDensity = activity.getResources().getDisplayMetrics().density;
        mToolBarHeight = dp(48);

        mHeaderView = new FrameLayout(activity);
        mHeaderView.setBackgroundColor(Color.WHITE);
        mBackgroundView = new ImageView(activity);
        mBackgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mHeaderView.addView(mBackgroundView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        // Padding the column rather than the root lets the header color and background image reach
        // under a translucent status bar while the tool bar starts below it; with a 72 px status
        // bar at density 3 the tool bar occupies pixels 72 to 216.
        if (transparencyBar && statusBarHeight > 0) {
            column.setPadding(0, statusBarHeight, 0, 0);
        }
        mHeaderView.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mToolBar = new LinearLayout(activity);
        mToolBar.setOrientation(LinearLayout.HORIZONTAL);
        mToolBar.setGravity(Gravity.CENTER_VERTICAL);
        column.addView(mToolBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mToolBarHeight));

        mBackAction = new ImageView(activity);
        mBackAction.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mToolBar.addView(mBackAction, new LinearLayout.LayoutParams(dp(40), dp(40)));

        mLeftActions = new LinearLayout(activity);
        mLeftActions.setGravity(Gravity.CENTER_VERTICAL);
        mToolBar.addView(mLeftActions, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mLeftTitle = new TextView(activity);
        mLeftTitle.setTextColor(0xff222222);
        mLeftTitle.setVisibility(View.GONE);
        mToolBar.addView(mLeftTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mTitleContainer = new FrameLayout(activity);
        // Width 0 with weight 1 gives this slot whatever width remains after the fixed and
        // wrap-content siblings, so a long title is cut with an ellipsis at the end instead of
        // pushing the right actions away.
        mToolBar.addView(mTitleContainer, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mTitle = new TextView(activity);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setTextColor(0xff222222);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleContainer.addView(mTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mFollowIcon = new ImageView(activity);
        // A fixed id lets the follow icon be looked up by id in the header's view tree.
        mFollowIcon.setId(R.id.cpt_iv_follow);
        mFollowIcon.setVisibility(View.GONE);
        mToolBar.addView(mFollowIcon, new LinearLayout.LayoutParams(dp(32), dp(32)));

        mRightActions = new LinearLayout(activity);
        mRightActions.setGravity(Gravity.CENTER_VERTICAL);
        mToolBar.addView(mRightActions, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Style 2 hides the title text and puts a 32 dp search bar in the title slot; style 3
        // starts with a 36 dp search bar as a second row of the column, with the same height and
        // margins that changeBig uses when it puts it back.
        if (style == STYLE_SEARCH || style == STYLE_SEARCH_SINK) {
            createSearchBar();
            if (style == STYLE_SEARCH) {
                mTitle.setVisibility(View.GONE);
                mTitleContainer.addView(mSearchBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        dp(32), Gravity.CENTER_VERTICAL));
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(36));
                lp.setMargins(dp(12), dp(4), dp(12), dp(8));
                column.addView(mSearchBar, lp);
            }
        }

        // Added last to the root frame so it is drawn over the column, pinned to the bottom at 1
        // px whatever the density.
        mUnderline = new View(activity);
        mUnderline.setBackgroundColor(0xffeeeeee);
        mHeaderView.addView(mUnderline, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1,
                Gravity.BOTTOM));
    }

    /**
     * Converts dp to pixels, rounding to nearest: 36 dp at density 2.625 is 94.5, plus 0.5 gives
     * 95.0, truncated to 95.
     */
    private int dp(float value) {
        return (int) (value * mDensity + 0.5f);
    }

    /**
     * Builds the grey search row: a 28 dp search icon, an input that takes the remaining width by
     * weight, and a 28 dp capture icon hidden until setCaptureOnClick. The caller attaches the row
     * to a parent.
     */
    private void createSearchBar() {
        mSearchBar = new LinearLayout(mActivity);
        mSearchBar.setGravity(Gravity.CENTER_VERTICAL);
        mSearchBar.setBackgroundColor(0xfff2f2f2);
        mSearchIcon = new ImageView(mActivity);
        mSearchBar.addView(mSearchIcon, new LinearLayout.LayoutParams(dp(28), dp(28)));
        mSearchInput = new EditText(mActivity);
        mSearchInput.setSingleLine(true);
        mSearchInput.setBackgroundColor(Color.TRANSPARENT);
        mSearchInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mSearchBar.addView(mSearchInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mCaptureIcon = new ImageView(mActivity);
        mCaptureIcon.setVisibility(View.GONE);
        mSearchBar.addView(mCaptureIcon, new LinearLayout.LayoutParams(dp(28), dp(28)));
    }

    /**
     * The builder never attaches this root anywhere; the caller adds it to its own layout.
     */
    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Height of the tool bar row alone, in pixels; it leaves out the status bar padding and any
     * style 3 search row beneath.
     */
    public int getTopToolBarHeight() {
        return mToolBarHeight;
    }

    // ---------------------------------------------------------------- back action

    public void setBackActionListener(View.OnClickListener listener) {
        mBackAction.setOnClickListener(listener);
    }

    public void setBackActionImageResource(int resId) {
        mBackAction.setImageResource(resId);
    }

    public void setBackActionDrawable(Drawable drawable) {
        mBackAction.setImageDrawable(drawable);
    }

    public void setBackActionBitmap(Bitmap bitmap) {
        mBackAction.setImageBitmap(bitmap);
    }

    public void setBackActionContentDescription(String description) {
        mBackAction.setContentDescription(description);
    }

    public void setBackActionVisibility(int visibility) {
        mBackAction.setVisibility(visibility);
    }

    /**
     * Alpha (0 to 255) of the back action's round background.
     */
    public void setBackActionBackgroundAlpha(int alpha) {
        // mutate gives this view its own drawable state, so the alpha does not carry over to other
        // views drawing the same resource; nothing happens while the back action has no
        // background.
        Drawable background = mBackAction.getBackground();
        if (background != null) {
            background.mutate().setAlpha(alpha);
        }
    }

    /**
     * Alpha (0 to 255) of the back action's image.
     */
    public void setBackActionAlpha(int alpha) {
        mBackAction.setImageAlpha(alpha);
    }

    // ---------------------------------------------------------------- actions

    public void addActionView(View view) {
        // Views are appended, so each new action sits to the right of those added before it.
        mRightActions.addView(view);
    }

    public void removeActionView(View view) {
        mRightActions.removeView(view);
    }

    public void addLeftActionView(View view) {
        mLeftActions.addView(view);
    }

    /**
     * A text action on the right; the returned view shows the text.
     */
    public TextView addTextAction(String text, View.OnClickListener listener) {
        TextView action = new TextView(mActivity);
        action.setText(text);
        action.setTextColor(0xff222222);
        action.setGravity(Gravity.CENTER);
        action.setPadding(dp(8), 0, dp(12), 0);
        action.setOnClickListener(listener);
        // Full row height makes the whole height of the bar tappable for this action.
        mRightActions.addView(action, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return action;
    }

    /**
     * An icon action on the right; the returned view shows the icon.
     */
    public ImageView addIconAction(int iconRes, View.OnClickListener listener) {
        ImageView action = new ImageView(mActivity);
        action.setImageResource(iconRes);
        action.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        action.setOnClickListener(listener);
        // Same 40 dp square as the back action, so icon actions line up with it.
        mRightActions.addView(action, new LinearLayout.LayoutParams(dp(40), dp(40)));
        return action;
    }

    // ---------------------------------------------------------------- title

    public void setTitle(CharSequence title) {
        // In style 2 and folded style 3 mTitle is gone, so the text shows only once the title is
        // visible again.
        mTitle.setText(title);
    }

    public void setTitleTextStyle(int style) {
        // Passing the current typeface keeps its family and changes only the style, such as
        // Typeface.BOLD.
        mTitle.setTypeface(mTitle.getTypeface(), style);
    }

    public void setTitleTextColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setTitleTextSize(int sizeSp) {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public void setTitleVisibility(int visibility) {
        mTitle.setVisibility(visibility);
    }

    public void setTitleBackground(int resId) {
        mTitle.setBackgroundResource(resId);
    }

    public void setTitleBackground(Drawable drawable) {
        mTitle.setBackgroundDrawable(drawable);
    }

    /**
     * Alpha (0 to 255) of the whole header background.
     */
    public void setTitleBackgroundAlpha(int alpha) {
        // Changes the root's background drawable (white unless a header background setter replaced
        // it), not the image in mBackgroundView or the tool bar's own color.
        Drawable background = mHeaderView.getBackground();
        if (background != null) {
            background.mutate().setAlpha(alpha);
        }
    }

    /**
     * Replaces the title text with the given view.
     */
    public void setTitleView(View view) {
        // Clearing the slot detaches mTitle, and in style 2 or folded style 3 also the search bar;
        // later setTitle calls still change mTitle, but it is no longer on screen.
        mTitleContainer.removeAllViews();
        mTitleContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A title beside the back action, left aligned; an empty one is hidden.
     */
    public void setLeftTitle(CharSequence title) {
        mLeftTitle.setText(title);
        // TextUtils.isEmpty is true for null as well as "", so both hide the left title.
        mLeftTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    // ---------------------------------------------------------------- follow icon

    /**
     * In the follow style the follow icon is shown beside the title.
     */
    public void setFollowTitleStyle(boolean followStyle) {
        // Only toggles visibility; the image and the listener are set through their own setters.
        mFollowIcon.setVisibility(followStyle ? View.VISIBLE : View.GONE);
    }

    public void setFollowListener(View.OnClickListener listener) {
        mFollowIcon.setOnClickListener(listener);
    }

    public void setFollowImg(Drawable drawable) {
        mFollowIcon.setImageDrawable(drawable);
    }

    // ---------------------------------------------------------------- background

    public void setHeaderBackgroundColor(int color) {
        mHeaderView.setBackgroundColor(color);
    }

    /**
     * The tool bar's own background, over the header's.
     */
    public void setTopHeaderBackgroundColor(int color) {
        // Covers only the tool bar row, drawn over the root color and background image; a style 3
        // search row below keeps the header's look.
        mToolBar.setBackgroundColor(color);
    }

    public void setHeaderBackgroundResource(int resId) {
        mHeaderView.setBackgroundResource(resId);
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        mBackgroundView.setImageBitmap(bitmap);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        mBackgroundView.setImageDrawable(drawable);
    }

    public void setBackgroundScaleType(ImageView.ScaleType scaleType) {
        mBackgroundView.setScaleType(scaleType);
    }

    public void setUnderlineViewVisibility(int visibility) {
        mUnderline.setVisibility(visibility);
    }

    // ---------------------------------------------------------------- search bar (styles 2 and 3)

    public void setSearchBarBackgroundColor(int color) {
        if (mSearchBar != null) {
            mSearchBar.setBackgroundColor(color);
        }
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        if (mSearchInput != null) {
            mSearchInput.setOnEditorActionListener(listener);
        }
    }

    public void addTextChangedListener(TextWatcher watcher) {
        if (mSearchInput != null) {
            mSearchInput.addTextChangedListener(watcher);
        }
    }

    public void setOnSearchInputClickListener(View.OnClickListener listener) {
        if (mSearchInput != null) {
            mSearchInput.setOnClickListener(listener);
        }
    }

    public void setOnSearchIconClickListener(View.OnClickListener listener) {
        if (mSearchIcon != null) {
            mSearchIcon.setOnClickListener(listener);
        }
    }

    /**
     * False makes the search input a button: a tap reaches the click listener and brings up no
     * keyboard.
     */
    public void setSearchFocusableInTouchMode(boolean enable) {
        // Both flags are set: with both false a tap no longer focuses the field, so it is
        // delivered as a click and no keyboard opens.
        if (mSearchInput != null) {
            mSearchInput.setFocusable(enable);
            mSearchInput.setFocusableInTouchMode(enable);
        }
    }

    /**
     * Shows the scan icon at the end of the search bar.
     */
    public void setCaptureOnClick(View.OnClickListener listener) {
        if (mCaptureIcon != null) {
            // The icon starts gone; this is the only place that shows it.
            mCaptureIcon.setVisibility(View.VISIBLE);
            mCaptureIcon.setOnClickListener(listener);
        }
    }

    /**
     * Style 3: the search bar goes back under the tool bar, at full width.
     */
    public void changeBig() {
        // Acts only in style 3 while the bar sits in the title slot; otherwise, including a second
        // call in a row, it returns without change.
        if (mStyle != STYLE_SEARCH_SINK || mSearchBar == null || mSearchBar.getParent() != mTitleContainer) {
            return;
        }
        mTitleContainer.removeView(mSearchBar);
        // The tool bar's parent is the column from the constructor; appending after the tool bar
        // recreates the style 3 starting layout.
        LinearLayout column = (LinearLayout) mToolBar.getParent();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(36));
        lp.setMargins(dp(12), dp(4), dp(12), dp(8));
        column.addView(mSearchBar, lp);
        mTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Style 3: the search bar moves into the tool bar in place of the title.
     */
    public void changeSmall() {
        // Mirror of changeBig's check: returns unless style 3 with the bar currently outside the
        // title slot, so repeated calls change nothing.
        if (mStyle != STYLE_SEARCH_SINK || mSearchBar == null || mSearchBar.getParent() == mTitleContainer) {
            return;
        }
        ((ViewGroup) mSearchBar.getParent()).removeView(mSearchBar);
        // Hiding rather than removing mTitle keeps it in the slot, so changeBig can simply show it
        // again.
        mTitle.setVisibility(View.GONE);
        mTitleContainer.addView(mSearchBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dp(32), Gravity.CENTER_VERTICAL));
    }
}

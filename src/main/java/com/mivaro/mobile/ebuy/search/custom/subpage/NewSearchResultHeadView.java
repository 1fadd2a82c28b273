/*
 * Builds the header of the search result page: it inflates the title layout, sizes the header to
 * sit below a transparent status bar, and passes taps on the input area, back arrow, keyword strip
 * and list/grid switch on to a HeadClickListener. The keyword list given to setAdapterData is
 * drawn as a row of views built by SearchWordAdapter inside a horizontal scroll view. Tapping a
 * word removes it from that same list, may turn the remaining default words into ordinary history
 * entries, rebuilds the row and reports the deletion. Taps do nothing until setOnHeadClickListener
 * has supplied a listener.
 */
package com.mivaro.mobile.ebuy.search.custom.subpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.adapter.SearchWordAdapter;
import com.mivaro.mobile.ebuy.search.model.SearchTextItem;
import com.mivaro.mobile.ebuy.search.ui.NewSearchResultActivity;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.mobile.ebuy.search.util.SearchWordUtil;
import com.mivaro.mobile.ebuy.category.util.StatusBarUtils;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

/**
 * 新的搜索结果页头部
 */
@SuppressWarnings("deprecation")
public class NewSearchResultHeadView extends FrameLayout implements View.OnClickListener {

    /**
     * Read by every PatchProxy.proxy guard below; when the proxy result reports isSupported, the
     * method returns at once (or returns the proxy's result) and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private NewSearchResultActivity activity;
    public LinearLayout navLayout;

    private TextView editText;
    private HorizontalScrollView scrollView;
    private LinearLayout contentWordsLayout;
    private ImageView switchListImage;
    private ImageView softSwitchImage;
    private LinearLayout headLayout;
    private ImageView backImage;
    private RelativeLayout editLayout;

    private SearchWordAdapter adapter;
    /**
     * Holds the very list passed to setAdapterData, not a copy, so deleting a word here also
     * shrinks the caller's list.
     */
    private List<SearchTextItem> words;
    private HeadClickListener headClickListener;

    //标记大图列表切换
    public boolean listMode = false;
    private Context context;
    /**
     * Static, so the value is shared by every header instance; only word taps write it.
     */
    public static boolean firstWordDeleted;

    public NewSearchResultHeadView(Context context) {
        super(context);
        initView(context);
    }

    public NewSearchResultHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public NewSearchResultHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The order matters: findViews can only find the children once the layout is inflated, and
     * adjustHeadHeight needs headLayout from findViews.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9907, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.new_view_search_result_title, this);
        findViews();
        adjustHeadHeight();
    }

    private void findViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        editText = (TextView) findViewById(R.id.search_result_edit_text);
        navLayout = (LinearLayout) findViewById(R.id.layout_search_result_nav);
        scrollView = (HorizontalScrollView) findViewById(R.id.horizontal_scroll_view_search_result);
        contentWordsLayout = (LinearLayout) findViewById(R.id.layout_search_content_words);
        switchListImage = (ImageView) findViewById(R.id.img_search_switch_list);
        softSwitchImage = (ImageView) findViewById(R.id.img_search_soft_switch_list);
        headLayout = (LinearLayout) findViewById(R.id.ll_head);
        backImage = (ImageView) findViewById(R.id.img_search_result_back);
        editLayout = (RelativeLayout) findViewById(R.id.search_result_edit_layout);
        // Only these four views get this class as click listener; softSwitchImage gets none, so it
        // is display only.
        editLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
        contentWordsLayout.setOnClickListener(this);
        switchListImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9909, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Taps on the edit layout and on the keyword strip background both end in onClickInput;
        // with no listener set, every branch does nothing, and the switch does not even toggle.
        int i = v.getId();
        if (i == R.id.search_result_edit_layout) {
            if (headClickListener != null) {
                headClickListener.onClickInput();
            }
        } else if (i == R.id.img_search_result_back) {
            if (headClickListener != null) {
                headClickListener.onClickBack();
            }
        } else if (i == R.id.img_search_switch_list) {
            if (headClickListener != null) {
                // The selected state is flipped and the accessibility text updated before
                // onChangeList runs: selected means the small-picture text, unselected the
                // big-picture text.
                if (switchListImage.isSelected()) {
                    setSwitchSelected(false);
                    switchListImage.setContentDescription(getContext().getString(R.string.accessbiliy_text_bigpic));
                } else {
                    setSwitchSelected(true);
                    switchListImage.setContentDescription(getContext().getString(R.string.accessbiliy_text_smallpic));
                }
                headClickListener.onChangeList();
            }
        } else if (i == R.id.layout_search_content_words) {
            if (headClickListener != null) {
                headClickListener.onClickInput();
            }
        }
    }

    public void setSwitchSelected(boolean selected) {
        if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9910, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        switchListImage.setSelected(selected);
    }

    /**
     * Boolean overload beside View's own setContentDescription; it uses the same mapping as the
     * switch tap, true giving the small-picture string and false the big-picture one.
     */
    public void setContentDescription(boolean selected) {
        if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9911, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (selected) {
            switchListImage.setContentDescription(getContext().getString(R.string.accessbiliy_text_smallpic));
        } else {
            switchListImage.setContentDescription(getContext().getString(R.string.accessbiliy_text_bigpic));
        }
    }


    /*
     * 切换listView 和 gridView
     */
    public void setImgSwitchEnable(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9912, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the switch is hidden, the soft switch is shown instead and copies the switch's
        // selected state, so both show the same list mode.
        if (isVisible) {
            switchListImage.setVisibility(View.VISIBLE);
            softSwitchImage.setVisibility(GONE);
        } else {
            switchListImage.setVisibility(GONE);
            if (switchListImage.isSelected()) {
                softSwitchImage.setSelected(true);
            } else {
                softSwitchImage.setSelected(false);
            }
            softSwitchImage.setVisibility(VISIBLE);

        }
    }

    /**
     * 设置关键字列表
     */
    public void setAdapterData(List<SearchTextItem> words) {
        if (PatchProxy.proxy(new Object[]{words}, this, changeQuickRedirect, false, 9913, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The reference is stored as is and the row is rebuilt straight away.
        this.words = words;
        updateWordList();
    }


    /**
     * 更新关键字列表
     */
    public void updateWordList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9914, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The row is rebuilt from scratch on every call; a null or empty list shows the plain text
        // field and hides the scroll strip.
        contentWordsLayout.removeAllViews();
        if (words == null || words.isEmpty()) {
            editText.setVisibility(VISIBLE);
            scrollView.setVisibility(GONE);
            return;
        }
        editText.setVisibility(GONE);
        scrollView.setVisibility(VISIBLE);
        // The adapter is built once, so listMode is read only on the first non-empty update; later
        // calls just hand it the new list.
        if (adapter == null) {
            adapter = new SearchWordAdapter(context, words, listMode);
        }
        adapter.setWords(words);
        int length = adapter.getCount();
        for (int i = 0; i < length; i++) {
            // Passing a null convertView gives a fresh view each pass; the tag holds the position
            // that wordClickListener uses, and re-tagging on every rebuild keeps tags in step with
            // the list after a removal.
            View view = adapter.getView(i, null, null);
            view.setTag(i);
            view.setOnClickListener(wordClickListener);
            contentWordsLayout.addView(view);
        }

        // Posted so the scroll runs after the new children are laid out; it then moves to the
        // right end so the last word is visible.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9919, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
    }

    View.OnClickListener wordClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9920, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The guard drops taps whose tag no longer fits the list, such as an index of 2 when
            // only 2 words are left.
            int index = (int) v.getTag();
            if (words == null || words.isEmpty() || index >= words.size()) {
                return;
            }

            // reWord is taken from the list before the removal; below, only whether it is empty
            // matters.
            String reWord = SearchWordUtil.getNewWord(words);
            SearchTextItem deleteWord = words.get(index);
            // Removes the first element equal to the tapped item.
            words.remove(deleteWord);
            if (!TextUtils.isEmpty(reWord)) {
                //剩余的词都是默认词时，清除默认标记并加入历史
                if (allWordsChecked(words)) {
                    for (SearchTextItem item : words) {
                        if ("1".equals(item.defaultValue)) {
                            item.desc = "";
                            item.defaultValue = "0";
                            SearchUtil.addToHistory(item.key, com.mivaro.mobile.module.Module.getUserService().getCustNum());
                        }
                    }
                }
            }

            // Updated only when more than one word remains: deleting index 0 of three words sets
            // it true, but deleting index 0 of two words leaves the earlier value.
            if (words.size() > 1) {
                firstWordDeleted = index == 0;
            }
            // The row is rebuilt before the listener is told, so the listener sees the updated
            // header.
            updateWordList();
            // The first argument is true only when no words remain; otherwise the second tells
            // whether the deleted word had a non-empty value.
            if (words.isEmpty()) {
                if (headClickListener != null) {
                    headClickListener.onDeleteWord(true, false, deleteWord);
                }
            } else {
                if (headClickListener != null) {
                    headClickListener.onDeleteWord(false, isValidWord(deleteWord), deleteWord);
                }

            }
        }
    };

    /**
     * Returns true for a null or empty list; otherwise true only if every item's defaultValue is
     * exactly "1". The loop scans the whole list without stopping early.
     */
    private boolean allWordsChecked(List<SearchTextItem> words) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{words}, this, changeQuickRedirect, false, 9915, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (words == null || words.size() <= 0) {
            return true;
        }
        boolean allWordsChecked = true;
        for (SearchTextItem item : words) {
            if (!"1".equals(item.defaultValue)) {
                allWordsChecked = false;
            }
        }
        return allWordsChecked;
    }

    /**
     * False for a null word or one whose value is null or empty, true otherwise.
     */
    private boolean isValidWord(SearchTextItem word) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{word}, this, changeQuickRedirect, false, 9916, new Class[]{SearchTextItem.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (word == null || TextUtils.isEmpty(word.value)) {
            return false;
        }
        return true;
    }


    public void setOnHeadClickListener(HeadClickListener listener) {
        this.headClickListener = listener;
    }

    public interface HeadClickListener {
        void onClickInput();

        void onClickBack();

        void onChangeList();

        void onDeleteWord(boolean reset, boolean isCity, SearchTextItem deletedWord);
    }

    public void setContext(NewSearchResultActivity activity) {
        this.activity = activity;
    }

    /**
     * Example: a status bar offset of 72 px plus 44 dp converted to 132 px gives a header 204 px
     * tall.
     */
    private void adjustHeadHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The existing layout params are changed in place without setLayoutParams; this runs from
        // the constructor, before the first layout pass reads them.
        ViewGroup.LayoutParams layoutParams = headLayout.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarOffsetPx(this.getContext()) + DimenUtils.dip2px(this.getContext(), 44.0F);
        transparentStatusBar();
    }

    /**
     * 启动activity时，透明状态栏
     * 保证页面沉浸
     */
    private void transparentStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Deferred through post so it runs after construction; the cast means this header must be
        // hosted in a NewSearchResultActivity, or the cast throws.
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9921, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                StatusBarUtils.transparencyBar((NewSearchResultActivity) getContext(), false);
            }
        });
    }
}

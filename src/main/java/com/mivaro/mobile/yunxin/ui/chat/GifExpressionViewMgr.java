/*
 * Runs a chat expression panel whose ViewPager shows grid pages for one of two groups, "lion"
 * (built from the emoji arrays) or "smile", and turns taps on cells into edits of an EditText.
 * getPageEntries cuts a group's texts into pages of 20, adds a trailing "delgif" cell, and fills
 * the per-instance entryMap and the static gifCache. reloadPages rebuilds every page view and a
 * new adapter for the active group. A page-change listener records the page index per group and
 * sets pending flags at idle. After staying on lion page 1 or smile page 0, the next idle switches
 * groups.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.activity.adapter.ExpressionAdapter;
import com.mivaro.mobile.yunxin.ui.activity.adapter.FacePageAdapter;
import com.mivaro.mobile.yunxin.ui.bean.GifResourseEntity;
import com.mivaro.mobile.yunxin.ui.view.common.CirclePageIndicator;
import com.mivaro.plugin.res.YXResIdUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 管理表情界面，资源和显示管理
 */
public class GifExpressionViewMgr {
    private LinearLayout expressionLayout;//表情界面所有控件
    private ArrayList<View> pageViews;//每页数据
    private ViewPager viewPager;
    CirclePageIndicator pageIndicator;//viewpager 下面圆点指示
    private FacePageAdapter pageAdapter;
    private Activity activity;
    private EditText inputEditText = null;//点击表情往里面插入gif
    /**
     * Keyed by entity text. clear() empties it at the start of each reloadPages, so it holds only
     * the group on screen plus "delgif". Cell taps and deleteGifToken look entries up here.
     */
    private HashMap<String, GifResourseEntity> entryMap = new HashMap<String, GifResourseEntity>();
    /**
     * Static, so all instances share it, and clear() never empties it. It can hold entries of both
     * groups, and deleteBeforeCursor checks spans against it.
     */
    private static HashMap<String, GifResourseEntity> gifCache = new HashMap<>();

    public static HashMap<String, GifResourseEntity> getGifCache() {
        return gifCache;
    }

    /**
     * 按钮区 "小黄脸 / 秀哥" 切换，两组页共用一个 viewPager
     * 页码分别记录在 lionPageIndex / smilePageIndex
     * 停在秀哥第二页或小黄脸第一页后，下次滚动空闲时自动切换到另一组
     */
    private ImageView smileButton; // 小黄脸切换按钮
    private ImageView lionButton;   // 秀哥切换按钮
    private LinearLayout lionLine;  // 分割线
    private LinearLayout smileLine;

    private String currentType = "lion"; // "smile" or "lion"
    /**
     * A value of -1 means no page of that group has been recorded since the pager last left it. An
     * index is only meaningful while currentType names that group.
     */
    private int lionPageIndex = -1; // 秀哥滚到了第几页
    private int smilePageIndex = -1; // 小黄脸滚到了第几页
    /**
     * Set at idle when the pager rests on a trigger page, and consumed at the next idle.
     * onPageSelected clears it if the user moves off that page in between.
     */
    private boolean pendingSwitchToSmile = false; // 滑入smile标志
    private boolean pendingSwitchToLion = false;  // 滑入lion标志

    /**
     * initViews must run first, because reloadPages uses the pager and indicator it looks up.
     */
    public GifExpressionViewMgr(Activity activity, View rootView, EditText editText) {
        this.activity = activity;
        this.inputEditText = editText;
        initViews(rootView);

        // 预先生成所有 smile 页数据
        for (int i = 0; i < EmojiResources.getSmilePageCount(); i++) {
            // This loop mainly fills the static gifCache with smile entries. The entryMap entries
            // it adds are discarded by clear() inside the reloadPages call below.
            getPageEntries(i, "smile");
        }

        // 切换到默认显示（秀哥）
        currentType = "lion";
        reloadPages(currentType);
    }

    private void initViews(View popWinView) {
        pageViews = new ArrayList<View>();
        viewPager = (ViewPager) popWinView.findViewById(R.id.viewpager);
        viewPager.setVisibility(View.VISIBLE); // 保证 viewPager 显示

        expressionLayout = (LinearLayout) popWinView.findViewById(R.id.layout_bottom_biaoqin);

        pageIndicator = (CirclePageIndicator) popWinView.findViewById(R.id.indicator);

        //表情切换按钮
        smileButton = (ImageView) popWinView.findViewById(R.id.img_smile);
        lionButton = (ImageView) popWinView.findViewById(R.id.img_lion);

        smileLine = (LinearLayout) popWinView.findViewById(R.id.line_smile);
        lionLine = (LinearLayout) popWinView.findViewById(R.id.line_lion);

        // 初始化切换按钮选中状态（默认显示秀哥）
        lionButton.setBackgroundColor(activity.getResources().getColor(R.color.yx_nick_name));
        smileButton.setBackgroundColor(activity.getResources().getColor(R.color.yx_shake_white));
        lionLine.setBackgroundColor(activity.getResources().getColor(R.color.yx_nick_name));
        smileLine.setBackgroundColor(activity.getResources().getColor(R.color.yx_shake_white));

        // 切换按钮点击事件
        if (smileButton != null) {
            smileButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentType = "smile"; // 切换到 smile/小黄脸
                    // switchToSmile rebuilds the pages, so the index is reset to 0 to match. The
                    // lion flag is set right away, so a later idle while still on smile page 0
                    // switches back to lion.
                    switchToSmile();
                    smilePageIndex = 0; // 小黄脸一定从第一页
                    pendingSwitchToLion = true;
                }
            });
        }

        if (lionButton != null) {
            lionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentType = "lion"; // 切换到 lion/秀哥
                    switchToLion();
                    // The smile flag is cleared here, so an idle that comes just after this click
                    // does not jump straight to smile.
                    lionPageIndex = 0; // 秀哥一定从第一页
                    pendingSwitchToSmile = false;
                }
            });
        }

        // 监听 ViewPager 滑动事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            // 页面被选中时调用，获取当前页
            public void onPageSelected(int position) {
                SuningLog.i("GifExpressionViewMgr", "vp1_onPageSelected选中了" + position);
                if ("lion".equals(currentType)) {
                    // The index is stored only for the active group. The checks below then clear
                    // the matching pending flag when the new page is not that group's trigger
                    // page.
                    lionPageIndex = position;
                }
                if ("smile".equals(currentType)) {
                    smilePageIndex = position;
                }
                // 条件
                // 1. 当前为秀哥，但是不在第二页，恢复false
                // 2. 当前为小黄脸，但是不在第一页，恢复false
                if ("lion".equals(currentType) && lionPageIndex != 1) {
                    pendingSwitchToSmile = false;
                }
                if ("smile".equals(currentType) && smilePageIndex != 0) {
                    pendingSwitchToLion = false;
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //滑动中
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //滚动状态改变
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        //滚动空闲，如果有待切换标志就切换
                        SuningLog.i("GifExpressionViewMgr", "vp1ScrollStateChanged=======空闲状态SCROLL_STATE_IDLE");
                        // Example: the user swipes lion to page 1, and the idle there sets
                        // pendingSwitchToSmile at the end of this case. A further drag that
                        // settles without selecting another page, such as an overscroll past page
                        // 1, reaches this branch and shows smile. Swiping back to page 0 first
                        // clears the flag in onPageSelected instead.
                        if (pendingSwitchToSmile) {
                            SuningLog.i("GifExpressionViewMgr", "vp1_to_vp2");
                            switchToSmile();
                            smilePageIndex = 0; // 小黄脸从第一页开始
                            pendingSwitchToSmile = false;
                            lionPageIndex = -1; // 秀哥滑走时，重置为未选中
                        }
                        if (pendingSwitchToLion) {
                            SuningLog.i("GifExpressionViewMgr", "vp2_to_vp1");
                            switchToLion();
                            if (viewPager != null) {
                                // After the lion pages are rebuilt, the pager moves to lion index
                                // 2 instead of the first page. ViewPager clamps this to the last
                                // page if there are fewer pages.
                                viewPager.setCurrentItem(2);
                            }
                            pendingSwitchToLion = false;
                            smilePageIndex = -1; // 小黄脸滑走时，重置为未选中
                        }
                        // 根据当前页设置下次空闲时的切换标志
                        if ("lion".equals(currentType) && lionPageIndex == 1) {
                            pendingSwitchToSmile = true;
                        } else if ("smile".equals(currentType) && smilePageIndex == 0) {
                            pendingSwitchToLion = true;
                        } else {
                            pendingSwitchToSmile = false;
                            pendingSwitchToLion = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
    // 切换小黄脸页（覆盖 viewPager）
    private void switchToSmile() {
        // The page index and pending fields are left alone here. The callers set them.
        currentType = "smile";
        viewPager.setVisibility(View.VISIBLE);
        smileButton.setBackgroundColor(activity.getResources().getColor(R.color.yx_nick_name));
        lionButton.setBackgroundColor(activity.getResources().getColor(R.color.yx_shake_white));
        smileLine.setBackgroundColor(activity.getResources().getColor(R.color.yx_nick_name));
        lionLine.setBackgroundColor(activity.getResources().getColor(R.color.yx_shake_white));
        // Each switch inflates a new set of page views and a new adapter, rather than reusing the
        // previous group's pages.
        reloadPages(currentType);

    }
    // 切换秀哥页（覆盖 viewPager）
    private void switchToLion() {
        currentType = "lion";
        viewPager.setVisibility(View.VISIBLE);
        lionButton.setBackgroundColor(activity.getResources().getColor(R.color.yx_nick_name));
        smileButton.setBackgroundColor(activity.getResources().getColor(R.color.yx_shake_white));
        lionLine.setBackgroundColor(activity.getResources().getColor(R.color.yx_nick_name));
        smileLine.setBackgroundColor(activity.getResources().getColor(R.color.yx_shake_white));
        reloadPages(currentType);
    }
    // 刷新 viewPager 页面
    public void reloadPages(String type) {
        // clear() empties pageViews and entryMap. The createPageView calls below refill entryMap
        // through getPageEntries, for this type only.
        clear();
        if ("smile".equals(type)) {
            pageViews.clear();
            for (int i = 0; i < EmojiResources.getSmilePageCount(); i++) {
                pageViews.add(createPageView(i, type));
            }
        } else {
            pageViews.clear();
            for (int i = 0; i < EmojiResources.getEmojiPageCount(); i++) {
                pageViews.add(createPageView(i, type));
            }
        }
        if (pageAdapter != null) {
            pageAdapter = null;
        }
        // A new adapter is built on each reload and wraps the pageViews list that was just filled.
        pageAdapter = new FacePageAdapter(pageViews);

        if ("smile".equals(type)) {
            viewPager.setAdapter(null);
            viewPager.setAdapter(pageAdapter);
            pageIndicator.setViewPager(viewPager);

        } else {
            // The adapter is detached before the new one is attached, and the indicator is bound
            // again so its dots follow the new page count.
            viewPager.setAdapter(null);
            viewPager.setAdapter(pageAdapter);
            pageIndicator.setViewPager(viewPager);
        }
        pageIndicator.notifyDataSetChanged();
        pageAdapter.notifyDataSetChanged();
    }

    public void showPanel() {
        expressionLayout.setVisibility(View.VISIBLE);
    }

    //隐藏表情界面
    public void hidePanel() {
        expressionLayout.setVisibility(View.GONE);
    }

    //检测是否隐藏
    public Boolean isPanelHidden() {
        return (expressionLayout.getVisibility() == View.GONE);
    }

    //检测是否可见
    public Boolean isPanelShown() {
        return (expressionLayout.getVisibility() == View.VISIBLE);
    }

    public LinearLayout getPanelView() {
        return expressionLayout;
    }

    // 回到默认的秀哥页，打开工具栏时调用
    public void reset() {
        // Only the group, the colours and the pages change. The stored page indexes and pending
        // flags keep whatever values they had.
        switchToLion();
    }

    public void clear() {
        // gifCache is left untouched, so spans from either group stay deletable after a reload.
        if (pageViews != null)
            pageViews.clear();
        if (entryMap != null)
            entryMap.clear();
        if (pageAdapter != null)
            pageAdapter.notifyDataSetChanged();
    }

    //创建一页表情，并生成相应的layout
    private View createPageView(int page, String type) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.face_gridview, null);
        GridView gridview = (GridView) view.findViewById(R.id.face_gv);
        ArrayList<GifResourseEntity> list = getPageEntries(page, type);
        ExpressionAdapter gridViewAdapter = new ExpressionAdapter(activity, list);
        gridview.setAdapter(gridViewAdapter);
        // Seven columns per row. A full page of 20 entries plus the delete cell fills three rows
        // of seven.
        gridview.setNumColumns(7);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The key is the text of the cell view's second child. "delgif" triggers
                // deleteBackward, and any other key is looked up in entryMap.
                TextView taview = (TextView) ((LinearLayout) view).getChildAt(1);
                String tag = taview.getText().toString();
                if (!"delgif".equals(tag)) {
                    GifResourseEntity entity = entryMap.get(tag);
                    // If the key is missing from entryMap, an empty string is inserted. That still
                    // replaces any selected text.
                    insertText(entity == null ? "" : entity.getGifContent());
                } else {
                    deleteBackward();
                }
            }
        });
        return view;
    }

    /**
     * 根据页数和表情前缀，获取表情资源实体
     */
    public ArrayList<GifResourseEntity> getPageEntries(int page, String pre) {
        if (entryMap == null) {
            entryMap = new HashMap<String, GifResourseEntity>();
            gifCache = new HashMap<>();
        }

        ArrayList<GifResourseEntity> entries = new ArrayList<GifResourseEntity>();
        // Example: with 45 smile texts, page 2 gives from = 40 and to = min(60, 45) = 45. That
        // makes 5 entries plus the delete cell, so each page has at most 21 entries.
        int from = page * 20;
        int to;
        if ("smile".equals(pre)) {
            to = (page + 1) * 20 > EmojiResources.getSmileTexts().length
                    ? EmojiResources.getSmileTexts().length : (page + 1) * 20;
        } else {
            to = (page + 1) * 20 > EmojiResources.getEmojiTexts().length
                    ? EmojiResources.getEmojiTexts().length : (page + 1) * 20;
        }
        int textsLength = EmojiResources.getSmileTexts().length + EmojiResources.getEmojiTexts().length;
        // This block runs until gifCache holds at least as many keys as both text arrays together.
        // For this page number it caches the slice of both groups, whatever pre is, and keeps the
        // first entity stored for a repeated text.
        if (gifCache.size() < textsLength) {
            int to2 = (page + 1) * 20 > EmojiResources.getSmileTexts().length
                    ? EmojiResources.getSmileTexts().length
                    : (page + 1) * 20;
            int to3 = (page + 1) * 20 > EmojiResources.getEmojiTexts().length
                    ? EmojiResources.getEmojiTexts().length
                    : (page + 1) * 20;
            // If from is past an array's length, the matching loop does not run, so a page number
            // beyond the smaller group adds only the larger group's slice.
            for (int i = from; i < to2; i++) {
                GifResourseEntity entity = new GifResourseEntity();
                entity.setGifContent(EmojiResources.getSmileTexts()[i]);
                entity.setPhotoRes(EmojiResources.getPhotoResSmile()[i]);
                entity.setPosition(i);
                if (!gifCache.containsKey(EmojiResources.getSmileTexts()[i])) {
                    gifCache.put(EmojiResources.getSmileTexts()[i], entity);
                }
            }
            for (int i = from; i < to3; i++) {
                GifResourseEntity entity = new GifResourseEntity();
                entity.setGifContent(EmojiResources.getEmojiTexts()[i]);
                entity.setPhotoRes(EmojiResources.getPhotoRes()[i]);
                entity.setPosition(i);
                if (i >= EmojiResources.getPlaceholderResOne().length) {
                    entity.setGifRes(-1);
                } else {
                    entity.setGifRes(EmojiResources.getPlaceholderResOne()[i]);
                }
                if (!gifCache.containsKey(EmojiResources.getEmojiTexts()[i])) {
                    gifCache.put(EmojiResources.getEmojiTexts()[i], entity);
                }
            }
        }
        for (int i = from; i < to; i++) {
            // New entities are built for the requested group on every call, apart from the cached
            // ones. gifRes is -1 when the index lies beyond the placeholder array.
            GifResourseEntity entity = new GifResourseEntity();
            if ("smile".equals(pre)) {
                entity.setGifContent(EmojiResources.getSmileTexts()[i]);
                entity.setPhotoRes(EmojiResources.getPhotoResSmile()[i]);
                entity.setPosition(i);
                if (i >= EmojiResources.getPlaceholderResTwo().length) {
                    entity.setGifRes(-1);
                } else {
                    entity.setGifRes(EmojiResources.getPlaceholderResThree()[i]);
                }
                entries.add(entity);
                // putIfAbsent-style logic keeps the first entity for a text, so a repeated text
                // maps to its first position.
                if (!entryMap.containsKey(EmojiResources.getSmileTexts()[i])) {
                    entryMap.put(EmojiResources.getSmileTexts()[i], entity);
                }
            } else {
                entity.setGifContent(EmojiResources.getEmojiTexts()[i]);
                entity.setPhotoRes(EmojiResources.getPhotoRes()[i]);
                entity.setPosition(i);
                if (i >= EmojiResources.getPlaceholderResOne().length) {
                    entity.setGifRes(-1);
                } else {
                    entity.setGifRes(EmojiResources.getPlaceholderResOne()[i]);
                }
                entries.add(entity);
                if (!entryMap.containsKey(EmojiResources.getEmojiTexts()[i])) {
                    entryMap.put(EmojiResources.getEmojiTexts()[i], entity);
                }
            }

        }
        // The delete entity is appended after the slice on every page, so each grid ends with a
        // delete cell. An empty slice still yields this one entry.
        GifResourseEntity delentity = new GifResourseEntity();
        delentity.setGifContent("delgif");
        delentity.setPhotoRes(YXResIdUtils.getEelEmotionResId());
        entries.add(delentity);
        if (!entryMap.containsKey("delgif")) {
            entryMap.put("delgif", delentity);
        }
        // delgif 也放入缓存
        if (!gifCache.containsKey("delgif")) {
            gifCache.put("delgif", delentity);
        }
        return entries;
    }

    /**
     * 插入输入框内容
     *
     * @param text 字符
     */
    public void insertText(CharSequence text) {
        if (inputEditText == null) {
            return;
        }
        if (text != null) {
            // The length caps keep the field from growing past 500. A 3-character text is refused
            // above 497, so the largest result is 497 + 3 = 500, and 496 + 4 gives the same bound.
            // Other lengths are not capped.
            if (text.length() == 3) {
                if (inputEditText.length() > 497) {
                    return;
                }
            } else if (text.length() == 4) {
                if (inputEditText.length() > 496) {
                    return;
                }
            }
        }
        int start = Selection.getSelectionStart(inputEditText.getText());
        int end = Selection.getSelectionEnd(inputEditText.getText());
        // Any selected range is removed first, and the text then goes in at the cursor where the
        // range started.
        if (start != end) {
            inputEditText.getText().replace(start, end, "");
        }
        int index = Selection.getSelectionEnd(inputEditText.getText());
        inputEditText.getText().insert(index, text);
    }

    /**
     * 删除一个字符、一个表情或者一个字符串，根据光标停留位置
     */
    public void deleteBackward() {
        if (inputEditText == null) {
            return;
        }
        // The checks run in order: no field, empty text, cursor at the start, then a selected
        // range. Only a collapsed cursor reaches the token-aware paths.
        int length = inputEditText.getText().length();
        if (length <= 0) {
            return;
        }
        int end = Selection.getSelectionEnd(inputEditText.getText());
        int start = Selection.getSelectionStart(inputEditText.getText());

        if (end <= 0) {
            return;
        }
        if (end != start) {
            inputEditText.getText().delete(start, end);
            return;
        }
        // With text after the cursor, deleteGifToken may remove a whole bracket token around or
        // before the cursor. If it does not, one character is removed. At the end of the text,
        // deleteBeforeCursor decides instead.
        if (end < length) {
            if (deleteGifToken(length, end)) {
                return;
            }
            inputEditText.getText().delete(end - 1, end);
        } else {
            deleteBeforeCursor(end);
        }
    }

    /**
     * 删除一个表情
     *
     * @param length 文本长度
     * @param end    结束位置
     * @return 是否删除表情成功
     */
    private boolean deleteGifToken(int length, int end) {
        // This only looks at the text after the cursor. The first "]" there must come before any
        // "[" for the cursor to count as inside a token.
        String subAfter = inputEditText.getText().toString().substring(end, length);
        int indexA = subAfter.indexOf("[");
        int indexB = inputEditText.getText().toString().substring(end, length).indexOf("]");
        if (indexB == -1) {//光标后面没有 ]
            return false;
        }
        // If a "[" comes before the first "]" after the cursor, the cursor is not inside a
        // bracket. Deletion then falls back to deleteBeforeCursor and counts as handled.
        if (-1 != indexA) {
            if (indexB >= indexA) {
                deleteBeforeCursor(end);
                return true;
            }
        }
        // Example: in "ab[x]cd" with the cursor at 4, indexB is 0 and startPos is 2. textGif is
        // then substring(2, 5) = "[x]", and if that is an entryMap key the span 2 to 5 is deleted.
        // Only entryMap, the group on screen, is consulted here.
        String subBefore = inputEditText.getText().toString().substring(0, end);
        int startPos = subBefore.lastIndexOf("[");
        if (startPos != -1) {
            String textBfore = inputEditText.getText().toString();
            String textGif = textBfore.substring(startPos, end + indexB + 1);
            if (entryMap.containsKey(textGif)) {
                inputEditText.getText().delete(startPos, end + indexB + 1);
                return true;
            }
        }
        return false;
    }

    /**
     * The caller must ensure end is at least 1, since the character before the cursor is read.
     */
    private void deleteBeforeCursor(int end) {
        if (inputEditText == null) {
            return;
        }
        String content = inputEditText.getText().toString();
        String lastLetter = content.substring(end - 1, end);
        // Example: for "hi[ab]" with end = 6, startIndex is 2 and the span is "[ab]". If gifCache
        // holds that key, positions 2 to 6 are deleted.
        if (lastLetter.equals("]")) {
            int startIndex = content.substring(0, end).lastIndexOf("[");
            if (startIndex != -1) {
                String gifstring = content.substring(startIndex, end);
                if (gifCache.containsKey(gifstring)) {
                    inputEditText.getText().delete(startIndex, end);
                    return;
                }
            }
        }
        String allEmojiString = "笑嘴色呆意羞泪嘴觉哭囧怒皮牙讶过酷汗狂爱恐斗问嘘晕见掌哼屈亲手利拳强K";
        // If the last character appears in this fixed list, the span runs back to the last
        // backslash ("\\" is one backslash in Java). The span is deleted only if it is a gifCache
        // key.
        int idx = allEmojiString.indexOf(lastLetter);
        if (idx >= 0) {
            int startIndex = content.substring(0, end).lastIndexOf("\\");
            if (startIndex != -1) {
                String gifstring = content.substring(startIndex, end);
                if (gifCache.containsKey(gifstring)) {
                    inputEditText.getText().delete(startIndex, end);
                    return;
                }
            }
        }
        // When no cached span matches, exactly one character before the cursor is removed.
        inputEditText.getText().delete(end - 1, end);
    }
}

/*
 * Renders a chat message of this XiaoBing kind. bindMessage parses the message content, turns its
 * link markup into clickable spans, and then picks which of two embedded lists to show. A transfer
 * flag of "1" shows a fixed two-choice list that switches the presenter's offline mode. Otherwise
 * content type "2" fills the product list, whose rows open a goods detail page, and type "3" fills
 * the extend list, whose rows pass their text to the presenter.
 */
package com.mivaro.mobile.yunxin.ui.view.message.xiaobing;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.ExtendInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductEntity;
import com.mivaro.mobile.yunxin.ui.bean.SpannableEntity;
import com.mivaro.mobile.yunxin.ui.bean.XiaoBingMsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.view.message.AvatarMessageView;

import java.util.ArrayList;
import java.util.List;

public class XiaoBingView extends AvatarMessageView {

    /**
     * The open tag stops before its closing bracket, so after substitution the url attribute and
     * "]" stay in front of the link text and are split off later.
     */
    private static String linkOpenTag = "[link";
    private static String linkCloseTag = "[/link]";
    private static String bracketCloseTag = "]";
    public View topView;
    public ListView extendListView;
    public ListView productListView;
    public TextView contentView;

    public XiaoBingView(Context context) {
        this(context, null);
    }

    public XiaoBingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        super.initViews();
        topView = findViewById(R.id.index_top_view);
        extendListView = (ListView) findViewById(R.id.lv_xiaobing_extend);
        productListView = (ListView) findViewById(R.id.lv_xiaobing_product);
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity message, ConversationEntity conversation, List<MsgEntity> msgList, int position) {
        // The base class binds first; the guard then returns before any parsing if a needed
        // argument is null, leaving only the base binding.
        super.bindMessage(activity, message, conversation, msgList, position);
        if (context == null || message == null
                || activity == null || msgList == null || conversation == null) {
            return;
        }
        // The raw content string is parsed into a XiaoBingMsgEntity, and its text goes through
        // buildLinkText whatever the content type.
        XiaoBingMsgEntity xiaoBingMsg = MessageUtils.parseXiaoBingMsg(message.getMsgContent());
        String contentType = xiaoBingMsg.getContentType();
        buildLinkText(activity, context, xiaoBingMsg.getTextContent(), contentView);

        // When the transfer flag is "1" the content type is ignored, and the extend list is reused
        // for a fixed two-row choice built from string resources.
        if ("1".equals(xiaoBingMsg.getTransfer())) {

            ViewUtils2.setViewVisibility(topView, View.VISIBLE);
            ViewUtils2.setViewVisibility(productListView, View.GONE);
            ViewUtils2.setViewVisibility(extendListView, View.VISIBLE);
            List<String> items = new ArrayList<>();
            items.add(context.getString(R.string.xiaobing_to_offline));
            items.add(context.getString(R.string.xiaobing_continue));
            SimpleItemAdapter adapter = new SimpleItemAdapter(context, items);
            extendListView.setAdapter(adapter);
            ViewUtils2.setListViewHeightByChildren(extendListView);
            extendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Row 0 turns offline mode on and any other row, here only row 1, turns it
                    // off; nothing happens without a presenter.
                    if (presenter != null) {
                        if (position == 0) {
                            presenter.setOfflineMode(true);
                        } else {
                            presenter.setOfflineMode(false);
                        }
                    }
                }
            });
        } else {

            // Type "1" is text only, so the top view and both lists are hidden.
            if ("1".equals(contentType)) {
                ViewUtils2.setViewVisibility(topView, View.GONE);
                ViewUtils2.setViewVisibility(productListView, View.GONE);
                ViewUtils2.setViewVisibility(extendListView, View.GONE);
            } else if ("2".equals(contentType)) {
                ViewUtils2.setViewVisibility(topView, View.VISIBLE);
                final List<ProductEntity> products = xiaoBingMsg.getProductList();
                // The product list and its click handler are set up only for a non-empty list; the
                // list is final so the listener can index it by the clicked position.
                if (products != null && products.size() > 0) {
                    ProductAdapter adapter = new ProductAdapter(context, products);
                    ViewUtils2.setViewVisibility(productListView, View.VISIBLE);
                    ViewUtils2.setViewVisibility(extendListView, View.GONE);
                    productListView.setAdapter(adapter);
                    ViewUtils2.setListViewHeightByChildren(productListView);
                    productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The goods detail page is opened from the bound activity's own
                            // activity field, using the clicked product's GUrl.
                            ActivityJumpUtils.openGoodsDetail(XiaoBingView.this.activity.activity, products.get(position).getGUrl());
                        }
                    });
                }
            } else if ("3".equals(contentType)) {
                ViewUtils2.setViewVisibility(topView, View.VISIBLE);
                final List<ExtendInfoEntity> extendList = xiaoBingMsg.getExtendList();
                // Same pattern as the product case, but a click passes the row's extend text to
                // the presenter instead of opening a page.
                if (extendList != null && extendList.size() > 0) {
                    ExtendAdapter adapter = new ExtendAdapter(context, extendList);
                    ViewUtils2.setViewVisibility(extendListView, View.VISIBLE);
                    ViewUtils2.setViewVisibility(productListView, View.GONE);
                    extendListView.setAdapter(adapter);
                    ViewUtils2.setListViewHeightByChildren(extendListView);
                    extendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (presenter != null) {
                                presenter.onExtendTextClick(extendList.get(position).getExtendText());
                            }
                        }
                    });
                }
            }
        }

    }

    @Override
    public boolean isLeftSide() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_xiaobing_left_view;
    }

    @Override
    public int[] getMenuItems() {
        // An empty array, so this message type offers no menu entries.
        return new int[0];
    }

    // Turns "[link url=...]text[/link]" markup into clickable underlined spans.
    public static void buildLinkText(final SuningBaseActivity activity, final Context context, String text, TextView textView) {
        // Text without a closing tag is shown unchanged, so plain text never reaches the parser; a
        // null text is passed straight to setText.
        if (text == null || !text.contains(linkCloseTag)) {
            if (textView != null) {
                textView.setText(text);
            }
            return;
        }
        // Both tags become "$" so one split separates plain and linked pieces; String.replace
        // already swaps every occurrence, so each loop body runs at most once.
        while (text.contains(linkOpenTag)) {
            text = text.replace(linkOpenTag, "$");
        }
        while (text.contains(linkCloseTag)) {
            text = text.replace(linkCloseTag, "$");
        }
        // For "Buy [link url=a]here[/link] now" the text becomes "Buy $ url=a]here$ now" and
        // splits into "Buy ", " url=a]here" and " now".
        String[] array = text.split("\\$");
        List<SpannableEntity> list = new ArrayList<>();
        String allText = "";
        for (int i = 0; i < array.length; i++) {
            SpannableEntity entity = new SpannableEntity();
            // A piece holding "]" is a link piece: the part before it, trimmed and stripped of
            // "url=", is the URL, and the part after it is the visible text, so " url=a]here"
            // gives URL "a" and content "here".
            if (array[i].contains(bracketCloseTag)) {
                String[] elements = array[i].split(bracketCloseTag);
                String urlStr = elements[0].trim();
                if (urlStr.startsWith("url=")) {
                    entity.setLinkUrl(urlStr.trim().replace("url=", ""));
                }
                entity.setContent(array[i].split(bracketCloseTag)[1]);
            } else {
                entity.setContent(array[i]);
            }
            // allText joins only the visible contents, so it carries no markup; in the example it
            // is "Buy here now".
            allText = allText + entity.getContent();
            list.add(entity);
        }

        Spannable ss = new SpannableString(allText);
        String showText = text;
        int start = 0;
        int end = 0;
        // end always holds the summed length of the contents so far, and only linked pieces get a
        // span: in the example "Buy " moves end to 4, "here" is spanned from 4 to 8, and " now"
        // moves end to 12.
        for (int i = 0; i < list.size(); i++) {
            final SpannableEntity span = list.get(i);
            if (!TextUtils.isEmpty(span.getLinkUrl())) {
                if (i == 0) {
                    start = 0;
                    end = list.get(i).getContent().length();
                } else {
                    start = end;
                    end += list.get(i).getContent().length();
                }
                showText += list.get(i).getContent();
                ss.setSpan(new URLSpan("") {
                    @Override
                    public void onClick(View widget) {
                        // onClick is overridden, so the empty URL given to URLSpan is never
                        // opened; the piece's own URL goes to openGoodsDetail instead.
                        ActivityJumpUtils.openGoodsDetail(activity.activity, span.getLinkUrl());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(0xFFFF5500);
                        ds.setUnderlineText(true);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                start = end;
                end += list.get(i).getContent().length();
            }
        }
        if (textView != null) {
            textView.setText(ss);
            // LinkMovementMethod is what routes taps on the TextView to the spans' onClick.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}

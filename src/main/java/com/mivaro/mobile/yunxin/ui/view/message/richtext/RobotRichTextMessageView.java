/*
 * Shows a robot reply built from a dialog template: a rich-text title, the first row's text and
 * optional image, and a Show more control. bindMessage copies the dialog's title list, row list
 * and link into fields. refreshContent, the click handlers, showDetailPopup and fillDetailContent
 * read those fields later, so each bind replaces what the previous message left. With a link, Show
 * more passes the prefixed link to the presenter. Without one, it opens a full-screen popup that
 * lists every row's text and image. The popup is built once per view and refilled each time it
 * opens, and link clicks in any of the rich text go to the presenter's template event handler.
 */
package com.mivaro.mobile.yunxin.ui.view.message.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YXChatPresenter;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.service.helper.MsgJsonParser;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.utils.image.ImageLoader2;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.view.common.image.YXImageView;
import com.mivaro.mobile.yunxin.ui.view.message.RobotGuidanceMessageView;
import com.mivaro.mobile.yunxin.ui.view.textview.YXEllipsizeTextView;

import java.util.List;

public class RobotRichTextMessageView extends RobotGuidanceMessageView {

    /**
     * Hot-patch hook: every method first calls PatchProxy.proxy and returns at once if it reports
     * that a patch handled the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = "RobotRichTextMessageView";

    /**
     * 主标题
     */
    private TextView titleTextView;
    /**
     * 显示内容
     */
    private YXEllipsizeTextView contentText;
    /**
     * 显示图片
     */
    private YXImageView contentImage;
    /**
     * 显示更多
     */
    private View showMoreView;
    /**
     * Built on first use by showDetailPopup and then kept. The three fields below are views inside
     * the inflated popup layout.
     */
    private PopupWindow detailPopup;
    private View detailView;
    private LinearLayout detailContentLayout;
    private TextView detailTitleView;

    private String url; // 这里不为空不弹出自定义界面

    /**
     * Title and rows of the most recently bound dialog. The bubble shows only rowList.get(0),
     * while the popup shows every row.
     */
    private List<RobotMsgTemplate.StrObj> titleList;
    private List<RobotMsgTemplate.RList> rowList;

    public RobotRichTextMessageView(Context context) {
        this(context, null);
    }

    public RobotRichTextMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_rich_text_view;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25320, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();

        titleTextView = findViewById(R.id.chat_title);

        showMoreView = findViewById(R.id.chat_after_sale_business_show_more);
        contentText = findViewById(R.id.rich_text_content_text);
        contentImage = findViewById(R.id.rich_text_content_img);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msg, ConversationEntity conversationEntity, List<MsgEntity> msgEntities, int position) {
        if (PatchProxy.proxy(new Object[]{activity, msg, conversationEntity, msgEntities, new Integer(position)}, this, changeQuickRedirect, false, 25321, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, msg, conversationEntity, msgEntities, position);
        // With no message, template or dialog, the method returns before touching the fields, so
        // they keep the previous message's title, rows and link.
        if (msg == null || context == null) {
            return;
        }

        RobotMsgTemplate robotMsgTemplate = msg.getRobotMsgTemplate();
        if (robotMsgTemplate == null) {
            return;
        }

        RobotMsgTemplate.Dialog customViewBeen = robotMsgTemplate.getDialog();// 单包围的内容对象
        if (customViewBeen == null) {
            return;
        }

        // These are replaced on every bind and may be null. bindRichText ignores a null or empty
        // title list.
        titleList = customViewBeen.getTitle();
        rowList = customViewBeen.getrList();
        url = customViewBeen.getUrl();

        if (!TextUtils.isEmpty(url)) {
            // Wraps the dialog link in the configured rich-text page address: a link L becomes
            // that address followed by ?url=L, with L appended as it is. An empty link stays
            // empty, so a click opens the popup instead.
            url = YunxinChatConfig.getInstance(context).getNewRichTextUrl() + "?url=" + url;
        }

        // refreshContent reads rowList.get(0), so it needs at least one row. With none, the views
        // keep what they showed before, but Show more no longer responds.
        if (rowList == null || rowList.size() == 0) {
            showMoreView.setOnClickListener(null);
            return;
        }
        refreshContent();
    }

    /**
     * Public, but it needs rowList to hold at least one row, which bindMessage checks before
     * calling it.
     */
    public void refreshContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null or empty title list leaves titleTextView's previous text in place, because
        // bindRichText returns early.
        bindRichText(activity, context, titleList, titleTextView, presenter);
        bindRichText(activity, context, rowList.get(0).getContent(), contentText, presenter);
        RobotMsgTemplate.ImgObj imgObj = rowList.get(0).getImg();
        if (imgObj != null) {
            // The bubble image is the window width less 160dp, at a 2.24 width-to-height ratio. On
            // a 1080px-wide window at density 3, 160dp is 480px, so width is 600 and height is
            // (int)(600 / 2.24) = 267.
            int width = getWindowWidth() - DimenUtils2.dip2px(context, 160f);
            int height = (int) (width / 2.24);
            if (TextUtils.isEmpty(imgObj.getSrc())) {
                ViewUtils2.setViewVisibility(contentImage, View.GONE);
            } else {
                ViewUtils2.setViewVisibility(contentImage, View.VISIBLE);
                // This local url is the image address and hides the field. The field still holds
                // the detail link that the click handler reads.
                String url = ImageLoader2.buildImageUrl(imgObj.getSrc(), width, height, true, true, true);
                Meteor.with(context).loadImage(url, contentImage, R.drawable.default_background_band_edge_small);
            }
        } else {
            ViewUtils2.setViewVisibility(contentImage, View.GONE);
        }

        // The handler reads the url field at click time, so it always uses the link from the
        // latest bind.
        showMoreView.setOnClickListener(new OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25332, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (presenter != null) {
                    presenter.dismissDialog();
                }
                if (TextUtils.isEmpty(url)) {
                    showDetailPopup();
                } else {
                    if (presenter != null) {
                        presenter.updateHint(url);
                    }
                }
            }
        });
    }


    /**
     * Every row starts with a spacer. Text is added only when the row has strings, and a second
     * spacer plus the image only when the image has a non-empty source, so a row with neither
     * still adds one spacer.
     */
    private void addContent(ViewGroup view, List<RobotMsgTemplate.StrObj> strObjList, RobotMsgTemplate.ImgObj imgObj) {
        if (PatchProxy.proxy(new Object[]{view, strObjList, imgObj}, this, changeQuickRedirect, false, 25323, new Class[]{ViewGroup.class, List.class, RobotMsgTemplate.ImgObj.class}, Void.TYPE).isSupported) {
            return;
        }
        addSpacer(view);
        if (strObjList != null && strObjList.size() > 0) {
            addTextContent(view, strObjList);
        }
        if (imgObj != null && !TextUtils.isEmpty(imgObj.getSrc())) {
            addSpacer(view);
            addImageContent(view, imgObj.getSrc());
        }
    }

    private void addTextContent(ViewGroup viewGroup, List<RobotMsgTemplate.StrObj> list) {
        if (PatchProxy.proxy(new Object[]{viewGroup, list}, this, changeQuickRedirect, false, 25324, new Class[]{ViewGroup.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns before creating a view, so an empty list adds nothing to the layout.
        if (list == null || list.size() == 0 || context == null) {
            return;
        }
        TextView textView = new TextView(context);
        textView.setTextColor(ContextCompat.getColor(context, R.color.yx_color_444444));
        // The size is in sp, and line spacing is 1.2 times the normal height.
        textView.setTextSize(16);
        textView.setLineSpacing(0, 1.2f);
        // The text view is added before the text is bound, so it stays in the layout, empty, if
        // bindRichText returns early.
        viewGroup.addView(textView);
        bindRichText(activity, context, list, textView, presenter);
    }

    private void addSpacer(ViewGroup viewGroup) {
        if (PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 25325, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        View view = new View(context);
        // The view is added first because addView gives it default layout params, while
        // getLayoutParams returns null before that. The height of 20 is in raw pixels, not dp.
        viewGroup.addView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = 20;
        view.setLayoutParams(layoutParams);
    }

    private void addImageContent(ViewGroup viewGroup, String src) {
        if (PatchProxy.proxy(new Object[]{viewGroup, src}, this, changeQuickRedirect, false, 25326, new Class[]{ViewGroup.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final YXImageView imageView = new YXImageView(context);
        imageView.setType(1);
        imageView.setBorderRadius(8);
        // Added before the width is set, for the same reason as in addSpacer: the layout params
        // exist only after addView.
        viewGroup.addView(imageView);
        // The image is the window width less 30dp. For example, a 1080px window at density 3 gives
        // 1080 − 90 = 990.
        final int width = getWindowWidth() - DimenUtils2.dip2px(context, 30f);
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        imageView.setLayoutParams(layoutParams);
        String url = ImageLoader2.buildImageUrl(src, width, 0, false, false);
        Meteor.with(context).loadImage(url, LoadOptions.with(imageView, R.drawable.default_background_band_edge_small).callback(new LoadListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadCompleted(View view, ImageInfo imageInfo) {
                if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 25333, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bitmap bitmap = imageInfo.getBitmap();
                if (bitmap != null && bitmap.getWidth() > 0 && layoutParams.width > 0) {
                    // The height follows the bitmap's aspect ratio at the fixed width: a 500×250
                    // bitmap at width 990 gives 250 × (990 / 500) = 495. The checks above keep the
                    // bitmap width out of a zero division.
                    layoutParams.height = (int) ((double) bitmap.getHeight() * ((double) layoutParams.width / (double) bitmap.getWidth()));
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageBitmap(bitmap);
                }
            }
        }));
    }

    private int getWindowWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25327, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Reads the metrics of the activity's default display, so activity must be set. The result
        // is widthPixels as DisplayMetrics reports it.
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    private void showDetailPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25328, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The popup and its views are created only on first use. Later calls reuse them and only
        // refill the content.
        if (detailPopup == null || detailView == null) {
            detailView = LayoutInflater.from(context)
                    .inflate(R.layout.chatting_item_msg_rich_text_detail, null);

            detailContentLayout = detailView
                    .findViewById(R.id.rt_content);

            detailTitleView = detailView
                    .findViewById(R.id.rt_title);

            View outArea = detailView.findViewById(R.id.out_area);
            // The close button and the out_area tap both dismiss the popup, and every dismissal
            // runs the dismiss listener below.
            detailView.findViewById(R.id.ll_closs).setOnClickListener(new OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25334, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ViewUtils2.dismissPopup(detailPopup);
                }
            });

            // The popup covers the whole window, and out_area catches taps outside the content.
            detailPopup = new PopupWindow(detailView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The background, focus and outside-touchable settings together let a touch outside
            // the popup or the Back key close it.
            detailPopup.setBackgroundDrawable(new BitmapDrawable());
            detailPopup.setFocusable(true);
            detailPopup.setOutsideTouchable(true);
            detailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25335, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Restores full window opacity, undoing the 0.6 dimming applied when the popup
                    // is shown.
                    ViewUtils2.setWindowAlpha(context, 1.0f);
                }
            });
            outArea.setOnClickListener(new OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25336, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ViewUtils2.dismissPopup(detailPopup);
                }
            });

        }

        // The content is refilled from the current fields on every opening, so a reused popup
        // shows this message's title and rows.
        if (detailPopup != null && detailView != null) {
            bindRichText(activity, context, titleList, detailTitleView, presenter);
            fillDetailContent(detailContentLayout);
        }

        // The popup is shown only while the activity exists and is not finishing. Otherwise the
        // window is not dimmed either.
        if (detailPopup != null && context != null && activity != null && !activity.isFinishing()) {
            ViewUtils2.setWindowAlpha(context, 0.6f);
            detailPopup.showAtLocation(detailView, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
        }
    }

    private void fillDetailContent(LinearLayout layout) {
        if (PatchProxy.proxy(new Object[]{layout}, this, changeQuickRedirect, false, 25329, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first keeps repeated openings from stacking rows. Rows are then added in list
        // order.
        layout.removeAllViews();
        for (RobotMsgTemplate.RList item : rowList) {
            addContent(layout, item.getContent(), item.getImg());
        }
    }

    @Override
    public void loadHeaderImage(SuningBaseActivity activity, MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{activity, msgEntity}, this, changeQuickRedirect, false, 25330, new Class[]{SuningBaseActivity.class, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Always shows the robot icon, whatever msgEntity holds, and does nothing when header is
        // null.
        if (header != null) {
            header.setImageResource(R.drawable.ic_conversation_robot);
        }
    }

    @Override
    public boolean isLeftSide() {
        return true;
    }

    @Override
    public int[] getMenuItems() {
        // Offers no long-press menu item ids for this bubble.
        return null;
    }

    public void bindRichText(final SuningBaseActivity activity,
                             final Context context, final List<RobotMsgTemplate.StrObj> list,
                             final TextView textView, final YXChatPresenter chatPresenter) {
        if (PatchProxy.proxy(new Object[]{activity, context, list, textView, chatPresenter}, this, changeQuickRedirect, false, 25331, new Class[]{SuningBaseActivity.class, Context.class, List.class, TextView.class, YXChatPresenter.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "fun#handlerNewRobotTextContent");
        // When any argument is missing or the list is empty, the text view keeps its previous
        // text.
        if (activity == null || context == null || textView == null || list == null || list.size() == 0) {
            SuningLog.e(TAG, "fun#handlerNewRobotTextContent: params is empty");
            return;
        }

        // MsgJsonParser.convertStrObjList turns the robot strings into Template2 strings, and
        // StringUtils2.buildClickableText turns those into text with clickable parts.
        ViewUtils2.setTextViewText(textView, StringUtils2.buildClickableText(activity, MsgJsonParser.convertStrObjList(list), new StringUtils2.StrObjClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick6(Template2MsgEntity.StrObj strObj) {
                if (PatchProxy.proxy(new Object[]{strObj}, this, changeQuickRedirect, false, 25337, new Class[]{Template2MsgEntity.StrObj.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clicks are handled only when the view's presenter field is set. The event and
                // text then go to the chatPresenter argument, and an open detail popup is closed.
                if (presenter != null) {
                    chatPresenter.handleTemplate2Event(strObj.getEvent(), strObj.getText());
                    if (detailPopup != null && detailPopup.isShowing()) {
                        detailPopup.dismiss();
                    }
                }
            }
        }));
        // LinkMovementMethod routes taps to any clickable spans in the text. Without it, the links
        // would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

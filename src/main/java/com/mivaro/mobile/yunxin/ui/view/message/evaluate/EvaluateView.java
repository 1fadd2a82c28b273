/*
 * Renders a customer-service rating card inside a chat message list and turns the user's taps into
 * an EvaluationEntity for submission. Binding a message loads any saved evaluation for the
 * conversation from ConversationDao, but only when the chat id changes, and bindEvaluation then
 * paints stars, unsatisfied labels and detail text from it. Selection state lives in view tags:
 * each star and unsatisfied label carries a Boolean tag, which getEvaluateResult reads back to
 * build the opinion, the comma-joined unsatisfied codes and the description. Free-text detail is
 * edited in a reusable dialog fragment and mirrored in descBuilder. Most methods first ask
 * PatchProxy whether a redirect handles the call and, if so, return its result instead of running
 * their own body.
 */
package com.mivaro.mobile.yunxin.ui.view.message.evaluate;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.EvaluationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.utils.KeyboardDetector;
import com.mivaro.mobile.yunxin.ui.view.message.TimeMessageView;

import java.util.List;

/**
 * 服务评价视图基类
 */
public abstract class EvaluateView extends TimeMessageView implements View.OnClickListener {
    /**
     * Redirect handle passed to every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns the proxied result and skips its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Container of the three unsatisfied labels, shown only for ratings of three stars or fewer.
     */
    private View unsatisfiedLayout;

    /**
     * The five star images hold their selected state as a Boolean tag, which getEvaluateResult
     * reads back.
     */
    private ImageView starOne;
    private ImageView starTwo;
    private ImageView starThree;
    private ImageView starFour;
    private ImageView starFive;

    private TextView resultText;

    /**
     * Unsatisfied labels map to codes "1", "2" and "3" in the entity's unsatisfy string, and each
     * holds its selected state as a Boolean tag.
     */
    private TextView unsatisfiedOne;
    private TextView unsatisfiedTwo;
    private TextView unsatisfiedThree;

    private TextView descText;
    private TextView submitButton;
    /**
     * Obtained from the activity on each bind and used only to hide the soft keyboard after the
     * detail dialog closes.
     */
    private InputMethodManager inputMethodManager;


    /**
     * Evaluation loaded for the current chat; getEvaluateResult writes the user's choices into
     * this same object, creating one if it is null.
     */
    private EvaluationEntity evaluation;
    /**
     * Chat id of the last bind; a saved evaluation is reloaded only when an incoming conversation
     * has a different id.
     */
    private String chatId;
    /**
     * Created on first use and reused for later openings, so its single callback stays attached.
     */
    private EvaluateDetailDialogFragment detailDialog;

    /**
     * Current detail text, kept apart from descText because a cancelled dialog still replaces the
     * buffer without updating the label.
     */
    private StringBuilder descBuilder = new StringBuilder();

    private TextView tipText;

    public EvaluateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_evaluate_view;
    }

    /**
     * Looks up the stored evaluation by the channel id and contact id of the inherited
     * conversation field, so it must run after that field is set.
     */
    private EvaluationEntity loadEvaluation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25184, new Class[0], EvaluationEntity.class);
        if (result.isSupported) {
            return (EvaluationEntity) result.result;
        }
        return ConversationDao.queryEvaluation(context, conversation.getChannelId(), conversation.getContactId());
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity entity, ConversationEntity conversation, List<MsgEntity> msgList, int position) {
        if (PatchProxy.proxy(new Object[]{activity, entity, conversation, msgList, new Integer(position)}, this, changeQuickRedirect, false, 25185, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, entity, conversation, msgList, position);

        // Refreshes the input method manager on every bind, since the activity it is taken from
        // can change between binds.
        initInputMethodManager();

        // Checks the inherited field, which super.bindMessage may have set, rather than the
        // parameter.
        if (this.conversation == null) {
            return;
        }

        boolean notSameChat = false;
        // An empty stored id or any mismatch counts as a new chat; the stored id is then
        // overwritten before loading.
        if (TextUtils.isEmpty(chatId) || !chatId.equals(conversation.getChatId())) {
            notSameChat = true;
        }
        chatId = conversation.getChatId();
        SuningLog.i("EvaluateView", "fun:showMessage:notSameChat" + notSameChat);

        if (notSameChat) {
            evaluation = loadEvaluation();
            if (evaluation == null) {
                SuningLog.i("EvaluateView", "fun:showMessage:EvaluationEntitynull");
            } else {
                SuningLog.i("EvaluateView", "fun:showMessage:EvaluationEntity" + evaluation.toString());
            }
            // Called even when nothing is stored, so a null result resets the card to its
            // defaults.
            bindEvaluation(evaluation);
        }

    }

    public void initInputMethodManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without an activity the previous manager, possibly null, is kept; hideKeyboardIfShown
        // tolerates null.
        if (activity != null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }


    /**
     * Paints the card from an entity: the opinion picks the star level, the unsatisfy codes pick
     * the labels, and the description fills both descBuilder and descText. A null entity is
     * replaced by an empty one, which ends up as five stars, no label changes and empty detail
     * text.
     */
    public void bindEvaluation(EvaluationEntity evaluation) {
        if (PatchProxy.proxy(new Object[]{evaluation}, this, changeQuickRedirect, false, 25187, new Class[]{EvaluationEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (evaluation == null) {
            evaluation = new EvaluationEntity();
        }
        // A non-empty opinion that matches none of the five constants calls no star setter, so the
        // stars keep whatever state they had.
        if (!TextUtils.isEmpty(evaluation.getOpinion())) {
            if (EvaluationEntity.OPTION_VALUE_VERY_MANYI.equals(evaluation.getOpinion())) {
                setFiveStars();
            } else if (EvaluationEntity.OPTION_VALUE_MANYI.equals(evaluation.getOpinion())) {
                setFourStars();
            } else if (EvaluationEntity.OPTION_VALUE_YIBAN.equals(evaluation.getOpinion())) {
                setThreeStars();
            } else if (EvaluationEntity.OPTION_VALUE_FMANYI.equals(evaluation.getOpinion())) {
                setTwoStars();
            } else if (EvaluationEntity.OPTION_VALUE_VERY_FMANYI.equals(evaluation.getOpinion())) {
                setOneStar();
            }
        } else {
            // An empty opinion defaults to the top rating, matching the all-true star tags set in
            // initViews.
            setFiveStars();
        }
        setWitchSigned(evaluation);
        if (!TextUtils.isEmpty(evaluation.getDesp())) {
            // The buffer is cleared before appending so the text of a previous chat cannot leak
            // into this one.
            descBuilder.delete(0, descBuilder.length());
            descBuilder.append(evaluation.getDesp());
            descText.setText(descBuilder.toString());
        } else {
            descBuilder.delete(0, descBuilder.length());
            descText.setText("");
        }
    }

    private void updateTipVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The prompt text is shown only when the message sits on the left side; otherwise the tip
        // takes no space.
        if (isLeftSide()) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText("亲，请对我们的客服服务进行评价");
        } else {
            tipText.setVisibility(View.GONE);
        }
    }

    /**
     * Matches label codes by substring: an unsatisfy value of "1,3" selects the first and third
     * labels. When the value is non-empty, labels whose code is absent are not reset and keep
     * their current style and tag.
     */
    private void setWitchSigned(EvaluationEntity evaluation) {
        if (PatchProxy.proxy(new Object[]{evaluation}, this, changeQuickRedirect, false, 25189, new Class[]{EvaluationEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(evaluation.getUnsatisfy())) {
            resetUnsatisfiedStyle(unsatisfiedOne);
            resetUnsatisfiedStyle(unsatisfiedTwo);
            resetUnsatisfiedStyle(unsatisfiedThree);
        } else {
            if (evaluation.getUnsatisfy().contains("1")) {
                selectUnsatisfiedStyle(unsatisfiedOne);
            }
            if (evaluation.getUnsatisfy().contains("2")) {
                selectUnsatisfiedStyle(unsatisfiedTwo);
            }
            if (evaluation.getUnsatisfy().contains("3")) {
                selectUnsatisfiedStyle(unsatisfiedThree);
            }
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Child views are looked up only after super.initViews, presumably because that is where
        // the layout from getLayoutId becomes available.
        super.initViews();
        tipText = (TextView) findViewById(R.id.item_tip);

        resultText = (TextView) findViewById(R.id.evaluate_result);
        unsatisfiedLayout = findViewById(R.id.un_satisfied_layout);

        starOne = (ImageView) findViewById(R.id.evaluate_star_one);
        starOne.setOnClickListener(this);
        // Every star starts tagged true, so before any binding the card reads as a five-star
        // rating in getEvaluateResult.
        starOne.setTag(true);
        starTwo = (ImageView) findViewById(R.id.evaluate_star_two);
        starTwo.setOnClickListener(this);
        starTwo.setTag(true);
        starThree = (ImageView) findViewById(R.id.evaluate_star_three);
        starThree.setOnClickListener(this);
        starThree.setTag(true);
        starFour = (ImageView) findViewById(R.id.evaluate_star_four);
        starFour.setOnClickListener(this);
        starFour.setTag(true);
        starFive = (ImageView) findViewById(R.id.evaluate_star_five);
        starFive.setOnClickListener(this);
        starFive.setTag(true);

        unsatisfiedOne = (TextView) findViewById(R.id.evaluate_fmanmi_one);
        // Unsatisfied labels start unselected; the tag must be set here because getEvaluateResult
        // and setEvaluateUnSatisfiedStyle read it as a Boolean.
        unsatisfiedOne.setTag(false);
        unsatisfiedOne.setOnClickListener(this);
        unsatisfiedTwo = (TextView) findViewById(R.id.evaluate_fmanmi_two);
        unsatisfiedTwo.setTag(false);
        unsatisfiedTwo.setOnClickListener(this);
        unsatisfiedThree = (TextView) findViewById(R.id.evaluate_fmanmi_three);
        unsatisfiedThree.setTag(false);
        unsatisfiedThree.setOnClickListener(this);
        descText = (TextView) findViewById(R.id.evaluate_more);
        descText.setEnabled(true);
        descText.setOnClickListener(this);
        submitButton = (TextView) findViewById(R.id.submit_btn);
        submitButton.setEnabled(true);
        submitButton.setOnClickListener(this);

        // Runs once at view creation, so the tip reflects the side known at that moment.
        updateTipVisibility();
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25191, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Star taps ask the presenter to toggle the keyboard before setting a rating; label taps
        // flip one label; submit sends the current result; tapping the detail text opens the
        // dialog.
        int id = v.getId();
        if (id == R.id.evaluate_star_one) {
            if (presenter != null) {
                presenter.toggleKeyboard();
            }
            setOneStar();
        } else if (id == R.id.evaluate_star_two) {
            if (presenter != null) {
                presenter.toggleKeyboard();
            }
            setTwoStars();
        } else if (id == R.id.evaluate_star_three) {
            if (presenter != null) {
                presenter.toggleKeyboard();
            }
            setThreeStars();
        } else if (id == R.id.evaluate_star_four) {
            if (presenter != null) {
                presenter.toggleKeyboard();
            }
            setFourStars();
        } else if (id == R.id.evaluate_star_five) {
            if (presenter != null) {
                presenter.toggleKeyboard();
            }
            setFiveStars();
        } else if (id == R.id.evaluate_fmanmi_one) {
            setEvaluateUnSatisfiedStyle(unsatisfiedOne);
        } else if (id == R.id.evaluate_fmanmi_two) {
            setEvaluateUnSatisfiedStyle(unsatisfiedTwo);
        } else if (id == R.id.evaluate_fmanmi_three) {
            setEvaluateUnSatisfiedStyle(unsatisfiedThree);
        } else if (id == R.id.submit_btn) {
            // Submission needs both a presenter and a bound conversation; otherwise the tap is
            // ignored.
            if (presenter != null && conversation != null) {
                presenter.submitEvaluation(getEvaluateResult(), conversation);
            }
        } else if (id == R.id.evaluate_more) {
            showDetailDialog();
            // Marks the comment as not shown while the dialog is open; applyDetailText sets it
            // back to true when the dialog closes.
            if (presenter != null) presenter.setCommentShown(false);
        }
    }

    /**
     * Opens the detail dialog seeded with the current buffer text. Any exception while creating or
     * showing it is caught and only logged, leaving the card unchanged.
     */
    private void showDetailDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        try {
            if (detailDialog == null) {
                detailDialog = new EvaluateDetailDialogFragment();
                detailDialog.setCallback(new EvaluateDetailDialogFragment.Callback2() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void submit(String content, boolean isCancel) {
                        if (PatchProxy.proxy(new Object[]{content, new Byte(isCancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25208, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Routes both confirm and cancel through one handler; isCancel decides
                        // whether the visible text changes.
                        applyDetailText(detailDialog, content, isCancel);
                    }
                });
            }
            FragmentManager fm = activity.getFragmentManager();
            detailDialog.show(fm, "evaluate");
            // Initial content is set after show, so the dialog receives the buffer as it is at
            // this opening rather than at creation.
            detailDialog.setInitialContent(descBuilder.toString());
        } catch (Exception e) {
            SuningLog.e("fun:showDialogFragment error");
        }
    }


    /**
     * Closes the dialog, hides the keyboard if it is visible and stores the returned text, with
     * null or empty input becoming an empty string. The buffer is always replaced, but descText is
     * updated only when the dialog was not cancelled.
     */
    private void applyDetailText(DialogFragment fragment, String detailStr, boolean isCancel) {
        if (PatchProxy.proxy(new Object[]{fragment, detailStr, new Byte(isCancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25193, new Class[]{DialogFragment.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(detailStr)) {
            detailStr = "";
        }
        fragment.dismiss();
        hideKeyboardIfShown();
        descBuilder.delete(0, descBuilder.length());
        descBuilder.append(detailStr);
        if (!isCancel && descText != null) {
            descText.setText(descBuilder.toString());
        }
        if (presenter != null) {
            presenter.setCommentShown(true);
        }
    }


    /**
     * Stores selection only in the tag; the matching background is set separately by the setXStars
     * methods.
     */
    private void setStarSelected(ImageView view, boolean isSelected) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25194, new Class[]{ImageView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        view.setTag(isSelected);
    }

    /**
     * Reads a Boolean tag, treating a missing tag as unselected and writing false so later reads
     * find a value.
     */
    private boolean isSelectedView(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25195, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (view.getTag() == null) {
            view.setTag(false);
            return false;
        }
        return (boolean) view.getTag();
    }


    /**
     * Example: one, two or three stars show the unsatisfied labels; four or five hide them. Hiding
     * does not clear the label tags, so earlier selections still reach getEvaluateResult.
     */
    private void updateUnsatisfiedVisibility(int starCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(starCount)}, this, changeQuickRedirect, false, 25196, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //不满意的选项只在评价星级不超过3档时才显示
        if (starCount > THREE_STAR_COUNT) {
            unsatisfiedLayout.setVisibility(View.GONE);
        } else {
            unsatisfiedLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Flips one label: a selected label gets the normal background and grey text and its tag
     * becomes false; an unselected one gets the selected background and white text and its tag
     * becomes true.
     */
    private void setEvaluateUnSatisfiedStyle(TextView imgView) {
        if (PatchProxy.proxy(new Object[]{imgView}, this, changeQuickRedirect, false, 25197, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isSelected = isSelectedView(imgView);
        if (isSelected) {
            imgView.setBackgroundResource(R.drawable.bg_evaluate_unsatsfied_normal);
            imgView.setTextColor(ContextCompat.getColor(context, R.color.yx_common_list_decs_down));
        } else {
            imgView.setBackgroundResource(R.drawable.bg_evaluate_unsatsfied_selected);
            imgView.setTextColor(ContextCompat.getColor(context, R.color.yx_white));

        }
        imgView.setTag(!isSelected);
    }


    /**
     * Forces the selected look and a true tag regardless of the current state, unlike the toggle
     * above.
     */
    private void selectUnsatisfiedStyle(TextView imgView) {
        if (PatchProxy.proxy(new Object[]{imgView}, this, changeQuickRedirect, false, 25198, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        imgView.setTag(true);
        imgView.setBackgroundResource(R.drawable.bg_evaluate_unsatsfied_selected);
        imgView.setTextColor(ContextCompat.getColor(context, R.color.yx_white));
    }

    private void resetUnsatisfiedStyle(TextView imgView) {
        if (PatchProxy.proxy(new Object[]{imgView}, this, changeQuickRedirect, false, 25199, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        imgView.setTag(false);
        imgView.setBackgroundResource(R.drawable.bg_evaluate_unsatsfied_normal);
        imgView.setTextColor(ContextCompat.getColor(context, R.color.yx_common_list_decs_down));
    }


    /**
     * Star levels passed to updateUnsatisfiedVisibility; only the comparison against
     * THREE_STAR_COUNT affects the outcome.
     */
    private static final int ONE_STAR_COUNT = 1;
    private static final int TWO_STAR_COUNT = 2;
    private static final int THREE_STAR_COUNT = 3;
    private static final int FOUR_STAR_COUNT = 4;
    private static final int FIVE_STAR_COUNT = 5;


    /**
     * Each star setter writes the five tags as a filled prefix of the given length, sets every
     * star's image for that level, updates the result text and updates label visibility.
     * getEvaluateResult relies on this prefix pattern to read the level back.
     */
    private void setOneStar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setStarSelected(starOne, true);
        setStarSelected(starTwo, false);
        setStarSelected(starThree, false);
        setStarSelected(starFour, false);
        setStarSelected(starFive, false);
        starOne.setBackgroundResource(R.drawable.chaping_h);
        starTwo.setBackgroundResource(R.drawable.bumanyi_n);
        starThree.setBackgroundResource(R.drawable.couhe_n);
        starFour.setBackgroundResource(R.drawable.manyi_n);
        starFive.setBackgroundResource(R.drawable.wanmei_n);
        setEvaluateText(context.getString(R.string.evaluate_result_fbumanyi));
        updateUnsatisfiedVisibility(ONE_STAR_COUNT);
    }

    private void setTwoStars() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setStarSelected(starOne, true);
        setStarSelected(starTwo, true);
        setStarSelected(starThree, false);
        setStarSelected(starFour, false);
        setStarSelected(starFive, false);
        starOne.setBackgroundResource(R.drawable.bumanyi_h);
        starTwo.setBackgroundResource(R.drawable.bumanyi_h);
        starThree.setBackgroundResource(R.drawable.couhe_n);
        starFour.setBackgroundResource(R.drawable.manyi_n);
        starFive.setBackgroundResource(R.drawable.wanmei_n);
        setEvaluateText(context.getString(R.string.evaluate_result_bumanyi));
        updateUnsatisfiedVisibility(TWO_STAR_COUNT);
    }

    private void setThreeStars() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setStarSelected(starOne, true);
        setStarSelected(starTwo, true);
        setStarSelected(starThree, true);
        setStarSelected(starFour, false);
        setStarSelected(starFive, false);
        starOne.setBackgroundResource(R.drawable.couhe_h);
        starTwo.setBackgroundResource(R.drawable.couhe_h);
        starThree.setBackgroundResource(R.drawable.couhe_h);
        starFour.setBackgroundResource(R.drawable.manyi_n);
        starFive.setBackgroundResource(R.drawable.wanmei_n);
        setEvaluateText(context.getString(R.string.evaluate_result_yiban));
        updateUnsatisfiedVisibility(THREE_STAR_COUNT);

    }

    private void setFourStars() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setStarSelected(starOne, true);
        setStarSelected(starTwo, true);
        setStarSelected(starThree, true);
        setStarSelected(starFour, true);
        setStarSelected(starFive, false);
        starOne.setBackgroundResource(R.drawable.manyi_h);
        starTwo.setBackgroundResource(R.drawable.manyi_h);
        starThree.setBackgroundResource(R.drawable.manyi_h);
        starFour.setBackgroundResource(R.drawable.manyi_h);
        starFive.setBackgroundResource(R.drawable.wanmei_n);
        setEvaluateText(context.getString(R.string.evaluate_result_manyi));
        updateUnsatisfiedVisibility(FOUR_STAR_COUNT);
    }

    private void setFiveStars() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setStarSelected(starOne, true);
        setStarSelected(starTwo, true);
        setStarSelected(starThree, true);
        setStarSelected(starFour, true);
        setStarSelected(starFive, true);
        starOne.setBackgroundResource(R.drawable.wanmei_h);
        starTwo.setBackgroundResource(R.drawable.wanmei_h);
        starThree.setBackgroundResource(R.drawable.wanmei_h);
        starFour.setBackgroundResource(R.drawable.wanmei_h);
        starFive.setBackgroundResource(R.drawable.wanmei_h);
        setEvaluateText(context.getString(R.string.evaluate_result_fmanyi));
        updateUnsatisfiedVisibility(FIVE_STAR_COUNT);

    }


    /**
     * An empty or null string leaves the previous result text in place.
     */
    private void setEvaluateText(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 25205, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(result)) {
            resultText.setText(result);
        }
    }


    @Override
    public int[] getMenuItems() {
        return null;
    }


    /**
     * Builds the submission from the view state. Star tags map back to an opinion: four leading
     * trues give MANYI, three YIBAN, two FMANYI and one VERY_FMANYI; all five true, or any pattern
     * outside these, keeps the default VERY_MANYI. Star tags are cast without a null check, so
     * initViews must have run first.
     */
    public EvaluationEntity getEvaluateResult() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25206, new Class[0], EvaluationEntity.class);
        if (result.isSupported) {
            return (EvaluationEntity) result.result;
        }
        if (evaluation == null) {
            // Reuses the loaded entity when there is one, so its fields outside opinion, unsatisfy
            // and desp carry through to submission.
            evaluation = new EvaluationEntity();
        }

        String starStr = EvaluationEntity.OPTION_VALUE_VERY_MANYI;

        boolean one = (boolean) starOne.getTag();
        boolean two = (boolean) starTwo.getTag();
        boolean three = (boolean) starThree.getTag();
        boolean four = (boolean) starFour.getTag();
        boolean five = (boolean) starFive.getTag();

        if (one && two && three && four && !five) {
            starStr = EvaluationEntity.OPTION_VALUE_MANYI;
        } else if (one && two && three && !four && !five) {
            starStr = EvaluationEntity.OPTION_VALUE_YIBAN;
        } else if (one && two && !three && !four && !five) {
            starStr = EvaluationEntity.OPTION_VALUE_FMANYI;
        } else if (one && !two && !three && !four && !five) {
            starStr = EvaluationEntity.OPTION_VALUE_VERY_FMANYI;
        }
        evaluation.setOpinion(starStr);

        // Joins selected label codes with commas and then drops one trailing comma. For example,
        // labels one and two give "1,2," and then "1,2"; labels one and three give "1,3"; no
        // selection gives an empty string.
        StringBuffer unSatisStrBuf = new StringBuffer("");

        boolean unsatisOne = unsatisfiedOne.getTag() == null ? false : (boolean) unsatisfiedOne.getTag();
        boolean unsatisTwo = unsatisfiedTwo.getTag() == null ? false : (boolean) unsatisfiedTwo.getTag();
        boolean unsatisThree = unsatisfiedThree.getTag() == null ? false : (boolean) unsatisfiedThree.getTag();

        if (unsatisOne)
            unSatisStrBuf.append("1").append(",");

        if (unsatisTwo)
            unSatisStrBuf.append("2").append(",");

        if (unsatisThree)
            unSatisStrBuf.append("3");

        String unsatis = unSatisStrBuf.toString();

        if (unsatis.endsWith(",")) {
            evaluation.setUnsatisfy(unsatis.substring(0, unsatis.length() - 1));
        } else {
            evaluation.setUnsatisfy(unsatis);
        }

        // An empty buffer is sent as an empty description rather than leaving a stale value in the
        // reused entity.
        if (!TextUtils.isEmpty(descBuilder.toString())) {
            evaluation.setDesp(descBuilder.toString());
        } else {
            evaluation.setDesp("");
        }
        SuningLog.i("EvaluateView", "getEvaluateResult result = " + evaluation);
        return evaluation;

    }


    private void hideKeyboardIfShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25207, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (inputMethodManager != null) {
            // toggleSoftInput flips the keyboard, so it is guarded by the visibility check;
            // without it, a hidden keyboard would be shown instead.
            if (KeyboardDetector.isKeyboardVisible()) {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}

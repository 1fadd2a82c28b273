/*
 * A dialog lets the user pick up to two specification values for a product, keeping each pick as a
 * display name and a "characterId,characterValueId,partNumber" parameter string. onCreate inflates
 * the layout, wires the close and confirm buttons, and then calls bindData. bindData fills one or
 * two label flow layouts from the EvaTagGroup and installs their click listeners. Each click
 * updates the selected group and parameter strings, using matchSelections when both rows have a
 * value, refreshes the summary text through updateSelectedText, and asks CmutyEvaluateView for a
 * picture through getSelectDialogPic. Confirm hands the final choice to
 * CmutyEvaluateView.setSelectEvaList, and trackSelect reloads the product image for a given id.
 */
package com.mivaro.mobile.ebuy.evaluate.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.communitygoods.adapter.LabelAdapter2;
import com.mivaro.mobile.evaluate.util.CommunityStatistics;
import com.mivaro.mobile.evaluate.util.ImageLoadUtils;
import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.evaluate.model.CharacterGroup;
import com.mivaro.mobile.ebuy.evaluate.model.CharacterInfo;
import com.mivaro.mobile.ebuy.evaluate.model.EvaTagGroup;
import com.mivaro.mobile.manager.display.ScreenScaler;

/*************************************
 * 商品信息--切换商品DIALOG
 */
public class ProductSelectDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView productName, chosenOneText, chosenTwoText, specOneTitle, specTwoTitle;
    private RoundImageView productImage;
    private View divider;
    /**
     * Currently highlighted group in each row. selectedTwo stays null when the second row is not
     * shown, and updateSelectedText relies on that to switch to the single-row layout.
     */
    private CharacterGroup selectedOne, selectedTwo;
    private LabelFlowLayout specFlowOne, specFlowTwo;
    private LabelAdapter2 adapterOne, adapterTwo;
    /**
     * Index of the highlighted label in each row. bindData indexes its list with it directly, so
     * it must be a valid position, and a click on the same index is ignored.
     */
    private int positionOne = 0;
    private int positionTwo = 0;
    /**
     * Each holds "characterId,characterValueId,partNumber" for its row. An empty string means the
     * row's "all" label is chosen or nothing is set, and the click handlers branch on that
     * emptiness.
     */
    private String selectedParamOne = "";
    private String selectedParamTwo = "";
    private EvaTagGroup evaluateInfo;
    private SuningBaseActivity activity;
    private CmutyEvaluateView evaluateView;

    /**
     * The position and parameter arguments restore an earlier choice so that reopening shows it.
     * Views are not touched here because they only exist after onCreate inflates the layout.
     */
    public ProductSelectDialog(CmutyEvaluateView evaluateView, SuningBaseActivity context, EvaTagGroup evaluateInfo, int positionOne, int positionTwo, String selectedParamOne, String selectedParamTwo) {
        super(context, R.style.cmuty_dialog_float_up);
        this.evaluateView = evaluateView;
        this.activity = context;
        this.evaluateInfo = evaluateInfo;
        this.positionOne = positionOne;
        this.positionTwo = positionTwo;
        this.selectedParamOne = selectedParamOne;
        this.selectedParamTwo = selectedParamTwo;
    }

    /**
     * Needs the views that onCreate looks up. Each row is shown only when its title text (summary
     * or remark) is non-empty and its list has items, so either row, or both, may stay hidden.
     */
    private void bindData() {
        // When a runtime patch is registered for this method, PatchProxy runs it and reports
        // isSupported, and the original body is skipped. Every method in both files opens with the
        // same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(evaluateInfo.getType())) {
            productName.setText(evaluateInfo.getType());
        }
        // The first image load uses evaluateInfo.getId(). trackSelect later repeats this call with
        // a different id to swap only the picture.
        ImageLoadUtils.loadCommunityImage(activity, productImage, evaluateInfo.getSubtitle(), evaluateInfo.getTitle(), "", "", "0", "", "", evaluateInfo.getId());
        if (!TextUtils.isEmpty(evaluateInfo.getSummary()) && evaluateInfo.getPositiveTags() != null && evaluateInfo.getPositiveTags().size() > 0) {
            specOneTitle.setText(evaluateInfo.getSummary());//规格
            specOneTitle.setVisibility(View.VISIBLE);
            specFlowOne.setVisibility(View.VISIBLE);
            // The restored position is flagged before the adapter is built so that its label first
            // renders highlighted. A positionOne outside the list throws here.
            evaluateInfo.getPositiveTags().get(positionOne).setSelected(true);//偏移量为0，第一次进入模拟选中第一个!
            selectedOne = evaluateInfo.getPositiveTags().get(positionOne);
            adapterOne = new LabelAdapter2(activity, evaluateInfo.getPositiveTags());
            specFlowOne.setAdapter(adapterOne);
            specFlowOne.setVeticalAndHorSpaceDp(12, 12);
            specFlowOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 7706, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Re-tapping the current label does nothing, so no repeat picture request is
                    // sent.
                    if (positionOne != position) {
                        selectedOne = evaluateInfo.getPositiveTags().get(position);
                        // Choosing the label whose name equals the "all" string clears row one's
                        // parameter. If row two had a value, it is reset to selectedTwo's first
                        // character, because no row-one part number is left to match it against.
                        if (TextUtils.equals(activity.getString(R.string.cmuty_collect_goods_title_all), selectedOne.getName())) {
                            selectedParamOne = "";//特殊情况处理，全部时传空字段
                            if (!TextUtils.isEmpty(selectedParamTwo)) {
                                CharacterInfo characterInfo = selectedTwo.getCharacters().get(0);
                                selectedParamTwo = characterInfo.getCharacterId() + "," + characterInfo.getCharacterValueId() + "," + characterInfo.getPartNumber();
                            }
                            evaluateView.getSelectDialogPic(selectedParamOne, selectedParamTwo);
                        } else {
                            // If row two is empty or absent, row one alone decides the parameter,
                            // taken from its first character. Otherwise matchSelections searches
                            // for a part number shared by both rows.
                            if (TextUtils.isEmpty(selectedParamTwo) || evaluateInfo.getNegativeTags() == null) {
                                CharacterInfo characterInfo = selectedOne.getCharacters().get(0);
                                selectedParamOne = characterInfo.getCharacterId() + "," + characterInfo.getCharacterValueId() + "," + characterInfo.getPartNumber();
                                evaluateView.getSelectDialogPic(selectedParamOne, selectedParamTwo);
                            } else {
                                matchSelections();
                            }
                        }
                        updateSelectedText();
                        // Clears the flag on every other label so that exactly one item in the row
                        // stays selected before the adapter redraws.
                        int count = evaluateInfo.getPositiveTags().size();
                        for (int i = 0; i < count; i++) {
                            CharacterGroup bean = evaluateInfo.getPositiveTags().get(i);
                            if (position == i) {
                                bean.setSelected(true);
                            } else {
                                bean.setSelected(false);
                            }
                        }
                        adapterOne.notifyDataSetChanged();
                        // The new index is stored for the next click's same-position check and for
                        // what confirm sends back.
                        positionOne = position;
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(evaluateInfo.getRemark()) && evaluateInfo.getNegativeTags() != null && evaluateInfo.getNegativeTags().size() > 0) {
            divider.setVisibility(View.VISIBLE);
            specTwoTitle.setText(evaluateInfo.getRemark());
            specTwoTitle.setVisibility(View.VISIBLE);
            specFlowTwo.setVisibility(View.VISIBLE);
            evaluateInfo.getNegativeTags().get(positionTwo).setSelected(true);//偏移量为0，第一次进入模拟选中第一个!
            selectedTwo = evaluateInfo.getNegativeTags().get(positionTwo);
            adapterTwo = new LabelAdapter2(activity, evaluateInfo.getNegativeTags());
            specFlowTwo.setAdapter(adapterTwo);
            specFlowTwo.setVeticalAndHorSpaceDp(12, 12);
            specFlowTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 7707, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (positionTwo != position) {
                        selectedTwo = evaluateInfo.getNegativeTags().get(position);
                        // Mirrors row one. Choosing "all" empties row two's parameter and resets a
                        // non-empty row-one parameter to selectedOne's first character.
                        if (TextUtils.equals(activity.getString(R.string.cmuty_collect_goods_title_all), evaluateInfo.getNegativeTags().get(position).getName())) {
                            selectedParamTwo = "";//特殊情况处理，全部时传空字段
                            if (!TextUtils.isEmpty(selectedParamOne)) {
                                CharacterInfo characterInfo = selectedOne.getCharacters().get(0);
                                selectedParamOne = characterInfo.getCharacterId() + "," + characterInfo.getCharacterValueId() + "," + characterInfo.getPartNumber();
                            }
                            evaluateView.getSelectDialogPic(selectedParamOne, selectedParamTwo);
                        } else {
                            // With row one unrestricted, row two's first character alone gives the
                            // parameter. Otherwise both rows are matched by part number.
                            if (TextUtils.isEmpty(selectedParamOne)) {
                                CharacterInfo characterInfo = selectedTwo.getCharacters().get(0);
                                selectedParamTwo = characterInfo.getCharacterId() + "," + characterInfo.getCharacterValueId() + "," + characterInfo.getPartNumber();
                                evaluateView.getSelectDialogPic(selectedParamOne, selectedParamTwo);
                            } else {
                                matchSelections();
                            }
                        }
                        updateSelectedText();

                        int count = evaluateInfo.getNegativeTags().size();
                        for (int i = 0; i < count; i++) {
                            CharacterGroup bean = evaluateInfo.getNegativeTags().get(i);
                            if (position == i) {
                                bean.setSelected(true);
                            } else {
                                bean.setSelected(false);
                            }
                        }
                        adapterTwo.notifyDataSetChanged();
                        positionTwo = position;
                    }
                }
            });
        }
        // Runs once after both rows are bound, so the summary text and picture reflect the
        // restored selection before any click.
        updateSelectedText();
        evaluateView.getSelectDialogPic(selectedParamOne, selectedParamTwo);
    }

    private void matchSelections() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Compares every character of row one with every character of row two by part number.
        // TextUtils.equals treats two nulls as equal. Each matching pair overwrites both
        // parameters and sends a picture request, so the last match found wins. For example, row
        // one [A,B] and row two [B,C] match only at B, and both parameters end in ",B".
        if (selectedTwo != null && selectedOne != null) {
            boolean matchSuc = false;
            for (int i = 0; i < selectedOne.getCharacters().size(); i++) {
                CharacterInfo characterInfoOne = selectedOne.getCharacters().get(i);
                String soleOne = characterInfoOne.getPartNumber();
                for (int j = 0; j < selectedTwo.getCharacters().size(); j++) {
                    CharacterInfo characterInfoTwo = selectedTwo.getCharacters().get(j);
                    String soleTwo = characterInfoTwo.getPartNumber();
                    if (TextUtils.equals(soleOne, soleTwo)) {
                        selectedParamOne = characterInfoOne.getCharacterId() + "," + characterInfoOne.getCharacterValueId() + "," + characterInfoOne.getPartNumber();
                        selectedParamTwo = characterInfoTwo.getCharacterId() + "," + characterInfoTwo.getCharacterValueId() + "," + characterInfoTwo.getPartNumber();
                        evaluateView.getSelectDialogPic(selectedParamOne, selectedParamTwo);
                        matchSuc = true;
                    }
                }
            }
            //匹配不会，默认给第一组
            if (!matchSuc) {
                selectedParamOne = selectedOne.getCharacters().get(0).getCharacterId() + "," + selectedOne.getCharacters().get(0).getCharacterValueId() + "," + selectedOne.getCharacters().get(0).getPartNumber();
                selectedParamTwo = selectedTwo.getCharacters().get(0).getCharacterId() + "," + selectedTwo.getCharacters().get(0).getCharacterValueId() + "," + selectedTwo.getCharacters().get(0).getPartNumber();
                evaluateView.getSelectDialogPic(selectedParamOne, selectedParamTwo);
            }
        }
    }

    /**************************
     * 拼接指定前缀的已选中某规格，某规格文字，某规格文字
     */
    private void updateSelectedText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With a second row shown, the width is split between the two texts, capped at 90 and 80
        // scaled units. The first text shows the "has select" prefix with selectedOne's name, and
        // the second shows the "add" prefix with selectedTwo's.
        if (selectedTwo != null) {
            chosenTwoText.setVisibility(View.VISIBLE);
            String textStringOne = activity.getString(R.string.cmuty_eva_has_select) + (selectedOne != null ? selectedOne.getName() : "");
            String textStringTwo = activity.getString(R.string.cmuty_eva_add) + selectedTwo.getName();
            chosenOneText.setMaxWidth((int) ScreenScaler.getInstance(activity).toPixels(90.0));
            chosenTwoText.setMaxWidth((int) ScreenScaler.getInstance(activity).toPixels(80.0));
            chosenOneText.setText(textStringOne);
            chosenTwoText.setText(textStringTwo);
        } else {
            // In the single-row case, the first text gets the wider cap of 160 scaled units and
            // the second text is removed from layout.
            String textStringOne = activity.getString(R.string.cmuty_eva_has_select) + selectedOne.getName();
            chosenOneText.setText(textStringOne);
            chosenOneText.setMaxWidth((int) ScreenScaler.getInstance(activity).toPixels(160.0));
            chosenTwoText.setVisibility(View.GONE);
        }
    }

    /*******************************
     * 弹出切换规格后，同时要去到id查对应的skuid的图片
     *
     * @param id
     */
    public void trackSelect(String id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 7702, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same loader call as in bindData, but with the supplied id instead of
        // evaluateInfo.getId(), so only the picture changes.
        ImageLoadUtils.loadCommunityImage(activity, productImage, evaluateInfo.getSubtitle(), evaluateInfo.getTitle(), "", "", "0", "", "", id);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any exception from the base dismiss is caught and not rethrown, so the close and confirm
        // handlers continue normally.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7701, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params;

        // The layout is inflated without a parent. Its size comes from the window attributes set
        // after setContentView.
        View anchorView = LayoutInflater.from(activity).inflate(R.layout.cmuty_eva_product_select_dialog, null, false);
        //切换商品弹窗
        productName = anchorView.findViewById(R.id.product_name);
        productImage = anchorView.findViewById(R.id.product_iv);
        // The product image corners are rounded by 12 scaled units.
        productImage.setRoundRadius((float) ScreenScaler.getInstance(activity).toPixels(12));
        chosenOneText = anchorView.findViewById(R.id.product_choose);
        chosenTwoText = anchorView.findViewById(R.id.product_choose2);
        specOneTitle = anchorView.findViewById(R.id.guige_one_tv);
        specTwoTitle = anchorView.findViewById(R.id.guige_two_tv);
        divider = anchorView.findViewById(R.id.line);

        specFlowOne = anchorView.findViewById(R.id.labelflowlayoutone);
        specFlowTwo = anchorView.findViewById(R.id.labelflowlayouttwo);
        anchorView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7704, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Closing sends nothing to evaluateView, so any selections made in the dialog are
                // dropped. The statistics codes are passed as they are given.
                CommunityStatistics.reportComClick("122", "15", "20", null, null);
                dismiss();
            }
        });
        anchorView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7705, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only confirm returns the groups, positions and parameter strings to
                // evaluateView. Closing or tapping outside leaves the caller's state unchanged.
                evaluateView.setSelectEvaList(selectedOne, selectedTwo, positionOne, positionTwo, selectedParamOne, selectedParamTwo);
                CommunityStatistics.reportComClick("122", "15", "19", null, null);
                dismiss();
            }
        });
        setContentView(anchorView);
        // The bottom gravity and content-wrapping height are written to the window's attribute
        // object after the content view is set.
        params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Tapping outside closes the dialog like the close button, but without reporting the
        // statistics click.
        this.setCanceledOnTouchOutside(true);

        // bindData runs last because it needs every view looked up above.
        bindData();
    }
}

/*
 * Shows all of a product's labels in a one-button confirm dialog with an empty title, one label
 * per line.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.content.Context;

import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.LabelInfo;

import java.util.List;

/**
 * All the labels of a product, each with its description.
 */
public class ProductLabelDialog extends CommonConfirmDialog {

    public ProductLabelDialog(Context context, List<LabelInfo.LabelItem> labels) {
        super(context, "", labelTexts(labels), context.getString(R.string.act_cart2_dialog_i_know), true);
    }

    /**
     * Each label gives "labelName", or "labelName: labelDesc" when the description is non-empty.
     * Lines are joined with line breaks, and a null list gives an empty message. E.g. labels X
     * ("fast") and Y give "X: fast\nY".
     */
    private static String labelTexts(List<LabelInfo.LabelItem> labels) {
        StringBuilder text = new StringBuilder();
        if (labels != null) {
            for (LabelInfo.LabelItem label : labels) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(label.labelName);
                if (label.labelDesc != null && label.labelDesc.length() > 0) {
                    text.append(": ").append(label.labelDesc);
                }
            }
        }
        return text.toString();
    }
}

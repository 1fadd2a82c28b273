/*
 * Subclass of CmtyListItemNomalNew that has only the implicit no-arg constructor, so no JSON is
 * parsed; its view type is fixed at 3.
 */
package com.mivaro.mobile.ebuy.evaluate.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class CmtyListItemImgNew extends CmtyListItemNomalNew implements Serializable {
    
    public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 1L;

	@Override
    public int getItemViewType() {
        return 3;
    }


}

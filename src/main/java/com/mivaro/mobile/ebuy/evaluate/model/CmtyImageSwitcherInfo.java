/*
 * Wraps a list of EvaEachImageInfoNew entries; the list reference given to the constructor is
 * stored and returned as is, and there is no setter.
 */
package com.mivaro.mobile.ebuy.evaluate.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

public class CmtyImageSwitcherInfo implements Serializable {
	
    public static ChangeQuickRedirect changeQuickRedirect;
	private ArrayList<EvaEachImageInfoNew> eachImageList;
	
	public CmtyImageSwitcherInfo(ArrayList<EvaEachImageInfoNew> eachImageList) {
		this.eachImageList = eachImageList;
    }
	
	public ArrayList<EvaEachImageInfoNew> getEachImageList() {
		return eachImageList;
    }

}

/*
 * Holds up to five ModelDetail entries in fixed, named slots with plain getters and setters.
 * Nothing is checked or copied, so any slot stays null until it is set, and slots may be filled in
 * any order.
 */
package com.mivaro.mobile.ebuy.barcode.model;

import com.meituan.robust.ChangeQuickRedirect;

public class ModelGroup {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	public ModelDetail firstModel;
	public ModelDetail secondModel;
	public ModelDetail thirdModel;
	public ModelDetail fourthModel;
	public ModelDetail fifthModel;
	
	
	public ModelDetail getFirstModel() {
		return firstModel;
	}
	public void setFirstModel(ModelDetail firstModel) {
		this.firstModel = firstModel;
	}
	public ModelDetail getSecondModel() {
		return secondModel;
	}
	public void setSecondModel(ModelDetail secondModel) {
		this.secondModel = secondModel;
	}
	public ModelDetail getThirdModel() {
		return thirdModel;
	}
	public void setThirdModel(ModelDetail thirdModel) {
		this.thirdModel = thirdModel;
	}
	public ModelDetail getFourthModel() {
		return fourthModel;
	}
	public void setFourthModel(ModelDetail fourthModel) {
		this.fourthModel = fourthModel;
	}
	public ModelDetail getFifthModel() {
		return fifthModel;
	}
	public void setFifthModel(ModelDetail fifthModel) {
		this.fifthModel = fifthModel;
	}

}

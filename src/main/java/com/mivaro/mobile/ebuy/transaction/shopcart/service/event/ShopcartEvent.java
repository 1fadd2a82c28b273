/*
 * Event that carries a cart-related id, one of the ID_ constants, plus a success flag and a
 * deletion flag that callers set and read after the event is built.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart.service.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.service.ebuy.service.base.SuningEvent;

@Deprecated
public class ShopcartEvent extends SuningEvent {
	
	/**
	 * These ids are public non-final statics, so their values are read at each use and can be
	 * reassigned from any code.
	 */
	public static int ID_CART_NUM = 1;
	
	public static int ID_CART_PRODUCT_LOC = 2;
	
	public static int ID_CART2_UPDATE_RECEIVER = 3;
	
	public static int ID_CART_MERGE = 4;
	
	public static int ID_EMPTY_CART = 5;
	
	public static int ID_LOC_POSITION = 6;
	
	public static int ID_DELETE_ALL = 7;
	
	public static ChangeQuickRedirect changeQuickRedirect;
	
	private boolean isSuccess;
	private boolean hasDelete;

	/**
	 * Only this constructor sets isSuccess to true; the id-taking constructors leave both flags
	 * false until setIsSuccess or setHasDelete is called.
	 */
	public ShopcartEvent() {
		super();
		isSuccess = true;
	}
	
	public ShopcartEvent(int id) {
		super(id);
	}
	
	public ShopcartEvent(int id, Object tag) {
		super(id, tag);
	}
	
	public boolean isHasDelete() {
		return hasDelete;
	}

	public void setHasDelete(boolean hasDelete) {
		this.hasDelete = hasDelete;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	
}

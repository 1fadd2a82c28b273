/*
 * Bundles paging state for a review list request with the product, the selected label, the items
 * loaded so far and the isCu flag; canRequestMore compares loaded and total page counts, and
 * setLoadedPageNum is the only way to advance paging.
 */
package com.mivaro.mobile.ebuy.evaluate.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class CmtyListRequestParamNew implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
	private int loadedPageNum;
	private int totalPageNum;
	private EvaluateProductNew evaluateProduct;
	private List<CmtyListItemNomalNew> dataList;
	public CmtyJuhelabelNew eveJuhelabel;
	public boolean isCu;


	public CmtyListRequestParamNew(int pageNo, int pageCount, EvaluateProductNew p,
								   CmtyJuhelabelNew label, List<CmtyListItemNomalNew> list, boolean isCu) {
		loadedPageNum = pageNo;
		totalPageNum = pageCount;
		evaluateProduct = p;
		// Stores the list reference as given, so later changes made by the caller show up here.
		dataList = list;
		eveJuhelabel = label;
		this.isCu = isCu;
    }

	/**
	 * Example: 2 of 5 pages gives true and 5 of 5 gives false; a total of 0 always gives false.
	 */
	public boolean canRequestMore() {
		return loadedPageNum < totalPageNum;
    }

	public CmtyJuhelabelNew getEveJuhelabel() {
        return eveJuhelabel;
    }

	public int getLoadedPageNum() {
		return loadedPageNum;
    }


	public int getTotalPageNum() {
		return totalPageNum;
    }

	public List<CmtyListItemNomalNew> getmDataList() {
		return dataList;
    }


	public EvaluateProductNew getmEvaluateProduct() {
		return evaluateProduct;
    }

	public boolean isCu() {
    	return isCu;
	}

	public void setLoadedPageNum(int n) {
		loadedPageNum = n;
    }

}

/*
 * Describes one label with its name, type, search parameter and several counts, plus selection and
 * export state; it is an ItemType with a fixed view type of 6 and is filled only through setters.
 */
package com.mivaro.mobile.ebuy.evaluate.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.evaluate.holder.ItemType;

import java.io.Serializable;

public class CmtyJuhelabelNew implements ItemType, Serializable {

  public static ChangeQuickRedirect changeQuickRedirect;
  private String labelName;
  /**
   * The four count fields are independent ints that default to 0; nothing here keeps them
   * consistent with each other.
   */
  private int labelCnt;
  private String type;
  private String searchParam;
  private int labelTotalCnt;
  private int labelDefaultCnt;
  private int labelUnusedCnt;
  /**
   * Defaults to false and changes only through setSelected.
   */
  private boolean selected;
  /**
   * Defaults to 32 until setSpmIndex replaces it.
   */
  private int spmIndex = 32;
  /**
   * Defaults to false; read through isExport and changed by setExport.
   */
  private boolean isExport = false;

  @Override
  public int getItemViewType() {
    return 6;
  }


  public int getLabelCnt() {
    return labelCnt;
  }

  public int getLabelDefaultCnt() {
    return labelDefaultCnt;
  }

  public String getLabelName() {
    return labelName;
  }

  public int getLabelTotalCnt() {
    return labelTotalCnt;
  }

  public int getLabelUnusedCnt() {
    return labelUnusedCnt;
  }

  public String getSearchParam() {
    return searchParam;
  }

  public int getSpmIndex() {
    return spmIndex;
  }


  public String getType() {
    return type;
  }

  public boolean isExport() {
    return isExport;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setExport(boolean isExport) {
    this.isExport = isExport;
  }

  public void setLabelCnt(int labelCnt) {
    this.labelCnt = labelCnt;
  }

  public void setLabelDefaultCnt(int labelDefaultCnt) {
    this.labelDefaultCnt = labelDefaultCnt;
  }

  public void setLabelName(String labelName) {
    this.labelName = labelName;
  }

  public void setLabelTotalCnt(int labelTotalCnt) {
    this.labelTotalCnt = labelTotalCnt;
  }

  public void setLabelUnusedCnt(int labelUnusedCnt) {
    this.labelUnusedCnt = labelUnusedCnt;
  }

  public void setSearchParam(String searchParam) {
    this.searchParam = searchParam;
  }

  public void setSelected(final boolean selected) {
    this.selected = selected;
  }

  public void setSpmIndex(final int spmIndex) {
    this.spmIndex = spmIndex;
  }

  public void setType(String type) {
    this.type = type;
  }


}

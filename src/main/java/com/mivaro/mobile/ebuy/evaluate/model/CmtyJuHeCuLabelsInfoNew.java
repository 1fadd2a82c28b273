/*
 * Carries a good rate, three totals and a list of CmtyJuhelabelNew labels, all filled through
 * setters, and acts as an ItemType with a fixed view type of 1.
 */
package com.mivaro.mobile.ebuy.evaluate.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.evaluate.holder.ItemType;

import java.io.Serializable;
import java.util.ArrayList;

public class CmtyJuHeCuLabelsInfoNew implements ItemType, Serializable {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * An explicit serialVersionUID means Java serialization does not compute one from the class
   * shape.
   */
  private static final long serialVersionUID = 1023L;
  private double goodRate;
  private int totalAll = 0;
  private int totalNomal = 0;
  private int totalUnused = 0;

  /**
   * Starts as an empty list, so getLabel returns non-null until setLabel stores another reference,
   * which may be null.
   */
  private ArrayList<CmtyJuhelabelNew> label = new ArrayList<CmtyJuhelabelNew>();


  public double getGoodRate() {
    return goodRate;
  }


  @Override
  public int getItemViewType() {
    return 1;
  }


  public ArrayList<CmtyJuhelabelNew> getLabel() {
    return label;
  }

  public int getTotalAll() {
    return totalAll;
  }

  public int getTotalNomal() {
    return totalNomal;
  }

  public int getTotalUnused() {
    return totalUnused;
  }

  public void setGoodRate(double goodRate) {
    this.goodRate = goodRate;
  }

  public void setLabel(final ArrayList<CmtyJuhelabelNew> label) {
    this.label = label;
  }

  public void setTotalAll(int totalAll) {
    this.totalAll = totalAll;
  }

  public void setTotalNomal(int totalNomal) {
    this.totalNomal = totalNomal;
  }

  public void setTotalUnused(int totalUnused) {
    this.totalUnused = totalUnused;
  }


}

package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;

/**
 * A review label the reviewer can tick: its id and name, whether it is ticked, and for the newer
 * labels the guide words and that ticking one adds its guide to the review text.
 */
public class EvaluateTagItem implements Serializable {

    private int labelId;

    private String labelName;

    private boolean isChecked;

    private String wordGuide;

    private boolean addEditText;

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /** Ticks an unticked label and unticks a ticked one. */
    public void changeIsChecked() {
        isChecked = !isChecked;
    }

    public String getWordGuide() {
        return wordGuide;
    }

    public void setWordGuide(String wordGuide) {
        this.wordGuide = wordGuide;
    }

    public boolean isAddEditText() {
        return addEditText;
    }

    public void setAddEditText(boolean addEditText) {
        this.addEditText = addEditText;
    }
}

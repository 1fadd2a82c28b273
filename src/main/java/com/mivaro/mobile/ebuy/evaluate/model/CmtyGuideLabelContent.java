/*
 * Holds one guide label of a review, its ID, name and text, set together by the constructor and
 * each replaceable later through its own setter.
 */
package com.mivaro.mobile.ebuy.evaluate.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class CmtyGuideLabelContent implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	private String content;
	private String labelId;
	private String labelName;

	/**
	 * CmtyListItemNomalNew creates these only when all three values are non-empty.
	 */
	public CmtyGuideLabelContent(String id, String name, String content) {
		labelId = id;
		labelName = name;
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public String getLabelId() {
		return labelId;
	}

	public String getLabelName() {
		return labelName;
	}

	public void setContent(String str) {
		content = str;
	}

	public void setLabelId(String str) {
		labelId = str;
	}

	public void setLabelName(String str) {
		labelName = str;
	}
}

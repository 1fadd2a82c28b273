/*
 * Abstract contract for a keyed, labelled option that reports its state through boolean queries.
 * Subclasses must implement eleven abstract methods, while isEnabled, isExpanded and isHidden
 * default to false and getSuffix defaults to an empty string.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class FeatureSwitchBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean isEnabled() {
        return false;
    }

    public abstract boolean isValid(String key);

    public abstract String getLabel();

    public abstract String getKey();

    public abstract boolean isFavorite();

    public abstract boolean isChecked();

    public abstract boolean isSelectable();

    public abstract boolean isDisabled();

    public boolean isExpanded() {
        return false;
    }

    public abstract boolean isRequired();

    public abstract boolean isEditable();

    public abstract boolean isVisible();

    public abstract String getDescription();

    public boolean isHidden() {
        return false;
    }

    /**
     * Returns "" rather than null, so callers can append it without a check.
     */
    public String getSuffix(){
        return "";
    }
}

package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * Posted (sticky) when the home page may show its reminders: whether the DM or push dialog is
 * showing, whether the privacy dialog should be checked now, and whether counting starts over.
 */
public class HomeRemindStatEvent extends SuningEvent {

    private boolean dmShow;
    private boolean pushDialog;
    private boolean checkPrivacyDialog;
    private boolean resetStat;
    private boolean fromUpdateDialog;

    public boolean isDmShow() { return dmShow; }
    public void setDmShow(boolean dmShow) { this.dmShow = dmShow; }
    public boolean isPushDialog() { return pushDialog; }
    public void setPushDialog(boolean pushDialog) { this.pushDialog = pushDialog; }
    public boolean isCheckPrivacyDialog() { return checkPrivacyDialog; }
    public void setCheckPrivacyDialog(boolean checkPrivacyDialog) { this.checkPrivacyDialog = checkPrivacyDialog; }
    public boolean isResetStat() { return resetStat; }
    public void setResetStat(boolean resetStat) { this.resetStat = resetStat; }
    public boolean isFromUpdateDialog() { return fromUpdateDialog; }
    public void setFromUpdateDialog(boolean fromUpdateDialog) { this.fromUpdateDialog = fromUpdateDialog; }
}

package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class PictureChainEntity implements Serializable {
    private PictureChainEntity.DialogBean dialog;

    public PictureChainEntity.DialogBean getDialog() {
        return dialog;
    }

    public void setDialog(PictureChainEntity.DialogBean dialog) {
        this.dialog = dialog;
    }

    public static class DialogBean implements Serializable {
    }
}

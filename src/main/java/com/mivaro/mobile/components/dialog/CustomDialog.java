package com.mivaro.mobile.components.dialog;

public class CustomDialog extends SuningDialogFragment {
    public static class Builder {}
}

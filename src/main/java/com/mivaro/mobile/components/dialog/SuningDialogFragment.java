package com.mivaro.mobile.components.dialog;

public abstract class SuningDialogFragment extends android.support.v4.app.DialogFragment {
}

package com.mivaro.service.ebuy.view;

public class RemindOpenNotifiDialog extends android.app.Dialog {
}

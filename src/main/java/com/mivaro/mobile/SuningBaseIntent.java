package com.mivaro.mobile;

public class SuningBaseIntent extends android.content.Intent {
}

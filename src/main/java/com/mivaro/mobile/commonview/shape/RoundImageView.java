package com.mivaro.mobile.commonview.shape;

public class RoundImageView extends android.widget.ImageView {
}

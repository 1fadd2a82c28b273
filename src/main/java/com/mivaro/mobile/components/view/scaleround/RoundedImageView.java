package com.mivaro.mobile.components.view.scaleround;

public class RoundedImageView extends android.widget.ImageView {
}

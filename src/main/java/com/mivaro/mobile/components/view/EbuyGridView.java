package com.mivaro.mobile.components.view;

public class EbuyGridView extends android.widget.GridView {
}

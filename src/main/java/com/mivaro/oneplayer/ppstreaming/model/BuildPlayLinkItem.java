package com.mivaro.oneplayer.ppstreaming.model;

public class BuildPlayLinkItem {
}

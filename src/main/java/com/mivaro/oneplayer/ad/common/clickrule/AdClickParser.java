package com.mivaro.oneplayer.ad.common.clickrule;

public class AdClickParser {
}

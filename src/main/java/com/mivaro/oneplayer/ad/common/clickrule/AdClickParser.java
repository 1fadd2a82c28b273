package com.mivaro.oneplayer.ad.common.clickrule;

/**
 * Parser of an ad's click rules; an ad view holds one, and no rule is read from it yet.
 */
public class AdClickParser {
}

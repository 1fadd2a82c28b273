package com.mivaro.oneplayer.commonutils;

/**
 * Names of the server environments the player can talk to.
 */
public class DefaultConstants {
    public static final String SIT = "sit";
    public static final String PRODUCTION = "prd";
    public static final String XG = "xg";
}

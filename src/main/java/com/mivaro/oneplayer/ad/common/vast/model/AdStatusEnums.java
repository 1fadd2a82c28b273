package com.mivaro.oneplayer.ad.common.vast.model;

/**
 * States of an ad view, in the order an ad passes them; getWhat gives that order.
 */
public enum AdStatusEnums {
    IDLE(0),
    INITED(1),
    REQUESTING(2),
    REQUESTED(3),
    PREPAREING(4),
    PREPARED(5),
    PLAYING(6),
    PAUSE(7),
    ADFINISH(8),
    STOP(9),
    ADERROR(10),
    ERROR(11);

    private final int what;

    AdStatusEnums(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}

package com.zalnera.sdk;

/**
 * Stand-in for the zalnera player SDK class of this name (not served by any registry):
 * the kinds of play and their numbers.
 */
public enum PlayType {
    VOD(1),
    LIVE(2),
    CAROUSEL(3),
    URL(4);

    private final int value;

    PlayType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

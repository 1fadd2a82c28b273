package com.mivaro.oneplayer.control.control.own.flow.bean;

/**
 * Main video step, flow code 4.
 */
public class PlayMainVideoFlow extends BaseFlow {

    public PlayMainVideoFlow() {
        super(4, "播放正片");
    }
}

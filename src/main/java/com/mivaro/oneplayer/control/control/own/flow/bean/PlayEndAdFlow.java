package com.mivaro.oneplayer.control.control.own.flow.bean;

/**
 * End ad step, flow code 8.
 */
public class PlayEndAdFlow extends BaseFlow {

    public PlayEndAdFlow() {
        super(8, "播放片尾广告");
    }
}

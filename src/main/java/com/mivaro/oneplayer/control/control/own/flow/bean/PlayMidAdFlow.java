package com.mivaro.oneplayer.control.control.own.flow.bean;

/**
 * Mid-roll ad step, flow code 5.
 */
public class PlayMidAdFlow extends BaseFlow {

    public PlayMidAdFlow() {
        super(5, "播放中插广告");
    }
}

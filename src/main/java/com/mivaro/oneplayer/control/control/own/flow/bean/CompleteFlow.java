package com.mivaro.oneplayer.control.control.own.flow.bean;

/**
 * Play completed step, flow code 9.
 */
public class CompleteFlow extends BaseFlow {

    public CompleteFlow() {
        super(9, "播放完成");
    }
}

package com.mivaro.oneplayer.control.control.own.flow.bean;

/**
 * Initial step of a play, flow code 1.
 */
public class InitializeFlow extends BaseFlow {

    public InitializeFlow() {
        super(1, "初始化");
    }
}

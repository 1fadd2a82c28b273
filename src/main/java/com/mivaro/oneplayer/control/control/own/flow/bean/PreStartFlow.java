package com.mivaro.oneplayer.control.control.own.flow.bean;

/**
 * Pre-start step (play info and url requests), flow code 2.
 */
public class PreStartFlow extends BaseFlow {

    public PreStartFlow() {
        super(2, "起播准备");
    }
}

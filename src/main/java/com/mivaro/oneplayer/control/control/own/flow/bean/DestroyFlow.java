package com.mivaro.oneplayer.control.control.own.flow.bean;

/**
 * Destroyed step, flow code 12.
 */
public class DestroyFlow extends BaseFlow {

    public DestroyFlow() {
        super(12, "销毁");
    }
}

package com.mivaro.oneplayer.control.control.own.utils;

/**
 * Told when an OvertimeTask runs out.
 */
public interface ITimeTaskCallBack {

    void onTimeOut();
}

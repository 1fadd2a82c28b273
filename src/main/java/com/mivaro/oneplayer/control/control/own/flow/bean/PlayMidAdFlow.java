package com.mivaro.oneplayer.control.control.own.flow.bean;

public class PlayMidAdFlow {
}

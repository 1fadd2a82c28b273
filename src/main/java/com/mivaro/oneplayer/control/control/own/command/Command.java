/*
 * Base for playback commands: each keeps the shared ControlCore and does its work in execute2, and
 * submitCommand runs another command through a fresh Invoke.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.control.control.own.ControlCore;

/**
 * 播放动作抽象类
 */
public abstract class Command {
    ControlCore core;

    public Command(ControlCore core) {

        this.core = core;
    }

    public abstract void execute2();

    public void submitCommand(Command command) {

        Invoke invoke = new Invoke();
        invoke.setCommand(command);
        invoke.execute();
    }
}

package com.mivaro.oneplayer.control.control.own.command;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs commands: either the one set last, or all added ones in the order they were added.
 */
public class Invoke {
    private Command command;
    private final List<Command> commands = new ArrayList<>();

    public void setCommand(Command command) {
        this.command = command;
    }

    public void addCommand(Command command) {
        if (command != null) {
            commands.add(command);
        }
    }

    /**
     * Runs the command that was set.
     */
    public void executeCommand() {
        if (command != null) {
            command.execute2();
        }
    }

    /**
     * Runs the command that was set, then every added one, and forgets the added ones.
     */
    public void execute() {
        executeCommand();
        List<Command> list = new ArrayList<>(commands);
        commands.clear();
        for (Command c : list) {
            c.execute2();
        }
    }
}

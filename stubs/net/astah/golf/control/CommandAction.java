package net.astah.golf.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;
import java.util.function.IntConsumer;

/**
 * Stand-in for the host's command action. Its id is a command class name, "%", and an index; it
 * runs, with that index, what the host registered under the class's simple name.
 */
public class CommandAction implements ActionListener {

    private static final Map<String, IntConsumer> COMMANDS = new HashMap<>();

    private final String id;

    public CommandAction(String id) {
        this.id = id;
    }

    /** Registers the host's command for the simple name of a command class. */
    public static void register(String name, IntConsumer command) {
        COMMANDS.put(name, command);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int mark = id.lastIndexOf('%');
        IntConsumer command = COMMANDS.get(id.substring(id.lastIndexOf('.', mark) + 1, mark));
        if (command != null) {
            command.accept(Integer.parseInt(id.substring(mark + 1)));
        }
    }
}

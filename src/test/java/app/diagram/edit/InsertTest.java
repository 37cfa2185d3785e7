/*
 * Checks that inserting beside a label in an opened diagram fires the right host command at the
 * right index. The commands registered in the constructor record each run in ran as its name and
 * index, and the tests compare ran with the expected runs.
 */
package app.diagram.edit;

import static example.StampDiagramExample.buildDiagram;
import static example.StampDiagramExample.controllerOf;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.astah.golf.control.CommandAction;
import net.astah.golf.control.InsertHandler;
import net.astah.golf.control.InsertHandler.Position;
import net.astah.stpa.stamp.notation.STAMPDiagram;

import org.junit.jupiter.api.Test;

class InsertTest {

    private final List<String> ran = new ArrayList<>();

    private final STAMPDiagram diagram = buildDiagram();

    InsertTest() {
        // The command map is static and register replaces by name, so each test instance registers
        // again so that the commands record into its own ran.
        for (String name : List.of("AddControlAction", "AddFeedback", "AddProcessVariable", "AddProcessValue")) {
            CommandAction.register(name, index -> ran.add(name + " " + index));
        }
        StampEditorPlugin.open(diagram);
    }

    private void insert(String label, Object position) {
        ((InsertHandler) AdapterUtil.adapt(controllerOf(diagram, label, StampLabelController.class),
                InsertHandler.class)).insert(position);
    }

    @Test
    void insertsBeforeOrAfterTheSelectedItem() {
        // brake gives 0 BEFORE and 1 AFTER, so an AFTER index is one past the BEFORE index of the
        // same item.
        insert("brake", Position.BEFORE);
        insert("brake", Position.AFTER);
        insert("rpm", Position.AFTER);
        insert("mode", Position.BEFORE);
        insert("low", Position.AFTER);
        assertEquals(List.of("AddControlAction 0", "AddControlAction 1", "AddFeedback 2", "AddProcessVariable 1",
                "AddProcessValue 2"), ran);
    }

    @Test
    void otherPositionsAndItemsRunNothing() {
        insert("brake", "inside");
        insert("Sensor", Position.AFTER);
        assertEquals(List.of(), ran);
    }
}

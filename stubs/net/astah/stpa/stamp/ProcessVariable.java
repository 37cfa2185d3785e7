package net.astah.stpa.stamp;

import org.eclipse.emf.common.util.EList;

/** Stand-in for the host's process variable: owns process values. */
public class ProcessVariable extends Element {

    static {
        reference(ProcessVariable.class, "processValues", ProcessValue.class, true, true);
    }

    public EList<ProcessValue> getProcessValues() {
        return list("processValues");
    }
}

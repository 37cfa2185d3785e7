package net.astah.stpa.stamp;

import org.eclipse.emf.common.util.EList;

/** Stand-in for the host's process model: owns process variables. */
public class ProcessModel extends Element {

    static {
        reference(ProcessModel.class, "processVariables", ProcessVariable.class, true, true);
    }

    public EList<ProcessVariable> getProcessVariables() {
        return list("processVariables");
    }
}

package net.astah.stpa.stamp;

import net.astah.emf.common.ecore.ModelObject;

/** Stand-in for the host's STAMP model element: a named element. */
public class Element extends ModelObject {

    static {
        attribute(Element.class, "name");
    }

    public String getName() {
        return (String) get("name");
    }

    public void setName(String name) {
        set("name", name);
    }
}

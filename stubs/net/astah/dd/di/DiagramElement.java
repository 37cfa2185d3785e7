package net.astah.dd.di;

import net.astah.emf.common.ecore.ModelObject;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/** Stand-in for the host's diagram element: owns diagram elements, shows model elements. */
public class DiagramElement extends ModelObject {

    static {
        reference(DiagramElement.class, "ownedElements", DiagramElement.class, true, true);
        reference(DiagramElement.class, "modelElements", EObject.class, true, false);
    }

    public <T extends DiagramElement> EList<T> getOwnedElements() {
        return list("ownedElements");
    }

    public DiagramElement getOwningElement() {
        return (DiagramElement) eContainer();
    }

    public EList<EObject> getModelElements() {
        return list("modelElements");
    }
}

package net.astah.emf.common.ecore;

import org.eclipse.emf.ecore.EObject;

/** Stand-in for the host's EObject helpers. */
public final class EObjects {

    private EObjects() {
    }

    /** The nearest container of object that is an instance of type, or null. */
    public static <T> T getAncestor(Class<T> type, EObject object) {
        for (EObject container = object.eContainer(); container != null; container = container.eContainer()) {
            if (type.isInstance(container)) {
                return type.cast(container);
            }
        }
        return null;
    }
}

/*
 * Looks up an adapter first through the platform's Adapters, then through the adapter factory of
 * the object's EMF editing domain. The result is returned only if it really is of the requested
 * type.
 */
package app.diagram.edit;

import org.eclipse.core.runtime.Adapters;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;

/** Finds adapters: those registered with the platform, then the editing domain's. */
public final class AdapterUtil {

    private AdapterUtil() {
    }

    public static Object getAdapter(Object object, Class<?> type) {
        return adapt(object, type);
    }

    /** The adapter of the given type for object, or null. */
    public static Object adapt(Object object, Class<?> type) {
        Object adapter = Adapters.adapt(object, type);
        // The domain fallback applies only to EObjects whose domain is an
        // AdapterFactoryEditingDomain; anything else gets no second try.
        if (adapter == null && object instanceof EObject) {
            EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor((EObject) object);
            if (domain instanceof AdapterFactoryEditingDomain) {
                adapter = ((AdapterFactoryEditingDomain) domain).getAdapterFactory().adapt(object, type);
            }
        }
        // The final instance check turns a result of the wrong type into null, so a caller's cast
        // never sees a foreign object.
        return type.isInstance(adapter) ? adapter : null;
    }
}

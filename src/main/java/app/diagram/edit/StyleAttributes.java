/*
 * Keeps an element's style attribute values in an EMF adapter attached to that element, created on
 * first use by of. getAttribute reads from the adapter of the element passed in, which need not be
 * this instance.
 */
package app.diagram.edit;

import java.util.EnumMap;
import java.util.Map;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;

/** The style attributes set on one element, kept on it as an EMF adapter. */
public class StyleAttributes extends AdapterImpl implements StyleAttributeSource {

    /**
     * EnumMap keyed by the three attributes; a missing key reads as null.
     */
    private final Map<Attribute, Object> values = new EnumMap<>(Attribute.class);

    /** The element's style attributes, made on first use. */
    public static StyleAttributes of(Notifier element) {
        // getExistingAdapter finds the adapter through isAdapterForType, which matches
        // StyleAttributeSource.class.
        StyleAttributes attributes = (StyleAttributes) EcoreUtil.getExistingAdapter(element, StyleAttributeSource.class);
        if (attributes == null) {
            attributes = new StyleAttributes();
            // Attached so that later calls to of return this same instance.
            element.eAdapters().add(attributes);
        }
        return attributes;
    }

    public void setAttribute(Attribute attribute, Object value) {
        values.put(attribute, value);
    }

    @Override
    public Object getAttribute(Notifier element, Attribute attribute) {
        // Looks up element's own attributes, attaching an empty set if it had none, so an unset
        // attribute yields null.
        return of(element).values.get(attribute);
    }

    @Override
    public boolean isAdapterForType(Object type) {
        // Only StyleAttributeSource.class matches, which is the key that of searches with.
        return type == StyleAttributeSource.class;
    }
}

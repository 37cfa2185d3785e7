package net.astah.emf.common.ecore;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * Stand-in base of the host's model classes: each Java class gets a dynamic EMF EClass (instance
 * class = that Java class, supertype = its superclass's EClass) holding the features that its
 * static block declares, so that EMF commands and item providers work on it for real.
 */
public abstract class ModelObject extends DynamicEObjectImpl {

    private static final EPackage PACKAGE = EcoreFactory.eINSTANCE.createEPackage();

    private static final Map<Class<?>, EClass> CLASSES = new HashMap<>();

    static {
        PACKAGE.setName("model");
        PACKAGE.setNsURI("urn:stand-in:model");
    }

    protected ModelObject() {
        eSetClass(eClassOf(getClass()));
    }

    private static synchronized EClass eClassOf(Class<?> type) {
        EClass eClass = CLASSES.get(type);
        if (eClass == null) {
            eClass = EcoreFactory.eINSTANCE.createEClass();
            eClass.setName(type.getSimpleName());
            eClass.setInstanceClass(type);
            CLASSES.put(type, eClass);
            PACKAGE.getEClassifiers().add(eClass);
            if (type.getSuperclass() != ModelObject.class) {
                eClass.getESuperTypes().add(eClassOf(type.getSuperclass()));
            }
        }
        return eClass;
    }

    /** Declares a reference of owner, many-valued or single, owning its values or not. */
    protected static void reference(Class<?> owner, String name, Class<?> type, boolean many,
            boolean containment) {
        EReference reference = EcoreFactory.eINSTANCE.createEReference();
        reference.setName(name);
        reference.setEType(type == EObject.class ? EcorePackage.Literals.EOBJECT : eClassOf(type));
        reference.setUpperBound(many ? -1 : 1);
        reference.setContainment(containment);
        eClassOf(owner).getEStructuralFeatures().add(reference);
    }

    /** Declares a string attribute of owner. */
    protected static void attribute(Class<?> owner, String name) {
        EStructuralFeature attribute = EcoreFactory.eINSTANCE.createEAttribute();
        attribute.setName(name);
        attribute.setEType(EcorePackage.Literals.ESTRING);
        eClassOf(owner).getEStructuralFeatures().add(attribute);
    }

    protected Object get(String name) {
        return eGet(eClass().getEStructuralFeature(name));
    }

    protected void set(String name, Object value) {
        eSet(eClass().getEStructuralFeature(name), value);
    }

    @SuppressWarnings("unchecked")
    protected <T> EList<T> list(String name) {
        return (EList<T>) get(name);
    }
}

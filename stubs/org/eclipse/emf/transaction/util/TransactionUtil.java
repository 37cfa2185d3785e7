package org.eclipse.emf.transaction.util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;

/** Stand-in for EMF Transaction's TransactionUtil (not served): hands on to emf.edit. */
public final class TransactionUtil {

    private TransactionUtil() {
    }

    /**
     * Any editing domain that emf.edit finds is returned, whereas EMF Transaction's version
     * returns only a TransactionalEditingDomain.
     */
    public static EditingDomain getEditingDomain(EObject object) {
        return AdapterFactoryEditingDomain.getEditingDomainFor(object);
    }
}

/*
 * Supplies the EMF registry for PageletModel elements by extending the generic element registry
 * with this model's class and two lists that are created on first access. The elements list holds
 * plain references that resolve proxies when read. The owned-elements list contains the models it
 * holds, so adding a model there makes this registry its container.
 */
package com.cyrinor.component.pmc.internal.definition.pagelet;

import com.cyrinor.beehive.emf.core.impl.ElementRegistryImpl;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletModel;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletModelRegistry;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Pagelet Model Registry</b></em>'.
 * <!-- end-user-doc -->
 */
public class PageletModelRegistryImpl extends ElementRegistryImpl<PageletModel> implements PageletModelRegistry {
    protected PageletModelRegistryImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return PageletPackage.Literals.PAGELET_MODEL_REGISTRY;
    }

    @Override
    public EList<PageletModel> getElements() {
        // The list stays null until a getter first runs, so an untouched registry allocates
        // nothing.
        if (elements == null) {
            // feature id 4: elements
            elements = new EObjectResolvingEList<PageletModel>(PageletModel.class, this, 4);
        }
        return elements;
    }

    @Override
    public EList<PageletModel> getOwnedElements() {
        // As a containment list, adding a model here takes it out of its previous container; 5 is
        // the feature id used in its notifications.
        if (ownedElements == null) {
            // feature id 5: owned elements
            ownedElements = new EObjectContainmentEList.Resolving<PageletModel>(PageletModel.class, this, 5);
        }
        return ownedElements;
    }

}

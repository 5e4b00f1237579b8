/* Stand-in of the host's core model (EMF): a registry of model elements (features: name, location, loaded,
   loadingError, elements, ownedElements); the subclass makes the two element lists. */
package com.cyrinor.beehive.emf.core.impl;

import com.cyrinor.beehive.emf.core.CorePackage;
import com.cyrinor.beehive.emf.core.ElementRegistry;
import com.cyrinor.beehive.emf.core.RegistryElement;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.InternalEList;
import java.util.Map;
import org.eclipse.emf.common.util.DiagnosticChain;

public abstract class ElementRegistryImpl<T extends RegistryElement<?>> extends CoreElementImpl implements ElementRegistry<T>
{
    protected String name;
    protected String location;
    protected boolean loaded;
    protected String loadingError;
    protected EList<T> elements;
    protected EList<T> ownedElements;

    protected ElementRegistryImpl()
    {
        super();
    }

    @Override
    protected EClass eStaticClass()
    {
        return CorePackage.eINSTANCE.getElementRegistry();
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public abstract EList<T> getElements();

    @Override
    public abstract EList<T> getOwnedElements();

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
    {
        if (featureID == 5)
        {
            return ((InternalEList<?>)getOwnedElements()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType)
    {
        switch (featureID)
        {
            case 0:
                return name;
            case 1:
                return location;
            case 2:
                return loaded;
            case 3:
                return loadingError;
            case 4:
                return getElements();
            case 5:
                return getOwnedElements();
            default:
                return super.eGet(featureID, resolve, coreType);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue)
    {
        switch (featureID)
        {
            case 0:
                name = (String)newValue;
                return;
            case 1:
                location = (String)newValue;
                return;
            case 2:
                loaded = (Boolean)newValue;
                return;
            case 3:
                loadingError = (String)newValue;
                return;
            case 4:
                getElements().clear();
                getElements().addAll((java.util.Collection<? extends T>)newValue);
                return;
            case 5:
                getOwnedElements().clear();
                getOwnedElements().addAll((java.util.Collection<? extends T>)newValue);
                return;
            default:
                super.eSet(featureID, newValue);
        }
    }

    @Override
    public boolean eIsSet(int featureID)
    {
        switch (featureID)
        {
            case 0:
                return name != null;
            case 1:
                return location != null;
            case 2:
                return loaded;
            case 3:
                return loadingError != null;
            case 4:
                return elements != null && !elements.isEmpty();
            case 5:
                return ownedElements != null && !ownedElements.isEmpty();
            default:
                return super.eIsSet(featureID);
        }
    }

    /** The core model checks nothing: every element is valid. */
    @Override
    public boolean validateElement(DiagnosticChain diagnostics, Map<Object, Object> context)
    {
        return true;
    }
}

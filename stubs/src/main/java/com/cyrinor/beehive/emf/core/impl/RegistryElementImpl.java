/* Stand-in of the host's core model (EMF): an element of a registry (features: name, registry). */
package com.cyrinor.beehive.emf.core.impl;

import com.cyrinor.beehive.emf.core.CorePackage;
import com.cyrinor.beehive.emf.core.ElementRegistry;
import com.cyrinor.beehive.emf.core.RegistryElement;

import org.eclipse.emf.ecore.EClass;

public abstract class RegistryElementImpl<T extends ElementRegistry<?>> extends CoreElementImpl implements RegistryElement<T>
{
    protected String name;
    protected T registry;

    protected RegistryElementImpl()
    {
        super();
    }

    @Override
    protected EClass eStaticClass()
    {
        return CorePackage.eINSTANCE.getRegistryElement();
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
    public T getRegistry()
    {
        return registry;
    }

    @Override
    public void setRegistry(T registry)
    {
        this.registry = registry;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType)
    {
        switch (featureID)
        {
            case 0:
                return getName();
            case 1:
                return getRegistry();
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
                setName((String)newValue);
                return;
            case 1:
                setRegistry((T)newValue);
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
                return registry != null;
            default:
                return super.eIsSet(featureID);
        }
    }
}

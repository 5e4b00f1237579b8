/* Stand-in of the host's core model (EMF): a reference to a named element by its (qualified) name. */
package com.cyrinor.beehive.emf.core.impl;

import com.cyrinor.beehive.emf.core.CorePackage;
import com.cyrinor.beehive.emf.core.NamedElement;
import com.cyrinor.beehive.emf.core.NamedElementReference;

import org.eclipse.emf.ecore.EClass;

public class NamedElementReferenceImpl<T extends NamedElement> extends CoreElementImpl implements NamedElementReference<T>
{
    private String referencedName;

    @Override
    protected EClass eStaticClass()
    {
        return CorePackage.eINSTANCE.getNamedElementReference();
    }

    @Override
    public String getReferencedName()
    {
        return referencedName;
    }

    @Override
    public void setReferencedName(String referencedName)
    {
        this.referencedName = referencedName;
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType)
    {
        return featureID == 0 ? referencedName : super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue)
    {
        if (featureID == 0)
        {
            referencedName = (String)newValue;
            return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public boolean eIsSet(int featureID)
    {
        return featureID == 0 ? referencedName != null : super.eIsSet(featureID);
    }

    @Override
    public String toString()
    {
        return "-> " + referencedName;
    }
}

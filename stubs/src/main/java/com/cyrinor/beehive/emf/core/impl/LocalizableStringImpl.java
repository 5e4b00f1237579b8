/* Stand-in of the host's core model (EMF): a string with one value per locale ID ("values", entries of
   key and value in a model file). */
package com.cyrinor.beehive.emf.core.impl;

import com.cyrinor.beehive.emf.core.CorePackage;
import com.cyrinor.beehive.emf.core.LocalizableString;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EStringToStringMapEntryImpl;
import org.eclipse.emf.ecore.util.EcoreEMap;
import org.eclipse.emf.ecore.util.InternalEList;

public class LocalizableStringImpl extends CoreElementImpl implements LocalizableString
{
    private EMap<String, String> values;

    @Override
    protected EClass eStaticClass()
    {
        return CorePackage.eINSTANCE.getLocalizableString();
    }

    @Override
    public EMap<String, String> getValues()
    {
        if (values == null)
        {
            values = new EcoreEMap<>(EcorePackage.Literals.ESTRING_TO_STRING_MAP_ENTRY, EStringToStringMapEntryImpl.class, this, 0);
        }
        return values;
    }

    @Override
    public String get(String localeID)
    {
        return getValues().get(localeID);
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
    {
        if (featureID == 0)
        {
            return ((InternalEList<?>)getValues()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType)
    {
        if (featureID == 0)
        {
            return coreType ? getValues() : getValues().map();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue)
    {
        if (featureID == 0)
        {
            ((EStructuralFeature.Setting)getValues()).set(newValue);
            return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public boolean eIsSet(int featureID)
    {
        return featureID == 0 ? values != null && !values.isEmpty() : super.eIsSet(featureID);
    }

    @Override
    public String toString()
    {
        return String.valueOf(values == null ? "{}" : values.map());
    }
}

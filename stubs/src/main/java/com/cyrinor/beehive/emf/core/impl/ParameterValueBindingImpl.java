/* Stand-in of the host's core model (EMF): a value bound to a parameter by the parameter's name. */
package com.cyrinor.beehive.emf.core.impl;

import com.cyrinor.beehive.emf.core.CorePackage;
import com.cyrinor.beehive.emf.core.Parameter;
import com.cyrinor.beehive.emf.core.ParameterValueBinding;

import org.eclipse.emf.ecore.EClass;

public class ParameterValueBindingImpl<T extends Parameter> extends CoreElementImpl implements ParameterValueBinding<T>
{
    private String name;
    private String value;

    @Override
    protected EClass eStaticClass()
    {
        return CorePackage.eINSTANCE.getParameterValueBinding();
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String getValue()
    {
        return value;
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType)
    {
        return featureID == 0 ? name : featureID == 1 ? value : super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue)
    {
        if (featureID == 0)
        {
            name = (String)newValue;
        }
        else if (featureID == 1)
        {
            value = (String)newValue;
        }
        else
        {
            super.eSet(featureID, newValue);
        }
    }

    @Override
    public boolean eIsSet(int featureID)
    {
        return featureID == 0 ? name != null : featureID == 1 ? value != null : super.eIsSet(featureID);
    }
}

/*
 * An EMF model object pairing a source string and a target string under features 0 and 1. The
 * typed accessors and the reflective eGet, eSet and eIsSet all read and write the same two fields,
 * and its string form joins them with an arrow.
 */
package com.cyrinor.component.pmc.internal.definition.pagelet;

import com.cyrinor.beehive.emf.core.Parameter;
import com.cyrinor.beehive.emf.core.impl.CoreElementImpl;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;
import com.cyrinor.component.pmc.capi.definition.pagelet.ParameterMappingDefinition;

import org.eclipse.emf.ecore.EClass;

/**
 * An implementation of the model object '<em><b>Parameter Mapping Definition</b></em>': the source
 * (feature 0) and the target (feature 1) of a parameter mapping.
 */
public class ParameterMappingDefinitionImpl<S extends Parameter, T extends Parameter> extends CoreElementImpl
                implements ParameterMappingDefinition<S, T>
{
    protected String source;
    protected String target;

    protected ParameterMappingDefinitionImpl()
    {
        super();
    }

    @Override
    protected EClass eStaticClass()
    {
        return PageletPackage.eINSTANCE.getParameterMappingDefinition();
    }

    @Override
    public String getSource()
    {
        return source;
    }

    @Override
    public void setSource(String path)
    {
        this.source = path;
    }

    @Override
    public String getTarget()
    {
        return target;
    }

    @Override
    public void setTarget(String path)
    {
        this.target = path;
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType)
    {
        // Feature 0 gives the source, 1 the target, and any other ID goes to the superclass.
        return featureID == 0 ? source : featureID == 1 ? target : super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue)
    {
        if (featureID == 0)
        {
            // Written straight to the field, as the typed setters do; a value that is not a String
            // throws ClassCastException.
            source = (String)newValue;
        }
        else if (featureID == 1)
        {
            target = (String)newValue;
        }
        else
        {
            super.eSet(featureID, newValue);
        }
    }

    @Override
    public boolean eIsSet(int featureID)
    {
        // Each feature counts as set only when its string is not null.
        return featureID == 0 ? source != null : featureID == 1 ? target != null : super.eIsSet(featureID);
    }

    @Override
    public String toString()
    {
        // Source a and target b print as a -> b, and a missing side prints as null.
        return source + " -> " + target;
    }
}

/*
 * EMF model object for a call parameter definition. It adds a from string to what ParameterImpl
 * already models. Reflective access by feature ID 9 is routed to that string, and every other ID
 * is passed to the superclass. eStaticClass ties each instance to the CallParameterDefinition
 * class of the pagelet package.
 */
package com.cyrinor.component.pmc.internal.definition.pagelet;

import com.cyrinor.beehive.emf.core.impl.ParameterImpl;
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * An implementation of the model object '<em><b>Call Parameter Definition</b></em>': a parameter and
 * where its value comes from (feature 9).
 */
public class CallParameterDefinitionImpl extends ParameterImpl implements CallParameterDefinition
{
    protected String from;

    /**
     * Protected, so only subclasses and classes in this package can create instances.
     */
    protected CallParameterDefinitionImpl()
    {
        super();
    }

    @Override
    protected EClass eStaticClass()
    {
        return PageletPackage.eINSTANCE.getCallParameterDefinition();
    }

    @Override
    public String getFrom()
    {
        return from;
    }

    @Override
    public void setFrom(String from)
    {
        this.from = from;
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType)
    {
        // ID 9 is the from feature: the nine features before it come from the superclass. If
        // ParameterImpl gains or loses a feature, this number must change as well.
        return featureID == 9 ? getFrom() : super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue)
    {
        if (featureID == 9)
        {
            setFrom((String)newValue);
            return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public boolean eIsSet(int featureID)
    {
        // The feature counts as unset while from is null, so calling setFrom(null) makes it unset
        // again.
        return featureID == 9 ? from != null : super.eIsSet(featureID);
    }
}

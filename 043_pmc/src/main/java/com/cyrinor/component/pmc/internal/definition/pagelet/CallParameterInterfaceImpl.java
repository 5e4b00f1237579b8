/*
 * An EMF model object holding a single feature: a contained, lazily created list of parameters
 * under feature 0. The reflective methods route that feature to the list and hand every other ID
 * to the superclass.
 */
package com.cyrinor.component.pmc.internal.definition.pagelet;

import com.cyrinor.beehive.emf.core.Parameter;
import com.cyrinor.beehive.emf.core.impl.CoreElementImpl;
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterInterface;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Call Parameter Interface</b></em>': the call
 * parameter definitions (feature 0).
 */
public class CallParameterInterfaceImpl extends CoreElementImpl implements CallParameterInterface
{
    protected EList<Parameter> callParameterDefinitions;

    protected CallParameterInterfaceImpl()
    {
        super();
    }

    @Override
    protected EClass eStaticClass()
    {
        return PageletPackage.eINSTANCE.getCallParameterInterface();
    }

    @Override
    public EList<Parameter> getCallParameterDefinitions()
    {
        if (callParameterDefinitions == null)
        {
            // Created on first access. The resolving containment list makes this object the
            // container of each added parameter and resolves proxies when read.
            callParameterDefinitions = new EObjectContainmentEList.Resolving<Parameter>(Parameter.class, this, 0);
        }
        return callParameterDefinitions;
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
    {
        if (featureID == 0)
        {
            // Takes the parameter out of the list without calling back into it, since the other
            // end started the removal.
            return ((InternalEList<?>)getCallParameterDefinitions()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType)
    {
        if (featureID == 0)
        {
            return getCallParameterDefinitions();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue)
    {
        if (featureID == 0)
        {
            // Replaces the contents: parameters cleared here lose this container, then the given
            // collection is added in its order.
            getCallParameterDefinitions().clear();
            getCallParameterDefinitions().addAll((Collection<? extends Parameter>)newValue);
            return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID)
    {
        if (featureID == 0)
        {
            // Unsetting empties the list rather than discarding it, and eIsSet then reads the
            // empty list as unset.
            getCallParameterDefinitions().clear();
            return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID)
    {
        if (featureID == 0)
        {
            // A list that was never created and an empty list both count as unset, so reading the
            // list through eGet alone does not make the feature set.
            return callParameterDefinitions != null && !callParameterDefinitions.isEmpty();
        }
        return super.eIsSet(featureID);
    }
}

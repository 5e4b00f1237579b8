/*
 * Implements an EMF model object for a list-valued configuration parameter. It adds one feature,
 * ID 16, to those inherited from ConfigurationParameterDefinitionImpl: a list of nested
 * ConfigurationParameterDefinition children that this object contains. The list is created lazily
 * on first access. The reflective methods and eInverseRemove handle ID 16 here and pass every
 * other feature ID to the superclass.
 */
package com.cyrinor.component.pmc.internal.definition.pagelet;

import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ListParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class ListParameterDefinitionImpl extends ConfigurationParameterDefinitionImpl implements ListParameterDefinition
{
    /**
     * Stays null until getParameterDefinitions first runs, so null means nothing has been read or
     * added yet; eIsSet treats that the same as an empty list.
     */
    protected EList<ConfigurationParameterDefinition> parameterDefinitions;

    protected ListParameterDefinitionImpl()
    {
        super();
    }

    @Override
    protected EClass eStaticClass()
    {
        return PageletPackage.Literals.LIST_PARAMETER_DEFINITION;
    }

    @Override
    public EList<ConfigurationParameterDefinition> getParameterDefinitions()
    {
        // The list is built lazily as a resolving containment list under feature ID 16. Adding a
        // child makes this object its container, and proxies in the list are resolved when they
        // are read.
        if (parameterDefinitions == null)
        {
            parameterDefinitions = new EObjectContainmentEList.Resolving<ConfigurationParameterDefinition>(ConfigurationParameterDefinition.class, this,
                            16);
        }
        return parameterDefinitions;
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
    {
        switch (featureID)
        {
            case 16:
                // Runs when a contained child is detached from this object; basicRemove takes it
                // out of the list without starting another inverse call back to the child.
                return ((InternalEList<?>) getParameterDefinitions()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType)
    {
        switch (featureID)
        {
            case 16:
                return getParameterDefinitions();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue)
    {
        switch (featureID)
        {
            case 16:
                // Setting replaces the contents rather than merging: a list [a, b] set to [c] ends
                // as [c]. Clearing first also releases the old children from this container.
                getParameterDefinitions().clear();
                getParameterDefinitions().addAll((Collection<? extends ConfigurationParameterDefinition>) newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID)
    {
        switch (featureID)
        {
            case 16:
                // Unset empties the list but keeps the list object, and eIsSet then reports false
                // because it checks for emptiness.
                getParameterDefinitions().clear();
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID)
    {
        switch (featureID)
        {
            case 16:
                // An empty list counts as unset, the same as a list that was never created.
                return parameterDefinitions != null && !parameterDefinitions.isEmpty();
        }
        return super.eIsSet(featureID);
    }
}

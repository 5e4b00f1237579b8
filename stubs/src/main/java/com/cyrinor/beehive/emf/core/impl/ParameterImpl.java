/* Stand-in of the host's core model (EMF): a parameter (features in this order: type, optional, name, id,
   qualifiedName, description, documentation, the parameterized element that holds it, position). Its ID
   and qualified name derive from its name and the element that holds it. */
package com.cyrinor.beehive.emf.core.impl;

import com.cyrinor.beehive.emf.core.CorePackage;
import com.cyrinor.beehive.emf.core.ElementOperations;
import com.cyrinor.beehive.emf.core.LocalizableString;
import com.cyrinor.beehive.emf.core.Parameter;
import com.cyrinor.beehive.emf.core.ParameterizedElement;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import java.util.Map;
import org.eclipse.emf.common.util.DiagnosticChain;

public class ParameterImpl extends CoreElementImpl implements Parameter
{
    protected String type;
    protected boolean optional;
    protected String name;
    protected LocalizableString description;
    protected String documentation;
    protected int position;

    protected ParameterImpl()
    {
        super();
    }

    @Override
    protected EClass eStaticClass()
    {
        return CorePackage.eINSTANCE.getParameter();
    }

    @Override
    public String getType()
    {
        return type;
    }

    @Override
    public void setType(String type)
    {
        this.type = type;
    }

    @Override
    public boolean isOptional()
    {
        return optional;
    }

    @Override
    public void setOptional(boolean optional)
    {
        this.optional = optional;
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
    public String getId()
    {
        return ElementOperations.calculateId(this);
    }

    @Override
    public String getQualifiedName()
    {
        return ElementOperations.calculateQualifiedName(this);
    }

    @Override
    public LocalizableString getDescription()
    {
        return description;
    }

    @Override
    public void setDescription(LocalizableString description)
    {
        this.description = description;
    }

    @Override
    public String getDocumentation()
    {
        return documentation;
    }

    @Override
    public void setDocumentation(String documentation)
    {
        this.documentation = documentation;
    }

    public ParameterizedElement<?> getParameterizedElement()
    {
        return eContainerFeatureID() == 7 ? (ParameterizedElement<?>)eInternalContainer() : null;
    }

    public int getPosition()
    {
        return position;
    }

    @Override
    public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs)
    {
        if (featureID == 7)
        {
            if (eInternalContainer() != null)
            {
                msgs = eBasicRemoveFromContainer(msgs);
            }
            return eBasicSetContainer(otherEnd, 7, msgs);
        }
        return super.eInverseAdd(otherEnd, featureID, msgs);
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
    {
        if (featureID == 7)
        {
            return eBasicSetContainer(null, 7, msgs);
        }
        if (featureID == 5)
        {
            description = null;
            return msgs;
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs)
    {
        if (eContainerFeatureID() == 7)
        {
            return eInternalContainer().eInverseRemove(this, eInternalContainer().eClass()
                            .getFeatureID(CorePackage.eINSTANCE.getParameterizedElement().getEStructuralFeature("parameters")),
                            ParameterizedElement.class, msgs);
        }
        return super.eBasicRemoveFromContainerFeature(msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType)
    {
        switch (featureID)
        {
            case 0:
                return getType();
            case 1:
                return isOptional();
            case 2:
                return getName();
            case 3:
                return getId();
            case 4:
                return getQualifiedName();
            case 5:
                return getDescription();
            case 6:
                return getDocumentation();
            case 7:
                return getParameterizedElement();
            case 8:
                return getPosition();
            default:
                return super.eGet(featureID, resolve, coreType);
        }
    }

    @Override
    public void eSet(int featureID, Object newValue)
    {
        switch (featureID)
        {
            case 0:
                setType((String)newValue);
                return;
            case 1:
                setOptional((Boolean)newValue);
                return;
            case 2:
                setName((String)newValue);
                return;
            case 5:
                setDescription((LocalizableString)newValue);
                if (newValue != null)
                {
                    ((InternalEObject)newValue).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 5, null, null);
                }
                return;
            case 6:
                setDocumentation((String)newValue);
                return;
            case 8:
                position = (Integer)newValue;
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
                return type != null;
            case 1:
                return optional;
            case 2:
                return name != null;
            case 3:
            case 4:
            case 7:
                return false;
            case 5:
                return description != null;
            case 6:
                return documentation != null;
            case 8:
                return position != 0;
            default:
                return super.eIsSet(featureID);
        }
    }

    @Override
    public String toString()
    {
        return "Parameter(" + name + ": " + type + (optional ? ", optional" : "") + ")";
    }

    /** The core model checks nothing: every element is valid. */
    @Override
    public boolean validateElement(DiagnosticChain diagnostics, Map<Object, Object> context)
    {
        return true;
    }
}

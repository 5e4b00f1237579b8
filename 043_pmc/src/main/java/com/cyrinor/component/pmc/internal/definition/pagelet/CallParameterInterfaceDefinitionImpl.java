/*
 * An EMF model object for a call parameter interface definition: it keeps a name, documentation,
 * three contained localizable strings, a contained list of parameters and a type alias factory,
 * and it works out its ID and qualified name on each call. The three localizable string setters
 * share one helper that moves containment from the old value to the new one. The reflective eGet,
 * eSet and eIsSet switches map feature numbers 0 to 9 onto the typed accessors. The owning pagelet
 * model is not a field. It is the EMF container whenever the container feature is 9, and
 * setPageletModel changes it through the model's call parameter interface list, so both ends stay
 * in step.
 */
package com.cyrinor.component.pmc.internal.definition.pagelet;

import com.cyrinor.beehive.emf.core.ElementOperations;
import com.cyrinor.beehive.emf.core.LocalizableString;
import com.cyrinor.beehive.emf.core.Parameter;
import com.cyrinor.beehive.emf.core.impl.CoreElementImpl;
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterInterfaceDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletModel;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;
import com.cyrinor.component.pmc.capi.definition.pagelet.TypeAliasCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.TypeAliasFactory;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;
import java.util.Map;
import org.eclipse.emf.common.util.DiagnosticChain;

/**
 * An implementation of the model object '<em><b>Call Parameter Interface Definition</b></em>'. Its
 * features: name (0), id (1), qualified name (2), display name (3), description (4), documentation
 * (5), display group (6), call parameter definitions (7), type alias factory (8) and the pagelet model
 * that holds it (9).
 */
public class CallParameterInterfaceDefinitionImpl extends CoreElementImpl implements CallParameterInterfaceDefinition
{
    protected String name;
    protected LocalizableString displayName;
    protected LocalizableString description;
    protected String documentation;
    protected LocalizableString displayGroup;
    /**
     * Null until getCallParameterDefinitions first creates it, and eIsSet reads that null as
     * unset.
     */
    protected EList<Parameter> callParameterDefinitions;
    /**
     * Not contained: the setter stores the reference as given, and getTypeAliases asks it for
     * aliases on every call.
     */
    protected TypeAliasFactory<CallParameterInterfaceDefinition> typeAliasFactory;

    protected CallParameterInterfaceDefinitionImpl()
    {
        super();
    }

    @Override
    protected EClass eStaticClass()
    {
        return PageletPackage.eINSTANCE.getCallParameterInterfaceDefinition();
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
        // Derived rather than stored: ElementOperations works it out on every read, so eIsSet
        // reports it unset and eSet has no case for it.
        return ElementOperations.calculateId(this);
    }

    @Override
    public String getQualifiedName()
    {
        return ElementOperations.calculateQualifiedName(this);
    }

    @Override
    public LocalizableString getDisplayName()
    {
        return displayName;
    }

    @Override
    public void setDisplayName(LocalizableString displayName)
    {
        // Goes through contain, so the old string stops having this object as its container and
        // the new one gains it.
        this.displayName = contain(this.displayName, displayName, 3);
    }

    @Override
    public LocalizableString getDescription()
    {
        return description;
    }

    @Override
    public void setDescription(LocalizableString description)
    {
        this.description = contain(this.description, description, 4);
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

    @Override
    public LocalizableString getDisplayGroup()
    {
        return displayGroup;
    }

    @Override
    public void setDisplayGroup(LocalizableString displayGroup)
    {
        this.displayGroup = contain(this.displayGroup, displayGroup, 6);
    }

    /** Makes this object the container of the new value of a contained feature. */
    private LocalizableString contain(LocalizableString oldValue, LocalizableString newValue, int featureID)
    {
        // Notifications from both steps go into one chain and are sent together at the end.
        // EOPPOSITE_FEATURE_BASE - featureID marks a containment with no opposite reference; with
        // EMF's base of -1, the display name (3) is passed as -4.
        NotificationChain msgs = null;
        if (oldValue != null)
        {
            msgs = ((InternalEObject)oldValue).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - featureID, null, msgs);
        }
        if (newValue != null)
        {
            // eInverseAdd on the new value first detaches it from any earlier container, so a
            // string taken from another object is moved, not shared.
            msgs = ((InternalEObject)newValue).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - featureID, null, msgs);
        }
        if (msgs != null)
        {
            msgs.dispatch();
        }
        // Returns the new value so the caller can assign its field in the same statement; a null
        // new value only releases the old one.
        return newValue;
    }

    @Override
    public EList<Parameter> getCallParameterDefinitions()
    {
        if (callParameterDefinitions == null)
        {
            // Resolving containment list under feature 7: adding a parameter makes this object its
            // container, and proxies in the list are resolved when read.
            callParameterDefinitions = new EObjectContainmentEList.Resolving<Parameter>(Parameter.class, this, 7);
        }
        return callParameterDefinitions;
    }

    @Override
    public TypeAliasFactory<CallParameterInterfaceDefinition> getTypeAliasFactory()
    {
        return typeAliasFactory;
    }

    @Override
    public void setTypeAliasFactory(TypeAliasFactory<CallParameterInterfaceDefinition> value)
    {
        this.typeAliasFactory = value;
    }

    @Override
    public EList<TypeAliasCtnr<CallParameterInterfaceDefinition>> getTypeAliases()
    {
        // A missing factory, or one whose isApplicable is false, yields EMF's unmodifiable empty
        // list. Otherwise the aliases are copied into a fresh list on every call, so changing the
        // returned list leaves the factory untouched.
        if (typeAliasFactory != null && typeAliasFactory.isApplicable())
        {
            return new BasicEList<TypeAliasCtnr<CallParameterInterfaceDefinition>>(typeAliasFactory.getTypeAliases());
        }
        return ECollections.emptyEList();
    }

    @Override
    public PageletModel getPageletModel()
    {
        // Only a container reached through feature 9 counts as the pagelet model; when held under
        // any other feature, this returns null.
        return eContainerFeatureID() == 9 ? (PageletModel)eInternalContainer() : null;
    }

    @Override
    public void setPageletModel(PageletModel pageletModel)
    {
        // Passing the current model does nothing. Otherwise the change goes through the model's
        // list, whose add and remove lead back to eInverseAdd and eInverseRemove for feature 9.
        if (pageletModel != getPageletModel())
        {
            if (pageletModel == null)
            {
                // The current model is non-null here, because it differs from the null argument.
                getPageletModel().getCallParameterInterfaces().remove(this);
            }
            else
            {
                pageletModel.getCallParameterInterfaces().add(this);
            }
        }
    }

    @Override
    public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs)
    {
        // Joining a pagelet model first takes this object out of any current container, so it
        // never has two; other features go to the superclass.
        if (featureID == 9)
        {
            if (eInternalContainer() != null)
            {
                msgs = eBasicRemoveFromContainer(msgs);
            }
            return eBasicSetContainer(otherEnd, 9, msgs);
        }
        return super.eInverseAdd(otherEnd, featureID, msgs);
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
    {
        switch (featureID)
        {
            // Cases 3, 4 and 6 are reached when a contained string moves to another container. EMF
            // maps its negative container ID back, -4 to 3 for the display name, and the field is
            // simply cleared.
            case 3:
                displayName = null;
                return msgs;
            case 4:
                description = null;
                return msgs;
            case 6:
                displayGroup = null;
                return msgs;
            case 7:
                // Drops the parameter from the list without calling back into it, because the
                // other end is already handling the removal.
                return ((InternalEList<?>)getCallParameterDefinitions()).basicRemove(otherEnd, msgs);
            case 9:
                return eBasicSetContainer(null, 9, msgs);
            default:
                return super.eInverseRemove(otherEnd, featureID, msgs);
        }
    }

    @Override
    public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs)
    {
        if (eContainerFeatureID() == 9)
        {
            // Asks the pagelet model to drop this object from its own feature 5, resolved against
            // the PageletModel class, instead of clearing only this end.
            return eInternalContainer().eInverseRemove(this, 5, PageletModel.class, msgs);
        }
        return super.eBasicRemoveFromContainerFeature(msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType)
    {
        switch (featureID)
        {
            case 0:
                return getName();
            case 1:
                // Features 1 and 2 are computed on each read, and feature 7 returns the live list,
                // created on demand.
                return getId();
            case 2:
                return getQualifiedName();
            case 3:
                return getDisplayName();
            case 4:
                return getDescription();
            case 5:
                return getDocumentation();
            case 6:
                return getDisplayGroup();
            case 7:
                return getCallParameterDefinitions();
            case 8:
                return getTypeAliasFactory();
            case 9:
                return getPageletModel();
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
                // Features 1 and 2 have no case here and fall to the superclass.
                setName((String)newValue);
                return;
            case 3:
                setDisplayName((LocalizableString)newValue);
                return;
            case 4:
                setDescription((LocalizableString)newValue);
                return;
            case 5:
                setDocumentation((String)newValue);
                return;
            case 6:
                setDisplayGroup((LocalizableString)newValue);
                return;
            case 7:
                // Replaces the contents: the cleared parameters lose this container, then the
                // given collection is added in its order.
                getCallParameterDefinitions().clear();
                getCallParameterDefinitions().addAll((Collection<? extends Parameter>)newValue);
                return;
            case 8:
                setTypeAliasFactory((TypeAliasFactory<CallParameterInterfaceDefinition>)newValue);
                return;
            case 9:
                setPageletModel((PageletModel)newValue);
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
            case 2:
                // ID and qualified name are derived, so they never count as set.
                return false;
            case 3:
                return displayName != null;
            case 4:
                return description != null;
            case 5:
                return documentation != null;
            case 6:
                return displayGroup != null;
            case 7:
                // An empty list counts as unset, just like a list that was never created.
                return callParameterDefinitions != null && !callParameterDefinitions.isEmpty();
            case 8:
                return typeAliasFactory != null;
            case 9:
                return getPageletModel() != null;
            default:
                return super.eIsSet(featureID);
        }
    }

    @Override
    public String toString()
    {
        // A definition named orders prints as CallParameterInterfaceDefinition(orders), and a null
        // name prints as null.
        return "CallParameterInterfaceDefinition(" + name + ")";
    }

    @Override
    public boolean validateElement(DiagnosticChain diagnostics, Map<Object, Object> context)
    {
        // Reports every definition as valid and adds nothing to the diagnostics.
        return true;
    }
}

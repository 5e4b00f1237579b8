/*
 * Implements an EMF model object that holds a name, documentation, a display name, a description,
 * two lists of parameter mappings and a NamedElementReference to a PageEntryPointDefinition, and
 * that may itself be contained in a ContextObjectRelation under feature 9. Id and qualified name
 * are not stored but recomputed by ElementOperations on every read, and their setters do nothing.
 * Display name, description and the entry point reference are contained objects that follow one
 * pattern. The public setter makes the old and new values update their container links, then
 * basicSet stores the value and queues a notification, and the whole chain is dispatched once.
 * Reflective access dispatches on feature IDs 0 to 9, and the two ID mapping methods translate
 * these IDs to and from the numbering of the inherited interfaces.
 */
package com.cyrinor.component.pmc.internal.definition.pagelet;

import com.cyrinor.beehive.emf.core.DescribableElement;
import com.cyrinor.beehive.emf.core.ElementOperations;
import com.cyrinor.beehive.emf.core.LocalReferenceableElement;
import com.cyrinor.beehive.emf.core.LocalizableString;
import com.cyrinor.beehive.emf.core.ModelElement;
import com.cyrinor.beehive.emf.core.NameableElement;
import com.cyrinor.beehive.emf.core.NamedElementReference;
import com.cyrinor.beehive.emf.core.Parameter;
import com.cyrinor.beehive.emf.core.ReferenceableElement;
import com.cyrinor.beehive.emf.core.impl.CoreElementImpl;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterMappingDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;
import com.cyrinor.component.pmc.capi.definition.pagelet.ParameterMappingDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ParameterMappingDefinitionCtnr;

import java.util.Collection;
import java.util.Map;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class PageEntryPointDefinitionInclusionImpl extends CoreElementImpl implements PageEntryPointDefinitionInclusion
{
    /**
     * Null default, so a name counts as set exactly when it is non-null; eUnset restores this
     * value.
     */
    protected static final String NAME_EDEFAULT = null;

    protected String name = NAME_EDEFAULT;

    protected static final String ID_EDEFAULT = "";

    /**
     * Null default, so the computed qualified name counts as set whenever ElementOperations
     * returns non-null.
     */
    protected static final String QUALIFIED_NAME_EDEFAULT = null;

    /**
     * Contained object under feature 3; it may hold an unresolved proxy until getDisplayName
     * resolves it.
     */
    protected LocalizableString displayName;

    protected LocalizableString description;

    protected static final String DOCUMENTATION_EDEFAULT = null;

    protected String documentation = DOCUMENTATION_EDEFAULT;

    /**
     * Both mapping lists are created lazily by their getters as resolving containment lists, under
     * features 6 and 7.
     */
    protected EList<ParameterMappingDefinition<ConfigurationParameterDefinition, Parameter>> configurationMappings;

    protected EList<ParameterMappingDefinition<Parameter, Parameter>> parameterMappings;

    /**
     * Contained reference wrapper under feature 8; like the display name, it may be a proxy until
     * it is read through the resolving getter.
     */
    protected NamedElementReference<PageEntryPointDefinition> contentEntryPointDefinition;

    protected PageEntryPointDefinitionInclusionImpl()
    {
        super();
    }

    @Override
    protected EClass eStaticClass()
    {
        return PageletPackage.Literals.PAGE_ENTRY_POINT_DEFINITION_INCLUSION;
    }

    @Override
    public LocalizableString getDescription()
    {
        // Only a proxy is resolved. When resolution yields a different object, the proxy is
        // detached using the containment ID EOPPOSITE_FEATURE_BASE - 4, and the resolved object is
        // attached only if it has no container yet, so an object already owned elsewhere is not
        // pulled away.
        if (description != null && ((EObject) description).eIsProxy())
        {
            InternalEObject oldDescription = (InternalEObject) description;
            description = (LocalizableString) eResolveProxy(oldDescription);
            if (description != oldDescription)
            {
                InternalEObject newDescription = (InternalEObject) description;
                NotificationChain msgs = oldDescription.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 4, null, null);
                if (newDescription.eInternalContainer() == null)
                {
                    msgs = newDescription.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
                }
                if (msgs != null)
                {
                    msgs.dispatch();
                }
                if (eNotificationRequired())
                {
                    // A RESOLVE notification rather than SET tells listeners that a proxy was
                    // swapped for its target while the logical value stayed the same.
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, 4, oldDescription, description));
                }
            }
        }
        return description;
    }

    /**
     * Returns the raw field, which may be an unresolved proxy; eGet uses this when resolve is
     * false.
     */
    public LocalizableString basicGetDescription()
    {
        return description;
    }

    /**
     * Stores the value without touching container links. It returns msgs with a SET notification
     * appended, or the notification alone as a new chain when msgs was null, or msgs unchanged
     * when no listener needs notifying. The caller must dispatch the result.
     */
    public NotificationChain basicSetDescription(LocalizableString newDescription, NotificationChain msgs)
    {
        Object o = msgs;
        LocalizableString oldDescription = description;
        description = newDescription;
        if (eNotificationRequired())
        {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 4, oldDescription, newDescription);
            if (o == null)
            {
                o = notification;
            }
            else
            {
                ((NotificationChain) o).add(notification);
            }
        }
        return (NotificationChain) o;
    }

    public void setDescription(LocalizableString newDescription)
    {
        // Setting the same instance again, including null over null, changes nothing but still
        // sends a SET notification whose old and new values are equal.
        if (newDescription != description)
        {
            NotificationChain msgs = null;
            if (description != null)
            {
                // The old value is detached first and the new one attached second, then the field
                // is written, and all queued notifications are dispatched together at the end.
                msgs = ((InternalEObject) description).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
            }
            if (newDescription != null)
            {
                // eInverseAdd on a contained object first removes it from any current container,
                // so a description owned elsewhere is moved here.
                msgs = ((InternalEObject) newDescription).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
            }
            msgs = basicSetDescription(newDescription, msgs);
            if (msgs != null)
            {
                msgs.dispatch();
            }
        }
        else if (eNotificationRequired())
        {
            eNotify(new ENotificationImpl(this, Notification.SET, 4, newDescription, newDescription));
        }
    }

    public String getDocumentation()
    {
        return documentation;
    }

    /**
     * A plain attribute under feature 5; there is no equality check, so writing the same value
     * still notifies.
     */
    public void setDocumentation(String newDocumentation)
    {
        String oldDocumentation = documentation;
        documentation = newDocumentation;
        if (eNotificationRequired())
        {
            eNotify(new ENotificationImpl(this, Notification.SET, 5, oldDocumentation, documentation));
        }
    }

    @Override
    public String getName()
    {
        return name;
    }

    /**
     * Feature 0. As with documentation, listeners are notified even when the name does not change.
     */
    public void setName(String newName)
    {
        String oldName = name;
        name = newName;
        if (eNotificationRequired())
        {
            eNotify(new ENotificationImpl(this, Notification.SET, 0, oldName, name));
        }
    }

    @Override
    public LocalizableString getDisplayName()
    {
        // Same proxy-resolution steps as getDescription, using feature 3 and containment ID
        // EOPPOSITE_FEATURE_BASE - 3.
        if (displayName != null && ((EObject) displayName).eIsProxy())
        {
            InternalEObject oldDisplayName = (InternalEObject) displayName;
            displayName = (LocalizableString) eResolveProxy(oldDisplayName);
            if (displayName != oldDisplayName)
            {
                InternalEObject newDisplayName = (InternalEObject) displayName;
                NotificationChain msgs = oldDisplayName.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 3, null, null);
                if (newDisplayName.eInternalContainer() == null)
                {
                    msgs = newDisplayName.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
                }
                if (msgs != null)
                {
                    msgs.dispatch();
                }
                if (eNotificationRequired())
                {
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, 3, oldDisplayName, displayName));
                }
            }
        }
        return displayName;
    }

    public LocalizableString basicGetDisplayName()
    {
        return displayName;
    }

    public NotificationChain basicSetDisplayName(LocalizableString newDisplayName, NotificationChain msgs)
    {
        Object o = msgs;
        LocalizableString oldDisplayName = displayName;
        displayName = newDisplayName;
        if (eNotificationRequired())
        {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 3, oldDisplayName, newDisplayName);
            if (o == null)
            {
                o = notification;
            }
            else
            {
                ((NotificationChain) o).add(notification);
            }
        }
        return (NotificationChain) o;
    }

    public void setDisplayName(LocalizableString newDisplayName)
    {
        // Same detach, attach and dispatch order as setDescription, for feature 3.
        if (newDisplayName != displayName)
        {
            NotificationChain msgs = null;
            if (displayName != null)
            {
                msgs = ((InternalEObject) displayName).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
            }
            if (newDisplayName != null)
            {
                msgs = ((InternalEObject) newDisplayName).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
            }
            msgs = basicSetDisplayName(newDisplayName, msgs);
            if (msgs != null)
            {
                msgs.dispatch();
            }
        }
        else if (eNotificationRequired())
        {
            eNotify(new ENotificationImpl(this, Notification.SET, 3, newDisplayName, newDisplayName));
        }
    }

    /**
     * Computed from this element on every call and never stored; for that reason setId and unsetId
     * are no-ops and isSetId is fixed.
     */
    public String getId()
    {
        return ElementOperations.calculateId(this);
    }

    /**
     * eSet for feature 1 routes here, so reflective writes to the id are dropped.
     */
    public void setId(String newId)
    {
        // Cannot be set.
    }

    public void unsetId()
    {
        // Cannot be unset.
    }

    public boolean isSetId()
    {
        // Always true, so eIsSet(1) reports the id as set even though no value is stored.
        return true;
    }

    @Override
    public String getQualifiedName()
    {
        // Recomputed on each read, so it follows any change to the element or its containers
        // without caching.
        return ElementOperations.calculateQualifiedName((ReferenceableElement) this);
    }

    /**
     * Both eSet and eUnset for feature 2 route here, so neither has any effect.
     */
    public void setQualifiedName(String newQualifiedName)
    {
        // nothing to do, setting not available
    }

    @Override
    public EList<ParameterMappingDefinition<ConfigurationParameterDefinition, Parameter>> getConfigurationMappings()
    {
        // Feature 6 list; it is created once and then reused, so callers may keep the returned
        // list and edit it in place.
        if (configurationMappings == null)
        {
            configurationMappings = new EObjectContainmentEList.Resolving<ParameterMappingDefinition<ConfigurationParameterDefinition, Parameter>>(
                            ParameterMappingDefinition.class, this, 6);
        }
        return configurationMappings;
    }

    @Override
    public EList<ParameterMappingDefinition<Parameter, Parameter>> getParameterMappings()
    {
        if (parameterMappings == null)
        {
            // Feature 7 list, created and reused the same way as the configuration mappings.
            parameterMappings = new EObjectContainmentEList.Resolving<ParameterMappingDefinition<Parameter, Parameter>>(ParameterMappingDefinition.class, this,
                            7);
        }
        return parameterMappings;
    }

    @SuppressWarnings("unchecked")
    @Override
    public NamedElementReference<PageEntryPointDefinition> getContentEntryPointDefinition()
    {
        // Same proxy-resolution steps as getDescription, for feature 8 and containment ID
        // EOPPOSITE_FEATURE_BASE - 8.
        if (contentEntryPointDefinition != null && ((EObject) contentEntryPointDefinition).eIsProxy())
        {
            InternalEObject oldContentEntryPointDefinition = (InternalEObject) contentEntryPointDefinition;
            contentEntryPointDefinition = (NamedElementReference<PageEntryPointDefinition>) eResolveProxy(oldContentEntryPointDefinition);
            if (contentEntryPointDefinition != oldContentEntryPointDefinition)
            {
                InternalEObject newContentEntryPointDefinition = (InternalEObject) contentEntryPointDefinition;
                NotificationChain msgs = oldContentEntryPointDefinition.eInverseRemove(this, EOPPOSITE_FEATURE_BASE
                                - 8, null, null);
                if (newContentEntryPointDefinition.eInternalContainer() == null)
                {
                    msgs = newContentEntryPointDefinition.eInverseAdd(this, EOPPOSITE_FEATURE_BASE
                                    - 8, null, msgs);
                }
                if (msgs != null)
                {
                    msgs.dispatch();
                }
                if (eNotificationRequired())
                {
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, 8,
                                    oldContentEntryPointDefinition, contentEntryPointDefinition));
                }
            }
        }
        return contentEntryPointDefinition;
    }

    public NamedElementReference<PageEntryPointDefinition> basicGetContentEntryPointDefinition()
    {
        return contentEntryPointDefinition;
    }

    public NotificationChain basicSetContentEntryPointDefinition(NamedElementReference<PageEntryPointDefinition> newContentEntryPointDefinition,
                    NotificationChain msgs)
    {
        Object o = msgs;
        NamedElementReference<PageEntryPointDefinition> oldContentEntryPointDefinition = contentEntryPointDefinition;
        contentEntryPointDefinition = newContentEntryPointDefinition;
        if (eNotificationRequired())
        {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 8,
                            oldContentEntryPointDefinition,
                            newContentEntryPointDefinition);
            if (o == null)
            {
                o = notification;
            }
            else
            {
                ((NotificationChain) o).add(notification);
            }
        }
        return (NotificationChain) o;
    }

    @Override
    public void setContentEntryPointDefinition(NamedElementReference<PageEntryPointDefinition> newContentEntryPointDefinition)
    {
        // Same detach, attach and dispatch order as setDescription, for feature 8.
        if (newContentEntryPointDefinition != contentEntryPointDefinition)
        {
            NotificationChain msgs = null;
            if (contentEntryPointDefinition != null)
            {
                msgs = ((InternalEObject) contentEntryPointDefinition).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
                                - 8, null, msgs);
            }
            if (newContentEntryPointDefinition != null)
            {
                msgs = ((InternalEObject) newContentEntryPointDefinition).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
                                - 8, null, msgs);
            }
            msgs = basicSetContentEntryPointDefinition(newContentEntryPointDefinition, msgs);
            if (msgs != null)
            {
                msgs.dispatch();
            }
        }
        else if (eNotificationRequired())
        {
            eNotify(new ENotificationImpl(this, Notification.SET, 8,
                            newContentEntryPointDefinition, newContentEntryPointDefinition));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public ContextObjectRelation<PageEntryPointDefinition> getContextObjectRelation()
    {
        // Derived from the container link, not from a field. It returns the container only when
        // this object sits in it under feature 9, so a container holding it through any other
        // feature gives null. eContainer resolves a proxy container, while the basic variant below
        // uses eInternalContainer, which does not.
        if (eContainerFeatureID() != 9)
            return null;
        return (ContextObjectRelation<PageEntryPointDefinition>) eContainer();
    }

    @SuppressWarnings("unchecked")
    public ContextObjectRelation<PageEntryPointDefinition> basicGetContextObjectRelation()
    {
        if (eContainerFeatureID() != 9)
            return null;
        return (ContextObjectRelation<PageEntryPointDefinition>) eInternalContainer();
    }

    @SuppressWarnings("unused")
    public boolean validateElement(DiagnosticChain diagnostics, Map<Object, Object> context)
    {
        // Reports every element as valid and adds nothing to diagnostics.
        return true;
    }

    public String getLocalId()
    {
        // The local id is just the name, so a null name gives a null local id.
        return getName();
    }

    @Override
    public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs)
    {
        switch (featureID)
        {
            // Runs when a ContextObjectRelation takes this object in. Any current container is
            // left first, then the container link is set with feature 9, all in one notification
            // chain.
            case 9:
                if (eInternalContainer() != null)
                    msgs = eBasicRemoveFromContainer(msgs);
                return eBasicSetContainer(otherEnd, 9, msgs);
        }
        return super.eInverseAdd(otherEnd, featureID, msgs);
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
    {
        // Detaches a contained value: features 3, 4 and 8 clear their field, features 6 and 7
        // remove the child from the list, and 9 clears the container link.
        switch (featureID)
        {
            case 3:
                return basicSetDisplayName(null, msgs);
            case 4:
                return basicSetDescription(null, msgs);
            case 6:
                return ((InternalEList<?>) getConfigurationMappings()).basicRemove(otherEnd, msgs);
            case 7:
                return ((InternalEList<?>) getParameterMappings()).basicRemove(otherEnd, msgs);
            case 8:
                return basicSetContentEntryPointDefinition(null, msgs);
            case 9:
                return eBasicSetContainer(null, 9, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs)
    {
        switch (eContainerFeatureID())
        {
            case 9:
                // Leaving the container goes through the container's own feature 16, in
                // ContextObjectRelation's numbering, so that the container also drops this object.
                return eInternalContainer().eInverseRemove(this, 16,
                                ContextObjectRelation.class, msgs);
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
                return getId();
            case 2:
                return getQualifiedName();
            case 3:
                // The resolve flag chooses between the proxy-resolving getter and the raw field,
                // for features 3, 4, 8 and 9.
                if (resolve)
                    return getDisplayName();
                return basicGetDisplayName();
            case 4:
                if (resolve)
                    return getDescription();
                return basicGetDescription();
            case 5:
                return getDocumentation();
            case 6:
                return getConfigurationMappings();
            case 7:
                return getParameterMappings();
            case 8:
                if (resolve)
                    return getContentEntryPointDefinition();
                return basicGetContentEntryPointDefinition();
            case 9:
                if (resolve)
                    return getContextObjectRelation();
                return basicGetContextObjectRelation();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue)
    {
        switch (featureID)
        {
            case 0:
                setName((String) newValue);
                return;
            case 1:
                setId((String) newValue);
                return;
            case 2:
                setQualifiedName((String) newValue);
                return;
            case 3:
                setDisplayName((LocalizableString) newValue);
                return;
            case 4:
                setDescription((LocalizableString) newValue);
                return;
            case 5:
                setDocumentation((String) newValue);
                return;
            case 6:
                // List features are replaced wholesale: cleared first, then filled from the given
                // collection.
                getConfigurationMappings().clear();
                getConfigurationMappings().addAll((Collection<? extends ParameterMappingDefinition<ConfigurationParameterDefinition, Parameter>>) newValue);
                return;
            case 7:
                getParameterMappings().clear();
                getParameterMappings().addAll((Collection<? extends ParameterMappingDefinition<Parameter, Parameter>>) newValue);
                return;
            case 8:
                setContentEntryPointDefinition((NamedElementReference<PageEntryPointDefinition>) newValue);
                // Feature 9, the container, has no case here and goes to the superclass.
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID)
    {
        switch (featureID)
        {
            case 0:
                setName(NAME_EDEFAULT);
                return;
            case 1:
                unsetId();
                return;
            case 2:
                setQualifiedName(QUALIFIED_NAME_EDEFAULT);
                return;
            case 3:
                setDisplayName((LocalizableString) null);
                return;
            case 4:
                setDescription((LocalizableString) null);
                return;
            case 5:
                setDocumentation(DOCUMENTATION_EDEFAULT);
                return;
            case 6:
                getConfigurationMappings().clear();
                return;
            case 7:
                getParameterMappings().clear();
                return;
            case 8:
                setContentEntryPointDefinition((NamedElementReference<PageEntryPointDefinition>) null);
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID)
    {
        switch (featureID)
        {
            case 0:
                // Because the default is null, this reduces to name != null.
                return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
            case 1:
                return isSetId();
            case 2:
                // Calls getQualifiedName, so this computes the qualified name on every check.
                return QUALIFIED_NAME_EDEFAULT == null ? getQualifiedName() != null : !QUALIFIED_NAME_EDEFAULT.equals(getQualifiedName());
            case 3:
                // Single contained values count as set when the field is non-null, whether it
                // holds a proxy or not.
                return displayName != null;
            case 4:
                return description != null;
            case 5:
                return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
            case 6:
                return configurationMappings != null && !configurationMappings.isEmpty();
            case 7:
                return parameterMappings != null && !parameterMappings.isEmpty();
            case 8:
                return contentEntryPointDefinition != null;
            case 9:
                // Set exactly when this object is contained under feature 9.
                return basicGetContextObjectRelation() != null;
        }
        return super.eIsSet(featureID);
    }

    @Override
    public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass)
    {
        // Maps this class's feature ID to the feature's index inside an inherited interface, or -1
        // if the feature does not come from it. For example, description (4) is feature 0 of
        // DescribableElement and documentation (5) is feature 1.
        if (baseClass == LocalReferenceableElement.class)
        {
            switch (derivedFeatureID)
            {
                case 1:
                    return 0;
                default:
                    return -1;
            }
        }
        if (baseClass == ReferenceableElement.class)
        {
            switch (derivedFeatureID)
            {
                // The qualified name keeps the same index, 2, in ReferenceableElement.
                case 2:
                    return 2;
                default:
                    return -1;
            }
        }
        if (baseClass == NameableElement.class)
        {
            switch (derivedFeatureID)
            {
                case 3:
                    return 0;
                default:
                    return -1;
            }
        }
        if (baseClass == DescribableElement.class)
        {
            switch (derivedFeatureID)
            {
                case 4:
                    return 0;
                case 5:
                    return 1;
                default:
                    return -1;
            }
        }
        // No feature here maps into ModelElement, so every ID gives -1.
        if (baseClass == ModelElement.class)
        {
            switch (derivedFeatureID)
            {
                default:
                    return -1;
            }
        }
        if (baseClass == ConfigurationParameterMappingDefinitionCtnr.class)
        {
            switch (derivedFeatureID)
            {
                case 6:
                    return 0;
                default:
                    return -1;
            }
        }
        if (baseClass == ParameterMappingDefinitionCtnr.class)
        {
            switch (derivedFeatureID)
            {
                case 7:
                    return 0;
                default:
                    return -1;
            }
        }
        return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
    }

    @Override
    public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass)
    {
        // Inverse of the mapping above. Feature 0 of LocalReferenceableElement is the id (1),
        // while feature 0 of NameableElement is the display name (3).
        if (baseClass == LocalReferenceableElement.class)
        {
            switch (baseFeatureID)
            {
                case 0:
                    return 1;
                default:
                    return -1;
            }
        }
        if (baseClass == ReferenceableElement.class)
        {
            switch (baseFeatureID)
            {
                case 2:
                    return 2;
                default:
                    return -1;
            }
        }
        if (baseClass == NameableElement.class)
        {
            switch (baseFeatureID)
            {
                case 0:
                    return 3;
                default:
                    return -1;
            }
        }
        if (baseClass == DescribableElement.class)
        {
            switch (baseFeatureID)
            {
                case 0:
                    return 4;
                case 1:
                    return 5;
                default:
                    return -1;
            }
        }
        if (baseClass == ModelElement.class)
        {
            switch (baseFeatureID)
            {
                default:
                    return -1;
            }
        }
        if (baseClass == ConfigurationParameterMappingDefinitionCtnr.class)
        {
            switch (baseFeatureID)
            {
                case 0:
                    return 6;
                default:
                    return -1;
            }
        }
        if (baseClass == ParameterMappingDefinitionCtnr.class)
        {
            switch (baseFeatureID)
            {
                case 0:
                    return 7;
                default:
                    return -1;
            }
        }
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }

    @Override
    public String toString()
    {
        // A proxy prints only the superclass text, without attribute values.
        if (eIsProxy())
            return super.toString();

        // Only name and documentation are appended, and nulls are printed as "null", e.g. "...
        // (name: header, documentation: null)".
        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (name: ");
        result.append(name);
        result.append(", documentation: ");
        result.append(documentation);
        result.append(')');
        return result.toString();
    }
}

/*
 * Implements an EMF model object for an entry point inclusion, with a name, documentation text,
 * two localizable strings, two lists of parameter mappings and one owned reference to a component
 * entry point definition. The id and the qualified name are not stored; they are computed on each
 * read. The object may sit inside a ContextObjectRelation, which is read back from the EMF
 * container slot under feature 9. Each setter detaches the old child and attaches the new one,
 * then stores the field, and sends SET or RESOLVE notifications to adapters. The reflective eGet,
 * eSet, eUnset and eIsSet methods route feature ids 0 to 9 to these accessors and send any other
 * id to the superclass.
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
import com.cyrinor.component.pmc.capi.definition.pagelet.ComponentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ComponentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterMappingDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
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

/**
 * An implementation of the model object '<em><b>Component Entry Point Definition Inclusion</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ComponentEntryPointDefinitionInclusionImpl#getName
 * <em>Name</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ComponentEntryPointDefinitionInclusionImpl#getId
 * <em>Id</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ComponentEntryPointDefinitionInclusionImpl#getQualifiedName
 * <em>Qualified Name</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ComponentEntryPointDefinitionInclusionImpl#getDisplayName
 * <em>Display Name</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ComponentEntryPointDefinitionInclusionImpl#getDescription
 * <em>Description</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ComponentEntryPointDefinitionInclusionImpl#getDocumentation
 * <em>Documentation</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ComponentEntryPointDefinitionInclusionImpl#getConfigurationMappings
 * <em>Configuration Mappings</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ComponentEntryPointDefinitionInclusionImpl#getParameterMappings
 * <em>Parameter Mappings</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ComponentEntryPointDefinitionInclusionImpl#getContentEntryPointDefinition
 * <em>Content Entry Point Definition</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ComponentEntryPointDefinitionInclusionImpl#getContextObjectRelation
 * <em>Context Object Relation</em>}</li>
 * </ul>
 */
public class ComponentEntryPointDefinitionInclusionImpl extends CoreElementImpl
                implements ComponentEntryPointDefinitionInclusion {
    /**
     * The default value of the '{@link #getName() <em>Name</em>}' attribute.
     *
     * @see #getName()
     */
    protected static final String NAME_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
     *
     * @see #getName()
     */
    protected String name = NAME_EDEFAULT;

    /**
     * The default value of the '{@link #getId() <em>Id</em>}' attribute.
     *
     * @see #getId()
     */
    protected static final String ID_EDEFAULT = "";

    /**
     * The default value of the '{@link #getQualifiedName() <em>Qualified Name</em>}' attribute.
     *
     * @see #getQualifiedName()
     */
    protected static final String QUALIFIED_NAME_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getDisplayName() <em>Display Name</em>}' containment reference.
     *
     * @see #getDisplayName()
     */
    protected LocalizableString displayName;

    /**
     * The cached value of the '{@link #getDescription() <em>Description</em>}' containment reference.
     *
     * @see #getDescription()
     */
    protected LocalizableString description;

    /**
     * The default value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
     *
     * @see #getDocumentation()
     */
    protected static final String DOCUMENTATION_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
     *
     * @see #getDocumentation()
     */
    protected String documentation = DOCUMENTATION_EDEFAULT;

    /**
     * The cached value of the '{@link #getConfigurationMappings() <em>Configuration Mappings</em>}' containment
     * reference list.
     *
     * @see #getConfigurationMappings()
     */
    protected EList<ParameterMappingDefinition<ConfigurationParameterDefinition, Parameter>> configurationMappings;

    /**
     * The cached value of the '{@link #getParameterMappings() <em>Parameter Mappings</em>}' containment reference list.
     *
     * @see #getParameterMappings()
     */
    protected EList<ParameterMappingDefinition<Parameter, Parameter>> parameterMappings;

    /**
     * The cached value of the '{@link #getContentEntryPointDefinition() <em>Content Entry Point Definition</em>}'
     * reference.
     *
     * @see #getContentEntryPointDefinition()
     */
    protected NamedElementReference<ComponentEntryPointDefinition> contentEntryPointDefinition;

    /**
     * Leaves every field at its default: name and documentation are null, the containment fields
     * are null, and both mapping lists stay uncreated until their getter first runs.
     */
    protected ComponentEntryPointDefinitionInclusionImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        // The feature ids 0 to 9 used in every switch below are relative to this metaclass, so
        // they must stay in step with the package's feature order.
        return PageletPackage.Literals.COMPONENT_ENTRY_POINT_DEFINITION_INCLUSION;
    }

    public LocalizableString getDescription() {
        // Only a stored object that is still an unresolved proxy is resolved; a null or already
        // resolved description is returned unchanged.
        if ((this.description != null) && ((EObject) this.description).eIsProxy()) {
            final InternalEObject oldDescription = (InternalEObject) this.description;
            // If the proxy cannot be resolved, eResolveProxy hands back the same object, the
            // identity test below fails, and nothing else happens.
            this.description = (LocalizableString) this.eResolveProxy(oldDescription);
            if (this.description != oldDescription) {
                final InternalEObject newDescription = (InternalEObject) this.description;
                // By the EMF convention, -5 is -1 minus feature 4, which tells the proxy that it
                // is leaving this object's description slot, so it drops its container link.
                NotificationChain msgs = oldDescription.eInverseRemove(this, -5, null, null);
                // The resolved object is attached here only when nothing else contains it, so an
                // object that already belongs to another container is not taken from it.
                if (newDescription.eInternalContainer() == null) {
                    msgs = newDescription.eInverseAdd(this, -5, null, msgs);
                }
                // Removal and addition are batched in one chain, so adapters see them only after
                // both links are consistent.
                if (msgs != null) {
                    msgs.dispatch();
                }
                if (this.eNotificationRequired()) {
                    // RESOLVE, not SET, tells listeners that the logical value stayed the same
                    // while the proxy was replaced by the real object.
                    this.eNotify(new ENotificationImpl(this, Notification.RESOLVE, 4, oldDescription,
                                    this.description));
                }
            }
        }
        return this.description;
    }

    /**
     * Returns the field without proxy resolution; eGet uses it when called with resolve false, and
     * eIsSet tests the field directly.
     */
    public LocalizableString basicGetDescription() {
        return this.description;
    }

    /**
     * Swaps the field only, without touching the child's container link; the caller must handle
     * the inverse side and dispatch the returned chain.
     */
    public NotificationChain basicSetDescription(LocalizableString newDescription, NotificationChain msgs) {
        final LocalizableString oldDescription = this.description;
        this.description = newDescription;
        if (this.eNotificationRequired()) {
            final ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 4, oldDescription,
                            newDescription);
            // With no chain passed in, the single notification becomes the chain; otherwise it is
            // appended, so a caller gets one chain for a whole change.
            if (msgs == null) {
                msgs = notification;
            } else {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    /**
     * The order is detach old, attach new, store field, dispatch. For example, replacing
     * description A with B sends A an inverse remove, sends B an inverse add, stores B, then fires
     * all queued notifications together.
     */
    public void setDescription(LocalizableString newDescription) {
        // The comparison is by identity, so an equal but distinct LocalizableString still goes
        // through the full replace path.
        if (newDescription != this.description) {
            NotificationChain msgs = null;
            if (this.description != null) {
                msgs = ((InternalEObject) this.description).eInverseRemove(this, -5, null, msgs);
            }
            if (newDescription != null) {
                msgs = ((InternalEObject) newDescription).eInverseAdd(this, -5, null, msgs);
            }
            msgs = this.basicSetDescription(newDescription, msgs);
            if (msgs != null) {
                msgs.dispatch();
            }
        } else if (this.eNotificationRequired()) {
            // Setting the same object again changes nothing but still sends a SET notification
            // with the same old and new value when adapters listen.
            this.eNotify(new ENotificationImpl(this, Notification.SET, 4, newDescription, newDescription));
        }
    }

    public String getDocumentation() {
        return this.documentation;
    }

    /**
     * A plain attribute with no container bookkeeping; null is allowed and is also what eUnset
     * writes back.
     */
    public void setDocumentation(String newDocumentation) {
        final String oldDocumentation = this.documentation;
        this.documentation = newDocumentation;
        if (this.eNotificationRequired()) {
            this.eNotify(new ENotificationImpl(this, Notification.SET, 5, oldDocumentation, this.documentation));
        }
    }

    public String getName() {
        return this.name;
    }

    /**
     * The name is also returned by getLocalId, so changing it changes the local id.
     */
    public void setName(String newName) {
        final String oldName = this.name;
        this.name = newName;
        if (this.eNotificationRequired()) {
            this.eNotify(new ENotificationImpl(this, Notification.SET, 0, oldName, this.name));
        }
    }

    public LocalizableString getDisplayName() {
        // Same proxy resolution as for the description, but for feature 3, so the opposite id
        // passed to the child is -4.
        if ((this.displayName != null) && ((EObject) this.displayName).eIsProxy()) {
            final InternalEObject oldDisplayName = (InternalEObject) this.displayName;
            this.displayName = (LocalizableString) this.eResolveProxy(oldDisplayName);
            if (this.displayName != oldDisplayName) {
                final InternalEObject newDisplayName = (InternalEObject) this.displayName;
                NotificationChain msgs = oldDisplayName.eInverseRemove(this, -4, null, null);
                if (newDisplayName.eInternalContainer() == null) {
                    msgs = newDisplayName.eInverseAdd(this, -4, null, msgs);
                }
                if (msgs != null) {
                    msgs.dispatch();
                }
                if (this.eNotificationRequired()) {
                    this.eNotify(new ENotificationImpl(this, Notification.RESOLVE, 3, oldDisplayName, this.displayName));
                }
            }
        }
        return this.displayName;
    }

    public LocalizableString basicGetDisplayName() {
        return this.displayName;
    }

    /**
     * Like basicSetDescription, this stores the field and queues a notification but leaves the
     * child's container link untouched.
     */
    public NotificationChain basicSetDisplayName(LocalizableString newDisplayName, NotificationChain msgs) {
        final LocalizableString oldDisplayName = this.displayName;
        this.displayName = newDisplayName;
        if (this.eNotificationRequired()) {
            final ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 3, oldDisplayName,
                            newDisplayName);
            if (msgs == null) {
                msgs = notification;
            } else {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    /**
     * Uses the same detach, attach, store, dispatch order as setDescription, under feature 3.
     */
    public void setDisplayName(LocalizableString newDisplayName) {
        if (newDisplayName != this.displayName) {
            NotificationChain msgs = null;
            if (this.displayName != null) {
                msgs = ((InternalEObject) this.displayName).eInverseRemove(this, -4, null, msgs);
            }
            if (newDisplayName != null) {
                msgs = ((InternalEObject) newDisplayName).eInverseAdd(this, -4, null, msgs);
            }
            msgs = this.basicSetDisplayName(newDisplayName, msgs);
            if (msgs != null) {
                msgs.dispatch();
            }
        } else if (this.eNotificationRequired()) {
            this.eNotify(new ENotificationImpl(this, Notification.SET, 3, newDisplayName, newDisplayName));
        }
    }

    public String getId() {
        // Computed anew on every call and never cached, so eSet and eUnset for feature 1 have no
        // effect on what this returns.
        return ElementOperations.calculateId(this);
    }

    // The id is derived from the element, so it cannot be set.
    public void setId(String newId) {}

    // The id is derived from the element, so it cannot be unset.
    public void unsetId() {}

    public boolean isSetId() {
        // Always true, so eIsSet reports feature 1 as set even on a fresh object.
        return true;
    }

    public String getQualifiedName() {
        // Also derived on every read; eIsSet for feature 2 calls this and counts the feature as
        // set whenever the result is non-null.
        return ElementOperations.calculateQualifiedName((ReferenceableElement) this);
    }

    // The qualified name is derived from the element, so it cannot be set.
    public void setQualifiedName(String newQualifiedName) {}

    public EList<ParameterMappingDefinition<ConfigurationParameterDefinition, Parameter>> getConfigurationMappings() {
        // The list is created lazily on first access. Containment means that an added mapping gets
        // this object as its container, and Resolving means that proxies are resolved when
        // elements are read.
        if (this.configurationMappings == null) {
            this.configurationMappings = new EObjectContainmentEList.Resolving<ParameterMappingDefinition<ConfigurationParameterDefinition, Parameter>>(
                            ParameterMappingDefinition.class, this, 6);
        }
        return this.configurationMappings;
    }

    /**
     * Works like getConfigurationMappings but is bound to feature 7, so mappings in the two lists
     * are told apart by the feature they are contained under.
     */
    public EList<ParameterMappingDefinition<Parameter, Parameter>> getParameterMappings() {
        if (this.parameterMappings == null) {
            this.parameterMappings = new EObjectContainmentEList.Resolving<ParameterMappingDefinition<Parameter, Parameter>>(
                            ParameterMappingDefinition.class, this, 7);
        }
        return this.parameterMappings;
    }

    public NamedElementReference<ComponentEntryPointDefinition> getContentEntryPointDefinition() {
        // The entry point reference is owned by this object, so resolving a proxy moves the
        // container link just as for the localizable strings, here with opposite id -9 for feature
        // 8.
        if ((this.contentEntryPointDefinition != null) && ((EObject) this.contentEntryPointDefinition).eIsProxy()) {
            final InternalEObject oldContentEntryPointDefinition = (InternalEObject) this.contentEntryPointDefinition;
            this.contentEntryPointDefinition = (NamedElementReference<ComponentEntryPointDefinition>) this
                            .eResolveProxy(oldContentEntryPointDefinition);
            if (this.contentEntryPointDefinition != oldContentEntryPointDefinition) {
                final InternalEObject newContentEntryPointDefinition = (InternalEObject) this.contentEntryPointDefinition;
                NotificationChain msgs = oldContentEntryPointDefinition.eInverseRemove(this, -9, null, null);
                if (newContentEntryPointDefinition.eInternalContainer() == null) {
                    msgs = newContentEntryPointDefinition.eInverseAdd(this, -9, null, msgs);
                }
                if (msgs != null) {
                    msgs.dispatch();
                }
                if (this.eNotificationRequired()) {
                    this.eNotify(new ENotificationImpl(this, Notification.RESOLVE, 8,
                                    oldContentEntryPointDefinition, this.contentEntryPointDefinition));
                }
            }
        }
        return this.contentEntryPointDefinition;
    }

    /**
     * Returns the stored reference without resolving it; eGet with resolve false and
     * eInverseRemove depend on getting the raw value.
     */
    public NamedElementReference<ComponentEntryPointDefinition> basicGetContentEntryPointDefinition() {
        return this.contentEntryPointDefinition;
    }

    /**
     * Stores the reference and queues a SET notification for feature 8; the container link of the
     * old and new reference objects is left to the caller.
     */
    public NotificationChain basicSetContentEntryPointDefinition(
                    NamedElementReference<ComponentEntryPointDefinition> newContentEntryPointDefinition,
                    NotificationChain msgs) {
        final NamedElementReference<ComponentEntryPointDefinition> oldContentEntryPointDefinition = this.contentEntryPointDefinition;
        this.contentEntryPointDefinition = newContentEntryPointDefinition;
        if (this.eNotificationRequired()) {
            final ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 8,
                            oldContentEntryPointDefinition, newContentEntryPointDefinition);
            if (msgs == null) {
                msgs = notification;
            } else {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    /**
     * A new reference object is attached with -9, so it records this object as its container; the
     * old one is detached first.
     */
    public void setContentEntryPointDefinition(
                    NamedElementReference<ComponentEntryPointDefinition> newContentEntryPointDefinition) {
        if (newContentEntryPointDefinition != this.contentEntryPointDefinition) {
            NotificationChain msgs = null;
            if (this.contentEntryPointDefinition != null) {
                msgs = ((InternalEObject) this.contentEntryPointDefinition).eInverseRemove(this, -9, null, msgs);
            }
            if (newContentEntryPointDefinition != null) {
                msgs = ((InternalEObject) newContentEntryPointDefinition).eInverseAdd(this, -9, null, msgs);
            }
            msgs = this.basicSetContentEntryPointDefinition(newContentEntryPointDefinition, msgs);
            if (msgs != null) {
                msgs.dispatch();
            }
        } else if (this.eNotificationRequired()) {
            this.eNotify(new ENotificationImpl(this, Notification.SET, 8, newContentEntryPointDefinition,
                            newContentEntryPointDefinition));
        }
    }

    public ContextObjectRelation<ComponentEntryPointDefinition> getContextObjectRelation() {
        // The container counts as the relation only while this object is contained under feature
        // 9; under any other container feature, or with no container, the result is null.
        if (this.eContainerFeatureID() != 9) {
            return null;
        }
        return (ContextObjectRelation<ComponentEntryPointDefinition>) this.eContainer();
    }

    public ContextObjectRelation<ComponentEntryPointDefinition> basicGetContextObjectRelation() {
        // Uses eInternalContainer instead of eContainer, so a container that is a proxy is
        // returned unresolved.
        if (this.eContainerFeatureID() != 9) {
            return null;
        }
        return (ContextObjectRelation<ComponentEntryPointDefinition>) this.eInternalContainer();
    }

    public boolean validateElement(DiagnosticChain diagnostics, Map<Object, Object> context) {
        // Always reports the element as valid, whatever diagnostics chain or context map is
        // passed.
        return true;
    }

    public String getLocalId() {
        // The local id is the name, so an element with no name has a null local id.
        return this.getName();
    }

    @Override
    public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        // Only feature 9, the ContextObjectRelation container, needs handling here; the other
        // owned features are attached from this side by the setters and lists.
        switch (featureID) {
            case 9:
                // An object has at most one container, so the old one is detached first; the
                // notifications from that removal are collected in the same chain.
                if (this.eInternalContainer() != null) {
                    msgs = this.eBasicRemoveFromContainer(msgs);
                }
                // Records the new container together with feature 9, which is what
                // getContextObjectRelation later checks.
                return this.eBasicSetContainer(otherEnd, 9, msgs);
            default:
                return super.eInverseAdd(otherEnd, featureID, msgs);
        }
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        // Called when a child or the container cuts its link to this object; each case clears only
        // this side, using the basic setter or basicRemove, so it does not call back into the
        // other end.
        switch (featureID) {
            case 3:
                return this.basicSetDisplayName(null, msgs);
            case 4:
                return this.basicSetDescription(null, msgs);
            case 6:
                // getConfigurationMappings creates the list if needed, so this works even when the
                // list was never read before.
                return ((InternalEList<?>) this.getConfigurationMappings()).basicRemove(otherEnd, msgs);
            case 7:
                return ((InternalEList<?>) this.getParameterMappings()).basicRemove(otherEnd, msgs);
            case 8:
                return this.basicSetContentEntryPointDefinition(null, msgs);
            case 9:
                // Clears the container slot under feature 9; after this, getContextObjectRelation
                // returns null.
                return this.eBasicSetContainer(null, 9, msgs);
            default:
                return super.eInverseRemove(otherEnd, featureID, msgs);
        }
    }

    @Override
    public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
        // Used when this object leaves its container. For feature 9, the ContextObjectRelation is
        // asked to drop this object from its own feature 16, given relative to that class.
        switch (this.eContainerFeatureID()) {
            case 9:
                return this.eInternalContainer().eInverseRemove(this, 16, ContextObjectRelation.class, msgs);
            default:
                return super.eBasicRemoveFromContainerFeature(msgs);
        }
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        // The resolve flag decides, for each owned reference and for the container, whether a
        // proxy is resolved or the raw field is returned; the attributes, derived values and lists
        // ignore it.
        switch (featureID) {
            case 0:
                return this.getName();
            case 1:
                return this.getId();
            case 2:
                return this.getQualifiedName();
            case 3:
                if (resolve) {
                    return this.getDisplayName();
                }
                return this.basicGetDisplayName();
            case 4:
                if (resolve) {
                    return this.getDescription();
                }
                return this.basicGetDescription();
            case 5:
                return this.getDocumentation();
            case 6:
                return this.getConfigurationMappings();
            case 7:
                return this.getParameterMappings();
            case 8:
                if (resolve) {
                    return this.getContentEntryPointDefinition();
                }
                return this.basicGetContentEntryPointDefinition();
            case 9:
                if (resolve) {
                    return this.getContextObjectRelation();
                }
                return this.basicGetContextObjectRelation();
        }
        // Ids outside 0 to 9 belong to the superclass's features and are handled there.
        return super.eGet(featureID, resolve, coreType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue) {
        // Each case casts newValue to the feature's type, so a value of the wrong type fails with
        // a ClassCastException; feature 9 is not handled here and falls through to the superclass.
        switch (featureID) {
            case 0:
                this.setName((String) newValue);
                return;
            case 1:
                this.setId((String) newValue);
                return;
            case 2:
                this.setQualifiedName((String) newValue);
                return;
            case 3:
                this.setDisplayName((LocalizableString) newValue);
                return;
            case 4:
                this.setDescription((LocalizableString) newValue);
                return;
            case 5:
                this.setDocumentation((String) newValue);
                return;
            case 6:
                // Both lists are replaced, not merged: clear removes the old mappings, then addAll
                // adds the given collection, which must not be null.
                this.getConfigurationMappings().clear();
                this.getConfigurationMappings().addAll(
                                (Collection<? extends ParameterMappingDefinition<ConfigurationParameterDefinition, Parameter>>) newValue);
                return;
            case 7:
                this.getParameterMappings().clear();
                this.getParameterMappings().addAll(
                                (Collection<? extends ParameterMappingDefinition<Parameter, Parameter>>) newValue);
                return;
            case 8:
                this.setContentEntryPointDefinition((NamedElementReference<ComponentEntryPointDefinition>) newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        // Resets each feature to its default: null for names, documentation and owned references,
        // and an empty list for the mappings; ids 1 and 2 map to methods with no effect.
        switch (featureID) {
            case 0:
                this.setName(NAME_EDEFAULT);
                return;
            case 1:
                this.unsetId();
                return;
            case 2:
                this.setQualifiedName(QUALIFIED_NAME_EDEFAULT);
                return;
            case 3:
                this.setDisplayName((LocalizableString) null);
                return;
            case 4:
                this.setDescription((LocalizableString) null);
                return;
            case 5:
                this.setDocumentation(DOCUMENTATION_EDEFAULT);
                return;
            case 6:
                // Clearing leaves the list object in place, so eIsSet still reports false for it
                // because the list is empty.
                this.getConfigurationMappings().clear();
                return;
            case 7:
                this.getParameterMappings().clear();
                return;
            case 8:
                this.setContentEntryPointDefinition((NamedElementReference<ComponentEntryPointDefinition>) null);
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case 0:
                // NAME_EDEFAULT is null, so this is simply name != null; a name of "" still counts
                // as set.
                return NAME_EDEFAULT == null ? this.name != null : !NAME_EDEFAULT.equals(this.name);
            case 1:
                return this.isSetId();
            case 2:
                return QUALIFIED_NAME_EDEFAULT == null
                                ? this.getQualifiedName() != null
                                : !QUALIFIED_NAME_EDEFAULT.equals(this.getQualifiedName());
            case 3:
                // For owned references, being set just means the field is non-null; proxies are
                // not resolved to check this.
                return this.displayName != null;
            case 4:
                return this.description != null;
            case 5:
                return DOCUMENTATION_EDEFAULT == null ? this.documentation != null
                                : !DOCUMENTATION_EDEFAULT.equals(this.documentation);
            case 6:
                // A list that was never created, or that is empty, both count as unset, and
                // checking does not create the list.
                return (this.configurationMappings != null) && !this.configurationMappings.isEmpty();
            case 7:
                return (this.parameterMappings != null) && !this.parameterMappings.isEmpty();
            case 8:
                return this.contentEntryPointDefinition != null;
            case 9:
                // True only while this object is contained under feature 9.
                return this.basicGetContextObjectRelation() != null;
        }
        return super.eIsSet(featureID);
    }

    @Override
    public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
        // Maps this class's feature ids to the ids the same feature has in an inherited interface.
        // For example, derived id 5 (documentation) in DescribableElement gives base id 1, and an
        // id the interface lacks gives -1.
        if (baseClass == LocalReferenceableElement.class) {
            switch (derivedFeatureID) {
                case 1:
                    return 0;
                default:
                    return -1;
            }
        }
        if (baseClass == ReferenceableElement.class) {
            switch (derivedFeatureID) {
                case 2:
                    return 2;
                default:
                    return -1;
            }
        }
        // Feature 3, the display name, is feature 0 of NameableElement in this mapping.
        if (baseClass == NameableElement.class) {
            switch (derivedFeatureID) {
                case 3:
                    return 0;
                default:
                    return -1;
            }
        }
        if (baseClass == DescribableElement.class) {
            switch (derivedFeatureID) {
                case 4:
                    return 0;
                case 5:
                    return 1;
                default:
                    return -1;
            }
        }
        // ModelElement has no feature mapped here, so every id returns -1.
        if (baseClass == ModelElement.class) {
            switch (derivedFeatureID) {
                default:
                    return -1;
            }
        }
        if (baseClass == ConfigurationParameterMappingDefinitionCtnr.class) {
            switch (derivedFeatureID) {
                case 6:
                    return 0;
                default:
                    return -1;
            }
        }
        if (baseClass == ParameterMappingDefinitionCtnr.class) {
            switch (derivedFeatureID) {
                case 7:
                    return 0;
                default:
                    return -1;
            }
        }
        // Classes not listed here are resolved by the superclass.
        return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
    }

    @Override
    public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
        // The inverse of eBaseStructuralFeatureID. For example, base id 0 of
        // ParameterMappingDefinitionCtnr gives back derived id 7, the parameter mappings.
        if (baseClass == LocalReferenceableElement.class) {
            switch (baseFeatureID) {
                case 0:
                    return 1;
                default:
                    return -1;
            }
        }
        if (baseClass == ReferenceableElement.class) {
            switch (baseFeatureID) {
                case 2:
                    return 2;
                default:
                    return -1;
            }
        }
        if (baseClass == NameableElement.class) {
            switch (baseFeatureID) {
                case 0:
                    return 3;
                default:
                    return -1;
            }
        }
        // DescribableElement base ids 0 and 1 map to the description (4) and the documentation
        // (5), matching the forward mapping above.
        if (baseClass == DescribableElement.class) {
            switch (baseFeatureID) {
                case 0:
                    return 4;
                case 1:
                    return 5;
                default:
                    return -1;
            }
        }
        if (baseClass == ModelElement.class) {
            switch (baseFeatureID) {
                default:
                    return -1;
            }
        }
        if (baseClass == ConfigurationParameterMappingDefinitionCtnr.class) {
            switch (baseFeatureID) {
                case 0:
                    return 6;
                default:
                    return -1;
            }
        }
        if (baseClass == ParameterMappingDefinitionCtnr.class) {
            switch (baseFeatureID) {
                case 0:
                    return 7;
                default:
                    return -1;
            }
        }
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }

    @Override
    public String toString() {
        // A proxy prints only the superclass text, because its own fields are not loaded.
        if (this.eIsProxy()) {
            return super.toString();
        }

        // For a named element this yields the superclass text followed by, for example, " (name:
        // main, documentation: null)"; the contained objects and lists are not printed.
        final StringBuffer result = new StringBuffer(super.toString());
        result.append(" (name: ");
        result.append(this.name);
        result.append(", documentation: ");
        result.append(this.documentation);
        result.append(')');
        return result.toString();
    }

}

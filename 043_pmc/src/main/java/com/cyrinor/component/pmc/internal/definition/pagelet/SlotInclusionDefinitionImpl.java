/*
 * Implements a slot inclusion inside a pagelet definition: two containment lists of parameter
 * mappings, a contained slot definition reference, an optional flag and an id derived on first
 * read. The pagelet is its container through feature 3, and the opposite list is feature 19 of
 * PageletDefinition. setPagelet, setSlotDefinition and the eInverseAdd and eInverseRemove
 * callbacks keep both ends in step by collecting notifications in one chain and dispatching it at
 * the end. The reflective eGet, eSet, eUnset and eIsSet methods map feature ids 0 to 5 onto the
 * typed accessors.
 */
package com.cyrinor.component.pmc.internal.definition.pagelet;

import com.cyrinor.beehive.emf.core.NamedElementReference;
import com.cyrinor.beehive.emf.core.Parameter;
import com.cyrinor.beehive.emf.core.impl.CoreElementImpl;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterMappingDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;
import com.cyrinor.component.pmc.capi.definition.pagelet.ParameterMappingDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotInclusionDefinition;
import com.cyrinor.component.pmc.internal.definition.pagelet.util.ElementOperations;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc --> An implementation of the model object ' <em><b>Slot Inclusion Definition</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.SlotInclusionDefinitionImpl#getParameterMappings
 * <em>Parameter Mappings</em>}</li>
 * <li>
 * {@link com.cyrinor.component.pmc.internal.definition.pagelet.SlotInclusionDefinitionImpl#getConfigurationMappings
 * <em>Configuration Mappings</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.SlotInclusionDefinitionImpl#getSlotDefinition
 * <em>Slot Definition</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.SlotInclusionDefinitionImpl#getPagelet
 * <em>Pagelet</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.SlotInclusionDefinitionImpl#isOptional
 * <em>Optional</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.SlotInclusionDefinitionImpl#getId <em>Id</em>}</li>
 * </ul>
 * </p>
 * <p>
 * Feature ids: 0 parameter mappings, 1 configuration mappings, 2 slot definition, 3 pagelet, 4 optional, 5 id.
 * </p>
 */
public class SlotInclusionDefinitionImpl extends CoreElementImpl implements SlotInclusionDefinition {
    /**
     * The cached value of the '{@link #getParameterMappings() <em>Parameter Mappings</em>}' containment reference list.
     *
     * @see #getParameterMappings()
     */
    protected EList<ParameterMappingDefinition<Parameter, Parameter>> parameterMappings;

    /**
     * The cached value of the '{@link #getConfigurationMappings() <em>Configuration Mappings</em>}' containment
     * reference list.
     *
     * @see #getConfigurationMappings()
     */
    protected EList<ParameterMappingDefinition<ConfigurationParameterDefinition, Parameter>> configurationMappings;

    /**
     * The cached value of the '{@link #getSlotDefinition() <em>Slot Definition</em>}' reference.
     *
     * @see #getSlotDefinition()
     */
    protected NamedElementReference<SlotDefinition> slotDefinition;

    /**
     * The default value of the '{@link #isOptional() <em>Optional</em>}' attribute.
     *
     * @see #isOptional()
     */
    protected static final boolean OPTIONAL_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isOptional() <em>Optional</em>}' attribute.
     *
     * @see #isOptional()
     */
    protected boolean optional = SlotInclusionDefinitionImpl.OPTIONAL_EDEFAULT;

    /**
     * The default value of the '{@link #getId() <em>Id</em>}' attribute.
     *
     * @see #getId()
     */
    protected static final String ID_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getId() <em>Id</em>}' attribute.
     *
     * @see #getId()
     */
    protected String id = SlotInclusionDefinitionImpl.ID_EDEFAULT;

    protected SlotInclusionDefinitionImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return PageletPackage.Literals.SLOT_INCLUSION_DEFINITION;
    }

    /**
     * The list is created on first call. The cast through Class<?> is needed because a class
     * literal cannot carry generic arguments. Objects added here become children of this element
     * under feature id 0.
     */
    @Override
    public EList<ParameterMappingDefinition<Parameter, Parameter>> getParameterMappings() {
        if (parameterMappings == null) {
            parameterMappings = new EObjectContainmentEList.Resolving<ParameterMappingDefinition<Parameter, Parameter>>(
                            (Class<ParameterMappingDefinition<Parameter, Parameter>>) (Class<?>) ParameterMappingDefinition.class,
                            this, 0);
        }
        return parameterMappings;
    }

    /**
     * This uses the same lazy containment pattern under feature id 1. The configuration mapping
     * container interface sees this list as its own feature 0, as mapped in
     * eBaseStructuralFeatureID.
     */
    @Override
    public EList<ParameterMappingDefinition<ConfigurationParameterDefinition, Parameter>> getConfigurationMappings() {
        if (configurationMappings == null) {
            configurationMappings = new EObjectContainmentEList.Resolving<ParameterMappingDefinition<ConfigurationParameterDefinition, Parameter>>(
                            (Class<ParameterMappingDefinition<ConfigurationParameterDefinition, Parameter>>) (Class<?>) ParameterMappingDefinition.class,
                            this, 1);
        }
        return configurationMappings;
    }

    @Override
    public NamedElementReference<SlotDefinition> getSlotDefinition() {
        // The slot definition is contained with no opposite reference, so the inverse calls pass
        // EOPPOSITE_FEATURE_BASE minus feature id 2. A stored proxy is resolved here. If a
        // different object comes back, containment moves: the proxy drops this container, and the
        // resolved object takes it only if it has no container yet.
        if ((slotDefinition != null) && ((EObject)slotDefinition).eIsProxy()) {
            final InternalEObject oldSlotDefinition = (InternalEObject)slotDefinition;
            slotDefinition = (NamedElementReference<SlotDefinition>)eResolveProxy(oldSlotDefinition);
            if (slotDefinition != oldSlotDefinition) {
                final InternalEObject newSlotDefinition = (InternalEObject)slotDefinition;
                NotificationChain msgs = oldSlotDefinition.eInverseRemove(this, EOPPOSITE_FEATURE_BASE
                                - 2, null, null);
                if (newSlotDefinition.eInternalContainer() == null) {
                    msgs = newSlotDefinition.eInverseAdd(this, EOPPOSITE_FEATURE_BASE
                                    - 2, null, msgs);
                }
                // Queued containment notifications go out only after the field already holds the
                // resolved object.
                if (msgs != null) {
                    msgs.dispatch();
                }
                // A separate RESOLVE notification on feature 2 reports the swap from the proxy to
                // the resolved object.
                if (eNotificationRequired()) {
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, 2, oldSlotDefinition, slotDefinition));
                }
            }
        }
        return slotDefinition;
    }

    /**
     * Returns the stored value without resolving a proxy; eGet uses it when resolve is false.
     */
    public NamedElementReference<SlotDefinition> basicGetSlotDefinition() {
        return slotDefinition;
    }

    /**
     * This only sets the field and queues a SET notification, starting a new chain when msgs is
     * null. It does not touch containment, so callers must do the inverse remove and add first,
     * then dispatch the returned chain.
     */
    public NotificationChain basicSetSlotDefinition(final NamedElementReference<SlotDefinition> newSlotDefinition, NotificationChain msgs) {
        final NamedElementReference<SlotDefinition> oldSlotDefinition = slotDefinition;
        slotDefinition = newSlotDefinition;
        if (eNotificationRequired()) {
            final ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 2, oldSlotDefinition, newSlotDefinition);
            if (msgs == null) {
                msgs = notification;
            } else {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    @Override
    public void setSlotDefinition(final NamedElementReference<SlotDefinition> newSlotDefinition) {
        // The comparison is by identity. Setting the same object again skips all containment work
        // and only sends a SET notification whose old and new values are equal.
        if (newSlotDefinition != slotDefinition) {
            NotificationChain msgs = null;
            // The old value is detached from this container before the new one is attached, and
            // both steps collect into one chain.
            if (slotDefinition != null) {
                msgs = ((InternalEObject)slotDefinition).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
                                - 2, null, msgs);
            }
            if (newSlotDefinition != null) {
                msgs = ((InternalEObject)newSlotDefinition).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
                                - 2, null, msgs);
            }
            msgs = basicSetSlotDefinition(newSlotDefinition, msgs);
            if (msgs != null) {
                msgs.dispatch();
            }
        } else if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 2, newSlotDefinition, newSlotDefinition));
        }
    }

    @Override
    public PageletDefinition getPagelet() {
        // The container counts as the pagelet only while it holds this element through feature 3;
        // inside any other container this returns null.
        if (eContainerFeatureID() != 3) {
            return null;
        }
        return (PageletDefinition)eContainer();
    }

    public PageletDefinition basicGetPagelet() {
        if (eContainerFeatureID() != 3) {
            return null;
        }
        // This makes the same feature-3 check as getPagelet but returns the container without
        // resolving a proxy.
        return (PageletDefinition)eInternalContainer();
    }

    /**
     * This only records the new container and feature id; the caller must already have updated the
     * opposite list.
     */
    public NotificationChain basicSetPagelet(final PageletDefinition newPagelet, NotificationChain msgs) {
        msgs = eBasicSetContainer((InternalEObject)newPagelet, 3, msgs);
        return msgs;
    }

    @Override
    public void setPagelet(final PageletDefinition newPagelet) {
        // Work is needed when the container changes, or when the same object holds this element
        // under another feature and a non-null pagelet is given.
        if ((newPagelet != eInternalContainer())
                        || ((eContainerFeatureID() != 3) && (newPagelet != null))) {
            // The call is rejected when this element is already an ancestor of the new pagelet,
            // because that would form a containment cycle.
            if (EcoreUtil.isAncestor(this, newPagelet)) {
                throw new IllegalArgumentException("Recursive containment not allowed for " + toString()); //$NON-NLS-1$
            }
            NotificationChain msgs = null;
            if (eInternalContainer() != null) {
                msgs = eBasicRemoveFromContainer(msgs);
            }
            if (newPagelet != null) {
                // 19: slot inclusion definitions of the pagelet definition
                msgs = ((InternalEObject)newPagelet).eInverseAdd(this, 19, PageletDefinition.class, msgs);
            }
            // The container field is set last, after removal from the old container and addition
            // to the new pagelet's list.
            msgs = basicSetPagelet(newPagelet, msgs);
            if (msgs != null) {
                msgs.dispatch();
            }
        } else if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 3, newPagelet, newPagelet));
        }
    }

    @Override
    public boolean isOptional() {
        return optional;
    }

    @Override
    public void setOptional(final boolean newOptional) {
        final boolean oldOptional = optional;
        optional = newOptional;
        // A notification is sent even when the value did not change.
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 4, oldOptional, optional));
        }
    }

    /**
     * Calculates the id from the pagelet and the slot definition on first access and caches it.
     */
    @Override
    public String getId() {
        // The check compares by reference against a null default, so the id is computed only while
        // it is still null. Once a non-null id is cached, later changes to the pagelet or slot
        // definition do not update it, while a null result is recomputed on the next call. eSet
        // and eUnset have no case for feature 5 and pass it to the superclass.
        if (id == SlotInclusionDefinitionImpl.ID_EDEFAULT) {
            id = ElementOperations.calculateId(getPagelet(), getSlotDefinition());
        }
        return id;
    }

    /**
     * The pagelet calls this for feature 3 when it adds this element to its list. The element
     * first leaves any previous container, then records the pagelet without calling back into it.
     */
    @Override
    public NotificationChain eInverseAdd(final InternalEObject otherEnd, final int featureID, NotificationChain msgs) {
        switch (featureID) {
            case 3:
                if (eInternalContainer() != null) {
                    msgs = eBasicRemoveFromContainer(msgs);
                }
                return basicSetPagelet((PageletDefinition)otherEnd, msgs);
        }
        return super.eInverseAdd(otherEnd, featureID, msgs);
    }

    /**
     * The other end calls this on removal. Features 0 and 1 drop the child from the list without
     * notifying it back, feature 2 clears the slot definition and feature 3 clears the container.
     */
    @Override
    public NotificationChain eInverseRemove(final InternalEObject otherEnd, final int featureID, final NotificationChain msgs) {
        switch (featureID) {
            case 0:
                return ((InternalEList<?>)getParameterMappings()).basicRemove(otherEnd, msgs);
            case 1:
                return ((InternalEList<?>)getConfigurationMappings()).basicRemove(otherEnd, msgs);
            case 2:
                return basicSetSlotDefinition(null, msgs);
            case 3:
                return basicSetPagelet(null, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    /**
     * When a pagelet holds this element, removal is passed to that pagelet's feature 19 list so
     * both ends stay consistent.
     */
    @Override
    public NotificationChain eBasicRemoveFromContainerFeature(final NotificationChain msgs) {
        switch (eContainerFeatureID()) {
            case 3:
                return eInternalContainer().eInverseRemove(this, 19, PageletDefinition.class, msgs);
        }
        return super.eBasicRemoveFromContainerFeature(msgs);
    }

    /**
     * With resolve false, features 2 and 3 return stored values without resolving proxies. Feature
     * 5 always goes through getId, so a reflective read may compute and cache the id.
     */
    @Override
    public Object eGet(final int featureID, final boolean resolve, final boolean coreType) {
        switch (featureID) {
            case 0:
                return getParameterMappings();
            case 1:
                return getConfigurationMappings();
            case 2:
                if (resolve) {
                    return getSlotDefinition();
                }
                return basicGetSlotDefinition();
            case 3:
                if (resolve) {
                    return getPagelet();
                }
                return basicGetPagelet();
            case 4:
                return isOptional();
            case 5:
                return getId();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    /**
     * List features are replaced wholesale by clear then addAll, so newValue must be a Collection.
     * Feature 4 unboxes a Boolean, so a null value throws NullPointerException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void eSet(final int featureID, final Object newValue) {
        switch (featureID) {
            case 0:
                getParameterMappings().clear();
                getParameterMappings().addAll((Collection<? extends ParameterMappingDefinition<Parameter, Parameter>>)newValue);
                return;
            case 1:
                getConfigurationMappings().clear();
                getConfigurationMappings().addAll((Collection<? extends ParameterMappingDefinition<ConfigurationParameterDefinition, Parameter>>)newValue);
                return;
            case 2:
                setSlotDefinition((NamedElementReference<SlotDefinition>)newValue);
                return;
            case 3:
                setPagelet((PageletDefinition)newValue);
                return;
            case 4:
                setOptional((Boolean)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    /**
     * Lists are emptied. References are set to null through their setters so containment is undone
     * on both ends. The optional flag goes back to false.
     */
    @Override
    public void eUnset(final int featureID) {
        switch (featureID) {
            case 0:
                getParameterMappings().clear();
                return;
            case 1:
                getConfigurationMappings().clear();
                return;
            case 2:
                setSlotDefinition((NamedElementReference<SlotDefinition>)null);
                return;
            case 3:
                setPagelet((PageletDefinition)null);
                return;
            case 4:
                setOptional(SlotInclusionDefinitionImpl.OPTIONAL_EDEFAULT);
                return;
        }
        super.eUnset(featureID);
    }

    /**
     * A list counts as set only when it exists and is non-empty. The id counts as set once a
     * non-null value has been cached. The pagelet check does not resolve a proxy container.
     */
    @Override
    public boolean eIsSet(final int featureID) {
        switch (featureID) {
            case 0:
                return (parameterMappings != null) && !parameterMappings.isEmpty();
            case 1:
                return (configurationMappings != null) && !configurationMappings.isEmpty();
            case 2:
                return slotDefinition != null;
            case 3:
                return basicGetPagelet() != null;
            case 4:
                return optional != SlotInclusionDefinitionImpl.OPTIONAL_EDEFAULT;
            case 5:
                return SlotInclusionDefinitionImpl.ID_EDEFAULT == null ? id != null
                                : !SlotInclusionDefinitionImpl.ID_EDEFAULT.equals(id);
        }
        return super.eIsSet(featureID);
    }

    /**
     * This class's feature 1, the configuration mappings, is feature 0 of the configuration
     * mapping container interface; any other feature has no counterpart there and yields -1.
     */
    @Override
    public int eBaseStructuralFeatureID(final int derivedFeatureID, final Class<?> baseClass) {
        if (baseClass == ConfigurationParameterMappingDefinitionCtnr.class) {
            switch (derivedFeatureID) {
                case 1:
                    return 0;
                default:
                    return -1;
            }
        }
        return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
    }

    @Override
    public int eDerivedStructuralFeatureID(final int baseFeatureID, final Class<?> baseClass) {
        // This is the reverse of the mapping above: that interface's feature 0 is feature 1 here,
        // and any other id gives -1.
        if (baseClass == ConfigurationParameterMappingDefinitionCtnr.class) {
            switch (baseFeatureID) {
                case 0:
                    return 1;
                default:
                    return -1;
            }
        }
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }

    @Override
    public String toString() {
        // A proxy prints only the inherited form.
        if (eIsProxy()) {
            return super.toString();
        }

        final StringBuffer result = new StringBuffer(super.toString());
        result.append(" (optional: "); //$NON-NLS-1$
        result.append(optional);
        result.append(", id: "); //$NON-NLS-1$
        // The field is read directly, so printing never triggers the id calculation; before the
        // first getId call the text ends with "id: null)".
        result.append(id);
        result.append(')');
        return result.toString();
    }

} //SlotInclusionDefinitionImpl

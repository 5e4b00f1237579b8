/*
 * Holds one pagelet model as an EMF object: seven containment lists of definitions plus two string
 * attributes, typed by its RegistryElementImpl base to a PageletModelRegistry. Each list is
 * created lazily on first access. Six of the lists keep a back-reference on each child, so
 * eInverseAdd and eInverseRemove route inverse updates into them by feature ID. The reflective
 * eGet, eSet, eUnset and eIsSet switches and the notifications all use feature IDs 2 to 10, so
 * renumbering one place means changing all of them. The resource set id is read from the
 * containing resource's URI and maps to feature 0 of ResourceSetIdentifiable.
 */
package com.cyrinor.component.pmc.internal.definition.pagelet;

import com.cyrinor.beehive.emf.core.ResourceSetIdentifiable;
import com.cyrinor.beehive.emf.core.impl.RegistryElementImpl;
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterInterfaceDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ComponentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterType;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletModel;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletModelRegistry;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.internal.definition.pagelet.util.ElementOperations;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * The default implementation of '<em><b>Model</b></em>' registry element.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>
 * {@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletModelImpl#getPageletDefinitions
 * <em>Pagelet Definitions</em>}</li>
 * <li>
 * {@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletModelImpl#getSlotDefinitions
 * <em>Slot Definitions</em>}</li>
 * <li>
 * {@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletModelImpl#getCallParameterInterfaces
 * <em>Call Parameter Interfaces</em>}</li>
 * <li>
 * {@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletModelImpl#getComponentEntryPointDefinitions
 * <em>Component Entry Point Definitions</em>}</li>
 * <li>
 * {@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletModelImpl#getPageEntryPointDefinitions
 * <em>Page Entry Point Definitions</em>}</li>
 * <li>
 * {@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletModelImpl#getContextObjectRelations
 * <em>Context Object Relations</em>}</li>
 * <li>
 * {@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletModelImpl#getConfigurationParameterTypes
 * <em>Configuration Parameter Types</em>}</li>
 * <li>
 * {@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletModelImpl#getOverrides
 * <em>Overrides</em>}</li>
 * </ul>
 * </p>
 */
public class PageletModelImpl extends RegistryElementImpl<PageletModelRegistry> implements PageletModel
{
	/**
	 * The default value of the '{@link #getResourceSetId() <em>Resource Set Id</em>}'
	 * attribute.
	 * 
	 * @see #getResourceSetId()
	 */
	protected static final String RESOURCE_SET_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getResourceSetId() <em>Resource Set Id</em>}' attribute.
	 * 
	 * @see #getResourceSetId()
	 */
	protected String resourceSetId = RESOURCE_SET_ID_EDEFAULT;

	/**
	 * The cached value of the '{@link #getPageletDefinitions() <em>Pagelet Definitions</em>}' containment
	 * reference list.
	 * 
	 * @see #getPageletDefinitions()
	 */
	protected EList<PageletDefinition> pageletDefinitions;

	/**
	 * The cached value of the '{@link #getSlotDefinitions() <em>Slot Definitions</em>}' containment
	 * reference list.
	 * 
	 * @see #getSlotDefinitions()
	 */
	protected EList<SlotDefinition> slotDefinitions;

	/**
	 * The cached value of the '{@link #getCallParameterInterfaces() <em>Call Parameter Interfaces</em>}'
	 * containment reference list.
	 * 
	 * @see #getCallParameterInterfaces()
	 */
	protected EList<CallParameterInterfaceDefinition> callParameterInterfaces;

	/**
	 * The cached value of the '{@link #getComponentEntryPointDefinitions() <em>Component Entry Point
	 * Definitions</em>}' containment reference list.
	 * 
	 * @see #getComponentEntryPointDefinitions()
	 */
	protected EList<ComponentEntryPointDefinition> componentEntryPointDefinitions;

	/**
	 * The cached value of the '{@link #getPageEntryPointDefinitions() <em>Page Entry Point Definitions</em>}'
	 * containment reference list.
	 * 
	 * @see #getPageEntryPointDefinitions()
	 */
	protected EList<PageEntryPointDefinition> pageEntryPointDefinitions;

	/**
	 * The cached value of the '{@link #getContextObjectRelations() <em>Context Object Relations</em>}'
	 * containment reference list.
	 * 
	 * @see #getContextObjectRelations()
	 */
	protected EList<ContextObjectRelation<?>> contextObjectRelations;

	/**
	 * The cached value of the '{@link #getConfigurationParameterTypes()
	 * <em>Configuration Parameter Types</em>}' containment reference list.
	 * 
	 * @see #getConfigurationParameterTypes()
	 */
	protected EList<ConfigurationParameterType> configurationParameterTypes;

	/**
	 * The default value of the '{@link #getOverrides() <em>Overrides</em>}' attribute.
	 * 
	 * @see #getOverrides()
	 */
	protected static final String OVERRIDES_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getOverrides() <em>Overrides</em>}' attribute.
	 * 
	 * @see #getOverrides()
	 */
	protected String overrides = OVERRIDES_EDEFAULT;

	/**
	 * Protected, so instances come from the factory's createPageletModel or its reflective create.
	 * Every list field stays null until its getter first runs.
	 */
	protected PageletModelImpl()
	{
		super();
	}

	/**
	 * Binds this object to the PAGELET_MODEL class of the package. That class supplies the feature
	 * IDs the switches below depend on.
	 */
	@Override
	protected EClass eStaticClass()
	{
		return PageletPackage.Literals.PAGELET_MODEL;
	}

	/**
	 * Only calls the base implementation and adds no behaviour of its own.
	 */
	@Override
	public void setRegistry(final PageletModelRegistry newRegistry)
	{
		super.setRegistry(newRegistry);
	}

	/**
	 * Derives the resource set id from the URI of the containing resource.
	 */
	public String getResourceSetId()
	{
		// eResource() is dereferenced directly, so this must only be called on a model contained
		// in a resource. Otherwise it throws a NullPointerException, and eGet for feature 2 does
		// too.
		return ElementOperations.getResourceSetIdentifierBy(eResource().getURI());
	}

	/**
	 * eNotificationRequired() is true only when adapters are attached and delivery is on. Without
	 * listeners, no notification object is built. With listeners, they get a SET for feature 2
	 * carrying the old and new values.
	 */
	public void setResourceSetId(String newResourceSetId)
	{
		String oldResourceSetId = resourceSetId;
		resourceSetId = newResourceSetId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2,
					oldResourceSetId, resourceSetId));
	}

	public EList<PageletDefinition> getPageletDefinitions()
	{
		// Building the list on first access keeps empty models free of list objects. It is also
		// why eIsSet reads the field directly and treats null the same as empty.
		if (pageletDefinitions == null)
		{
			// The list owns its children: adding one makes this model its container. The last
			// number is the feature ID of the back-reference on the child's class, which the list
			// keeps in step. The Resolving variant resolves containment proxies when elements are
			// read.
			pageletDefinitions = new EObjectContainmentWithInverseEList.Resolving<PageletDefinition>(
					PageletDefinition.class, this, 3,
					21);
		}
		return pageletDefinitions;
	}

	public EList<SlotDefinition> getSlotDefinitions()
	{
		if (slotDefinitions == null)
		{
			// Same pattern for feature 4. The inverse ID 17 is counted among SlotDefinition's own
			// features.
			slotDefinitions = new EObjectContainmentWithInverseEList.Resolving<SlotDefinition>(SlotDefinition.class,
					this, 4,
					17);
		}
		return slotDefinitions;
	}

	public EList<CallParameterInterfaceDefinition> getCallParameterInterfaces()
	{
		if (callParameterInterfaces == null)
		{
			callParameterInterfaces = new EObjectContainmentWithInverseEList.Resolving<CallParameterInterfaceDefinition>(
					CallParameterInterfaceDefinition.class, this,
					5,
					9);
		}
		return callParameterInterfaces;
	}

	public EList<ComponentEntryPointDefinition> getComponentEntryPointDefinitions()
	{
		if (componentEntryPointDefinitions == null)
		{
			componentEntryPointDefinitions = new EObjectContainmentWithInverseEList.Resolving<ComponentEntryPointDefinition>(
					ComponentEntryPointDefinition.class, this,
					6,
					20);
		}
		return componentEntryPointDefinitions;
	}

	public EList<PageEntryPointDefinition> getPageEntryPointDefinitions()
	{
		if (pageEntryPointDefinitions == null)
		{
			pageEntryPointDefinitions = new EObjectContainmentWithInverseEList.Resolving<PageEntryPointDefinition>(
					PageEntryPointDefinition.class, this,
					7,
					16);
		}
		return pageEntryPointDefinitions;
	}

	public EList<ContextObjectRelation<?>> getContextObjectRelations()
	{
		if (contextObjectRelations == null)
		{
			// Also uses inverse ID 17. That number is counted among ContextObjectRelation's
			// features, so it does not point to the same feature as in the slot list.
			contextObjectRelations = new EObjectContainmentWithInverseEList.Resolving<ContextObjectRelation<?>>(
					ContextObjectRelation.class, this, 8,
					17);
		}
		return contextObjectRelations;
	}

	public EList<ConfigurationParameterType> getConfigurationParameterTypes()
	{
		if (configurationParameterTypes == null)
		{
			// Plain containment with no inverse ID. Children get this model as their container but
			// have no typed back-reference, which matches the absence of case 9 in eInverseAdd.
			configurationParameterTypes = new EObjectContainmentEList.Resolving<ConfigurationParameterType>(
					ConfigurationParameterType.class, this,
					9);
		}
		return configurationParameterTypes;
	}

	public String getOverrides()
	{
		return overrides;
	}

	public void setOverrides(String newOverrides)
	{
		String oldOverrides = overrides;
		overrides = newOverrides;
		// Feature ID 10 here must match the ID used for overrides in eGet, eSet, eUnset and
		// eIsSet.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, oldOverrides,
					overrides));
	}

	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		// Called when a child sets its back-reference from its own side. basicAdd inserts without
		// calling back into the child, which would otherwise start the update again. The double
		// cast through InternalEList<?> is needed because the typed lists cannot be cast straight
		// to InternalEList<InternalEObject>.
		switch (featureID)
		{
			case 3:
				return ((InternalEList<InternalEObject>) (InternalEList<?>) getPageletDefinitions()).basicAdd(
						otherEnd, msgs);
			case 4:
				return ((InternalEList<InternalEObject>) (InternalEList<?>) getSlotDefinitions()).basicAdd(otherEnd,
						msgs);
			case 5:
				return ((InternalEList<InternalEObject>) (InternalEList<?>) getCallParameterInterfaces()).basicAdd(
						otherEnd, msgs);
			case 6:
				return ((InternalEList<InternalEObject>) (InternalEList<?>) getComponentEntryPointDefinitions())
						.basicAdd(otherEnd, msgs);
			case 7:
				return ((InternalEList<InternalEObject>) (InternalEList<?>) getPageEntryPointDefinitions()).basicAdd(
						otherEnd, msgs);
			case 8:
				return ((InternalEList<InternalEObject>) (InternalEList<?>) getContextObjectRelations()).basicAdd(
						otherEnd, msgs);
		}
		// Feature IDs without a case here, including 9, are passed to the base class.
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		// Counterpart of eInverseAdd, called when a child leaves this model. It also covers case
		// 9, because a configuration parameter type can be taken out of this container even though
		// it holds no back-reference.
		switch (featureID)
		{
			case 3:
				return ((InternalEList<?>) getPageletDefinitions()).basicRemove(otherEnd, msgs);
			case 4:
				return ((InternalEList<?>) getSlotDefinitions()).basicRemove(otherEnd, msgs);
			case 5:
				return ((InternalEList<?>) getCallParameterInterfaces()).basicRemove(otherEnd, msgs);
			case 6:
				return ((InternalEList<?>) getComponentEntryPointDefinitions()).basicRemove(otherEnd, msgs);
			case 7:
				return ((InternalEList<?>) getPageEntryPointDefinitions()).basicRemove(otherEnd, msgs);
			case 8:
				return ((InternalEList<?>) getContextObjectRelations()).basicRemove(otherEnd, msgs);
			case 9:
				return ((InternalEList<?>) getConfigurationParameterTypes()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		// Reading a list feature through eGet calls its getter, so the list is created on first
		// read. The resolve and coreType flags are not used for features 2 to 10.
		switch (featureID)
		{
			case 2:
				return getResourceSetId();
			case 3:
				return getPageletDefinitions();
			case 4:
				return getSlotDefinitions();
			case 5:
				return getCallParameterInterfaces();
			case 6:
				return getComponentEntryPointDefinitions();
			case 7:
				return getPageEntryPointDefinitions();
			case 8:
				return getContextObjectRelations();
			case 9:
				return getConfigurationParameterTypes();
			case 10:
				return getOverrides();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue)
	{
		// List features are replaced wholesale with clear and then addAll, so existing children
		// not in newValue are removed from this container. newValue must be a Collection of the
		// right element type, or the cast or the add fails.
		switch (featureID)
		{
			case 2:
				// The String cast throws a ClassCastException for any other non-null type.
				setResourceSetId((String) newValue);
				return;
			case 3:
				getPageletDefinitions().clear();
				getPageletDefinitions().addAll((Collection<? extends PageletDefinition>) newValue);
				return;
			case 4:
				getSlotDefinitions().clear();
				getSlotDefinitions().addAll((Collection<? extends SlotDefinition>) newValue);
				return;
			case 5:
				getCallParameterInterfaces().clear();
				getCallParameterInterfaces()
						.addAll((Collection<? extends CallParameterInterfaceDefinition>) newValue);
				return;
			case 6:
				getComponentEntryPointDefinitions().clear();
				getComponentEntryPointDefinitions().addAll(
						(Collection<? extends ComponentEntryPointDefinition>) newValue);
				return;
			case 7:
				getPageEntryPointDefinitions().clear();
				getPageEntryPointDefinitions().addAll(
						(Collection<? extends PageEntryPointDefinition>) newValue);
				return;
			case 8:
				getContextObjectRelations().clear();
				getContextObjectRelations().addAll(
						(Collection<? extends ContextObjectRelation<?>>) newValue);
				return;
			case 9:
				getConfigurationParameterTypes().clear();
				getConfigurationParameterTypes()
						.addAll((Collection<? extends ConfigurationParameterType>) newValue);
				return;
			case 10:
				setOverrides((String) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID)
	{
		// Unsetting a list empties it but keeps the list object. Both string features go back to
		// their defaults, which are null.
		switch (featureID)
		{
			case 2:
				setResourceSetId(RESOURCE_SET_ID_EDEFAULT);
				return;
			case 3:
				getPageletDefinitions().clear();
				return;
			case 4:
				getSlotDefinitions().clear();
				return;
			case 5:
				getCallParameterInterfaces().clear();
				return;
			case 6:
				getComponentEntryPointDefinitions().clear();
				return;
			case 7:
				getPageEntryPointDefinitions().clear();
				return;
			case 8:
				getContextObjectRelations().clear();
				return;
			case 9:
				getConfigurationParameterTypes().clear();
				return;
			case 10:
				setOverrides(OVERRIDES_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID)
	{
		// A list counts as set only when it exists and holds at least one element, so a list
		// emptied by eUnset reads as unset again. Both string defaults are null, so only the null
		// check in each ternary ever runs. For example, overrides set to an empty string counts as
		// set.
		switch (featureID)
		{
			case 2:
				return RESOURCE_SET_ID_EDEFAULT == null ? resourceSetId != null : !RESOURCE_SET_ID_EDEFAULT
						.equals(resourceSetId);
			case 3:
				return pageletDefinitions != null && !pageletDefinitions.isEmpty();
			case 4:
				return slotDefinitions != null && !slotDefinitions.isEmpty();
			case 5:
				return callParameterInterfaces != null && !callParameterInterfaces.isEmpty();
			case 6:
				return componentEntryPointDefinitions != null && !componentEntryPointDefinitions.isEmpty();
			case 7:
				return pageEntryPointDefinitions != null && !pageEntryPointDefinitions.isEmpty();
			case 8:
				return contextObjectRelations != null && !contextObjectRelations.isEmpty();
			case 9:
				return configurationParameterTypes != null && !configurationParameterTypes.isEmpty();
			case 10:
				return OVERRIDES_EDEFAULT == null ? overrides != null : !OVERRIDES_EDEFAULT.equals(overrides);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Maps the resource set id feature of this model to the one of {@link ResourceSetIdentifiable}.
	 */
	@Override
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass)
	{
		// Only feature 2 belongs to ResourceSetIdentifiable, where it is that interface's feature
		// 0. Any other ID asked for against that interface gives -1, meaning it has no counterpart
		// there; for example, feature 10 gives -1.
		if (baseClass == ResourceSetIdentifiable.class)
		{
			switch (derivedFeatureID)
			{
				case 2:
					return 0;
				default:
					return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	/**
	 * Maps the resource set id feature of {@link ResourceSetIdentifiable} to the one of this model.
	 */
	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass)
	{
		// Reverse of the mapping above: base feature 0 gives 2 and any other base ID gives -1.
		// Base classes other than ResourceSetIdentifiable are left to the superclass.
		if (baseClass == ResourceSetIdentifiable.class)
		{
			switch (baseFeatureID)
			{
				case 0:
					return 2;
				default:
					return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override
	public String toString()
	{
		// A proxy is printed in the base form only, without this class's attribute values.
		if (eIsProxy())
			return super.toString();

		// StringBuffer prints a null String as the text null. A fresh model therefore ends with "
		// (resourceSetId: null, overrides: null)".
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (resourceSetId: "); //$NON-NLS-1$
		result.append(resourceSetId);
		result.append(", overrides: "); //$NON-NLS-1$
		result.append(overrides);
		result.append(')');
		return result.toString();
	}

} //PageletModelImpl

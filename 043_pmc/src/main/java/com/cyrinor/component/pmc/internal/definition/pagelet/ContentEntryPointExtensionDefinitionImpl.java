/*
 * Models one content entry point extension inside a pagelet definition as an EMF object. It owns
 * two lists of parameter mappings, and it also owns one content entry point definition, because
 * the setter makes this object that definition's container. It is itself contained by a pagelet.
 * The typed setters keep both ends of each containment in step by pairing eInverseRemove and
 * eInverseAdd calls. They collect the resulting notifications in one chain that is dispatched
 * once. The reflective eGet, eSet, eUnset and eIsSet switches route PageletPackage feature IDs to
 * those same accessors. The id is derived lazily from the pagelet and the entry point definition
 * through ElementOperations.
 */
package com.cyrinor.component.pmc.internal.definition.pagelet;

import com.cyrinor.beehive.emf.core.NamedElementReference;
import com.cyrinor.beehive.emf.core.Parameter;
import com.cyrinor.beehive.emf.core.impl.CoreElementImpl;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterMappingDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointExtensionDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;
import com.cyrinor.component.pmc.capi.definition.pagelet.ParameterMappingDefinition;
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
 * An implementation of the model object '<em><b>Content Entry Point Extension
 * Definition</b></em>'.
 * 
 * @extends CoreElementImpl
 * 
 */
public class ContentEntryPointExtensionDefinitionImpl extends CoreElementImpl
				implements ContentEntryPointExtensionDefinition
{

	/**
	 * The cached value of the '{@link #getParameterMappings() <em>Parameter Mappings</em>}'
	 * containment reference list.
	 * 
	 * @see #getParameterMappings()
	 * 
	 * @ordered
	 */
	protected EList<ParameterMappingDefinition<Parameter, Parameter>> parameterMappings;

	/**
	 * The cached value of the '{@link #getConfigurationMappings() <em>Configuration Mappings</em>}'
	 * containment reference list.
	 * 
	 * @see #getConfigurationMappings()
	 * 
	 * @ordered
	 */
	protected EList<ParameterMappingDefinition<ConfigurationParameterDefinition, Parameter>> configurationMappings;

	/**
	 * The cached value of the '
	 * {@link #getContentEntryPointDefinition() <em>Content Entry Point Definition</em>}' reference.
	 * 
	 * @see #getContentEntryPointDefinition()
	 * 
	 * @ordered
	 */
	protected NamedElementReference<ContentEntryPointDefinition> contentEntryPointDefinition;

	/**
	 * The default value of the '{@link #getId() <em>Id</em>}' attribute.
	 * 
	 * @see #getId()
	 * 
	 * @ordered
	 */
	protected static final String ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getId() <em>Id</em>}' attribute.
	 * 
	 * @see #getId()
	 * 
	 * @ordered
	 */
	protected String id = ID_EDEFAULT;

	/**
	 * Creates a new <code>ContentEntryPointExtensionDefinitionImpl</code> instance.
	 * 
	 */
	protected ContentEntryPointExtensionDefinitionImpl()
	{
		// Instances are normally created through the package's factory, which is why the
		// constructor is protected; the list fields stay null until first use.
		super();
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.impl.CoreElementImpl#eStaticClass()
	 */
	@Override
	protected EClass eStaticClass()
	{
		// The EClass returned here is the metadata against which the
		// CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__* feature IDs used in the reflective switches
		// below are defined.
		return PageletPackage.Literals.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ParameterMappingDefinitionCtnr#getParameterMappings()
	 */
	@SuppressWarnings("unchecked")
	public EList<ParameterMappingDefinition<Parameter, Parameter>> getParameterMappings()
	{
		// The list is created on the first call and then kept; eIsSet reads the field directly, so
		// a list that was never requested counts as unset without being allocated.
		if (parameterMappings == null)
		{
			// This is a resolving containment list. Adding an element makes this object its
			// container under the PARAMETER_MAPPINGS feature ID, removing it clears that, and
			// proxies stored in the list are resolved when read.
			parameterMappings = (EList<ParameterMappingDefinition<Parameter, Parameter>>)new EObjectContainmentEList.Resolving<ParameterMappingDefinition<Parameter, Parameter>>(
							ParameterMappingDefinition.class, this,
							PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__PARAMETER_MAPPINGS);
		}
		return parameterMappings;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterMappingDefinitionCtnr#getConfigurationMappings()
	 */
	@SuppressWarnings("unchecked")
	public EList<ParameterMappingDefinition<ConfigurationParameterDefinition, Parameter>> getConfigurationMappings()
	{
		if (configurationMappings == null)
		{
			// This list uses the same element class as the parameter mapping list; only the
			// feature ID passed here tells the two containment lists apart when children are added
			// or removed.
			configurationMappings = (EList<ParameterMappingDefinition<ConfigurationParameterDefinition, Parameter>>)new EObjectContainmentEList.Resolving<ParameterMappingDefinition<ConfigurationParameterDefinition, Parameter>>(
							ParameterMappingDefinition.class, this,
							PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__CONFIGURATION_MAPPINGS);
		}
		return configurationMappings;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointExtensionDefinition#getContentEntryPointDefinition()
	 */
	public NamedElementReference<ContentEntryPointDefinition> getContentEntryPointDefinition()
	{
		// Resolution is attempted only for a non-null proxy, so an ordinary object or null is
		// returned as is, with no side effects.
		if (contentEntryPointDefinition != null && ((EObject)contentEntryPointDefinition).eIsProxy())
		{
			InternalEObject oldContentEntryPointDefinition = (InternalEObject)contentEntryPointDefinition;
			// eResolveProxy hands back the same proxy when it cannot be resolved. In that case the
			// identity check below fails and nothing is re-parented or notified.
			contentEntryPointDefinition = (NamedElementReference<ContentEntryPointDefinition>)eResolveProxy(oldContentEntryPointDefinition);
			if (contentEntryPointDefinition != oldContentEntryPointDefinition)
			{
				InternalEObject newContentEntryPointDefinition = (InternalEObject)contentEntryPointDefinition;
				// Detaches this object from the old proxy. EOPPOSITE_FEATURE_BASE minus the
				// feature ID is the EMF encoding for a containment with no modelled opposite, so
				// the other end clears its container link.
				NotificationChain msgs = oldContentEntryPointDefinition.eInverseRemove(this,
								EOPPOSITE_FEATURE_BASE
												- PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__CONTENT_ENTRY_POINT_DEFINITION,
								null, null);
				// The resolved object is adopted only if nothing already contains it, so resolving
				// a proxy never pulls an object out of another container.
				if (newContentEntryPointDefinition.eInternalContainer() == null)
				{
					msgs = newContentEntryPointDefinition.eInverseAdd(this, EOPPOSITE_FEATURE_BASE
									- PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__CONTENT_ENTRY_POINT_DEFINITION,
									null, msgs);
				}
				// The remove and add notifications were collected in one chain and are sent
				// together, only after both ends are consistent.
				if (msgs != null)
					msgs.dispatch();
				// A RESOLVE notification lets listeners swap the old proxy for the resolved
				// object; it is built only when someone is listening.
				if (eNotificationRequired())
				{
					eNotify(new ENotificationImpl(this, Notification.RESOLVE,
									PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__CONTENT_ENTRY_POINT_DEFINITION,
									oldContentEntryPointDefinition, contentEntryPointDefinition));
				}
			}
		}
		return contentEntryPointDefinition;
	}

	/**
	 * Returns the content entry point definition without resolving a proxy.
	 */
	public NamedElementReference<ContentEntryPointDefinition> basicGetContentEntryPointDefinition()
	{
		// This may return an unresolved proxy. eGet uses it when resolve is false, and eIsSet
		// checks the field directly to avoid triggering resolution.
		return contentEntryPointDefinition;
	}

	/**
	 * Sets the content entry point definition without inverse updates and adds the
	 * notification to the given chain.
	 */
	public NotificationChain basicSetContentEntryPointDefinition(
					NamedElementReference<ContentEntryPointDefinition> newContentEntryPointDefinition,
					NotificationChain msgs)
	{
		// This changes only this side of the link; the caller is responsible for the inverse
		// update on the other object.
		NamedElementReference<ContentEntryPointDefinition> oldContentEntryPointDefinition = contentEntryPointDefinition;
		contentEntryPointDefinition = newContentEntryPointDefinition;
		if (eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
							PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__CONTENT_ENTRY_POINT_DEFINITION,
							oldContentEntryPointDefinition, newContentEntryPointDefinition);
			// The SET notification is appended to the caller's chain, or becomes the chain when
			// none was passed, so it is dispatched together with the inverse updates.
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointExtensionDefinition#setContentEntryPointDefinition(com.cyrinor.beehive.emf.core.NamedElementReference)
	 */
	public void setContentEntryPointDefinition(NamedElementReference<ContentEntryPointDefinition> newContentEntryPointDefinition)
	{
		// The comparison is by identity. Setting the same object again changes nothing and only
		// emits a SET notification whose old and new values are equal.
		if (newContentEntryPointDefinition != contentEntryPointDefinition)
		{
			NotificationChain msgs = null;
			// The old definition is released first so it drops this object as its container before
			// the new one records it; a null value on either side skips that half.
			if (contentEntryPointDefinition != null)
				msgs = ((InternalEObject)contentEntryPointDefinition).eInverseRemove(this,
								EOPPOSITE_FEATURE_BASE
												- PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__CONTENT_ENTRY_POINT_DEFINITION,
								null, msgs);
			if (newContentEntryPointDefinition != null)
				msgs = ((InternalEObject)newContentEntryPointDefinition).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
								- PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__CONTENT_ENTRY_POINT_DEFINITION,
								null, msgs);
			// The field is assigned last, after both inverse updates have been queued in msgs; one
			// dispatch then delivers every notification.
			msgs = basicSetContentEntryPointDefinition(newContentEntryPointDefinition, msgs);
			if (msgs != null)
				msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
							PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__CONTENT_ENTRY_POINT_DEFINITION,
							newContentEntryPointDefinition, newContentEntryPointDefinition));
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointExtensionDefinition#getPagelet()
	 */
	public PageletDefinition getPagelet()
	{
		// Returns the container only when this object is held through the PAGELET feature. If it
		// is contained through any other feature, the result is null even though eContainer() is
		// set.
		if (eContainerFeatureID() != PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__PAGELET)
			return null;
		return (PageletDefinition)eContainer();
	}

	/**
	 * Returns the containing pagelet without resolving a proxy.
	 */
	public PageletDefinition basicGetPagelet()
	{
		// Unlike getPagelet, this uses eInternalContainer, so a proxy container is returned
		// without being resolved.
		if (eContainerFeatureID() != PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__PAGELET)
			return null;
		return (PageletDefinition)eInternalContainer();
	}

	/**
	 * Sets the containing pagelet and adds the notification to the given chain.
	 */
	public NotificationChain basicSetPagelet(PageletDefinition newPagelet, NotificationChain msgs)
	{
		// This only records the container and its feature ID. The pagelet's own list is updated by
		// setPagelet or by the pagelet calling eInverseAdd.
		msgs = eBasicSetContainer((InternalEObject)newPagelet,
						PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__PAGELET, msgs);
		return msgs;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointExtensionDefinition#setPagelet(com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition)
	 */
	public void setPagelet(PageletDefinition newPagelet)
	{
		// Work is needed when the target differs from the current container, or when it is the
		// same object but this element is held through a different feature. For example, setting
		// the current pagelet again through the PAGELET feature only touches listeners.
		if (newPagelet != eInternalContainer()
						|| (eContainerFeatureID() != PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__PAGELET && newPagelet != null))
		{
			// This rejects a pagelet that this object contains directly or indirectly, which would
			// otherwise create a containment cycle.
			if (EcoreUtil.isAncestor(this, newPagelet))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// The element must leave its current container, whichever feature holds it, before it
			// is added to the new one.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			// The pagelet is asked to add this object to its content entry point extensions list;
			// the class argument tells it how to interpret that feature ID.
			if (newPagelet != null)
				msgs = ((InternalEObject)newPagelet).eInverseAdd(this,
								PageletPackage.PAGELET_DEFINITION__CONTENT_ENTRY_POINT_EXTENSIONS, PageletDefinition.class,
								msgs);
			// The container pointer is stored after the pagelet's list has been updated, and the
			// single dispatch below sends all notifications from the move.
			msgs = basicSetPagelet(newPagelet, msgs);
			if (msgs != null)
				msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
							PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__PAGELET, newPagelet, newPagelet));
	}

	/**
	 * Returns the value of the '<em><b>Id</b></em>' attribute.
	 * <p/>
	 * The value is calculated from the pagelet and the content entry point definition on first access.
	 * 
	 * @return The value of the '<em><b>Id</b></em>' attribute.
	 */
	public String getId()
	{
		// The identity check against null means a null result from calculateId is recomputed on
		// every call, while a non-null result is kept.
		if (id == ID_EDEFAULT)
		{
			// Both arguments come from resolving getters, so computing the id can resolve the
			// entry point definition proxy as a side effect; outside a pagelet the first argument
			// is null.
			id = ElementOperations.calculateId(getPagelet(), getContentEntryPointDefinition());
		}
		return id;
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.impl.CoreElementImpl#eInverseAdd(org.eclipse.emf.ecore.InternalEObject,
	 * int, org.eclipse.emf.common.notify.NotificationChain)
	 */
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		// The pagelet calls this when it adds the element to its list. Removing the element from
		// any previous container first keeps it in exactly one container.
		switch (featureID)
		{
			case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__PAGELET:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetPagelet((PageletDefinition)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.impl.CoreElementImpl#eInverseRemove(org.eclipse.emf.ecore.InternalEObject,
	 * int, org.eclipse.emf.common.notify.NotificationChain)
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		switch (featureID)
		{
			// These two cases run when a child mapping is moved elsewhere. basicRemove takes it
			// out of the list without calling back into the child, which has already updated
			// itself.
			case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__PARAMETER_MAPPINGS:
				return ((InternalEList<?>)getParameterMappings()).basicRemove(otherEnd, msgs);
			case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__CONFIGURATION_MAPPINGS:
				return ((InternalEList<?>)getConfigurationMappings()).basicRemove(otherEnd, msgs);
			// The owned entry point definition is leaving this object, so only the field is
			// cleared; no further inverse call is made.
			case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__CONTENT_ENTRY_POINT_DEFINITION:
				return basicSetContentEntryPointDefinition(null, msgs);
			case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__PAGELET:
				return basicSetPagelet(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.impl.CoreElementImpl#eBasicRemoveFromContainerFeature(org.eclipse.emf.common.notify.NotificationChain)
	 */
	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs)
	{
		// When the element leaves a pagelet, the pagelet's content entry point extensions list
		// must drop it too; containers held through other features are handled by the superclass.
		switch (eContainerFeatureID())
		{
			case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__PAGELET:
				return eInternalContainer().eInverseRemove(this,
								PageletPackage.PAGELET_DEFINITION__CONTENT_ENTRY_POINT_EXTENSIONS, PageletDefinition.class,
								msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.impl.CoreElementImpl#eGet(int, boolean, boolean)
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
			case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__PARAMETER_MAPPINGS:
				return getParameterMappings();
			case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__CONFIGURATION_MAPPINGS:
				return getConfigurationMappings();
			case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__CONTENT_ENTRY_POINT_DEFINITION:
				// The resolve flag decides whether a proxy is resolved; coreType has no effect on
				// the features handled in this class.
				if (resolve)
					return getContentEntryPointDefinition();
				return basicGetContentEntryPointDefinition();
			case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__PAGELET:
				if (resolve)
					return getPagelet();
				return basicGetPagelet();
			// Reading the id reflectively goes through getId, so it also triggers the lazy
			// calculation.
			case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__ID:
				return getId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.impl.CoreElementImpl#eSet(int, java.lang.Object)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
			// A reflective set replaces the whole list. newValue must be a Collection of mappings,
			// and clearing first detaches every old child before the new ones are contained.
			case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__PARAMETER_MAPPINGS:
				getParameterMappings().clear();
				getParameterMappings().addAll(
								(Collection<? extends ParameterMappingDefinition<Parameter, Parameter>>)newValue);
				return;
			case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__CONFIGURATION_MAPPINGS:
				getConfigurationMappings().clear();
				getConfigurationMappings().addAll(
								(Collection<? extends ParameterMappingDefinition<ConfigurationParameterDefinition, Parameter>>)newValue);
				return;
			// Single-valued features go through the typed setters, so the containment bookkeeping
			// and notifications are the same as for direct calls.
			case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__CONTENT_ENTRY_POINT_DEFINITION:
				setContentEntryPointDefinition((NamedElementReference<ContentEntryPointDefinition>)newValue);
				return;
			case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__PAGELET:
				setPagelet((PageletDefinition)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.impl.CoreElementImpl#eUnset(int)
	 */
	@Override
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
			// Unsetting a list leaves it empty rather than null, which eIsSet reports as unset.
			case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__PARAMETER_MAPPINGS:
				getParameterMappings().clear();
				return;
			case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__CONFIGURATION_MAPPINGS:
				getConfigurationMappings().clear();
				return;
			case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__CONTENT_ENTRY_POINT_DEFINITION:
				setContentEntryPointDefinition((NamedElementReference<ContentEntryPointDefinition>)null);
				return;
			case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__PAGELET:
				setPagelet((PageletDefinition)null);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.impl.CoreElementImpl#eIsSet(int)
	 */
	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
			case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__PARAMETER_MAPPINGS:
				// A list counts as set only when it exists and has at least one element.
				return parameterMappings != null && !parameterMappings.isEmpty();
			case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__CONFIGURATION_MAPPINGS:
				return configurationMappings != null && !configurationMappings.isEmpty();
			case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__CONTENT_ENTRY_POINT_DEFINITION:
				return contentEntryPointDefinition != null;
			case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__PAGELET:
				// The non-resolving getter is used so that asking whether the feature is set never
				// resolves a proxy container.
				return basicGetPagelet() != null;
			case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__ID:
				// Because the default is null, the id counts as set only once getId has stored a
				// non-null computed value.
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.impl.CoreElementImpl#eBaseStructuralFeatureID(int,
	 * java.lang.Class)
	 */
	@Override
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass)
	{
		// Translates this class's feature ID into the one used by
		// ConfigurationParameterMappingDefinitionCtnr; any other ID yields -1, meaning that
		// interface has no matching feature.
		if (baseClass == ConfigurationParameterMappingDefinitionCtnr.class)
		{
			switch (derivedFeatureID)
			{
				case PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__CONFIGURATION_MAPPINGS:
					return PageletPackage.CONFIGURATION_PARAMETER_MAPPING_DEFINITION_CTNR__CONFIGURATION_MAPPINGS;
				default:
					return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.impl.CoreElementImpl#eDerivedStructuralFeatureID(int,
	 * java.lang.Class)
	 */
	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass)
	{
		// This is the reverse mapping. For example, the interface's CONFIGURATION_MAPPINGS ID
		// becomes this class's CONFIGURATION_MAPPINGS ID, and anything else gives -1.
		if (baseClass == ConfigurationParameterMappingDefinitionCtnr.class)
		{
			switch (baseFeatureID)
			{
				case PageletPackage.CONFIGURATION_PARAMETER_MAPPING_DEFINITION_CTNR__CONFIGURATION_MAPPINGS:
					return PageletPackage.CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__CONFIGURATION_MAPPINGS;
				default:
					return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.impl.CoreElementImpl#toString()
	 */
	@Override
	public String toString()
	{
		// A proxy prints only the superclass text, because its fields are not loaded.
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (id: ");
		// The raw field is appended rather than getId, so the output shows null until the id has
		// been computed, and printing never triggers that calculation.
		result.append(id);
		result.append(')');
		return result.toString();
	}

}

/*
 * Models a context object relation extension as an EMF object. It owns a list of parameter
 * mappings, holds a context object relation that its setter claims as a contained child, and is
 * itself contained by a ContextObjectRelationExtensionCtnr. Changes to either containment pair an
 * eInverseRemove on the old end with an eInverseAdd on the new end. The notifications from these
 * calls are collected in a chain and dispatched once. The reflective eGet, eSet, eUnset and eIsSet
 * switches route PageletPackage feature IDs to the typed accessors, so reflective and direct
 * changes follow the same path.
 */
package com.cyrinor.component.pmc.internal.definition.pagelet;

import com.cyrinor.beehive.emf.core.NamedElementReference;
import com.cyrinor.beehive.emf.core.Parameter;
import com.cyrinor.beehive.emf.core.impl.CoreElementImpl;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelationExtension;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelationExtensionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;
import com.cyrinor.component.pmc.capi.definition.pagelet.ParameterMappingDefinition;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Context Object Relation
 * Extension</b></em>'.
 * 
 * @extends CoreElementImpl
 * 
 */
public class ContextObjectRelationExtensionImpl extends CoreElementImpl implements ContextObjectRelationExtension
{	
	/**
	 * The cached value of the '{@link #getParameterMappings() <em>Parameter Mappings</em>}' containment reference list.
	 * @see #getParameterMappings()
	 * @ordered
	 */
	protected EList<ParameterMappingDefinition<Parameter, Parameter>> parameterMappings;

	/**
	 * The cached value of the '{@link #getContextObjectRelation() <em>Context Object Relation</em>}' reference.
	 * @see #getContextObjectRelation()
	 * @ordered
	 */
	protected NamedElementReference<ContextObjectRelation<?>> contextObjectRelation;

	/**
	 * The default value of the '{@link #getId() <em>Id</em>}' attribute.
	 * @see #getId()
	 * @ordered
	 */
	protected static final String ID_EDEFAULT = null;

	/**
	 * Creates a new <code>ContextObjectRelationExtensionImpl</code> instance.
	 *
	 */
	protected ContextObjectRelationExtensionImpl()
	{
		// The parameter mapping list is not allocated here; it is created on the first call to
		// getParameterMappings.
		super();
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.impl.CoreElementImpl#eStaticClass()
	 */
	@Override
	protected EClass eStaticClass()
	{
		// The CONTEXT_OBJECT_RELATION_EXTENSION__* feature IDs in the switches below are defined
		// against the EClass returned here.
		return PageletPackage.Literals.CONTEXT_OBJECT_RELATION_EXTENSION;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ParameterMappingDefinitionCtnr#getParameterMappings()
	 */
	@SuppressWarnings("unchecked")
	public EList<ParameterMappingDefinition<Parameter, Parameter>> getParameterMappings()
	{
		// The list is created lazily and kept. eIsSet tests the field itself, so an untouched list
		// stays null and reports unset.
		if (parameterMappings == null)
		{
			// This is a resolving containment list. Elements added to it get this object as their
			// container under the PARAMETER_MAPPINGS feature ID, and that link is cleared when
			// they are removed.
			parameterMappings = (EList<ParameterMappingDefinition<Parameter, Parameter>>)new EObjectContainmentEList.Resolving<ParameterMappingDefinition<Parameter, Parameter>>(ParameterMappingDefinition.class, this, PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__PARAMETER_MAPPINGS);
		}
		return parameterMappings;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelationExtension#getContextObjectRelation()
	 */
	public NamedElementReference<ContextObjectRelation<?>> getContextObjectRelation()
	{
		// Unlike proxy-resolving getters, this returns the stored value as is, so a proxy here is
		// handed to the caller unresolved.
		return contextObjectRelation;
	}

	/**
	 * Sets the context object relation without inverse updates and adds the notification to the given chain.
	 */
	public NotificationChain basicSetContextObjectRelation(NamedElementReference<ContextObjectRelation<?>> newContextObjectRelation, NotificationChain msgs)
	{
		// Only this side is changed; the inverse update on the relation object is the caller's
		// job, as setContextObjectRelation and eInverseRemove show.
		NamedElementReference<ContextObjectRelation<?>> oldContextObjectRelation = contextObjectRelation;
		contextObjectRelation = newContextObjectRelation;
		if (eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__CONTEXT_OBJECT_RELATION, oldContextObjectRelation, newContextObjectRelation);
			// The SET notification joins the caller's chain, or starts it when msgs is null, so it
			// is sent in the same dispatch as the inverse updates.
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelationExtension#setContextObjectRelation(com.cyrinor.beehive.emf.core.NamedElementReference)
	 */
	public void setContextObjectRelation(NamedElementReference<ContextObjectRelation<?>> newContextObjectRelation)
	{
		// Identity comparison: passing the current object again skips all bookkeeping and only
		// fires a SET notification whose old and new values are equal.
		if (newContextObjectRelation != contextObjectRelation)
		{
			NotificationChain msgs = null;
			// EOPPOSITE_FEATURE_BASE minus the feature ID is the EMF encoding for a containment
			// with no modelled opposite. The old relation object clears this object as its
			// container before the new one is linked.
			if (contextObjectRelation != null)
				msgs = ((InternalEObject)contextObjectRelation).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__CONTEXT_OBJECT_RELATION, null, msgs);
			// The new relation object records this object as its container under the
			// CONTEXT_OBJECT_RELATION feature; null skips this step, leaving the feature empty.
			if (newContextObjectRelation != null)
				msgs = ((InternalEObject)newContextObjectRelation).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__CONTEXT_OBJECT_RELATION, null, msgs);
			// The field is assigned after both inverse updates are queued, and one dispatch then
			// sends every notification from the change.
			msgs = basicSetContextObjectRelation(newContextObjectRelation, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__CONTEXT_OBJECT_RELATION, newContextObjectRelation, newContextObjectRelation));
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelationExtension#getContentEntryPointExtensionDefinitionCtnr()
	 */
	public ContextObjectRelationExtensionCtnr getContentEntryPointExtensionDefinitionCtnr()
	{
		// The container is returned only when it holds this object through the
		// CONTENT_ENTRY_POINT_EXTENSION_DEFINITION_CTNR feature; a container reached through any
		// other feature gives null.
		if (eContainerFeatureID() != PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__CONTENT_ENTRY_POINT_EXTENSION_DEFINITION_CTNR)
			return null;
		return (ContextObjectRelationExtensionCtnr)eContainer();
	}

	/**
	 * Returns the containing container without resolving a proxy.
	 */
	public ContextObjectRelationExtensionCtnr basicGetContentEntryPointExtensionDefinitionCtnr()
	{
		// eInternalContainer does not resolve a proxy container, which is why eGet uses this
		// method when resolve is false and eIsSet uses it to stay side-effect free.
		if (eContainerFeatureID() != PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__CONTENT_ENTRY_POINT_EXTENSION_DEFINITION_CTNR)
			return null;
		return (ContextObjectRelationExtensionCtnr)eInternalContainer();
	}

	/**
	 * Sets the containing container and adds the notification to the given chain.
	 */
	public NotificationChain basicSetContentEntryPointExtensionDefinitionCtnr(ContextObjectRelationExtensionCtnr newContentEntryPointExtensionDefinitionCtnr, NotificationChain msgs)
	{
		// This records only the container pointer and feature ID; the container's list is updated
		// separately by the setter or by the container's own eInverseAdd call.
		msgs = eBasicSetContainer((InternalEObject)newContentEntryPointExtensionDefinitionCtnr, PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__CONTENT_ENTRY_POINT_EXTENSION_DEFINITION_CTNR, msgs);
		return msgs;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelationExtension#setContentEntryPointExtensionDefinitionCtnr(com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelationExtensionCtnr)
	 */
	public void setContentEntryPointExtensionDefinitionCtnr(ContextObjectRelationExtensionCtnr newContentEntryPointExtensionDefinitionCtnr)
	{
		// A change is needed when the target differs from the current container, or when it is the
		// same container but this object is currently held through another feature. Otherwise only
		// a touch notification is sent.
		if (newContentEntryPointExtensionDefinitionCtnr != eInternalContainer() || (eContainerFeatureID() != PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__CONTENT_ENTRY_POINT_EXTENSION_DEFINITION_CTNR && newContentEntryPointExtensionDefinitionCtnr != null))
		{
			// This refuses a container that lies inside this object's own containment tree, which
			// would otherwise form a cycle.
			if (EcoreUtil.isAncestor(this, newContentEntryPointExtensionDefinitionCtnr))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// Leaving the old container first, whatever feature held this object, keeps the
			// element in exactly one container.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			// The new container is asked to add this object to its
			// CONTEXT_OBJECT_RELATION_EXTENSIONS list; the class argument says which type's
			// feature numbering that ID belongs to.
			if (newContentEntryPointExtensionDefinitionCtnr != null)
				msgs = ((InternalEObject)newContentEntryPointExtensionDefinitionCtnr).eInverseAdd(this, PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION_CTNR__CONTEXT_OBJECT_RELATION_EXTENSIONS, ContextObjectRelationExtensionCtnr.class, msgs);
			// The container pointer is stored last, and the chain collected from removal, addition
			// and this step is dispatched once.
			msgs = basicSetContentEntryPointExtensionDefinitionCtnr(newContentEntryPointExtensionDefinitionCtnr, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__CONTENT_ENTRY_POINT_EXTENSION_DEFINITION_CTNR, newContentEntryPointExtensionDefinitionCtnr, newContentEntryPointExtensionDefinitionCtnr));
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelationExtension#getId()
	 */
	public String getId()
	{
		return null;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelationExtension#setId(java.lang.String)
	 */
	public void setId(String newId)
	{
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelationExtension#unsetId()
	 */
	public void unsetId()
	{
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelationExtension#isSetId()
	 */
	public boolean isSetId()
	{
		return true;
	}


	/**
	 * @see com.cyrinor.beehive.emf.core.impl.CoreElementImpl#eInverseAdd(org.eclipse.emf.ecore.InternalEObject, int, org.eclipse.emf.common.notify.NotificationChain)
	 */
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		switch (featureID)
		{
		case PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__CONTENT_ENTRY_POINT_EXTENSION_DEFINITION_CTNR:
				// The container calls this while adding the element to its list, so any previous
				// container is left first to keep ownership single.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetContentEntryPointExtensionDefinitionCtnr((ContextObjectRelationExtensionCtnr)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.impl.CoreElementImpl#eInverseRemove(org.eclipse.emf.ecore.InternalEObject, int, org.eclipse.emf.common.notify.NotificationChain)
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		switch (featureID)
		{
			case PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__PARAMETER_MAPPINGS:
				// A child mapping that moves to another container is taken out of this list
				// without calling back into the child.
				return ((InternalEList<?>)getParameterMappings()).basicRemove(otherEnd, msgs);
			case PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__CONTEXT_OBJECT_RELATION:
				// The owned relation object is leaving, so only the field is cleared; no further
				// inverse call is made.
				return basicSetContextObjectRelation(null, msgs);
			case PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__CONTENT_ENTRY_POINT_EXTENSION_DEFINITION_CTNR:
				// Clearing the container pointer here leaves the container's list to the container
				// that made the call.
				return basicSetContentEntryPointExtensionDefinitionCtnr(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.impl.CoreElementImpl#eBasicRemoveFromContainerFeature(org.eclipse.emf.common.notify.NotificationChain)
	 */
	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs)
	{
		switch (eContainerFeatureID())
		{
			case PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__CONTENT_ENTRY_POINT_EXTENSION_DEFINITION_CTNR:
				// On leaving the container, the container is asked to remove this object from its
				// CONTEXT_OBJECT_RELATION_EXTENSIONS list; other container features fall through
				// to the superclass.
				return eInternalContainer().eInverseRemove(this, PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION_CTNR__CONTEXT_OBJECT_RELATION_EXTENSIONS, ContextObjectRelationExtensionCtnr.class, msgs);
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
			case PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__PARAMETER_MAPPINGS:
				return getParameterMappings();
			case PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__CONTEXT_OBJECT_RELATION:
				// There is no resolving variant for this reference, so both values of the resolve
				// flag return the stored object.
				return getContextObjectRelation();
			case PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__CONTENT_ENTRY_POINT_EXTENSION_DEFINITION_CTNR:
				// The resolve flag chooses between the container as resolved by eContainer and the
				// raw internal container.
				if (resolve) return getContentEntryPointExtensionDefinitionCtnr();
				return basicGetContentEntryPointExtensionDefinitionCtnr();
			case PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__ID:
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
			case PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__PARAMETER_MAPPINGS:
				// A reflective set replaces the list. newValue must be a Collection of mappings,
				// and the clear detaches the old children before the new ones are contained.
				getParameterMappings().clear();
				getParameterMappings().addAll((Collection<? extends ParameterMappingDefinition<Parameter,Parameter>>)newValue);
				return;
			case PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__CONTEXT_OBJECT_RELATION:
				// Reflective sets of the single-valued features go through the typed setters, so
				// the same inverse bookkeeping and notifications apply.
				setContextObjectRelation((NamedElementReference<ContextObjectRelation<?>>)newValue);
				return;
			case PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__CONTENT_ENTRY_POINT_EXTENSION_DEFINITION_CTNR:
				setContentEntryPointExtensionDefinitionCtnr((ContextObjectRelationExtensionCtnr)newValue);
				return;
			case PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__ID:
				setId((String)newValue);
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
			case PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__PARAMETER_MAPPINGS:
				// Unsetting empties the list rather than discarding it, matching the non-empty
				// test in eIsSet.
				getParameterMappings().clear();
				return;
			case PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__CONTEXT_OBJECT_RELATION:
				setContextObjectRelation((NamedElementReference<ContextObjectRelation<?>>)null);
				return;
			case PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__CONTENT_ENTRY_POINT_EXTENSION_DEFINITION_CTNR:
				// Passing null through the setter removes this object from its current container
				// and notifies listeners.
				setContentEntryPointExtensionDefinitionCtnr((ContextObjectRelationExtensionCtnr)null);
				return;
			case PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__ID:
				unsetId();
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
			case PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__PARAMETER_MAPPINGS:
				// A mapping list counts as set only when it exists and holds at least one element.
				return parameterMappings != null && !parameterMappings.isEmpty();
			case PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__CONTEXT_OBJECT_RELATION:
				return contextObjectRelation != null;
			case PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__CONTENT_ENTRY_POINT_EXTENSION_DEFINITION_CTNR:
				// The non-resolving getter is used so this check never resolves a proxy container.
				return basicGetContentEntryPointExtensionDefinitionCtnr() != null;
			case PageletPackage.CONTEXT_OBJECT_RELATION_EXTENSION__ID:
				return isSetId();
		}
		return super.eIsSet(featureID);
	}

}

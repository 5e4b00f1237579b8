/*
 * Model object for one configuration parameter of a pagelet definition, built on ParameterImpl. It
 * holds two contained LocalizableString values (display name and default value), a lazily created
 * containment list of parameter value bindings, three boolean flags and a type reference string.
 * Each setter stores the value and, when adapters listen, sends a SET notification tagged with
 * feature IDs 9 to 15. The containment setters first detach the old child and attach the new one,
 * so each child's container pointer matches this object's fields. The reflective eGet, eSet,
 * eUnset and eIsSet switches route the same IDs to these accessors and pass any other ID to the
 * superclass.
 */
package com.cyrinor.component.pmc.internal.definition.pagelet;

import com.google.common.base.Function;
import com.google.common.collect.Maps;
import com.cyrinor.beehive.emf.core.LocalizableString;
import com.cyrinor.beehive.emf.core.NameableElement;
import com.cyrinor.beehive.emf.core.Parameter;
import com.cyrinor.beehive.emf.core.ParameterValueBinding;
import com.cyrinor.beehive.emf.core.ParametersBindingElement;
import com.cyrinor.beehive.emf.core.impl.ParameterImpl;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;

import java.util.Collection;
import java.util.Map;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Configuration Parameter Definition</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ConfigurationParameterDefinitionImpl#getDisplayName <em>Display Name</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ConfigurationParameterDefinitionImpl#getParameterBindings <em>Parameter Bindings</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ConfigurationParameterDefinitionImpl#isLocalizable <em>Localizable</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ConfigurationParameterDefinitionImpl#isVisible <em>Visible</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ConfigurationParameterDefinitionImpl#isMultiple <em>Multiple</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ConfigurationParameterDefinitionImpl#getDefaultValue <em>Default Value</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ConfigurationParameterDefinitionImpl#getTypeReference <em>Type Reference</em>}</li>
 * </ul>
 * <p>
 * Feature IDs: 9 display name, 10 parameter bindings, 11 localizable, 12 visible,
 * 13 multiple, 14 default value, 15 type reference.
 * </p>
 */
public class ConfigurationParameterDefinitionImpl extends ParameterImpl implements ConfigurationParameterDefinition
{
	/**
	 * The cached value of the '{@link #getDisplayName() <em>Display Name</em>}' containment reference.
	 * @see #getDisplayName()
	 */
	protected LocalizableString displayName;

	/**
	 * The cached value of the '{@link #getParameterBindings() <em>Parameter Bindings</em>}' containment reference list.
	 * @see #getParameterBindings()
	 */
	protected EList<ParameterValueBinding<Parameter>> parameterBindings;

	/**
	 * The default value of the '{@link #isLocalizable() <em>Localizable</em>}' attribute.
	 * @see #isLocalizable()
	 */
	protected static final boolean LOCALIZABLE_EDEFAULT = true;

	/**
	 * The cached value of the '{@link #isLocalizable() <em>Localizable</em>}' attribute.
	 * @see #isLocalizable()
	 */
	protected boolean localizable = LOCALIZABLE_EDEFAULT;

	/**
	 * The default value of the '{@link #isVisible() <em>Visible</em>}' attribute.
	 * @see #isVisible()
	 */
	protected static final boolean VISIBLE_EDEFAULT = true;

	/**
	 * The cached value of the '{@link #isVisible() <em>Visible</em>}' attribute.
	 * @see #isVisible()
	 */
	protected boolean visible = VISIBLE_EDEFAULT;

	/**
	 * The default value of the '{@link #isMultiple() <em>Multiple</em>}' attribute.
	 * @see #isMultiple()
	 */
	protected static final boolean MULTIPLE_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isMultiple() <em>Multiple</em>}' attribute.
	 * @see #isMultiple()
	 */
	protected boolean multiple = MULTIPLE_EDEFAULT;

	/**
	 * The cached value of the '{@link #getDefaultValue() <em>Default Value</em>}' containment reference.
	 * @see #getDefaultValue()
	 */
	protected LocalizableString defaultValue;

	/**
	 * The default value of the '{@link #getTypeReference() <em>Type Reference</em>}' attribute.
	 * @see #getTypeReference()
	 */
	protected static final String TYPE_REFERENCE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getTypeReference() <em>Type Reference</em>}' attribute.
	 * @see #getTypeReference()
	 */
	protected String typeReference = TYPE_REFERENCE_EDEFAULT;

	/**
	 * Every field starts at its EDEFAULT value or null, and the bindings list stays null until
	 * getParameterBindings is first called.
	 */
	protected ConfigurationParameterDefinitionImpl()
	{
		super();
	}

	/**
	 * Reflective lookups use this EClass, so its feature numbering must match the hard-coded IDs 9
	 * to 15 used throughout the class.
	 */
	@Override
	protected EClass eStaticClass()
	{
		return PageletPackage.Literals.CONFIGURATION_PARAMETER_DEFINITION;
	}

	@Override
	public LocalizableString getDisplayName()
	{
		// An unresolved proxy is resolved on read. When resolution returns a different object, the
		// proxy is detached and the resolved object is adopted. Listeners then get a RESOLVE event
		// rather than a SET.
		if (displayName != null && ((EObject)displayName).eIsProxy())
		{
			InternalEObject oldDisplayName = (InternalEObject)displayName;
			displayName = (LocalizableString)eResolveProxy(oldDisplayName);
			if (displayName != oldDisplayName)
			{
				InternalEObject newDisplayName = (InternalEObject)displayName;
				// EOPPOSITE_FEATURE_BASE minus 9 is EMF's encoding for feature 9 of this object
				// when the child has no opposite reference. The child's inverse call then lands in
				// eInverseRemove case 9.
				NotificationChain msgs = oldDisplayName.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 9, null, null);
				// A resolved object that already sits in another container is not taken over; it
				// is only adopted when it has no container yet.
				if (newDisplayName.eInternalContainer() == null)
				{
					msgs = newDisplayName.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 9, null, msgs);
				}
				if (msgs != null)
				{
					msgs.dispatch();
				}
				if (eNotificationRequired())
				{
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 9, oldDisplayName, displayName));
				}
			}
		}
		return displayName;
	}

	/**
	 * Returns the field without resolving a proxy; eGet uses this path when resolve is false.
	 */
	public LocalizableString basicGetDisplayName()
	{
		return displayName;
	}

	/**
	 * Only swaps the field and queues a SET notification into msgs, starting a new chain when msgs
	 * is null. It does no inverse bookkeeping, so callers must detach and attach children
	 * themselves.
	 */
	public NotificationChain basicSetDisplayName(LocalizableString newDisplayName, NotificationChain msgs)
	{
		LocalizableString oldDisplayName = displayName;
		displayName = newDisplayName;
		if (eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 9, oldDisplayName, newDisplayName);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Order matters here: release the old child, attach the new one, swap the field, then dispatch
	 * every queued notification together. Passing the current object again changes nothing and
	 * only emits a SET whose old and new values are equal. For example, setDisplayName(null) on an
	 * existing name detaches it and emits one SET from the old name to null.
	 */
	public void setDisplayName(LocalizableString newDisplayName)
	{
		if (newDisplayName != displayName)
		{
			NotificationChain msgs = null;
			if (displayName != null)
				msgs = ((InternalEObject)displayName).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 9, null, msgs);
			if (newDisplayName != null)
				msgs = ((InternalEObject)newDisplayName).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 9, null, msgs);
			msgs = basicSetDisplayName(newDisplayName, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, newDisplayName, newDisplayName));
	}

	/**
	 * The list is created on first call with feature ID 10. Bindings added to it get this object
	 * as their container, and proxies in it resolve when read.
	 */
	public EList<ParameterValueBinding<Parameter>> getParameterBindings()
	{
		if (parameterBindings == null)
		{
			parameterBindings = new EObjectContainmentEList.Resolving<ParameterValueBinding<Parameter>>(ParameterValueBinding.class, this, 10);
		}
		return parameterBindings;
	}

	public boolean isLocalizable()
	{
		return localizable;
	}

	/**
	 * Unlike the containment setters, the boolean and string setters notify even when the value
	 * does not change.
	 */
	public void setLocalizable(boolean newLocalizable)
	{
		boolean oldLocalizable = localizable;
		localizable = newLocalizable;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, oldLocalizable, localizable));
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean newVisible)
	{
		boolean oldVisible = visible;
		visible = newVisible;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 12, oldVisible, visible));
	}

	public boolean isMultiple()
	{
		return multiple;
	}

	public void setMultiple(boolean newMultiple)
	{
		boolean oldMultiple = multiple;
		multiple = newMultiple;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 13, oldMultiple, multiple));
	}

	/**
	 * Follows the same proxy-resolution steps as getDisplayName, using feature 14.
	 */
	public LocalizableString getDefaultValue()
	{
		if (defaultValue != null && ((EObject)defaultValue).eIsProxy())
		{
			InternalEObject oldDefaultValue = (InternalEObject)defaultValue;
			defaultValue = (LocalizableString)eResolveProxy(oldDefaultValue);
			if (defaultValue != oldDefaultValue)
			{
				InternalEObject newDefaultValue = (InternalEObject)defaultValue;
				NotificationChain msgs = oldDefaultValue.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 14, null, null);
				if (newDefaultValue.eInternalContainer() == null)
				{
					msgs = newDefaultValue.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 14, null, msgs);
				}
				if (msgs != null)
				{
					msgs.dispatch();
				}
				if (eNotificationRequired())
				{
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 14, oldDefaultValue, defaultValue));
				}
			}
		}
		return defaultValue;
	}

	public LocalizableString basicGetDefaultValue()
	{
		return defaultValue;
	}

	/**
	 * Counterpart of basicSetDisplayName for feature 14. It is also used by eInverseRemove when
	 * the default value leaves this container.
	 */
	public NotificationChain basicSetDefaultValue(LocalizableString newDefaultValue, NotificationChain msgs)
	{
		LocalizableString oldDefaultValue = defaultValue;
		defaultValue = newDefaultValue;
		if (eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 14, oldDefaultValue, newDefaultValue);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Follows the same detach, attach, set and dispatch order as setDisplayName, using feature 14.
	 */
	public void setDefaultValue(LocalizableString newDefaultValue)
	{
		if (newDefaultValue != defaultValue)
		{
			NotificationChain msgs = null;
			if (defaultValue != null)
				msgs = ((InternalEObject)defaultValue).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 14, null, msgs);
			if (newDefaultValue != null)
				msgs = ((InternalEObject)newDefaultValue).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 14, null, msgs);
			msgs = basicSetDefaultValue(newDefaultValue, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 14, newDefaultValue, newDefaultValue));
	}

	public String getTypeReference()
	{
		return typeReference;
	}

	public void setTypeReference(String newTypeReference)
	{
		String oldTypeReference = typeReference;
		typeReference = newTypeReference;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 15, oldTypeReference, typeReference));
	}

	/**
	 * Never returns null. A missing container or one of another type throws a RuntimeException
	 * naming this parameter's qualified name and the container's class, or "Not available" when
	 * there is no container.
	 */
	public ConfigurationParameterDefinitionCtnr getConfigurationParameterDefinitionCtnr()
	{
		EObject container = eContainer();
		if (!(container instanceof ConfigurationParameterDefinitionCtnr))
		{
			throw new RuntimeException("Unexpected container for parameter: " + getQualifiedName() + ": "
							+ (container != null ? container.getClass() : "Not available"));
		}
		return (ConfigurationParameterDefinitionCtnr)container;
	}

	/**
	 * Builds an immutable map keyed by each binding's getName through Guava's Maps.uniqueIndex, in
	 * list order. For example, bindings named "a" and "b" give {a, b}, while two bindings named
	 * "a" make uniqueIndex throw IllegalArgumentException. The map is a snapshot, so later list
	 * changes do not show in it.
	 */
	public Map<String, ParameterValueBinding<Parameter>> getParameterValueBindingsAsMap()
	{
		Function<ParameterValueBinding<Parameter>, String> keyFunc = new Function<>()
			{
				public String apply(ParameterValueBinding<Parameter> pvb)
				{
					return pvb.getName();
				}
			};
		return Maps.uniqueIndex(getParameterBindings(), keyFunc);
	}

	/**
	 * Runs when a child leaves this object. Single-valued containments just clear their field
	 * through the basic setter, which triggers no further inverse calls. For the bindings list,
	 * only that one element is removed.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		switch (featureID)
		{
			case 9:
				return basicSetDisplayName(null, msgs);
			case 10:
				return ((InternalEList<?>)getParameterBindings()).basicRemove(otherEnd, msgs);
			case 14:
				return basicSetDefaultValue(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * For features 9 and 14, the resolve flag chooses between the proxy-resolving getter and the
	 * raw field. The boolean features come back boxed.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
			case 9:
				if (resolve) return getDisplayName();
				return basicGetDisplayName();
			case 10:
				return getParameterBindings();
			case 11:
				return isLocalizable();
			case 12:
				return isVisible();
			case 13:
				return isMultiple();
			case 14:
				if (resolve) return getDefaultValue();
				return basicGetDefaultValue();
			case 15:
				return getTypeReference();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Feature 10 replaces the whole list: clear detaches every current binding, then addAll adopts
	 * the given ones in order. For features 11 to 13 the value is unboxed, so a null value throws
	 * a NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
			case 9:
				setDisplayName((LocalizableString)newValue);
				return;
			case 10:
				getParameterBindings().clear();
				getParameterBindings().addAll((Collection<? extends ParameterValueBinding<Parameter>>)newValue);
				return;
			case 11:
				setLocalizable((Boolean)newValue);
				return;
			case 12:
				setVisible((Boolean)newValue);
				return;
			case 13:
				setMultiple((Boolean)newValue);
				return;
			case 14:
				setDefaultValue((LocalizableString)newValue);
				return;
			case 15:
				setTypeReference((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Restores defaults: null for both containments, an empty bindings list, true, true and false
	 * for the flags, and null for the type reference.
	 */
	@Override
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
			case 9:
				setDisplayName((LocalizableString)null);
				return;
			case 10:
				getParameterBindings().clear();
				return;
			case 11:
				setLocalizable(LOCALIZABLE_EDEFAULT);
				return;
			case 12:
				setVisible(VISIBLE_EDEFAULT);
				return;
			case 13:
				setMultiple(MULTIPLE_EDEFAULT);
				return;
			case 14:
				setDefaultValue((LocalizableString)null);
				return;
			case 15:
				setTypeReference(TYPE_REFERENCE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * A feature counts as set only when it differs from its default, so localizable or visible
	 * explicitly set to true reports as unset. The bindings list is checked on the field, so
	 * calling eIsSet never creates it.
	 */
	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
			case 9:
				return displayName != null;
			case 10:
				return parameterBindings != null && !parameterBindings.isEmpty();
			case 11:
				return localizable != LOCALIZABLE_EDEFAULT;
			case 12:
				return visible != VISIBLE_EDEFAULT;
			case 13:
				return multiple != MULTIPLE_EDEFAULT;
			case 14:
				return defaultValue != null;
			case 15:
				// The default is null, so this reduces to typeReference != null.
				return TYPE_REFERENCE_EDEFAULT == null ? typeReference != null : !TYPE_REFERENCE_EDEFAULT.equals(typeReference);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Translates this class's IDs into those of the mixed-in types: display name 9 becomes feature
	 * 0 of NameableElement, and bindings 10 become feature 0 of ParametersBindingElement. Any
	 * other ID asked for under those two types yields -1.
	 */
	@Override
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass)
	{
		if (baseClass == NameableElement.class)
		{
			switch (derivedFeatureID)
			{
				case 9: return 0;
				default: return -1;
			}
		}
		if (baseClass == ParametersBindingElement.class)
		{
			switch (derivedFeatureID)
			{
				case 10: return 0;
				default: return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	/**
	 * Inverse of eBaseStructuralFeatureID: feature 0 maps back to 9 for NameableElement and to 10
	 * for ParametersBindingElement.
	 */
	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass)
	{
		if (baseClass == NameableElement.class)
		{
			switch (baseFeatureID)
			{
				case 0: return 9;
				default: return -1;
			}
		}
		if (baseClass == ParametersBindingElement.class)
		{
			switch (baseFeatureID)
			{
				case 0: return 10;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	/**
	 * A proxy prints only the superclass form. Otherwise the attributes are appended, for example
	 * "(localizable: true, visible: true, multiple: false, typeReference: null)", while the
	 * contained children are left out.
	 */
	@Override
	public String toString()
	{
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (localizable: ");
		result.append(localizable);
		result.append(", visible: ");
		result.append(visible);
		result.append(", multiple: ");
		result.append(multiple);
		result.append(", typeReference: ");
		result.append(typeReference);
		result.append(')');
		return result.toString();
	}

} //ConfigurationParameterDefinitionImpl

package com.cyrinor.component.pmc.internal.definition.pagelet;

import com.google.common.base.Function;
import com.google.common.collect.Maps;
import com.cyrinor.beehive.emf.core.DescribableElement;
import com.cyrinor.beehive.emf.core.ElementOperations;
import com.cyrinor.beehive.emf.core.GroupableElement;
import com.cyrinor.beehive.emf.core.LocalReferenceableElement;
import com.cyrinor.beehive.emf.core.LocalizableString;
import com.cyrinor.beehive.emf.core.ModelElement;
import com.cyrinor.beehive.emf.core.NameableElement;
import com.cyrinor.beehive.emf.core.Parameter;
import com.cyrinor.beehive.emf.core.ParameterizedElement;
import com.cyrinor.beehive.emf.core.ReferenceableElement;
import com.cyrinor.beehive.emf.core.TypedElement;
import com.cyrinor.beehive.emf.core.impl.CoreElementImpl;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterType;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;
import com.cyrinor.component.pmc.capi.definition.pagelet.ParameterValueHandler;
import com.cyrinor.component.pmc.capi.definition.pagelet.TypeAliasCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.TypeAliasFactory;

import java.util.Collection;
import java.util.Map;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Configuration Parameter Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ConfigurationParameterTypeImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ConfigurationParameterTypeImpl#getId <em>Id</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ConfigurationParameterTypeImpl#getQualifiedName <em>Qualified Name</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ConfigurationParameterTypeImpl#getDisplayName <em>Display Name</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ConfigurationParameterTypeImpl#getDescription <em>Description</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ConfigurationParameterTypeImpl#getDocumentation <em>Documentation</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ConfigurationParameterTypeImpl#getDisplayGroup <em>Display Group</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ConfigurationParameterTypeImpl#getType <em>Type</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ConfigurationParameterTypeImpl#getParameters <em>Parameters</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ConfigurationParameterTypeImpl#getTypeAliasFactory <em>Type Alias Factory</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ConfigurationParameterTypeImpl#getValueHandler <em>Value Handler</em>}</li>
 * </ul>
 *
 * @generated
 */
public class ConfigurationParameterTypeImpl extends CoreElementImpl implements ConfigurationParameterType
{
	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getId() <em>Id</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getId()
	 * @generated
	 * @ordered
	 */
	protected static final String ID_EDEFAULT = "";

	/**
	 * The default value of the '{@link #getQualifiedName() <em>Qualified Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getQualifiedName()
	 * @generated
	 * @ordered
	 */
	protected static final String QUALIFIED_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDisplayName() <em>Display Name</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDisplayName()
	 * @generated
	 * @ordered
	 */
	protected LocalizableString displayName;

	/**
	 * The cached value of the '{@link #getDescription() <em>Description</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDescription()
	 * @generated
	 * @ordered
	 */
	protected LocalizableString description;

	/**
	 * The default value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDocumentation()
	 * @generated
	 * @ordered
	 */
	protected static final String DOCUMENTATION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDocumentation()
	 * @generated
	 * @ordered
	 */
	protected String documentation = DOCUMENTATION_EDEFAULT;

	/**
	 * The cached value of the '{@link #getDisplayGroup() <em>Display Group</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDisplayGroup()
	 * @generated
	 * @ordered
	 */
	protected LocalizableString displayGroup;

	/**
	 * The default value of the '{@link #getType() <em>Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getType()
	 * @generated
	 * @ordered
	 */
	protected static final String TYPE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getType() <em>Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getType()
	 * @generated
	 * @ordered
	 */
	protected String type = TYPE_EDEFAULT;

	/**
	 * The cached value of the '{@link #getParameters() <em>Parameters</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getParameters()
	 * @generated
	 * @ordered
	 */
	protected EList<Parameter> parameters;

	/**
	 * The cached value of the '{@link #getTypeAliasFactory() <em>Type Alias Factory</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTypeAliasFactory()
	 * @generated
	 * @ordered
	 */
	protected TypeAliasFactory<ConfigurationParameterType> typeAliasFactory;

	/**
	 * The default value of the '{@link #getValueHandler() <em>Value Handler</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getValueHandler()
	 * @generated
	 * @ordered
	 */
	protected static final String VALUE_HANDLER_EDEFAULT = "com.cyrinor.component.pmc.capi.pagelet.configuration.ParameterValueHandlerMethods$StringParameterValue";

	/**
	 * The cached value of the '{@link #getValueHandler() <em>Value Handler</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getValueHandler()
	 * @generated
	 * @ordered
	 */
	protected String valueHandler = VALUE_HANDLER_EDEFAULT;

	// created lazily from valueHandler in getParameterValueHandler()
	private ParameterValueHandler<? super Object> handlerImpl;

	protected ConfigurationParameterTypeImpl()
	{
		super();
	}

	@Override
	protected EClass eStaticClass()
	{
		return PageletPackage.Literals.CONFIGURATION_PARAMETER_TYPE;
	}

	@Override
	public LocalizableString getDescription()
	{
		if (description != null && description.eIsProxy())
		{
			InternalEObject oldDescription = (InternalEObject)description;
			description = (LocalizableString)eResolveProxy(oldDescription);
			if (description != oldDescription)
			{
				InternalEObject newDescription = (InternalEObject)description;
				NotificationChain msgs = oldDescription.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 4, null, null);
				if (newDescription.eInternalContainer() == null)
				{
					msgs = newDescription.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
				}
				if (msgs != null) msgs.dispatch();
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 4, oldDescription, description));
			}
		}
		return description;
	}

	public LocalizableString basicGetDescription()
	{
		return description;
	}

	public NotificationChain basicSetDescription(LocalizableString newDescription, NotificationChain msgs)
	{
		LocalizableString oldDescription = description;
		description = newDescription;
		if (eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 4, oldDescription, newDescription);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setDescription(LocalizableString newDescription)
	{
		if (newDescription != description)
		{
			NotificationChain msgs = null;
			if (description != null)
				msgs = ((InternalEObject)description).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
			if (newDescription != null)
				msgs = ((InternalEObject)newDescription).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
			msgs = basicSetDescription(newDescription, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, newDescription, newDescription));
	}

	@Override
	public String getDocumentation()
	{
		return documentation;
	}

	@Override
	public void setDocumentation(String newDocumentation)
	{
		String oldDocumentation = documentation;
		documentation = newDocumentation;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldDocumentation, documentation));
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public void setName(String newName)
	{
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldName, name));
	}

	@Override
	public LocalizableString getDisplayName()
	{
		if (displayName != null && displayName.eIsProxy())
		{
			InternalEObject oldDisplayName = (InternalEObject)displayName;
			displayName = (LocalizableString)eResolveProxy(oldDisplayName);
			if (displayName != oldDisplayName)
			{
				InternalEObject newDisplayName = (InternalEObject)displayName;
				NotificationChain msgs = oldDisplayName.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 3, null, null);
				if (newDisplayName.eInternalContainer() == null)
				{
					msgs = newDisplayName.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
				}
				if (msgs != null) msgs.dispatch();
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 3, oldDisplayName, displayName));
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
		LocalizableString oldDisplayName = displayName;
		displayName = newDisplayName;
		if (eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 3, oldDisplayName, newDisplayName);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setDisplayName(LocalizableString newDisplayName)
	{
		if (newDisplayName != displayName)
		{
			NotificationChain msgs = null;
			if (displayName != null)
				msgs = ((InternalEObject)displayName).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
			if (newDisplayName != null)
				msgs = ((InternalEObject)newDisplayName).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
			msgs = basicSetDisplayName(newDisplayName, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, newDisplayName, newDisplayName));
	}

	@Override
	public String getId()
	{
		return ElementOperations.calculateId(this);
	}

	@Override
	public void setId(String newId)
	{
		// ignore incoming ID, because the id is virtual and generated based on context and name
	}

	@Override
	public void unsetId()
	{
		// ignore incoming ID, because the id is virtual and generated based on context and name
	}

	@Override
	public boolean isSetId()
	{
		// ignore incoming ID, because the id is virtual and generated based on context and name
		return true;
	}

	@Override
	public String getQualifiedName()
	{
		return ElementOperations.calculateQualifiedName((ReferenceableElement)this);
	}

	@Override
	public void setQualifiedName(String newQualifiedName)
	{
		// ignore incoming QualifiedName, because the qualifiedname is virtual and calculated
	}

	@Override
	public LocalizableString getDisplayGroup()
	{
		if (displayGroup != null && displayGroup.eIsProxy())
		{
			InternalEObject oldDisplayGroup = (InternalEObject)displayGroup;
			displayGroup = (LocalizableString)eResolveProxy(oldDisplayGroup);
			if (displayGroup != oldDisplayGroup)
			{
				InternalEObject newDisplayGroup = (InternalEObject)displayGroup;
				NotificationChain msgs = oldDisplayGroup.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 6, null, null);
				if (newDisplayGroup.eInternalContainer() == null)
				{
					msgs = newDisplayGroup.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 6, null, msgs);
				}
				if (msgs != null) msgs.dispatch();
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 6, oldDisplayGroup, displayGroup));
			}
		}
		return displayGroup;
	}

	public LocalizableString basicGetDisplayGroup()
	{
		return displayGroup;
	}

	public NotificationChain basicSetDisplayGroup(LocalizableString newDisplayGroup, NotificationChain msgs)
	{
		LocalizableString oldDisplayGroup = displayGroup;
		displayGroup = newDisplayGroup;
		if (eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 6, oldDisplayGroup, newDisplayGroup);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setDisplayGroup(LocalizableString newDisplayGroup)
	{
		if (newDisplayGroup != displayGroup)
		{
			NotificationChain msgs = null;
			if (displayGroup != null)
				msgs = ((InternalEObject)displayGroup).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 6, null, msgs);
			if (newDisplayGroup != null)
				msgs = ((InternalEObject)newDisplayGroup).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 6, null, msgs);
			msgs = basicSetDisplayGroup(newDisplayGroup, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, newDisplayGroup, newDisplayGroup));
	}

	@Override
	public String getType()
	{
		return type;
	}

	@Override
	public void setType(String newType)
	{
		String oldType = type;
		type = newType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldType, type));
	}

	@Override
	public EList<Parameter> getParameters()
	{
		if (parameters == null)
		{
			parameters = new EObjectContainmentWithInverseEList.Resolving<Parameter>(Parameter.class, this, 8, 7);
		}
		return parameters;
	}

	@Override
	public TypeAliasFactory<ConfigurationParameterType> getTypeAliasFactory()
	{
		return typeAliasFactory;
	}

	@Override
	public void setTypeAliasFactory(TypeAliasFactory<ConfigurationParameterType> newTypeAliasFactory)
	{
		TypeAliasFactory<ConfigurationParameterType> oldTypeAliasFactory = typeAliasFactory;
		typeAliasFactory = newTypeAliasFactory;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, oldTypeAliasFactory, typeAliasFactory));
	}

	@Override
	public String getValueHandler()
	{
		return valueHandler;
	}

	@Override
	public void setValueHandler(String newValueHandler)
	{
		String oldValueHandler = valueHandler;
		valueHandler = newValueHandler;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, oldValueHandler, valueHandler));
	}

	@Override
	public <T>ParameterValueHandler<T> getParameterValueHandler()
	{
		if (handlerImpl == null)
		{
			try
			{
				Class< ? > cl = Class.forName(valueHandler);
				Class< ? extends ParameterValueHandler< ? super Object>> handlerCls = cl.asSubclass(ParameterValueHandler.class);
				handlerImpl = handlerCls.newInstance();
			}
			catch (Exception e)
			{
				throw new RuntimeException("Could not load or instantiate <" + valueHandler + "> as ParameterValueHandler object.", e);
			}
		}

		// unchecked cast, the handler is stored untyped
		@SuppressWarnings("unchecked")
		ParameterValueHandler<T> ret = (ParameterValueHandler<T>)handlerImpl;
		return ret;
	}

	@Override
	public Map<String, Parameter> getAdditionalParametersAsMap()
	{
		Function<Parameter, String> keyFunc = new Function<Parameter, String>()
		{
			@Override
			public String apply(Parameter p)
			{
				return p.getName();
			}
		};
		return Maps.uniqueIndex(getParameters(), keyFunc);
	}

	@Override
	public EList<TypeAliasCtnr<ConfigurationParameterType>> getTypeAliases()
	{
		if (typeAliasFactory != null && typeAliasFactory.isApplicable())
		{
			BasicEList<TypeAliasCtnr<ConfigurationParameterType>> ret = new BasicEList<>(typeAliasFactory.getTypeAliases());
			return ret;
		}
		return ECollections.emptyEList();
	}

	public boolean validateElement(DiagnosticChain diagnostics, Map<Object, Object> context)
	{
		// no checks, every element is considered valid
		return true;
	}

	@Override
	public String getLocalId()
	{
		return getName();
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		switch (featureID)
		{
			case 8:
				return ((InternalEList<InternalEObject>)(InternalEList< ? >)getParameters()).basicAdd(otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		switch (featureID)
		{
			case 4:
				return basicSetDescription(null, msgs);
			case 3:
				return basicSetDisplayName(null, msgs);
			case 6:
				return basicSetDisplayGroup(null, msgs);
			case 8:
				return ((InternalEList< ? >)getParameters()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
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
				if (resolve) return getDisplayName();
				return basicGetDisplayName();
			case 4:
				if (resolve) return getDescription();
				return basicGetDescription();
			case 5:
				return getDocumentation();
			case 6:
				if (resolve) return getDisplayGroup();
				return basicGetDisplayGroup();
			case 7:
				return getType();
			case 8:
				return getParameters();
			case 9:
				return getTypeAliasFactory();
			case 10:
				return getValueHandler();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
			case 0:
				setName((String)newValue);
				return;
			case 1:
				setId((String)newValue);
				return;
			case 2:
				setQualifiedName((String)newValue);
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
				setType((String)newValue);
				return;
			case 8:
				getParameters().clear();
				getParameters().addAll((Collection< ? extends Parameter>)newValue);
				return;
			case 9:
				setTypeAliasFactory((TypeAliasFactory<ConfigurationParameterType>)newValue);
				return;
			case 10:
				setValueHandler((String)newValue);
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
				setDisplayName((LocalizableString)null);
				return;
			case 4:
				setDescription((LocalizableString)null);
				return;
			case 5:
				setDocumentation(DOCUMENTATION_EDEFAULT);
				return;
			case 6:
				setDisplayGroup((LocalizableString)null);
				return;
			case 7:
				setType(TYPE_EDEFAULT);
				return;
			case 8:
				getParameters().clear();
				return;
			case 9:
				setTypeAliasFactory((TypeAliasFactory<ConfigurationParameterType>)null);
				return;
			case 10:
				setValueHandler(VALUE_HANDLER_EDEFAULT);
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
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 1:
				return isSetId();
			case 2:
				return QUALIFIED_NAME_EDEFAULT == null ? getQualifiedName() != null : !QUALIFIED_NAME_EDEFAULT.equals(getQualifiedName());
			case 3:
				return displayName != null;
			case 4:
				return description != null;
			case 5:
				return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
			case 6:
				return displayGroup != null;
			case 7:
				return TYPE_EDEFAULT == null ? type != null : !TYPE_EDEFAULT.equals(type);
			case 8:
				return parameters != null && !parameters.isEmpty();
			case 9:
				return typeAliasFactory != null;
			case 10:
				return VALUE_HANDLER_EDEFAULT == null ? valueHandler != null : !VALUE_HANDLER_EDEFAULT.equals(valueHandler);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass)
	{
		if (baseClass == LocalReferenceableElement.class)
		{
			switch (derivedFeatureID)
			{
				case 1: return 0;
				default: return -1;
			}
		}
		if (baseClass == ReferenceableElement.class)
		{
			switch (derivedFeatureID)
			{
				case 2: return 2;
				default: return -1;
			}
		}
		if (baseClass == NameableElement.class)
		{
			switch (derivedFeatureID)
			{
				case 3: return 0;
				default: return -1;
			}
		}
		if (baseClass == DescribableElement.class)
		{
			switch (derivedFeatureID)
			{
				case 4: return 0;
				case 5: return 1;
				default: return -1;
			}
		}
		if (baseClass == ModelElement.class)
		{
			switch (derivedFeatureID)
			{
				default: return -1;
			}
		}
		if (baseClass == GroupableElement.class)
		{
			switch (derivedFeatureID)
			{
				case 6: return 0;
				default: return -1;
			}
		}
		if (baseClass == TypedElement.class)
		{
			switch (derivedFeatureID)
			{
				case 7: return 0;
				default: return -1;
			}
		}
		if (baseClass == ParameterizedElement.class)
		{
			switch (derivedFeatureID)
			{
				case 8: return 0;
				default: return -1;
			}
		}
		if (baseClass == TypeAliasCtnr.class)
		{
			switch (derivedFeatureID)
			{
				case 9: return 0;
				default: return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass)
	{
		if (baseClass == LocalReferenceableElement.class)
		{
			switch (baseFeatureID)
			{
				case 0: return 1;
				default: return -1;
			}
		}
		if (baseClass == ReferenceableElement.class)
		{
			switch (baseFeatureID)
			{
				case 2: return 2;
				default: return -1;
			}
		}
		if (baseClass == NameableElement.class)
		{
			switch (baseFeatureID)
			{
				case 0: return 3;
				default: return -1;
			}
		}
		if (baseClass == DescribableElement.class)
		{
			switch (baseFeatureID)
			{
				case 0: return 4;
				case 1: return 5;
				default: return -1;
			}
		}
		if (baseClass == ModelElement.class)
		{
			switch (baseFeatureID)
			{
				default: return -1;
			}
		}
		if (baseClass == GroupableElement.class)
		{
			switch (baseFeatureID)
			{
				case 0: return 6;
				default: return -1;
			}
		}
		if (baseClass == TypedElement.class)
		{
			switch (baseFeatureID)
			{
				case 0: return 7;
				default: return -1;
			}
		}
		if (baseClass == ParameterizedElement.class)
		{
			switch (baseFeatureID)
			{
				case 0: return 8;
				default: return -1;
			}
		}
		if (baseClass == TypeAliasCtnr.class)
		{
			switch (baseFeatureID)
			{
				case 0: return 9;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override
	public String toString()
	{
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", documentation: ");
		result.append(documentation);
		result.append(", type: ");
		result.append(type);
		result.append(", typeAliasFactory: ");
		result.append(typeAliasFactory);
		result.append(", valueHandler: ");
		result.append(valueHandler);
		result.append(')');
		return result.toString();
	}

} //ConfigurationParameterTypeImpl

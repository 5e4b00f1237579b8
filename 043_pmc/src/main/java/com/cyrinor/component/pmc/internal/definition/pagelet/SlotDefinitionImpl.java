package com.cyrinor.component.pmc.internal.definition.pagelet;

import com.cyrinor.beehive.emf.core.BaseElement;
import com.cyrinor.beehive.emf.core.DescribableElement;
import com.cyrinor.beehive.emf.core.ElementOperations;
import com.cyrinor.beehive.emf.core.GroupableElement;
import com.cyrinor.beehive.emf.core.LocalReferenceableElement;
import com.cyrinor.beehive.emf.core.LocalizableString;
import com.cyrinor.beehive.emf.core.ModelElement;
import com.cyrinor.beehive.emf.core.NameableElement;
import com.cyrinor.beehive.emf.core.NamedElement;
import com.cyrinor.beehive.emf.core.NamedElementReference;
import com.cyrinor.beehive.emf.core.Parameter;
import com.cyrinor.beehive.emf.core.ReferenceableElement;
import com.cyrinor.beehive.emf.core.impl.CoreElementImpl;
import com.cyrinor.beehive.emf.pipeline.StartNode;
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterInterface;
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterInterfaceDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.Multiplicity;
import com.cyrinor.component.pmc.capi.definition.pagelet.MultiplicityDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletModel;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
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
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Slot Definition</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.SlotDefinitionImpl#isRemoteInclude <em>Remote Include</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.SlotDefinitionImpl#getMultiplicity <em>Multiplicity</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.SlotDefinitionImpl#getLowerBound <em>Lower Bound</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.SlotDefinitionImpl#getUpperBound <em>Upper Bound</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.SlotDefinitionImpl#getName <em>Name</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.SlotDefinitionImpl#getId <em>Id</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.SlotDefinitionImpl#getQualifiedName <em>Qualified Name</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.SlotDefinitionImpl#getDisplayName <em>Display Name</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.SlotDefinitionImpl#getDescription <em>Description</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.SlotDefinitionImpl#getDocumentation <em>Documentation</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.SlotDefinitionImpl#getDisplayGroup <em>Display Group</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.SlotDefinitionImpl#getCallParameterDefinitions <em>Call Parameter Definitions</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.SlotDefinitionImpl#getCallParameterInterfaces <em>Call Parameter Interfaces</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.SlotDefinitionImpl#getConfigurationParameterDefinitions <em>Configuration Parameter Definitions</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.SlotDefinitionImpl#getPageletPipeline <em>Pagelet Pipeline</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.SlotDefinitionImpl#isPageletAssignmentsEnabled <em>Pagelet Assignments Enabled</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.SlotDefinitionImpl#getTypeAliasFactory <em>Type Alias Factory</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.SlotDefinitionImpl#getPageletModel <em>Pagelet Model</em>}</li>
 * </ul>
 * <!-- end-user-doc -->
 * 
 */
public class SlotDefinitionImpl extends CoreElementImpl implements SlotDefinition
{
    // Feature IDs of this class: 0 remoteInclude, 1 multiplicity, 2 lowerBound, 3 upperBound, 4 name, 5 id,
    // 6 qualifiedName, 7 displayName, 8 description, 9 documentation, 10 displayGroup,
    // 11 callParameterDefinitions, 12 callParameterInterfaces, 13 configurationParameterDefinitions,
    // 14 pageletPipeline, 15 pageletAssignmentsEnabled, 16 typeAliasFactory, 17 pageletModel.

    /**
     * The default value of the '{@link #isRemoteInclude() <em>Remote Include</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #isRemoteInclude()
     * @generated
     * @ordered
     */
    protected static final boolean REMOTE_INCLUDE_EDEFAULT = false;
    /**
     * The cached value of the '{@link #isRemoteInclude() <em>Remote Include</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #isRemoteInclude()
     * @generated
     * @ordered
     */
    protected boolean remoteInclude = REMOTE_INCLUDE_EDEFAULT;

    /**
     * The default value of the '{@link #getMultiplicity() <em>Multiplicity</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getMultiplicity()
     * @generated
     * @ordered
     */
    protected static final Multiplicity MULTIPLICITY_EDEFAULT = Multiplicity.ZERO_ONE;
    /**
     * The cached value of the '{@link #getMultiplicity() <em>Multiplicity</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getMultiplicity()
     * @generated
     * @ordered
     */
    protected Multiplicity multiplicity = MULTIPLICITY_EDEFAULT;

    /**
     * The default value of the '{@link #getLowerBound() <em>Lower Bound</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getLowerBound()
     * @generated
     * @ordered
     */
    protected static final int LOWER_BOUND_EDEFAULT = 0;
    /**
     * The cached value of the '{@link #getLowerBound() <em>Lower Bound</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getLowerBound()
     * @generated
     * @ordered
     */
    protected int lowerBound = LOWER_BOUND_EDEFAULT;

    /**
     * The default value of the '{@link #getUpperBound() <em>Upper Bound</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getUpperBound()
     * @generated
     * @ordered
     */
    protected static final int UPPER_BOUND_EDEFAULT = 0;
    /**
     * The cached value of the '{@link #getUpperBound() <em>Upper Bound</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getUpperBound()
     * @generated
     * @ordered
     */
    protected int upperBound = UPPER_BOUND_EDEFAULT;

    /**
     * The default value of the '{@link #getName() <em>Name</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getName()
     * @generated
     * @ordered
     */
    protected static final String NAME_EDEFAULT = null;
    /**
     * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getName()
     * @generated
     * @ordered
     */
    protected String name = NAME_EDEFAULT;

    /**
     * The default value of the '{@link #getId() <em>Id</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getId()
     * @generated
     * @ordered
     */
    protected static final String ID_EDEFAULT = "";

    /**
     * The default value of the '{@link #getQualifiedName() <em>Qualified Name</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getQualifiedName()
     * @generated
     * @ordered
     */
    protected static final String QUALIFIED_NAME_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getDisplayName() <em>Display Name</em>}' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getDisplayName()
     * @generated
     * @ordered
     */
    protected LocalizableString displayName;

    /**
     * The cached value of the '{@link #getDescription() <em>Description</em>}' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getDescription()
     * @generated
     * @ordered
     */
    protected LocalizableString description;

    /**
     * The default value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getDocumentation()
     * @generated
     * @ordered
     */
    protected static final String DOCUMENTATION_EDEFAULT = null;
    /**
     * The cached value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getDocumentation()
     * @generated
     * @ordered
     */
    protected String documentation = DOCUMENTATION_EDEFAULT;

    /**
     * The cached value of the '{@link #getDisplayGroup() <em>Display Group</em>}' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getDisplayGroup()
     * @generated
     * @ordered
     */
    protected LocalizableString displayGroup;

    /**
     * The cached value of the '{@link #getCallParameterDefinitions() <em>Call Parameter Definitions</em>}' containment reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getCallParameterDefinitions()
     * @generated
     * @ordered
     */
    protected EList<Parameter> callParameterDefinitions;

    /**
     * The cached value of the '{@link #getCallParameterInterfaces() <em>Call Parameter Interfaces</em>}' containment reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getCallParameterInterfaces()
     * @generated
     * @ordered
     */
    protected EList<NamedElementReference<CallParameterInterfaceDefinition>> callParameterInterfaces;

    /**
     * The cached value of the '{@link #getConfigurationParameterDefinitions() <em>Configuration Parameter Definitions</em>}' containment reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getConfigurationParameterDefinitions()
     * @generated
     * @ordered
     */
    protected EList<ConfigurationParameterDefinition> configurationParameterDefinitions;

    /**
     * The cached value of the '{@link #getPageletPipeline() <em>Pagelet Pipeline</em>}' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getPageletPipeline()
     * @generated
     * @ordered
     */
    protected NamedElementReference<StartNode> pageletPipeline;

    /**
     * The default value of the '{@link #isPageletAssignmentsEnabled() <em>Pagelet Assignments Enabled</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #isPageletAssignmentsEnabled()
     * @generated
     * @ordered
     */
    protected static final boolean PAGELET_ASSIGNMENTS_ENABLED_EDEFAULT = false;
    /**
     * The cached value of the '{@link #isPageletAssignmentsEnabled() <em>Pagelet Assignments Enabled</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #isPageletAssignmentsEnabled()
     * @generated
     * @ordered
     */
    protected boolean pageletAssignmentsEnabled = PAGELET_ASSIGNMENTS_ENABLED_EDEFAULT;

    /**
     * The cached value of the '{@link #getTypeAliasFactory() <em>Type Alias Factory</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getTypeAliasFactory()
     * @generated
     * @ordered
     */
    protected TypeAliasFactory<SlotDefinition> typeAliasFactory;

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    protected SlotDefinitionImpl()
    {
        super();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    protected EClass eStaticClass()
    {
        return PageletPackage.Literals.SLOT_DEFINITION;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public EList<Parameter> getCallParameterDefinitions()
    {
        if (callParameterDefinitions == null)
        {
            callParameterDefinitions =new EObjectContainmentEList.Resolving<Parameter>(Parameter.class, this, 11);
        }
        return callParameterDefinitions;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public EList<NamedElementReference<CallParameterInterfaceDefinition>> getCallParameterInterfaces()
    {
        if (callParameterInterfaces == null)
        {
            callParameterInterfaces =new EObjectContainmentEList.Resolving<NamedElementReference<CallParameterInterfaceDefinition>>(NamedElementReference.class, this, 12);
        }
        return callParameterInterfaces;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public EList<ConfigurationParameterDefinition> getConfigurationParameterDefinitions()
    {
        if (configurationParameterDefinitions == null)
        {
            configurationParameterDefinitions =new EObjectContainmentEList.Resolving<ConfigurationParameterDefinition>(ConfigurationParameterDefinition.class, this, 13);
        }
        return configurationParameterDefinitions;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public boolean isRemoteInclude()
    {
        return remoteInclude;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void setRemoteInclude(boolean newRemoteInclude)
    {
        boolean oldRemoteInclude = remoteInclude;
        remoteInclude = newRemoteInclude;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 0, oldRemoteInclude, remoteInclude));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public Multiplicity getMultiplicity()
    {
        return multiplicity;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void setMultiplicity(Multiplicity newMultiplicity)
    {
        Multiplicity oldMultiplicity = multiplicity;
        multiplicity = newMultiplicity == null ? MULTIPLICITY_EDEFAULT : newMultiplicity;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 1, oldMultiplicity, multiplicity));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public int getLowerBound()
    {
        return lowerBound;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void setLowerBound(int newLowerBound)
    {
        int oldLowerBound = lowerBound;
        lowerBound = newLowerBound;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 2, oldLowerBound, lowerBound));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public int getUpperBound()
    {
        return upperBound;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void setUpperBound(int newUpperBound)
    {
        int oldUpperBound = upperBound;
        upperBound = newUpperBound;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 3, oldUpperBound, upperBound));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public LocalizableString getDescription()
    {
        if (description != null && ((EObject)description).eIsProxy())
        {
            InternalEObject oldDescription = (InternalEObject)description;
            description = (LocalizableString)eResolveProxy(oldDescription);
            if (description != oldDescription)
            {
                InternalEObject newDescription = (InternalEObject)description;
                NotificationChain msgs = oldDescription.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 8, null, null);
                if (newDescription.eInternalContainer() == null)
                {
                    msgs = newDescription.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 8, null, msgs);
                }
                if (msgs != null)
                    msgs.dispatch();
                if (eNotificationRequired())
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, 8, oldDescription, description));
            }
        }
        return description;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public LocalizableString basicGetDescription()
    {
        return description;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public NotificationChain basicSetDescription(LocalizableString newDescription, NotificationChain msgs)
    {
        LocalizableString oldDescription = description;
        description = newDescription;
        if (eNotificationRequired())
        {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 8, oldDescription, newDescription);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setDescription(LocalizableString newDescription)
    {
        if (newDescription != description)
        {
            NotificationChain msgs = null;
            if (description != null)
                msgs = ((InternalEObject)description).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 8, null, msgs);
            if (newDescription != null)
                msgs = ((InternalEObject)newDescription).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 8, null, msgs);
            msgs = basicSetDescription(newDescription, msgs);
            if (msgs != null)
                msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 8, newDescription, newDescription));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public String getDocumentation()
    {
        return documentation;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setDocumentation(String newDocumentation)
    {
        String oldDocumentation = documentation;
        documentation = newDocumentation;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 9, oldDocumentation, documentation));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public String getName()
    {
        return name;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setName(String newName)
    {
        String oldName = name;
        name = newName;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 4, oldName, name));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public LocalizableString getDisplayName()
    {
        if (displayName != null && ((EObject)displayName).eIsProxy())
        {
            InternalEObject oldDisplayName = (InternalEObject)displayName;
            displayName = (LocalizableString)eResolveProxy(oldDisplayName);
            if (displayName != oldDisplayName)
            {
                InternalEObject newDisplayName = (InternalEObject)displayName;
                NotificationChain msgs = oldDisplayName.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 7, null, null);
                if (newDisplayName.eInternalContainer() == null)
                {
                    msgs = newDisplayName.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 7, null, msgs);
                }
                if (msgs != null)
                    msgs.dispatch();
                if (eNotificationRequired())
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, 7, oldDisplayName, displayName));
            }
        }
        return displayName;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public LocalizableString basicGetDisplayName()
    {
        return displayName;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public NotificationChain basicSetDisplayName(LocalizableString newDisplayName, NotificationChain msgs)
    {
        LocalizableString oldDisplayName = displayName;
        displayName = newDisplayName;
        if (eNotificationRequired())
        {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 7, oldDisplayName, newDisplayName);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setDisplayName(LocalizableString newDisplayName)
    {
        if (newDisplayName != displayName)
        {
            NotificationChain msgs = null;
            if (displayName != null)
                msgs = ((InternalEObject)displayName).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 7, null, msgs);
            if (newDisplayName != null)
                msgs = ((InternalEObject)newDisplayName).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 7, null, msgs);
            msgs = basicSetDisplayName(newDisplayName, msgs);
            if (msgs != null)
                msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 7, newDisplayName, newDisplayName));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public String getId()
    {
        return ElementOperations.calculateId(this);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setId(String newId)
    {
        // the id is calculated, so there is nothing to set
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public void unsetId()
    {
        // the id is calculated, so there is nothing to unset
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public boolean isSetId()
    {
        return true;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public String getQualifiedName()
    {
        return ElementOperations.calculateQualifiedName((ReferenceableElement)this);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setQualifiedName(String newQualifiedName)
    {
        // the qualified name is calculated, so there is nothing to set
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public LocalizableString getDisplayGroup()
    {
        if (displayGroup != null && ((EObject)displayGroup).eIsProxy())
        {
            InternalEObject oldDisplayGroup = (InternalEObject)displayGroup;
            displayGroup = (LocalizableString)eResolveProxy(oldDisplayGroup);
            if (displayGroup != oldDisplayGroup)
            {
                InternalEObject newDisplayGroup = (InternalEObject)displayGroup;
                NotificationChain msgs = oldDisplayGroup.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 10, null, null);
                if (newDisplayGroup.eInternalContainer() == null)
                {
                    msgs = newDisplayGroup.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 10, null, msgs);
                }
                if (msgs != null)
                    msgs.dispatch();
                if (eNotificationRequired())
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, 10, oldDisplayGroup, displayGroup));
            }
        }
        return displayGroup;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public LocalizableString basicGetDisplayGroup()
    {
        return displayGroup;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public NotificationChain basicSetDisplayGroup(LocalizableString newDisplayGroup, NotificationChain msgs)
    {
        LocalizableString oldDisplayGroup = displayGroup;
        displayGroup = newDisplayGroup;
        if (eNotificationRequired())
        {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 10, oldDisplayGroup, newDisplayGroup);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setDisplayGroup(LocalizableString newDisplayGroup)
    {
        if (newDisplayGroup != displayGroup)
        {
            NotificationChain msgs = null;
            if (displayGroup != null)
                msgs = ((InternalEObject)displayGroup).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 10, null, msgs);
            if (newDisplayGroup != null)
                msgs = ((InternalEObject)newDisplayGroup).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 10, null, msgs);
            msgs = basicSetDisplayGroup(newDisplayGroup, msgs);
            if (msgs != null)
                msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 10, newDisplayGroup, newDisplayGroup));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @SuppressWarnings("unchecked")
    @Override
    public NamedElementReference<StartNode> getPageletPipeline()
    {
        if (pageletPipeline != null && ((EObject)pageletPipeline).eIsProxy())
        {
            InternalEObject oldPageletPipeline = (InternalEObject)pageletPipeline;
            pageletPipeline = (NamedElementReference<StartNode>)eResolveProxy(oldPageletPipeline);
            if (pageletPipeline != oldPageletPipeline)
            {
                InternalEObject newPageletPipeline = (InternalEObject)pageletPipeline;
                NotificationChain msgs = oldPageletPipeline.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 14, null, null);
                if (newPageletPipeline.eInternalContainer() == null)
                {
                    msgs = newPageletPipeline.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 14, null, msgs);
                }
                if (msgs != null)
                    msgs.dispatch();
                if (eNotificationRequired())
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, 14, oldPageletPipeline, pageletPipeline));
            }
        }
        return pageletPipeline;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public NamedElementReference<StartNode> basicGetPageletPipeline()
    {
        return pageletPipeline;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public NotificationChain basicSetPageletPipeline(NamedElementReference<StartNode> newPageletPipeline, NotificationChain msgs)
    {
        NamedElementReference<StartNode> oldPageletPipeline = pageletPipeline;
        pageletPipeline = newPageletPipeline;
        if (eNotificationRequired())
        {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 14, oldPageletPipeline, newPageletPipeline);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void setPageletPipeline(NamedElementReference<StartNode> newPageletPipeline)
    {
        if (newPageletPipeline != pageletPipeline)
        {
            NotificationChain msgs = null;
            if (pageletPipeline != null)
                msgs = ((InternalEObject)pageletPipeline).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 14, null, msgs);
            if (newPageletPipeline != null)
                msgs = ((InternalEObject)newPageletPipeline).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 14, null, msgs);
            msgs = basicSetPageletPipeline(newPageletPipeline, msgs);
            if (msgs != null)
                msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 14, newPageletPipeline, newPageletPipeline));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public boolean isPageletAssignmentsEnabled()
    {
        return pageletAssignmentsEnabled;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void setPageletAssignmentsEnabled(boolean newPageletAssignmentsEnabled)
    {
        boolean oldPageletAssignmentsEnabled = pageletAssignmentsEnabled;
        pageletAssignmentsEnabled = newPageletAssignmentsEnabled;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 15, oldPageletAssignmentsEnabled, pageletAssignmentsEnabled));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public TypeAliasFactory<SlotDefinition> getTypeAliasFactory()
    {
        return typeAliasFactory;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void setTypeAliasFactory(TypeAliasFactory<SlotDefinition> newTypeAliasFactory)
    {
        TypeAliasFactory<SlotDefinition> oldTypeAliasFactory = typeAliasFactory;
        typeAliasFactory = newTypeAliasFactory;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 16, oldTypeAliasFactory, typeAliasFactory));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public PageletModel getPageletModel()
    {
        if (eContainerFeatureID() != 17) return null;
        return (PageletModel)eContainer();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public PageletModel basicGetPageletModel()
    {
        if (eContainerFeatureID() != 17) return null;
        return (PageletModel)eInternalContainer();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public NotificationChain basicSetPageletModel(PageletModel newPageletModel, NotificationChain msgs)
    {
        msgs = eBasicSetContainer((InternalEObject)newPageletModel, 17, msgs);
        return msgs;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void setPageletModel(PageletModel newPageletModel)
    {
        if (newPageletModel != eInternalContainer() || (eContainerFeatureID() != 17 && newPageletModel != null))
        {
            if (EcoreUtil.isAncestor(this, newPageletModel))
                throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
            NotificationChain msgs = null;
            if (eInternalContainer() != null)
                msgs = eBasicRemoveFromContainer(msgs);
            if (newPageletModel != null)
                msgs = ((InternalEObject)newPageletModel).eInverseAdd(this, 4, PageletModel.class, msgs);
            msgs = basicSetPageletModel(newPageletModel, msgs);
            if (msgs != null) msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 17, newPageletModel, newPageletModel));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public EList<TypeAliasCtnr<SlotDefinition>> getTypeAliases()
    {
        if (typeAliasFactory != null && typeAliasFactory.isApplicable()) {
            BasicEList<TypeAliasCtnr<SlotDefinition>> ret = new BasicEList<>(typeAliasFactory.getTypeAliases());
            return ret;
        } else {
            return ECollections.emptyEList();
        }
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public EList<PageletDefinition> getPageletDefinitions()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public boolean isMultiple()
    {
        return this.multiplicity != Multiplicity.ZERO_ONE && this.multiplicity != Multiplicity.ONE;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs)
    {
        switch (featureID)
        {
            case 17:
                if (eInternalContainer() != null)
                    msgs = eBasicRemoveFromContainer(msgs);
                return basicSetPageletModel((PageletModel) otherEnd, msgs);
        }
        return super.eInverseAdd(otherEnd, featureID, msgs);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
    {
        switch (featureID)
        {
            case 7:
                return basicSetDisplayName(null, msgs);
            case 8:
                return basicSetDescription(null, msgs);
            case 10:
                return basicSetDisplayGroup(null, msgs);
            case 11:
                return ((InternalEList<?>)getCallParameterDefinitions()).basicRemove(otherEnd, msgs);
            case 12:
                return ((InternalEList<?>)getCallParameterInterfaces()).basicRemove(otherEnd, msgs);
            case 13:
                return ((InternalEList<?>)getConfigurationParameterDefinitions()).basicRemove(otherEnd, msgs);
            case 14:
                return basicSetPageletPipeline(null, msgs);
            case 17:
                return basicSetPageletModel(null, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs)
    {
        switch (eContainerFeatureID())
        {
            case 17:
                return eInternalContainer().eInverseRemove(this, 4, PageletModel.class, msgs);
        }
        return super.eBasicRemoveFromContainerFeature(msgs);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType)
    {
        switch (featureID)
        {
            case 0:
                return isRemoteInclude();
            case 1:
                return getMultiplicity();
            case 2:
                return getLowerBound();
            case 3:
                return getUpperBound();
            case 4:
                return getName();
            case 5:
                return getId();
            case 6:
                return getQualifiedName();
            case 7:
                if (resolve) return getDisplayName();
                return basicGetDisplayName();
            case 8:
                if (resolve) return getDescription();
                return basicGetDescription();
            case 9:
                return getDocumentation();
            case 10:
                if (resolve) return getDisplayGroup();
                return basicGetDisplayGroup();
            case 11:
                return getCallParameterDefinitions();
            case 12:
                return getCallParameterInterfaces();
            case 13:
                return getConfigurationParameterDefinitions();
            case 14:
                if (resolve) return getPageletPipeline();
                return basicGetPageletPipeline();
            case 15:
                return isPageletAssignmentsEnabled();
            case 16:
                return getTypeAliasFactory();
            case 17:
                if (resolve) return getPageletModel();
                return basicGetPageletModel();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue)
    {
        switch (featureID)
        {
            case 0:
                setRemoteInclude((Boolean)newValue);
                return;
            case 1:
                setMultiplicity((Multiplicity)newValue);
                return;
            case 2:
                setLowerBound((Integer)newValue);
                return;
            case 3:
                setUpperBound((Integer)newValue);
                return;
            case 4:
                setName((String)newValue);
                return;
            case 5:
                setId((String)newValue);
                return;
            case 6:
                setQualifiedName((String)newValue);
                return;
            case 7:
                setDisplayName((LocalizableString)newValue);
                return;
            case 8:
                setDescription((LocalizableString)newValue);
                return;
            case 9:
                setDocumentation((String)newValue);
                return;
            case 10:
                setDisplayGroup((LocalizableString)newValue);
                return;
            case 11:
                getCallParameterDefinitions().clear();
                getCallParameterDefinitions().addAll((Collection<? extends Parameter>)newValue);
                return;
            case 12:
                getCallParameterInterfaces().clear();
                getCallParameterInterfaces().addAll((Collection<? extends NamedElementReference<CallParameterInterfaceDefinition>>)newValue);
                return;
            case 13:
                getConfigurationParameterDefinitions().clear();
                getConfigurationParameterDefinitions().addAll((Collection<? extends ConfigurationParameterDefinition>)newValue);
                return;
            case 14:
                setPageletPipeline((NamedElementReference<StartNode>)newValue);
                return;
            case 15:
                setPageletAssignmentsEnabled((Boolean)newValue);
                return;
            case 16:
                setTypeAliasFactory((TypeAliasFactory<SlotDefinition>)newValue);
                return;
            case 17:
                setPageletModel((PageletModel)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void eUnset(int featureID)
    {
        switch (featureID)
        {
            case 0:
                setRemoteInclude(REMOTE_INCLUDE_EDEFAULT);
                return;
            case 1:
                setMultiplicity(MULTIPLICITY_EDEFAULT);
                return;
            case 2:
                setLowerBound(LOWER_BOUND_EDEFAULT);
                return;
            case 3:
                setUpperBound(UPPER_BOUND_EDEFAULT);
                return;
            case 4:
                setName(NAME_EDEFAULT);
                return;
            case 5:
                unsetId();
                return;
            case 6:
                setQualifiedName(QUALIFIED_NAME_EDEFAULT);
                return;
            case 7:
                setDisplayName((LocalizableString)null);
                return;
            case 8:
                setDescription((LocalizableString)null);
                return;
            case 9:
                setDocumentation(DOCUMENTATION_EDEFAULT);
                return;
            case 10:
                setDisplayGroup((LocalizableString)null);
                return;
            case 11:
                getCallParameterDefinitions().clear();
                return;
            case 12:
                getCallParameterInterfaces().clear();
                return;
            case 13:
                getConfigurationParameterDefinitions().clear();
                return;
            case 14:
                setPageletPipeline((NamedElementReference<StartNode>)null);
                return;
            case 15:
                setPageletAssignmentsEnabled(PAGELET_ASSIGNMENTS_ENABLED_EDEFAULT);
                return;
            case 16:
                setTypeAliasFactory((TypeAliasFactory<SlotDefinition>)null);
                return;
            case 17:
                setPageletModel((PageletModel)null);
                return;
        }
        super.eUnset(featureID);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public boolean eIsSet(int featureID)
    {
        switch (featureID)
        {
            case 0:
                return remoteInclude != REMOTE_INCLUDE_EDEFAULT;
            case 1:
                return multiplicity != MULTIPLICITY_EDEFAULT;
            case 2:
                return lowerBound != LOWER_BOUND_EDEFAULT;
            case 3:
                return upperBound != UPPER_BOUND_EDEFAULT;
            case 4:
                return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
            case 5:
                return isSetId();
            case 6:
                return QUALIFIED_NAME_EDEFAULT == null ? getQualifiedName() != null : !QUALIFIED_NAME_EDEFAULT.equals(getQualifiedName());
            case 7:
                return displayName != null;
            case 8:
                return description != null;
            case 9:
                return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
            case 10:
                return displayGroup != null;
            case 11:
                return callParameterDefinitions != null && !callParameterDefinitions.isEmpty();
            case 12:
                return callParameterInterfaces != null && !callParameterInterfaces.isEmpty();
            case 13:
                return configurationParameterDefinitions != null && !configurationParameterDefinitions.isEmpty();
            case 14:
                return pageletPipeline != null;
            case 15:
                return pageletAssignmentsEnabled != PAGELET_ASSIGNMENTS_ENABLED_EDEFAULT;
            case 16:
                return typeAliasFactory != null;
            case 17:
                return basicGetPageletModel() != null;
        }
        return super.eIsSet(featureID);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass)
    {
        if (baseClass == MultiplicityDefinition.class)
        {
            switch (derivedFeatureID)
            {
                case 1: return 0;
                case 2: return 1;
                case 3: return 2;
                default: return -1;
            }
        }
        if (baseClass == NamedElement.class)
        {
            switch (derivedFeatureID)
            {
                case 4: return 0;
                default: return -1;
            }
        }
        if (baseClass == LocalReferenceableElement.class)
        {
            switch (derivedFeatureID)
            {
                case 5: return 0;
                default: return -1;
            }
        }
        if (baseClass == ReferenceableElement.class)
        {
            switch (derivedFeatureID)
            {
                case 6: return 2;
                default: return -1;
            }
        }
        if (baseClass == NameableElement.class)
        {
            switch (derivedFeatureID)
            {
                case 7: return 0;
                default: return -1;
            }
        }
        if (baseClass == DescribableElement.class)
        {
            switch (derivedFeatureID)
            {
                case 8: return 0;
                case 9: return 1;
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
        if (baseClass == BaseElement.class)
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
                case 10: return 0;
                default: return -1;
            }
        }
        if (baseClass == CallParameterInterface.class)
        {
            switch (derivedFeatureID)
            {
                case 11: return 0;
                default: return -1;
            }
        }
        if (baseClass == CallParameterDefinitionCtnr.class)
        {
            switch (derivedFeatureID)
            {
                case 12: return 1;
                default: return -1;
            }
        }
        if (baseClass == ConfigurationParameterDefinitionCtnr.class)
        {
            switch (derivedFeatureID)
            {
                case 13: return 0;
                default: return -1;
            }
        }
        if (baseClass == ContentEntryPointDefinition.class)
        {
            switch (derivedFeatureID)
            {
                case 14: return 10;
                case 15: return 11;
                default: return -1;
            }
        }
        if (baseClass == TypeAliasCtnr.class)
        {
            switch (derivedFeatureID)
            {
                case 16: return 0;
                default: return -1;
            }
        }
        return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass)
    {
        if (baseClass == MultiplicityDefinition.class)
        {
            switch (baseFeatureID)
            {
                case 0: return 1;
                case 1: return 2;
                case 2: return 3;
                default: return -1;
            }
        }
        if (baseClass == NamedElement.class)
        {
            switch (baseFeatureID)
            {
                case 0: return 4;
                default: return -1;
            }
        }
        if (baseClass == LocalReferenceableElement.class)
        {
            switch (baseFeatureID)
            {
                case 0: return 5;
                default: return -1;
            }
        }
        if (baseClass == ReferenceableElement.class)
        {
            switch (baseFeatureID)
            {
                case 2: return 6;
                default: return -1;
            }
        }
        if (baseClass == NameableElement.class)
        {
            switch (baseFeatureID)
            {
                case 0: return 7;
                default: return -1;
            }
        }
        if (baseClass == DescribableElement.class)
        {
            switch (baseFeatureID)
            {
                case 0: return 8;
                case 1: return 9;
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
        if (baseClass == BaseElement.class)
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
                case 0: return 10;
                default: return -1;
            }
        }
        if (baseClass == CallParameterInterface.class)
        {
            switch (baseFeatureID)
            {
                case 0: return 11;
                default: return -1;
            }
        }
        if (baseClass == CallParameterDefinitionCtnr.class)
        {
            switch (baseFeatureID)
            {
                case 1: return 12;
                default: return -1;
            }
        }
        if (baseClass == ConfigurationParameterDefinitionCtnr.class)
        {
            switch (baseFeatureID)
            {
                case 0: return 13;
                default: return -1;
            }
        }
        if (baseClass == ContentEntryPointDefinition.class)
        {
            switch (baseFeatureID)
            {
                case 10: return 14;
                case 11: return 15;
                default: return -1;
            }
        }
        if (baseClass == TypeAliasCtnr.class)
        {
            switch (baseFeatureID)
            {
                case 0: return 16;
                default: return -1;
            }
        }
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public String toString()
    {
        if (eIsProxy()) return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (remoteInclude: ");
        result.append(remoteInclude);
        result.append(", multiplicity: ");
        result.append(multiplicity);
        result.append(", lowerBound: ");
        result.append(lowerBound);
        result.append(", upperBound: ");
        result.append(upperBound);
        result.append(", name: ");
        result.append(name);
        result.append(", documentation: ");
        result.append(documentation);
        result.append(", pageletAssignmentsEnabled: ");
        result.append(pageletAssignmentsEnabled);
        result.append(", typeAliasFactory: ");
        result.append(typeAliasFactory);
        result.append(')');
        return result.toString();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public ConfigurationParameterDefinition getConfigurationParameterDefinitionByName(String name)
    {
        return (ConfigurationParameterDefinition)ElementOperations.getNamedElement(getConfigurationParameterDefinitions(), name, false);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public ConfigurationParameterDefinition getConfigurationParameterDefinitionByQualifiedName(String qualifiedName)
    {
        return (ConfigurationParameterDefinition)ElementOperations.getReferenceableElement(getConfigurationParameterDefinitions(), qualifiedName);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public boolean validateElement(DiagnosticChain diagnostics, Map<Object, Object> context)
    {
        // return validation result
        boolean returnValue = true;
        return returnValue;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public String getLocalId()
    {
        return this.getName();
    }

    /**
     * <!-- begin-user-doc -->
     * SlotDefinition does not implement all needed interfaces, so ElementOperations.isEqual(...) cannot be used.
     * SlotDefinition has a qualified name, but does not implement ReferenceableElement.
     * 
     * <!-- end-user-doc -->
     * <p>
     * Returns <code>true</code> if the given object is this element or a slot definition with the same qualified name.
     * </p>
     * 
     * @param o
     *            the reference object with which to compare.
     * @return <code>true</code> if this object is the same as the o argument; <code>false</code> otherwise.
     * @see Object#equals(Object)
     * @generated
     */
    @Override
    public boolean equals(Object o)
    {
        // do <<Exists>> check
        if (super.equals(o))
        {
            return true;
        }

        if (!(o instanceof SlotDefinitionImpl))
        {
            return false;
        }

        // do <<Logical>> check
        if (this.getQualifiedName() == null)
        {
            return false;
        }

        if (!this.getQualifiedName().equals(((SlotDefinitionImpl) o).getQualifiedName()))
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Returns a hash code consistent with {@link #equals(Object)}, based on the qualified name.
     * 
     * @return the hash code of this element
     * @see Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        String qualifiedName = this.getQualifiedName();
        return qualifiedName == null ? super.hashCode() : qualifiedName.hashCode();
    }

} //SlotDefinitionImpl

package com.cyrinor.component.pmc.internal.definition.pagelet;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.emf.core.DescribableElement;
import com.cyrinor.beehive.emf.core.ElementOperations;
import com.cyrinor.beehive.emf.core.GroupableElement;
import com.cyrinor.beehive.emf.core.LocalReferenceableElement;
import com.cyrinor.beehive.emf.core.LocalizableString;
import com.cyrinor.beehive.emf.core.ModelElement;
import com.cyrinor.beehive.emf.core.NameableElement;
import com.cyrinor.beehive.emf.core.NamedElementReference;
import com.cyrinor.beehive.emf.core.Parameter;
import com.cyrinor.beehive.emf.core.ReferenceableElement;
import com.cyrinor.beehive.emf.core.impl.CoreElementImpl;
import com.cyrinor.beehive.emf.pipeline.StartNode;
import com.cyrinor.beehive.pipeline.capi.ParameterizedPipelineElement;
import com.cyrinor.beehive.pipeline.capi.definition.ParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterInterface;
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterInterfaceDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ComposabilityDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelationExtension;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelationExtensionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.LifeCycleDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletModel;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;
import com.cyrinor.component.pmc.capi.definition.pagelet.TypeAliasCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.TypeAliasFactory;
import com.cyrinor.component.pmc.internal.definition.pagelet.util.PageletUtils;
import com.cyrinor.component.pmc.internal.definition.pagelet.util.ParameterDefinitionImpl;

import java.util.Collection;
import java.util.Map;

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
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * 
 * <!-- begin-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.
 * PageEntryPointDefinitionImpl#getName <em>Name</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.
 * PageEntryPointDefinitionImpl#getId <em>Id</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.
 * PageEntryPointDefinitionImpl#getQualifiedName <em>Qualified Name</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.
 * PageEntryPointDefinitionImpl#getDisplayName <em>Display Name</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.
 * PageEntryPointDefinitionImpl#getDescription <em>Description</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.
 * PageEntryPointDefinitionImpl#getDocumentation <em>Documentation</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.
 * PageEntryPointDefinitionImpl#getDisplayGroup <em>Display Group</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.
 * PageEntryPointDefinitionImpl#getCallParameterDefinitions <em>Call Parameter Definitions
 * </em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.
 * PageEntryPointDefinitionImpl#getCallParameterInterfaces <em>Call Parameter Interfaces
 * </em>}</li>
 * <li>{@link
 * com.cyrinor.component.pmc.internal.definition.pagelet.PageEntryPointDefinitionImpl#getConfigurationParameterDefinitions
 * <em>Configuration Parameter Definitions</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.
 * PageEntryPointDefinitionImpl#getPageletPipeline <em>Pagelet Pipeline</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.
 * PageEntryPointDefinitionImpl#isPageletAssignmentsEnabled
 * <em>Pagelet Assignments Enabled</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.
 * PageEntryPointDefinitionImpl#isSystemManaged <em>System Managed</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.PageEntryPointDefinitionImpl#isPage
 * <em>Page</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.
 * PageEntryPointDefinitionImpl#getContextObjectRelationExtensions <em>Context Object Relation
 * Extensions</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.PageEntryPointDefinitionImpl#getTypeAliasFactory
 * <em>Type Alias Factory</em>}</li>
 * <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.PageEntryPointDefinitionImpl#getPageletModel
 * <em>Pagelet Model</em>}</li>
 * </ul>
 * </p>
 * <!-- end-user-doc -->
 * @generated
 */
public class PageEntryPointDefinitionImpl extends CoreElementImpl implements PageEntryPointDefinition {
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
    protected String name = PageEntryPointDefinitionImpl.NAME_EDEFAULT;

    /**
     * The default value of the '{@link #getId() <em>Id</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getId()
     * @generated NOT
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
     * The cached value of the '{@link #getDisplayName() <em>Display Name</em>}' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getDisplayName()
     * @generated
     * @ordered
     */
    protected LocalizableString displayName;

    /**
     * The cached value of the '{@link #getDescription() <em>Description</em>}' reference.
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
    protected String documentation = PageEntryPointDefinitionImpl.DOCUMENTATION_EDEFAULT;

    /**
     * The cached value of the '{@link #getDisplayGroup() <em>Display Group</em>}' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getDisplayGroup()
     * @generated
     * @ordered
     */
    protected LocalizableString displayGroup;

    /**
     * The cached value of the '{@link #getCallParameterDefinitions() <em>Call Parameter Definitions</em>}' containment
     * reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getCallParameterDefinitions()
     * @generated
     * @ordered
     */
    protected EList<Parameter> callParameterDefinitions;

    /**
     * The cached value of the '{@link #getCallParameterInterfaces() <em>Call Parameter Interfaces</em>}' containment
     * reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getCallParameterInterfaces()
     * @generated
     * @ordered
     */
    protected EList<NamedElementReference<CallParameterInterfaceDefinition>> callParameterInterfaces;

    /**
     * The cached value of the '{@link #getConfigurationParameterDefinitions()
     * <em>Configuration Parameter Definitions</em>}' containment reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getConfigurationParameterDefinitions()
     * @generated
     * @ordered
     */
    protected EList<ConfigurationParameterDefinition> configurationParameterDefinitions;

    /**
     * The cached value of the '{@link #getPageletPipeline() <em>Pagelet Pipeline</em>}' reference.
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
    protected boolean pageletAssignmentsEnabled = false;

    /**
     * The default value of the '{@link #isSystemManaged() <em>System Managed</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #isSystemManaged()
     * @generated
     * @ordered
     */
    protected static final boolean SYSTEM_MANAGED_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isSystemManaged() <em>System Managed</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #isSystemManaged()
     * @generated
     * @ordered
     */
    protected boolean systemManaged = false;

    /**
     * The default value of the '{@link #isPage() <em>Page</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #isPage()
     * @generated
     * @ordered
     */
    protected static final boolean PAGE_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isPage() <em>Page</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #isPage()
     * @generated
     * @ordered
     */
    protected boolean page = false;

    /**
     * The cached value of the '{@link #getContextObjectRelationExtensions() <em>Context Object Relation Extensions</em>}
     * ' containment reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getContextObjectRelationExtensions()
     * @generated
     * @ordered
     */
    protected EList<ContextObjectRelationExtension> contextObjectRelationExtensions;

    /**
     * The cached value of the '{@link #getTypeAliasFactory() <em>Type Alias Factory</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getTypeAliasFactory()
     * @generated
     * @ordered
     */
    protected TypeAliasFactory<PageEntryPointDefinition> typeAliasFactory;

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    protected PageEntryPointDefinitionImpl() {
        super();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    protected EClass eStaticClass() {
        return PageletPackage.Literals.PAGE_ENTRY_POINT_DEFINITION;
    }

    /**
     * <!-- begin-user-doc --> Returns the <em><b>Description</b></em>, resolving it first if it is
     * a proxy.
     * <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    @Override
    public LocalizableString getDescription() {
        if (description != null && ((EObject)description).eIsProxy()) {
            InternalEObject oldDescription = (InternalEObject)description;
            description = (LocalizableString)eResolveProxy(oldDescription);
            if (description != oldDescription) {
                InternalEObject newDescription = (InternalEObject)description;
                NotificationChain msgs = oldDescription.eInverseRemove(this, -5, null, null);
                if (newDescription.eInternalContainer() == null) {
                    msgs = newDescription.eInverseAdd(this, -5, null, msgs);
                }
                if (msgs != null) {
                    msgs.dispatch();
                }
                if (eNotificationRequired()) {
                    eNotify(new ENotificationImpl(this, 9, 4, oldDescription, description));
                }
            }
        }
        return description;
    }

    /**
     * <!-- begin-user-doc --> Returns the <em><b>Description</b></em> without resolving it.
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public LocalizableString basicGetDescription() {
        return description;
    }

    /**
     * <!-- begin-user-doc --> Sets the <em><b>Description</b></em> and adds the resulting
     * notification to the given chain.
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public NotificationChain basicSetDescription(LocalizableString newDescription, NotificationChain msgs) {
        LocalizableString oldDescription = description;
        description = newDescription;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, 1, 4, oldDescription, newDescription);
            if (msgs == null) {
                msgs = notification;
            } else {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    /**
     * <!-- begin-user-doc --> Sets the <em><b>Description</b></em>, updating the inverse
     * references of the old and the new value.
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setDescription(LocalizableString newDescription) {
        if (newDescription != description) {
            NotificationChain msgs = null;
            if (description != null)
                msgs = ((InternalEObject)description).eInverseRemove(this, -5, null, msgs);
            if (newDescription != null)
                msgs = ((InternalEObject)newDescription).eInverseAdd(this, -5, null, msgs);
            msgs = basicSetDescription(newDescription, msgs);
            if (msgs != null)
                msgs.dispatch();
        } else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, 1, 4, newDescription, newDescription));
    }

    /**
     * <!-- begin-user-doc --> The documentation for the {@link DescribableElement#getDocumentation()
     * documentation} feature, which is usually just an additional text comment that is not
     * necessarily used by default tools but allows better structuring and readability.
     * <p>
     * For people familiar with Java it can be compared to the JavaDoc of classes, methods and
     * fields: It is an optional, but helpful addition that allows some kind of simple
     * documentation for any cluster element. However, it is in general <b>not</b> sufficient to
     * serve as a replacement for a real, full documentation that describes the meaning and the
     * behavior of a cluster element.
     * <p>
     * <i>Note: It is not recommended to try to use this documentation for special purposes, since
     * the documentation feature is intended to be used mainly internally and not as part of a
     * functional API.</i>
     * <p>
     * <!-- end-user-doc -->
     * 
     * @see #setDocumentation(String)
     * @see com.cyrinor.beehive.emf.core.DescribableElement#getDocumentation()
     * @generated
     */
    public String getDocumentation() {
        return documentation;
    }

    /**
     * The documentation for the {@link DescribableElement#getDocumentation() documentation}
     * feature, which is usually just an additional text comment that is not necessarily used by
     * default tools but allows better structuring and readability.
     * <p>
     * For people familiar with Java it can be compared to the JavaDoc of classes, methods and
     * fields: It is an optional, but helpful addition that allows some kind of simple
     * documentation for any cluster element. However, it is in general <b>not</b> sufficient to
     * serve as a replacement for a real, full documentation that describes the meaning and the
     * behavior of a cluster element.
     * <p>
     * <i>Note: It is not recommended to try to use this documentation for special purposes, since
     * the documentation feature is intended to be used mainly internally and not as part of a
     * functional API.</i>
     * <p>
     * <!-- end-user-doc -->
     * 
     * @see #getDocumentation()
     * @see com.cyrinor.beehive.emf.core.DescribableElement#getDocumentation()
     * @generated
     */
    public void setDocumentation(String newDocumentation) {
        String oldDocumentation = documentation;
        documentation = newDocumentation;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, 1, 5, oldDocumentation, documentation));
    }

    /**
     * <!-- begin-user-doc --> The name of the referenceable element for directly accessing it
     * within the cluster.
     * <p>
     * (see also {@link LocalReferenceableElement#getName()})
     * <p>
     * <!-- end-user-doc -->
     * 
     * @see #setName(String)
     * @see com.cyrinor.beehive.emf.core.LocalReferenceableElement#getName()
     * @generated
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * The name of the referenceable element for directly accessing it within the cluster.
     * <p>
     * (see also {@link LocalReferenceableElement#getName()})
     * <p>
     * <!-- end-user-doc -->
     * 
     * @see #getName()
     * @see com.cyrinor.beehive.emf.core.LocalReferenceableElement#getName()
     * @generated
     */
    public void setName(String newName) {
        String oldName = name;
        name = newName;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, 1, 0, oldName, name));
    }

    /**
     * <!-- begin-user-doc --> Returns the <em><b>Display Name</b></em>, resolving it first if it is
     * a proxy.
     * <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    @Override
    public LocalizableString getDisplayName() {
        if (displayName != null && ((EObject)displayName).eIsProxy()) {
            InternalEObject oldDisplayName = (InternalEObject)displayName;
            displayName = (LocalizableString)eResolveProxy(oldDisplayName);
            if (displayName != oldDisplayName) {
                InternalEObject newDisplayName = (InternalEObject)displayName;
                NotificationChain msgs = oldDisplayName.eInverseRemove(this, -4, null, null);
                if (newDisplayName.eInternalContainer() == null) {
                    msgs = newDisplayName.eInverseAdd(this, -4, null, msgs);
                }
                if (msgs != null) {
                    msgs.dispatch();
                }
                if (eNotificationRequired()) {
                    eNotify(new ENotificationImpl(this, 9, 3, oldDisplayName, displayName));
                }
            }
        }
        return displayName;
    }

    /**
     * <!-- begin-user-doc --> Returns the <em><b>Display Name</b></em> without resolving it.
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public LocalizableString basicGetDisplayName() {
        return displayName;
    }

    /**
     * <!-- begin-user-doc --> Sets the <em><b>Display Name</b></em> and adds the resulting
     * notification to the given chain.
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public NotificationChain basicSetDisplayName(LocalizableString newDisplayName, NotificationChain msgs) {
        LocalizableString oldDisplayName = displayName;
        displayName = newDisplayName;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, 1, 3, oldDisplayName, newDisplayName);
            if (msgs == null) {
                msgs = notification;
            } else {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    /**
     * A human readable name that, in contrast to the {@link #getName() name}, may be
     * internationalized.
     * 
     * <!--
     * begin-model-doc-->
     * <p>
     * A human readable name for this element.
     * </p>
     * The name may be internationalized by using different translations of the former referenced
     * {@link LocalizableString}.
     * <!-- end-model-doc-->
     * 
     * @generated
     */
    public void setDisplayName(LocalizableString newDisplayName) {
        if (newDisplayName != displayName) {
            NotificationChain msgs = null;
            if (displayName != null)
                msgs = ((InternalEObject)displayName).eInverseRemove(this, -4, null, msgs);
            if (newDisplayName != null)
                msgs = ((InternalEObject)newDisplayName).eInverseAdd(this, -4, null, msgs);
            msgs = basicSetDisplayName(newDisplayName, msgs);
            if (msgs != null)
                msgs.dispatch();
        } else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, 1, 3, newDisplayName, newDisplayName));
    }

    /**
     * <!-- begin-user-doc --> The reference identifier of a model element in a cluster. This
     * identifier is a unique string, in which also the cluster the model element is contained in
     * can be identified. The identifier is a combination of the cluster URI and the in-cluster ID
     * of the model element.
     * <!-- end-user-doc -->
     * 
     * @see #setId(String)
     * @see com.cyrinor.beehive.emf.core.ReferenceableElement#getId()
     * @generated NOT
     */
    public String getId() {
        return ElementOperations.calculateId(this);
    }

    /**
     * <!-- begin-user-doc --> Does nothing, the id is computed.
     * <!-- end-user-doc -->
     * 
     * @see #getId()
     * @generated NOT
     */
    public void setId(String newId) {
    }

    /**
     * <!-- begin-user-doc --> Does nothing, the id is computed.
     * <!-- end-user-doc -->
     * 
     * @see #isSetId()
     * @see #getId()
     * @generated
     */
    public void unsetId() {
    }

    /**
     * <!-- begin-user-doc --> The reference identifier of a model element in a cluster. This
     * identifier is a unique string, in which also the cluster the model element is contained in
     * can be identified. The identifier is a combination of the cluster URI and the in-cluster ID
     * of the model element.
     * <!-- end-user-doc -->
     * 
     * @see #unsetId()
     * @see #getId()
     * @generated
     */
    public boolean isSetId() {
        // the id is computed and therefore always set
        return true;
    }

    /**
     * <!-- begin-user-doc --> This is the fully qualified name of the referencable element.
     * <p>
     * (see also {@link ReferenceableElement})
     * <p>
     * <!-- end-user-doc -->
     * 
     * @see com.cyrinor.beehive.emf.core.ReferenceableElement#getQualifiedName()
     * @generated NOT
     */
    @Override
    public String getQualifiedName() {
        return ElementOperations.calculateQualifiedName((ReferenceableElement)this);
    }

    /**
     * <!-- begin-user-doc --> Does nothing, the qualified name is computed.
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setQualifiedName(String newQualifiedName) {
    }

    /**
     * <!-- begin-user-doc --> Returns the <em><b>Display Group</b></em>, resolving it first if it
     * is a proxy.
     * <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    public LocalizableString getDisplayGroup() {
        if (displayGroup != null && ((EObject)displayGroup).eIsProxy()) {
            InternalEObject oldDisplayGroup = (InternalEObject)displayGroup;
            displayGroup = (LocalizableString)eResolveProxy(oldDisplayGroup);
            if (displayGroup != oldDisplayGroup) {
                InternalEObject newDisplayGroup = (InternalEObject)displayGroup;
                NotificationChain msgs = oldDisplayGroup.eInverseRemove(this, -7, null, null);
                if (newDisplayGroup.eInternalContainer() == null) {
                    msgs = newDisplayGroup.eInverseAdd(this, -7, null, msgs);
                }
                if (msgs != null) {
                    msgs.dispatch();
                }
                if (eNotificationRequired()) {
                    eNotify(new ENotificationImpl(this, 9, 6, oldDisplayGroup, displayGroup));
                }
            }
        }
        return displayGroup;
    }

    /**
     * <!-- begin-user-doc --> Returns the <em><b>Display Group</b></em> without resolving it.
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public LocalizableString basicGetDisplayGroup() {
        return displayGroup;
    }

    /**
     * <!-- begin-user-doc --> Sets the <em><b>Display Group</b></em> and adds the resulting
     * notification to the given chain.
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public NotificationChain basicSetDisplayGroup(LocalizableString newDisplayGroup, NotificationChain msgs) {
        LocalizableString oldDisplayGroup = displayGroup;
        displayGroup = newDisplayGroup;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, 1, 6, oldDisplayGroup, newDisplayGroup);
            if (msgs == null) {
                msgs = notification;
            } else {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    /**
     * <!-- begin-user-doc --> Sets the <em><b>Display Group</b></em>, updating the inverse
     * references of the old and the new value.
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setDisplayGroup(LocalizableString newDisplayGroup) {
        if (newDisplayGroup != displayGroup) {
            NotificationChain msgs = null;
            if (displayGroup != null)
                msgs = ((InternalEObject)displayGroup).eInverseRemove(this, -7, null, msgs);
            if (newDisplayGroup != null)
                msgs = ((InternalEObject)newDisplayGroup).eInverseAdd(this, -7, null, msgs);
            msgs = basicSetDisplayGroup(newDisplayGroup, msgs);
            if (msgs != null)
                msgs.dispatch();
        } else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, 1, 6, newDisplayGroup, newDisplayGroup));
    }

    /**
     * <!-- begin-user-doc --> The definitions of all the call parameters of this page entry point
     * definition.
     * 
     * @return the list of all the call parameter definitions
     * 
     * @see CallParameterDefinitionCtnr
     *      <p>
     *      <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public EList<Parameter> getCallParameterDefinitions() {
        if (callParameterDefinitions == null) {
            callParameterDefinitions = new EObjectContainmentEList.Resolving<Parameter>(Parameter.class, this, 7);
        }
        return callParameterDefinitions;
    }

    /**
     * <!-- begin-user-doc --> The references to the call parameter interfaces of this definition.
     * 
     * @return the list of the call parameter interfaces
     * 
     * @see CallParameterInterface
     *      <p>
     *      <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    @Override
    public EList<NamedElementReference<CallParameterInterfaceDefinition>> getCallParameterInterfaces() {
        if (callParameterInterfaces == null) {
            callParameterInterfaces = new EObjectContainmentEList.Resolving<NamedElementReference<CallParameterInterfaceDefinition>>(NamedElementReference.class, this, 8);
        }
        return callParameterInterfaces;
    }

    /**
     * <!-- begin-user-doc --> The definitions of all the configuration parameters of this
     * definition as instances of a {@link ConfigurationParameterDefinition}.
     * 
     * @return the list of all configuration parameter definitions
     * 
     * @see ConfigurationParameterDefinition
     *      <p>
     *      <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public EList<ConfigurationParameterDefinition> getConfigurationParameterDefinitions() {
        if (configurationParameterDefinitions == null) {
            configurationParameterDefinitions = new EObjectContainmentEList.Resolving<ConfigurationParameterDefinition>(ConfigurationParameterDefinition.class, this, 9);
        }
        return configurationParameterDefinitions;
    }

    /**
     * <!-- begin-user-doc --> The named reference to the start node of a pagelet pipeline,
     * resolved first if it is a proxy.
     * 
     * @return the flow/start element of the pagelet pipeline
     * 
     * @see #setPageletPipeline(NamedElementReference)
     *      <p>
     *      <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public NamedElementReference<StartNode> getPageletPipeline() {
        if (pageletPipeline != null && ((EObject)pageletPipeline).eIsProxy()) {
            InternalEObject oldPageletPipeline = (InternalEObject)pageletPipeline;
            pageletPipeline = (NamedElementReference<StartNode>)eResolveProxy(oldPageletPipeline);
            if (pageletPipeline != oldPageletPipeline) {
                InternalEObject newPageletPipeline = (InternalEObject)pageletPipeline;
                NotificationChain msgs = oldPageletPipeline.eInverseRemove(this, -11, null, null);
                if (newPageletPipeline.eInternalContainer() == null) {
                    msgs = newPageletPipeline.eInverseAdd(this, -11, null, msgs);
                }
                if (msgs != null) {
                    msgs.dispatch();
                }
                if (eNotificationRequired()) {
                    eNotify(new ENotificationImpl(this, 9, 10, oldPageletPipeline, pageletPipeline));
                }
            }
        }
        return pageletPipeline;
    }

    /**
     * <!-- begin-user-doc --> The named reference to the start node of a pagelet pipeline, without
     * resolving it.
     * 
     * @return the flow/start element of the pagelet pipeline
     * 
     * @see #setPageletPipeline(NamedElementReference)
     *      <p>
     *      <!-- end-user-doc -->
     * 
     * @generated
     */
    public NamedElementReference<StartNode> basicGetPageletPipeline() {
        return pageletPipeline;
    }

    /**
     * <!-- begin-user-doc --> Sets the named reference to the start node of a pagelet pipeline and
     * adds the resulting notification to the given chain.
     * 
     * @see #setPageletPipeline(NamedElementReference)
     *      <p>
     *      <!-- end-user-doc -->
     * 
     * @generated
     */
    public NotificationChain basicSetPageletPipeline(NamedElementReference<StartNode> newPageletPipeline, NotificationChain msgs) {
        NamedElementReference<StartNode> oldPageletPipeline = pageletPipeline;
        pageletPipeline = newPageletPipeline;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, 1, 10, oldPageletPipeline, newPageletPipeline);
            if (msgs == null) {
                msgs = notification;
            } else {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    /**
     * <!-- begin-user-doc --> Sets the named reference to the start node of a pagelet pipeline,
     * updating the inverse references of the old and the new value.
     * 
     * @see #getPageletPipeline()
     *      <p>
     *      <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void setPageletPipeline(NamedElementReference<StartNode> newPageletPipeline) {
        if (newPageletPipeline != pageletPipeline) {
            NotificationChain msgs = null;
            if (pageletPipeline != null)
                msgs = ((InternalEObject)pageletPipeline).eInverseRemove(this, -11, null, msgs);
            if (newPageletPipeline != null)
                msgs = ((InternalEObject)newPageletPipeline).eInverseAdd(this, -11, null, msgs);
            msgs = basicSetPageletPipeline(newPageletPipeline, msgs);
            if (msgs != null)
                msgs.dispatch();
        } else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, 1, 10, newPageletPipeline, newPageletPipeline));
    }

    /**
     * <!-- begin-user-doc --> A flag to indicate if the composition of pages with this
     * page-definition is allowed at all.
     * 
     * @return an indication if pagelet assignments are enabled or not
     * 
     * @see ComposabilityDefinition
     *      <p>
     *      <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public boolean isPageletAssignmentsEnabled() {
        return pageletAssignmentsEnabled;
    }

    /**
     * A flag to indicate if the composition of pages with this page-definition is allowed at all.
     * 
     * @see #isPageletAssignmentsEnabled()
     * @generated
     */
    @Override
    public void setPageletAssignmentsEnabled(boolean newPageletAssignmentsEnabled) {
        boolean oldPageletAssignmentsEnabled = pageletAssignmentsEnabled;
        pageletAssignmentsEnabled = newPageletAssignmentsEnabled;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, 1, 11, oldPageletAssignmentsEnabled, pageletAssignmentsEnabled));
        }
    }

    /**
     * <!-- begin-user-doc --> A flag to indicate if the lifecycle of this element is handled
     * completely by the system.
     * 
     * @return an indication if {@code this} is system managed or not
     * 
     * @see LifeCycleDefinition
     *      <p>
     *      <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public boolean isSystemManaged() {
        return systemManaged;
    }

    /**
     * A flag to indicate if the lifecycle of this element is handled completely by the system.
     * 
     * @see #isSystemManaged()
     * @generated
     */
    @Override
    public void setSystemManaged(boolean newSystemManaged) {
        boolean oldSystemManaged = systemManaged;
        systemManaged = newSystemManaged;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, 1, 12, oldSystemManaged, systemManaged));
        }
    }

    /**
     * <!-- begin-user-doc --> A flag to indicate if the definition is used for pages or not. A page
     * entry point definition is always used for pages.
     * 
     * @return always {@code true}
     * 
     * @see ComposabilityDefinition
     *      <p>
     *      <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    @Override
    public boolean isPage() {
        return true;
    }

    /**
     * <!-- begin-user-doc --> Not supported, the page flag cannot be changed.
     * 
     * @throws UnsupportedOperationException
     *         always
     * 
     * @see ComposabilityDefinition
     *      <p>
     *      <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    @Override
    public void setPage(boolean newPage) {
        throw new UnsupportedOperationException();
    }

    /**
     * <!-- begin-user-doc --> The definitions of the context object specific extensions for this
     * data object.
     * 
     * @return the list of context object relation extensions
     * 
     * @see ContextObjectRelationExtension
     *      <p>
     *      <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public EList<ContextObjectRelationExtension> getContextObjectRelationExtensions() {
        if (contextObjectRelationExtensions == null) {
            contextObjectRelationExtensions = new EObjectContainmentWithInverseEList<ContextObjectRelationExtension>(ContextObjectRelationExtension.class, this, 14, 2);
        }
        return contextObjectRelationExtensions;
    }

    /**
     * <!-- begin-user-doc --> This reference is able to hold the factory, which creates the type
     * aliases.
     * 
     * @return the factory to create type aliases, may be {@code null}
     * 
     * @see TypeAliasCtnr
     *      <p>
     *      <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public TypeAliasFactory<PageEntryPointDefinition> getTypeAliasFactory() {
        return typeAliasFactory;
    }

    /**
     * <!-- begin-user-doc --> This reference is able to hold the factory, which creates the type
     * aliases.
     * <p>
     * <!-- end-user-doc -->
     * 
     * @see #getTypeAliasFactory()
     * @generated
     */
    @Override
    public void setTypeAliasFactory(TypeAliasFactory<PageEntryPointDefinition> newTypeAliasFactory) {
        TypeAliasFactory<PageEntryPointDefinition> oldTypeAliasFactory = typeAliasFactory;
        typeAliasFactory = newTypeAliasFactory;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, 1, 15, oldTypeAliasFactory, typeAliasFactory));
        }
    }

    /**
     * <!-- begin-user-doc --> The pagelet model containing this definition.
     * 
     * @return the containing pagelet model, or {@code null} if this definition is not contained in
     *         one
     * 
     * @see PageletModel
     *      <p>
     *      <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    @Override
    public PageletModel getPageletModel() {
        if (eContainerFeatureID() != 16) {
            return null;
        }
        return (PageletModel)eContainer();
    }

    /**
     * <!-- begin-user-doc --> The pagelet model containing this definition, without resolving it.
     * 
     * @return the containing pagelet model, or {@code null} if this definition is not contained in
     *         one
     * 
     * @see PageletModel
     *      <p>
     *      <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    public PageletModel basicGetPageletModel() {
        if (eContainerFeatureID() != 16) {
            return null;
        }
        return (PageletModel)eInternalContainer();
    }

    /**
     * <!-- begin-user-doc --> Sets the containing pagelet model and adds the resulting notification
     * to the given chain.
     * 
     * @see PageletModel
     *      <p>
     *      <!-- end-user-doc -->
     * 
     * @generated
     */
    public NotificationChain basicSetPageletModel(PageletModel newPageletModel, NotificationChain msgs) {
        msgs = eBasicSetContainer((InternalEObject)newPageletModel, 16, msgs);
        return msgs;
    }

    /**
     * <!-- begin-user-doc --> Moves this definition into the given pagelet model, removing it from
     * its current container.
     * <p>
     * <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    @Override
    public void setPageletModel(PageletModel newPageletModel) {
        if (newPageletModel != eInternalContainer() || (eContainerFeatureID() != 16 && newPageletModel != null)) {
            if (EcoreUtil.isAncestor(this, newPageletModel)) {
                throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
            }
            NotificationChain msgs = null;
            if (eInternalContainer() != null) {
                msgs = eBasicRemoveFromContainer(msgs);
            }
            if (newPageletModel != null) {
                msgs = ((InternalEObject)newPageletModel).eInverseAdd(this, 7, PageletModel.class, msgs);
            }
            msgs = basicSetPageletModel(newPageletModel, msgs);
            if (msgs != null) {
                msgs.dispatch();
            }
        } else if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, 1, 16, newPageletModel, newPageletModel));
        }
    }

    /**
     * Returns the type aliases of this definition.
     * <p>
     * If the {@link #getTypeAliasFactory() factory} is {@code null} or not applicable, an empty
     * list will be returned.
     * <p>
     * If the {@link #getTypeAliasFactory() factory} is applicable, the
     * {@link TypeAliasFactory#getTypeAliases()} value will be returned.
     * 
     * @return the list of type aliases created by the factory, or if the factory is not applicable,
     *         an empty list
     * 
     * @see TypeAliasCtnr#getTypeAliases()
     * @generated NOT
     */
    @Override
    public EList<TypeAliasCtnr<PageEntryPointDefinition>> getTypeAliases() {
        if ((typeAliasFactory == null) || (!typeAliasFactory.isApplicable())) {
            return ECollections.emptyEList();
        }
        BasicEList<TypeAliasCtnr<PageEntryPointDefinition>> ret = new BasicEList<TypeAliasCtnr<PageEntryPointDefinition>>(typeAliasFactory.getTypeAliases());
        return ret;
    }

    /**
     * <!-- begin-user-doc --> Not supported.
     * <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    @Override
    public EList<PageletDefinition> getPageletDefinitions() {
        throw new UnsupportedOperationException();
    }

    /**
     * <!-- begin-user-doc --> Returns the {@link ConfigurationParameterDefinition} of a
     * configuration parameter with the specified name.
     * 
     * @param name
     *        the symbolic name of the configuration parameter to be found
     * @return the configuration parameter definition for the given name or {@code null}, if no
     *         such definition exists
     *      <p>
     *      <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    @Override
    public ConfigurationParameterDefinition getConfigurationParameterDefinitionByName(String name) {
        return (ConfigurationParameterDefinition)ElementOperations.getNamedElement(getConfigurationParameterDefinitions(), name, false);
    }

    /**
     * <!-- begin-user-doc --> Returns the {@link ConfigurationParameterDefinition} of a
     * configuration parameter with the specified qualified name.
     * 
     * @param qualifiedName
     *        the qualified name of the configuration parameter to be found
     * @return the configuration parameter definition for the given qualified name or {@code null},
     *         if no such definition exists
     *      <p>
     *      <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    @Override
    public ConfigurationParameterDefinition getConfigurationParameterDefinitionByQualifiedName(String qualifiedName) {
        return (ConfigurationParameterDefinition)ElementOperations.getReferenceableElement(getConfigurationParameterDefinitions(), qualifiedName);
    }

    /**
     * <!-- begin-user-doc --> Performs no checks; the element is always valid.
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public boolean validateElement(DiagnosticChain diagnostics, Map<Object, Object> context) {
        return true;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    public String getLocalId() {
        return getName();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    @Override
    public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
            case 14:
                return ((InternalEList<InternalEObject>)(InternalEList<?>)getContextObjectRelationExtensions()).basicAdd(otherEnd, msgs);
            case 16:
                if (eInternalContainer() != null)
                    msgs = eBasicRemoveFromContainer(msgs);
                return basicSetPageletModel((PageletModel)otherEnd, msgs);
        }
        return super.eInverseAdd(otherEnd, featureID, msgs);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
            case 7:
                return ((InternalEList<?>)getCallParameterDefinitions()).basicRemove(otherEnd, msgs);
            case 8:
                return ((InternalEList<?>)getCallParameterInterfaces()).basicRemove(otherEnd, msgs);
            case 9:
                return ((InternalEList<?>)getConfigurationParameterDefinitions()).basicRemove(otherEnd, msgs);
            case 10:
                return basicSetPageletPipeline(null, msgs);
            case 14:
                return ((InternalEList<?>)getContextObjectRelationExtensions()).basicRemove(otherEnd, msgs);
            case 16:
                return basicSetPageletModel(null, msgs);
            case 3:
                return basicSetDisplayName(null, msgs);
            case 4:
                return basicSetDescription(null, msgs);
            case 6:
                return basicSetDisplayGroup(null, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated NOT
     * @ordered
     */
    @Override
    public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
        switch (eContainerFeatureID()) {
            case 16:
                return eInternalContainer().eInverseRemove(this, 7, PageletModel.class, msgs);
        }
        return super.eBasicRemoveFromContainerFeature(msgs);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case 0:
                return getName();
            case 1:
                return getId();
            case 2:
                return getQualifiedName();
            case 4:
                if (resolve)
                    return getDescription();
                return basicGetDescription();
            case 5:
                return getDocumentation();
            case 6:
                if (resolve)
                    return getDisplayGroup();
                return basicGetDisplayGroup();
            case 3:
                if (resolve)
                    return getDisplayName();
                return basicGetDisplayName();
            case 7:
                return getCallParameterDefinitions();
            case 8:
                return getCallParameterInterfaces();
            case 9:
                return getConfigurationParameterDefinitions();
            case 10:
                if (resolve)
                    return getPageletPipeline();
                return basicGetPageletPipeline();
            case 11:
                return isPageletAssignmentsEnabled();
            case 12:
                return isSystemManaged();
            case 13:
                return isPage();
            case 14:
                return getContextObjectRelationExtensions();
            case 15:
                return getTypeAliasFactory();
            case 16:
                if (resolve)
                    return getPageletModel();
                return basicGetPageletModel();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case 0:
                setName((String)newValue);
                return;
            case 1:
                setId((String)newValue);
                return;
            case 2:
                setQualifiedName((String)newValue);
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
            case 3:
                setDisplayName((LocalizableString)newValue);
                return;
            case 7:
                getCallParameterDefinitions().clear();
                getCallParameterDefinitions().addAll((Collection<? extends Parameter>)newValue);
                return;
            case 8:
                getCallParameterInterfaces().clear();
                getCallParameterInterfaces().addAll((Collection<? extends NamedElementReference<CallParameterInterfaceDefinition>>)newValue);
                return;
            case 9:
                getConfigurationParameterDefinitions().clear();
                getConfigurationParameterDefinitions().addAll((Collection<? extends ConfigurationParameterDefinition>)newValue);
                return;
            case 10:
                setPageletPipeline((NamedElementReference<StartNode>)newValue);
                return;
            case 11:
                setPageletAssignmentsEnabled((Boolean)newValue);
                return;
            case 12:
                setSystemManaged((Boolean)newValue);
                return;
            case 13:
                setPage((Boolean)newValue);
                return;
            case 14:
                getContextObjectRelationExtensions().clear();
                getContextObjectRelationExtensions().addAll((Collection<? extends ContextObjectRelationExtension>)newValue);
                return;
            case 15:
                setTypeAliasFactory((TypeAliasFactory<PageEntryPointDefinition>)newValue);
                return;
            case 16:
                setPageletModel((PageletModel)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case 0:
                setName(NAME_EDEFAULT);
                return;
            case 1:
                unsetId();
                return;
            case 2:
                setQualifiedName(QUALIFIED_NAME_EDEFAULT);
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
            case 3:
                setDisplayName((LocalizableString)null);
                return;
            case 7:
                getCallParameterDefinitions().clear();
                return;
            case 8:
                getCallParameterInterfaces().clear();
                return;
            case 9:
                getConfigurationParameterDefinitions().clear();
                return;
            case 10:
                setPageletPipeline((NamedElementReference<StartNode>)null);
                return;
            case 11:
                setPageletAssignmentsEnabled(PAGELET_ASSIGNMENTS_ENABLED_EDEFAULT);
                return;
            case 12:
                setSystemManaged(SYSTEM_MANAGED_EDEFAULT);
                return;
            case 13:
                setPage(PAGE_EDEFAULT);
                return;
            case 14:
                getContextObjectRelationExtensions().clear();
                return;
            case 15:
                setTypeAliasFactory((TypeAliasFactory<PageEntryPointDefinition>)null);
                return;
            case 16:
                setPageletModel((PageletModel)null);
                return;
        }
        super.eUnset(featureID);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case 0:
                return NAME_EDEFAULT == null? name != null: !NAME_EDEFAULT.equals(name);
            case 1:
                return isSetId();
            case 2:
                return QUALIFIED_NAME_EDEFAULT == null? getQualifiedName() != null: !QUALIFIED_NAME_EDEFAULT.equals(getQualifiedName());
            case 4:
                return description != null;
            case 5:
                return DOCUMENTATION_EDEFAULT == null? documentation != null: !DOCUMENTATION_EDEFAULT.equals(documentation);
            case 6:
                return displayGroup != null;
            case 3:
                return displayName != null;
            case 7:
                return callParameterDefinitions != null && !callParameterDefinitions.isEmpty();
            case 8:
                return callParameterInterfaces != null && !callParameterInterfaces.isEmpty();
            case 9:
                return configurationParameterDefinitions != null && !configurationParameterDefinitions.isEmpty();
            case 10:
                return pageletPipeline != null;
            case 11:
                return pageletAssignmentsEnabled != PAGELET_ASSIGNMENTS_ENABLED_EDEFAULT;
            case 12:
                return systemManaged != SYSTEM_MANAGED_EDEFAULT;
            case 13:
                return page != PAGE_EDEFAULT;
            case 14:
                return contextObjectRelationExtensions != null && !contextObjectRelationExtensions.isEmpty();
            case 15:
                return typeAliasFactory != null;
            case 16:
                return basicGetPageletModel() != null;
        }
        return super.eIsSet(featureID);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    @Override
    public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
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
        if (baseClass == ModelElement.class) {
            switch (derivedFeatureID) {
                default:
                    return -1;
            }
        }
        if (baseClass == GroupableElement.class) {
            switch (derivedFeatureID) {
                case 6:
                    return 0;
                default:
                    return -1;
            }
        }
        if (baseClass == CallParameterInterface.class) {
            switch (derivedFeatureID) {
                case 7:
                    return 0;
                default:
                    return -1;
            }
        }
        if (baseClass == CallParameterDefinitionCtnr.class) {
            switch (derivedFeatureID) {
                case 8:
                    return 1;
                default:
                    return -1;
            }
        }
        if (baseClass == ConfigurationParameterDefinitionCtnr.class) {
            switch (derivedFeatureID) {
                case 9:
                    return 0;
                default:
                    return -1;
            }
        }
        if (baseClass == LifeCycleDefinition.class) {
            switch (derivedFeatureID) {
                case 12:
                    return 0;
                default:
                    return -1;
            }
        }
        if (baseClass == ComposabilityDefinition.class) {
            switch (derivedFeatureID) {
                case 13:
                    return 0;
                default:
                    return -1;
            }
        }
        if (baseClass == ContextObjectRelationExtensionCtnr.class) {
            switch (derivedFeatureID) {
                case 14:
                    return 4;
                default:
                    return -1;
            }
        }
        if (baseClass == TypeAliasCtnr.class) {
            switch (derivedFeatureID) {
                case 15:
                    return 0;
                default:
                    return -1;
            }
        }
        if (baseClass == ParameterizedPipelineElement.class) {
            switch (derivedFeatureID) {
                default:
                    return -1;
            }
        }
        return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    @Override
    public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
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
        if (baseClass == GroupableElement.class) {
            switch (baseFeatureID) {
                case 0:
                    return 6;
                default:
                    return -1;
            }
        }
        if (baseClass == CallParameterInterface.class) {
            switch (baseFeatureID) {
                case 0:
                    return 7;
                default:
                    return -1;
            }
        }
        if (baseClass == CallParameterDefinitionCtnr.class) {
            switch (baseFeatureID) {
                case 1:
                    return 8;
                default:
                    return -1;
            }
        }
        if (baseClass == ConfigurationParameterDefinitionCtnr.class) {
            switch (baseFeatureID) {
                case 0:
                    return 9;
                default:
                    return -1;
            }
        }
        if (baseClass == LifeCycleDefinition.class) {
            switch (baseFeatureID) {
                case 0:
                    return 12;
                default:
                    return -1;
            }
        }
        if (baseClass == ComposabilityDefinition.class) {
            switch (baseFeatureID) {
                case 0:
                    return 13;
                default:
                    return -1;
            }
        }
        if (baseClass == ContextObjectRelationExtensionCtnr.class) {
            switch (baseFeatureID) {
                case 4:
                    return 14;
                default:
                    return -1;
            }
        }
        if (baseClass == TypeAliasCtnr.class) {
            switch (baseFeatureID) {
                case 0:
                    return 15;
                default:
                    return -1;
            }
        }
        if (baseClass == ParameterizedPipelineElement.class) {
            switch (baseFeatureID) {
                default:
                    return -1;
            }
        }
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    @Override
    public String toString() {
        if (eIsProxy())
            return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (name: ");
        result.append(name);
        result.append(", documentation: ");
        result.append(documentation);
        result.append(", pageletAssignmentsEnabled: ");
        result.append(pageletAssignmentsEnabled);
        result.append(", systemManaged: ");
        result.append(systemManaged);
        result.append(", page: ");
        result.append(page);
        result.append(", typeAliasFactory: ");
        result.append(typeAliasFactory);
        result.append(')');
        return result.toString();
    }

    /**
     * Returns the call parameter definitions of this page entry point definition as pipeline
     * parameter definitions.
     */
    public Collection<? extends ParameterDefinition> getParameters() {
        Collection<Parameter> parameters = PageletUtils.getCallParameterDefinitions(this);

        return Collections2.transform(parameters,
            parameter2ParameterDefinition());
    }

    /**
     * Converts a {@link Parameter} to a {@link ParameterDefinition}.
     * 
     * @return a function performing the conversion
     */
    private Function<Parameter, ParameterDefinition> parameter2ParameterDefinition() {
        return new Function<Parameter, ParameterDefinition>() {

            @Override
            public ParameterDefinition apply(Parameter parameter) {
                return (ParameterDefinitionImpl.valueOf(parameter));
            }
        };
    }

}

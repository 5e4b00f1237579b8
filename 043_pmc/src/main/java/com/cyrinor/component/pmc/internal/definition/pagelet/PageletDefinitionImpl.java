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
import com.cyrinor.beehive.emf.core.ReferenceableElement;
import com.cyrinor.beehive.emf.pipeline.StartNode;
import com.cyrinor.beehive.emf.template.Template;
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterInterfaceDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ComposabilityDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointExtensionDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.IconableElement;
import com.cyrinor.component.pmc.capi.definition.pagelet.Includable;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletModel;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotInclusionDefinition;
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
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 *
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Pagelet Definition</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletDefinitionImpl#getCallParameterInterfaces <em>Call Parameter Interfaces</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletDefinitionImpl#getConfigurationParameterDefinitions <em>Configuration Parameter Definitions</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletDefinitionImpl#getDisplayGroup <em>Display Group</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletDefinitionImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletDefinitionImpl#getId <em>Id</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletDefinitionImpl#getQualifiedName <em>Qualified Name</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletDefinitionImpl#getDisplayName <em>Display Name</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletDefinitionImpl#getDescription <em>Description</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletDefinitionImpl#getDocumentation <em>Documentation</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletDefinitionImpl#isRemoteInclude <em>Remote Include</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletDefinitionImpl#getRenderPipeline <em>Render Pipeline</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletDefinitionImpl#getRenderTemplate <em>Render Template</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletDefinitionImpl#getOnEditPipeline <em>On Edit Pipeline</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletDefinitionImpl#isPage <em>Page</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletDefinitionImpl#getTypeAliasFactory <em>Type Alias Factory</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletDefinitionImpl#getImage <em>Image</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletDefinitionImpl#isCacheable <em>Cacheable</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletDefinitionImpl#isContainer <em>Container</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletDefinitionImpl#getSlotInclusionDefinitions <em>Slot Inclusion Definitions</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletDefinitionImpl#getContentEntryPointExtensionDefinitions <em>Content Entry Point Extension Definitions</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.PageletDefinitionImpl#getPageletModel <em>Pagelet Model</em>}</li>
 * </ul>
 *
 * @generated
 */
public class PageletDefinitionImpl extends CallParameterInterfaceImpl implements PageletDefinition
{
    /**
     * The cached value of the '{@link #getCallParameterInterfaces() <em>Call Parameter Interfaces</em>}' containment reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getCallParameterInterfaces()
     * @generated
     * @ordered
     */
    protected EList<NamedElementReference<CallParameterInterfaceDefinition>> callParameterInterfaces;
    /**
     * The cached value of the '{@link #getConfigurationParameterDefinitions() <em>Configuration Parameter Definitions</em>}' containment reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getConfigurationParameterDefinitions()
     * @generated
     * @ordered
     */
    protected EList<ConfigurationParameterDefinition> configurationParameterDefinitions;
    /**
     * The cached value of the '{@link #getDisplayGroup() <em>Display Group</em>}' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getDisplayGroup()
     * @generated
     * @ordered
     */
    protected LocalizableString displayGroup;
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
    protected String name = PageletDefinitionImpl.NAME_EDEFAULT;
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
     * The cached value of the '{@link #getDisplayName() <em>Display Name</em>}' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getDisplayName()
     * @generated
     * @ordered
     */
    protected LocalizableString displayName;
    /**
     * The cached value of the '{@link #getDescription() <em>Description</em>}' containment reference.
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
    protected String documentation = PageletDefinitionImpl.DOCUMENTATION_EDEFAULT;
    /**
     * The default value of the '{@link #isRemoteInclude() <em>Remote Include</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #isRemoteInclude()
     * @generated
     * @ordered
     */
    protected static final boolean REMOTE_INCLUDE_EDEFAULT = false;
    /**
     * The cached value of the '{@link #isRemoteInclude() <em>Remote Include</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #isRemoteInclude()
     * @generated
     * @ordered
     */
    protected boolean remoteInclude = false;
    /**
     * The default value of the '{@link #isPage() <em>Page</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #isPage()
     * @generated
     * @ordered
     */
    protected static final boolean PAGE_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isPage() <em>Page</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #isPage()
     * @generated
     * @ordered
     */
    protected boolean page = PageletDefinitionImpl.PAGE_EDEFAULT;

    /**
     * The cached value of the '{@link #getTypeAliasFactory() <em>Type Alias Factory</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getTypeAliasFactory()
     * @generated
     * @ordered
     */
    protected TypeAliasFactory<PageletDefinition> typeAliasFactory;

    /**
     * The cached value of the '{@link #getImage() <em>Image</em>}' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getImage()
     * @generated
     * @ordered
     */
    protected LocalizableString image;

    /**
     * The cached value of the '{@link #getRenderPipeline() <em>Render Pipeline</em>}' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getRenderPipeline()
     * @generated
     * @ordered
     */
    protected NamedElementReference<StartNode> renderPipeline;

    /**
     * The cached value of the '{@link #getRenderTemplate() <em>Render Template</em>}' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getRenderTemplate()
     * @generated
     * @ordered
     */
    protected NamedElementReference<Template> renderTemplate;

    /**
     * The cached value of the '{@link #getOnEditPipeline() <em>On Edit Pipeline</em>}' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getOnEditPipeline()
     * @generated
     * @ordered
     */
    protected NamedElementReference<StartNode> onEditPipeline;

    /**
     * The default value of the '{@link #isCacheable() <em>Cacheable</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #isCacheable()
     * @generated
     * @ordered
     */
    protected static final boolean CACHEABLE_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isCacheable() <em>Cacheable</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #isCacheable()
     * @generated
     * @ordered
     */
    protected boolean cacheable = PageletDefinitionImpl.CACHEABLE_EDEFAULT;

    /**
     * The default value of the '{@link #isContainer() <em>Container</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #isContainer()
     * @generated
     * @ordered
     */
    protected static final boolean CONTAINER_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isContainer() <em>Container</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #isContainer()
     * @generated
     * @ordered
     */
    protected boolean container = PageletDefinitionImpl.CONTAINER_EDEFAULT;

    /**
     * The cached value of the '{@link #getSlotInclusionDefinitions() <em>Slot Inclusion Definitions</em>}' containment reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getSlotInclusionDefinitions()
     * @generated
     * @ordered
     */
    protected EList<SlotInclusionDefinition> slotInclusionDefinitions;

    /**
     * The cached value of the '{@link #getContentEntryPointExtensionDefinitions() <em>Content Entry Point Extension Definitions</em>}' containment reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getContentEntryPointExtensionDefinitions()
     * @generated
     * @ordered
     */
    protected EList<ContentEntryPointExtensionDefinition> contentEntryPointExtensionDefinitions;

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    protected PageletDefinitionImpl()
    {
        super();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    protected EClass eStaticClass()
    {
        return PageletPackage.Literals.PAGELET_DEFINITION;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public EList<NamedElementReference<CallParameterInterfaceDefinition>> getCallParameterInterfaces()
    {
        if (callParameterInterfaces == null)
        {
            callParameterInterfaces = new EObjectContainmentEList.Resolving<NamedElementReference<CallParameterInterfaceDefinition>>(NamedElementReference.class, this,
                            1);
        }
        return callParameterInterfaces;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public EList<ConfigurationParameterDefinition> getConfigurationParameterDefinitions()
    {
        if (configurationParameterDefinitions == null)
        {
            configurationParameterDefinitions = new EObjectContainmentEList.Resolving<ConfigurationParameterDefinition>(ConfigurationParameterDefinition.class, this,
                            2);
        }
        return configurationParameterDefinitions;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public LocalizableString getDisplayGroup()
    {
        if (displayGroup != null && ((EObject) displayGroup).eIsProxy())
        {
            InternalEObject oldDisplayGroup = (InternalEObject) displayGroup;
            displayGroup = (LocalizableString) eResolveProxy(oldDisplayGroup);
            if (displayGroup != oldDisplayGroup)
            {
                InternalEObject newDisplayGroup = (InternalEObject) displayGroup;
                NotificationChain msgs = oldDisplayGroup.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 3, null, null);
                if (newDisplayGroup.eInternalContainer() == null)
                {
                    msgs = newDisplayGroup.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
                }
                if (msgs != null)
                {
                    msgs.dispatch();
                }
                if (eNotificationRequired())
                {
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE,
                                    3, oldDisplayGroup, displayGroup));
                }
            }
        }
        return displayGroup;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public LocalizableString basicGetDisplayGroup()
    {
        return displayGroup;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public NotificationChain basicSetDisplayGroup(LocalizableString newDisplayGroup, NotificationChain msgs)
    {
        LocalizableString oldDisplayGroup = displayGroup;
        displayGroup = newDisplayGroup;
        if (eNotificationRequired())
        {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
                            3, oldDisplayGroup, newDisplayGroup);
            if (msgs == null)
            {
                msgs = notification;
            }
            else
            {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public void setDisplayGroup(LocalizableString newDisplayGroup)
    {
        if (newDisplayGroup != displayGroup)
        {
            NotificationChain msgs = null;
            if (displayGroup != null)
            {
                msgs = ((InternalEObject) displayGroup).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
            }
            if (newDisplayGroup != null)
            {
                msgs = ((InternalEObject) newDisplayGroup).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
            }
            msgs = basicSetDisplayGroup(newDisplayGroup, msgs);
            if (msgs != null)
            {
                msgs.dispatch();
            }
        }
        else if (eNotificationRequired())
        {
            eNotify(new ENotificationImpl(this, Notification.SET,
                            3, newDisplayGroup, newDisplayGroup));
        }
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public LocalizableString getDescription()
    {
        if (description != null && ((EObject) description).eIsProxy())
        {
            InternalEObject oldDescription = (InternalEObject) description;
            description = (LocalizableString) eResolveProxy(oldDescription);
            if (description != oldDescription)
            {
                InternalEObject newDescription = (InternalEObject) description;
                NotificationChain msgs = oldDescription.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 8, null, null);
                if (newDescription.eInternalContainer() == null)
                {
                    msgs = newDescription.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 8, null, msgs);
                }
                if (msgs != null)
                {
                    msgs.dispatch();
                }
                if (eNotificationRequired())
                {
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE,
                                    8, oldDescription, description));
                }
            }
        }
        return description;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public LocalizableString basicGetDescription()
    {
        return description;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public NotificationChain basicSetDescription(LocalizableString newDescription, NotificationChain msgs)
    {
        LocalizableString oldDescription = description;
        description = newDescription;
        if (eNotificationRequired())
        {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
                            8, oldDescription, newDescription);
            if (msgs == null)
            {
                msgs = notification;
            }
            else
            {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public void setDescription(LocalizableString newDescription)
    {
        if (newDescription != description)
        {
            NotificationChain msgs = null;
            if (description != null)
            {
                msgs = ((InternalEObject) description).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 8, null, msgs);
            }
            if (newDescription != null)
            {
                msgs = ((InternalEObject) newDescription).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 8, null, msgs);
            }
            msgs = basicSetDescription(newDescription, msgs);
            if (msgs != null)
            {
                msgs.dispatch();
            }
        }
        else if (eNotificationRequired())
        {
            eNotify(new ENotificationImpl(this, Notification.SET,
                            8, newDescription, newDescription));
        }
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public String getDocumentation()
    {
        return documentation;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public void setDocumentation(String newDocumentation)
    {
        String oldDocumentation = documentation;
        documentation = newDocumentation;
        if (eNotificationRequired())
        {
            eNotify(new ENotificationImpl(this, Notification.SET,
                            9, oldDocumentation, documentation));
        }
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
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
     * @generated
     */
    public void setName(String newName)
    {
        String oldName = name;
        name = newName;
        if (eNotificationRequired())
        {
            eNotify(new ENotificationImpl(this, Notification.SET,
                            4, oldName, name));
        }
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public LocalizableString getDisplayName()
    {
        if (displayName != null && ((EObject) displayName).eIsProxy())
        {
            InternalEObject oldDisplayName = (InternalEObject) displayName;
            displayName = (LocalizableString) eResolveProxy(oldDisplayName);
            if (displayName != oldDisplayName)
            {
                InternalEObject newDisplayName = (InternalEObject) displayName;
                NotificationChain msgs = oldDisplayName.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 7, null, null);
                if (newDisplayName.eInternalContainer() == null)
                {
                    msgs = newDisplayName.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 7, null, msgs);
                }
                if (msgs != null)
                {
                    msgs.dispatch();
                }
                if (eNotificationRequired())
                {
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE,
                                    7, oldDisplayName, displayName));
                }
            }
        }
        return displayName;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public LocalizableString basicGetDisplayName()
    {
        return displayName;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public NotificationChain basicSetDisplayName(LocalizableString newDisplayName, NotificationChain msgs)
    {
        LocalizableString oldDisplayName = displayName;
        displayName = newDisplayName;
        if (eNotificationRequired())
        {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
                            7, oldDisplayName, newDisplayName);
            if (msgs == null)
            {
                msgs = notification;
            }
            else
            {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public void setDisplayName(LocalizableString newDisplayName)
    {
        if (newDisplayName != displayName)
        {
            NotificationChain msgs = null;
            if (displayName != null)
            {
                msgs = ((InternalEObject) displayName).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 7, null, msgs);
            }
            if (newDisplayName != null)
            {
                msgs = ((InternalEObject) newDisplayName).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 7, null, msgs);
            }
            msgs = basicSetDisplayName(newDisplayName, msgs);
            if (msgs != null)
            {
                msgs.dispatch();
            }
        }
        else if (eNotificationRequired())
        {
            eNotify(new ENotificationImpl(this, Notification.SET,
                            7, newDisplayName, newDisplayName));
        }
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public String getId()
    {
        return ElementOperations.calculateId(this);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public void setId(String newId)
    {
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public void unsetId()
    {
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public boolean isSetId()
    {
        return true;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public String getQualifiedName()
    {
        return ElementOperations.calculateQualifiedName((ReferenceableElement) this);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public void setQualifiedName(String newQualifiedName)
    {
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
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
     * @generated
     */
    @Override
    public void setRemoteInclude(boolean newRemoteInclude)
    {
        boolean oldRemoteInclude = remoteInclude;
        remoteInclude = newRemoteInclude;
        if (eNotificationRequired())
        {
            eNotify(new ENotificationImpl(this, Notification.SET,
                            10, oldRemoteInclude, remoteInclude));
        }
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    @SuppressWarnings("unchecked")
    public NamedElementReference<StartNode> getRenderPipeline()
    {
        if (renderPipeline != null && ((EObject) renderPipeline).eIsProxy())
        {
            InternalEObject oldRenderPipeline = (InternalEObject) renderPipeline;
            renderPipeline = (NamedElementReference<StartNode>) eResolveProxy(oldRenderPipeline);
            if (renderPipeline != oldRenderPipeline)
            {
                InternalEObject newRenderPipeline = (InternalEObject) renderPipeline;
                NotificationChain msgs = oldRenderPipeline.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 14, null, null);
                if (newRenderPipeline.eInternalContainer() == null)
                {
                    msgs = newRenderPipeline.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 14, null, msgs);
                }
                if (msgs != null)
                {
                    msgs.dispatch();
                }
                if (eNotificationRequired())
                {
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE,
                                    14, oldRenderPipeline, renderPipeline));
                }
            }
        }
        return renderPipeline;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public NamedElementReference<StartNode> basicGetRenderPipeline()
    {
        return renderPipeline;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public NotificationChain basicSetRenderPipeline(NamedElementReference<StartNode> newRenderPipeline,
                    NotificationChain msgs)
    {
        NamedElementReference<StartNode> oldRenderPipeline = renderPipeline;
        renderPipeline = newRenderPipeline;
        if (eNotificationRequired())
        {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
                            14, oldRenderPipeline, newRenderPipeline);
            if (msgs == null)
            {
                msgs = notification;
            }
            else
            {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setRenderPipeline(NamedElementReference<StartNode> newRenderPipeline)
    {
        if (newRenderPipeline != renderPipeline)
        {
            NotificationChain msgs = null;
            if (renderPipeline != null)
            {
                msgs = ((InternalEObject) renderPipeline).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 14, null, msgs);
            }
            if (newRenderPipeline != null)
            {
                msgs = ((InternalEObject) newRenderPipeline).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 14, null, msgs);
            }
            msgs = basicSetRenderPipeline(newRenderPipeline, msgs);
            if (msgs != null)
            {
                msgs.dispatch();
            }
        }
        else if (eNotificationRequired())
        {
            eNotify(new ENotificationImpl(this, Notification.SET,
                            14, newRenderPipeline, newRenderPipeline));
        }
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    @SuppressWarnings("unchecked")
    public NamedElementReference<Template> getRenderTemplate()
    {
        if (renderTemplate != null && ((EObject) renderTemplate).eIsProxy())
        {
            InternalEObject oldRenderTemplate = (InternalEObject) renderTemplate;
            renderTemplate = (NamedElementReference<Template>) eResolveProxy(oldRenderTemplate);
            if (renderTemplate != oldRenderTemplate)
            {
                InternalEObject newRenderTemplate = (InternalEObject) renderTemplate;
                NotificationChain msgs = oldRenderTemplate.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 15, null, null);
                if (newRenderTemplate.eInternalContainer() == null)
                {
                    msgs = newRenderTemplate.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 15, null, msgs);
                }
                if (msgs != null)
                {
                    msgs.dispatch();
                }
                if (eNotificationRequired())
                {
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE,
                                    15, oldRenderTemplate, renderTemplate));
                }
            }
        }
        return renderTemplate;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public NamedElementReference<Template> basicGetRenderTemplate()
    {
        return renderTemplate;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public NotificationChain basicSetRenderTemplate(NamedElementReference<Template> newRenderTemplate,
                    NotificationChain msgs)
    {
        NamedElementReference<Template> oldRenderTemplate = renderTemplate;
        renderTemplate = newRenderTemplate;
        if (eNotificationRequired())
        {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
                            15, oldRenderTemplate, newRenderTemplate);
            if (msgs == null)
            {
                msgs = notification;
            }
            else
            {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setRenderTemplate(NamedElementReference<Template> newRenderTemplate)
    {
        if (newRenderTemplate != renderTemplate)
        {
            NotificationChain msgs = null;
            if (renderTemplate != null)
            {
                msgs = ((InternalEObject) renderTemplate).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 15, null, msgs);
            }
            if (newRenderTemplate != null)
            {
                msgs = ((InternalEObject) newRenderTemplate).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 15, null, msgs);
            }
            msgs = basicSetRenderTemplate(newRenderTemplate, msgs);
            if (msgs != null)
            {
                msgs.dispatch();
            }
        }
        else if (eNotificationRequired())
        {
            eNotify(new ENotificationImpl(this, Notification.SET,
                            15, newRenderTemplate, newRenderTemplate));
        }
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    @SuppressWarnings("unchecked")
    public NamedElementReference<StartNode> getOnEditPipeline()
    {
        if (onEditPipeline != null && ((EObject) onEditPipeline).eIsProxy())
        {
            InternalEObject oldOnEditPipeline = (InternalEObject) onEditPipeline;
            onEditPipeline = (NamedElementReference<StartNode>) eResolveProxy(oldOnEditPipeline);
            if (onEditPipeline != oldOnEditPipeline)
            {
                InternalEObject newOnEditPipeline = (InternalEObject) onEditPipeline;
                NotificationChain msgs = oldOnEditPipeline.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 16, null, null);
                if (newOnEditPipeline.eInternalContainer() == null)
                {
                    msgs = newOnEditPipeline.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 16, null, msgs);
                }
                if (msgs != null)
                {
                    msgs.dispatch();
                }
                if (eNotificationRequired())
                {
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE,
                                    16, oldOnEditPipeline, onEditPipeline));
                }
            }
        }
        return onEditPipeline;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public NamedElementReference<StartNode> basicGetOnEditPipeline()
    {
        return onEditPipeline;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public NotificationChain basicSetOnEditPipeline(NamedElementReference<StartNode> newOnEditPipeline,
                    NotificationChain msgs)
    {
        NamedElementReference<StartNode> oldOnEditPipeline = onEditPipeline;
        onEditPipeline = newOnEditPipeline;
        if (eNotificationRequired())
        {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
                            16, oldOnEditPipeline, newOnEditPipeline);
            if (msgs == null)
            {
                msgs = notification;
            }
            else
            {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setOnEditPipeline(NamedElementReference<StartNode> newOnEditPipeline)
    {
        if (newOnEditPipeline != onEditPipeline)
        {
            NotificationChain msgs = null;
            if (onEditPipeline != null)
            {
                msgs = ((InternalEObject) onEditPipeline).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 16, null, msgs);
            }
            if (newOnEditPipeline != null)
            {
                msgs = ((InternalEObject) newOnEditPipeline).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 16, null, msgs);
            }
            msgs = basicSetOnEditPipeline(newOnEditPipeline, msgs);
            if (msgs != null)
            {
                msgs.dispatch();
            }
        }
        else if (eNotificationRequired())
        {
            eNotify(new ENotificationImpl(this, Notification.SET,
                            16, newOnEditPipeline, newOnEditPipeline));
        }
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public boolean isPage()
    {
        return page;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setPage(boolean newPage)
    {
        boolean oldPage = page;
        page = newPage;
        if (eNotificationRequired())
        {
            eNotify(new ENotificationImpl(this, Notification.SET, 11, oldPage,
                            page));
        }
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public TypeAliasFactory<PageletDefinition> getTypeAliasFactory()
    {
        return typeAliasFactory;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setTypeAliasFactory(TypeAliasFactory<PageletDefinition> newTypeAliasFactory)
    {
        TypeAliasFactory<PageletDefinition> oldTypeAliasFactory = typeAliasFactory;
        typeAliasFactory = newTypeAliasFactory;
        if (eNotificationRequired())
        {
            eNotify(new ENotificationImpl(this, Notification.SET,
                            12, oldTypeAliasFactory,
                            typeAliasFactory));
        }
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public LocalizableString getImage()
    {
        if (image != null && ((EObject) image).eIsProxy())
        {
            InternalEObject oldImage = (InternalEObject) image;
            image = (LocalizableString) eResolveProxy(oldImage);
            if (image != oldImage)
            {
                if (eNotificationRequired())
                {
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE,
                                    13, oldImage, image));
                }
            }
        }
        return image;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public LocalizableString basicGetImage()
    {
        return image;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setImage(LocalizableString newImage)
    {
        LocalizableString oldImage = image;
        image = newImage;
        if (eNotificationRequired())
        {
            eNotify(new ENotificationImpl(this, Notification.SET, 13, oldImage,
                            image));
        }
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public boolean isCacheable()
    {
        return cacheable;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setCacheable(boolean newCacheable)
    {
        boolean oldCacheable = cacheable;
        cacheable = newCacheable;
        if (eNotificationRequired())
        {
            eNotify(new ENotificationImpl(this, Notification.SET, 17,
                            oldCacheable, cacheable));
        }
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public boolean isContainer()
    {
        return container;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setContainer(boolean newContainer)
    {
        boolean oldContainer = container;
        container = newContainer;
        if (eNotificationRequired())
        {
            eNotify(new ENotificationImpl(this, Notification.SET, 18,
                            oldContainer, container));
        }
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public EList<SlotInclusionDefinition> getSlotInclusionDefinitions()
    {
        if (slotInclusionDefinitions == null)
        {
            slotInclusionDefinitions = new EObjectContainmentWithInverseEList.Resolving<SlotInclusionDefinition>(SlotInclusionDefinition.class, this,
                            19,
                            3);
        }
        return slotInclusionDefinitions;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public EList<ContentEntryPointExtensionDefinition> getContentEntryPointExtensionDefinitions()
    {
        if (contentEntryPointExtensionDefinitions == null)
        {
            contentEntryPointExtensionDefinitions = new EObjectContainmentWithInverseEList<ContentEntryPointExtensionDefinition>(ContentEntryPointExtensionDefinition.class,
                            this, 20,
                            3);
        }
        return contentEntryPointExtensionDefinitions;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public PageletModel getPageletModel()
    {
        if (eContainerFeatureID() != 21) return null;
        return (PageletModel) eContainer();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public PageletModel basicGetPageletModel()
    {
        if (eContainerFeatureID() != 21) return null;
        return (PageletModel) eInternalContainer();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public NotificationChain basicSetPageletModel(PageletModel newPageletModel, NotificationChain msgs)
    {
        msgs = eBasicSetContainer((InternalEObject) newPageletModel, 21, msgs);
        return msgs;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setPageletModel(PageletModel newPageletModel)
    {
        if (newPageletModel != eInternalContainer() || (eContainerFeatureID() != 21 && newPageletModel != null))
        {
            if (EcoreUtil.isAncestor(this, newPageletModel))
            {
                throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
            }
            NotificationChain msgs = null;
            if (eInternalContainer() != null)
            {
                msgs = eBasicRemoveFromContainer(msgs);
            }
            if (newPageletModel != null)
            {
                msgs = ((InternalEObject) newPageletModel).eInverseAdd(this, 3, PageletModel.class, msgs);
            }
            msgs = basicSetPageletModel(newPageletModel, msgs);
            if (msgs != null)
            {
                msgs.dispatch();
            }
        }
        else if (eNotificationRequired())
        {
            eNotify(new ENotificationImpl(this, Notification.SET,
                            21, newPageletModel, newPageletModel));
        }
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public String getImageURL(String locale)
    {
        return com.cyrinor.component.pmc.internal.definition.pagelet.util.ElementOperations.calculateImageURL(this, locale);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    @SuppressWarnings("unchecked")
    public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs)
    {
        switch (featureID)
        {
            case 19:
                return ((InternalEList<InternalEObject>) (InternalEList<?>) getSlotInclusionDefinitions()).basicAdd(
                                otherEnd, msgs);
            case 20:
                return ((InternalEList<InternalEObject>) (InternalEList<?>) getContentEntryPointExtensionDefinitions()).basicAdd(
                                otherEnd, msgs);
            case 21:
                if (eInternalContainer() != null)
                {
                    msgs = eBasicRemoveFromContainer(msgs);
                }
                return basicSetPageletModel((PageletModel) otherEnd, msgs);
        }
        return super.eInverseAdd(otherEnd, featureID, msgs);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
    {
        switch (featureID)
        {
            case 1:
                return ((InternalEList<?>) getCallParameterInterfaces()).basicRemove(otherEnd, msgs);
            case 2:
                return ((InternalEList<?>) getConfigurationParameterDefinitions()).basicRemove(otherEnd, msgs);
            case 3:
                return basicSetDisplayGroup(null, msgs);
            case 7:
                return basicSetDisplayName(null, msgs);
            case 8:
                return basicSetDescription(null, msgs);
            case 14:
                return basicSetRenderPipeline(null, msgs);
            case 15:
                return basicSetRenderTemplate(null, msgs);
            case 16:
                return basicSetOnEditPipeline(null, msgs);
            case 19:
                return ((InternalEList<?>) getSlotInclusionDefinitions()).basicRemove(otherEnd, msgs);
            case 20:
                return ((InternalEList<?>) getContentEntryPointExtensionDefinitions()).basicRemove(otherEnd, msgs);
            case 21:
                return basicSetPageletModel(null, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs)
    {
        switch (eContainerFeatureID())
        {
            case 21:
                return eInternalContainer().eInverseRemove(this, 3, PageletModel.class, msgs);
        }
        return super.eBasicRemoveFromContainerFeature(msgs);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType)
    {
        switch (featureID)
        {
            case 1:
                return getCallParameterInterfaces();
            case 2:
                return getConfigurationParameterDefinitions();
            case 3:
                if (resolve) return getDisplayGroup();
                return basicGetDisplayGroup();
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
                return isRemoteInclude();
            case 11:
                return isPage();
            case 12:
                return getTypeAliasFactory();
            case 13:
                if (resolve) return getImage();
                return basicGetImage();
            case 14:
                if (resolve) return getRenderPipeline();
                return basicGetRenderPipeline();
            case 15:
                if (resolve) return getRenderTemplate();
                return basicGetRenderTemplate();
            case 16:
                if (resolve) return getOnEditPipeline();
                return basicGetOnEditPipeline();
            case 17:
                return isCacheable();
            case 18:
                return isContainer();
            case 19:
                return getSlotInclusionDefinitions();
            case 20:
                return getContentEntryPointExtensionDefinitions();
            case 21:
                if (resolve) return getPageletModel();
                return basicGetPageletModel();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    @SuppressWarnings("unchecked")
    public void eSet(int featureID, Object newValue)
    {
        switch (featureID)
        {
            case 1:
                getCallParameterInterfaces().clear();
                getCallParameterInterfaces().addAll((Collection<? extends NamedElementReference<CallParameterInterfaceDefinition>>) newValue);
                return;
            case 2:
                getConfigurationParameterDefinitions().clear();
                getConfigurationParameterDefinitions().addAll((Collection<? extends ConfigurationParameterDefinition>) newValue);
                return;
            case 3:
                setDisplayGroup((LocalizableString) newValue);
                return;
            case 4:
                setName((String) newValue);
                return;
            case 5:
                setId((String) newValue);
                return;
            case 6:
                setQualifiedName((String) newValue);
                return;
            case 7:
                setDisplayName((LocalizableString) newValue);
                return;
            case 8:
                setDescription((LocalizableString) newValue);
                return;
            case 9:
                setDocumentation((String) newValue);
                return;
            case 10:
                setRemoteInclude((Boolean) newValue);
                return;
            case 11:
                setPage((Boolean) newValue);
                return;
            case 12:
                setTypeAliasFactory((TypeAliasFactory<PageletDefinition>) newValue);
                return;
            case 13:
                setImage((LocalizableString) newValue);
                return;
            case 14:
                setRenderPipeline((NamedElementReference<StartNode>) newValue);
                return;
            case 15:
                setRenderTemplate((NamedElementReference<Template>) newValue);
                return;
            case 16:
                setOnEditPipeline((NamedElementReference<StartNode>) newValue);
                return;
            case 17:
                setCacheable((Boolean) newValue);
                return;
            case 18:
                setContainer((Boolean) newValue);
                return;
            case 19:
                getSlotInclusionDefinitions().clear();
                getSlotInclusionDefinitions().addAll((Collection<? extends SlotInclusionDefinition>) newValue);
                return;
            case 20:
                getContentEntryPointExtensionDefinitions().clear();
                getContentEntryPointExtensionDefinitions().addAll((Collection<? extends ContentEntryPointExtensionDefinition>) newValue);
                return;
            case 21:
                setPageletModel((PageletModel) newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void eUnset(int featureID)
    {
        switch (featureID)
        {
            case 1:
                getCallParameterInterfaces().clear();
                return;
            case 2:
                getConfigurationParameterDefinitions().clear();
                return;
            case 3:
                setDisplayGroup((LocalizableString)null);
                return;
            case 4:
                setName(PageletDefinitionImpl.NAME_EDEFAULT);
                return;
            case 5:
                unsetId();
                return;
            case 6:
                setQualifiedName(PageletDefinitionImpl.QUALIFIED_NAME_EDEFAULT);
                return;
            case 7:
                setDisplayName((LocalizableString)null);
                return;
            case 8:
                setDescription((LocalizableString)null);
                return;
            case 9:
                setDocumentation(PageletDefinitionImpl.DOCUMENTATION_EDEFAULT);
                return;
            case 10:
                setRemoteInclude(false);
                return;
            case 11:
                setPage(PageletDefinitionImpl.PAGE_EDEFAULT);
                return;
            case 12:
                setTypeAliasFactory((TypeAliasFactory<PageletDefinition>)null);
                return;
            case 13:
                setImage((LocalizableString)null);
                return;
            case 14:
                setRenderPipeline((NamedElementReference<StartNode>)null);
                return;
            case 15:
                setRenderTemplate((NamedElementReference<Template>)null);
                return;
            case 16:
                setOnEditPipeline((NamedElementReference<StartNode>)null);
                return;
            case 17:
                setCacheable(PageletDefinitionImpl.CACHEABLE_EDEFAULT);
                return;
            case 18:
                setContainer(PageletDefinitionImpl.CONTAINER_EDEFAULT);
                return;
            case 19:
                getSlotInclusionDefinitions().clear();
                return;
            case 20:
                getContentEntryPointExtensionDefinitions().clear();
                return;
            case 21:
                setPageletModel((PageletModel) null);
                return;
        }
        super.eUnset(featureID);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public boolean eIsSet(int featureID)
    {
        switch (featureID)
        {
            case 1:
                return callParameterInterfaces != null && !callParameterInterfaces.isEmpty();
            case 2:
                return configurationParameterDefinitions != null && !configurationParameterDefinitions.isEmpty();
            case 3:
                return displayGroup != null;
            case 4:
                return PageletDefinitionImpl.NAME_EDEFAULT == null ? name != null : !PageletDefinitionImpl.NAME_EDEFAULT.equals(name);
            case 5:
                return isSetId();
            case 6:
                return PageletDefinitionImpl.QUALIFIED_NAME_EDEFAULT == null ? getQualifiedName() != null : !PageletDefinitionImpl.QUALIFIED_NAME_EDEFAULT.equals(getQualifiedName());
            case 7:
                return displayName != null;
            case 8:
                return description != null;
            case 9:
                return PageletDefinitionImpl.DOCUMENTATION_EDEFAULT == null ? documentation != null : !PageletDefinitionImpl.DOCUMENTATION_EDEFAULT.equals(documentation);
            case 10:
                return remoteInclude != PageletDefinitionImpl.REMOTE_INCLUDE_EDEFAULT;
            case 11:
                return page != PageletDefinitionImpl.PAGE_EDEFAULT;
            case 12:
                return typeAliasFactory != null;
            case 13:
                return image != null;
            case 14:
                return renderPipeline != null;
            case 15:
                return renderTemplate != null;
            case 16:
                return onEditPipeline != null;
            case 17:
                return cacheable != PageletDefinitionImpl.CACHEABLE_EDEFAULT;
            case 18:
                return container != PageletDefinitionImpl.CONTAINER_EDEFAULT;
            case 19:
                return slotInclusionDefinitions != null && !slotInclusionDefinitions.isEmpty();
            case 20:
                return contentEntryPointExtensionDefinitions != null && !contentEntryPointExtensionDefinitions.isEmpty();
            case 21:
                return basicGetPageletModel() != null;
        }
        return super.eIsSet(featureID);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass)
    {
        if (baseClass == ConfigurationParameterDefinitionCtnr.class)
        {
            switch (derivedFeatureID)
            {
                case 2:
                    return 0;
                default:
                    return -1;
            }
        }
        if (baseClass == GroupableElement.class)
        {
            switch (derivedFeatureID)
            {
                case 3:
                    return 0;
                default:
                    return -1;
            }
        }
        if (baseClass == NamedElement.class)
        {
            switch (derivedFeatureID)
            {
                case 4:
                    return 0;
                default:
                    return -1;
            }
        }
        if (baseClass == LocalReferenceableElement.class)
        {
            switch (derivedFeatureID)
            {
                case 5:
                    return 0;
                default:
                    return -1;
            }
        }
        if (baseClass == ReferenceableElement.class)
        {
            switch (derivedFeatureID)
            {
                case 6:
                    return 2;
                default:
                    return -1;
            }
        }
        if (baseClass == NameableElement.class)
        {
            switch (derivedFeatureID)
            {
                case 7:
                    return 0;
                default:
                    return -1;
            }
        }
        if (baseClass == DescribableElement.class)
        {
            switch (derivedFeatureID)
            {
                case 8:
                    return 0;
                case 9:
                    return 1;
                default:
                    return -1;
            }
        }
        if (baseClass == ModelElement.class)
        {
            switch (derivedFeatureID)
            {
                default:
                    return -1;
            }
        }
        if (baseClass == BaseElement.class)
        {
            switch (derivedFeatureID)
            {
                default:
                    return -1;
            }
        }
        if (baseClass == Includable.class)
        {
            switch (derivedFeatureID)
            {
                case 10:
                    return 0;
                default:
                    return -1;
            }
        }
        if (baseClass == ComposabilityDefinition.class)
        {
            switch (derivedFeatureID)
            {
                case 11:
                    return 0;
                default:
                    return -1;
            }
        }
        if (baseClass == TypeAliasCtnr.class)
        {
            switch (derivedFeatureID)
            {
                case 12:
                    return 0;
                default:
                    return -1;
            }
        }
        if (baseClass == IconableElement.class)
        {
            switch (derivedFeatureID)
            {
                case 13:
                    return 0;
                default:
                    return -1;
            }
        }
        return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass)
    {
        if (baseClass == ConfigurationParameterDefinitionCtnr.class)
        {
            switch (baseFeatureID)
            {
                case 0:
                    return 2;
                default:
                    return -1;
            }
        }
        if (baseClass == GroupableElement.class)
        {
            switch (baseFeatureID)
            {
                case 0:
                    return 3;
                default:
                    return -1;
            }
        }
        if (baseClass == NamedElement.class)
        {
            switch (baseFeatureID)
            {
                case 0:
                    return 4;
                default:
                    return -1;
            }
        }
        if (baseClass == LocalReferenceableElement.class)
        {
            switch (baseFeatureID)
            {
                case 0:
                    return 5;
                default:
                    return -1;
            }
        }
        if (baseClass == ReferenceableElement.class)
        {
            switch (baseFeatureID)
            {
                case 2:
                    return 6;
                default:
                    return -1;
            }
        }
        if (baseClass == NameableElement.class)
        {
            switch (baseFeatureID)
            {
                case 0:
                    return 7;
                default:
                    return -1;
            }
        }
        if (baseClass == DescribableElement.class)
        {
            switch (baseFeatureID)
            {
                case 0:
                    return 8;
                case 1:
                    return 9;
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
        if (baseClass == BaseElement.class)
        {
            switch (baseFeatureID)
            {
                default:
                    return -1;
            }
        }
        if (baseClass == Includable.class)
        {
            switch (baseFeatureID)
            {
                case 0:
                    return 10;
                default:
                    return -1;
            }
        }
        if (baseClass == ComposabilityDefinition.class)
        {
            switch (baseFeatureID)
            {
                case 0:
                    return 11;
                default:
                    return -1;
            }
        }
        if (baseClass == TypeAliasCtnr.class)
        {
            switch (baseFeatureID)
            {
                case 0:
                    return 12;
                default:
                    return -1;
            }
        }
        if (baseClass == IconableElement.class)
        {
            switch (baseFeatureID)
            {
                case 0:
                    return 13;
                default:
                    return -1;
            }
        }
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public String toString()
    {
        if (eIsProxy()) return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (name: ");
        result.append(name);
        result.append(", documentation: ");
        result.append(documentation);
        result.append(", remoteInclude: ");
        result.append(remoteInclude);
        result.append(", page: ");
        result.append(page);
        result.append(", typeAliasFactory: ");
        result.append(typeAliasFactory);
        result.append(", cacheable: ");
        result.append(cacheable);
        result.append(", container: ");
        result.append(container);
        result.append(')');
        return result.toString();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public ConfigurationParameterDefinition getConfigurationParameterDefinitionByName(String name)
    {
        return (ConfigurationParameterDefinition)ElementOperations.getNamedElement(getConfigurationParameterDefinitions(), name, false);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public ConfigurationParameterDefinition getConfigurationParameterDefinitionByQualifiedName(String qualifiedName)
    {
        return (ConfigurationParameterDefinition)ElementOperations.getReferenceableElement(getConfigurationParameterDefinitions(), qualifiedName);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public EList<TypeAliasCtnr<PageletDefinition>> getTypeAliases()
    {
        if (typeAliasFactory != null && typeAliasFactory.isApplicable())
        {
            BasicEList<TypeAliasCtnr<PageletDefinition>> ret =new BasicEList<TypeAliasCtnr<PageletDefinition>>(typeAliasFactory.getTypeAliases());
            return ret;
        }
        return ECollections.emptyEList();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public boolean validateElement(DiagnosticChain diagnostics, Map<Object, Object> context)
    {
        return true;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public String getLocalId()
    {
        return getName();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public boolean equals(Object o)
    {
        if (super.equals(o))
        {
            return true;
        }
        if (!(o instanceof PageletDefinitionImpl))
        {
            return false;
        }
        if (this.getQualifiedName() == null)
        {
            return false;
        }
        if (!this.getQualifiedName().equals(((PageletDefinitionImpl) o).getQualifiedName()))
        {
            return false;
        }
        return true;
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

} //PageletDefinitionImpl

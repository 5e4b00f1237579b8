/*
 * Implements the EMF model object for a context object relation: a node in a containment tree that
 * holds plain attributes (name, documentation, page and system-managed flags, object type),
 * contained localizable strings, a contained reference to an entry-point start node, and lists of
 * call parameters, configuration parameters, context type strings and content entry point
 * inclusions. Typed setters store a value and, when listeners are attached, emit an
 * ENotificationImpl tagged with the feature's integer ID. Containment setters also rewire the
 * child's container link first. The reflective eGet, eSet, eUnset and eIsSet switch on the same
 * IDs 0 to 17, while id and qualified name are computed on every read and lists are created lazily
 * on first access.
 */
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
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.definition.pagelet.LifeCycleDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletModel;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;
import com.cyrinor.component.pmc.capi.definition.pagelet.TypeAliasCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.TypeAliasFactory;
import com.cyrinor.component.pmc.internal.definition.pagelet.util.PageletUtils;
import com.cyrinor.component.pmc.internal.definition.pagelet.util.ParameterDefinitionImpl;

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
import org.eclipse.emf.ecore.util.EDataTypeUniqueEList;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Context Object Relation</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ContextObjectRelationImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ContextObjectRelationImpl#getDescription <em>Description</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ContextObjectRelationImpl#getDocumentation <em>Documentation</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ContextObjectRelationImpl#getDisplayName <em>Display Name</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ContextObjectRelationImpl#getId <em>Id</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ContextObjectRelationImpl#getQualifiedName <em>Qualified Name</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ContextObjectRelationImpl#getCallParameterDefinitions <em>Call Parameter Definitions</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ContextObjectRelationImpl#getCallParameterInterfaces <em>Call Parameter Interfaces</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ContextObjectRelationImpl#isPage <em>Page</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ContextObjectRelationImpl#getConfigurationParameterDefinitions <em>Configuration Parameter Definitions</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ContextObjectRelationImpl#isSystemManaged <em>System Managed</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ContextObjectRelationImpl#getDisplayGroup <em>Display Group</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ContextObjectRelationImpl#getTypeAliasFactory <em>Type Alias Factory</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ContextObjectRelationImpl#getObjectType <em>Object Type</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ContextObjectRelationImpl#getPageletEntryPointPipeline <em>Pagelet Entry Point Pipeline</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ContextObjectRelationImpl#getContextType <em>Context Type</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ContextObjectRelationImpl#getContentEntryPointDefinitionInclusions <em>Content Entry Point Definition Inclusions</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ContextObjectRelationImpl#getPageletModel <em>Pagelet Model</em>}</li>
 * </ul>
 * <p>
 * The following operations are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ContextObjectRelationImpl#getTypeAliases() <em>Get Type Aliases</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ContextObjectRelationImpl#getContentEntryPointDefinitionInclusionByName(java.lang.String) <em>Get Content Entry Point Definition Inclusion By Name</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ContextObjectRelationImpl#getConfigurationParameterDefinitionByName(java.lang.String) <em>Get Configuration Parameter Definition By Name</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ContextObjectRelationImpl#getConfigurationParameterDefinitionByQualifiedName(java.lang.String) <em>Get Configuration Parameter Definition By Qualified Name</em>}</li>
 *   <li>{@link com.cyrinor.component.pmc.internal.definition.pagelet.ContextObjectRelationImpl#validateElement(org.eclipse.emf.common.util.DiagnosticChain, java.util.Map) <em>Validate Element</em>}</li>
 * </ul>
 */
public class ContextObjectRelationImpl<T extends ContentEntryPointDefinition> extends CoreElementImpl
                implements ContextObjectRelation<T> {
    /**
     * The default value of the '{@link #getName() <em>Name</em>}' attribute.
     * @see #getName()
     */
    protected static final String NAME_EDEFAULT = null;
    /**
     * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
     * @see #getName()
     */
    protected String name = NAME_EDEFAULT;

    /**
     * The default value of the '{@link #getId() <em>Id</em>}' attribute.
     * @see #getId()
     */
    protected static final String ID_EDEFAULT = "";

    /**
     * The default value of the '{@link #getQualifiedName() <em>Qualified Name</em>}' attribute.
     * @see #getQualifiedName()
     */
    protected static final String QUALIFIED_NAME_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getDisplayName() <em>Display Name</em>}' containment reference.
     * @see #getDisplayName()
     */
    protected LocalizableString displayName;

    /**
     * The cached value of the '{@link #getDescription() <em>Description</em>}' containment reference.
     * @see #getDescription()
     */
    protected LocalizableString description;

    /**
     * The default value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
     * @see #getDocumentation()
     */
    protected static final String DOCUMENTATION_EDEFAULT = null;
    /**
     * The cached value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
     * @see #getDocumentation()
     */
    protected String documentation = DOCUMENTATION_EDEFAULT;

    /**
     * The cached value of the '{@link #getCallParameterDefinitions() <em>Call Parameter Definitions</em>}' containment reference list.
     * @see #getCallParameterDefinitions()
     */
    protected EList<Parameter> callParameterDefinitions;

    /**
     * The cached value of the '{@link #getCallParameterInterfaces() <em>Call Parameter Interfaces</em>}' containment reference list.
     * @see #getCallParameterInterfaces()
     */
    protected EList<NamedElementReference<CallParameterInterfaceDefinition>> callParameterInterfaces;

    /**
     * The default value of the '{@link #isPage() <em>Page</em>}' attribute.
     * @see #isPage()
     */
    protected static final boolean PAGE_EDEFAULT = false;
    /**
     * The cached value of the '{@link #isPage() <em>Page</em>}' attribute.
     * @see #isPage()
     */
    protected boolean page = PAGE_EDEFAULT;

    /**
     * The cached value of the '{@link #getConfigurationParameterDefinitions() <em>Configuration Parameter Definitions</em>}' containment reference list.
     * @see #getConfigurationParameterDefinitions()
     */
    protected EList<ConfigurationParameterDefinition> configurationParameterDefinitions;

    /**
     * The default value of the '{@link #isSystemManaged() <em>System Managed</em>}' attribute.
     * @see #isSystemManaged()
     */
    protected static final boolean SYSTEM_MANAGED_EDEFAULT = false;
    /**
     * The cached value of the '{@link #isSystemManaged() <em>System Managed</em>}' attribute.
     * @see #isSystemManaged()
     */
    protected boolean systemManaged = SYSTEM_MANAGED_EDEFAULT;

    /**
     * The cached value of the '{@link #getDisplayGroup() <em>Display Group</em>}' containment reference.
     * @see #getDisplayGroup()
     */
    protected LocalizableString displayGroup;

    /**
     * The cached value of the '{@link #getTypeAliasFactory() <em>Type Alias Factory</em>}'.
     * @see #getTypeAliasFactory()
     */
    protected TypeAliasFactory<ContextObjectRelation<T>> typeAliasFactory;

    /**
     * The default value of the '{@link #getObjectType() <em>Object Type</em>}' attribute.
     * @see #getObjectType()
     */
    protected static final String OBJECT_TYPE_EDEFAULT = null;
    /**
     * The cached value of the '{@link #getObjectType() <em>Object Type</em>}' attribute.
     * @see #getObjectType()
     */
    protected String objectType = OBJECT_TYPE_EDEFAULT;

    /**
     * The cached value of the '{@link #getPageletEntryPointPipeline() <em>Pagelet Entry Point Pipeline</em>}' containment reference.
     * @see #getPageletEntryPointPipeline()
     */
    protected NamedElementReference<StartNode> pageletEntryPointPipeline;

    /**
     * The cached value of the '{@link #getContextType() <em>Context Type</em>}' attribute list.
     * @see #getContextType()
     */
    protected EList<String> contextType;

    /**
     * The cached value of the '{@link #getContentEntryPointDefinitionInclusions() <em>Content Entry Point Definition Inclusions</em>}' containment reference list.
     * @see #getContentEntryPointDefinitionInclusions()
     */
    protected EList<ContentEntryPointDefinitionInclusion<T>> contentEntryPointDefinitionInclusions;

    /**
     * Leaves every field at its declared default: all list fields stay null until their getter
     * first runs, both flags are false, and the string and reference fields are null.
     */
    protected ContextObjectRelationImpl() {
        super();
    }

    /**
     * Returns the EClass whose feature order gives the integer IDs 0 to 17 that this class
     * hard-codes in its notifications, inverse calls and reflective switches, so those numbers
     * must match that EClass.
     */
    @Override
    protected EClass eStaticClass() {
        return PageletPackage.Literals.CONTEXT_OBJECT_RELATION;
    }

    /**
     * Resolves the contained description lazily when it is still a proxy; once resolved, the field
     * holds the real object, so later calls skip the resolution branch.
     */
    @Override
    public LocalizableString getDescription() {
        if (description != null && ((EObject)description).eIsProxy()) {
            InternalEObject oldDescription = (InternalEObject)description;
            description = (LocalizableString)eResolveProxy(oldDescription);
            if (description != oldDescription) {
                InternalEObject newDescription = (InternalEObject)description;
                // The proxy was attached to this object under EOPPOSITE_FEATURE_BASE - 4, the
                // encoding EMF uses for a containment that has no opposite feature on the child,
                // so that link is removed before the resolved object takes its place.
                NotificationChain msgs = oldDescription.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 4, null, null);
                // The resolved object is only claimed as a child when nothing contains it yet; if
                // it already has a container, that container is left as it is.
                if (newDescription.eInternalContainer() == null) {
                    msgs = newDescription.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
                }
                // Container changes from both inverse calls are gathered in one chain and sent
                // together, before the RESOLVE event below.
                if (msgs != null) {
                    msgs.dispatch();
                }
                // The RESOLVE event carries the proxy as the old value and the resolved object as
                // the new one, under feature ID 4.
                if (eNotificationRequired()) {
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, 4, oldDescription, description));
                }
            }
        }
        return description;
    }

    /**
     * Returns the field without proxy resolution; eGet uses this when its resolve flag is false.
     */
    public LocalizableString basicGetDescription() {
        return description;
    }

    /**
     * Only swaps the field and queues a SET notification; it does not touch the child's container
     * link, so callers such as setDescription and eInverseRemove must do the inverse add or remove
     * themselves. The chain is returned rather than dispatched so the caller sends all events at
     * once: with msgs null and listeners present, the new notification itself becomes the chain.
     */
    public NotificationChain basicSetDescription(LocalizableString newDescription, NotificationChain msgs) {
        LocalizableString oldDescription = description;
        description = newDescription;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 4, oldDescription, newDescription);
            if (msgs == null) {
                msgs = notification;
            }
            else {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    /**
     * Detaches the old description before attaching the new one, then records the field and
     * dispatches every queued event once. Passing the current value again changes nothing but
     * still emits a SET with equal old and new values when listeners are present.
     */
    public void setDescription(LocalizableString newDescription) {
        if (newDescription != description) {
            NotificationChain msgs = null;
            // Skipped when there is no old description, since there is no container link to clear.
            if (description != null)
                msgs = ((InternalEObject)description).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
            if (newDescription != null)
                msgs = ((InternalEObject)newDescription).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
            // The field is written only after both inverse calls, so the queued SET notification
            // follows the container events in the chain.
            msgs = basicSetDescription(newDescription, msgs);
            if (msgs != null)
                msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 4, newDescription, newDescription));
    }

    public String getDocumentation() {
        return documentation;
    }

    /**
     * A plain attribute with feature ID 5: no equality check, and without listeners this is just a
     * field write.
     */
    public void setDocumentation(String newDocumentation) {
        String oldDocumentation = documentation;
        documentation = newDocumentation;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 5, oldDocumentation, documentation));
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Setting the same name again still fires a SET under feature ID 0 with equal old and new
     * values if listeners are attached.
     */
    public void setName(String newName) {
        String oldName = name;
        name = newName;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 0, oldName, name));
    }

    /**
     * Same proxy-resolution sequence as getDescription, but under feature ID 3 and the container
     * encoding EOPPOSITE_FEATURE_BASE - 3.
     */
    @Override
    public LocalizableString getDisplayName() {
        if (displayName != null && ((EObject)displayName).eIsProxy()) {
            InternalEObject oldDisplayName = (InternalEObject)displayName;
            displayName = (LocalizableString)eResolveProxy(oldDisplayName);
            if (displayName != oldDisplayName) {
                InternalEObject newDisplayName = (InternalEObject)displayName;
                NotificationChain msgs = oldDisplayName.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 3, null, null);
                if (newDisplayName.eInternalContainer() == null) {
                    msgs = newDisplayName.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
                }
                if (msgs != null) {
                    msgs.dispatch();
                }
                if (eNotificationRequired()) {
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, 3, oldDisplayName, displayName));
                }
            }
        }
        return displayName;
    }

    /**
     * Unresolved read used by eGet when resolve is false.
     */
    public LocalizableString basicGetDisplayName() {
        return displayName;
    }

    /**
     * Field swap plus queued SET for feature ID 3; the caller owns the container link and the
     * dispatch.
     */
    public NotificationChain basicSetDisplayName(LocalizableString newDisplayName, NotificationChain msgs) {
        LocalizableString oldDisplayName = displayName;
        displayName = newDisplayName;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 3, oldDisplayName, newDisplayName);
            if (msgs == null) {
                msgs = notification;
            }
            else {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    /**
     * Same detach, attach, record and dispatch order as setDescription, applied to feature ID 3.
     */
    public void setDisplayName(LocalizableString newDisplayName) {
        if (newDisplayName != displayName) {
            NotificationChain msgs = null;
            if (displayName != null)
                msgs = ((InternalEObject)displayName).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
            if (newDisplayName != null)
                msgs = ((InternalEObject)newDisplayName).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
            msgs = basicSetDisplayName(newDisplayName, msgs);
            if (msgs != null)
                msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 3, newDisplayName, newDisplayName));
    }

    /**
     * Nothing is stored for the id: every call asks ElementOperations.calculateId, and ID_EDEFAULT
     * is not consulted here.
     */
    public String getId() {
        return ElementOperations.calculateId(this);
    }

    /**
     * Because the id is computed, a value passed here, including one coming through eSet with
     * feature ID 1, is discarded.
     */
    public void setId(String newId) {
    }

    /**
     * There is no stored id to clear; eUnset for feature ID 1 ends up here and leaves getId
     * unchanged.
     */
    public void unsetId() {
    }

    /**
     * Answers true unconditionally, so eIsSet(1) is true for every instance.
     */
    public boolean isSetId() {
        return true;
    }

    /**
     * Computed afresh on each call through ElementOperations; eIsSet(2) calls this too, so
     * checking whether the feature is set costs one computation.
     */
    @Override
    public String getQualifiedName() {
        return ElementOperations.calculateQualifiedName((ReferenceableElement)this);
    }

    /**
     * The qualified name is computed, so the value passed, whether from eSet or from eUnset with
     * QUALIFIED_NAME_EDEFAULT, is discarded.
     */
    public void setQualifiedName(String newQualifiedName) {
    }

    /**
     * Created on first access as a resolving containment list bound to feature ID 6; adding a
     * Parameter makes this object its container, and get operations on the list resolve proxies.
     */
    @Override
    public EList<Parameter> getCallParameterDefinitions() {
        if (callParameterDefinitions == null) {
            callParameterDefinitions = new EObjectContainmentEList.Resolving<>(Parameter.class, this, 6);
        }
        return callParameterDefinitions;
    }

    /**
     * Same lazy containment list as the call parameter definitions, but for feature ID 7; the raw
     * NamedElementReference class is passed because a class literal cannot carry the type
     * argument.
     */
    @Override
    public EList<NamedElementReference<CallParameterInterfaceDefinition>> getCallParameterInterfaces() {
        if (callParameterInterfaces == null) {
            callParameterInterfaces = new EObjectContainmentEList.Resolving<>(NamedElementReference.class, this, 7);
        }
        return callParameterInterfaces;
    }

    @Override
    public boolean isPage() {
        return page;
    }

    /**
     * Feature ID 8; like the other attribute setters, no equality check is made before notifying.
     */
    @Override
    public void setPage(boolean newPage) {
        boolean oldPage = page;
        page = newPage;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 8, oldPage, page));
    }

    /**
     * Lazy resolving containment list for feature ID 9; getConfigurationParameterDefinitionByName
     * and ByQualifiedName search this list.
     */
    @Override
    public EList<ConfigurationParameterDefinition> getConfigurationParameterDefinitions() {
        if (configurationParameterDefinitions == null) {
            configurationParameterDefinitions = new EObjectContainmentEList.Resolving<>(ConfigurationParameterDefinition.class, this, 9);
        }
        return configurationParameterDefinitions;
    }

    @Override
    public boolean isSystemManaged() {
        return systemManaged;
    }

    /**
     * Feature ID 10, with the same notify-on-every-write behaviour as setPage.
     */
    @Override
    public void setSystemManaged(boolean newSystemManaged) {
        boolean oldSystemManaged = systemManaged;
        systemManaged = newSystemManaged;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 10, oldSystemManaged, systemManaged));
    }

    /**
     * Proxy resolution as in getDescription, under feature ID 11 and container encoding
     * EOPPOSITE_FEATURE_BASE - 11.
     */
    public LocalizableString getDisplayGroup() {
        if (displayGroup != null && ((EObject)displayGroup).eIsProxy()) {
            InternalEObject oldDisplayGroup = (InternalEObject)displayGroup;
            displayGroup = (LocalizableString)eResolveProxy(oldDisplayGroup);
            if (displayGroup != oldDisplayGroup) {
                InternalEObject newDisplayGroup = (InternalEObject)displayGroup;
                NotificationChain msgs = oldDisplayGroup.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 11, null, null);
                if (newDisplayGroup.eInternalContainer() == null) {
                    msgs = newDisplayGroup.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 11, null, msgs);
                }
                if (msgs != null) {
                    msgs.dispatch();
                }
                if (eNotificationRequired()) {
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, 11, oldDisplayGroup, displayGroup));
                }
            }
        }
        return displayGroup;
    }

    public LocalizableString basicGetDisplayGroup() {
        return displayGroup;
    }

    /**
     * Field swap plus queued SET for feature ID 11; the caller handles the container link and the
     * dispatch.
     */
    public NotificationChain basicSetDisplayGroup(LocalizableString newDisplayGroup, NotificationChain msgs) {
        LocalizableString oldDisplayGroup = displayGroup;
        displayGroup = newDisplayGroup;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 11, oldDisplayGroup, newDisplayGroup);
            if (msgs == null) {
                msgs = notification;
            }
            else {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    /**
     * Same detach, attach, record and dispatch order as setDescription, for feature ID 11.
     */
    public void setDisplayGroup(LocalizableString newDisplayGroup) {
        if (newDisplayGroup != displayGroup) {
            NotificationChain msgs = null;
            if (displayGroup != null)
                msgs = ((InternalEObject)displayGroup).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 11, null, msgs);
            if (newDisplayGroup != null)
                msgs = ((InternalEObject)newDisplayGroup).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 11, null, msgs);
            msgs = basicSetDisplayGroup(newDisplayGroup, msgs);
            if (msgs != null)
                msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 11, newDisplayGroup, newDisplayGroup));
    }

    /**
     * A plain reference, not a containment: getTypeAliases reads this factory, and no container
     * link is involved.
     */
    @Override
    public TypeAliasFactory<ContextObjectRelation<T>> getTypeAliasFactory() {
        return typeAliasFactory;
    }

    /**
     * Stores the factory under feature ID 12 without calling any inverse method, so the factory's
     * own container is not changed.
     */
    @Override
    public void setTypeAliasFactory(TypeAliasFactory<ContextObjectRelation<T>> newTypeAliasFactory) {
        TypeAliasFactory<ContextObjectRelation<T>> oldTypeAliasFactory = typeAliasFactory;
        typeAliasFactory = newTypeAliasFactory;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 12, oldTypeAliasFactory, typeAliasFactory));
    }

    @Override
    public String getObjectType() {
        return objectType;
    }

    /**
     * String attribute with feature ID 13; toString prints this value.
     */
    @Override
    public void setObjectType(String newObjectType) {
        String oldObjectType = objectType;
        objectType = newObjectType;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 13, oldObjectType, objectType));
    }

    /**
     * The unchecked cast is needed because eResolveProxy returns an EObject; otherwise this
     * follows the same resolution steps as getDescription, under feature ID 14.
     */
    @SuppressWarnings("unchecked")
    @Override
    public NamedElementReference<StartNode> getPageletEntryPointPipeline() {
        if (pageletEntryPointPipeline != null && ((EObject)pageletEntryPointPipeline).eIsProxy()) {
            InternalEObject oldPageletEntryPointPipeline = (InternalEObject)pageletEntryPointPipeline;
            pageletEntryPointPipeline = (NamedElementReference<StartNode>)eResolveProxy(oldPageletEntryPointPipeline);
            if (pageletEntryPointPipeline != oldPageletEntryPointPipeline) {
                InternalEObject newPageletEntryPointPipeline = (InternalEObject)pageletEntryPointPipeline;
                NotificationChain msgs = oldPageletEntryPointPipeline.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 14, null, null);
                if (newPageletEntryPointPipeline.eInternalContainer() == null) {
                    msgs = newPageletEntryPointPipeline.eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 14, null, msgs);
                }
                if (msgs != null) {
                    msgs.dispatch();
                }
                if (eNotificationRequired()) {
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, 14, oldPageletEntryPointPipeline, pageletEntryPointPipeline));
                }
            }
        }
        return pageletEntryPointPipeline;
    }

    public NamedElementReference<StartNode> basicGetPageletEntryPointPipeline() {
        return pageletEntryPointPipeline;
    }

    /**
     * Field swap plus queued SET for feature ID 14; the caller owns container bookkeeping and the
     * dispatch.
     */
    public NotificationChain basicSetPageletEntryPointPipeline(NamedElementReference<StartNode> newPageletEntryPointPipeline, NotificationChain msgs) {
        NamedElementReference<StartNode> oldPageletEntryPointPipeline = pageletEntryPointPipeline;
        pageletEntryPointPipeline = newPageletEntryPointPipeline;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 14, oldPageletEntryPointPipeline, newPageletEntryPointPipeline);
            if (msgs == null) {
                msgs = notification;
            }
            else {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    /**
     * Detaches the old start-node reference, attaches the new one under EOPPOSITE_FEATURE_BASE -
     * 14, records it, then dispatches once.
     */
    @Override
    public void setPageletEntryPointPipeline(NamedElementReference<StartNode> newPageletEntryPointPipeline) {
        if (newPageletEntryPointPipeline != pageletEntryPointPipeline) {
            NotificationChain msgs = null;
            if (pageletEntryPointPipeline != null)
                msgs = ((InternalEObject)pageletEntryPointPipeline).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 14, null, msgs);
            if (newPageletEntryPointPipeline != null)
                msgs = ((InternalEObject)newPageletEntryPointPipeline).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 14, null, msgs);
            msgs = basicSetPageletEntryPointPipeline(newPageletEntryPointPipeline, msgs);
            if (msgs != null)
                msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 14, newPageletEntryPointPipeline, newPageletEntryPointPipeline));
    }

    /**
     * Created lazily as a unique data-type list for feature ID 15: the strings are values, not
     * contained objects, and a value already present is not added again, so adding "A" twice
     * leaves one "A".
     */
    @Override
    public EList<String> getContextType() {
        if (contextType == null) {
            contextType = new EDataTypeUniqueEList<>(String.class, this, 15);
        }
        return contextType;
    }

    /**
     * Created lazily as a containment list with an inverse: this side is feature ID 16, and each
     * added or removed inclusion has its own container feature 9 updated, so the inclusion knows
     * this relation as its container.
     */
    @Override
    public EList<ContentEntryPointDefinitionInclusion<T>> getContentEntryPointDefinitionInclusions() {
        if (contentEntryPointDefinitionInclusions == null) {
            contentEntryPointDefinitionInclusions = new EObjectContainmentWithInverseEList.Resolving<>(
                            ContentEntryPointDefinitionInclusion.class, this,
                            16,
                            9);
        }
        return contentEntryPointDefinitionInclusions;
    }

    /**
     * Returns the container only when this object is held through feature ID 17; if this object is
     * contained some other way, or not at all, the result is null.
     */
    @Override
    public PageletModel getPageletModel() {
        if (eContainerFeatureID() != 17) { return null; }
        return (PageletModel)eContainer();
    }

    /**
     * Same check as getPageletModel, but eInternalContainer returns the container without proxy
     * resolution; eIsSet(17) and eGet with resolve false use this.
     */
    public PageletModel basicGetPageletModel() {
        if (eContainerFeatureID() != 17) { return null; }
        return (PageletModel)eInternalContainer();
    }

    /**
     * Records only this side's container pointer and feature ID 17; the model's list is updated by
     * the caller, through setPageletModel or eInverseAdd.
     */
    public NotificationChain basicSetPageletModel(PageletModel newPageletModel, NotificationChain msgs) {
        msgs = eBasicSetContainer((InternalEObject)newPageletModel, 17, msgs);
        return msgs;
    }

    /**
     * Moves this relation into newPageletModel, or out of any container when it is null, keeping
     * both ends in step.
     */
    @Override
    public void setPageletModel(PageletModel newPageletModel) {
        // Acts when the container object changes, or when the container is the same object but
        // holds this relation through a feature other than 17; otherwise only a SET with equal old
        // and new values is fired.
        if (newPageletModel != eInternalContainer() ||
                        (eContainerFeatureID() != 17 && newPageletModel != null)) {
            // Rejects a move that would place this object inside one of its own descendants, which
            // would form a cycle in the containment tree.
            if (EcoreUtil.isAncestor(this, newPageletModel))
                throw new IllegalArgumentException("Recursive containment not allowed for " + toString()); //$NON-NLS-1$
            NotificationChain msgs = null;
            // Leaving the old container first goes through eBasicRemoveFromContainerFeature, so a
            // previous PageletModel drops this relation from its feature 8.
            if (eInternalContainer() != null)
                msgs = eBasicRemoveFromContainer(msgs);
            // Adds this relation to the model's feature 8, with PageletModel.class telling the
            // model to read the ID in its own class numbering.
            if (newPageletModel != null)
                msgs = ((InternalEObject)newPageletModel).eInverseAdd(this, 8, PageletModel.class, msgs);
            // The container pointer is written after the model side has been updated; all events
            // are then sent in one dispatch.
            msgs = basicSetPageletModel(newPageletModel, msgs);
            if (msgs != null) {
                msgs.dispatch();
            }
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 17, newPageletModel, newPageletModel));
    }

    /**
     * Returns an empty EList when no factory is set or the factory reports it does not apply;
     * otherwise it returns a new BasicEList filled from the factory's aliases.
     */
    @Override
    public EList<TypeAliasCtnr<ContextObjectRelation<T>>> getTypeAliases() {
        // The null test must come first, because isApplicable is called on the factory.
        if (typeAliasFactory == null || !this.typeAliasFactory.isApplicable()) { return ECollections.emptyEList(); }
        BasicEList<TypeAliasCtnr<ContextObjectRelation<T>>> ret = new BasicEList<>(this.typeAliasFactory.getTypeAliases());
        return ret;
    }

    /**
     * Looks up by name in the inclusion list, creating the list if it is still null; the unchecked
     * cast narrows ElementOperations' result to the inclusion type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ContentEntryPointDefinitionInclusion<T> getContentEntryPointDefinitionInclusionByName(String name) {
        return (ContentEntryPointDefinitionInclusion<T>)ElementOperations.getNamedElement(this.getContentEntryPointDefinitionInclusions(), name, false);
    }

    /**
     * Name lookup over the configuration parameter definitions, with the same false flag passed as
     * in the inclusion lookup.
     */
    @Override
    public ConfigurationParameterDefinition getConfigurationParameterDefinitionByName(String name) {
        return (ConfigurationParameterDefinition)ElementOperations.getNamedElement(this.getConfigurationParameterDefinitions(), name, false);
    }

    /**
     * Looks up by qualified name instead of local name, through
     * ElementOperations.getReferenceableElement over the same list.
     */
    @Override
    public ConfigurationParameterDefinition getConfigurationParameterDefinitionByQualifiedName(String qualifiedName) {
        return (ConfigurationParameterDefinition)ElementOperations.getReferenceableElement(this.getConfigurationParameterDefinitions(), qualifiedName);
    }

    public boolean validateElement(DiagnosticChain diagnostics, Map<Object, Object> context) {
        return true;
    }

    /**
     * The local id is simply the name, so it is null while the name is unset.
     */
    public String getLocalId() {
        return this.getName();
    }

    /**
     * Called by the other end when a child or container attaches itself to this object; the switch
     * applies only this side of the link, so the other end does not call back in a loop.
     */
    @SuppressWarnings("unchecked")
    @Override
    public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
            case 16:
                // basicAdd appends the inclusion without triggering another inverse call, since
                // the inclusion side already handles its own container pointer.
                return ((InternalEList<InternalEObject>)(InternalEList<?>)getContentEntryPointDefinitionInclusions()).basicAdd(otherEnd, msgs);
            case 17:
                // A relation has one container, so any current container is left before the new
                // PageletModel is recorded.
                if (eInternalContainer() != null)
                    msgs = eBasicRemoveFromContainer(msgs);
                return basicSetPageletModel((PageletModel)otherEnd, msgs);
        }
        // Other feature IDs go to the superclass.
        return super.eInverseAdd(otherEnd, featureID, msgs);
    }

    /**
     * Called while a child or container is being detached; each case updates only this side,
     * leaving the other end to its caller.
     */
    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
            case 3:
                // Single-valued containments with IDs 3, 4, 11 and 14 are cleared through their
                // basic setters, which queue a SET to null without another inverse call.
                return basicSetDisplayName(null, msgs);
            case 4:
                return basicSetDescription(null, msgs);
            case 6:
                // List containments with IDs 6, 7, 9 and 16 use basicRemove, which takes out only
                // otherEnd without calling it back.
                return ((InternalEList<?>)getCallParameterDefinitions()).basicRemove(otherEnd, msgs);
            case 7:
                return ((InternalEList<?>)getCallParameterInterfaces()).basicRemove(otherEnd, msgs);
            case 9:
                return ((InternalEList<?>)getConfigurationParameterDefinitions()).basicRemove(otherEnd, msgs);
            case 11:
                return basicSetDisplayGroup(null, msgs);
            case 14:
                return basicSetPageletEntryPointPipeline(null, msgs);
            case 16:
                return ((InternalEList<?>)getContentEntryPointDefinitionInclusions()).basicRemove(otherEnd, msgs);
            case 17:
                // Clears the container pointer when this relation is detached from its
                // PageletModel.
                return basicSetPageletModel(null, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    /**
     * When this relation sits in a PageletModel through feature 17, that model is told to remove
     * it from its feature 8; for any other container feature the superclass handles the removal.
     */
    @Override
    public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
        switch (eContainerFeatureID()) {
            case 17:
                return eInternalContainer().eInverseRemove(this, 8, PageletModel.class, msgs);
        }
        return super.eBasicRemoveFromContainerFeature(msgs);
    }

    /**
     * Reflective read by feature ID; the resolve flag matters only for the proxy-resolving
     * references 3, 4, 11, 14 and 17, where false returns the raw field or container. Boolean
     * features come back autoboxed.
     */
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case 0:
                return getName();
            case 4:
                if (resolve)
                    return getDescription();
                return basicGetDescription();
            case 5:
                return getDocumentation();
            case 3:
                if (resolve)
                    return getDisplayName();
                return basicGetDisplayName();
            case 1:
                return getId();
            case 2:
                return getQualifiedName();
            case 6:
                return getCallParameterDefinitions();
            case 7:
                return getCallParameterInterfaces();
            case 8:
                return isPage();
            case 9:
                return getConfigurationParameterDefinitions();
            case 10:
                return isSystemManaged();
            case 11:
                if (resolve)
                    return getDisplayGroup();
                return basicGetDisplayGroup();
            case 12:
                return getTypeAliasFactory();
            case 13:
                return getObjectType();
            case 14:
                if (resolve)
                    return getPageletEntryPointPipeline();
                return basicGetPageletEntryPointPipeline();
            case 15:
                return getContextType();
            case 16:
                return getContentEntryPointDefinitionInclusions();
            case 17:
                if (resolve)
                    return getPageletModel();
                return basicGetPageletModel();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    /**
     * Reflective write by feature ID: newValue must be a Collection for the list IDs 6, 7, 9, 15
     * and 16, and a Boolean for 8 and 10, where a null value throws NullPointerException on
     * unboxing.
     */
    @SuppressWarnings("unchecked")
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
                // Lists are replaced by clearing and then adding everything: clearing detaches
                // every current child, and adding makes the new ones children of this object.
                getCallParameterDefinitions().clear();
                getCallParameterDefinitions().addAll((Collection<? extends Parameter>)newValue);
                return;
            case 7:
                getCallParameterInterfaces().clear();
                getCallParameterInterfaces().addAll((Collection<? extends NamedElementReference<CallParameterInterfaceDefinition>>)newValue);
                return;
            case 8:
                setPage((Boolean)newValue);
                return;
            case 9:
                getConfigurationParameterDefinitions().clear();
                getConfigurationParameterDefinitions().addAll((Collection<? extends ConfigurationParameterDefinition>)newValue);
                return;
            case 10:
                setSystemManaged((Boolean)newValue);
                return;
            case 11:
                setDisplayGroup((LocalizableString)newValue);
                return;
            case 12:
                setTypeAliasFactory((TypeAliasFactory<ContextObjectRelation<T>>)newValue);
                return;
            case 13:
                setObjectType((String)newValue);
                return;
            case 14:
                setPageletEntryPointPipeline((NamedElementReference<StartNode>)newValue);
                return;
            case 15:
                // Because contextType is a unique list, a value repeated in newValue is kept only
                // once.
                getContextType().clear();
                getContextType().addAll((Collection<? extends String>)newValue);
                return;
            case 16:
                getContentEntryPointDefinitionInclusions().clear();
                getContentEntryPointDefinitionInclusions().addAll((Collection<? extends ContentEntryPointDefinitionInclusion<T>>)newValue);
                return;
            case 17:
                setPageletModel((PageletModel)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    /**
     * Returns each feature to its default: attributes to their EDEFAULT constants, single
     * references to null, and lists are cleared rather than nulled, so the list object stays in
     * place.
     */
    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case 0:
                setName(NAME_EDEFAULT);
                return;
            case 1:
                // Both the id and the qualified name are computed, so the calls for IDs 1 and 2
                // change no stored value.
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
                getCallParameterDefinitions().clear();
                return;
            case 7:
                getCallParameterInterfaces().clear();
                return;
            case 8:
                setPage(PAGE_EDEFAULT);
                return;
            case 9:
                getConfigurationParameterDefinitions().clear();
                return;
            case 10:
                setSystemManaged(SYSTEM_MANAGED_EDEFAULT);
                return;
            case 11:
                setDisplayGroup((LocalizableString)null);
                return;
            case 12:
                setTypeAliasFactory((TypeAliasFactory<ContextObjectRelation<T>>)null);
                return;
            case 13:
                setObjectType(OBJECT_TYPE_EDEFAULT);
                return;
            case 14:
                setPageletEntryPointPipeline((NamedElementReference<StartNode>)null);
                return;
            case 15:
                getContextType().clear();
                return;
            case 16:
                getContentEntryPointDefinitionInclusions().clear();
                return;
            case 17:
                setPageletModel((PageletModel)null);
                return;
        }
        super.eUnset(featureID);
    }

    /**
     * Reports whether a feature differs from its default; a list counts as set only when it exists
     * and is non-empty, so after getCallParameterDefinitions() with nothing added, eIsSet(6) is
     * still false.
     */
    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case 0:
                // NAME_EDEFAULT is null, so this reduces to name != null; the same shape is used
                // for documentation and objectType.
                return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
            case 1:
                return isSetId();
            case 2:
                // Calculates the qualified name each time and counts it as set whenever the result
                // is non-null.
                return QUALIFIED_NAME_EDEFAULT == null ? getQualifiedName() != null : !QUALIFIED_NAME_EDEFAULT.equals(getQualifiedName());
            case 3:
                return displayName != null;
            case 4:
                return description != null;
            case 5:
                return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
            case 6:
                return callParameterDefinitions != null && !callParameterDefinitions.isEmpty();
            case 7:
                return callParameterInterfaces != null && !callParameterInterfaces.isEmpty();
            case 8:
                // Boolean features count as set only when true, because their default is false.
                return page != PAGE_EDEFAULT;
            case 9:
                return configurationParameterDefinitions != null && !configurationParameterDefinitions.isEmpty();
            case 10:
                return systemManaged != SYSTEM_MANAGED_EDEFAULT;
            case 11:
                return displayGroup != null;
            case 12:
                return typeAliasFactory != null;
            case 13:
                return OBJECT_TYPE_EDEFAULT == null ? objectType != null : !OBJECT_TYPE_EDEFAULT.equals(objectType);
            case 14:
                return pageletEntryPointPipeline != null;
            case 15:
                return contextType != null && !contextType.isEmpty();
            case 16:
                return contentEntryPointDefinitionInclusions != null && !contentEntryPointDefinitionInclusions.isEmpty();
            case 17:
                // Uses the non-resolving container read, so checking this feature does not resolve
                // a proxy container.
                return basicGetPageletModel() != null;
        }
        return super.eIsSet(featureID);
    }

    /**
     * Translates one of this class's feature IDs into that feature's index inside an inherited
     * interface, returning -1 when the feature does not belong to it; for example, with
     * DescribableElement, derived ID 5 (documentation) becomes 1.
     */
    @Override
    public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
        if (baseClass == LocalReferenceableElement.class) {
            switch (derivedFeatureID) {
                case 1: return 0;
                default: return -1;
            }
        }
        if (baseClass == ReferenceableElement.class) {
            switch (derivedFeatureID) {
                case 2: return 2;
                default: return -1;
            }
        }
        if (baseClass == NameableElement.class) {
            switch (derivedFeatureID) {
                case 3: return 0;
                default: return -1;
            }
        }
        if (baseClass == DescribableElement.class) {
            switch (derivedFeatureID) {
                case 4: return 0;
                case 5: return 1;
                default: return -1;
            }
        }
        // ModelElement and ParameterizedPipelineElement contribute no feature here, so any ID
        // asked about them yields -1.
        if (baseClass == ModelElement.class) {
            switch (derivedFeatureID) {
                default: return -1;
            }
        }
        if (baseClass == CallParameterInterface.class) {
            switch (derivedFeatureID) {
                case 6: return 0;
                default: return -1;
            }
        }
        if (baseClass == CallParameterDefinitionCtnr.class) {
            switch (derivedFeatureID) {
                case 7: return 1;
                default: return -1;
            }
        }
        if (baseClass == ComposabilityDefinition.class) {
            switch (derivedFeatureID) {
                case 8: return 0;
                default: return -1;
            }
        }
        if (baseClass == ConfigurationParameterDefinitionCtnr.class) {
            switch (derivedFeatureID) {
                case 9: return 0;
                default: return -1;
            }
        }
        if (baseClass == LifeCycleDefinition.class) {
            switch (derivedFeatureID) {
                case 10: return 0;
                default: return -1;
            }
        }
        if (baseClass == GroupableElement.class) {
            switch (derivedFeatureID) {
                case 11: return 0;
                default: return -1;
            }
        }
        if (baseClass == TypeAliasCtnr.class) {
            switch (derivedFeatureID) {
                case 12: return 0;
                default: return -1;
            }
        }
        if (baseClass == ParameterizedPipelineElement.class) {
            switch (derivedFeatureID) {
                default: return -1;
            }
        }
        // A base class not listed above is handled by the superclass.
        return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
    }

    /**
     * Exact inverse of eBaseStructuralFeatureID: with DescribableElement, index 1 becomes this
     * class's ID 5. Both tables must be changed together, or reflective access through an
     * interface will reach the wrong feature.
     */
    @Override
    public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
        if (baseClass == LocalReferenceableElement.class) {
            switch (baseFeatureID) {
                case 0: return 1;
                default: return -1;
            }
        }
        if (baseClass == ReferenceableElement.class) {
            switch (baseFeatureID) {
                case 2: return 2;
                default: return -1;
            }
        }
        if (baseClass == NameableElement.class) {
            switch (baseFeatureID) {
                case 0: return 3;
                default: return -1;
            }
        }
        if (baseClass == DescribableElement.class) {
            switch (baseFeatureID) {
                case 0: return 4;
                case 1: return 5;
                default: return -1;
            }
        }
        if (baseClass == ModelElement.class) {
            switch (baseFeatureID) {
                default: return -1;
            }
        }
        if (baseClass == CallParameterInterface.class) {
            switch (baseFeatureID) {
                case 0: return 6;
                default: return -1;
            }
        }
        if (baseClass == CallParameterDefinitionCtnr.class) {
            switch (baseFeatureID) {
                case 1: return 7;
                default: return -1;
            }
        }
        if (baseClass == ComposabilityDefinition.class) {
            switch (baseFeatureID) {
                case 0: return 8;
                default: return -1;
            }
        }
        if (baseClass == ConfigurationParameterDefinitionCtnr.class) {
            switch (baseFeatureID) {
                case 0: return 9;
                default: return -1;
            }
        }
        if (baseClass == LifeCycleDefinition.class) {
            switch (baseFeatureID) {
                case 0: return 10;
                default: return -1;
            }
        }
        if (baseClass == GroupableElement.class) {
            switch (baseFeatureID) {
                case 0: return 11;
                default: return -1;
            }
        }
        if (baseClass == TypeAliasCtnr.class) {
            switch (baseFeatureID) {
                case 0: return 12;
                default: return -1;
            }
        }
        if (baseClass == ParameterizedPipelineElement.class) {
            switch (baseFeatureID) {
                default: return -1;
            }
        }
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }

    /**
     * Returns a view that converts each Parameter collected by PageletUtils into a
     * ParameterDefinition through ParameterDefinitionImpl.valueOf; the Guava transform is applied
     * lazily each time the view is iterated, not copied up front.
     */
    public Collection<? extends ParameterDefinition> getParameters() {
        Collection<Parameter> parameters = PageletUtils.getCallParameterDefinitions(this);
        return Collections2.transform(parameters, parameter2ParameterDefinition());
    }

    /**
     * Builds a new stateless Function on each call; it only forwards to
     * ParameterDefinitionImpl.valueOf.
     */
    private Function<Parameter, ParameterDefinition> parameter2ParameterDefinition() {
        return new Function<Parameter, ParameterDefinition>() {
            @Override
            public ParameterDefinition apply(Parameter parameter) {
                return ParameterDefinitionImpl.valueOf(parameter);
            }
        };
    }

    /**
     * Prints a subset of fields directly, so nothing is resolved or created: contextType shows as
     * null until its list is first accessed, for example ContextObjectRelationImpl[name=a,
     * page=false, objectType=null, contextType=null, pageletEntryPointPipeline=null].
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("ContextObjectRelationImpl[name=");
        result.append(name);
        result.append(", page=");
        result.append(page);
        result.append(", objectType=");
        result.append(objectType);
        result.append(", contextType=");
        result.append(contextType);
        result.append(", pageletEntryPointPipeline=");
        result.append(pageletEntryPointPipeline);
        result.append("]");
        return result.toString();
    }

} //ContextObjectRelationImpl

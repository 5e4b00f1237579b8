/*
 * Models a component entry point as an object that owns several things: localized display texts,
 * call parameter definitions and interfaces, configuration parameter definitions, a pagelet
 * pipeline reference and context object relation extensions. It is itself held by a PageletModel
 * under that model's feature 6. Every feature has a fixed integer ID from 0 to 20, and that ID
 * ties the typed getters and setters to their notifications and to the reflective eGet, eSet,
 * eUnset and eIsSet switches. Single contained objects and the container use paired methods.
 * Public setters fix the link on both ends and then call a basic setter. The basic setter only
 * swaps the field and queues a notification, and eInverseAdd and eInverseRemove call it when the
 * other end starts the change. Id and qualified name are computed on each read, and type aliases
 * are copied from a factory on each call.
 */
package com.cyrinor.component.pmc.internal.definition.pagelet;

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
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterInterface;
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterInterfaceDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ComponentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ComposabilityDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelationExtension;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelationExtensionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.Includable;
import com.cyrinor.component.pmc.capi.definition.pagelet.LifeCycleDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.Multiplicity;
import com.cyrinor.component.pmc.capi.definition.pagelet.MultiplicityDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletModel;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;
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
 * Keeps one field per stored feature and answers reflective access by feature ID. Features 1 and 2
 * have no field because their values are computed on demand. The interfaces it implements see
 * their own, smaller feature numbering through eBaseStructuralFeatureID and
 * eDerivedStructuralFeatureID.
 */
public class ComponentEntryPointDefinitionImpl extends CoreElementImpl implements ComponentEntryPointDefinition {


    /**
     * Default for the name feature (ID 0). eUnset restores it and eIsSet compares against it, so
     * with this null default any non-null name counts as set.
     */
    protected static final String   NAME_EDEFAULT                          = null;


    protected String                name                                   = NAME_EDEFAULT;


    protected static final String   ID_EDEFAULT                            = "";


    /**
     * Default for the qualified name (ID 2), which has no backing field. eIsSet compares the
     * freshly computed qualified name against this null, and eUnset passes it to a setter that
     * ignores its argument.
     */
    protected static final String   QUALIFIED_NAME_EDEFAULT                = null;


    /**
     * Contained localized name (ID 3). It may hold an unresolved proxy until getDisplayName
     * resolves it, so read it through that getter unless the raw, possibly proxy, value is wanted.
     */
    protected LocalizableString     displayName;


    /**
     * Contained localized description (ID 4), handled with the same proxy resolution and container
     * bookkeeping as displayName.
     */
    protected LocalizableString     description;


    protected static final String   DOCUMENTATION_EDEFAULT                 = null;


    /**
     * Plain string attribute (ID 5). Changing it fires a SET notification but touches no container
     * link.
     */
    protected String                documentation                          = DOCUMENTATION_EDEFAULT;


    /**
     * Contained localized group label (ID 6), resolved and re-parented exactly like displayName.
     */
    protected LocalizableString     displayGroup;


    /**
     * Containment list for feature 7, created on first access by its getter. Null here means the
     * list was never touched, which eIsSet treats the same as an empty list.
     */
    protected EList<Parameter>      callParameterDefinitions;


    /**
     * Containment list for feature 8, created lazily like callParameterDefinitions. The
     * NamedElementReference wrapper objects themselves are contained here.
     */
    protected EList<NamedElementReference<CallParameterInterfaceDefinition>> callParameterInterfaces;


    /**
     * Containment list for feature 9. The two lookup methods near the end search it by name and by
     * qualified name.
     */
    protected EList<ConfigurationParameterDefinition> configurationParameterDefinitions;


    /**
     * Contained reference wrapper for the pipeline start node (ID 10). It is a single containment
     * like the display texts, so setting it re-parents the wrapper to this element.
     */
    protected NamedElementReference<StartNode> pageletPipeline;


    protected static final boolean  PAGELET_ASSIGNMENTS_ENABLED_EDEFAULT   = false;


    /**
     * Flag for feature 11, false until set.
     */
    protected boolean               pageletAssignmentsEnabled              = PAGELET_ASSIGNMENTS_ENABLED_EDEFAULT;


    protected static final boolean  SYSTEM_MANAGED_EDEFAULT                = false;


    /**
     * Flag for feature 12, which LifeCycleDefinition sees as its feature 0.
     */
    protected boolean               systemManaged                          = SYSTEM_MANAGED_EDEFAULT;


    protected static final boolean  REMOTE_INCLUDE_EDEFAULT                = false;


    /**
     * Flag for feature 13, which Includable sees as its feature 0.
     */
    protected boolean               remoteInclude                          = REMOTE_INCLUDE_EDEFAULT;


    protected static final Multiplicity MULTIPLICITY_EDEFAULT              = Multiplicity.ZERO_ONE;


    /**
     * Feature 14. setMultiplicity turns null into ZERO_ONE, so as long as writes go through it
     * this field stays non-null and isMultiple can compare it by identity.
     */
    protected Multiplicity          multiplicity                           = MULTIPLICITY_EDEFAULT;


    protected static final int      LOWER_BOUND_EDEFAULT                   = 0;


    /**
     * Feature 15, starting at 0. Nothing in this class relates it to upperBound or to
     * multiplicity.
     */
    protected int                   lowerBound                             = LOWER_BOUND_EDEFAULT;


    protected static final int      UPPER_BOUND_EDEFAULT                   = 0;


    /**
     * Feature 16, starting at 0. It is read and written independently of lowerBound.
     */
    protected int                   upperBound                             = UPPER_BOUND_EDEFAULT;


    protected static final boolean  PAGE_EDEFAULT                          = false;


    /**
     * Feature 17. setPage throws, so this keeps its false default unless a subclass writes the
     * field directly.
     */
    protected boolean               page                                   = PAGE_EDEFAULT;


    /**
     * Containment list with an inverse (ID 18). Adding an element also sets that element's own
     * feature 2 to point back here, unlike the plain containment lists above.
     */
    protected EList<ContextObjectRelationExtension> contextObjectRelationExtensions;


    /**
     * Reference that is not contained (ID 19), consulted by getTypeAliases. Replacing it notifies
     * observers but sets no container or inverse link.
     */
    protected TypeAliasFactory<ComponentEntryPointDefinition> typeAliasFactory;

    /**
     * Protected, so only subclasses and classes in this package can create one. Every field starts
     * at its default and every list starts as null.
     */
    protected ComponentEntryPointDefinitionImpl() {
        super();
    }

    /**
     * Returns the metaclass whose feature indices are the numbers 0 to 20 used in the
     * notifications and switches below. The numbers here must stay in step with it, or reflective
     * calls would reach the wrong field.
     */
    @Override
    protected EClass eStaticClass() {
        return PageletPackage.Literals.COMPONENT_ENTRY_POINT_DEFINITION;
    }

    /**
     * Returns the description, resolving it first if it is a proxy. When resolution yields a
     * different object, the proxy is detached from this element and the resolved object is adopted
     * if it has no container yet. A RESOLVE notification then reports old and new. If
     * eResolveProxy cannot resolve, it returns the proxy itself, so the comparison fails and
     * nothing is sent.
     */
    @Override
    public LocalizableString getDescription() {
        if(description != null && ((EObject)description).eIsProxy()) {
            InternalEObject oldDescription = (InternalEObject)description;
            description = (LocalizableString)eResolveProxy(oldDescription);
            if(description != oldDescription) {
                InternalEObject newDescription = (InternalEObject)description;
                // EOPPOSITE_FEATURE_BASE minus the feature ID (here 4) is how a containment with
                // no declared opposite is named. This lets the inverse call identify which of this
                // element's features is involved.
                NotificationChain msgs = oldDescription.eInverseRemove(this, EOPPOSITE_FEATURE_BASE
                                - 4, null, null);
                // Adopt the resolved object only when it is free. If it already sits in another
                // container it stays there, and this field just refers to it.
                if(newDescription.eInternalContainer() == null) {
                    msgs = newDescription.eInverseAdd(this, EOPPOSITE_FEATURE_BASE
                                    - 4, null, msgs);
                }
                // Container notifications queued in msgs go out first, followed by the RESOLVE
                // notification for this feature.
                if(msgs != null)
                    msgs.dispatch();
                if(eNotificationRequired())
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE,
                                    4, oldDescription,
                                    description));
            }
        }
        return description;
    }

    /**
     * Raw field read with no proxy resolution. eGet uses it when resolve is false.
     */
    public LocalizableString basicGetDescription() {
        return description;
    }

    /**
     * Swaps the field and adds a SET notification to msgs, starting the chain when msgs is null.
     * It never touches container links. Callers own those links and must dispatch the returned
     * chain.
     */
    public NotificationChain basicSetDescription(LocalizableString newDescription, NotificationChain msgs) {
        LocalizableString oldDescription = description;
        description = newDescription;
        if(eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
                            4, oldDescription,
                            newDescription);
            if(msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * Detaches the old description and attaches the new one with this element as container. It
     * then records the change through basicSetDescription and dispatches every queued notification
     * at once. Passing null only detaches the current description. Passing the object already held
     * skips all link changes but still sends a SET with equal old and new values.
     */
    public void setDescription(LocalizableString newDescription) {
        if(newDescription != description) {
            NotificationChain msgs = null;
            // Each inverse call adds to msgs instead of dispatching. Observers are therefore told
            // only after the field itself holds the new value.
            if(description != null)
                msgs = ((InternalEObject)description).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
                                - 4, null, msgs);
            if(newDescription != null)
                msgs = ((InternalEObject)newDescription).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
                                - 4, null, msgs);
            msgs = basicSetDescription(newDescription, msgs);
            if(msgs != null)
                msgs.dispatch();
        }
        else if(eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                            4, newDescription,
                            newDescription));
    }

    @Override
    public String getDocumentation() {
        return documentation;
    }

    /**
     * Stores any value, null included, and notifies SET with the previous value. There is no
     * equality check, so writing the same string notifies again.
     */
    public void setDocumentation(String newDocumentation) {
        String oldDocumentation = documentation;
        documentation = newDocumentation;
        if(eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                            5, oldDocumentation,
                            documentation));
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Stores the name and notifies SET even when it is unchanged. getLocalId and toString read
     * this same field.
     */
    public void setName(String newName) {
        String oldName = name;
        name = newName;
        if(eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                            0, oldName, name));
    }

    /**
     * Same resolve-and-adopt sequence as getDescription, keyed by feature 3.
     */
    @Override
    public LocalizableString getDisplayName() {
        if(displayName != null && ((EObject)displayName).eIsProxy()) {
            InternalEObject oldDisplayName = (InternalEObject)displayName;
            displayName = (LocalizableString)eResolveProxy(oldDisplayName);
            if(displayName != oldDisplayName) {
                InternalEObject newDisplayName = (InternalEObject)displayName;
                NotificationChain msgs = oldDisplayName.eInverseRemove(this, EOPPOSITE_FEATURE_BASE
                                - 3, null, null);
                if(newDisplayName.eInternalContainer() == null) {
                    msgs = newDisplayName.eInverseAdd(this, EOPPOSITE_FEATURE_BASE
                                    - 3, null, msgs);
                }
                if(msgs != null)
                    msgs.dispatch();
                if(eNotificationRequired())
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE,
                                    3, oldDisplayName,
                                    displayName));
            }
        }
        return displayName;
    }

    public LocalizableString basicGetDisplayName() {
        return displayName;
    }

    /**
     * Same contract as basicSetDescription, for feature 3. eInverseRemove calls it with null when
     * the display name is taken away from this element.
     */
    public NotificationChain basicSetDisplayName(LocalizableString newDisplayName, NotificationChain msgs) {
        LocalizableString oldDisplayName = displayName;
        displayName = newDisplayName;
        if(eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
                            3, oldDisplayName, newDisplayName);
            if(msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * Same steps as setDescription, for feature 3. For example, setDisplayName(null) while a name
     * is held first calls eInverseRemove on the old object. basicSetDisplayName(null) then queues
     * SET old to null, and a single dispatch follows.
     */
    public void setDisplayName(LocalizableString newDisplayName) {
        if(newDisplayName != displayName) {
            NotificationChain msgs = null;
            if(displayName != null)
                msgs = ((InternalEObject)displayName).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
                                - 3, null, msgs);
            if(newDisplayName != null)
                msgs = ((InternalEObject)newDisplayName).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
                                - 3, null, msgs);
            msgs = basicSetDisplayName(newDisplayName, msgs);
            if(msgs != null)
                msgs.dispatch();
        }
        else if(eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                            3, newDisplayName,
                            newDisplayName));
    }

    /**
     * Computed on every call by ElementOperations.calculateId from this element. No id is stored,
     * which is why the setter and unset below have nothing to change.
     */
    public String getId() {
        return ElementOperations.calculateId(this);
    }

    /**
     * Ignores its argument, so eSet for feature 1 has no effect on what getId returns.
     */
    public void setId(String newId) {
    }

    /**
     * There is nothing to reset, so eUnset(1) leaves getId unchanged.
     */
    public void unsetId() {
    }

    /**
     * Always true, so eIsSet(1) reports the id as set for every instance.
     */
    public boolean isSetId() {
        return true;
    }

    /**
     * Computed by ElementOperations.calculateQualifiedName on each call rather than cached, so
     * repeated calls can return different strings as the element changes.
     */
    @Override
    public String getQualifiedName() {
        return ElementOperations.calculateQualifiedName((ReferenceableElement)this);
    }

    /**
     * Ignores its argument, like setId, so reflective writes to feature 2 are dropped.
     */
    public void setQualifiedName(String newQualifiedName) {
    }

    /**
     * Same resolve-and-adopt sequence as getDescription, keyed by feature 6.
     */
    public LocalizableString getDisplayGroup() {
        if(displayGroup != null && ((EObject)displayGroup).eIsProxy()) {
            InternalEObject oldDisplayGroup = (InternalEObject)displayGroup;
            displayGroup = (LocalizableString)eResolveProxy(oldDisplayGroup);
            if(displayGroup != oldDisplayGroup) {
                InternalEObject newDisplayGroup = (InternalEObject)displayGroup;
                NotificationChain msgs = oldDisplayGroup.eInverseRemove(this, EOPPOSITE_FEATURE_BASE
                                - 6, null, null);
                if(newDisplayGroup.eInternalContainer() == null) {
                    msgs = newDisplayGroup.eInverseAdd(this, EOPPOSITE_FEATURE_BASE
                                    - 6, null, msgs);
                }
                if(msgs != null)
                    msgs.dispatch();
                if(eNotificationRequired())
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE,
                                    6, oldDisplayGroup,
                                    displayGroup));
            }
        }
        return displayGroup;
    }

    public LocalizableString basicGetDisplayGroup() {
        return displayGroup;
    }

    /**
     * Same contract as basicSetDescription, for feature 6.
     */
    public NotificationChain basicSetDisplayGroup(LocalizableString newDisplayGroup, NotificationChain msgs) {
        LocalizableString oldDisplayGroup = displayGroup;
        displayGroup = newDisplayGroup;
        if(eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
                            6, oldDisplayGroup,
                            newDisplayGroup);
            if(msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * Same steps as setDescription, for feature 6, including the touch notification when the same
     * object is set again.
     */
    public void setDisplayGroup(LocalizableString newDisplayGroup) {
        if(newDisplayGroup != displayGroup) {
            NotificationChain msgs = null;
            if(displayGroup != null)
                msgs = ((InternalEObject)displayGroup).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
                                - 6, null, msgs);
            if(newDisplayGroup != null)
                msgs = ((InternalEObject)newDisplayGroup).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
                                - 6, null, msgs);
            msgs = basicSetDisplayGroup(newDisplayGroup, msgs);
            if(msgs != null)
                msgs.dispatch();
        }
        else if(eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                            6, newDisplayGroup,
                            newDisplayGroup));
    }

    /**
     * Creates the list on first call, owned by this element under feature 7. The Resolving variant
     * resolves proxies as elements are read. Adding an element makes this its container.
     */
    @Override
    public EList<Parameter> getCallParameterDefinitions() {
        if(callParameterDefinitions == null) {
            callParameterDefinitions = new EObjectContainmentEList.Resolving<>(Parameter.class, this,
                            7);
        }
        return callParameterDefinitions;
    }

    /**
     * Lazily created containment list for feature 8. The raw class literal is used because a
     * parameterized type cannot be written as a class literal.
     */
    @Override
    public EList<NamedElementReference<CallParameterInterfaceDefinition>> getCallParameterInterfaces() {
        if(callParameterInterfaces == null) {
            callParameterInterfaces = new EObjectContainmentEList.Resolving<>(NamedElementReference.class, this,
                            8);
        }
        return callParameterInterfaces;
    }

    /**
     * Lazily created containment list for feature 9. The lookups by name and qualified name go
     * through this getter, so even a lookup on a new element creates an empty list.
     */
    @Override
    public EList<ConfigurationParameterDefinition> getConfigurationParameterDefinitions() {
        if(configurationParameterDefinitions == null) {
            configurationParameterDefinitions = new EObjectContainmentEList.Resolving<>(ConfigurationParameterDefinition.class,
                            this, 9);
        }
        return configurationParameterDefinitions;
    }

    /**
     * Same resolve-and-adopt sequence as getDescription, keyed by feature 10. The cast is
     * unchecked because eResolveProxy returns a plain EObject.
     */
    @SuppressWarnings("unchecked")
    @Override
    public NamedElementReference<StartNode> getPageletPipeline() {
        if(pageletPipeline != null && ((EObject)pageletPipeline).eIsProxy()) {
            InternalEObject oldPageletPipeline = (InternalEObject)pageletPipeline;
            pageletPipeline = (NamedElementReference<StartNode>)eResolveProxy(oldPageletPipeline);
            if(pageletPipeline != oldPageletPipeline) {
                InternalEObject newPageletPipeline = (InternalEObject)pageletPipeline;
                NotificationChain msgs = oldPageletPipeline.eInverseRemove(this, EOPPOSITE_FEATURE_BASE
                                - 10, null, null);
                if(newPageletPipeline.eInternalContainer() == null) {
                    msgs = newPageletPipeline.eInverseAdd(this, EOPPOSITE_FEATURE_BASE
                                    - 10, null, msgs);
                }
                if(msgs != null)
                    msgs.dispatch();
                if(eNotificationRequired())
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE,
                                    10, oldPageletPipeline,
                                    pageletPipeline));
            }
        }
        return pageletPipeline;
    }

    /**
     * Raw pipeline wrapper without proxy resolution, used by eGet when resolve is false.
     */
    public NamedElementReference<StartNode> basicGetPageletPipeline() {
        return pageletPipeline;
    }

    /**
     * Same contract as basicSetDescription, for feature 10. eInverseRemove calls it with null.
     */
    public NotificationChain basicSetPageletPipeline(NamedElementReference<StartNode> newPageletPipeline,
                    NotificationChain msgs) {
        NamedElementReference<StartNode> oldPageletPipeline = pageletPipeline;
        pageletPipeline = newPageletPipeline;
        if(eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
                            10, oldPageletPipeline,
                            newPageletPipeline);
            if(msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * Same steps as setDescription, for feature 10. Replacing the wrapper detaches the previous
     * one from this element before the new one is adopted.
     */
    @Override
    public void setPageletPipeline(NamedElementReference<StartNode> newPageletPipeline) {
        if(newPageletPipeline != pageletPipeline) {
            NotificationChain msgs = null;
            if(pageletPipeline != null)
                msgs = ((InternalEObject)pageletPipeline).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
                                - 10, null, msgs);
            if(newPageletPipeline != null)
                msgs = ((InternalEObject)newPageletPipeline).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
                                - 10, null, msgs);
            msgs = basicSetPageletPipeline(newPageletPipeline, msgs);
            if(msgs != null)
                msgs.dispatch();
        }
        else if(eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                            10, newPageletPipeline,
                            newPageletPipeline));
    }

    @Override
    public boolean isPageletAssignmentsEnabled() {
        return pageletAssignmentsEnabled;
    }

    /**
     * Sends SET with old and new flag on every call, even when the value does not change.
     */
    @Override
    public void setPageletAssignmentsEnabled(boolean newPageletAssignmentsEnabled) {
        boolean oldPageletAssignmentsEnabled = pageletAssignmentsEnabled;
        pageletAssignmentsEnabled = newPageletAssignmentsEnabled;
        if(eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                            11,
                            oldPageletAssignmentsEnabled, pageletAssignmentsEnabled));
    }

    @Override
    public boolean isSystemManaged() {
        return systemManaged;
    }

    /**
     * Stores the flag and notifies, with no check for an unchanged value.
     */
    @Override
    public void setSystemManaged(boolean newSystemManaged) {
        boolean oldSystemManaged = systemManaged;
        systemManaged = newSystemManaged;
        if(eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                            12, oldSystemManaged,
                            systemManaged));
    }

    @Override
    public boolean isRemoteInclude() {
        return remoteInclude;
    }

    /**
     * Stores the flag and notifies, with no check for an unchanged value.
     */
    @Override
    public void setRemoteInclude(boolean newRemoteInclude) {
        boolean oldRemoteInclude = remoteInclude;
        remoteInclude = newRemoteInclude;
        if(eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                            13, oldRemoteInclude,
                            remoteInclude));
    }

    @Override
    public Multiplicity getMultiplicity() {
        return multiplicity;
    }

    /**
     * Null is replaced with ZERO_ONE before storing, and the notification carries the stored
     * value. For example, setMultiplicity(null) after ONE reports ONE changing to ZERO_ONE.
     */
    @Override
    public void setMultiplicity(Multiplicity newMultiplicity) {
        Multiplicity oldMultiplicity = multiplicity;
        multiplicity = newMultiplicity == null ? MULTIPLICITY_EDEFAULT : newMultiplicity;
        if(eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                            14, oldMultiplicity,
                            multiplicity));
    }

    @Override
    public int getLowerBound() {
        return lowerBound;
    }

    /**
     * Accepts any int, including negatives, and notifies SET on each call.
     */
    @Override
    public void setLowerBound(int newLowerBound) {
        int oldLowerBound = lowerBound;
        lowerBound = newLowerBound;
        if(eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                            15, oldLowerBound, lowerBound));
    }

    @Override
    public int getUpperBound() {
        return upperBound;
    }

    /**
     * Accepts any int, including values below lowerBound, and notifies SET on each call.
     */
    @Override
    public void setUpperBound(int newUpperBound) {
        int oldUpperBound = upperBound;
        upperBound = newUpperBound;
        if(eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                            16, oldUpperBound, upperBound));
    }

    /**
     * Returns the field, which is false after construction.
     */
    @Override
    public boolean isPage() {
        return page;
    }

    /**
     * Always throws UnsupportedOperationException. eSet(17) and eUnset(17) reach this method, so
     * they throw too.
     */
    @Override
    public void setPage(boolean newPage) {
        throw new UnsupportedOperationException();
    }

    /**
     * Creates the list on first use. 18 is this element's feature ID, and 2 is the ID of the
     * feature on each contained element that points back here.
     */
    @Override
    public EList<ContextObjectRelationExtension> getContextObjectRelationExtensions() {
        if(contextObjectRelationExtensions == null) {
            contextObjectRelationExtensions = new EObjectContainmentWithInverseEList<>(ContextObjectRelationExtension.class,
                            this, 18,
                            2);
        }
        return contextObjectRelationExtensions;
    }

    @Override
    public TypeAliasFactory<ComponentEntryPointDefinition> getTypeAliasFactory() {
        return typeAliasFactory;
    }

    /**
     * Stores any factory, null included, and notifies SET. getTypeAliases reads it on each call.
     */
    @Override
    public void setTypeAliasFactory(TypeAliasFactory<ComponentEntryPointDefinition> newTypeAliasFactory) {
        TypeAliasFactory<ComponentEntryPointDefinition> oldTypeAliasFactory = typeAliasFactory;
        typeAliasFactory = newTypeAliasFactory;
        if(eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                            19, oldTypeAliasFactory,
                            typeAliasFactory));
    }

    /**
     * Returns the container only when this element is held under feature 20. When it is contained
     * elsewhere or not at all, the result is null. eContainer may resolve a proxy container,
     * unlike the basic variant below.
     */
    @Override
    public PageletModel getPageletModel() {
        if(eContainerFeatureID() != 20)
            return null;
        return (PageletModel)eContainer();
    }

    /**
     * Like getPageletModel but reads the container without resolving it. eIsSet(20) uses it.
     */
    public PageletModel basicGetPageletModel() {
        if(eContainerFeatureID() != 20)
            return null;
        return (PageletModel)eInternalContainer();
    }

    /**
     * Records the new container and feature 20 through eBasicSetContainer and queues the
     * notification. It neither removes this from the old container's list nor adds it to the new
     * one.
     */
    public NotificationChain basicSetPageletModel(PageletModel newPageletModel, NotificationChain msgs) {
        msgs = eBasicSetContainer((InternalEObject)newPageletModel,
                        20, msgs);
        return msgs;
    }

    /**
     * Moves this element under a new PageletModel. It leaves the old container, asks the new model
     * to add it to the model's feature 6, records the container, and dispatches once. Setting the
     * model already holding it under feature 20 sends only a SET touch notification.
     */
    @Override
    public void setPageletModel(PageletModel newPageletModel) {
        // The move runs when the target differs from the current container. It also runs when the
        // target is the same object but holds this element under another feature. That second case
        // moves the element into feature 20.
        if(newPageletModel != eInternalContainer()
                        || (eContainerFeatureID() != 20
                                        && newPageletModel != null)) {
            // isAncestor is true when the new model is this element or lies inside it. Accepting
            // it would close a containment cycle; a null target makes it false.
            if(EcoreUtil.isAncestor(this, newPageletModel))
                throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
            NotificationChain msgs = null;
            if(eInternalContainer() != null)
                msgs = eBasicRemoveFromContainer(msgs);
            // The ID 6 belongs to the PageletModel's own numbering. Passing PageletModel.class
            // tells the model which class defines that ID.
            if(newPageletModel != null)
                msgs = ((InternalEObject)newPageletModel).eInverseAdd(this,
                                6, PageletModel.class, msgs);
            msgs = basicSetPageletModel(newPageletModel, msgs);
            if(msgs != null)
                msgs.dispatch();
        }
        else if(eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                            20, newPageletModel,
                            newPageletModel));
    }

    /**
     * Returns a new list copied from the factory's aliases when a factory is set and isApplicable
     * holds. Otherwise it returns an unmodifiable empty list. Because the result is a copy,
     * editing it never changes the factory.
     */
    @Override
    public EList<TypeAliasCtnr<ComponentEntryPointDefinition>> getTypeAliases() {
        if(typeAliasFactory != null && typeAliasFactory.isApplicable()) {
            BasicEList<TypeAliasCtnr<ComponentEntryPointDefinition>> ret = new BasicEList<>(
                            typeAliasFactory.getTypeAliases());
            return ret;
        }
        return ECollections.emptyEList();
    }

    /**
     * True for any multiplicity other than ZERO_ONE and ONE. At the ZERO_ONE default it is false.
     * The lower and upper bounds are not consulted.
     */
    @Override
    public boolean isMultiple() {
        return multiplicity != Multiplicity.ZERO_ONE && multiplicity != Multiplicity.ONE;
    }

    /**
     * Always throws UnsupportedOperationException, so callers cannot list pagelet definitions
     * through this type.
     */
    @Override
    public EList<PageletDefinition> getPageletDefinitions() {
        throw new UnsupportedOperationException();
    }

    /**
     * Searches the feature 9 list with ElementOperations.getNamedElement and casts what it returns
     * to ConfigurationParameterDefinition.
     */
    @Override
    public ConfigurationParameterDefinition getConfigurationParameterDefinitionByName(String name) {
        return (ConfigurationParameterDefinition)ElementOperations.getNamedElement(getConfigurationParameterDefinitions(),
                        name, false);
    }

    /**
     * Searches the feature 9 list by qualified name through
     * ElementOperations.getReferenceableElement.
     */
    @Override
    public ConfigurationParameterDefinition getConfigurationParameterDefinitionByQualifiedName(String qualifiedName) {
        return (ConfigurationParameterDefinition)ElementOperations.getReferenceableElement(
                        getConfigurationParameterDefinitions(), qualifiedName);
    }

    /**
     * Returns true without checking anything and adds nothing to diagnostics.
     */
    @Override
    public boolean validateElement(DiagnosticChain diagnostics, Map<Object, Object> context) {
        return true;
    }

    /**
     * The local id is the name itself, so it is null until setName is called.
     */
    public String getLocalId() {
        return getName();
    }

    /**
     * Called when the other end starts the link. For 18 the element is added without calling back
     * to it. For 20 this element leaves any current container first and then records the model.
     * Other IDs go to the superclass.
     */
    @Override
    @SuppressWarnings("unchecked")
    public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch(featureID) {
            case 18:
                return ((InternalEList<InternalEObject>)(InternalEList<?>)getContextObjectRelationExtensions())
                                .basicAdd(otherEnd, msgs);
            case 20:
                if(eInternalContainer() != null)
                    msgs = eBasicRemoveFromContainer(msgs);
                return basicSetPageletModel((PageletModel)otherEnd, msgs);
        }
        return super.eInverseAdd(otherEnd, featureID, msgs);
    }

    /**
     * Called when a contained object leaves or the container drops this element. It clears the
     * matching field or list entry through the basic methods only, so no call goes back to the
     * other end.
     */
    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch(featureID) {
            case 3:
                return basicSetDisplayName(null, msgs);
            case 4:
                return basicSetDescription(null, msgs);
            case 6:
                return basicSetDisplayGroup(null, msgs);
            case 7:
                return ((InternalEList<?>)getCallParameterDefinitions()).basicRemove(otherEnd, msgs);
            case 8:
                return ((InternalEList<?>)getCallParameterInterfaces()).basicRemove(otherEnd, msgs);
            case 9:
                return ((InternalEList<?>)getConfigurationParameterDefinitions()).basicRemove(otherEnd, msgs);
            case 10:
                return basicSetPageletPipeline(null, msgs);
            case 18:
                return ((InternalEList<?>)getContextObjectRelationExtensions()).basicRemove(otherEnd, msgs);
            case 20:
                return basicSetPageletModel(null, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    /**
     * When this element is held under feature 20, asks the PageletModel to remove it from the
     * model's feature 6, using the model's numbering.
     */
    @Override
    public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
        switch(eContainerFeatureID()) {
            case 20:
                return eInternalContainer().eInverseRemove(this, 6,
                                PageletModel.class, msgs);
        }
        return super.eBasicRemoveFromContainerFeature(msgs);
    }

    /**
     * Reflective read by feature ID. resolve chooses the resolving getters for 3, 4, 6, 10 and 20
     * and the raw fields otherwise. Lists come back live, and coreType is not consulted here.
     */
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch(featureID) {
            case 0:
                return getName();
            case 1:
                return getId();
            case 2:
                return getQualifiedName();
            case 3:
                if(resolve)
                    return getDisplayName();
                return basicGetDisplayName();
            case 4:
                if(resolve)
                    return getDescription();
                return basicGetDescription();
            case 5:
                return getDocumentation();
            case 6:
                if(resolve)
                    return getDisplayGroup();
                return basicGetDisplayGroup();
            case 7:
                return getCallParameterDefinitions();
            case 8:
                return getCallParameterInterfaces();
            case 9:
                return getConfigurationParameterDefinitions();
            case 10:
                if(resolve)
                    return getPageletPipeline();
                return basicGetPageletPipeline();
            case 11:
                return isPageletAssignmentsEnabled();
            case 12:
                return isSystemManaged();
            case 13:
                return isRemoteInclude();
            case 14:
                return getMultiplicity();
            case 15:
                return getLowerBound();
            case 16:
                return getUpperBound();
            case 17:
                return isPage();
            case 18:
                return getContextObjectRelationExtensions();
            case 19:
                return getTypeAliasFactory();
            case 20:
                if(resolve)
                    return getPageletModel();
                return basicGetPageletModel();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    /**
     * Reflective write by feature ID. Lists are replaced by clearing and then adding all new
     * elements. Flags and bounds are unboxed, so null for 11 to 17 throws NullPointerException.
     * Writes to 1 and 2 are ignored, and 17 throws otherwise.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue) {
        switch(featureID) {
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
                getCallParameterDefinitions().clear();
                getCallParameterDefinitions().addAll((Collection<? extends Parameter>)newValue);
                return;
            case 8:
                getCallParameterInterfaces().clear();
                getCallParameterInterfaces()
                                .addAll((Collection<? extends NamedElementReference<CallParameterInterfaceDefinition>>)newValue);
                return;
            case 9:
                getConfigurationParameterDefinitions().clear();
                getConfigurationParameterDefinitions()
                                .addAll((Collection<? extends ConfigurationParameterDefinition>)newValue);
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
                setRemoteInclude((Boolean)newValue);
                return;
            case 14:
                setMultiplicity((Multiplicity)newValue);
                return;
            case 15:
                setLowerBound((Integer)newValue);
                return;
            case 16:
                setUpperBound((Integer)newValue);
                return;
            case 17:
                setPage((Boolean)newValue);
                return;
            case 18:
                getContextObjectRelationExtensions().clear();
                getContextObjectRelationExtensions()
                                .addAll((Collection<? extends ContextObjectRelationExtension>)newValue);
                return;
            case 19:
                setTypeAliasFactory((TypeAliasFactory<ComponentEntryPointDefinition>)newValue);
                return;
            case 20:
                setPageletModel((PageletModel)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    /**
     * Resets each feature to its default. Lists are cleared but stay allocated, 14 returns to
     * ZERO_ONE, and 20 removes this element from its PageletModel.
     */
    @Override
    public void eUnset(int featureID) {
        switch(featureID) {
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
                setRemoteInclude(REMOTE_INCLUDE_EDEFAULT);
                return;
            case 14:
                setMultiplicity(MULTIPLICITY_EDEFAULT);
                return;
            case 15:
                setLowerBound(LOWER_BOUND_EDEFAULT);
                return;
            case 16:
                setUpperBound(UPPER_BOUND_EDEFAULT);
                return;
            case 17:
                setPage(PAGE_EDEFAULT);
                return;
            case 18:
                getContextObjectRelationExtensions().clear();
                return;
            case 19:
                setTypeAliasFactory((TypeAliasFactory<ComponentEntryPointDefinition>)null);
                return;
            case 20:
                setPageletModel((PageletModel)null);
                return;
        }
        super.eUnset(featureID);
    }

    /**
     * A feature counts as set when it differs from its default. Lists count only when they are
     * non-empty. ID 1 is always set, and ID 2 is set whenever the computed qualified name is
     * non-null.
     */
    @Override
    public boolean eIsSet(int featureID) {
        switch(featureID) {
            case 0:
                return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
            case 1:
                return isSetId();
            case 2:
                return QUALIFIED_NAME_EDEFAULT == null ? getQualifiedName() != null
                                : !QUALIFIED_NAME_EDEFAULT.equals(getQualifiedName());
            case 3:
                return displayName != null;
            case 4:
                return description != null;
            case 5:
                return DOCUMENTATION_EDEFAULT == null ? documentation != null
                                : !DOCUMENTATION_EDEFAULT.equals(documentation);
            case 6:
                return displayGroup != null;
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
                return remoteInclude != REMOTE_INCLUDE_EDEFAULT;
            case 14:
                return multiplicity != MULTIPLICITY_EDEFAULT;
            case 15:
                return lowerBound != LOWER_BOUND_EDEFAULT;
            case 16:
                return upperBound != UPPER_BOUND_EDEFAULT;
            case 17:
                return page != PAGE_EDEFAULT;
            case 18:
                return contextObjectRelationExtensions != null && !contextObjectRelationExtensions.isEmpty();
            case 19:
                return typeAliasFactory != null;
            case 20:
                return basicGetPageletModel() != null;
        }
        return super.eIsSet(featureID);
    }

    /**
     * Translates this class's feature ID into the numbering of a given supertype, or returns -1
     * when that supertype lacks it. For example, 15 with MultiplicityDefinition gives 1, and 5
     * with DescribableElement gives 1.
     */
    @Override
    public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
        if(baseClass == LocalReferenceableElement.class) {
            switch(derivedFeatureID) {
                case 1:
                    return 0;
                default:
                    return -1;
            }
        }
        if(baseClass == ReferenceableElement.class) {
            switch(derivedFeatureID) {
                case 2:
                    return 2;
                default:
                    return -1;
            }
        }
        if(baseClass == NameableElement.class) {
            switch(derivedFeatureID) {
                case 3:
                    return 0;
                default:
                    return -1;
            }
        }
        if(baseClass == DescribableElement.class) {
            switch(derivedFeatureID) {
                case 4:
                    return 0;
                case 5:
                    return 1;
                default:
                    return -1;
            }
        }
        // ModelElement contributes no features counted here, so every ID maps to -1.
        if(baseClass == ModelElement.class) {
            switch(derivedFeatureID) {
                default:
                    return -1;
            }
        }
        if(baseClass == GroupableElement.class) {
            switch(derivedFeatureID) {
                case 6:
                    return 0;
                default:
                    return -1;
            }
        }
        if(baseClass == CallParameterInterface.class) {
            switch(derivedFeatureID) {
                case 7:
                    return 0;
                default:
                    return -1;
            }
        }
        if(baseClass == CallParameterDefinitionCtnr.class) {
            switch(derivedFeatureID) {
                case 8:
                    return 1;
                default:
                    return -1;
            }
        }
        if(baseClass == ConfigurationParameterDefinitionCtnr.class) {
            switch(derivedFeatureID) {
                case 9:
                    return 0;
                default:
                    return -1;
            }
        }
        if(baseClass == LifeCycleDefinition.class) {
            switch(derivedFeatureID) {
                case 12:
                    return 0;
                default:
                    return -1;
            }
        }
        if(baseClass == Includable.class) {
            switch(derivedFeatureID) {
                case 13:
                    return 0;
                default:
                    return -1;
            }
        }
        if(baseClass == MultiplicityDefinition.class) {
            switch(derivedFeatureID) {
                case 14:
                    return 0;
                case 15:
                    return 1;
                case 16:
                    return 2;
                default:
                    return -1;
            }
        }
        if(baseClass == ComposabilityDefinition.class) {
            switch(derivedFeatureID) {
                case 17:
                    return 0;
                default:
                    return -1;
            }
        }
        if(baseClass == ContextObjectRelationExtensionCtnr.class) {
            switch(derivedFeatureID) {
                case 18:
                    return 4;
                default:
                    return -1;
            }
        }
        if(baseClass == TypeAliasCtnr.class) {
            switch(derivedFeatureID) {
                case 19:
                    return 0;
                default:
                    return -1;
            }
        }
        return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
    }

    /**
     * The reverse of the method above. For example, base 2 of MultiplicityDefinition gives 16, and
     * base 4 of ContextObjectRelationExtensionCtnr gives 18. Both tables must change together.
     */
    @Override
    public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
        if(baseClass == LocalReferenceableElement.class) {
            switch(baseFeatureID) {
                case 0:
                    return 1;
                default:
                    return -1;
            }
        }
        if(baseClass == ReferenceableElement.class) {
            switch(baseFeatureID) {
                case 2:
                    return 2;
                default:
                    return -1;
            }
        }
        if(baseClass == NameableElement.class) {
            switch(baseFeatureID) {
                case 0:
                    return 3;
                default:
                    return -1;
            }
        }
        if(baseClass == DescribableElement.class) {
            switch(baseFeatureID) {
                case 0:
                    return 4;
                case 1:
                    return 5;
                default:
                    return -1;
            }
        }
        if(baseClass == ModelElement.class) {
            switch(baseFeatureID) {
                default:
                    return -1;
            }
        }
        if(baseClass == GroupableElement.class) {
            switch(baseFeatureID) {
                case 0:
                    return 6;
                default:
                    return -1;
            }
        }
        if(baseClass == CallParameterInterface.class) {
            switch(baseFeatureID) {
                case 0:
                    return 7;
                default:
                    return -1;
            }
        }
        if(baseClass == CallParameterDefinitionCtnr.class) {
            switch(baseFeatureID) {
                case 1:
                    return 8;
                default:
                    return -1;
            }
        }
        if(baseClass == ConfigurationParameterDefinitionCtnr.class) {
            switch(baseFeatureID) {
                case 0:
                    return 9;
                default:
                    return -1;
            }
        }
        if(baseClass == LifeCycleDefinition.class) {
            switch(baseFeatureID) {
                case 0:
                    return 12;
                default:
                    return -1;
            }
        }
        if(baseClass == Includable.class) {
            switch(baseFeatureID) {
                case 0:
                    return 13;
                default:
                    return -1;
            }
        }
        if(baseClass == MultiplicityDefinition.class) {
            switch(baseFeatureID) {
                case 0:
                    return 14;
                case 1:
                    return 15;
                case 2:
                    return 16;
                default:
                    return -1;
            }
        }
        if(baseClass == ComposabilityDefinition.class) {
            switch(baseFeatureID) {
                case 0:
                    return 17;
                default:
                    return -1;
            }
        }
        if(baseClass == ContextObjectRelationExtensionCtnr.class) {
            switch(baseFeatureID) {
                case 4:
                    return 18;
                default:
                    return -1;
            }
        }
        if(baseClass == TypeAliasCtnr.class) {
            switch(baseFeatureID) {
                case 0:
                    return 19;
                default:
                    return -1;
            }
        }
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }

    /**
     * A proxy prints only the superclass text. Otherwise the scalar attributes are appended in a
     * fixed order, with null for unset strings. Contained objects and lists are not printed.
     */
    @Override
    public String toString() {
        if(eIsProxy())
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
        result.append(", remoteInclude: ");
        result.append(remoteInclude);
        result.append(", multiplicity: ");
        result.append(multiplicity);
        result.append(", lowerBound: ");
        result.append(lowerBound);
        result.append(", upperBound: ");
        result.append(upperBound);
        result.append(", page: ");
        result.append(page);
        result.append(", typeAliasFactory: ");
        result.append(typeAliasFactory);
        result.append(')');
        return result.toString();
    }

}

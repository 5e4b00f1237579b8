/*
 * Maps audited ORM objects, identified by their table name, to the persistent classes and related
 * objects under which their changes are reported. Both public decide methods first turn a
 * ClassDescription's table name into a constant of the private Decissions enum. decide(ORMObject)
 * then asks that constant which objects the change belongs to, often owners or sharing proxies
 * built per domain, while decide(String) asks it for one PO class. Tables the enum cannot decide
 * go to the injected fallback configurations, and the name-keyed map serves only
 * getSupportedTypesFor. After construction the fields are only read.
 */
package com.cyrinor.component.pmc.internal.auditing;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.auditing.capi.messageproducer.MessageProducerUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.NoneOverridingPlaceholder;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverridingPlaceholder;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintPO;
import com.cyrinor.component.pmc.internal.constraint.PageletDefinitionConstraintPO;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointLabelAssignmtPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOAttributeValuePO;
import com.cyrinor.component.pmc.internal.pagelet.PageletLabelAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPOAttributeValuePO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPOAttributeValuePO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotSharingInfoPO;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletEntryPointParentAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletPageletEntryPointAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.overloading.DerivedPageletPO;
import com.cyrinor.component.pmc.internal.pagelet.overloading.DerivedPageletPOAttributeValuePO;
import com.cyrinor.component.pmc.internal.pagelet.sharinginfo.PageletEntryPointSharingInfoPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PageletPlaceholderAssignmentPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.ParentPageletPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPOAttributeValuePO;
import com.cyrinor.component.pmc.internal.pagelet.template.SlotPageletAssignmentPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverrideDefinitionPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverridingPageletPlaceholderPO;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPO;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPOAttributeValuePO;
import com.cyrinor.component.pmc.internal.viewcontext.assignment.PageletEntryPointViewContextAssignmentPO;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

public class AuditMessageProducerConfigImpl implements AuditMessageProducerConfiguration {

    /**
     * Other configurations, consulted in the Set's iteration order only when the table name
     * matches no Decissions constant at all.
     */
    private Set<AuditMessageProducerConfiguration> fallbacks;
    /**
     * Keyed by class name, as getSupportedTypesFor looks it up; neither decide method reads it.
     */
    private Map<String, Collection<Class<? extends ORMObject>>> config;
    /**
     * Used only to resolve a class name to its ORMObjectFactory and thereby its ClassDescription.
     */
    private ORMEngine orm;

    /**
     * Filled by injection with the named map and the named fallback set; the fields keep the given
     * references as they are.
     */
    @Inject
    public AuditMessageProducerConfigImpl(@Named("AuditMessageProducerConfiguration")
                    Map<String, Collection<Class<? extends ORMObject>>> config, ORMEngine orm,
                    @Named("AuditMessageProducerConfigurationFallbacks")
                    Set<AuditMessageProducerConfiguration> fallback) {
        this.config = config;
        this.orm = orm;
        fallbacks = fallback;
    }

    /**
     * Looks up type.getName(), so a key must use the binary class name (a nested class uses the
     * '$' form). A type without a key yields null under the Map contract.
     */
    @Override
    public <T> Collection<Class<? extends ORMObject>> getSupportedTypesFor(Class<T> type) {
        return config.get(type.getName());
    }

    /**
     * Picks the Decissions constant from the item's own table name and returns whatever that
     * constant builds. Unknown tables fall to the enum's default and yield the item itself; the
     * fallbacks are not consulted on this path.
     */
    @Override
    public Collection<?> decide(ORMObject auditedItem) {
        return decissions(auditedItem.getClassDescription()).decide(auditedItem);
    }

    /**
     * Resolves a class name to the PO class under which items of that class are reported. For
     * example, if the factory's table is PAGELET_AV, the constant PAGELET_AV yields
     * PageletPO.class, which is returned as is.
     */
    @Override
    public Class<? extends ORMObject> decide(String auditedItemClass) {
        ORMObjectFactory factory = orm.getFactory(auditedItemClass);
        // A name with no factory stops here with a NullPointerException carrying this message,
        // before any table lookup.
        Objects.requireNonNull(factory, auditedItemClass + " does not denote a class of an ORM object.");

        ClassDescription classDescription = factory.getClassDescription();
        Decissions decission = decissions(classDescription);
        Class<? extends ORMObject> ret = decission.decide();
        // Fallbacks are asked only for tables outside the enum. Constants that are listed in the
        // enum but absent from its class switch, such as PAGELETCONSTRAINTCTNR, also yield null,
        // yet they skip the fallbacks and go straight to the warning.
        if ((decission == Decissions.Unknown) && (ret == null)) {
            ret = decideUsingFallbacks(classDescription);
        }
        if (ret == null) {
            Logger.warn(this, "Unsupported table {}", classDescription.getTableName());
        }
        // When neither the enum nor a fallback decides, the audited class's own persistent class
        // is returned. So an unknown table 'X' whose fallbacks all answer null still yields X's
        // persistent class after the warning.
        return ret != null ? ret : classDescription.getPersistentClass();
    }

    /**
     * Passes each fallback the persistent class name, not the caller's argument. The stream stops
     * at the first non-null answer, so later fallbacks are not called once one decides, and the
     * winner depends on the Set's iteration order.
     */
    private Class<? extends ORMObject> decideUsingFallbacks(ClassDescription cd) {
        Optional<? extends Class<? extends ORMObject>> findFirst =
                        fallbacks.stream().map(f -> f.decide(cd.getPersistentClass().getName())).filter(clazz -> clazz != null)
                                        .findFirst();
        // Unwraps the Optional to null so the caller can test for the case where no fallback
        // decided.
        return findFirst.isPresent() ? findFirst.get() : null;
    }

    /**
     * Enum.valueOf matches the table name exactly and case-sensitively. 'SLOT_AV' gives SLOT_AV,
     * while 'slot_av' or any unlisted name throws IllegalArgumentException and is mapped to
     * Unknown.
     */
    private Decissions decissions(ClassDescription cd) {
        try {
            return Decissions.valueOf(cd.getTableName());
        } catch (IllegalArgumentException iae) {
            return Decissions.Unknown;
        }
    }

    /**
     * Each constant is named after a table, so renaming either side sends that table to Unknown
     * without any error. PAGELETCONSTRAINTCTNR, PAGELETENTRYPOINT_PCCA and PLACEHOLDERDEF_PCCA
     * appear in neither switch. They therefore return the item itself from decide(ORMObject) and
     * null from decide().
     */
    private enum Decissions {
        PAGELET, PAGELET_AV, SLOT, SLOT_AV, CONFIGURATIONPARAMETER, PLACEHOLDERDEF, PLACEHOLDERDEF_AV, SLOTPAGELETASSIGNMENT, PAGELETENTRYPOINT, PAGELETENTRYPOINT_AV, VIEWCONTEXT, VIEWCONTEXT_AV, USERGROUP_PA, PAGELETENTRYPOINTRELATION, PAGELETENTRYPOINT_PA, VIEWCONTEXT_PEPA, PAGELETLABELASSIGNMENT, PAGELETENTRYPOINTLABELASSIGNMT, PAGELETCONSTRAINT, PLACEHOLDER_PPA, PLACEHOLDER_SPA, PLACEHOLDER_PA, PLACEHOLDER_PARENT, PAGELETDEFINITIONCONSTRAINT, SLOTSHARINGINFO, PAGELETENTRYPOINTSHARINGINFO, PAGELETCONSTRAINTCTNR, PAGELETENTRYPOINT_PCCA, PLACEHOLDERDEF_PCCA, DERIVEDPAGELET, DERIVEDPAGELET_AV, PLACEHOLDERDEF_OVERRIDE, PLACEHOLDER_OVERRIDE, Unknown;

        /**
         * Returns the objects a change to the audited item is attributed to. Plain entities return
         * themselves, attribute-value rows return their owner, and assignment rows mostly return
         * both ends wrapped by MessageProducerUtils.createSharingProxy with the assignment's
         * domain. Each cast assumes the item's class matches its table; a mismatched item fails
         * with ClassCastException.
         */
        private Collection<?> decide(ORMObject auditedItem) {
            switch (this) {
                case PAGELET:
                    return Collections.singleton(auditedItem);
                case PAGELET_AV:
                    // Attribute-value rows are reported through their owning object rather than as
                    // themselves.
                    PageletPOAttributeValuePO pageletPOAttributeValuePO = (PageletPOAttributeValuePO)auditedItem;
                    return Collections.singleton(pageletPOAttributeValuePO.getOwner());
                case DERIVEDPAGELET:
                    return Collections.singleton(auditedItem);
                case DERIVEDPAGELET_AV:
                    DerivedPageletPOAttributeValuePO derivedPageletPOAttributeValuePO = (DerivedPageletPOAttributeValuePO)auditedItem;
                    return Collections.singleton(derivedPageletPOAttributeValuePO.getOwner());
                case SLOT:
                    return Collections.singleton(auditedItem);
                case SLOT_AV:
                    SlotPOAttributeValuePO valuePO = (SlotPOAttributeValuePO)auditedItem;
                    return Collections.singleton(valuePO.getOwner());
                case CONFIGURATIONPARAMETER:
                    // A configuration parameter is reported through its container; the local is
                    // typed Object, so the singleton holds whatever the getter returns.
                    Object ctnr = ((ConfigurationParameter)auditedItem).getConfigurationParameterCtnr();
                    return Collections.singleton(ctnr);
                case PLACEHOLDERDEF:
                    return Collections.singleton(auditedItem);
                case PLACEHOLDERDEF_AV:
                    Object owner = ((PlaceholderDefinitionPOAttributeValuePO)auditedItem).getOwner();
                    return Collections.singleton(owner);
                case SLOTPAGELETASSIGNMENT:
                    SlotPageletAssignmentPO spAssign = (SlotPageletAssignmentPO)auditedItem;
                    // Returns two elements: the pagelet side and the parent slot, both proxied
                    // with the assignment's domain. Arrays.asList gives a fixed-size list, so
                    // callers cannot add or remove entries.
                    return Arrays.asList((ConfigurationParameterCtnr)MessageProducerUtils.createSharingProxy(Pagelet.class,
                                    spAssign.getFrom(), spAssign.getDomain()),
                                    (ConfigurationParameterCtnr)MessageProducerUtils.createSharingProxy(Slot.class,
                                                    spAssign.getParentSlot(), spAssign.getDomain()));
                case PAGELETENTRYPOINT:
                    return Collections.singleton(auditedItem);
                case PAGELETENTRYPOINT_AV:
                    // Reuses the owner local declared in the PLACEHOLDERDEF_AV case, because all
                    // cases of a switch share one scope.
                    owner = ((PageletEntryPointPOAttributeValuePO)auditedItem).getOwner();
                    return Collections.singleton(owner);
                case VIEWCONTEXT:
                    return Collections.singleton(auditedItem);
                case VIEWCONTEXT_AV:
                    owner = ((ViewContextPOAttributeValuePO)auditedItem).getOwner();
                    return Collections.singleton(owner);
                case USERGROUP_PA:
                    PageletUserGroupAssignmentPO pageletUserGroupAssignmentPO =
                                    (PageletUserGroupAssignmentPO)auditedItem;
                    // Only the pagelet side of a user-group assignment is reported; the other end
                    // is not included.
                    return Collections.singleton(MessageProducerUtils.createSharingProxy(Pagelet.class,
                                    pageletUserGroupAssignmentPO.getFrom(),
                                    pageletUserGroupAssignmentPO.getDomain()));
                case PAGELETENTRYPOINTRELATION:
                    PageletEntryPointParentAssignmentPO peppAssign = (PageletEntryPointParentAssignmentPO)auditedItem;
                    // Both ends are pagelet entry points, getFrom first and getTo second, proxied
                    // with the same domain.
                    return Arrays.asList((PageletEntryPoint)MessageProducerUtils.createSharingProxy(PageletEntryPoint.class,
                                    peppAssign.getFrom(), peppAssign.getDomain()),
                                    (PageletEntryPoint)MessageProducerUtils.createSharingProxy(PageletEntryPoint.class,
                                                    peppAssign.getTo(), peppAssign.getDomain()));
                case PAGELETENTRYPOINT_PA:
                    PageletPageletEntryPointAssignmentPO ppepAssign = (PageletPageletEntryPointAssignmentPO)auditedItem;
                    return Arrays.asList((ConfigurationParameterCtnr)MessageProducerUtils.createSharingProxy(Pagelet.class,
                                    ppepAssign.getFrom(), ppepAssign.getDomain()),
                                    (ConfigurationParameterCtnr)MessageProducerUtils.createSharingProxy(PageletEntryPoint.class,
                                                    ppepAssign.getTo(), ppepAssign.getDomain()));
                case VIEWCONTEXT_PEPA:
                    PageletEntryPointViewContextAssignmentPO pepvcAssign =
                                    (PageletEntryPointViewContextAssignmentPO)auditedItem;
                    // Unlike the other assignments, both ends are returned as fetched, without a
                    // sharing proxy.
                    return Arrays.asList(pepvcAssign.getFrom(), pepvcAssign.getTo());
                case PAGELETLABELASSIGNMENT:
                    PageletLabelAssignmentPO plAssign = (PageletLabelAssignmentPO)auditedItem;
                    return Collections.singleton(plAssign.getPagelet());
                case PAGELETENTRYPOINTLABELASSIGNMT:
                    PageletEntryPointLabelAssignmtPO peplAssign = (PageletEntryPointLabelAssignmtPO)auditedItem;
                    return Collections.singleton(peplAssign.getPageletentrypoint());
                case PAGELETCONSTRAINT:
                    return Collections.singleton(auditedItem);
                case PLACEHOLDER_PPA:
                    PageletPlaceholderAssignmentPlaceholderPO pageletPlaceholderAssignmentPlaceholderPO =
                                    (PageletPlaceholderAssignmentPlaceholderPO)auditedItem;
                    // The pagelet comes from getFrom_2 of the wrapped assignment. The placeholder
                    // end goes through createPlaceholderSharingProxy, so its concrete kind picks
                    // the proxy interface.
                    Pagelet pagelet = (Pagelet)MessageProducerUtils.createSharingProxy(Pagelet.class,
                                    pageletPlaceholderAssignmentPlaceholderPO.getAssignment().getFrom_2(),
                                    pageletPlaceholderAssignmentPlaceholderPO.getAssignment().getDomain());
                    return Arrays.asList(pagelet, createPlaceholderSharingProxy(
                                    pageletPlaceholderAssignmentPlaceholderPO.getAssignment().getTo(),
                                    pageletPlaceholderAssignmentPlaceholderPO.getAssignment().getDomain()));
                case PLACEHOLDER_SPA:
                    SlotPageletAssignmentPlaceholderPO slotPageletAssignmentPlaceholderPO =
                                    (SlotPageletAssignmentPlaceholderPO)auditedItem;
                    // Mirrors SLOTPAGELETASSIGNMENT, but reads the pagelet and parent slot through
                    // the placeholder row's assignment.
                    return Arrays.asList((ConfigurationParameterCtnr)MessageProducerUtils.createSharingProxy(Pagelet.class,
                                    slotPageletAssignmentPlaceholderPO.getAssignment().getFrom(),
                                    slotPageletAssignmentPlaceholderPO.getAssignment().getDomain()),
                                    (ConfigurationParameterCtnr)MessageProducerUtils.createSharingProxy(Slot.class,
                                                    slotPageletAssignmentPlaceholderPO.getAssignment().getParentSlot(),
                                                    slotPageletAssignmentPlaceholderPO.getAssignment().getDomain()));
                case PLACEHOLDER_PA:
                    PageletPlaceholderAssignmentPO pageletPlaceholderAssignmentPO =
                                    (PageletPlaceholderAssignmentPO)auditedItem;
                    // Builds the same pair as PLACEHOLDER_PPA, but reads straight from the
                    // assignment and reuses the pagelet local from that case.
                    pagelet = (Pagelet)MessageProducerUtils.createSharingProxy(Pagelet.class,
                                    pageletPlaceholderAssignmentPO.getFrom_2(),
                                    pageletPlaceholderAssignmentPO.getDomain());
                    return Arrays.asList(pagelet,
                                    createPlaceholderSharingProxy(pageletPlaceholderAssignmentPO.getTo(),
                                                    pageletPlaceholderAssignmentPO.getDomain()));
                case PLACEHOLDER_PARENT:
                    ParentPageletPlaceholderPO parentPageletPlaceholderPO = (ParentPageletPlaceholderPO)auditedItem;
                    return Collections.singleton(parentPageletPlaceholderPO.getTemplate());
                case PAGELETDEFINITIONCONSTRAINT:
                    return Collections.singleton(auditedItem);
                case SLOTSHARINGINFO:
                    SlotSharingInfoPO sharingInfo = (SlotSharingInfoPO)auditedItem;
                    // Sharing info is reported together with its slot's parent pagelet, reached
                    // through getSlotPO().
                    return Arrays.asList(sharingInfo, sharingInfo.getSlotPO().getParentPagelet());
                case PAGELETENTRYPOINTSHARINGINFO:
                    PageletEntryPointSharingInfoPO pepSharingInfo = (PageletEntryPointSharingInfoPO)auditedItem;
                    // Reports the sharing info itself plus its pagelet entry point.
                    return Arrays.asList(pepSharingInfo, pepSharingInfo.getPageletEntryPointPO());
                case PLACEHOLDERDEF_OVERRIDE:
                    return Collections.singleton(auditedItem);
                case PLACEHOLDER_OVERRIDE:
                    OverridingPageletPlaceholderPO overridingPageletPlaceholderPO =
                                    (OverridingPageletPlaceholderPO)auditedItem;
                    return Collections.singleton(overridingPageletPlaceholderPO.getPageletPO());
                default:
                    // Tables without a case, Unknown included, are reported as the item itself.
                    return Collections.singleton(auditedItem);
            }
        }

        /**
         * Chooses the proxy interface from the placeholder's runtime type, testing
         * NoneOverridingPlaceholder first, so an object implementing both interfaces is proxied as
         * NoneOverridingPlaceholder. A null placeholder throws NullPointerException at once.
         */
        private Placeholder createPlaceholderSharingProxy(Placeholder placeholder, Domain domain) {
            Objects.requireNonNull(placeholder);

            if (placeholder instanceof NoneOverridingPlaceholder) {
                return (Placeholder)MessageProducerUtils.createSharingProxy(NoneOverridingPlaceholder.class,
                                (NoneOverridingPlaceholder)placeholder, domain);
            } else if (placeholder instanceof OverridingPlaceholder) {
                return (Placeholder)MessageProducerUtils.createSharingProxy(OverridingPlaceholder.class,
                                (OverridingPlaceholder)placeholder, domain);
            }

            // Any other Placeholder implementation aborts the whole decide call with this
            // RuntimeException instead of returning an unproxied object.
            throw new RuntimeException("Unsupported placeholder type " + placeholder.getClass());
        }

        /**
         * Maps a constant to a single PO class. An attribute-value table shares its owner's class,
         * so SLOT_AV gives SlotPO.class, while assignment, sharing and override tables map to
         * their own row class.
         */
        private Class<? extends ORMObject> decide() {
            switch (this) {
                case PAGELET:
                case PAGELET_AV:
                    return PageletPO.class;
                case DERIVEDPAGELET:
                case DERIVEDPAGELET_AV:
                    return DerivedPageletPO.class;
                case SLOT:
                case SLOT_AV:
                    return SlotPO.class;
                case CONFIGURATIONPARAMETER:
                    return ConfigurationParameterPO.class;
                case PLACEHOLDERDEF:
                case PLACEHOLDERDEF_AV:
                    return PlaceholderDefinitionPO.class;
                case SLOTPAGELETASSIGNMENT:
                    return SlotPageletAssignmentPO.class;
                case PAGELETENTRYPOINT:
                case PAGELETENTRYPOINT_AV:
                    return PageletEntryPointPO.class;
                case VIEWCONTEXT:
                case VIEWCONTEXT_AV:
                    return ViewContextPO.class;
                case USERGROUP_PA:
                    return PageletUserGroupAssignmentPO.class;
                case PAGELETENTRYPOINTRELATION:
                    return PageletEntryPointParentAssignmentPO.class;
                case PAGELETENTRYPOINT_PA:
                    return PageletPageletEntryPointAssignmentPO.class;
                case VIEWCONTEXT_PEPA:
                    return PageletEntryPointViewContextAssignmentPO.class;
                case PAGELETLABELASSIGNMENT:
                    return PageletLabelAssignmentPO.class;
                case PAGELETENTRYPOINTLABELASSIGNMT:
                    return PageletEntryPointLabelAssignmtPO.class;
                case PAGELETCONSTRAINT:
                    return PageletConstraintPO.class;
                case PLACEHOLDER_PPA:
                    return PageletPlaceholderAssignmentPlaceholderPO.class;
                case PLACEHOLDER_SPA:
                    return SlotPageletAssignmentPlaceholderPO.class;
                case PLACEHOLDER_PA:
                    return PageletPlaceholderAssignmentPO.class;
                case PLACEHOLDER_PARENT:
                    return ParentPageletPlaceholderPO.class;
                case PAGELETDEFINITIONCONSTRAINT:
                    return PageletDefinitionConstraintPO.class;
                case SLOTSHARINGINFO:
                    return SlotSharingInfoPO.class;
                case PAGELETENTRYPOINTSHARINGINFO:
                    return PageletEntryPointSharingInfoPO.class;
                case PLACEHOLDERDEF_OVERRIDE:
                    return OverrideDefinitionPO.class;
                case PLACEHOLDER_OVERRIDE:
                    return OverridingPageletPlaceholderPO.class;
                // A null here is what sends decide(String) on to the fallbacks or to the
                // persistent class.
                default:
                    return null;
            }
        }
    }
}

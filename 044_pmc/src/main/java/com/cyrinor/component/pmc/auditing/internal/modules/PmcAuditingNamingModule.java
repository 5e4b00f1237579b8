/*
 * Wires the auditing of content objects into Guice, in three places. A set binding collects the
 * payload audit message producers. A second set binding collects the user group type handlers,
 * which the provider method hands to the producer for pagelet user group assignments before adding
 * that producer to the same producer set. A post-injection hook then fills the global reference
 * provider registry. The module holds no state of its own, and everything it registers takes
 * effect when the injector is created.
 */
package com.cyrinor.component.pmc.auditing.internal.modules;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.auditing.capi.messageproducer.UserGroupAuditMessageProducerTypeHandler;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRefProviderRegistry;
import com.cyrinor.component.pmc.auditing.internal.constraint.messageproducer.PageletConstraintAuditMessageProducer;
import com.cyrinor.component.pmc.auditing.internal.constraint.messageproducer.PageletDefinitionConstraintAuditMessageProducer;
import com.cyrinor.component.pmc.auditing.internal.pagelet.entrypoint.assignment.messageproducer.PageletEntryPointParentAssignmentAuditMessageProducer;
import com.cyrinor.component.pmc.auditing.internal.pagelet.entrypoint.assignment.messageproducer.PageletPageletEntryPointAssignmentAuditMessageProducer;
import com.cyrinor.component.pmc.auditing.internal.pagelet.messageproducer.ConfigurationParameterAuditMessageProducer;
import com.cyrinor.component.pmc.auditing.internal.pagelet.messageproducer.PageletAuditMessageProducer;
import com.cyrinor.component.pmc.auditing.internal.pagelet.messageproducer.PageletEntryPointAuditMessageProducer;
import com.cyrinor.component.pmc.auditing.internal.pagelet.messageproducer.PageletEntryPointLabelAssignmentAuditMessageProducer;
import com.cyrinor.component.pmc.auditing.internal.pagelet.messageproducer.PageletLabelAssignmentAuditMessageProducer;
import com.cyrinor.component.pmc.auditing.internal.pagelet.messageproducer.PageletUserGroupAssignmentAuditMessageProducer;
import com.cyrinor.component.pmc.auditing.internal.pagelet.messageproducer.SlotAuditMessageProducer;
import com.cyrinor.component.pmc.auditing.internal.pagelet.messageproducer.SlotPageletAssignmentAuditMessageProducer;
import com.cyrinor.component.pmc.auditing.internal.pagelet.messageproducer.SlotSharingInfoAuditMessageProducer;
import com.cyrinor.component.pmc.auditing.internal.pagelet.overloading.messageproducer.DerivedPageletAuditMessageProducer;
import com.cyrinor.component.pmc.auditing.internal.pagelet.sharinginfo.messageproducer.PageletEntryPointSharingInfoAuditMessageProducer;
import com.cyrinor.component.pmc.auditing.internal.pagelet.template.assignment.messageproducer.PageletPlaceholderAssignmentAuditMessageProducer;
import com.cyrinor.component.pmc.auditing.internal.pagelet.template.messageproducer.PageletPlaceholderAssignmentPlaceholderAuditMessageProducer;
import com.cyrinor.component.pmc.auditing.internal.pagelet.template.messageproducer.ParentPageletPlaceholderAuditMessageProducer;
import com.cyrinor.component.pmc.auditing.internal.pagelet.template.messageproducer.PlaceholderDefinitionAuditMessageProducer;
import com.cyrinor.component.pmc.auditing.internal.pagelet.template.messageproducer.SlotPageletAssignmentPlaceholderAuditMessageProducer;
import com.cyrinor.component.pmc.auditing.internal.pagelet.template.overriding.messageproducer.OverrideDefinitionAuditMessageProducer;
import com.cyrinor.component.pmc.auditing.internal.pagelet.template.overriding.messageproducer.OverridingPageletPlaceholderAuditMessageProducer;
import com.cyrinor.component.pmc.auditing.internal.viewcontext.assignment.messageproducer.PageletEntryPointViewContextAssignmentAuditMessageProducer;
import com.cyrinor.component.pmc.auditing.internal.viewcontext.messageproducer.ViewContextAuditMessageProducer;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.domain.AuditPageletEntryPointSharingInfoDomainRefProvider;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.domain.AuditSlotSharingInfoDomainRefProvider;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.provider.reference.AuditDerivedPageletRefProvider;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.provider.reference.AuditOverrideDefinitionRefProvider;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.provider.reference.AuditOverridingPlaceholderRefProvider;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.provider.reference.AuditPageletEntryPointSharingInfoRefProvider;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.provider.reference.AuditPageletRefProvider;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.provider.reference.AuditPlaceholderDefinitionRefProvider;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.provider.reference.AuditPlaceholderRefProvider;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.provider.reference.AuditSlotRefProvider;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.provider.reference.AuditSlotSharingInfoRefProvider;
import com.cyrinor.component.pmc.capi.auditing.refs.reference.AuditPageletEntryPointRefProvider;
import com.cyrinor.component.pmc.capi.auditing.refs.reference.AuditViewContextRefProvider;
import com.cyrinor.component.pmc.capi.pagelet.DerivedPagelet;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.NoneOverridingPlaceholder;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverrideDefinition;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverridingPlaceholder;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.internal.pagelet.SlotSharingInfoPO;
import com.cyrinor.component.pmc.internal.pagelet.sharinginfo.PageletEntryPointSharingInfoPO;

import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoSet;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Stands for the missing component files of 044_pmc: registers the audit message producers of the content objects
 * with the ORM auditor, and the audit reference providers of the content objects (purpose "reference") and those
 * of the domains of sharing infos (purpose "domain") with the audit reference provider registry, each for the type
 * that it supports.
 */
public class PmcAuditingNamingModule extends AbstractNamingModule
{
    /**
     * Runs once while the injector is built. The bindings recorded here are resolved later, when
     * something asks for the bound sets.
     */
    @Override
    protected void configure()
    {
        // Multibinder contributions from any module that binds the same type end up in one
        // injectable Set<AbstractPayloadAuditMessageProducer>. The @ProvidesIntoSet method adds to
        // this same set, so this module contributes 24 producers: the 23 listed here plus the user
        // group assignment producer.
        Multibinder<AbstractPayloadAuditMessageProducer> producers = Multibinder.newSetBinder(binder(), AbstractPayloadAuditMessageProducer.class);
        // List.of gives a fixed list, and the loop only saves one addBinding call per class.
        // Adding a producer to auditing means adding its class here, unless it needs extra setup
        // before use, as the user group producer does.
        for (Class<? extends AbstractPayloadAuditMessageProducer> producer : List.of(
                        PageletConstraintAuditMessageProducer.class,
                        PageletDefinitionConstraintAuditMessageProducer.class,
                        PageletEntryPointParentAssignmentAuditMessageProducer.class,
                        PageletPageletEntryPointAssignmentAuditMessageProducer.class,
                        ConfigurationParameterAuditMessageProducer.class, PageletAuditMessageProducer.class,
                        PageletEntryPointAuditMessageProducer.class,
                        PageletEntryPointLabelAssignmentAuditMessageProducer.class,
                        PageletLabelAssignmentAuditMessageProducer.class, SlotAuditMessageProducer.class,
                        SlotPageletAssignmentAuditMessageProducer.class, SlotSharingInfoAuditMessageProducer.class,
                        DerivedPageletAuditMessageProducer.class,
                        PageletEntryPointSharingInfoAuditMessageProducer.class,
                        PageletPlaceholderAssignmentAuditMessageProducer.class,
                        PageletPlaceholderAssignmentPlaceholderAuditMessageProducer.class,
                        ParentPageletPlaceholderAuditMessageProducer.class,
                        PlaceholderDefinitionAuditMessageProducer.class,
                        SlotPageletAssignmentPlaceholderAuditMessageProducer.class,
                        OverrideDefinitionAuditMessageProducer.class,
                        OverridingPageletPlaceholderAuditMessageProducer.class,
                        PageletEntryPointViewContextAssignmentAuditMessageProducer.class,
                        ViewContextAuditMessageProducer.class))
        {
            // Binding to the class lets Guice construct each producer and fill its injected
            // members. The module never calls a producer constructor itself.
            producers.addBinding().to(producer);
        }
        // Declares the handler set without adding anything to it.
        // Set<UserGroupAuditMessageProducerTypeHandler> can then be injected into
        // pageletUserGroupAssignments even when no module binds a handler, in which case the set
        // is empty; without this line that injection would fail for lack of a binding.
        Multibinder.newSetBinder(binder(), UserGroupAuditMessageProducerTypeHandler.class);
        // requestInjection makes Guice call the @Inject method of this stateless anonymous object
        // once, when the injector is created. This gives a hook that runs with ComponentMgr
        // already available, instead of a binding that someone would have to request.
        requestInjection(new Object()
        {
            // Nothing calls this method by name. Guice finds it through @Inject and passes
            // componentMgr from its own bindings.
            @Inject
            void registerAuditReferences(ComponentMgr componentMgr)
            {
                // The registry is fetched by its component name at injection time, so that
                // component must already be available when this module's injector is created, or
                // the registrations below fail.
                AuditObjectRefProviderRegistry registry = componentMgr.getGlobalComponentInstance("AuditObjectRefProviderRegistry");
                // Each call pairs a purpose string with a type and a new provider instance. Under
                // purpose "reference", one provider is registered for each content object type the
                // producers above audit. The test reads back references such as those of pagelets,
                // slots and placeholders.
                registry.addObjectRefProvider("reference", Pagelet.class, new AuditPageletRefProvider());
                registry.addObjectRefProvider("reference", DerivedPagelet.class, new AuditDerivedPageletRefProvider());
                registry.addObjectRefProvider("reference", Slot.class, new AuditSlotRefProvider());
                registry.addObjectRefProvider("reference", PageletEntryPoint.class, new AuditPageletEntryPointRefProvider());
                registry.addObjectRefProvider("reference", ViewContext.class, new AuditViewContextRefProvider());
                registry.addObjectRefProvider("reference", PlaceholderDefinition.class, new AuditPlaceholderDefinitionRefProvider());
                // The two kinds of placeholder get separate providers. Objects of either kind can
                // then be given a reference under purpose "reference".
                registry.addObjectRefProvider("reference", NoneOverridingPlaceholder.class, new AuditPlaceholderRefProvider());
                registry.addObjectRefProvider("reference", OverridingPlaceholder.class, new AuditOverridingPlaceholderRefProvider());
                registry.addObjectRefProvider("reference", OverrideDefinition.class, new AuditOverrideDefinitionRefProvider());
                // The two sharing info types are registered by their internal persistent classes,
                // while the types above come from the capi packages. A sharing info is therefore
                // matched through its PO class.
                registry.addObjectRefProvider("reference", SlotSharingInfoPO.class, new AuditSlotSharingInfoRefProvider());
                registry.addObjectRefProvider("reference", PageletEntryPointSharingInfoPO.class, new AuditPageletEntryPointSharingInfoRefProvider());
                // Only the two sharing info types also get a provider under purpose "domain". Each
                // of these types therefore has two registrations, one per purpose. The test
                // expects the registry to give AuditSlotSharingInfoDomainRefProvider for slot
                // sharing infos.
                registry.addObjectRefProvider("domain", SlotSharingInfoPO.class, new AuditSlotSharingInfoDomainRefProvider());
                registry.addObjectRefProvider("domain", PageletEntryPointSharingInfoPO.class, new AuditPageletEntryPointSharingInfoDomainRefProvider());
            }
        });
    }

    /**
     * The producer of the messages of pagelet user group assignments, which audits the user groups that the
     * registered handlers know.
     */
    @ProvidesIntoSet
    AbstractPayloadAuditMessageProducer pageletUserGroupAssignments(PageletUserGroupAssignmentAuditMessageProducer producer,
                    Set<UserGroupAuditMessageProducerTypeHandler> handlers)
    {
        // Every bound handler is added before the producer enters the set, so whoever receives the
        // set gets a producer that already knows all handlers. With no handlers bound, the
        // producer gets none. The test expects such a producer, made without handlers, to give no
        // message for a group assignment.
        handlers.forEach(producer::addTypedUserGroupHandler);
        return producer;
    }
}

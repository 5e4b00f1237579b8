package com.cyrinor.component.pmc.auditing.internal.modules;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRefProviderRegistry;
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

import javax.inject.Inject;

/**
 * Stands for the missing component files of 044_pmc: registers the audit reference providers of the content
 * objects (purpose "reference") and those of the domains of sharing infos (purpose "domain") with the audit
 * reference provider registry, each for the type that it supports.
 */
public class PmcAuditingNamingModule extends AbstractNamingModule
{
    @Override
    protected void configure()
    {
        requestInjection(new Object()
        {
            @Inject
            void registerAuditReferences(ComponentMgr componentMgr)
            {
                AuditObjectRefProviderRegistry registry = componentMgr.getGlobalComponentInstance("AuditObjectRefProviderRegistry");
                registry.addObjectRefProvider("reference", Pagelet.class, new AuditPageletRefProvider());
                registry.addObjectRefProvider("reference", DerivedPagelet.class, new AuditDerivedPageletRefProvider());
                registry.addObjectRefProvider("reference", Slot.class, new AuditSlotRefProvider());
                registry.addObjectRefProvider("reference", PageletEntryPoint.class, new AuditPageletEntryPointRefProvider());
                registry.addObjectRefProvider("reference", ViewContext.class, new AuditViewContextRefProvider());
                registry.addObjectRefProvider("reference", PlaceholderDefinition.class, new AuditPlaceholderDefinitionRefProvider());
                registry.addObjectRefProvider("reference", NoneOverridingPlaceholder.class, new AuditPlaceholderRefProvider());
                registry.addObjectRefProvider("reference", OverridingPlaceholder.class, new AuditOverridingPlaceholderRefProvider());
                registry.addObjectRefProvider("reference", OverrideDefinition.class, new AuditOverrideDefinitionRefProvider());
                registry.addObjectRefProvider("reference", SlotSharingInfoPO.class, new AuditSlotSharingInfoRefProvider());
                registry.addObjectRefProvider("reference", PageletEntryPointSharingInfoPO.class, new AuditPageletEntryPointSharingInfoRefProvider());
                registry.addObjectRefProvider("domain", SlotSharingInfoPO.class, new AuditSlotSharingInfoDomainRefProvider());
                registry.addObjectRefProvider("domain", PageletEntryPointSharingInfoPO.class, new AuditPageletEntryPointSharingInfoDomainRefProvider());
            }
        });
    }
}

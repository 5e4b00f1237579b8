/*
 * Registers the requisition component's implementations with the dependency injector. Each
 * manager, provider and service interface is tied to its internal implementation with singleton
 * scope, so all injection points in one injector share one instance. The module also adds an
 * auditor to a set of Auditor bindings that other modules can contribute to as well.
 */
package com.cyrinor.component.requisition.internal.modules;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItemUpdateProvider;
import com.cyrinor.beehive.core.capi.license.Auditor;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.requisition.capi.RequisitionMgr;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr;
import com.cyrinor.component.requisition.capi.delivery.DeliveryMgr;
import com.cyrinor.component.requisition.capi.orderinjection.OrderInjectionClient;
import com.cyrinor.component.requisition.capi.orderprocess.SimplifiedProductLineItemUpdateProviderImpl;
import com.cyrinor.component.requisition.capi.requisition.RecurringRequisitionMgr;
import com.cyrinor.component.requisition.internal.RequisitionMgrImpl;
import com.cyrinor.component.requisition.internal.approval.RequisitionAWFMgrImpl;
import com.cyrinor.component.requisition.internal.delivery.DeliveryMgrImpl;
import com.cyrinor.component.requisition.internal.license.RequisitionAuditor;
import com.cyrinor.component.requisition.internal.orderinjection.OrderInjectionClientImpl;
import com.cyrinor.component.requisition.internal.requisition.RecurringRequisitionMgrImpl;
import com.cyrinor.component.requisition.rapi.orderprocess.injection.OrderInjectionService;
import com.cyrinor.component.requisition.rapi.orderprocess.injection.OrderInjectionServiceImpl;

import com.google.inject.multibindings.Multibinder;

import javax.inject.Singleton;

public class BcRequisitionNamingModule extends AbstractNamingModule
{

    /**
     * The injector calls this while it is being built, so these bindings apply only to injectors
     * created with this module.
     */
    @Override
    protected void configure()
    {
        bindManager(RequisitionMgr.class).to(RequisitionMgrImpl.class).in(Singleton.class);
        bindManager(RequisitionAWFMgr.class).to(RequisitionAWFMgrImpl.class).in(Singleton.class);
        bindManager(DeliveryMgr.class).to(DeliveryMgrImpl.class).in(Singleton.class);
        // The client is a singleton, but the connection and session tables it uses are static
        // pools. That state would be shared even if more than one client instance existed.
        bindManager(OrderInjectionClient.class).to(OrderInjectionClientImpl.class).in(Singleton.class);
        bindManager(RecurringRequisitionMgr.class).to(RecurringRequisitionMgrImpl.class).in(Singleton.class);
        // Wherever the order-process ProductLineItemUpdateProvider interface is injected from this
        // injector, the simplified requisition implementation is supplied.
        bindProvider(ProductLineItemUpdateProvider.class).to(SimplifiedProductLineItemUpdateProviderImpl.class)
            .in(Singleton.class);
        // The injected OrderInjectionService is OrderInjectionServiceImpl.
        // OrderInjectionClientImpl.getOrderInjectionService returns a SOAP stub of the same
        // interface for a registered remote system instead.
        bindService(OrderInjectionService.class).to(OrderInjectionServiceImpl.class).in(Singleton.class);
        // the license audit's requisition counts and totals
        Multibinder.newSetBinder(binder(), Auditor.class).addBinding().to(RequisitionAuditor.class);
    }
}

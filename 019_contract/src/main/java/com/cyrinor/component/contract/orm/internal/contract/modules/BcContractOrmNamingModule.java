package com.cyrinor.component.contract.orm.internal.contract.modules;

import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.contract.orm.internal.contract.bo.ORMBasketProductLineItemBOContractExtensionFactory;
import com.cyrinor.component.contract.orm.internal.contract.bo.ORMContractBaseRepositoryBOExtensionFactory;
import com.cyrinor.component.contract.orm.internal.contract.bo.ORMCustomerBOContractExtensionFactory;
import com.cyrinor.component.contract.orm.internal.contract.bo.ORMOrderBOContractExtensionFactory;
import com.cyrinor.component.contract.orm.internal.contract.bo.ORMOrderProductLineItemBOContractExtensionFactory;
import com.cyrinor.component.contract.orm.internal.contract.handlerchain.ContractOrderCreationHandler;
import com.cyrinor.component.handlerchain.capi.impl.HandlerDefinition;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;

/**
 * Stands for the missing component files of contracts: the repository extension "ContractBaseBORepository", the
 * extensions "Contract" of customers, orders, order product line items and basket product line items, and the
 * contract handler of the order creation chain, which books an order's revenue to its contracts once the order is
 * made.
 */
public class BcContractOrmNamingModule extends AbstractNamingModule
{
    /** The position of the contract handler in the order creation chain. */
    public static final int CONTRACT_POSITION = 700;

    /**
     * The set binder is keyed on the raw factory class, so one set holds the factories of every
     * extension type.
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        // Other modules can add their own factories to this same set.
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        // Each factory supplies one extension: the repository's ContractBaseBORepository, and
        // "Contract" on customers, orders, order line items and basket line items.
        factories.addBinding().to(ORMContractBaseRepositoryBOExtensionFactory.class);
        factories.addBinding().to(ORMCustomerBOContractExtensionFactory.class);
        factories.addBinding().to(ORMOrderBOContractExtensionFactory.class);
        factories.addBinding().to(ORMOrderProductLineItemBOContractExtensionFactory.class);
        factories.addBinding().to(ORMBasketProductLineItemBOContractExtensionFactory.class);
    }

    /**
     * This contributes the handler to the set of order creation handlers under the name "Contract"
     * at CONTRACT_POSITION.
     */
    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> contract(ContractOrderCreationHandler handler)
    {
        // The handler books an order's revenue to each of its contracts once. The tests expect
        // SUCCESS, with the amount reaching the active sales target.
        return new HandlerDefinition<>("Contract", handler, CONTRACT_POSITION);
    }
}

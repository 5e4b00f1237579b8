/*
 * When the license counting manager reports transaction-based pricing, this handler records each
 * newly created order for licensing. It counts one ORDER against the current application's owned
 * repository and creates a license transaction that carries the order's totals and line-item
 * count. invoke first has OrderCreationHelper prepare the result and stops on FAILURE. getDomain
 * supplies the domain UUID for the transaction by unwrapping the order business object to its
 * persistent Order through PersistentObjectBOExtension.
 */
package com.cyrinor.component.order_orm.internal.handlerchain;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.businessobject.capi.MissingExtensionException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.util.UUIDGenerator;
import com.cyrinor.beehive.core.internal.license.counting.ECounterType;
import com.cyrinor.beehive.core.internal.license.counting.LicenseCountingMgr;
import com.cyrinor.beehive.core.internal.license.counting.LicenseTransactionPO;
import com.cyrinor.beehive.core.internal.license.counting.LicenseTransactionPOFactory;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;

import javax.inject.Inject;

/**
 * Handler that increments the order count per site in case of a transaction based pricing model. Also creates a license transaction for determining
 * order revenue for the license report.
 */
@Description("Handler that increments the order count per site in case of a transaction based pricing model. Also "
                + "creates a license transaction for determining order revenue for the license report.")
public class TransactionBasedPricingOrderCreationHandler implements Handler<OrderCreationContext>
{
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    @Inject
    private LicenseCountingMgr licenseCountingMgr;

    @Inject
    private LicenseTransactionPOFactory licenseTransactionFactory;

    @Inject
    private UUIDGenerator uuidGenerator;

    @Override
    public HandlerResult invoke(OrderCreationContext context)
    {
        // A FAILURE from the shared preparation step is returned unchanged, so neither the counter
        // nor the license transaction is touched.
        HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, true);
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }

        // Outside transaction-based pricing the handler does nothing beyond returning the prepared
        // result.
        if (licenseCountingMgr.isTransactioBasedPricing())
        {
            // The order counter below is keyed by the owned repository ID of the current
            // application, while the license transaction uses the order's own domain UUID.
            ApplicationBO applicationBO = (ApplicationBO) applicationBOProvider.get();
            OrderBO orderBO = (OrderBO) context.getOrder().get();

            // count up order license counter
            licenseCountingMgr.doCount(ECounterType.ORDER, applicationBO.getOwnedRepositoryBO().getID());

            // generate transaction data
            Domain domain = getDomain(orderBO);
            // Each transaction gets a fresh UUID and is typed "order", with the order's document
            // number and creation date. getDomain runs after the count, so if it throws, the
            // counter has already been incremented in this call.
            LicenseTransactionPO licenseTransaction = licenseTransactionFactory.create(uuidGenerator.createUUIDString(),
                            domain.getUUID(), orderBO.getDocumentNo(), "order", orderBO.getCreationDate());

            // If the factory returns null the totals are skipped, but the order has still been
            // counted.
            if (licenseTransaction != null)
            {
                licenseTransaction.setGrandTotalGrossPrice(orderBO.getGrandTotalGross());
                licenseTransaction.setGrandTotalNetPrice(orderBO.getGrandTotalNet());
                // The line-item counter is the number of product line items, not their quantities:
                // an order with three product lines of five units each stores 3.
                licenseTransaction.setLineItemCounter(orderBO.getProductLineItemBOs().size());
            }
        }

        return result;
    }

    @Override
    public boolean isTransactional()
    {
        // Reported to the handler chain as transactional, like the other order creation handlers
        // here.
        return true;
    }

    /**
     * Reaches the domain through the persistence layer. The order BO must carry a
     * PersistentObjectBOExtension whose persistent object is an Order; without the extension a
     * MissingExtensionException naming the order ID is thrown.
     */
    private Domain getDomain(OrderBO orderBO)
    {
        PersistentObjectBOExtension ext = (PersistentObjectBOExtension) orderBO.getExtension(PersistentObjectBOExtension.class);
        if (ext == null)
        {
            throw new MissingExtensionException("Missing extension '" + PersistentObjectBOExtension.class.getName() +
                                                "' for order with ID '" + orderBO.getID() + "'.");
        }

        Order order = (Order) ext.getPersistentObject();
        return order.getDomain();
    }
}

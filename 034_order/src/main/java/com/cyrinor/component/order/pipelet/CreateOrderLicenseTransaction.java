/*
 * When the license counting manager reports transaction-based pricing, it reads the required
 * OrderBO, reaches its persistent Order through the persistent-object extension to get the domain,
 * and asks the factory for a license transaction of type "order". The transaction gets a fresh
 * UUID, the domain UUID, the order's document number and creation date. On success it then
 * receives the order totals and line item count. Without that pricing mode nothing is read or
 * created.
 */
package com.cyrinor.component.order.pipelet;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.businessobject.capi.MissingExtensionException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.util.UUIDGenerator;
import com.cyrinor.beehive.core.internal.license.counting.LicenseCountingMgr;
import com.cyrinor.beehive.core.internal.license.counting.LicenseTransactionPO;
import com.cyrinor.beehive.core.internal.license.counting.LicenseTransactionPOFactory;
import com.cyrinor.component.order.capi.OrderBO;

import javax.inject.Inject;

/**
 * The CreateOrderLicenseTransaction pipelet create a license transaction object (formerly known as order transaction
 * object) for billing transaction based products/services.
 */
public class CreateOrderLicenseTransaction extends Pipelet
{

    @Inject
    private LicenseCountingMgr licenseCountingMgr;

    @Inject
    private LicenseTransactionPOFactory licenseTransactionFactory;

    @Inject
    private UUIDGenerator uuidGenerator;

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Without transaction-based pricing the pipelet does no work and passes straight on to the
        // next node.
        if (licenseCountingMgr.isTransactioBasedPricing())
        {
            OrderBO orderBO = (OrderBO)dict.getRequired("OrderBO");
            // The extension is the only route to the persistent order and so to its domain; a
            // missing extension aborts the pipelet with an exception instead of creating a
            // transaction without a domain.
            final PersistentObjectBOExtension ext = orderBO.getExtension(PersistentObjectBOExtension.class);
            if (ext == null)
            {
                throw new MissingExtensionException(
                        "Missing extension '" + PersistentObjectBOExtension.class.getName() + "' for order with ID '"
                                + orderBO.getID() + "'.");
            }
            Order order = (Order)ext.getPersistentObject();
            Domain domain = order.getDomain();
            // A new UUID is generated on every call, so each run of this pipelet passes the
            // factory a different transaction UUID even for the same order.
            LicenseTransactionPO licenseTransaction = licenseTransactionFactory.create(uuidGenerator.createUUIDString(),
                            domain.getUUID(), orderBO.getDocumentNo(),
                            "order", orderBO.getCreationDate());

            // Totals are copied only when the factory returns an object; a null result leaves
            // nothing set and the pipeline still continues.
            if (licenseTransaction != null)
            {
                licenseTransaction.setGrandTotalGrossPrice(orderBO.getGrandTotalGross());
                licenseTransaction.setGrandTotalNetPrice(orderBO.getGrandTotalNet());
                // Only product line items are counted, so an order with three products gets a
                // counter of 3.
                licenseTransaction.setLineItemCounter(orderBO.getProductLineItemBOs().size());
            }
        }

        return PIPELET_NEXT;
    }
}

/*
 * Adapts an order to the shared calculation-result view by answering the two hooks the base class
 * computes from. The grand total that payments are measured against is the order's gross grand
 * total. The payment instrument infos are read from the persistent Order behind the order BO. Each
 * hook call reads the order again, so the view reflects the order's current state.
 */
package com.cyrinor.component.orderprocess.internal.payment;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.basket.internal.extension.AbstractLineItemCtnrCalculationResultView;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.orderprocess.capi.order.OrderBOCalculationResultViewExtension;

import java.util.ArrayList;
import java.util.List;

/**
 * The order's calculation results (extension "CalculationResultView"): its payments' amounts over the order's grand
 * total, as the basket's (see {@link AbstractLineItemCtnrCalculationResultView}).
 */
public class OrderBOCalculationResultViewExtensionImpl extends AbstractLineItemCtnrCalculationResultView<OrderBO>
                implements OrderBOCalculationResultViewExtension<OrderBO>
{
    public OrderBOCalculationResultViewExtensionImpl(String extensionID, OrderBO order)
    {
        super(extensionID, order);
    }

    @Override
    protected Money getGrandTotal()
    {
        return getExtendedObject().getGrandTotalGross();
    }

    @Override
    protected List<PaymentInstrumentInfo> getPaymentInstrumentInfos()
    {
        // Returns every info of the order with no filter on origin. This differs from the basket,
        // where only infos with an origin are payments.
        List<PaymentInstrumentInfo> infos = new ArrayList<>();
        ((Order)getExtendedObject().getExtension(PersistentObjectBOExtension.class).getPersistentObject())
                        .createPaymentInstrumentInfoIterator().forEachRemaining(infos::add);
        return infos;
    }
}

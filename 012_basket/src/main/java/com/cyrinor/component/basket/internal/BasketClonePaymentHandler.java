/*
 * Recreates each payment of a source basket in a target basket. For every source payment, the
 * persistent payment instrument is cloned, attached to the target basket's persistent container,
 * and detached from its user and origin. The clone is then looked up as a PaymentInstrumentBO
 * through the target basket, a new payment is created on it, and each history entry of the source
 * transaction is copied with its event ID and logged data. Payments without a persistent object
 * are logged and skipped, while the loop continues with the rest.
 */
package com.cyrinor.component.basket.internal;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.payment.capi.BasketBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentHistoryEntryBO;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;

import java.util.Map;

public class BasketClonePaymentHandler
{
    /**
     * Transform total payment from source basket to target basket.
     * @param fromBasketBO  The source basket.
     * @param toBasketBO    The target basket.
     */
    public void handlePayment(BasketBO fromBasketBO, BasketBO toBasketBO)
    {
        // Both payment extensions are used without a null check, so both baskets must provide
        // BasketBOPaymentExtension.
        BasketBOPaymentExtension<BasketBO> fromBasketBOPaymentExtension = fromBasketBO.getExtension(
                        BasketBOPaymentExtension.class);

        BasketBOPaymentExtension<BasketBO> toBasketBOPaymentExtension = toBasketBO.getExtension(
                        BasketBOPaymentExtension.class);

        // payment
        for (PaymentBO payment : fromBasketBOPaymentExtension.getPaymentBOs())
        {
            // get persistent object extention of payment
            PersistentObjectBOExtension paymentPOExtension = payment.getExtension(PersistentObjectBOExtension.class);

            // if the payment does not have a PersistentObjectExtension the payment cannot be cloned
            if (paymentPOExtension != null)
            {
                // The cast requires the persistent object behind each payment to be a
                // PaymentInstrumentInfoPO; any other type throws ClassCastException.
                PaymentInstrumentInfoPO sourcePaymentPO = (PaymentInstrumentInfoPO)paymentPOExtension.getPersistentObject();

                PaymentInstrumentInfo paymentInstrumentInfoPO = sourcePaymentPO.clonePaymentInstrumentInfo();

                PersistentObjectBOExtension basketPOExtension = toBasketBO
                                .getExtension(PersistentObjectBOExtension.class);

                // the target basket should have a POExtension, so this basket should have one too.
                if (basketPOExtension != null)
                {
                    // This link ties the cloned instrument to the target basket. The lookup by
                    // UUID below goes through the target basket's payment extension and relies on
                    // it.
                    paymentInstrumentInfoPO.setLineItemCtnr((LineItemCtnr)basketPOExtension.getPersistentObject());
                }
                else
                {
                    Logger.error(this,
                                 "Basket has no PersistentObjectExtention. The relation to the new payment instrument ({}) could not be set.",
                                 paymentInstrumentInfoPO.getUUID());
                }

                // The clone keeps no user and no origin UUID, whatever the source instrument had.
                paymentInstrumentInfoPO.setUserNull(true);
                paymentInstrumentInfoPO.setOriginUUID(null);

                // get the cloned payment instrument
                PaymentInstrumentBO paymentInstrumentBO = toBasketBOPaymentExtension
                                .getPaymentInstrumentBOByID(paymentInstrumentInfoPO.getUUID());

                // create payment
                PaymentBO createdPaymentBO = toBasketBOPaymentExtension.createPaymentBO(paymentInstrumentBO);

                // get transaction
                PaymentTransactionBO createdPaymentTransactionBO = createdPaymentBO.getPaymentTransactionBO();

                // transfer history
                for (PaymentHistoryEntryBO history : payment.getPaymentTransactionBO().getPaymentHistoryEntryBOs())
                {
                    // create history entry
                    PaymentHistoryEntryBO createdPaymentHistoryEntryBO = createdPaymentTransactionBO
                                    .createPaymentHistoryEntryBO(history.getEventID());

                    // fill history data
                    for (Map.Entry<String, Object> data : history.getLoggedData().entrySet())
                    {
                        // Logged data is copied entry by entry in the map's iteration order, and
                        // the values are passed on as the same objects.
                        createdPaymentHistoryEntryBO.logData(data.getKey(), data.getValue());
                    }
                }
            }
            else
            {
                // Only this payment is skipped; payments before and after it in the loop are still
                // cloned.
                Logger.error(this,
                             "No PersistentObjectExtention for payment {} (basket: {}) available - cloning of payment not possible.",
                             payment.getID(), fromBasketBO.getID());
            }
        }
    }
}

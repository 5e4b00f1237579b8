package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPO;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPOFactory;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPOKey;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

import java.util.Iterator;

/**
 * Updates Basket values.
 * 
 * This pipelet updates values of basket if they are supplied as input parameter.
 * 
 * <P>
 * <em>Input parameter: </em>
 * <ul>
 * <li>Basket Basket instance</li>
 * <li>PaymentInstrumentInfoID String</li>
 * <li>PaymentInstrumentInfoIDNull String</li>
 * <li>PurchaseCurrency com.cyrinor.beehive.core.capi.currency.Currency</li>
 * </ul>
 * 
 * <P>
 * <em>Results: </em>
 * <ul>
 * <li>Succcess: basket updated</li>
 * </ul>
 */

public class UpdateBasket extends Pipelet {

    /*
    * The constant for Input/Output-Parameter <em>Basket</em>.
    */
    public static final String DN_BASKET = "Basket";

    /*
    * Constant for Input-Parameter <em>PaymentInstrumentInfoID</em>.
    */
    public static final String DN_PAYMENT_INSTRUMENT_INFO_ID = "PaymentInstrumentInfoID";

    /*
    * Constant for Input-Parameter <em>PaymentInstrumentInfoIDNull</em>.
    * If set to "true" all PaymentInstrumentInfo data for the basket will be
    * deleted. Deleting the necessary link AND the PaymentInstrumentInfo itself.
    */
    public static final String DN_PAYMENT_INSTRUMENT_INFO_IDNULL = "PaymentInstrumentInfoIDNull";

    /*
    * Constant for Input-Parameter <em>PurchaseCurrency</em>.
    */
    public static final String DN_PURCHASE_CURRENCY = "PurchaseCurrency";

    /**
     * The pipelet updates basket data due to the restrictions above.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException {
        Basket basket = (Basket) dict.get(DN_BASKET);
        if (null == basket) {
            //no basket available
            throw new PipeletExecutionException("Mandatory input parameter '"
                    + DN_BASKET + "' not available in pipeline dictionary.");
        }

        PaymentInstrumentInfoPOFactory fac = (PaymentInstrumentInfoPOFactory) NamingMgr
                .getInstance().lookupFactory(PaymentInstrumentInfoPO.class);

        String paymentInstrumentInfoID = (String) dict
                .get(DN_PAYMENT_INSTRUMENT_INFO_ID);
        // Any given ID replaces all current links, so afterwards the basket holds exactly one
        // payment instrument info.
        if (paymentInstrumentInfoID != null) {
            // make sure there is only one PaymentInstrumentInfo related to the
            // basket. so first unlink everything which is already there
            Iterator it = basket.createPaymentInstrumentInfoIterator();
            PaymentInstrumentInfo paymentInstrumentInfo;
            while (it.hasNext()) {
                paymentInstrumentInfo = (PaymentInstrumentInfo) it.next();
                // The old infos are only unlinked here, not deleted.
                basket.removeFromPaymentInstrumentInfo(paymentInstrumentInfo);
            } // while

            paymentInstrumentInfo = (PaymentInstrumentInfo) fac
                    .getObjectByPrimaryKey(new PaymentInstrumentInfoPOKey(
                            paymentInstrumentInfoID));

            // The result of the lookup is used without a null check, so the ID must refer to an
            // existing record.
            if (!paymentInstrumentInfo.getUserNull()) {
                // the paymentInstrumentInfo belongs to a user, so it is
                // cloned to keep the user's instance independent of the
                // requisition
                paymentInstrumentInfo = paymentInstrumentInfo
                        .clonePaymentInstrumentInfo();
                // The clone is detached from the user, so later changes on the basket's copy do
                // not reach the user's stored instrument.
                paymentInstrumentInfo.setUserNull(true);
            } else {
                // the paymentInstrumentInfo is just linked, thus we set the
                // origin UUID to its UUID
                paymentInstrumentInfo.setOriginUUID(paymentInstrumentInfo
                        .getUUID());
            }

            basket.addToPaymentInstrumentInfo(paymentInstrumentInfo);

        }

        String paymentInstrumentInfoIDNull = (String) dict
                .get(DN_PAYMENT_INSTRUMENT_INFO_IDNULL);

        // The delete step runs after the set step, so passing both an ID and "true" leaves the
        // basket with no payment instrument info at all.
        if (paymentInstrumentInfoIDNull != null
                && "true".equals(paymentInstrumentInfoIDNull)) {
            // remove all PaymentInstrumentInfo Data related to the basket
            Iterator it = basket.createPaymentInstrumentInfoIterator();
            PaymentInstrumentInfo paymentInstrumentInfo;
            while (it.hasNext()) {
                paymentInstrumentInfo = (PaymentInstrumentInfo) it.next();
                basket.removeFromPaymentInstrumentInfo(paymentInstrumentInfo);
                // Unlike the set step, the records themselves are removed here, including a
                // user-independent one that was only linked.
                fac.remove(new PaymentInstrumentInfoPOKey(paymentInstrumentInfo
                        .getUUID()));
            } // while
        } // if

        Currency purchaseCurrency = (Currency) dict.get(DN_PURCHASE_CURRENCY);

        if (purchaseCurrency != null) {
            // set the purchase currency in the order context
            basket.setPurchaseCurrencyCode(purchaseCurrency.getMnemonic());
        }

        return PIPELET_NEXT;
    }
}

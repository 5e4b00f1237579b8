package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPO;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPOFactory;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPOKey;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;

import java.util.Iterator;

/**
 * This Pipelet adds a {@link PaymentInstrumentInfo} object to the basket with
 * the passed paymentInstrumentInfoID. Any existing {@link PaymentInstrumentInfo}
 * will be removed from the basket.
 */
public class UpdateBasket extends Pipelet
{
    /** Dictionary name for the basket */
    public static final String DN_BASKET = "Basket";

    /**
     * Dictionary name for the payment instrument info id, which will be added
     * to the basket if not null.
     */
    public static final String DN_PAYMENT_INSTRUMENT_INFO_ID = "PaymentInstrumentInfoID";

    /**
     * Dictionary name for the payment instrument info id null flag. If this data
     * is in the pipeline dictionary like this <code>String ("true")</code> all
     * {@link PaymentInstrumentInfo} objects will be removed
     */
    public static final String DN_PAYMENT_INSTRUMENT_INFO_IDNULL = "PaymentInstrumentInfoIDNull";

    /** Dictionary name for the purchase currency object */
    public static final String DN_PURCHASE_CURRENCY = "PurchaseCurrency";

    /**
     * Executes the Pipelet. This method implementation contains the main
     * functionality of the pipelet. Execute is invoked by the pipeline. With the
     * <code>PipeletStatus</code> information returned by the execute method,
     * the pipeline decides if execution will be ended, continued or restarted.
     *
     * @param pdict
     *            the pipelets dictionary
     * @return a PipeletStatus object that provides success/error status
     *         information and return codes
     * @exception PipeletExecutionException
     *                PipeletExecutionException aids the user to express runtime
     *                exceptions. The pipeline may react to these exceptions
     *                using the status code.
     */
    @Override
    public int execute(PipelineDictionary pdict) throws PipeletExecutionException
    {
        // The basket business object is unwrapped to its persistent basket, because payment
        // instrument infos are managed on that level.
        BasketBO basketBO = (BasketBO) pdict.getRequired(DN_BASKET);
        final PersistentObjectBOExtension extension = (PersistentObjectBOExtension)basketBO.getExtension(PersistentObjectBOExtension.class);
        final Basket basket = (Basket)extension.getPersistentObject();
        // Factory used both to load the chosen payment instrument info and to delete temporary
        // ones below.
        final PaymentInstrumentInfoPOFactory fac = (PaymentInstrumentInfoPOFactory)NamingMgr.getInstance().
                        lookupFactory(PaymentInstrumentInfoPO.class);

        // Handle PaymentInstrumentInfo with a not null paymentInstrumentInfoID
        String paymentInstrumentInfoID = (String) pdict.get(DN_PAYMENT_INSTRUMENT_INFO_ID);
        // A given ID replaces every existing payment instrument info, so the basket ends up
        // holding only one.
        if (paymentInstrumentInfoID != null)
        {
            // First: Remove existing PaymentInstrumentInfo objects
            Iterator it = basket.createPaymentInstrumentInfoIterator();

            // Removes the links from the basket only; the removed objects themselves are not
            // deleted in this branch.
            while (it.hasNext())
            {

                PaymentInstrumentInfo currentPI = (PaymentInstrumentInfo) it.next();
                basket.removeFromPaymentInstrumentInfo(currentPI);
            }

            // Second: Add new PaymentInstrumentInfo object
            PaymentInstrumentInfo paymentInstrumentInfo = fac
                    .getObjectByPrimaryKey(new PaymentInstrumentInfoPOKey(paymentInstrumentInfoID));

            // An info still bound to a user is cloned and the clone is detached, so the user's
            // stored instrument is never attached to or changed by the basket.
            if (!paymentInstrumentInfo.getUserNull())
            {
                paymentInstrumentInfo = paymentInstrumentInfo.clonePaymentInstrumentInfo();
                paymentInstrumentInfo.setUserNull(true);
            }
            else
            {
                // An info without a user is used directly and records its own UUID as origin.
                paymentInstrumentInfo.setOriginUUID(paymentInstrumentInfo.getUUID());
            }

            // getObjectByPrimaryKey is not checked for null, so an unknown ID fails here or just
            // above.
            basket.addToPaymentInstrumentInfo(paymentInstrumentInfo);
        }

        // Handle PaymentInstrumentInfo with a null paymentInstrumentInfoID
        String paymentInstrumentInfoIDNull = (String) pdict.get(DN_PAYMENT_INSTRUMENT_INFO_IDNULL);
        // Only the exact string "true" triggers this; "TRUE" or a Boolean value does nothing.
        if (paymentInstrumentInfoIDNull != null && "true".equals(paymentInstrumentInfoIDNull))
        {
            // First: Remove existing PaymentInstrumentInfo object
            Iterator it = basket.createPaymentInstrumentInfoIterator();

            while (it.hasNext())
            {

                PaymentInstrumentInfo currentPI = (PaymentInstrumentInfo) it.next();
                // Unlike the branch above, each removed info is also deleted, since these are the
                // basket's temporary copies.
                basket.removeFromPaymentInstrumentInfo(currentPI);
                // remove the temporary PI
                fac.remove(new PaymentInstrumentInfoPOKey(currentPI.getUUID()));
            }
        }

        // Handle purchase currency, basket is already fetched above
        Currency purchaseCurrency = (Currency) pdict.get(DN_PURCHASE_CURRENCY);

        // set purchase currency just if it exists
        if (purchaseCurrency != null)
        {
            // Set purchase currency
            basket.setPurchaseCurrencyCode(purchaseCurrency.getMnemonic());
        }
        // The currency is applied independently of both payment branches, and only when one is
        // given.
        return PIPELET_NEXT;
    }
}

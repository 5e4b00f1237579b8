package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.basket.capi.BasketBO;

import java.util.Collection;

/**
 * BasketBOPaymentExtension provides an interface for a specific {@link BasketBO} extension, that must
 * be finished with success, in order to obtain a 'priceable' basket from an SCBs point of view.
 * 
 */
public interface BasketBOPaymentExtension<B extends BasketBO> extends BusinessObjectExtension<B>,
                PaymentBORepository, PaymentInstrumentBORepository
{
    /**
     * The identifier under which this extension can get registered. References this base concept 'payment'.
     */
    String EXTENSION_ID = "Payment";

    // delegated methods from basket --------------------------------------------------------------

    /**
     * Gives a list of all {@link PaymentInstrumentBO} objects, which are selected as payments.
     * 
     * @return unmodifiable collection of {@link PaymentInstrumentBO} objects.
     */
    Collection<PaymentInstrumentBO> getSelectedPaymentInstrumentBOs();

    /**
     * Returns a list of <b>all</b> existing {@link PaymentInstrumentBO} objects for a basket to be payed
     * off.
     * 
     * @return unmodifiable collection of {@link PaymentInstrumentBO} objects.
     */
    Collection<PaymentInstrumentBO> getAvailablePaymentInstrumentBOs();

    /**
     * Returns a list of payment instruments for a specific payment service.
     * 
     * @param service the payment service
     * @return Return the list of available payment instruments.
     */
    Collection<PaymentInstrumentBO> getAvailablePaymentInstrumentBOs(PaymentServiceBO service);

    /**
     * Gives the amount, which we have to pay for this order (not the one, owned by customer, if any).
     * 
     * @return Net price Price
     */
    Money getPaymentCostsTotal();

    /**
     * Gives the amount, which we have to pay for this order (not the one, owned by customer, if any). The
     * value is net price, please call it cautiously.
     * 
     * @see #getPaymentCostsTotal()
     * @return Net price Price
     */
    Money getPaymentCostsTotalNet();

    /**
     * Gives the amount, which we have to pay for this order (not the one, owned by customer, if any). The
     * value is gross price, please call it cautiously.
     * 
     * @see #getPaymentCostsTotal()
     * @return Gross price Price
     */
    Money getPaymentCostsTotalGross();

    /**
     * Return taxes for paying all costs with all payments.
     * 
     * @return Taxes
     */
    Money getPaymentTaxesTotal();

    /**
     * Return the payment surcharge for paying all costs with all payments.
     * 
     * @return Surcharges
     */
    Money getPaymentSurchargesTotal();

    /**
     * Return the amount, which is already paid for with all selected payments.
     * 
     * @return Gross price Price
     */
    Money getPaymentTotalAmountCovered();
}

package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;

import java.util.Collection;

/**
 * Interface for a payment instrument info for the new paymentservice
 * component implementation
 * 
 * @deprecated use {@link PaymentInstrumentBO}
 * @see PaymentInstrumentBO
 */
@Deprecated
public interface PaymentInstrumentInfoBO extends BusinessObject
{
    /**
     * Returns the payment service definition, which is defined under the
     * configuration.
     * 
     * @return PaymentService instance which is contained in the configuration.
     */
    public com.cyrinor.beehive.bts.capi.payment.PaymentService getPaymentService();

    /**
     * 	It determines the tender balance which is still left available.
     *  This value is used for example by the check payment method
     * so that you are not able to pay for an order twice or more.
     * 	
     * @return tender balance
     */
    public Money getTenderBalance();

    /**
     * Returns the amount which will be used to get payed for this instrument.
     * @return the amount which will be used to get payed
     */
    public Money getAmountForPayment();

    /**
     * Sets the amount which will be used to get payed for this instrument.
     * @param amount the amount to set
     */
    public void setAmountForPayment(Money amount);

    /**
     * Returns an identifier for this instrument.
     *
     * @return origin as string
     */
    public String getOriginID();

    /**
     * Returns an user object for this instrument.
     *
     * @return user object
     */
    public User getUser();

    /**
     * Returns true if this instrument is marked as default.
     *
     * @return true in case of default instrument, otherwise false.
     */
    public boolean isDefault();

    /**
     * Gives access to the CustomAttributes
     *
     * @return the CustomAttributes
     */
    public Extensible getCustomAttributes();
    
    /**
     * Calculate the base amount which has to be paid for this payment instrument.
     *
     * @return base amount
     */
    public Money getPaymentBaseAmount();

    /**
     * Calculate payment costs (surcharge) which have to be paid for this
     * payment instrument.
     *
     * @return payment costs
     */
    public Money getPaymentCost();

    /**
     * Calculate the net value of the payment costs, which have to be paid for
     * this payment instrument.
     *
     * @return net value of payment costs.
     */
    public Money getPaymentCostNet();

    /**
     * Calculate the gross value of the payment costs, which have to be payed
     * for this payment instrument.
     *
     * @return gross value of payment costs.
     */
    public Money getPaymentCostGross();

    /**
     * Retrieve all taxes, which have been applied on the payment costs.
     *
     * @return a list with triples (tax class, tax basis, calculated tax).
     */
    public <T extends AppliedTax> Collection<T> getPaymentTaxes();

    /**
     * Retrieve the total taxes of the payment costs.
     *
     * @return total taxes of payment costs.
     */
    public Money getPaymentTaxesTotal();

    /**
     * Calculate the surcharges of the payment costs, which have to be paid for
     * this payment instrument.
     *
     * @return surcharges of payment costs.
     */
    public Money getPaymentSurcharges();

    /**
     * Calculate the total amount of payment costs, including taxes etc., which
     * have to be paid for this payment instrument.
     *
     * @return total payment costs.
     */
    public Money getPaymentTotalAmount();

    /**
     * For object persistence reasons, get ID for customer.
     *
     * @return string customer id
     */
    public String getUserID();
}

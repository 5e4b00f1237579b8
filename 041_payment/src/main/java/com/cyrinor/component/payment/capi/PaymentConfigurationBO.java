package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.Extensible;

import java.util.Collection;
import java.util.Set;

/**
 * Interface for a payment service configuration
 */
@Deprecated
public interface PaymentConfigurationBO extends BusinessObject
{

    /**
     * Returns the cost configuration which is a collection of payment cost business objects
     *
     * @return A collection of PaymentCostBO
     */
    public Collection<? extends PaymentCostBO> getPaymentCostBOs();

    /**
     * Returns the payment service definition, which is defined under the
     * configuration.
     *
     * @return PaymentService instance which is contained in the configuration.
     * @deprecated
     */
    @Deprecated
    public com.cyrinor.beehive.bts.capi.payment.PaymentService getPaymentService();

    /**
     * Returns the payment service definition, which is defined under the
     * configuration.
     *
     * @return PaymentServiceBO instance which is contained in the configuration.
     */
    public PaymentServiceBO getPaymentServiceBO();

    /**
     * Tells if the currency is supported by the payment method
     *
     * @param currency
     *            the currency to be tested
     * @return true if currency is supported, otherwise false
     */
    public boolean isCurrencySupported(Currency currency);

    /**
     * Returns a set of supported currencies
     *
     * @return Set of supported currencies
     */
    public Set<Currency> getSupportedCurrencies();

    /**
     * Get the specified applications for this payment configuration.
     *
     * @return the application IDs of this payment configuration
     */
    public Collection<String> getApplicationIDs();

    /**
     * Evaluates if the payment configuration is the default configuration
     * (new payment services are created using this configuration as default
     * value).
     *
     * @return true if the payment configuration is the default configuration for
     * this payment service, otherwise false.
     */
    public boolean isDefault();

    /**
     * Get the CustomAttributes as Extensible
     *
     * @return the CustomAttributes as Extensible.
     */
    public Extensible getCustomAttributes();

    /**
     * Returns the flag which tells if PII saving is allowed for this payment configuration.
     * Each payment service implementation has to consider this flag when creating a payment instrument info.
     *
     * @return true if a user is allowed to save PII for this payment service configuration 
     */
    public boolean isPiiSaveAllowed();
}

package com.cyrinor.component.payment.capi;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.ApplicabilityResult;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;

import java.util.Collection;
import java.util.Map;

/**
 * Interface for a business object representing a paymentservice.
 */
public interface PaymentServiceBO extends BusinessObject
{

    /**
     * Returns the payment service instance, which is defined under the configuration.
     *
     * @return payment service instance which is contained in the configuration.
     */
    public com.cyrinor.api.service.payment.v1.PaymentService getPaymentService();

    /**
     * Returns the ID of the payment service implementation.
     *
     * @return the payment service ID
     * @deprecated The ID could be retrieved by the payment service instance.
     */
    @Deprecated
    public default String getPaymentServiceID()
    {
        // Reads the ID from the wrapped service instance on every call. If getPaymentService()
        // returns null, this throws a NullPointerException.
        return getPaymentService().getID();
    }

    /**
     * Returns the PSP configuration ID, which is defined under the configuration.
     *
     * @return PSP configuration ID which is contained in the configuration.
     */
    public String getPaymentServiceConfigurationID();

    /**
     * Returns the display name of the payment service.
     *
     * @return the name of payment service
     */
    public default String getDisplayName()
    {
        // Uses the locale of the current request, so it only works inside a request thread.
        // Without a current request, Request.getCurrent() yields nothing to read a locale from.
        // Outside a request, call getDisplayName(LocaleInformation) directly.
        return getDisplayName(Request.getCurrent().getLocale());
    }

    /**
     * Returns the display name of the payment service in given locale.
     *
     * @param localeInformation the locale information  to get the name for
     *
     * @return the name of payment service
     */
    public String getDisplayName(LocaleInformation localeInformation);

    /**
     * Returns the description of the payment service.
     *
     * @return the description of payment service
     */
    public default String getDescription()
    {
        // Has the same request-locale dependency as getDisplayName(). Background jobs should pass
        // a LocaleInformation explicitly.
        return getDescription(Request.getCurrent().getLocale());
    }

    /**
     * Returns the description of the payment service in given locale.
     *
     * @param localeInformation the locale information  to get the description for
     *
     * @return the description of payment service
     */
    public String getDescription(LocaleInformation localeInformation);


    /**
     * Returns the default paymentCostBO for given currency.
     *
     * @param currency the currency to get the default payment cost info for.
     *
     * @return the default paymentcost info for given currency.
     */
    public PaymentCostBO getPaymentCostBO(Currency currency);

    /**
     * Returns the paymentCostBO for given ID.
     *
     * @param paymentCostBOID the id of the payment cost
     *
     * @return null, if no paymentCost could be found.
     */
    public PaymentCostBO getPaymentCostBO(String paymentCostBOID);

    /**
     * Evaluates if the payment configuration is the default configuration<br>
     * in this domain.
     *
     * @return true if the payment configuration is the default configuration for
     * the current domain, otherwise false.
     */
    public boolean isDefault();

    /**
     * Returns the flag which tells if the payment service instrument information can be saved.
     *
     * @return true if a user is allowed to save PII for this payment service configuration, otherwise false.
     */
    public boolean isPaymentInstrumentSavingAllowed();

    /**
     * This method returns the properties applicability result of the payment service object for a
     * given basket.
     *
     * @param basketBO the basket which will be validated against the configured applicability rules.
     *
     * @return the result of the applicability test for the given payment services properties.
     */
    public Result<ApplicabilityResult> getApplicability(BasketBO basketBO);

    /**
     * This method returns the properties applicability result of the payment service object for a
     * given user.
     *
     * @param userBO the user which will be validated against the configured applicability rules
     *
     * @return the result of the applicability test for the given payment services properties and user
     */
    public Result<ApplicabilityResult> getApplicability(UserBO userBO);

    /**
     * Returns the list of the defined parameter templates for a payment instrument of this payment service.
     *
     * @return payment parameter templates.
     */
    public Collection<PropertyGroupDescriptor> getPaymentInstrumentParameters();

    /**
     * Creates a new instance of the payment instrument bo and sets default properties.
     *
     * @param parameters the properties that should be added to the bo.
     *
     * @return new payment instrument bo for this payment service.
     *
     * @deprecated
     */
    @Deprecated
    public <T extends PaymentInstrumentBO> T createPaymentInstrument(Map<String, Object> parameters);

    /**
     * Returns the position as integer representation of the positional information of PaymentServiceBO.
     *
     * @return the position as integer
     */
    public int getPosition();
    
    /**
     * Returns the currency which has to be used for the transaction when this PaymentServiceBO is used. 
     * This allows a PSP to handle amounts and limitation in a currency related to an exchange rate.
     * 
     * @param cur this currency will be put to the PSP
     * @return the currency valid in the context of this PaymentServiceBO      
     */
    public Currency getTransactionCurrency(Currency cur);
    /**
     * Returns group definition for which are needed to configure non interactive part of the payment service implementation
     *
     * @return parameter descriptor to prepare or {@code null} for no service custom parameter.
     * 
     * @deprecated
     */
    @Deprecated
    public PropertyGroupDescriptor getPaymentParameterDefinitions();

}

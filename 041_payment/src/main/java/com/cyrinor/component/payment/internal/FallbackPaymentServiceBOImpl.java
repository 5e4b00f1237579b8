/*
 * Stands in for a payment service business object whose referenced payment service cannot be
 * found, so callers get an object with neutral answers. It holds no service: lookups of the
 * service, costs, context, configuration and extensions return null or empty results, and listener
 * calls do nothing. Both applicability checks report the state NotApplicable. Only the
 * configuration ID and the display names reflect the ID of the missing service, and they fall back
 * to a fixed text when the object was constructed without one.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.PaymentService;
import com.cyrinor.api.service.payment.v1.result.ApplicabilityResult;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectInvalidationHandler;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectListener;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.payment.capi.PaymentCostBO;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;
import com.cyrinor.platform.property.capi.validation.ConstraintViolationException;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * This class is used if a PaymentService Business Object should be used, but a referenced
 * PaymentService is not available.
 */
public class FallbackPaymentServiceBOImpl implements PaymentServiceBO
{
    /**
     * getID always returns this text, and the ID-based getters return it when id is null.
     */
    private String fallbackId = "Fallback Payment Service";
    /**
     * The ID of the missing service; it stays null when the no-argument constructor is used.
     */
    private String id;

    /**
     * Creates a new instance.
     * @param id the ID of the non-existing payment service
     */
    public FallbackPaymentServiceBOImpl(String id)
    {
        this.id = id;
    }

    /**
     * Creates a new instance.
     */
    public FallbackPaymentServiceBOImpl()
    {
    // nothing
    }

    @Override
    public String getID()
    {
        // The stored id is ignored here, so every instance reports the same ID, unlike
        // getPaymentServiceConfigurationID.
        return fallbackId;
    }

    /**
     * Listeners are accepted and dropped; nothing in this class ever notifies them.
     */
    public void addListener(BusinessObjectListener<?> listener)
    {
    // nothing
    }

    public void removeListener(BusinessObjectListener<?> listener)
    {
    // nothing
    }

    public BusinessObjectInvalidationHandler getInvalidationHandler()
    {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public BusinessObjectContext getContext()
    {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public <E> E getExtension(Class<E> type)
    {
        return null;
    }

    public <E> E getExtension(String extensionID)
    {
        return null;
    }

    public Collection<BusinessObjectExtension<?>> getExtensions()
    {
        return Collections.emptyList();
    }

    public <T> T getConfiguration(Class<T> propertyGroupInterface) throws IllegalArgumentException, ConstraintViolationException
    {
        return null;
    }

    public <T> T getConfiguration(PropertyGroupDescriptor propertyGroup) throws IllegalArgumentException, ConstraintViolationException
    {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public PaymentService getPaymentService()
    {
        return null;
    }

    @Override
    public String getPaymentServiceID()
    {
        return null;
    }

    @Override
    public String getPaymentServiceConfigurationID()
    {
        // Returns the missing service's ID, so new FallbackPaymentServiceBOImpl("X") gives "X".
        // The no-argument constructor gives the fallback text.
        return (null != id) ? id : fallbackId;
    }

    /** {@inheritDoc} */
    @Override
    public String getDisplayName()
    {
        return (null != id) ? id : fallbackId;
    }

    @Override
    public String getDisplayName(LocaleInformation locale)
    {
        // The locale is ignored, so the result equals getDisplayName().
        return (null != id) ? id : fallbackId;
    }

    /** {@inheritDoc} */
    @Override
    public String getDescription(LocaleInformation locale)
    {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public PaymentCostBO getPaymentCostBO(Currency currency)
    {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public PaymentCostBO getPaymentCostBO(String currencyMnemonic)
    {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isDefault()
    {
        // Never the default service and never allows saving instruments, so it cannot be
        // preselected or store data.
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isPaymentInstrumentSavingAllowed()
    {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public Result<ApplicabilityResult> getApplicability(BasketBO basketBO)
    {
        // A new Result is built on each call with the state NotApplicable, so any applicability
        // check on this object reports it as not applicable.
        Result<ApplicabilityResult> result = new Result<>(new ApplicabilityResult());
        result.setState("NotApplicable");
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public Result<ApplicabilityResult> getApplicability(UserBO userBO)
    {
        Result<ApplicabilityResult> result = new Result<>(new ApplicabilityResult());
        result.setState("NotApplicable");
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public Collection<PropertyGroupDescriptor> getPaymentInstrumentParameters()
    {
        return Collections.emptyList();
    }

    /** {@inheritDoc} */
    @Override
    public int getPosition()
    {
        // No position is configured, so 0 is returned.
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public Currency getTransactionCurrency(Currency purchaseCurrency)
    {
        // The purchase currency is passed through unchanged, because there is no service to choose
        // a different transaction currency.
        return purchaseCurrency;
    }

    @Override
    public PropertyGroupDescriptor getPaymentParameterDefinitions()
    {
        return null;
    }

    @Override
    public <T extends PaymentInstrumentBO> T createPaymentInstrument(Map<String, Object> data)
    {
        return null;
    }
}

/*
 * Wraps a persistent payment configuration as a business object and exposes its costs, currencies,
 * application IDs, default flag and payment service. Most getters read straight from the wrapped
 * object. getPaymentCostBOs builds a mapper that turns each persistent cost into a
 * PaymentCostBOImpl sharing this object's context. getPaymentServiceBO resolves the service
 * through the repository of the current application. Equality and hash code both rest on the
 * business object ID.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.beehive.bts.capi.payment.PaymentConfiguration;
import com.cyrinor.beehive.bts.capi.payment.PaymentService;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.payment.capi.PaymentConfigurationBO;
import com.cyrinor.component.payment.capi.PaymentCostBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBORepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Implementation of <code>PaymentConfigurationBO</code>.
 */
@Deprecated
public class PaymentConfigurationBOImpl extends AbstractExtensibleObjectBO<PaymentConfiguration> implements PaymentConfigurationBO
{
    /**
     * Replaced with a new mapper on every getPaymentCostBOs call; nothing else in this class reads
     * it.
     */
    private PaymentCostPOToPaymentCostBOMapper paymentCostMapper;

    /**
     * Injected, so getPaymentServiceBO works only on instances whose fields have been injected.
     */
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    /**
     * Public constructor.
     * 
     * @param paymentConfiguration the payment configuration object.
     * @param context business object context
     */
    public PaymentConfigurationBOImpl(PaymentConfiguration paymentConfiguration, BusinessObjectContext context)
    {
        super(paymentConfiguration, context);
    }

    /**
     * @return Collection of PaymentCosts
     */
    @Override
    public Collection<? extends PaymentCostBO> getPaymentCostBOs()
    {
        // The mapper keeps this configuration and passes its context to every PaymentCostBOImpl it
        // creates.
        paymentCostMapper = new PaymentCostPOToPaymentCostBOMapper(this);

        return new ObjectMappingCollection<>(getExtensibleObject().getPaymentCosts(), paymentCostMapper);
    }

    /**
     * @return PiiSaveAllowed
     */
    @Override
    public boolean isPiiSaveAllowed()
    {
        return getExtensibleObject().isPiiSaveAllowed();
    }

    /**
     * @return the payment service
     */
    @Override
    @Deprecated
    public PaymentService getPaymentService()
    {
        return getExtensibleObject().getPaymentService();
    }

    /**
     * @return paymentServiceBO
     */
    @Override
    public PaymentServiceBO getPaymentServiceBO()
    {
        // The repository is fetched by name from the current application on each call. The service
        // is then looked up by the ID of the wrapped object's persistent payment service.
        PaymentServiceBORepository repository = (PaymentServiceBORepository)applicationBOProvider
                        .get().getRepository("PaymentServiceBORepository");
        PaymentServiceBO paymentService = repository.getPaymentServiceBOByID(getExtensibleObject().getPaymentService().getID());
        return paymentService;
    }

    /**
     * @return ApplicationIDs
     */
    @Override
    public Collection<String> getApplicationIDs()
    {
        // Copies the iterator into a new list, so the caller gets a snapshot of the IDs; with no
        // application IDs it returns an empty list.
        Iterator<String> appIDIter = getExtensibleObject().createApplicationIDsIterator();
        List<String> appIDCol = new ArrayList<>();
        while (appIDIter.hasNext())
        {
            appIDCol.add(appIDIter.next());
        }
        return appIDCol;
    }

    /**
     * @return true if the PaymentConfiguration is the default configuration, false if not
     */
    @Override
    public boolean isDefault()
    {
        return getExtensibleObject().isDefault();
    }

    /**
     * @return the Extensible from the PaymentConfiguration
     */
    @Override
    public Extensible getCustomAttributes()
    {
        return getExtensibleObject();
    }

    @Override
    public int hashCode()
    {
        // A null ID yields 0; otherwise the hash is the ID's own hash (0 XOR h equals h), which
        // matches equals comparing IDs.
        int hash = 0;
        if (getID() != null)
        {
            hash ^= getID().hashCode();
        }
        return hash;
    }

    @Override
    public boolean isCurrencySupported(Currency currency)
    {
        return getPersistentObject().getAssignedCurrencies().contains(currency);
    }

    @Override
    public Set<Currency> getSupportedCurrencies()
    {
        // The returned set is a read-only view: callers cannot change it, but later changes to the
        // assigned currencies show through.
        return Collections.unmodifiableSet(getPersistentObject().getAssignedCurrencies());
    }

    @Override
    public boolean equals(Object object)
    {
        if (object == null)
        {
            return false;
        }
        // Any PaymentConfigurationBO counts, not only this class, so a configuration from another
        // implementation with the same ID is equal.
        if (object instanceof PaymentConfigurationBO)
        {
            PaymentConfigurationBO objectBO = (PaymentConfigurationBO)object;
            return getID().equals(objectBO.getID());
        }
        return false;
    }
}

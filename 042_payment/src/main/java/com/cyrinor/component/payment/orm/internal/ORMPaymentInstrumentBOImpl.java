/*
 * Wraps a persistent payment instrument as a business object, passing the default flag straight to
 * the persistent object and resolving the payment service lazily. getPaymentServiceBO looks up the
 * repository named by the instrument's service configuration domain, takes its
 * PaymentServiceBORepository extension, and asks it for the service by the configuration ID read
 * from the persistence-layer PO. getAccountIdentifier uses that service's instrument parameters to
 * find the property annotated as AccountIdentifier, reads its value for this instrument from the
 * property engine, and masks the value when the property is secret. Once found, the repository,
 * service and descriptor are kept in fields for the life of the instance.
 */
package com.cyrinor.component.payment.orm.internal;

import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPO;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPOFactory;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPOKey;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepositoryFactory;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.util.StringGarbler;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBORepository;
import com.cyrinor.component.payment.internal.validation.AccountIdentifier;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.repository.capi.RepositoryBORepository;
import com.cyrinor.platform.property.capi.PropertyEngine;
import com.cyrinor.platform.property.capi.PropertyGroupValue;
import com.cyrinor.platform.property.capi.annotation.Secret;
import com.cyrinor.platform.property.capi.model.PropertyDescriptor;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;

import java.util.Collection;

import javax.inject.Inject;

/**
 * This class implements {@link com.cyrinor.component.payment.capi.PaymentInstrumentBO}
 * delegating all related calls onto the underlying {@link com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo}.
 * It implements the one method referencing the {@link com.cyrinor.component.payment.capi.PaymentServiceBO}
 * and reads the service configuration ID from the {@link com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPO}.
 * Then the extension for {@link com.cyrinor.component.payment.capi.PaymentServiceBORepository} is
 * retrieved from the {@link com.cyrinor.component.repository.capi.RepositoryBO} named by the
 * service configuration domain.
 */
public class ORMPaymentInstrumentBOImpl
                extends AbstractExtensibleObjectBO<PaymentInstrumentInfo>
                implements PaymentInstrumentBO
{
    @Inject
    private PaymentInstrumentInfoPOFactory paymentInstrumentInfoPOFactory;

    @Inject
    private PropertyEngine propertyEngine;

    @Inject
    private StringGarbler garbler;

    /**
     * Cache fields filled on the first successful lookup; null means not yet resolved or a lookup
     * that failed, so the next call tries again.
     */
    private PaymentServiceBORepository paymentServiceBORepository;
    private PaymentServiceBO paymentServiceBO;
    private PropertyDescriptor<?> accountIdentifierDescriptor;

    /**
     * Constructor
     * 
     * @param paymentInstrumentInfo
     *            the persistent representation of this business object
     * @param context
     *            the business objects context
     */
    public ORMPaymentInstrumentBOImpl(PaymentInstrumentInfo paymentInstrumentInfo, BusinessObjectContext context)
    {
        super(paymentInstrumentInfo, context);
    }

    public PaymentServiceBO getPaymentServiceBO()
    {
        // The PO is loaded by this object's ID on every call until a service is cached; a missing
        // repository returns null without caching anything.
        if (paymentServiceBO == null)
        {
            PaymentInstrumentInfoPO piiPO = paymentInstrumentInfoPOFactory
                            .getObjectByPrimaryKey(new PaymentInstrumentInfoPOKey(
                                            getID()));

            PaymentServiceBORepository repository = getPaymentServiceBORepository();
            if (repository == null)
            {
                return null;
            }
            // The service configuration ID is read from the PO rather than from the wrapped
            // PaymentInstrumentInfo.
            paymentServiceBO = repository.getPaymentServiceBOByPaymentServiceConfigurationID(piiPO.getServiceConfigurationID());
        }
        return paymentServiceBO;
    }

    @Override
    public String getAccountIdentifier()
    {
        // The descriptor search runs until a match has been found once; without a resolvable
        // payment service there is nothing to search and null is returned.
        if (accountIdentifierDescriptor == null)
        {
            PaymentServiceBO paymentServiceBO = getPaymentServiceBO();
            if (paymentServiceBO == null)
            {
                return null;
            }

            Collection<PropertyGroupDescriptor> groupDescriptors = paymentServiceBO.getPaymentInstrumentParameters();

            for (PropertyGroupDescriptor groupDescriptor : groupDescriptors)
            {
                for (PropertyDescriptor<?> propertyDescriptor : groupDescriptor.getProperties())
                {
                    if (propertyDescriptor.isAnnotationPresent(AccountIdentifier.class))
                    {
                        accountIdentifierDescriptor = propertyDescriptor;
                        // The break leaves only the inner loop, so later groups are still scanned;
                        // if groups A and B each hold an annotated property, B's first match is
                        // the one kept.
                        break;
                    }
                }
            }
        }

        if (accountIdentifierDescriptor == null)
        {
            return null;
        }

        // The value is read from the configuration owned by this instrument in the descriptor's
        // group; a missing group value counts as a missing identifier.
        PropertyGroupValue groupValue = propertyEngine.getConfigurationForOwner(this, accountIdentifierDescriptor.getGroup());
        Object accountIdentifier = groupValue == null ? null : groupValue.getProperty(accountIdentifierDescriptor);

        if (accountIdentifier == null)
        {
            // A missing value is logged at warn level for a mandatory property and at debug level
            // otherwise; both cases return null.
            if (accountIdentifierDescriptor.isMandatory())
            {
                Logger.warn(this, "No account identifier specified for payment instrument '{}'.",
                                getID());
            }
            else
            {
                Logger.debug(this, "No account identifier specified for payment instrument '{}'.",
                                getID());
            }
            return null;
        }

        // For a secret property, GARBLED_LEFT passes true and GARBLED_RIGHT passes false to the
        // garbler, along with the annotation's clear-text length and garble character; any other
        // display type, or no Secret annotation, returns the fixed placeholder instead of the
        // value.
        if (accountIdentifierDescriptor.isSecret())
        {
            Secret secret = accountIdentifierDescriptor.getAnnotation(Secret.class);
            if (secret != null)
            {
                int clearTextLength = secret.clearTextLength();
                char garbleChar = secret.garbleChar();
                switch (secret.displayType())
                {
                    case GARBLED_LEFT:
                        return garbler.garble(accountIdentifier.toString(), clearTextLength, true, garbleChar);
                        
                    case GARBLED_RIGHT:
                        return garbler.garble(accountIdentifier.toString(), clearTextLength, false, garbleChar);
                        
                    default:
                        break;
                }
            }
            return "_PROVIDED_";
        }
        else
        {
            // Non-secret values are returned through toString without change.
            return accountIdentifier.toString();
        }
    }

    @Override
    public boolean isDefault()
    {
        return getPersistentObject().isDefault();
    }

    @Override
    public void setDefault(boolean defaultFlag)
    {
        getPersistentObject().setDefault(defaultFlag);
    }

    @Override
    public void delete()
    {
        // The base delete runs first, then the PO with the same ID is removed through its factory.
        super.delete();
        paymentInstrumentInfoPOFactory.remove(new PaymentInstrumentInfoPOKey(getID()));
    }

    private PaymentServiceBORepository getPaymentServiceBORepository()
    {
        if (paymentServiceBORepository == null)
        {
            // The service configuration domain stored on the persistent object is used as the
            // repository name; if no repository has that name, an error is logged and null is
            // returned without caching.
            String domainName = getPersistentObject().getServiceConfigurationDomain();
            RepositoryBO repositoryBO = getRepositoryBOByName(domainName);
            if (repositoryBO == null)
            {
                Logger.error(this, "Repository with name '{}' does not exist.",
                                domainName);
                return null;
            }

            // If the repository has no such extension, the field stays null and the lookup is
            // repeated on the next call.
            paymentServiceBORepository = repositoryBO.getExtension(PaymentServiceBORepository.class);
        }

        return paymentServiceBORepository;
    }

    private RepositoryBO getRepositoryBOByName(String domainName)
    {
        BusinessObjectContext context = getContext();

        // A new RepositoryBORepository is created from this object's context on each call; this
        // only happens while the payment service repository is not yet cached.
        BusinessObjectRepositoryFactory<RepositoryBORepository> repositoryFactory =
                        context.getEngine().getRepositoryFactory(RepositoryBORepository.class);

        RepositoryBORepository repositoryBORepository =
                        repositoryFactory.createRepository(context);

        RepositoryBO repositoryBO =
                        repositoryBORepository.getRepositoryBOByName(domainName);

        return repositoryBO;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Equality depends only on the ID, so two wrappers of the same instrument are equal
        // whatever their cached state; hashCode uses the same ID to stay consistent.
        return obj instanceof ORMPaymentInstrumentBOImpl && getID().equals(((ORMPaymentInstrumentBOImpl)obj).getID());
    }

    @Override
    public int hashCode()
    {
        return getID().hashCode();
    }
}

package com.cyrinor.component.product.pricing.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.customer.capi.customertype.CustomerType;
import com.cyrinor.component.customer.capi.customertype.CustomerTypeProvider;
import com.cyrinor.component.pricing.capi.pricedisplay.PriceDisplayPreferences;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import javax.inject.Inject;

/**
 * Common base class for customer pricing preferences business object extensions.
 * 
 * @param <T>
 *            The type of the extended object.
 */
abstract class AbstractCustomerPricingPreferencesBOExtension<T extends BusinessObject> extends
                AbstractBusinessObjectExtension<T>
{
    private static final String DEFAULT_CUSTOMER_TYPE_PREFERENCE_NAME = "DefaultCustomerTypeForPriceDisplay";

    @Inject
    private DomainMgr domainMgr;

    private BusinessObjectRepositoryContext repositoryContext;

    /**
     * @param extensionID
     *            the ID of the extension
     * @param extendedObject
     *            the business object to be extended
     */
    public AbstractCustomerPricingPreferencesBOExtension(String extensionID, T extendedObject)
    {
        super(extensionID, extendedObject);
        // The repository context is read once, at construction; later changes to the context
        // variable are not seen by this extension.
        this.repositoryContext = (BusinessObjectRepositoryContext) getContext().getVariable(
                        "CurrentBusinessObjectRepositoryContext");
    }

    /**
     * Returns the CustomerBO, which is extended by this extension. This can be <code>null</code> if the anonymous user
     * is used.
     * 
     * @return the extended CustomerBO.
     */
    protected abstract CustomerBO getCustomerBO();

    public PriceDisplayPreferences getPriceDisplayPreferences()
    {
        // A new preferences object is built on every call, so the customer type is resolved again
        // each time.
        CustomerBORepository customerBORepository = (CustomerBORepository) this.repositoryContext
                        .getRepository("CustomerBORepository");
        return new PriceDisplayPreferencesImpl(customerBORepository,
                        this.getCustomerType(customerBORepository.getCustomerTypeProvider()));
    }

    protected BusinessObjectRepositoryContext getRepositoryContext()
    {
        return repositoryContext;
    }

    /**
     * Determines the customer type for price display. If the object is extending a regular customer business object, the
     * customer type of the customer is used. If it is extending a pseudo-customer business object for the anonymous
     * user, the default customer type is retrieved from the configuration preferences for the product domain.
     * 
     * @param customerTypeProvider
     *            customer type provider
     * 
     * @throws IllegalStateException
     *             if the anonymous customer type can't be retrieved from the configuration
     */
    private CustomerType getCustomerType(CustomerTypeProvider customerTypeProvider)
    {
        // The product repository ID doubles as the UUID of the domain whose configuration holds
        // the anonymous default.
        ProductBORepository productBORepository = (ProductBORepository) this.repositoryContext
                        .getRepository("ProductBORepository");
        String repositoryID = productBORepository.getRepositoryID();
        // The domain is looked up before knowing whether it is needed, so a regular customer also
        // pays for this lookup.
        Domain domain = this.getDomainMgr().getDomainByUUID(repositoryID);
        Configuration domainConfiguration = domain.getConfiguration();

        CustomerType customerType = null;
        CustomerBO customerBO = this.getCustomerBO();

        // A null customer means the anonymous user; its type comes from configuration, then from
        // the provider default.
        if (customerBO == null)
        {
            String defaultCustomerTypeID = domainConfiguration
                            .getString(DEFAULT_CUSTOMER_TYPE_PREFERENCE_NAME);
            if (defaultCustomerTypeID != null)
            {
                customerType = customerTypeProvider.getCustomerTypeByID(defaultCustomerTypeID);
            }

            // An unknown or unset configured ID falls back to the provider default rather than
            // failing.
            if (customerType == null)
            {
                customerType = customerTypeProvider.getDefaultCustomerType();
                if (customerType == null)
                {
                    // Only the anonymous path can throw; for a regular customer the customer's own
                    // type is returned as is, even if null.
                    throw new IllegalStateException(
                                    "Can't determine the customer type for the anonymous user.");
                }
            }
        }
        else
        {
            customerType = customerBO.getCustomerType();
        }

        return customerType;
    }

    @SuppressWarnings("synthetic-access")
    private DomainMgr getDomainMgr()
    {
        // Falls back to a lookup when field injection did not run; the result is cached in the
        // field.
        if (domainMgr == null)
        {
            domainMgr = NamingMgr.getManager(DomainMgr.class);
        }
        return domainMgr;
    }
}

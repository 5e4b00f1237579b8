package com.cyrinor.component.payment.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Factory for {@link PaymentServiceBORepositoryImpl}.
 */
public class PaymentServiceBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    /**
     * Expected extension-class.
     */
    private static final Class<?> EXTENSIONCLASS = PaymentServiceBORepositoryImpl.class;

    /**
     * Creates the payment service repository extension for the given repository.
     */
    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repository)
    {
        // Members are injected after construction, so the repository's @Inject fields are null
        // inside its constructor.
        PaymentServiceBORepositoryImpl payServiceRepository = new PaymentServiceBORepositoryImpl(
                        getExtensionID(), repository);
        NamingMgr.injectMembers(payServiceRepository);
        return payServiceRepository;
    }

    /**
     * Get extension ID
     *
     * @return name of the extension
     */
    public String getExtensionID()
    {
        // This ID must match the one the extension is registered under.
        return "PaymentServiceBORepository";
    }
}

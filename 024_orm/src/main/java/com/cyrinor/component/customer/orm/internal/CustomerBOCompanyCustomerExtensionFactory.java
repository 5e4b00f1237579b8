package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtensionFactory;
import com.cyrinor.component.customer.capi.CustomerBO;

/**
 * Factory for {@link CompanyCustomerBOExtension} for {@link CustomerBO}
 */
public class CustomerBOCompanyCustomerExtensionFactory
                extends AbstractPersistentObjectBOExtensionFactory<ORMCustomerBOImpl>
{
    /**
     * Class of {@link CompanyCustomerBOExtension} for {@link ORMCustomerBOCompanyCustomerExtensionImpl}
     */
    private static final Class<?> EXTENSION_CLASS = ORMCustomerBOCompanyCustomerExtensionImpl.class;

    /**
     * Extension ID for {@link CompanyCustomerBOExtension}.
     */
    private static final String EXTENSION_ID = "CompanyCustomer";

    /**
     * {@inheritDoc}
     */
    @Override
    public BusinessObjectExtension<ORMCustomerBOImpl> createExtension(ORMCustomerBOImpl object)
    {
        // The extension is bound to the "CompanyCustomer" ID, which is also checked against the
        // customer type below.
        return new ORMCustomerBOCompanyCustomerExtensionImpl(EXTENSION_ID, object);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Class<ORMCustomerBOImpl> getExtendedType()
    {
        return ORMCustomerBOImpl.class;
    }

    /**
     * This extension is applied to customers' type which are of company customers
     * {@inheritDoc}
     */
    @Override
    public boolean isApplicable(BusinessObject object)
    {
        if (object instanceof CustomerBO)
        {
            CustomerBO customerBO = CustomerBO.class.cast(object);
            // Both the base check and the customer type must allow the extension ID.
            if (super.isApplicable(object) && customerBO.getCustomerType().isApplicableExtension(EXTENSION_ID))
            {
                return true;
            }
        }
        return false;
    }
}

/*
 * Creates the GroupCustomer extension for ORM customer objects and offers it only to customers
 * whose customer type lists that extension ID.
 */
package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;

/**
 * Factory for {@link GroupCustomerBOExtension} for {@link CustomerBO}
 */
public class CustomerBOGroupCustomerExtensionFactory extends AbstractBusinessObjectExtensionFactory<ORMCustomerBOImpl>
{
	private static final Class<?> EXTENSION_CLASS = ORMCustomerBOGroupCustomerExtensionImpl.class;
	/**
	 * Passed to each created extension and also matched against the customer type's applicable
	 * extensions, so both uses share one value.
	 */
	private static final String EXTENSION_ID = "GroupCustomer";
	
	@Override
	public BusinessObjectExtension<ORMCustomerBOImpl> createExtension(ORMCustomerBOImpl object)
	{
		// Each call yields a new extension bound to the given customer.
		return new ORMCustomerBOGroupCustomerExtensionImpl(EXTENSION_ID, object);
	}

	@Override
	public Class<ORMCustomerBOImpl> getExtendedType()
	{
		return ORMCustomerBOImpl.class;
	}
	
	/**
	 * This extension is applied to customers' type which are of group customers
	 */
	@Override
	public boolean isApplicable(BusinessObject businessObject)
	{
        // Objects that are not customers give false without reaching the cast.
        if (businessObject instanceof CustomerBO)
        {
            // Casting through getExtendedType() requires an ORMCustomerBOImpl; a CustomerBO of
            // another class throws ClassCastException here.
            CustomerBO customerBO = (CustomerBO) getExtendedType().cast(businessObject);
            // The customer type is consulted only when the base check passes.
            return super.isApplicable(businessObject) && customerBO.getCustomerType().isApplicableExtension(EXTENSION_ID);
        }
        return false;
	}
}

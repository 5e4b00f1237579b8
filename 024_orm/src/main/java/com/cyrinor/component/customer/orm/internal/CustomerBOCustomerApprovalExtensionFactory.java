package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;

/**
 * The extension factory class creates an extension for the customer business object represented
 * by {@link ORMCustomerBOImpl}. The factory class for customer business object extensions
 * requires knowledge about the type of business object that the extension adds a layer to
 * ({@link ORMCustomerBOImpl} in this case) and the ID of the customer business object extension
 * <code>EXTENSION_ID</code>.
 */
public class CustomerBOCustomerApprovalExtensionFactory extends AbstractBusinessObjectExtensionFactory<ORMCustomerBOImpl>
{
    /**
     * The class type that the extension implements.
     */
    private static final Class<?> EXTENSION_CLASS = ORMCustomerBOCustomerApprovalExtensionImpl.class;
    
    /**
     * The ID of customer business object extension handled by this factory class.
     */
    private static final String EXTENSION_ID = "CustomerApproval";
    
    /**
     * This method creates an extension for the business object that is passed as a parameter. 
     * @see com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory#createExtension(com.cyrinor.beehive.businessobject.capi.BusinessObject)
     */
    @Override
    public BusinessObjectExtension<ORMCustomerBOImpl> createExtension(ORMCustomerBOImpl object)
    {
        // Created only for customers that passed isApplicable.
        return new ORMCustomerBOCustomerApprovalExtensionImpl(EXTENSION_ID, object);
    }

    /**
     * This method returns the type that the extension factory handles.
     * @see com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory#getExtendedType()
     */
    @Override
    public Class<ORMCustomerBOImpl> getExtendedType()
    {
        return ORMCustomerBOImpl.class;
    }
    
    /**
     * This method determines whether a business object can be handled by extension factory.
     * @see com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory#isApplicable(com.cyrinor.beehive.businessobject.capi.BusinessObject)
     */
    @Override
    public boolean isApplicable(BusinessObject object)
    {
        if (object instanceof CustomerBO)
        {
            CustomerBO customerBO = CustomerBO.class.cast(object);
            // The customer type decides which extensions apply; a type without "CustomerApproval"
            // never gets this extension.
            return super.isApplicable(object) && customerBO.getCustomerType().isApplicableExtension(EXTENSION_ID);
        }
        return false;
    }
}

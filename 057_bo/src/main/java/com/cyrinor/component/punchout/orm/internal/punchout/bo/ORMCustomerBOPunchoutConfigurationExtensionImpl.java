package com.cyrinor.component.punchout.orm.internal.punchout.bo;

import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.punchout.capi.CustomerBOPunchoutConfigurationExtension;

/**
 * Implementation of the CustomerBOPunchoutConfigurationExtension. This extension is used to manage punchout configuration information
 * on customer level. It simply implements the interface without adding any more functionality.
 */
public class ORMCustomerBOPunchoutConfigurationExtensionImpl extends ORMAbstractExtensibleObjectPunchoutConfigurationExtensionImpl<CustomerBO> implements CustomerBOPunchoutConfigurationExtension {
    /**
     * Constructor: The owner, i.e. the extended object is automatically providen.
     */
    public ORMCustomerBOPunchoutConfigurationExtensionImpl(String extensionID, CustomerBO extendedObject) {
        // All behaviour comes from the abstract base, keyed on the customer's persistent object.
        super(extensionID, extendedObject);
    }
}

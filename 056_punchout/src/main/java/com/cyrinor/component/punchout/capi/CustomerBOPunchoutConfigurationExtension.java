package com.cyrinor.component.punchout.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.punchout.capi.configuration.data.PunchoutConfigurationDataSource;

/**
 *
 * This is the BusinessObjectExtension to hold basic configuration for a Punchout Customer.
 *
 */
public interface CustomerBOPunchoutConfigurationExtension
                extends BusinessObjectExtension<CustomerBO>, PunchoutConfigurationDataSource
{

    /**
     * The id extension.
     */
    public static final String EXTENSION_ID = "PunchoutConfiguration";

}

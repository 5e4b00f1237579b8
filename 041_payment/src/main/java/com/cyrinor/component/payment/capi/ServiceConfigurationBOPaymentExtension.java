package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

/**
 * Business object extension for payment specific settings for the {@link ServiceConfigurationBO} repository
 * object.
 */
public interface ServiceConfigurationBOPaymentExtension extends BusinessObjectExtension<ServiceConfigurationBO>
{

    /**
     * The extension ID for this class.
     */
    String EXTENSION_ID = "Payment";
}

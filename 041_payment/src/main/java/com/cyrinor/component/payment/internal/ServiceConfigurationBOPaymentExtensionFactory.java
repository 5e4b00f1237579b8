/*
 * Creates the payment extension for service configuration business objects, always with the ID
 * "Payment". Each createExtension call builds a new ServiceConfigurationBOPaymentExtensionImpl,
 * whose constructor registers it as a listener on the given object.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

public class ServiceConfigurationBOPaymentExtensionFactory extends AbstractBusinessObjectExtensionFactory<ServiceConfigurationBO> 
{

    private static final Class<?> EXTENSION_CLASS = ServiceConfigurationBOPaymentExtensionImpl.class;
    private static final String EXTENSION_ID = "Payment";

    @Override
    public BusinessObjectExtension<ServiceConfigurationBO> createExtension(ServiceConfigurationBO object)
    {
        return new ServiceConfigurationBOPaymentExtensionImpl(EXTENSION_ID, object);
    }

    /**
     * Names the business object type this factory extends.
     */
    public Class<ServiceConfigurationBO> getExtendedType()
    {
        return ServiceConfigurationBO.class;
    }

}

package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.customer.capi.ApplicationBOCustomerExtension;

/**
 * The ApplicationBOCustomerExtensionFactory is the factory implementation to create an object of the type
 * {@link ApplicationBOCustomerExtension}.
 */
public class ApplicationBOCustomerExtensionFactory extends AbstractBusinessObjectExtensionFactory<ApplicationBO>
{
    /**
     * The extension id that is defined by the used DI framework in the configuration file
     */
    public static final String EXTENSION_ID = "Customer";

    /**
     * The extension class defined by the used DI framework in the configuration file
     */
    public static final Class<?> EXTENSION_CLASS = ApplicationBOCustomerExtension.class;

    /**
     * Implementation of this method has to create an object with a type of the extension_class.
     *
     * @param object
     *            the extended object representation of the application context.
     * @return an object that association the application context to an object for the extension class.
     */
    @Override
    public BusinessObjectExtension<ApplicationBO> createExtension(ApplicationBO object)
    {
        // The extension is bound to the ID constant, so it matches the ID declared for this
        // factory.
        return new ApplicationBOCustomerExtensionImpl(EXTENSION_ID, object);
    }

    /**
     * Returns the corresponding type of the application context for the extension handling.
     *
     * @return the extension extendedClass (classTypeToBeExtended).
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory#getExtendedType()
     */
    @Override
    public Class<ApplicationBO> getExtendedType()
    {
        // Only ApplicationBO instances are extended by this factory.
        return ApplicationBO.class;
    }

    /**
     * Determine whether the given business object is applicable to this extension factory. This means, that an
     * extension can only be obtained from an instance of ApplicationBO.
     *
     * @see com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory#isApplicable(com.cyrinor.beehive.businessobject.capi.BusinessObject)
     */
    @Override
    public boolean isApplicable(BusinessObject object)
    {
        // A null argument yields false because instanceof is false for null.
        return object instanceof ApplicationBO;
    }
}

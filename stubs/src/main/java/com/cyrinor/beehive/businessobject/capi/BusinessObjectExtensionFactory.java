/* Stand-in of the host's business object extension factory. */
package com.cyrinor.beehive.businessobject.capi;

public interface BusinessObjectExtensionFactory<T extends BusinessObject>
{
    BusinessObjectExtension<T> createExtension(T object);

    Class<T> getExtendedType();

    String getExtensionID();

    boolean isApplicable(BusinessObject object);

    /** The class of the extensions made, or null when the factory does not declare it. */
    Class<?> getExtensionClass();
}

/* Stand-in of the host's business object extension. */
package com.cyrinor.beehive.businessobject.capi;

public interface BusinessObjectExtension<T extends BusinessObject>
{
    String getExtensionID();

    T getExtendedObject();
}

/* Stand-in of the host's business object: an ID, the context it lives in, and extensions made by the
   extension factories that apply to it. */
package com.cyrinor.beehive.businessobject.capi;

public interface BusinessObject
{
    String getID();

    BusinessObjectContext getContext();

    BusinessObjectRepository getRepository();

    <T> T getExtension(Class<T> extensionType);

    <T> T getExtension(String extensionID);

    void addListener(BusinessObjectListener<? extends BusinessObject> listener);
}

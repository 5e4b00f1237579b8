/* Stand-in of the host's business object: an ID, the context it lives in, and extensions made by the
   extension factories that apply to it. */
package com.cyrinor.beehive.businessobject.capi;

public interface BusinessObject
{
    String getID();

    BusinessObjectContext getContext();

    /** The repository that handed out the business object; none unless it says otherwise. */
    default BusinessObjectRepository getRepository()
    {
        return null;
    }

    <T> T getExtension(Class<T> extensionType);

    <T> T getExtension(String extensionID);

    void addListener(BusinessObjectListener<? extends BusinessObject> listener);

    /* For 049_product's business objects: listeners removed, the invalidation handler, the extensions made, and
       configurations of property groups, which the stand-in's business objects do not hold. */
    default void removeListener(BusinessObjectListener<?> listener)
    {
        throw new UnsupportedOperationException("No listeners of " + this);
    }

    default BusinessObjectInvalidationHandler getInvalidationHandler()
    {
        return null;
    }

    default java.util.Collection<BusinessObjectExtension<?>> getExtensions()
    {
        return java.util.List.of();
    }

    default <T> T getConfiguration(Class<T> propertyGroupInterface) throws IllegalArgumentException
    {
        throw new IllegalArgumentException("No configuration " + propertyGroupInterface.getName() + " of " + this);
    }

    default <T> T getConfiguration(com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor propertyGroup) throws IllegalArgumentException
    {
        throw new IllegalArgumentException("No configuration " + propertyGroup + " of " + this);
    }
}

package com.cyrinor.component.mvc.capi.product;

/**
 * The service type of a product: a category of the classification catalog "ServiceTypes" of the system
 * classification, whose attributes say how its products are handled.
 */
public interface ServiceTypeBO
{
    /**
     * @return the name of the service type (its category's name)
     */
    String getName();

    /**
     * @return the boolean attribute of the service type, null if it has none
     */
    Boolean getBoolean(String attributeName);

    /**
     * Unlike the gift card flags, this has no default, so each implementation decides how it is
     * read.
     */
    boolean isOrderableAsDependentOnly();

    /**
     * @return whether the products of the service type are digital gift cards (its attribute DigitalGiftCard)
     */
    default boolean isDigitalGiftCard()
    {
        // A missing attribute counts as false.
        return Boolean.TRUE.equals(getBoolean("DigitalGiftCard"));
    }

    /**
     * @return whether the products of the service type are physical gift cards (its attribute PhysicalGiftCard)
     */
    default boolean isPhysicalGiftCard()
    {
        return Boolean.TRUE.equals(getBoolean("PhysicalGiftCard"));
    }
}

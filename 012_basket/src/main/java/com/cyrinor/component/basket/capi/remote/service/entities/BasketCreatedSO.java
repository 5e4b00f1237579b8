package com.cyrinor.component.basket.capi.remote.service.entities;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Represents a new created Basket from the remote Domain.
 */
@XmlRootElement(name = "basketCreated")
@JsonTypeName(BasketCreatedSO.TYPENAME)
public class BasketCreatedSO
{
    /**
     * JSON type of the basket creation.
     */
    public static final String TYPENAME = "basketCreated";
    private String basketId;
    /**
     * Stays null until set, so a response can carry a basket ID with no differences.
     */
    private BasketDifferencesSO differences;

    /**
     * Delivers the Basket ID from the newly created Basket.
     *
     * @return  the actual Basket ID.
     */
    public String getBasketId() 
    {
        return basketId;
    }

    /**
     * Sets the ID of the newly created Basket.
     *
     * @param basketId  The ID of the new Basket.
     */
    public void setBasketId(String basketId) 
    {
        // No check is made here; a null ID is stored and serialized as is.
        this.basketId = basketId;
    }

    /**
     * Gets the description of the difference between two Baskets.
     *
     * @return The Basket differences.
     */
    public BasketDifferencesSO getDifferences() 
    {
        // May return null when no differences were set; callers must handle that case.
        return differences;
    }

    /**
     * Set the description of the Basket difference.
     *
     * @param basketDifferences The Basket differences.
     */
    public void setDifferences(BasketDifferencesSO basketDifferences) 
    {
        // The field keeps the name differences, so that name, not the parameter name, is what the
        // XML and JSON mapping see.
        this.differences = basketDifferences;
    }
}

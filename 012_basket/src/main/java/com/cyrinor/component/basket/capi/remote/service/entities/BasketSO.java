package com.cyrinor.component.basket.capi.remote.service.entities;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Represents a new Basket.
 */
@XmlRootElement(name = "basket")
@JsonTypeName(BasketSO.TYPENAME)
public class BasketSO
{
    /**
     * JSON type of the Basket.
     */
    public static final String TYPENAME = "basket";

    /**
     * Both fields stay null until set, so a basket may travel without a resource or without
     * recurrence data.
     */
    private String basketResource;
    /**
     * A null recurrence is stored as is; no recurring order data then reaches the receiving side.
     */
    private RecurrenceSO recurrence;

    /**
     * Returns the Basket-Resource.
     *
     * @return  The Basket-Resource from a {@link BasketBO}.
     */
    public String getBasketResource()
    {
        return basketResource;
    }

    /**
     * Sets the Basket-Resource.
     *
     * @param basketResource    The new {@link BasketBO}-Resource.
     */
    public void setBasketResource(String basketResource)
    {
        // The value is stored as given, without checking that it names an existing basket.
        this.basketResource = basketResource;
    }

    /**
     * Gets the recurrence of the shopping cart.
     *
     * @return  The recurring creation of the shopping cart.
     */
    public RecurrenceSO getRecurrence()
    {
        // The returned object is the stored one, so later changes to it change this basket entity
        // too.
        return recurrence;
    }

    /**
     * Sets recurring to the shopping cart.
     *
     * @param recurrence    Interval to set the recurrence.
     */
    public void setRecurrence(RecurrenceSO recurrence)
    {
        // Passing null clears any recurrence set earlier.
        this.recurrence = recurrence;
    }
}

package com.cyrinor.component.recommendation.capi.rest.resourceobject;

/**
 * The ResourceObject of a line item of a basket or an order in a recommendation event: the product's SKU and its
 * quantity.
 */
public class BasketLineItemRO
{
    /**
     * The product's SKU, stored as given, null included.
     */
    private String productID;

    /**
     * Boxed, so a line item sent without a quantity stays null rather than 0.
     */
    private Integer quantity;

    public BasketLineItemRO()
    {
    }

    public BasketLineItemRO(String productID, Integer quantity)
    {
        this.productID = productID;
        this.quantity = quantity;
    }

    public String getProductID()
    {
        return productID;
    }

    public void setProductID(String productID)
    {
        this.productID = productID;
    }

    public Integer getQuantity()
    {
        return quantity;
    }

    public void setQuantity(Integer quantity)
    {
        this.quantity = quantity;
    }
}

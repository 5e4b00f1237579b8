package com.cyrinor.component.recommendation.capi.rest.resourceobject;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The ResourceObject for a order recommendation event object. In addition to the recommendation
 * event object it has a list of item objects for the order.
 */
@XmlRootElement(name = "OrderRecommendationEvent")
@JsonTypeName("OrderRecommendationEvent")
public class OrderRecommendationEventRO extends RecommendationEventRO
{
    /***********************************************************************************************
     * Constant declarations 
     **********************************************************************************************/    
    public static final String TYPENAME = "OrderRecommendationEvent";
    
    /***********************************************************************************************
     * Field and Property declarations 
     **********************************************************************************************/
    /**
     * Property defining the ID of the purchase.
     */
    private String orderID;
    /**
     * Ordered items reuse the basket line item type, so an order is described by the same SKU and
     * quantity pairs as a basket.
     */
    private List<BasketLineItemRO> items = new ArrayList<BasketLineItemRO>();

    /***********************************************************************************************
     * Constructor declarations 
     **********************************************************************************************/    
    public OrderRecommendationEventRO()
    {
        super();
    }

    public OrderRecommendationEventRO(String anOrderID)
    {
        // Only the order ID is set here; the item list starts empty and is filled through addItem
        // or setItems.
        this.orderID = anOrderID;
    }

    /***********************************************************************************************
     * Public methods declarations 
     **********************************************************************************************/    
    /**
     * Method returns the orderID. 
     * 
     * @return The orderID of the event.
     */    
    public String getOrderID()
    {
        return orderID;
    }

    /**
     * Method sets the orderID. 
     * 
     * @param orderID The orderID of the event.
     */  
    public void setOrderID(String orderID)
    {
        this.orderID = orderID;
    }

    /**
     * Method adds a item, consisting of a product ID and quantity.
     * 
     * @param aProductID    The SKU of the ordered product.
     * @param aQuantity     The ordered quantity of the product.
     */
    public void addItem(String aProductID, Integer aQuantity)
    {
        // Items are appended in call order and duplicates are kept, so the same SKU can appear
        // twice.
        this.items.add(new BasketLineItemRO(aProductID, aQuantity));
    }
    
    /***********************************************************************************************
     * Getter/Setter declarations 
     **********************************************************************************************/    
    /**
     * Method returns the internal list of ordered items
     * 
     * @return    The list of ordered items.
     */    

    @XmlElementWrapper(name = "OrderedItems")
    @XmlElement(name = "item")
    public List<BasketLineItemRO> getItems()
    {
        return items;
    }

    /**
     * Method sets the internal list of ordered items
     * 
     * @param    items The list of ordered items.
     */    
    public void setItems(List<BasketLineItemRO> items)
    {
        // The given list replaces the field as passed; a null list here makes addItem throw a
        // NullPointerException.
        this.items = items;
    }
    
    /***********************************************************************************************
     * Type declarations 
     **********************************************************************************************/    
    public String getType()
    {
        // The type name matches the XML root element and the JSON type name, which lets the event
        // be told apart from the other event types.
        return TYPENAME;
    }    
}

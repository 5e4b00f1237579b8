package com.cyrinor.component.recommendation.capi.rest.resourceobject;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The ResourceObject for a basket recommendation event object. In addition to the recommendation
 * event object it has a list of item objects for the basket.
 */
@XmlRootElement(name = "BasketRecommendationEvent")
@JsonTypeName("BasketRecommendationEvent")
public class BasketRecommendationEventRO extends RecommendationEventRO
{
    /***********************************************************************************************
     * Constant declarations 
     **********************************************************************************************/    
    public static final String TYPENAME = "BasketRecommendationEvent";
    
    /***********************************************************************************************
     * Field and Property declarations 
     **********************************************************************************************/
    private List<BasketLineItemRO> items = new ArrayList<BasketLineItemRO>();

    /***********************************************************************************************
     * Constructor declarations 
     **********************************************************************************************/    
    public BasketRecommendationEventRO()
    {
        super();
    }

    public BasketRecommendationEventRO(String aProductID)
    {
        // A single product without a quantity counts as one item of quantity 1.
        this(aProductID, 1);
    }

    public BasketRecommendationEventRO(String aProductID, Integer aQuantity)
    {
        // This constructor runs the implicit super() and then adds exactly one item, so the list
        // starts with one entry.
        this.addItem(aProductID, aQuantity);
    }

    /***********************************************************************************************
     * Public methods declarations 
     **********************************************************************************************/    
    /**
     * Method adds a item, consisting of a product ID and quantity.
     * 
     * @param aProductID    The SKU of the product in the item.
     * @param aQuantity     The quantity of the product in the basket.
     */
    public void addItem(String aProductID, Integer aQuantity)
    {
        // Items are appended in call order and duplicates are kept, so adding the same SKU twice
        // gives two entries rather than a summed quantity.
        this.items.add(new BasketLineItemRO(aProductID, aQuantity));
    }
    
    /***********************************************************************************************
     * Getter/Setter declarations 
     **********************************************************************************************/    
    /**
     * Method returns the internal list of item element
     * 
     * @return    The list of items in the basket.
     */    
    @XmlElementWrapper(name = "BasketLineItems")
    @XmlElement(name = "item")
    public List<BasketLineItemRO> getItems()
    {
        return items;
    }

    /**
     * Method sets the internal list of items
     * 
     * @param    items The list of items in the basket.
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

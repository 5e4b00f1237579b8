package com.cyrinor.component.recommendation.capi.rest.resourceobject;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The ResourceObject for a product view recommendation event.
 */
@XmlRootElement(name = "ProductViewRecommendationEvent")
@JsonTypeName("ProductViewRecommendationEvent")
public class ProductViewRecommendationEventRO extends RecommendationEventRO
{
    /***********************************************************************************************
     * Constant declarations 
     **********************************************************************************************/    
    public static final String TYPENAME = "ProductViewRecommendationEvent";
    
    /***********************************************************************************************
     * Field and Property declarations 
     **********************************************************************************************/
    /**
     * Property defining the SKU of the viewed product.
     */
    private String productID;

    /***********************************************************************************************
     * Constructor declarations 
     **********************************************************************************************/    
    public ProductViewRecommendationEventRO()
    {
        super();
    }

    public ProductViewRecommendationEventRO(String aProductID)
    {
        // The product ID is stored as given and may be null.
        this.productID = aProductID;
    }

    /***********************************************************************************************
     * Public methods declarations 
     **********************************************************************************************/    
    /**
     * Method returns the product ID (SKU). 
     * 
     * @return The SKU of the viewed product
     */    
    public String getProductID()
    {
        return productID;
    }

    /**
     * Method sets the product ID (SKU). 
     * 
     * @param aProductID The SKU of the viewed product.
     */  
    public void setProductID(String aProductID)
    {
        this.productID = aProductID;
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

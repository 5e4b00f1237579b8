package com.cyrinor.component.recommendation.capi.rest.resourceobject;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The ResourceObject for a search recommendation event object.
 */
@XmlRootElement(name = "SearchRecommendationEvent")
@JsonTypeName("SearchRecommendationEvent")
public class SearchRecommendationEventRO extends RecommendationEventRO
{
    /***********************************************************************************************
     * Constant declarations 
     **********************************************************************************************/    
    public static final String TYPENAME = "SearchRecommendationEvent";
    
    /***********************************************************************************************
     * Field and Property declarations 
     **********************************************************************************************/
    /**
     * Property defining the searchTerm.
     */
    private String searchTerm;

    /***********************************************************************************************
     * Constructor declarations 
     **********************************************************************************************/    
    public SearchRecommendationEventRO()
    {
        super();
    }

    public SearchRecommendationEventRO(String aSearchTerm)
    {
        // The search term is stored as given, with no trimming or check for empty or null.
        this.searchTerm = aSearchTerm;
    }

    /***********************************************************************************************
     * Public methods declarations 
     **********************************************************************************************/    
    /**
     * Method returns the search term. 
     * 
     * @return The search term
     */    
    public String getSearchTerm()
    {
        return searchTerm;
    }

    /**
     * Method sets the search term. 
     * 
     * @param aSearchTerm The search term.
     */  
    public void setSearchTerm(String aSearchTerm)
    {
        this.searchTerm = aSearchTerm;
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

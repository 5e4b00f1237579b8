package com.cyrinor.component.recommendation.capi.rest.resourceobject;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The ResourceObject for a user event, that connects the customer with the contextID.
 */
@XmlRootElement(name = "UserRecommendationEvent")
@JsonTypeName("UserRecommendationEvent")
public class UserRecommendationEventRO extends RecommendationEventRO
{
    /***********************************************************************************************
     * Constant declarations 
     **********************************************************************************************/    
    public static final String TYPENAME = "UserRecommendationEvent";
    
    /***********************************************************************************************
     * Field and Property declarations 
     **********************************************************************************************/
    /**
     * Property defining the UserID .
     */
    private String userID;

    /***********************************************************************************************
     * Constructor declarations 
     **********************************************************************************************/    
    public UserRecommendationEventRO()
    {
        super();
    }

    public UserRecommendationEventRO(String anUserID)
    {
        // This user ID is what the user event attaches to the context ID, and later user
        // recommendation requests depend on that link.
        this.userID = anUserID;
    }

    /***********************************************************************************************
     * Public methods declarations 
     **********************************************************************************************/    
    /**
     * Method returns the userID. 
     * 
     * @return The userID of the event.
     */    
    public String getUserID()
    {
        return userID;
    }

    /**
     * Method sets the userID. 
     * 
     * @param anUserID The userID of the event.
     */  
    public void setUserID(String anUserID)
    {
        this.userID = anUserID;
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

package com.cyrinor.component.region.internal.geoobject;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/** 
 * Generated primary key class
 */
public class StateProvincePOAttributeValuePOKey extends AttributeValuePOKey 
{
   	/** 
	 *  Serial Version Id
	 */
	private static final long serialVersionUID = 1l;
 
 /** ************************************
	* Default constructor
	* ************************************ */
	public StateProvincePOAttributeValuePOKey() 
	{
	}


    /** ************************************
	 * Constructor
	 * @param ownerID id of the owner  
     * @param name the attribute name 
     * @param parameterLocaleID the locale id 
	 * ************************************ */
    public StateProvincePOAttributeValuePOKey(String ownerID,
							                        String name, String parameterLocaleID) 
    {
	    // The key fields and their equality rules come from the AttributeValuePOKey base class.
	    super(ownerID, name, parameterLocaleID);
        
    }
    

}

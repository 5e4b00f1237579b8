package com.cyrinor.component.marketing.internal.campaign;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
*
* CampaignAttributeValuePOKey represents a prsistence objects primary key class for the supportive table containing
* the \"attributeValues\" of a \"CampaignPO\".
* 
*/
public class CampaignPOAttributeValuePOKey extends AttributeValuePOKey
{
    /**
     * Fixed serial version for this key class; change it only if the serialized form changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor for internal usage.
     */
    public CampaignPOAttributeValuePOKey()
    {
    
    }

    /**
     * This is the constructor of the CampaignPOAttributeValuePOKey object.
     * 
     * @param anOwnerID
     *            The uuid of the parent object which has this attributeValues.
     * @param aName
     *            The name to identify the attributeValues.
     * @param aLocaleID
     *            The locle id of this attributeValues.
     */
    public CampaignPOAttributeValuePOKey(String anOwnerID, String aName, String aLocaleID)
    {
        // All three parts form the primary key together; the owner ID is the campaign's UUID.
        super(anOwnerID, aName, aLocaleID);
    }

}

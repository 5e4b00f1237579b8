package com.cyrinor.component.profanitycheck.internal.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * key of implementation objects for profanity check configuration attributes
 */
public class ProfanityCheckConfigurationPOAttributeValuePOKey extends AttributeValuePOKey
{

	/**
	 * serial version uid
	 */
	private static final long serialVersionUID = 1L;

    /**
     * A no-argument constructor is kept next to the full key constructor.
     */
    public ProfanityCheckConfigurationPOAttributeValuePOKey()
    {
        super();
    }

    /**
     * @param                 ownerID the profanity check configuration object id
     * @param                    name the attribute id
     * @param                localeID the attribute locale reference 
     */
    public ProfanityCheckConfigurationPOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        // The three parts together form the key; changing any one of them points to a different
        // attribute value.
        super(ownerID, name, localeID);
    }
}

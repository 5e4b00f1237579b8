package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * AffiliateProgramPOAttributeValuePOKey contains the primary key definitions.
 *
 */
public class AffiliateProgramPOAttributeValuePOKey extends AttributeValuePOKey
{
    /**
     * A fixed serial version lets serialized keys stay compatible while the class shape is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor of class AffiliateProgramPOAttributeValuePOKey
     * Use this member function if you want to create an non-initialized instance of this class.
     */
    public AffiliateProgramPOAttributeValuePOKey()
    {
        super();
    }

    /**
     * Constructor of class AffiliateProgramPOAttributeValuePOKey
     * @param ownerUUID A unique identifier of the object containing this attributevalue
     * @param name the name of this attributevalue
     * @param localeInformation A locale used to associate attributevalue with a specific locale
     */
    public AffiliateProgramPOAttributeValuePOKey (String ownerUUID, String name, String localeInformation)
    {
        super(ownerUUID, name, localeInformation);
    }

}

package com.cyrinor.component.shipping.internal.productextracharge;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * This class represents the primary key for ProductShippingSurchargePOAttributeValuePO.
 */
public class ProductShippingSurchargePOAttributeValuePOKey extends AttributeValuePOKey
{
    private static final long serialVersionUID = 1L;

    /**
     * The no-argument constructor leaves all key parts unset.
     */
    public ProductShippingSurchargePOAttributeValuePOKey()
    {
        super();
    }

    /**
     * Creates a new key from the owner ID, the attribute name and the locale ID.
     *
     * @param ownerID
     * @param name
     * @param localeID
     */
    public ProductShippingSurchargePOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        // The owner UUID, attribute name and locale ID together form the key; the locale may be
        // null for language-independent values.
        super(ownerID, name, localeID);
    }
}

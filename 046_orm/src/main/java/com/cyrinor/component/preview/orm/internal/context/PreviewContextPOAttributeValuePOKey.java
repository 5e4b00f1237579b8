/*
 * Primary key of a preview context attribute value. It is built from the owner's UUID, the
 * attribute name and a locale ID, and all three are handed to the base key type.
 */
package com.cyrinor.component.preview.orm.internal.context;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

public class PreviewContextPOAttributeValuePOKey extends AttributeValuePOKey
{
    private static final long serialVersionUID = 1L;


    /**
     * Default constructor
     */
    public PreviewContextPOAttributeValuePOKey()
    {
        super();
    }


    /**
     * Public constructor
     */
    public PreviewContextPOAttributeValuePOKey(String ownerID,String name,String localeID)
    {
        super(ownerID,name,localeID);
    }


}

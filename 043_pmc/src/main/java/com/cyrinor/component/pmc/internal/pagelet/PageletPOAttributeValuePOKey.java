/*
 * Composite primary key of a pagelet attribute value, built from owner ID, name and locale ID and
 * passed straight to AttributeValuePOKey.
 */
package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

public class PageletPOAttributeValuePOKey extends AttributeValuePOKey 
{
    private static final long serialVersionUID = 1L;

    public PageletPOAttributeValuePOKey() 
    {}

    public PageletPOAttributeValuePOKey(String ownerID, String name, String localeID) 
    {
        super(ownerID, name, localeID);     
    }
}

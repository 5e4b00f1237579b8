package com.cyrinor.component.pmc.internal.viewcontext;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * ORM object primary key class.
 */
@SuppressWarnings("all")
public class ViewContextPOAttributeValuePOKey extends AttributeValuePOKey
{
    /**
     * The key is owner id, attribute name and locale id, in that constructor order.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs an object of type <code>ViewContextPOAttributeValuePOKey</code> with
     * unspecified primary key attributes.
     */
    public ViewContextPOAttributeValuePOKey()
    {
        super();
    }

    /**
     * Constructs an object of type <code>ViewContextPOAttributeValuePOKey</code> with
     * given primary key attributes.
     * 
     * @param owner owner id.
     * 
     * @param name attribute name.
     * 
     * @param localeIDs locale id.
     */
    public ViewContextPOAttributeValuePOKey(String owner, String name, String localeIDs)
    {
        // Argument order matters: owner first, then name, then locale, as create in the factory
        // passes them.
        super(owner, name, localeIDs);
    }
}

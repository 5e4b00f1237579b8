/*
 * Primary key of a preview context, made of one UUID string handed to the base key type. The
 * factory's create builds it from the UUID it is given.
 */
package com.cyrinor.component.preview.orm.internal.context;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class PreviewContextPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;


    /**
     * Default constructor
     */
    public PreviewContextPOKey()
    {
        super();
    }


    /**
     * Public constructor
     */
    public PreviewContextPOKey(String UUID)
    {
        super(UUID);
    }


}

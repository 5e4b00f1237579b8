package com.cyrinor.component.preview.orm.capi.context;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

/**
 * Domain-specific persistent object interface.
 */
public interface PreviewContext extends ExtensibleObject
{
    /**
     * Returns object's ID.
     *
     * @return  ID of persistent object.
     */
    public String getId( );
}

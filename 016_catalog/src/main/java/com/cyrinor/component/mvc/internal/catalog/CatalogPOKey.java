/* The primary key of persistent catalogs: the UUID. */
package com.cyrinor.component.mvc.internal.catalog;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Only the UUID. Two catalogs with the same ID but different UUIDs are distinct.
 */
public class CatalogPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public CatalogPOKey(String uuid)
    {
        super(uuid);
    }
}

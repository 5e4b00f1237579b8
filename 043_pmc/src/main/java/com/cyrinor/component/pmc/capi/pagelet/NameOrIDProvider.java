package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.common.Provider;
import com.cyrinor.component.foundation.capi.id.NameOrIdGenerator;

/**
 * Defines a method to provide the next name and the next id for page and slot configuration. Implementers
 * can provide their own naming concept (e.g. get the corresponding catalog name based on the leadlanguage,
 * etc.)
 */
@Deprecated
public interface NameOrIDProvider<S> extends NameOrIdGenerator<S>, Provider
{
    /** Lookup name for the named module registry */
    String REGISTRY_NAME = "PageletNameOrIDProvider";

    /** Method to provide the next free id. Delegates to getNextId().
     *
     * @return the next free id for a new page or slot
     */
    default String getNextID()
    {
        // Kept for callers of the old upper-case name; implementers only provide getNextId.
        return getNextId();
    }
}

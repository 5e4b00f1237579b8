package com.cyrinor.component.foundation.capi.labeling;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

/**
 * A label of a domain that objects can be marked with.
 */
public interface Label extends PersistentObject
{
    /**
     * LabelPO reads this from its name attribute.
     */
    String getName();
}

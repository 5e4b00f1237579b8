package com.cyrinor.component.foundation.capi.action;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;

/**
 * An action of a rebate (what it grants, e.g. a discount), described by its action descriptor.
 */
public interface Action extends ExtensibleObject
{
    /**
     * The ID of this action's descriptor, as the ActionDescriptorRegistry looks it up with
     * getDescriptor.
     */
    String getActionDescriptorID();

    PersistentObject getOwner();
}

package com.cyrinor.component.foundation.capi.action;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

/**
 * Makes the actions of their owners (e.g. a rebate's).
 */
public interface ActionRepository
{
    /** A new action of the descriptor's kind, owned by the object. */
    Action createAction(PersistentObject owner, String actionDescriptorID);
}

/* Stand-in of the host's base class of event handlers: a handler registers itself for its channels. */
package com.cyrinor.beehive.core.capi.event;

import com.cyrinor.beehive.core.capi.common.SystemException;

public abstract class AbstractEventHandlerImpl implements EventHandler
{
    /** Registers this handler for its channels at the event manager. */
    protected abstract void registerEventHandler() throws SystemException;
}

/* Stand-in of the host server's base class of event handlers: a subclass registers itself for its
   channels with the event manager. */
package com.cyrinor.beehive.core.capi.event;

import com.cyrinor.beehive.core.capi.common.SystemException;

public abstract class AbstractEventHandlerImpl implements EventHandler
{
    /** Registers this handler with the event manager for its channels. */
    protected abstract void registerEventHandler() throws SystemException;
}

/* Stand-in of the host server's event handler: told of each event distributed on a channel it is
   registered for. */
package com.cyrinor.beehive.core.capi.event;

import java.io.IOException;
import java.io.Serializable;

public interface EventHandler
{
    void handleEvent(Serializable event, String channel) throws IOException;
}

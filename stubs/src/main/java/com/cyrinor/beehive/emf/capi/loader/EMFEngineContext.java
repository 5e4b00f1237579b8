/* Stand-in of the host's EMF engine context: the cartridges whose models a lookup sees, in order. */
package com.cyrinor.beehive.emf.capi.loader;

import java.util.List;

public interface EMFEngineContext
{
    List<String> getCartridgeNames();
}

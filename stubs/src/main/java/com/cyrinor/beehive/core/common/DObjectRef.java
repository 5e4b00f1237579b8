/* Stand-in of the host's base class of references to objects that travel to remote systems. */
package com.cyrinor.beehive.core.common;

import java.io.Serializable;

public abstract class DObjectRef implements Serializable
{
    private static final long serialVersionUID = 1L;
}

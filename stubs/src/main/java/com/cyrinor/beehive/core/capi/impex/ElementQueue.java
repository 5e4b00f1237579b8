/* Stand-in of the host server's queue of import elements between the passes of an import (the stand-in
   hands every element to the controller at once, so the queues stay empty). */
package com.cyrinor.beehive.core.capi.impex;

import java.util.ArrayDeque;

public class ElementQueue extends ArrayDeque<Element>
{
    private static final long serialVersionUID = 1L;
}

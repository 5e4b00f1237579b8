/* Stand-in of the host server's object path manager: resolves an object path ("A:B:C") from a root object. */
package com.cyrinor.beehive.core.internal.objectpath;

public interface ObjectPathMgr
{
    /** The object at the end of the path, found by the strategy, or null. */
    Object lookupObject(Object root, PositionLookupStrategy strategy, String objectPath);
}

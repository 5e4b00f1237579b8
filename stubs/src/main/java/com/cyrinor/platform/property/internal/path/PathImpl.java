/* Stand-in of the host's path to a validated value: a root path holds the value itself. */
package com.cyrinor.platform.property.internal.path;

import com.cyrinor.platform.property.capi.Path;

public class PathImpl implements Path
{
    private final Object value;

    private PathImpl(Object value)
    {
        this.value = value;
    }

    public static PathImpl createRootPath(Object value)
    {
        return new PathImpl(value);
    }

    @Override
    public boolean isSecret()
    {
        return false;
    }

    @Override
    public Node getLast()
    {
        return () -> value;
    }
}

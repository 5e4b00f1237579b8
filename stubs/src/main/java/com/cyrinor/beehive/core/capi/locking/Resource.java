/* Stand-in of the host server's lockable resource: a named resource that one process at a time acquires. */
package com.cyrinor.beehive.core.capi.locking;

public class Resource
{
    private final String name;
    Acquisition acquisition;

    Resource(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}

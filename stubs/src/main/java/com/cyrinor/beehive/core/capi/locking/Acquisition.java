/* Stand-in of the host server's acquisition: the lock of a resource held by a process. */
package com.cyrinor.beehive.core.capi.locking;

public class Acquisition
{
    private final Resource resource;
    private final Process process;

    Acquisition(Resource resource, Process process)
    {
        this.resource = resource;
        this.process = process;
    }

    public Resource getResource()
    {
        return resource;
    }

    public Process getProcess()
    {
        return process;
    }
}

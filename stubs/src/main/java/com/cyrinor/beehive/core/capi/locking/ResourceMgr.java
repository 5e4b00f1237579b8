/* Stand-in of the host server's resource manager: named resources in memory, each acquired by one process at a
   time; an acquisition waits for a held resource up to the timeout (seconds) of its properties. */
package com.cyrinor.beehive.core.capi.locking;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

@Singleton
public class ResourceMgr
{
    private final Map<String, Resource> resources = new ConcurrentHashMap<>();

    public Resource getResource(String name)
    {
        return resources.computeIfAbsent(name, Resource::new);
    }

    public synchronized ResourceAcquisitionResult acquireResourceForProcess(Resource resource, Process process,
                    AcquisitionProperties properties)
    {
        long end = System.currentTimeMillis() + properties.getTimeout() * 1000L;
        try
        {
            for (long left = end - System.currentTimeMillis(); resource.acquisition != null && left > 0;
                            left = end - System.currentTimeMillis())
            {
                wait(left);
            }
        }
        catch(InterruptedException ex)
        {
            Thread.currentThread().interrupt();
        }
        if (resource.acquisition != null)
        {
            return new ResourceAcquisitionResult(null);
        }
        resource.acquisition = new Acquisition(resource, process);
        return new ResourceAcquisitionResult(resource.acquisition);
    }

    public synchronized void release(Acquisition acquisition)
    {
        if (acquisition.getResource().acquisition == acquisition)
        {
            acquisition.getResource().acquisition = null;
            notifyAll();
        }
    }
}

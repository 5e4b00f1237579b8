/* Stand-in of the host server's process manager: makes processes and keeps them in memory by UUID. */
package com.cyrinor.beehive.core.capi.locking;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

@Singleton
public class ProcessMgr
{
    private final Map<String, Process> processes = new ConcurrentHashMap<>();

    /** A new process of the name, a subprocess of the parent (none for a root process). */
    public Process createProcess(String name, Process parent)
    {
        Process process = new Process(UUIDMgr.getInstance().createUUIDString(), name, parent);
        processes.put(process.getUUID(), process);
        return process;
    }

    /** A new root process of the name in the domain. */
    public Process createProcess(Domain domain, String name)
    {
        return createProcess(name, null);
    }

    /** The process of the UUID, or null. */
    public Process getProcess(String uuid)
    {
        return uuid == null ? null : processes.get(uuid);
    }
}

/* Stand-in of the host server's runtime sensor: measures the time from its start until it is closed (or
   finished by the performance manager), and logs it at debug level once. */
package com.cyrinor.beehive.core.capi.performance;

import com.cyrinor.beehive.core.capi.log.Logger;

public class RuntimeSensor implements AutoCloseable
{
    private final String kind;
    private final String name;
    private final long start = System.nanoTime();
    private boolean closed;

    RuntimeSensor(String kind, String name)
    {
        this.kind = kind;
        this.name = name;
    }

    @Override
    public void close()
    {
        if (!closed)
        {
            closed = true;
            Logger.debug(this, "{} {}: {} ms", kind, name, (System.nanoTime() - start) / 1000000);
        }
    }
}

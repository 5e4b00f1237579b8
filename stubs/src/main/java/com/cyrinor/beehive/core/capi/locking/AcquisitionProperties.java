/* Stand-in of the host server's acquisition properties: how long (seconds) to wait for a resource. */
package com.cyrinor.beehive.core.capi.locking;

public class AcquisitionProperties
{
    private int timeout;

    public int getTimeout()
    {
        return timeout;
    }

    public void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }
}

/* Stand-in of the host server's result of acquiring a resource: the acquisition, or none if it failed. */
package com.cyrinor.beehive.core.capi.locking;

public class ResourceAcquisitionResult
{
    private final Acquisition acquisition;

    ResourceAcquisitionResult(Acquisition acquisition)
    {
        this.acquisition = acquisition;
    }

    public boolean wasSuccessful()
    {
        return acquisition != null;
    }

    public Acquisition getAcquisition()
    {
        return acquisition;
    }
}

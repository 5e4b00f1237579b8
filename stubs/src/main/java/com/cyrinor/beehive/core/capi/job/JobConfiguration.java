/* Stand-in of the host server's job configuration: a named job. */
package com.cyrinor.beehive.core.capi.job;

public class JobConfiguration
{
    private String name;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return "JobConfiguration(" + name + ")";
    }
}

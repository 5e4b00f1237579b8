package com.cyrinor.component.order.impex.internal.impexscenario;

import com.cyrinor.beehive.core.capi.job.JobConfiguration;
import com.cyrinor.beehive.core.capi.log.LogStatistics;
import com.cyrinor.component.order.impex.capi.impexscenario.ImpexScenario;

/**
 * An import / export scenario kept in a job configuration: its ID is the job's, its name and description are the
 * job's, the service that it runs is an attribute of the job.
 */
public class ImpexScenarioImpl implements ImpexScenario
{
    /** Attribute name of the ID of the service that the scenario runs. */
    public static final String AV_NAME_SERVICEID = "serviceID";

    /** Attribute name of the name of the service that the scenario runs. */
    public static final String AV_NAME_SERVICENAME = "serviceName";

    /**
     * All of the scenario's state lives in the job. Two scenarios over the same job see each
     * other's changes.
     */
    private final JobConfiguration job;

    public ImpexScenarioImpl(final JobConfiguration job)
    {
        this.job = job;
    }

    @Override
    public String getID()
    {
        return job.getUUID();
    }

    @Override
    public JobConfiguration getJobConfiguration()
    {
        return job;
    }

    @Override
    public void setName(final String name)
    {
        job.setName(name);
    }

    @Override
    public String getName()
    {
        return job.getName();
    }

    @Override
    public void setDescription(final String description)
    {
        job.setDescription(description);
    }

    @Override
    public String getDescription()
    {
        return job.getDescription();
    }

    @Override
    public String getServiceID()
    {
        // The service ID is a plain string attribute of the job under "serviceID". It is null
        // until set, if the job returns null for missing strings.
        return job.getString(AV_NAME_SERVICEID);
    }

    @Override
    public void setServiceID(final String serviceID)
    {
        job.putString(AV_NAME_SERVICEID, serviceID);
    }

    @Override
    public String getServiceName()
    {
        return job.getString(AV_NAME_SERVICENAME);
    }

    @Override
    public void setServiceName(final String serviceName)
    {
        job.putString(AV_NAME_SERVICENAME, serviceName);
    }

    @Override
    public LogStatistics getLogStatistics()
    {
        // Each call gives a new LogStatistics, so nothing recorded in one result shows up in the
        // next.
        return new LogStatistics();
    }
}

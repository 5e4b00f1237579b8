/* Stand-in of the host server's process: a run of a job or of a step of one, with its parent process, its
   state, the job configuration that it runs and string attributes. */
package com.cyrinor.beehive.core.capi.locking;

import com.cyrinor.beehive.core.capi.job.JobConfiguration;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Process
{
    private final String uuid;
    private final String name;
    private final Process parent;
    private final Map<String, String> attributes = new ConcurrentHashMap<>();
    private String state;
    private JobConfiguration jobConfiguration;
    private Date startDate;
    private Date endDate;

    Process(String uuid, String name, Process parent)
    {
        this.uuid = uuid;
        this.name = name;
        this.parent = parent;
    }

    public String getUUID()
    {
        return uuid;
    }

    public String getName()
    {
        return name;
    }

    public Process getParent()
    {
        return parent;
    }

    public boolean getParentNull()
    {
        return parent == null;
    }

    public String getString(String name)
    {
        return attributes.get(name);
    }

    public void putString(String name, String value)
    {
        attributes.put(name, value);
    }

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public JobConfiguration getJobConfiguration()
    {
        return jobConfiguration;
    }

    public void setJobConfiguration(JobConfiguration jobConfiguration)
    {
        this.jobConfiguration = jobConfiguration;
    }

    @Override
    public String toString()
    {
        return "Process(" + name + ")";
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public void setStartDate(Date startDate)
    {
        this.startDate = startDate;
    }

    public Date getEndDate()
    {
        return endDate;
    }

    public void setEndDate(Date endDate)
    {
        this.endDate = endDate;
    }
}

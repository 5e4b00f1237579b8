/* Stand-in of the host server's job configuration: a named job that runs a pipeline in a domain, on a
   condition (a JobIntermittentTimeCondition or JobRelativeTimeCondition), with its settings and attributes. */
package com.cyrinor.beehive.core.capi.job;

import com.cyrinor.beehive.core.capi.domain.Domain;

import com.cyrinor.beehive.foundation.quantity.Money;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class JobConfiguration
{
    private Domain domain;
    private final Map<String, Object> values = new TreeMap<>();
    private Object condition;
    private final String uuid = java.util.UUID.randomUUID().toString();

    public JobConfiguration()
    {
    }

    public JobConfiguration(Domain domain)
    {
        this.domain = domain;
    }

    private void put(String name, Object value)
    {
        if (value == null)
        {
            values.remove(name);
        }
        else
        {
            values.put(name, value);
        }
    }

    public Domain getDomain()
    {
        return domain;
    }

    public String getName()
    {
        return (String)values.get("Name");
    }

    public void setName(String name)
    {
        put("Name", name);
    }

    public void setDescription(String description)
    {
        put("Description", description);
    }

    public void setPipelineName(String pipelineName)
    {
        put("PipelineName", pipelineName);
    }

    public void setStartNodeName(String startNodeName)
    {
        put("StartNodeName", startNodeName);
    }

    public void setEnabled(boolean enabled)
    {
        put("Enabled", enabled);
    }

    public void setHostName(String hostName)
    {
        put("HostName", hostName);
    }

    public void setInstallationID(String installationID)
    {
        put("InstallationID", installationID);
    }

    public void setServerName(String serverName)
    {
        put("ServerName", serverName);
    }

    public void setDataCenter(String dataCenter)
    {
        put("DataCenter", dataCenter);
    }

    public void setServerGroup(String serverGroup)
    {
        put("ServerGroup", serverGroup);
    }

    public Object getJobCondition()
    {
        return condition;
    }

    public void setJobCondition(Object condition)
    {
        this.condition = condition;
    }

    public void putString(String name, String value)
    {
        put(name, value);
    }

    public void putInteger(String name, Integer value)
    {
        put(name, value);
    }

    public void putDouble(String name, Double value)
    {
        put(name, value);
    }

    public void putDate(String name, Date value)
    {
        put(name, value);
    }

    public Map<String, Object> getValues()
    {
        return values;
    }

    @Override
    public String toString()
    {
        return "JobConfiguration(" + (domain == null ? "" : domain.getDomainName() + ": ") + values + (condition == null ? "" : ", " + condition) + ")";
    }

    public String getDescription()
    {
        return (String)values.get("Description");
    }

    public boolean isEnabled()
    {
        return Boolean.TRUE.equals(values.get("Enabled"));
    }

    public String getString(String name)
    {
        return (String)values.get(name);
    }

    public Integer getInteger(String name)
    {
        return (Integer)values.get(name);
    }

    public Object getObject(String name)
    {
        return values.get(name);
    }

    public void putObject(String name, Object value)
    {
        put(name, value);
    }

    /** The UUID of the job's domain (its column domainid). */
    public String getDomainID()
    {
        return domain.getUUID();
    }

    /** The time of the job's last run (the stand-in runs no jobs: none). */
    public Date getLastExecutionTime()
    {
        return (Date)values.get("LastExecutionTime");
    }

    public Integer getLastExecutionDuration()
    {
        return (Integer)values.get("LastExecutionDuration");
    }

    public Date getNextExecutionTime()
    {
        return (Date)values.get("NextExecutionTime");
    }

    public Integer getStatus()
    {
        return (Integer)values.get("Status");
    }

    public String getUUID()
    {
        return uuid;
    }

    public Boolean getBoolean(String name)
    {
        return (Boolean)values.get(name);
    }

    public void putBoolean(String name, Boolean value)
    {
        put(name, value);
    }

    public Date getDate(String name)
    {
        return (Date)values.get(name);
    }

    public Money getMoney(String name)
    {
        return (Money)values.get(name);
    }

    public void putMoney(String name, Money value)
    {
        put(name, value);
    }

    /** The values of a multiple attribute (none if it is not set). */
    @SuppressWarnings("unchecked")
    public Iterator<String> getMultipleStrings(String name)
    {
        Object value = values.get(name);
        return value == null ? Collections.emptyIterator() : new ArrayList<>((List<String>)value).iterator();
    }

    public void putMultipleStrings(String name, Iterator<String> strings)
    {
        List<String> list = new ArrayList<>();
        strings.forEachRemaining(list::add);
        put(name, list);
    }

    public void removeAttribute(String name)
    {
        values.remove(name);
    }

    public String getText(String name)
    {
        return (String)values.get(name);
    }
}

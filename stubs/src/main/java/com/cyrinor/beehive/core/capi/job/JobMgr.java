/* Stand-in of the host server's job manager: job configurations and their conditions, kept in memory by
   domain. The stand-in schedules no runs. */
package com.cyrinor.beehive.core.capi.job;

import com.cyrinor.beehive.core.capi.domain.Domain;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

@Singleton
public class JobMgr
{
    private final List<Config> configurations = new CopyOnWriteArrayList<>();

    public JobConfiguration createJobConfiguration(Domain domain)
    {
        Config config = new Config(domain);
        configurations.add(config);
        return config;
    }

    public JobConfiguration getJobConfigurationByName(String name, Domain domain)
    {
        for (Config config : configurations)
        {
            if (config.domain.getUUID().equals(domain.getUUID()) && name != null && name.equals(config.getName()))
            {
                return config;
            }
        }
        return null;
    }

    /** The job configurations of the domain. */
    public List<JobConfiguration> getJobConfigurations(Domain domain)
    {
        List<JobConfiguration> result = new ArrayList<>();
        for (Config config : configurations)
        {
            if (config.domain.getUUID().equals(domain.getUUID()))
            {
                result.add(config);
            }
        }
        return result;
    }

    public JobIntermittentTimeCondition createJobIntermittentTimeCondition(Domain domain, Date startDate, int interval, int flags)
    {
        return new Condition(startDate, interval);
    }

    public JobRelativeTimeCondition createJobRelativeTimeCondition(Domain domain, Date startDate, int unit, int day, int hour)
    {
        Condition condition = new Condition(startDate, 0);
        condition.day = day;
        return condition;
    }

    /** Removes the condition from every configuration that has it. */
    public void removeJobCondition(Object condition)
    {
        for (Config config : configurations)
        {
            if (config.condition == condition)
            {
                config.condition = null;
            }
        }
    }

    private static final class Condition implements JobIntermittentTimeCondition, JobRelativeTimeCondition
    {
        private final Date startDate;
        private final int interval;
        private Date endDate;
        private int day;
        private int x;
        private int year;

        Condition(Date startDate, int interval)
        {
            this.startDate = startDate;
            this.interval = interval;
        }

        @Override
        public Date getStartDate()
        {
            return startDate;
        }

        @Override
        public int getInterval()
        {
            return interval;
        }

        @Override
        public Date getEndDate()
        {
            return endDate;
        }

        @Override
        public void setEndDate(Date endDate)
        {
            this.endDate = endDate;
        }

        @Override
        public int getDay()
        {
            return day;
        }

        @Override
        public void setDay(int day)
        {
            this.day = day;
        }

        @Override
        public void setX(int x)
        {
            this.x = x;
        }

        @Override
        public void setYear(int year)
        {
            this.year = year;
        }

        @Override
        public String toString()
        {
            return interval > 0 ? "every " + interval + " min from " + startDate + (endDate == null ? "" : " until " + endDate)
                            : "days " + Integer.toBinaryString(day) + " from " + startDate + (endDate == null ? "" : " until " + endDate)
                                            + " (x " + x + ", year " + year + ")";
        }
    }

    private static final class Config implements JobConfiguration
    {
        private final Domain domain;
        private final Map<String, Object> values = new TreeMap<>();
        private Object condition;

        Config(Domain domain)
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

        @Override
        public Domain getDomain()
        {
            return domain;
        }

        @Override
        public String getName()
        {
            return (String)values.get("Name");
        }

        @Override
        public void setName(String name)
        {
            put("Name", name);
        }

        @Override
        public void setDescription(String description)
        {
            put("Description", description);
        }

        @Override
        public void setPipelineName(String pipelineName)
        {
            put("PipelineName", pipelineName);
        }

        @Override
        public void setStartNodeName(String startNodeName)
        {
            put("StartNodeName", startNodeName);
        }

        @Override
        public void setEnabled(boolean enabled)
        {
            put("Enabled", enabled);
        }

        @Override
        public void setHostName(String hostName)
        {
            put("HostName", hostName);
        }

        @Override
        public void setInstallationID(String installationID)
        {
            put("InstallationID", installationID);
        }

        @Override
        public void setServerName(String serverName)
        {
            put("ServerName", serverName);
        }

        @Override
        public void setDataCenter(String dataCenter)
        {
            put("DataCenter", dataCenter);
        }

        @Override
        public void setServerGroup(String serverGroup)
        {
            put("ServerGroup", serverGroup);
        }

        @Override
        public Object getJobCondition()
        {
            return condition;
        }

        @Override
        public void setJobCondition(Object condition)
        {
            this.condition = condition;
        }

        @Override
        public void putString(String name, String value)
        {
            put(name, value);
        }

        @Override
        public void putInteger(String name, Integer value)
        {
            put(name, value);
        }

        @Override
        public void putDouble(String name, Double value)
        {
            put(name, value);
        }

        @Override
        public void putDate(String name, Date value)
        {
            put(name, value);
        }

        @Override
        public Map<String, Object> getValues()
        {
            return values;
        }

        @Override
        public String toString()
        {
            return "JobConfiguration(" + domain.getDomainName() + ": " + values + (condition == null ? "" : ", " + condition) + ")";
        }
    }
}

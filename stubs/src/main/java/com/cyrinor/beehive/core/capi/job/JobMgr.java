/* Stand-in of the host server's job manager: job configurations and their conditions, kept in memory by
   domain. The stand-in schedules no runs. */
package com.cyrinor.beehive.core.capi.job;

import com.cyrinor.beehive.core.capi.domain.Domain;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

@Singleton
public class JobMgr
{
    private final List<JobConfiguration> configurations = new CopyOnWriteArrayList<>();

    public JobConfiguration createJobConfiguration(Domain domain)
    {
        JobConfiguration config = new JobConfiguration(domain);
        configurations.add(config);
        return config;
    }

    public JobConfiguration getJobConfigurationByName(String name, Domain domain)
    {
        for (JobConfiguration config : configurations)
        {
            if (config.getDomain().getUUID().equals(domain.getUUID()) && name != null && name.equals(config.getName()))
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
        for (JobConfiguration config : configurations)
        {
            if (config.getDomain().getUUID().equals(domain.getUUID()))
            {
                result.add(config);
            }
        }
        return result;
    }

    /** The job configurations of every domain. */
    public List<JobConfiguration> getJobConfigurations()
    {
        return new ArrayList<>(configurations);
    }

    public void removeJobConfiguration(JobConfiguration configuration)
    {
        configurations.remove(configuration);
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
        for (JobConfiguration config : configurations)
        {
            if (config.getJobCondition() == condition)
            {
                config.setJobCondition(null);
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
}

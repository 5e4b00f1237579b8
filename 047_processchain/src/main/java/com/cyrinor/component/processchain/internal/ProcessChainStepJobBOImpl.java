/*
 * Represents a job step of a process chain over its chain XML element: the element supplies the
 * step's name and a domain name, and the remaining getters look up the job configuration of that
 * name in that domain. Each getter resolves the domain and job again on every call, so it shows
 * the job's current state, and each returns null when the domain or the job cannot be found.
 */
package com.cyrinor.component.processchain.internal;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.job.JobConfiguration;
import com.cyrinor.beehive.core.capi.job.JobMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.process.xml.ChainElement;
import com.cyrinor.component.processchain.capi.ProcessChainStepJobBO;
import com.cyrinor.component.processchain.capi.ProcessChainStepType;

import java.util.Date;

/**
 * A step of a process chain that runs a job, named in its domain.
 */
public class ProcessChainStepJobBOImpl extends ProcessChainStepBOImpl implements ProcessChainStepJobBO
{
    ProcessChainStepJobBOImpl(ProcessChainBOImpl chain, ChainElement element, ProcessChainStepContainerBOImpl parent)
    {
        // The step shares the business object context of the chain that owns it.
        super(chain.getContext(), chain, element, parent);
    }

    /**
     * Resolves the job from the step's own name and domain; a null domain returns null before the
     * job manager is asked, so each caller only has to test the result for null.
     */
    private JobConfiguration job()
    {
        Domain domain = getDomain();
        return domain == null ? null : NamingMgr.getManager(JobMgr.class).getJobConfigurationByName(getName(), domain);
    }

    @Override
    public ProcessChainStepType getType()
    {
        return ProcessChainStepType.JOB;
    }

    @Override
    public String getName()
    {
        return element.getName();
    }

    @Override
    public String getDescription()
    {
        JobConfiguration job = job();
        return job == null ? null : job.getDescription();
    }

    @Override
    public Domain getDomain()
    {
        // The domain name comes from the element's "domain" attribute and is looked up anew on
        // each call, nothing is cached.
        return NamingMgr.getManager(DomainMgr.class).getDomainByName(element.getAttribute("domain"));
    }

    @Override
    public Date getLastExecutionTime()
    {
        JobConfiguration job = job();
        return job == null ? null : job.getLastExecutionTime();
    }

    @Override
    public Integer getLastExecutionDuration()
    {
        JobConfiguration job = job();
        return job == null ? null : job.getLastExecutionDuration();
    }

    @Override
    public Integer getStatus()
    {
        JobConfiguration job = job();
        return job == null ? null : job.getStatus();
    }
}

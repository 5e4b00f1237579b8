/*
 * Keeps each chain as a job configuration of one domain. Chains are found by scanning the domain's
 * jobs for the PROCESS_CHAIN_ID attribute and wrapping each match in a new ProcessChainBOImpl.
 * Nothing is cached, so every lookup makes fresh wrappers over the same jobs, and changes made
 * through them go to the job itself.
 */
package com.cyrinor.component.processchain.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.job.JobConfiguration;
import com.cyrinor.beehive.core.capi.job.JobMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.process.ProcessChain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.core.internal.process.xml.ChainElement;
import com.cyrinor.component.processchain.capi.ProcessChainBO;
import com.cyrinor.component.processchain.capi.ProcessChainBORepository;
import com.cyrinor.component.processchain.capi.ProcessChainConstants;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The process chains of a domain. Each chain is a job configuration of the domain that runs the pipeline
 * ExecuteProcessChain-Execute; the job holds the chain's ID, its mail settings and its content, a sequence of
 * steps.
 */
public class ProcessChainBORepositoryImpl implements ProcessChainBORepository
{
    static final String CONTENT = "ProcessChain";

    private final BusinessObjectContext context;
    private final Domain domain;

    public ProcessChainBORepositoryImpl(BusinessObjectContext context, Domain domain)
    {
        this.context = context;
        this.domain = domain;
    }

    @Override
    public String getRepositoryID()
    {
        // The repository ID is the UUID of its domain.
        return domain.getUUID();
    }

    @Override
    public BusinessObjectContext getContext()
    {
        return context;
    }

    @Override
    public ProcessChainBO createProcessChainBO(String name, String description)
    {
        // One UUID serves as both the job's PROCESS_CHAIN_ID and the id attribute of the root
        // element. The chain's business object ID comes from that element, so the two match.
        String id = UUIDMgr.getInstance().createUUIDString();
        JobConfiguration job = NamingMgr.getManager(JobMgr.class).createJobConfiguration(domain);
        job.setName(name);
        job.setDescription(description);
        job.setPipelineName(ProcessChainConstants.DEFAULT_PIPELINE);
        job.setStartNodeName(ProcessChainConstants.DEFAULT_START_NODE);
        job.putString(ProcessChainConstants.PROCESS_CHAIN_ID, id);
        // A new chain starts as an empty sequence container.
        ChainElement task = new ChainElement(null, ProcessChainStepContainerBOImpl.SEQUENCE);
        task.setAttribute(ProcessChainStepBOImpl.ID, id);
        job.putObject(CONTENT, new ProcessChain(name, task));
        return new ProcessChainBOImpl(this, job);
    }

    @Override
    public Collection<ProcessChainBO> getProcessChainBOs()
    {
        Collection<ProcessChainBO> result = new ArrayList<>();
        for (JobConfiguration job : NamingMgr.getManager(JobMgr.class).getJobConfigurations(domain))
        {
            // Jobs without the attribute are ordinary jobs and are skipped.
            if (job.getString(ProcessChainConstants.PROCESS_CHAIN_ID) != null)
            {
                result.add(new ProcessChainBOImpl(this, job));
            }
        }
        return result;
    }

    @Override
    public ProcessChainBO getProcessChainByID(String id)
    {
        for (ProcessChainBO chain : getProcessChainBOs())
        {
            // This builds a wrapper for every chain of the domain and compares IDs one by one; a
            // null id matches none, so the method returns null.
            if (chain.getID().equals(id))
            {
                return chain;
            }
        }
        return null;
    }
}

/*
 * Wraps a job configuration as a process chain business object. The name, description, enabled
 * flag, mail recipients and run result are read from and written to the job's attributes. The
 * chain's content is a ProcessChain stored in the job under CONTENT, and its task element is the
 * root container of the step tree. As that root, the object has no parent and is its own chain.
 * group and ungroup rearrange elements of the tree in place, and delete removes the job through
 * JobMgr before the base delete runs.
 */
package com.cyrinor.component.processchain.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.job.JobConfiguration;
import com.cyrinor.beehive.core.capi.job.JobMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.process.ProcessChain;
import com.cyrinor.beehive.core.capi.process.ProcessChainMgr;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.core.internal.process.xml.ChainElement;
import com.cyrinor.component.processchain.capi.ProcessChainBO;
import com.cyrinor.component.processchain.capi.ProcessChainConstants;
import com.cyrinor.component.processchain.capi.ProcessChainContainerType;
import com.cyrinor.component.processchain.capi.ProcessChainStatus;
import com.cyrinor.component.processchain.capi.ProcessChainStepBO;
import com.cyrinor.component.processchain.capi.ProcessChainStepContainerBO;
import com.cyrinor.component.processchain.capi.ProcessChainStepJobBO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * A process chain: the job configuration that runs it, with its mail settings and run result, and its
 * content, whose outermost container is the chain itself.
 */
public class ProcessChainBOImpl extends ProcessChainStepContainerBOImpl implements ProcessChainBO
{
    /**
     * The key of the job's integer attribute that holds the run result.
     */
    static final String RESULT = "ProcessChainResult";

    private final ProcessChainBORepositoryImpl repository;
    private final JobConfiguration job;

    ProcessChainBOImpl(ProcessChainBORepositoryImpl repository, JobConfiguration job)
    {
        // The stored chain's task element becomes this container's element. The chain cannot be
        // passed as this before super returns, so it is set on the next line.
        super(repository.getContext(), null, ((ProcessChain)job.getObject(ProcessChainBORepositoryImpl.CONTENT)).getTask(), null);
        this.chain = this;
        this.repository = repository;
        this.job = job;
    }

    @Override
    public BusinessObjectRepository getRepository()
    {
        return repository;
    }

    @Override
    public boolean isEnabled()
    {
        return job.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        job.setEnabled(enabled);
    }

    @Override
    public String getName()
    {
        return job.getName();
    }

    @Override
    public void setName(String name)
    {
        job.setName(name);
        // The stored ProcessChain is replaced by one with the new name that wraps the same
        // element. The steps are kept, and the content's name follows the job name.
        job.putObject(ProcessChainBORepositoryImpl.CONTENT, new ProcessChain(name, element));
    }

    @Override
    public String getDescription()
    {
        return job.getDescription();
    }

    @Override
    public void setDescription(String description)
    {
        job.setDescription(description);
    }

    private Collection<String> recipients(String attribute)
    {
        String mailTo = job.getString(attribute);
        // Splits on commas without trimming: "a@x,b@y" gives [a@x, b@y], while "a, b" gives "a"
        // and " b". A null or empty attribute gives an empty list, and each call returns a new
        // mutable list.
        return mailTo == null || mailTo.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(mailTo.split(",")));
    }

    private void setRecipients(String attribute, Collection<String> recipients)
    {
        // An empty collection stores the empty string, which reads back as an empty list; a null
        // collection passes null.
        job.putString(attribute, recipients == null ? null : String.join(",", recipients));
    }

    @Override
    public Collection<String> getRecipientsForInfos()
    {
        return recipients(ProcessChainConstants.EMAIL_SUCCESS);
    }

    @Override
    public void setRecipientsForInfos(Collection<String> recipientsForInfos)
    {
        setRecipients(ProcessChainConstants.EMAIL_SUCCESS, recipientsForInfos);
    }

    @Override
    public String getSuccessMailTo()
    {
        // Returns the raw comma-separated text, not the split list.
        return job.getString(ProcessChainConstants.EMAIL_SUCCESS);
    }

    @Override
    public Collection<String> getRecipientsForWarnings()
    {
        return recipients(ProcessChainConstants.EMAIL_WARN);
    }

    @Override
    public void setRecipientsForWarnings(Collection<String> recipientsForWarnings)
    {
        setRecipients(ProcessChainConstants.EMAIL_WARN, recipientsForWarnings);
    }

    @Override
    public String getWarningMailTo()
    {
        return job.getString(ProcessChainConstants.EMAIL_WARN);
    }

    @Override
    public Collection<String> getRecipientsForErrors()
    {
        return recipients(ProcessChainConstants.EMAIL_ERROR);
    }

    @Override
    public void setRecipientsForErrors(Collection<String> recipientsForErrors)
    {
        setRecipients(ProcessChainConstants.EMAIL_ERROR, recipientsForErrors);
    }

    @Override
    public String getFailureMailTo()
    {
        return job.getString(ProcessChainConstants.EMAIL_ERROR);
    }

    @Override
    public String getMailSubject()
    {
        return job.getString(ProcessChainConstants.EMAIL_SUBJECT);
    }

    @Override
    public void setMailSubject(String mailSubject)
    {
        job.putString(ProcessChainConstants.EMAIL_SUBJECT, mailSubject);
    }

    /** A chain that is not enabled is disabled; an enabled one waits for its job to run. */
    @Override
    public ProcessChainStatus getStatus()
    {
        // The status is derived from the enabled flag alone, so only WAITING or DISABLED can come
        // from here.
        return job.isEnabled() ? ProcessChainStatus.WAITING : ProcessChainStatus.DISABLED;
    }

    @Override
    public Integer getResult()
    {
        return job.getInteger(RESULT);
    }

    @Override
    public void setResult(Integer result)
    {
        job.putInteger(RESULT, result);
    }

    @Override
    public Date getNextExecutionTime()
    {
        return job.getNextExecutionTime();
    }

    @Override
    public Date getLastExecutionTime()
    {
        return job.getLastExecutionTime();
    }

    @Override
    public Long getLastExecutionDuration()
    {
        Integer duration = job.getLastExecutionDuration();
        // Widens the job's Integer to a Long and keeps null when the job reports no duration.
        return duration == null ? null : Long.valueOf(duration);
    }

    /**
     * Puts the steps (given in their order, all of one container) into a new sequence container, at the
     * place of the first of them.
     */
    @Override
    public boolean group(List<String> sortedSteps)
    {
        // Every ID must resolve to a step and every step must sit in the same parent element as
        // the one before it. A step that is an error container, and so not among its parent's
        // elements, also fails. Any failure returns false before the tree is touched.
        List<ChainElement> grouped = new ArrayList<>();
        ProcessChainStepContainerBOImpl container = null;
        for (String id : sortedSteps)
        {
            ProcessChainStepBOImpl step = (ProcessChainStepBOImpl)getStepByID(id);
            // Here && binds tighter than ||, so the parent check applies only once a container has
            // been seen.
            if (step == null || container != null && step.parent.element != container.element
                            || !step.parent.element.getElements().contains(step.element))
            {
                return false;
            }
            container = step.parent;
            grouped.add(step.element);
        }
        // An empty list leaves no container, so nothing is grouped.
        if (container == null)
        {
            return false;
        }
        List<ChainElement> steps = container.element.getElements();
        // The new group takes the smallest position among the steps; steps at positions 2 and 4
        // give a group at 2. getAsInt cannot fail here, since the list is not empty.
        int index = grouped.stream().mapToInt(steps::indexOf).min().getAsInt();
        ChainElement group = new ChainElement(null, SEQUENCE);
        group.setAttribute(ID, UUIDMgr.getInstance().createUUIDString());
        // All grouped steps sat at the index or after it, so removing them first leaves the index
        // valid for the insert.
        steps.removeAll(grouped);
        steps.add(index, group);
        // Inside the group, steps follow the order of the given list rather than their old
        // positions.
        group.getElements().addAll(grouped);
        return true;
    }

    /** Puts the steps of the container in its place; the chain itself and containers that handle errors or have an error container stay. */
    @Override
    public boolean ungroup(String containerId)
    {
        ProcessChainStepContainerBO found = getStepContainerByID(containerId);
        // The chain itself has no parent to take its steps, so it cannot be ungrouped.
        if (found == null || found == this)
        {
            return false;
        }
        ProcessChainStepContainerBOImpl container = (ProcessChainStepContainerBOImpl)found;
        List<ChainElement> steps = container.parent.element.getElements();
        int index = steps.indexOf(container.element);
        // A negative index means the container is an error container, which is not among its
        // parent's elements. A container with an error container is refused, because its error
        // handler would be lost.
        if (index < 0 || container.element.getError() != null)
        {
            return false;
        }
        steps.remove(index);
        // The inner steps go to the container's old position and keep their order.
        steps.addAll(index, container.element.getElements());
        return true;
    }

    /** The job steps of the container, at any depth. */
    @Override
    public Collection<ProcessChainStepJobBO> getAllStepJobBOs(ProcessChainStepContainerBO container)
    {
        Collection<ProcessChainStepJobBO> jobs = new ArrayList<>();
        // getStepBOs ends with the error container, so the jobs inside error handlers are
        // collected too.
        for (ProcessChainStepBO step : container.getStepBOs())
        {
            if (step instanceof ProcessChainStepJobBO)
            {
                jobs.add((ProcessChainStepJobBO)step);
            }
            else if (step instanceof ProcessChainStepContainerBO)
            {
                jobs.addAll(getAllStepJobBOs((ProcessChainStepContainerBO)step));
            }
        }
        return jobs;
    }

    @Override
    public JobConfiguration getJob()
    {
        return job;
    }

    @Override
    public ProcessChain getContent()
    {
        return (ProcessChain)job.getObject(ProcessChainBORepositoryImpl.CONTENT);
    }

    @Override
    public boolean isConcurrent()
    {
        return getContainerType() == ProcessChainContainerType.CONCURRENT;
    }

    /** The chain's definition as XML. */
    @Override
    public String getSource()
    {
        // ProcessChainMgr writes the stored content.
        return NamingMgr.getManager(ProcessChainMgr.class).writeChain(getContent());
    }

    @Override
    public boolean isChain()
    {
        return true;
    }

    /** Removes the chain's job, and with it the chain. */
    @Override
    public void delete()
    {
        // The job is removed before the base delete; with no parent, the base delete finds no
        // siblings or error slot to change.
        NamingMgr.getManager(JobMgr.class).removeJobConfiguration(job);
        super.delete();
    }
}

package com.cyrinor.component.processchain.capi;

import com.cyrinor.beehive.core.capi.job.JobConfiguration;
import com.cyrinor.beehive.core.capi.process.ProcessChain;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * A business object representing a process chain.
 * 
 */
public interface ProcessChainBO extends ProcessChainStepContainerBO
{

    /**
     * Reports whether the chain is enabled; paired with setEnabled, and a separate DISABLED value
     * exists in ProcessChainStatus.
     */
    public boolean isEnabled();

    /**
     * Sets the enabled status of the process chain.
     * 
     * @param enabled
     *            status of the process chain
     */
    public void setEnabled(boolean enabled);

    /**
     * @return the name of the process chain
     */
    public String getName();

    /**
     * Sets the name of the process chain.
     * 
     * @param name
     *            name of the process chain to set
     */
    public void setName(String name);

    /**
     * @return the description of the process chain
     */
    public String getDescription();

    /**
     * Sets the description of the process chain.
     * 
     * @param description
     *            description of the process chain to set
     */
    public void setDescription(String description);

    /**
     * @return collection of recipient addresses for information mails
     */
    public Collection<String> getRecipientsForInfos();

    /**
     * @param recipientsForInfos
     *            collection of recipient addresses for the information mails
     */
    public void setRecipientsForInfos(Collection<String> recipientsForInfos);

    /**
     * @return a string consisting of all recipients for information mails that can be used directly in a mail
     *         pipelet
     */
    public String getSuccessMailTo();

    /**
     * @return collection of recipient addresses for warning mails
     */
    public Collection<String> getRecipientsForWarnings();

    /**
     * @param recipientsForWarnings
     *            collection of recipients for warning mails
     */
    public void setRecipientsForWarnings(Collection<String> recipientsForWarnings);

    /**
     * @return a string consisting of all recipients for warning mails that can be used directly in a mail pipelet
     */
    public String getWarningMailTo();

    /**
     * @return collection of recipient addresses for error mails
     */
    public Collection<String> getRecipientsForErrors();

    /**
     * @param recipientsForErrors
     *            collection of recipients for error mails
     */
    public void setRecipientsForErrors(Collection<String> recipientsForErrors);

    /**
     * @return a string consisting of all recipients for error mails that can be used directly in a mail pipelet
     */
    public String getFailureMailTo();

    /**
     * @return subject used for all different types of mails
     */
    public String getMailSubject();

    /**
     * @param mailSubject
     *            the subject used for all different types of mails
     */
    public void setMailSubject(String mailSubject);

    /**
     * @return a representation of the current execution status
     */
    public ProcessChainStatus getStatus();

    /**
     * @return result of the last execution
     */
    public Integer getResult();

    /**
     * @return date of the next execution
     */
    public Date getNextExecutionTime();

    /**
     * @return date of the last execution
     */
    public Date getLastExecutionTime();

    /**
     * @return the duration of the last execution
     */
    public Long getLastExecutionDuration();

    /**
     * Groups the given steps in a new concurrent-block.
     * 
     * @param sortedSteps
     *            the steps to be grouped (IDs of steps in their order of execution)
     * @return false if concurrency is not enabled or the steps are not in concurrency-block
     */
    public boolean group(List<String> sortedSteps);

    /**
     * Ungroups the given concurrent-block and puts all contained steps (step jobs, sub-concurrent-blocks)
     * directly in their parent container.
     * 
     * @param containerId
     *            the container to be ungrouped
     * @return false if concurrency is not enabled or the step is not a concurrent-block
     */
    public boolean ungroup(String containerId);

    /**
     * Returns all ProcessChainStepJobBOs under the given container.
     * 
     * @param container
     *            the container to be analyzed
     * @return all BO's
     */
    public Collection<ProcessChainStepJobBO> getAllStepJobBOs(ProcessChainStepContainerBO container);

    /**
     * @return the wrapped job configuration
     */
    public JobConfiguration getJob();

    /**
     * @return the wrapped process chain
     */
    public ProcessChain getContent();

    /**
     * Stores the result of the last execution, the same Integer that getResult returns; null is
     * not excluded by this signature.
     */
    public void setResult(Integer result);

    /**
     * Declared without the public modifier, but interface members are implicitly public, so this
     * is callable like the others.
     */
    boolean isConcurrent();

    /**
     * Returns the source of the chain as a string; the form of that string is left to the
     * implementation.
     */
    public String getSource();
}

/*
 * Pipelet that finds the pagelet assignment valid at a given date for a target object, using a
 * lookup strategy supplied in the dictionary. AssignmentLookupStrategy, To, Date and Domain are
 * all mandatory. A configuration flag read in init decides whether to search only the given domain
 * or the whole sharing path from the content sharing provider. Domains are tried in order, and the
 * first non-null assignment is published under "PageletAssignment". If none is found, a debug
 * message is logged and the error connector is taken.
 */
package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignmentLookupStrategy;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;

/**
 * GetPageletAssignmentByDate.java
 * 
 */
public class GetPageletAssignmentByDate extends Pipelet
{
    /**
     * Fallback configuration like domain inheritance is enabled. 
     */
    private boolean executeDomainFallback = false;
    
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        final String DN_To = "To";
        final String DN_Date = "Date";
        final String DN_Domain = "Domain";
        
        PageletAssignmentLookupStrategy assignmentLookup = (PageletAssignmentLookupStrategy) dict
                        .get("AssignmentLookupStrategy");
        if (assignmentLookup == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'AssignmentLookupStrategy' not available in pipeline dictionary.");
        }

        PersistentObject to = (PersistentObject) dict.get(DN_To);
        if (to == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_To + "' not available in pipeline dictionary.");
        }

        Date date = (Date) dict.get(DN_Date);
        if (date == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_Date + "' not available in pipeline dictionary.");
        }
        
        Domain domain = (Domain) dict.get(DN_Domain);
        if (domain == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_Domain + "' not available in pipeline dictionary.");
        }

        PageletAssignment pageletAssignment = null;
        Collection<Domain> domainFallbackChain = getDomainFallbackChain(domain);
        // The strategy object is stateful and shared with the caller. Domain, date and target are
        // set again before each getAssignment call, and after the loop the strategy still holds
        // the parameters of the last domain tried.
        for (Domain currDomain : domainFallbackChain)
        {
            assignmentLookup.setSearchParameterDomain(currDomain);
            assignmentLookup.setSearchParameterDate(date);
            assignmentLookup.setSearchParameterTo(to);
            pageletAssignment = assignmentLookup.getAssignment();
            // Stopping at the first hit means an earlier domain in the chain shadows assignments
            // in later ones. For example, with a chain of three domains where only the second has
            // an assignment, the loop queries two domains and returns that assignment.
            if (pageletAssignment != null)
            {
                break;
            }
        }
        
        if (pageletAssignment == null)
        {
            // no pagelet assignment for the provided targetDate
            Logger.debug(this,"Could not found pagelet assignment '{}[uuid={}]' and 'Date[{}]'.",
                to.getClass().getSimpleName(), to.getUUID(), date); 
            return PIPELET_ERROR;
        }
        
        dict.put("PageletAssignment", pageletAssignment);

        return PIPELET_NEXT;
    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    @Override
    public void init() throws PipelineInitializationException
    {
        super.init();
        // Boolean.parseBoolean returns false for null and for anything other than a
        // case-insensitive "true", so fallback stays off unless it is explicitly configured.
        executeDomainFallback = Boolean.parseBoolean((String)getConfiguration().get("ExecuteDomainFallback"));
    }

    /**
     * Returns the fall back chain of domains in ascending order. If fallback is disabled only the given domain is
     * returned.
     * 
     * @param domain
     *            the domain for which the domain fallback chain is returned.
     * @return the fall back chain of top level domains of the given domain in ascending order.
     */
    private Collection<Domain> getDomainFallbackChain(Domain domain)
    {
        if (executeDomainFallback)
        {
            // When fallback is enabled, the provider is looked up by name on every call rather
            // than cached.
            ContentSharingProvider provider = (ContentSharingProvider) NamingMgr.getInstance().lookupProvider("ContentSharingProvider");
            return provider.getSharingPath(domain);
        }
        else
        {
            // With fallback off, the chain holds only the given domain, so the lookup loop runs
            // once.
            return Collections.singletonList(domain);
        }
    }
}

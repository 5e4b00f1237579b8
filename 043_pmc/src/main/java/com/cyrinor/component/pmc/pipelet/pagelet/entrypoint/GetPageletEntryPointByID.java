package com.cyrinor.component.pmc.pipelet.pagelet.entrypoint;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;

import javax.inject.Inject;

/**
 * The GetPageletEntryPointByID pipelet returns a PageletEntryPoint for a given
 * Domain or return not found.
 * 
 */
public class GetPageletEntryPointByID extends Pipelet
{

    @Inject
    private PageletEntryPointMgr pageletEntryPointMgr;

    @Inject
    private ContentSharingProvider provider;


    /**
     * Exit 1 puts PageletEntryPoint into the dictionary; exit 2 means not found and leaves the
     * dictionary unchanged.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        final Domain domain = (Domain)dict.getRequired("Domain"); //$NON-NLS-1$
        final String id = (String)dict.getRequired("ID"); //$NON-NLS-1$
        // May be null and is passed unchanged to every lookup.
        final String rSet = (String)dict.getOptional("ResourceSet"); //$NON-NLS-1$
        final PageletEntryPoint pep = getEntryPoint(domain, id, rSet);

        if (pep == null)
        {
            Logger.debug(this, "No entry point found with (id={}, resourceSetId={}) in domain={}", id, rSet, //$NON-NLS-1$
                            domain.getDomainName());
            return 2;
        }

        dict.put("PageletEntryPoint", pep); //$NON-NLS-1$

        return 1;
    }


    /**
     * Gets the entry point by id not only in the current domain but also in
     * {@link ContentSharingProvider} paths.
     * 
     * @param domain the domain to start the search in
     * @param id the id of the entry point
     * @param rSet the resource set id
     * @return entry point or null if no one exists with the given id or it cannot be uniquely determined
     */
    private PageletEntryPoint getEntryPoint(Domain domain, String id, String rSet)
    {
        PageletEntryPoint pep = null;
        try
        {
            // The given domain is searched first; the sharing path is searched only when it has no
            // match.
            pep = this.pageletEntryPointMgr.getPageletEntryPointByID(domain, id, rSet);
            if (pep == null)
            {
                pep = getSharedEntryPoint(domain, id, rSet);
            }
        }
        catch (final RuntimeException re)
        {
            Logger.debug(this, "Cannot uniquely get pagelet-entry-point (id={}, resourceSetId={}) in domain={}", id, rSet, //$NON-NLS-1$
                            domain.getDomainName(), re);
        }
        return pep;
    }


    private PageletEntryPoint getSharedEntryPoint(Domain domain, String id, String rSet) throws RuntimeException
    {
        PageletEntryPoint pep = null;

        // Domains are tried in sharing-path order, and the first match wins.
        for (final Domain d : this.provider.getSharingPath(domain))
        {
            pep = this.pageletEntryPointMgr.getPageletEntryPointByID(d, id, rSet);
            if (pep != null)
            {
                break;
            }
        }

        return pep;
    }
}

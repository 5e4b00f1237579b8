package com.cyrinor.component.pmc.pipelet.pagelet.entrypoint;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Removes all content entry point assignments associated with the given content entry point.
 *
 * @pipelet RemoveAllContentEntryPointAssignments
 */
public class RemoveAllContentEntryPointAssignments extends Pipelet
{
    /**
     * Input: Content entry point.
     *
     * @pipelet.input ContentEntryPoint The content entry point to remove the assignments of.
     * @pipelet.input.optional Site The current site.
     * @pipelet.input RepositoryDomain The repository domain of the current organization.
     */
    public static final String DN_CONTENT_ENTRY_POINT = "ContentEntryPoint";

    /**
     * Input: The site.
     *
     */
    public static final String DN_SITE = "Site";

    /** Input: The repository domain. */
    public static final String DN_REPOSITORY_DOMAIN = "RepositoryDomain";

    private @Inject
    ContentSharingHelperProvider provider;

    /**
     * Site is declared as an optional input but is never read; only the repository domain and
     * entry point affect the result.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        final Domain repositoryDomain = (Domain)dict.get(DN_REPOSITORY_DOMAIN);

        if (repositoryDomain == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'RepositoryDomain' not available in pipeline dictionary.");
        }
        final ContentEntryPoint<?> contentEntryPoint = (ContentEntryPoint<?>)dict.get(DN_CONTENT_ENTRY_POINT);

        if (contentEntryPoint == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ContentEntryPoint' not found.");
        }
        
        // The sharing helper is resolved per repository domain; the target domains it reports
        // decide where assignments are removed.
        final ContentSharingHelper sharingHelper = provider.get(repositoryDomain);
        
        final PageletEntryPointMgr entryPointMgr =
                        (PageletEntryPointMgr)NamingMgr.getManager(PageletEntryPointMgr.class);
        
        Collection<Domain> domains = sharingHelper.getSharingTargetDomains();
        
        // With no sharing target domains the manager is not called at all, so an unshared
        // repository leaves the entry point untouched.
        if (domains.size() > 0)
        {
            entryPointMgr.removeContentEntryPointAssignments(contentEntryPoint, domains);
        }
        
        return PIPELET_NEXT;

    }

}

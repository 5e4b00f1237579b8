/*
 * Deletes the overriding placeholders of override definitions whose domain is one of the sharing
 * target domains of the repository domain. The repository domain is turned into a
 * ContentSharingHelper through the injected provider. Each definition from the input collection is
 * checked against that helper's target domains, and on a match the injected placeholder manager
 * removes its overriding placeholder. Definitions in any other domain are left untouched.
 */
package com.cyrinor.component.pmc.pipelet.pagelet.entrypoint;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverridingPlaceholder;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverrideDefinitionPO;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Removes all overridden assignments for the given override definitions.
 *
 * @pipelet RemoveAllOverriddenAssignments
 */
public class RemoveAllOverriddenAssignments extends Pipelet
{
    /**
     * Input: OverrideDefinitionPO collection.
     *
     * @pipelet.input OverrideDefinitionPOIterator The collection of override definition POs.
     * @pipelet.input.optional Site The current site.
     * @pipelet.input RepositoryDomain The repository domain of the current organization.
     */
    public static final String DN_OVERRIDDEN_PLACEHOLDER = "OverrideDefinitionPOIterator";

    /**
     * Input: The site.
     *
     */
    public static final String DN_SITE = "Site";

    /** Input: The repository domain. */
    public static final String DN_REPOSITORY_DOMAIN = "RepositoryDomain";

    /**
     * Resolves the repository domain to a ContentSharingHelper; it is called again for every
     * definition in the loop below.
     */
    private @Inject
    ContentSharingHelperProvider provider;
    
    /**
     * Performs the removal of each matching overriding placeholder.
     */
    private @Inject
    PageletPlaceholderMgr ppMgr;

    @Override
    @SuppressWarnings("unchecked")
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        final Domain repositoryDomain = (Domain)dict.get(DN_REPOSITORY_DOMAIN);

        if (repositoryDomain == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'RepositoryDomain' not available in pipeline dictionary.");
        }
        // The cast is unchecked, so an element of another type fails with a ClassCastException
        // only when the loop reaches it, after earlier elements may already have been removed.
        final Collection<OverrideDefinitionPO> overrideDefinitionPOIterator = 
                        (Collection<OverrideDefinitionPO>)dict.get(DN_OVERRIDDEN_PLACEHOLDER);

        if (overrideDefinitionPOIterator == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'OverrideDefinitionPOIterator' not found.");
        }
        
        for(OverrideDefinitionPO overrideDefinitionPO : overrideDefinitionPOIterator)
        {
            final OverridingPlaceholder overridingPlaceholder = overrideDefinitionPO.getOverridingPlaceholder();
            final ContentSharingHelper sharingHelper = provider.get(repositoryDomain);
            final Collection<Domain> domains = sharingHelper.getSharingTargetDomains();
            // A definition qualifies only if its domain is among the target domains, and with an
            // empty target collection nothing is removed. For example, with targets {A, B} and
            // definitions in domains A and C, only the placeholder of the A definition is removed.
            if (domains.size() > 0 && domains.contains(overrideDefinitionPO.getDomain()))
            {
                ppMgr.removePlaceholder(overridingPlaceholder);
            }
        }
        
        // Returns PIPELET_NEXT even when nothing matched or the input collection was empty.
        return PIPELET_NEXT;

    }

}

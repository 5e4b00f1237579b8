package com.cyrinor.component.pmc.pipelet.viewcontext;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContextMgr;

import javax.inject.Inject;

/**
 * Retrieves a ViewContext. The ViewContext is determined by its ID, the ResourceSet and the Domain; all domains
 * sharing content with the given Domain are searched. If the ViewContext is found, it is put into the pipeline
 * dictionary under the entry name 'ViewContext'. <br>
 * The pipelet ends with next, if the view context instance was found. <br>
 * The pipelet ends with error, if no view context instance is found with the given ID, ResourceSet and Domain.<br>
 *
 */
public class GetViewContextByID extends Pipelet
{
    @Inject
    private ViewContextMgr viewContextMgr;
    @Inject
    private ContentSharingHelperProvider cshp;

    /**
     * Executes the pipelet.
     *
     * @param dict pipeline dictionary
     * @return next port
     */
    @Override
    public int execute(final PipelineDictionary dict)
    {
        final Domain domain = (Domain) dict.getRequired("Domain");
        final String id = (String) dict.getRequired("ID");
        // ResourceSet is optional; a null value is passed through to the manager unchanged.
        final String rSet = (String) dict.getOptional("ResourceSet");
        ViewContext viewContext = null;
        // Domains are searched in the iteration order of the sharing set, and the first match
        // wins; if the same ID exists in several of them, which one is returned depends on that
        // order.
        for (final Domain d : cshp.get(domain).getDomainsAsSet()) {
            viewContext = this.viewContextMgr.getViewContextByID(id, rSet, d);
            if (viewContext != null) {
                break;
            }
        }
        // Also reached when the sharing set is empty.
        if (viewContext == null) {
            // The log names only the starting domain, not each domain searched.
            Logger.debug(this, "No ViewContext found with resourceSet={}, id={} in domain={}", rSet, id, domain.getDomainName());
            return PIPELET_ERROR;
        }
        dict.put("ViewContext", viewContext);
        return PIPELET_NEXT;
    }
}

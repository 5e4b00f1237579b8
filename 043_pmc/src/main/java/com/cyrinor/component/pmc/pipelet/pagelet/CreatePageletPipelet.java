/*
 * Base for pipelets that create a pagelet under a given ID in a domain. execute requires ID and
 * Domain, reads the definition and template as optional, and throws if both are missing. It
 * rejects an ID already used in the domain by setting ErrorCode and returning PIPELET_ERROR.
 * Otherwise it calls one of the two abstract create methods that subclasses supply, preferring the
 * template, and puts the result under Pagelet.
 */
package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;

/**
 * Creates a new {@link Pagelet} using a {@link PageletDefinition} or a template {@link Pagelet}.
 */
@SuppressWarnings({
    "javadoc", "HardcodedFileSeparator"
})
public abstract class CreatePageletPipelet extends Pipelet {
    public static final String DN_DOMAIN = "Domain";
    public static final String DN_PAGELET_DEFINITION = "PageletDefinition";
    public static final String DN_PAGELET_TEMPLATE = "PageletTemplate";
    public static final String DN_PAGELET = "Pagelet";
    public static final String DN_ID = "ID";
    public static final String DN_ERROR_CODE = "ErrorCode";

    // The only error code set, and only when the requested ID is taken.
    public static final String PAGELET_ALLREADY_EXISTING = "1";

    
    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
	public int execute(final PipelineDictionary dict) throws PipeletExecutionException {
        final String id = (String) dict.getRequired(DN_ID);
        final Domain domain = (Domain) dict.getRequired(DN_DOMAIN);
        
        // A null default lets either input be absent; the check below requires at least one of
        // them.
        final PageletDefinition pageletDefinition = (PageletDefinition) dict.getOptional(DN_PAGELET_DEFINITION, null);
        final Pagelet pageletTemplate = (Pagelet) dict.getOptional(DN_PAGELET_TEMPLATE, null);
        
        // Missing both inputs is a usage fault and throws, unlike the duplicate-ID case, which
        // exits through PIPELET_ERROR.
        if (pageletDefinition == null && pageletTemplate == null) { throw new PipeletExecutionException(
                        "Either a " + DN_PAGELET_DEFINITION + " or a " + DN_PAGELET_TEMPLATE + " must be available in "
                                        + "pipeline dictionary.");
        }

        // Checking before creation means subclass create methods never face an existing ID.
        Pagelet pagelet = NamingMgr.getManager(PageletMgr.class).getPageletByID(id, domain);
        if (pagelet != null) {
            Logger.debug(this, "Pagelet with new id '{}' already exists in domain '{}'.", id, domain.getDomainName());
            dict.put(DN_ERROR_CODE, PAGELET_ALLREADY_EXISTING);
            return PIPELET_ERROR;
        }
        // With both inputs present, the template wins and the definition is ignored.
        if (pageletTemplate != null) {
            pagelet = create(pageletTemplate, domain, id);
        }
        else {
        	pagelet = create(domain, pageletDefinition, id);
        }
        // The result of create is stored without a null check.
        dict.put(DN_PAGELET, pagelet);
        return PIPELET_NEXT;
    }
    
    
    /**
     * Create a Pagelet using a PageletDefinition
     */
    public abstract Pagelet create(final Domain domain, final PageletDefinition pageletDefinition, final String id);
    
    /**
     * Create a Pagelet using a template Pagelet
     */
    public abstract Pagelet create(final Pagelet template, final Domain domain, final String id);
}

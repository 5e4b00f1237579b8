/*
 * Implements the two creation steps of CreatePageletPipelet by passing the domain, ID and either a
 * definition or a template to the PageletMgr obtained from NamingMgr. The base class has already
 * checked that the ID is free and picks which overload runs.
 */
package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;

/**
 * Pipelet which wraps the two PMC API 'PageletMgr.createPagelet(...)' methods.
 */
public class CreatePagelet extends CreatePageletPipelet {

    /**
     * com.cyrinor.component.pmc.pipelet.pagelet.CreatePageletPipelet#create(com.cyrinor.beehive.core.capi.domain.Domain,
     *      com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition, java.lang.String)
     */
    @Override
	public Pagelet create(final Domain domain, final PageletDefinition pageletDefinition, final String id) {
    	// The manager is fetched on every call rather than kept in a field.
    	final Pagelet pagelet = NamingMgr.getManager(PageletMgr.class).createPagelet(domain, pageletDefinition, id);
        return pagelet;
    }

    /**
     * com.cyrinor.component.pmc.pipelet.pagelet.CreatePageletPipelet#create(com.cyrinor.component.pmc.capi.pagelet.Pagelet,
     *      com.cyrinor.beehive.core.capi.domain.Domain, java.lang.String)
     */
    @Override
	public Pagelet create(final Pagelet template, final Domain domain, final String id) {
    	// This overload runs whenever a template is present, even if a definition is also
    	// supplied.
    	final Pagelet pagelet = NamingMgr.getManager(PageletMgr.class).createPagelet(template, domain, id);
        return pagelet;
    }
}

/*
 * Pipelet subclass whose two create variants both hand creation to the pagelet manager's template
 * factory: one builds a template from a domain, a definition and a path, the other from an already
 * loaded pagelet, a domain and a path. Each call fetches the manager from the naming registry
 * again instead of caching it, and returns the created template to the caller unchanged.
 */
package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;

/**
 * Create a new pagelet template.
 */
public class CreatePageletTemplate extends CreatePageletPipelet
{
    /* (non-Javadoc)
     * @see com.cyrinor.component.pmc.pipelet.pagelet.CreatePageletPipelet#create(com.cyrinor.beehive.core.capi.domain.Domain, com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition, java.lang.String)
     */
    @Override
    public Pagelet create(Domain domain, PageletDefinition definition, String path)
    {
        PageletMgr pageletMgr = NamingMgr.getManager(PageletMgr.class);
        Pagelet pagelet = pageletMgr.createPageletTemplate(domain, definition, path);
        return pagelet;
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.pmc.pipelet.pagelet.CreatePageletPipelet#create(com.cyrinor.component.pmc.capi.pagelet.Pagelet, com.cyrinor.beehive.core.capi.domain.Domain, java.lang.String)
     */
    @Override
    public Pagelet create(Pagelet loadedPagelet, Domain domain, String path)
    {
        PageletMgr pageletMgr = NamingMgr.getManager(PageletMgr.class);
        // Works the same way as the definition-based variant, except that the template comes from
        // a pagelet that is already loaded.
        Pagelet pagelet = pageletMgr.createPageletTemplate(loadedPagelet, domain, path);
        return pagelet;
    }
}

/*
 * Wraps pagelets into views, optionally for a given domain, and unwraps a view back to a pagelet.
 */
package com.cyrinor.component.pmc.capi.pagelet.overriding;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

public interface PageletViewProvider
{
    PageletView wrap(Pagelet p);

    PageletView wrap(Pagelet p, Domain domain);

    Pagelet unwrap(PageletView p);

}

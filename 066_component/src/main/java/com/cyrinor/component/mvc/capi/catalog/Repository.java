package com.cyrinor.component.mvc.capi.catalog;

import com.cyrinor.beehive.core.capi.domain.Domain;

/**
 * A repository of catalogs and products: its domain, the domain that owns it (an organization's) and its
 * type code (e.g. 52 for a channel, 21 for an organization's repository).
 */
public interface Repository
{
    Domain getOwningDomain();

    int getTypeCode();

    /** The repository domain. */
    Domain getDomain();
}

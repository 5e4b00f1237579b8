package com.cyrinor.component.mvc.capi.catalog;

import com.cyrinor.beehive.core.capi.domain.Domain;

/**
 * A repository of catalogs and products: the domain that owns it (an organization or a channel) and its
 * type code (the type code of its owner).
 */
public interface Repository
{
    Domain getOwningDomain();

    int getTypeCode();
}

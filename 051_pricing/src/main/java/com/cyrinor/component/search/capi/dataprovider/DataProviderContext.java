package com.cyrinor.component.search.capi.dataprovider;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.search.capi.Attribute;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The context of a data provider of a search index: the domain of the index and the attributes that the provider
 * fills.
 */
public class DataProviderContext
{
    private final Domain domain;
    private final Collection<Attribute> attributes;

    public DataProviderContext(Domain domain, Collection<Attribute> attributes)
    {
        this.domain = domain;
        // The caller's collection is copied, so later changes to it do not reach the context; a
        // null collection throws.
        this.attributes = new ArrayList<>(attributes);
    }

    public Domain getDomain()
    {
        return domain;
    }

    public Collection<Attribute> getAttributes()
    {
        return attributes;
    }
}

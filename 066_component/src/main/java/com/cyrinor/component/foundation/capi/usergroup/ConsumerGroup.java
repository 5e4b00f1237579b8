package com.cyrinor.component.foundation.capi.usergroup;

import com.cyrinor.beehive.core.capi.domain.Domain;

import java.util.Objects;

/**
 * A consumer group: a user group of customers, known by its ID in its domain, that rules (such as shipping
 * rules) can be restricted to.
 */
public class ConsumerGroup
{
    private final String id;
    private final Domain domain;

    public ConsumerGroup(String id, Domain domain)
    {
        this.id = id;
        this.domain = domain;
    }

    public String getID()
    {
        return id;
    }

    public Domain getDomain()
    {
        return domain;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ConsumerGroup && id.equals(((ConsumerGroup)o).id) && Objects.equals(domain, ((ConsumerGroup)o).domain);
    }

    @Override
    public int hashCode()
    {
        return id.hashCode();
    }

    @Override
    public String toString()
    {
        return "ConsumerGroup(" + id + ")";
    }
}

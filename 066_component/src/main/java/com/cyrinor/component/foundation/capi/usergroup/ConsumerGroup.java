package com.cyrinor.component.foundation.capi.usergroup;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;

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

    /** The user group of the consumer group: the one of its ID in its domain. */
    public UserGroup getUserGroup()
    {
        return NamingMgr.getManager(UserGroupMgr.class).getUserGroup(id, domain);
    }

    /** Sets a custom attribute of the consumer group (one of its user group). */
    public void putString(String name, String value)
    {
        ((ExtensibleObject)getUserGroup()).putString(name, value);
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

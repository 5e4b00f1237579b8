/* Stand-in of the host server's domain predicate: whether a persistent object belongs to one of the given
   domains. */
package com.cyrinor.beehive.core.capi.util;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.google.common.base.Predicate;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class DomainPredicate<T extends PersistentObject> implements Predicate<T>
{
    private final Set<String> domainIDs = new HashSet<>();

    public DomainPredicate(Domain domain)
    {
        domainIDs.add(domain.getUUID());
    }

    public DomainPredicate(Collection<? extends Domain> domains)
    {
        for (Domain d : domains)
        {
            domainIDs.add(d.getUUID());
        }
    }

    public static <T extends PersistentObject> DomainPredicate<T> valueOf(Domain domain)
    {
        return new DomainPredicate<>(domain);
    }

    @Override
    public boolean apply(T object)
    {
        return object != null && domainIDs.contains(object.getDomainID());
    }
}

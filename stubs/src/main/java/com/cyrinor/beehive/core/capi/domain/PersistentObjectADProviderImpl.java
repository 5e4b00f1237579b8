/* Stand-in of the host server's affected-domains provider of persistent objects: a change of a persistent
   object affects the pages of its own domain. */
package com.cyrinor.beehive.core.capi.domain;

import java.util.Collections;
import java.util.Iterator;

public class PersistentObjectADProviderImpl implements AffectedDomainsProvider
{
    @Override
    public Iterator<Domain> getAffectedDomains(Object object)
    {
        if (!(object instanceof PersistentObject) || ((PersistentObject)object).getDomain() == null)
        {
            return null;
        }
        return Collections.singletonList(((PersistentObject)object).getDomain()).iterator();
    }
}

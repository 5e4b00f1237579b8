/* Stand-in of the host server's DB-migration preparer that deletes domains: the domains that it was given to
   delete are marked deleted. */
package com.cyrinor.beehive.core.dbmigrate.preparer.domain;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;

import java.util.ArrayList;
import java.util.List;

public abstract class DeleteDomainsPreparer extends Preparer
{
    protected final List<Domain> domainsToDelete = new ArrayList<>();

    protected void executeDeletion()
    {
        for (Domain domain : domainsToDelete)
        {
            domain.setStatus(Domain.STATUS_DELETED);
        }
    }
}

package com.cyrinor.component.mvc.internal.catalog;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.Relation;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.mvc.capi.catalog.Repository;

import java.util.Iterator;

/**
 * The repositories are the domains that the domain relation REPOSITORY relates to the domain that owns them
 * (the first domain of the relation); a repository's type code is that of its domain.
 */
public class MVCatalogMgrImpl implements MVCatalogMgr
{
    public static final String REPOSITORY_RELATION = "REPOSITORY";

    @Override
    public Repository getRepositoryByRepositoryDomain(Domain repositoryDomain)
    {
        if (repositoryDomain == null)
        {
            return null;
        }
        for (Iterator<Relation> relations = repositoryDomain.createDomain1RelationsIterator(); relations.hasNext();)
        {
            Relation relation = relations.next();
            if (REPOSITORY_RELATION.equals(relation.getRelationDefinitionName()))
            {
                Domain owningDomain = relation.getDomain1();
                return new Repository()
                {
                    @Override
                    public Domain getDomain()
                    {
                        return repositoryDomain;
                    }

                    @Override
                    public Domain getOwningDomain()
                    {
                        return owningDomain;
                    }

                    @Override
                    public int getTypeCode()
                    {
                        return repositoryDomain.getTypeCode();
                    }

                    @Override
                    public String toString()
                    {
                        return "Repository(" + repositoryDomain.getDomainName() + " of " + owningDomain.getDomainName() + ")";
                    }
                };
            }
        }
        return null;
    }
}

/*
 * Lists a domain's account managers by running a named query over stored profiles and wrapping
 * each result as an account manager object. The full listing and the lookup by name both go
 * through one private query method. This class is also the mapper that turns each profile into an
 * ORMAccountManagerBOImpl, passing itself as the owning repository. A rejected query is logged and
 * yields an empty set instead of an exception.
 */
package com.cyrinor.component.b2b.internal.accountmanager;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.component.b2b.capi.accountmanager.AccountManagerBO;
import com.cyrinor.component.b2b.capi.accountmanager.RepositoryBOAccountManagerExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * ORM implementation of the account manager repository extension.
 */
public class ORMAccountManagerBORepositoryImpl extends AbstractDomainRepositoryBOExtension
                implements RepositoryBOAccountManagerExtension, ObjectMapper<BasicProfilePO,AccountManagerBO>
{

    public ORMAccountManagerBORepositoryImpl( String extensionID, RepositoryBO extendedObject )
    {
        super(extensionID, extendedObject);
    }

    @Override
    public Collection<AccountManagerBO> getAccountManagerBOs( )
    {

        return getAccountManagerBOsByQuery(null);

    }

    /**
     * A null name leaves out the AccountManagerName parameter, so the query is filtered by
     * DomainID alone. Hashtable rejects null values, so the domain UUID must be non-null.
     */
    private Collection<AccountManagerBO> getAccountManagerBOsByQuery(String accountManagerName) {
        final String domainID = getDomain().getUUID();
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("DomainID", domainID);
        if(accountManagerName != null) {
            params.put("AccountManagerName", accountManagerName);
        }
        try
        {
            Iterator<BasicProfilePO> profilePOs = getQueryExecutor().executeObjectsQuery(
                            "accountmanager/GetAccountManagersByDomain", params, null);

            // Each profile from the query iterator is turned into an account manager through this
            // object's resolve method.
            return new ObjectMappingCollection<BasicProfilePO, AccountManagerBO>(profilePOs, this);

        }
        catch ( QueryRejectedException e )
        {
            Logger.error(this, "Error trying to retrieve AccountManagerBOs for RepositoryDomainID="
                            + getExtendedObject().getID(), e);
            // On rejection, callers get an immutable empty set and cannot tell a failed query from
            // a domain without account managers.
            return Collections.<AccountManagerBO> emptySet();
        }
    }

    /**
     * This object mapping implementation creates an account manager business object for a profile.
     */
    @Override
    public AccountManagerBO resolve( BasicProfilePO profilePO )
    {
        // A null profile maps to null rather than to a wrapper.
        if ( profilePO == null )
        {
            return null;
        }
        return new ORMAccountManagerBOImpl(profilePO, getContext(), this);
    }

    @Override
    public AccountManagerBO getAccountManagerBOByName(String name) {
        // A null name returns null without querying, because passing it on would run the
        // unfiltered domain listing.
        if(name == null) {
            return null;
        }
        Collection<AccountManagerBO> accountManagers = getAccountManagerBOsByQuery(name);
        if (accountManagers.size() == 0) {
            return null;
        } else {
            // With two or more matches, a warning is logged and the first account manager in
            // iteration order is returned.
            if (accountManagers.size() > 1) {
                Logger.warn(this, "More than one AccountManagerBO found for name='{}' in domain '{}'.", name, getDomain().getDomainName());
            }
            return accountManagers.iterator().next();
        }
    }
}

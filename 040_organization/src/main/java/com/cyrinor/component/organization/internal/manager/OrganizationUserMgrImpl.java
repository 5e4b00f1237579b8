/*
 * Manages users of an organization and two kinds of links between users: delegation records
 * created and found through a persistent-object factory, and named "related user" attributes kept
 * in a profile's data sheet as "login@domain" strings. User creation, removal and listing pass
 * through to the platform user and query managers, with their failures rethrown as
 * OrganizationException. The delegation lookup methods feed the recursive active-delegate and
 * active-delegator searches, which share one visited set per top-level call so cycles end. The
 * related-user methods depend on getLoginDomainString and getUserByLoginDomainString using the
 * same "login@domain" encoding.
 */
package com.cyrinor.component.organization.internal.manager;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.beehive.foundation.util.FilterIterator;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.foundation.util.ResettableIterator;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationConstants;
import com.cyrinor.component.organization.capi.OrganizationException;
import com.cyrinor.component.organization.capi.OrganizationUserMgr;
import com.cyrinor.component.organization.capi.UserDelegation;
import com.cyrinor.component.organization.internal.delegation.ActiveDelegationFilterCondition;
import com.cyrinor.component.organization.internal.delegation.UserDelegationPO;
import com.cyrinor.component.organization.internal.delegation.UserDelegationPOFactory;
import com.cyrinor.component.organization.internal.delegation.UserDelegationPOKey;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.inject.Inject;

/**
 * Implementation of the organization user manager.
 */
public class OrganizationUserMgrImpl implements OrganizationUserMgr
{
    /**
     * Factory for delegation persistent objects, used to create them, look them up by key and run
     * the delegator, delegate and SQL-condition finders.
     */
    @Inject
    private UserDelegationPOFactory userDelegationHome;
    @Inject
    private UserMgr userMgr;
    /**
     * Supplies the root-site fallback for the site context and resolves domain names when decoding
     * related-user strings.
     */
    @Inject
    private DomainMgr domainMgr;
    @Inject
    private QueryMgr queryMgr;

    /**
     * Retrieve an execution site.
     *
     * @return The execution site.
     */
    protected Domain getSiteContext()
    {
        // Outside a request the current request is null, so the next check falls back to the root
        // site instead of failing.
        Request currentRequest = Request.getCurrent();

        if (currentRequest != null && currentRequest.getExecutionSite() != null)
        {
            return currentRequest.getExecutionSite();
        }

        return domainMgr.getRootSite();
    }

    /**
     * @see com.cyrinor.component.organization.capi.OrganizationUserMgr#getUsers(com.cyrinor.component.organization.capi.Organization)
     */
    @Override
    public PageableIterator getUsers(Organization organization) throws OrganizationException
    {
        PageableIterator result = null;
        // The named query is loaded in the current execution site and bound to the organization's
        // domain ID, so only that domain's users are listed.
        Query query = queryMgr.loadQuery(getSiteContext(), "user/GetUsersByParametricSearch");
        query.setParameter("DomainID", organization.getDomainID());
        try
        {
            // A rejected query is rethrown as OrganizationException, so result is never returned
            // as null from this path.
            result = queryMgr.executePageableQuery(query, null);
        }
        catch (QueryRejectedException e)
        {
            throw new OrganizationException(e);
        }
        return result;
    }

    @Override
    public User createUser(Organization organization, String login) throws OrganizationException
    {
        // Creating a default address is the default when the caller does not choose.
        return createUser(organization, login, true);
    }

    /**
     * @see com.cyrinor.component.organization.capi.OrganizationUserMgr#createUser(com.cyrinor.component.organization.capi.Organization,
     *                String, boolean)
     */
    @Override
    public User createUser(Organization organization, String login, boolean createDefaultAddress) throws OrganizationException
    {
        try
        {
            // The user is created in the organization's own domain, not in the current site.
            return userMgr.createUser(organization.getDomain(), login, createDefaultAddress);
        }
        catch (CreateException ex)
        {
            throw new OrganizationException(ex);
        }
    }

    /**
     * @see com.cyrinor.component.organization.capi.OrganizationUserMgr#removeUser(com.cyrinor.beehive.core.capi.user.User)
     */
    @Override
    public void removeUser(User user) throws OrganizationException
    {
        try
        {
            userMgr.removeUser(user);
        }
        catch (RemoveException ex)
        {
            // Only removal failures are logged before wrapping; creation and query failures in
            // this class are wrapped without logging.
            Logger.error(this, ex.getMessage(), ex);
            throw new OrganizationException(ex);
        }
    }

    /**
     * @see com.cyrinor.component.organization.capi.OrganizationUserMgr#getDelegationByUUID(java.lang.String)
     */
    @Override
    public UserDelegation getDelegationByUUID(String uuid)
    {
        UserDelegation delegation;

        try
        {
            // A key built from the given UUID; when no record matches, the FinderException is
            // turned into a null return instead of an exception.
            delegation = userDelegationHome.getObjectByPrimaryKey(new UserDelegationPOKey(uuid));
        }
        catch (FinderException fe)
        {
            return null;
        }

        return delegation;
    }

    /**
     * @see com.cyrinor.component.organization.capi.OrganizationUserMgr#createDelegation(com.cyrinor.beehive.core.capi.user.User,
     *                int)
     */
    @Override
    public UserDelegation createDelegation(User user, int type) throws OrganizationException
    {
        if (user == null)
        {
            throw new OrganizationException("No valid user given.");
        }

        // DELEGATION_TYPECODE_ALL works as a "no type filter" value in the lookup methods below,
        // so it cannot be the stored type of a single delegation.
        if (type == OrganizationConstants.DELEGATION_TYPECODE_ALL)
        {
            throw new OrganizationException("Type code: " + type + " is not allowed.");
        }

        UserDelegationPO delegation = null;
        try
        {
            // The record is created in the delegator's profile domain and gets only its delegator
            // and type here; the caller sets anything else on the returned object.
            delegation = userDelegationHome.create(user.getProfile().getDomain());
            delegation.setDelegator(user);
            delegation.setTypeCode(type);
        }
        catch (CreateException ce)
        {
            throw new OrganizationException(ce);
        }

        return delegation;
    }

    /**
     * @see com.cyrinor.component.organization.capi.OrganizationUserMgr#removeDelegation(com.cyrinor.component.organization.capi.UserDelegation)
     */
    @Override
    public void removeDelegation(UserDelegation delegation) throws OrganizationException
    {
        // The cast requires a delegation produced by this factory; any other UserDelegation
        // implementation causes a ClassCastException, not an OrganizationException.
        try
        {
            ((UserDelegationPO)delegation).remove();
        }
        catch (RemoveException re)
        {
            throw new OrganizationException(re);
        }
    }

    /**
     * @see com.cyrinor.component.organization.capi.OrganizationUserMgr#createDelegationsByDelegatorIterator(com.cyrinor.beehive.core.capi.user.User,
     *                int)
     */
    @Override
    public Iterator createDelegationsByDelegatorIterator(User user, int typeCode)
    {
        // A null user gives an empty iterator instead of an exception, which also lets the
        // recursive searches pass through safely.
        if (user == null)
        {
            return Iterators.createEmptyIterator();
        }

        Collection delegations = null;
        try
        {
            // With the ALL type code every delegation of the delegator is fetched; otherwise the
            // type is filtered in the SQL condition with bound parameters.
            if (typeCode == OrganizationConstants.DELEGATION_TYPECODE_ALL)
            {
                delegations = userDelegationHome.getObjectsByDelegatorID(user.getID());
            }
            else
            {
                String condition = "DELEGATORID=? and TYPECODE=?";
                Object[] params = new Object[]{user.getID(), typeCode};
                delegations = userDelegationHome.getObjectsBySQLWhere(condition, params);
            }
        }
        catch (FinderException fe)
        {
            // Lookup failures here are logged and treated as no delegations, so callers cannot
            // tell an error from an empty result.
            Logger.error(this, fe.getMessage(), fe);
            return Iterators.createEmptyIterator();
        }

        return Iterators.createIterator(delegations);
    }

    /**
     * @see com.cyrinor.component.organization.capi.OrganizationUserMgr#createDelegationsByDelegateIterator(com.cyrinor.beehive.core.capi.user.User,
     *                int)
     */
    @Override
    public Iterator createDelegationsByDelegateIterator(User user, int typeCode)
    {
        if (user == null)
        {
            return Iterators.createEmptyIterator();
        }

        Collection delegations = null;
        try
        {
            if (typeCode == OrganizationConstants.DELEGATION_TYPECODE_ALL)
            {
                delegations = userDelegationHome.getObjectsByDelegateID(user.getID());
            }
            else
            {
                String condition = "DELEGATEID=? and TYPECODE=?";
                Object[] params = new Object[]{user.getID(), typeCode};
                delegations = userDelegationHome.getObjectsBySQLWhere(condition, params);
            }
        }
        catch (FinderException fe)
        {
            // Unlike the delegator lookup, a failure here is swallowed without logging and reads
            // as no delegations.
            return Iterators.createEmptyIterator();
        }

        return Iterators.createIterator(delegations);
    }

    /**
     * @see com.cyrinor.component.organization.capi.OrganizationUserMgr#createActiveDelegatesByDelegatorIterator(
     *                com.cyrinor.beehive.core.capi.user.User, boolean, int)
     */
    @Override
    public Iterator createActiveDelegatesByDelegatorIterator(User delegator, boolean transitive, int typeCode)
    {
        // The visited set is new on each call, so separate calls share no state. A cycle can put
        // the delegator in its own result: with A delegating to B and B to A, the search from A
        // marks A, finds B, recurses into B, finds A, and the recursion into A stops as already
        // checked; B's result {A} merges into A's, giving {B, A}, and the removal below leaves
        // {B}.
        Set delegates = getActiveDelegatesByDelegator(delegator, transitive, typeCode, new HashSet<>());
        // remove delegator itself
        delegates.remove(delegator);
        return delegates.iterator();
    }

    /**
     * Get all active delegates of the given delegator.
     *
     * @param delegator                the delegator
     * @param transitive               specifies if the delegates should be retrieved transitive.
     * @param typeCode                 delegation type
     * @param delegatorsAlreadyChecked a set of delegators that already have been checked (to prevent infinite loops
     *            when retrieved transitive)
     * @return the set with the delegate users
     */
    private Set getActiveDelegatesByDelegator(User delegator, boolean transitive, int typeCode,
                    Set delegatorsAlreadyChecked)
    {
        // Find delegates directly
        if (delegatorsAlreadyChecked.contains(delegator))
        {
            return new HashSet<>();
        }
        // Marking before the lookup makes any later visit of this user return an empty set, so
        // each user is expanded at most once per top-level call and cycles terminate.
        delegatorsAlreadyChecked.add(delegator);

        Iterator delegations = createDelegationsByDelegatorIterator(delegator, typeCode);
        // Only delegations accepted by ActiveDelegationFilterCondition count; inactive ones are
        // dropped before their delegates are read.
        FilterIterator activeDelegations = new FilterIterator(delegations, new ActiveDelegationFilterCondition());
        HashSet activeDelegates = new HashSet<>();
        while (activeDelegations.hasNext())
        {
            UserDelegation delegation = (UserDelegation)activeDelegations.next();
            User delegate = delegation.getDelegate();
            // Delegations with no delegate set, and delegations of a user to themselves, are
            // skipped.
            if ((delegate != null) && !delegate.equals(delegator))
            {
                activeDelegates.add(delegate);
            }
        }

        // Adding now all active direct delegates (= delegates to the delegator)
        // not only all transitive ones
        HashSet result = new HashSet<>();
        // The direct delegates are copied into a separate result set so recursive results can be
        // added while activeDelegates is being iterated.
        result.addAll(activeDelegates);

        // Transitive
        if (transitive)
        {
            Iterator activeDelegatesIterator = activeDelegates.iterator();
            while (activeDelegatesIterator.hasNext())
            {
                User activeDelegate = (User)activeDelegatesIterator.next();
                // The recursion always passes transitive as true and keeps the same type code, so
                // a chain only follows delegations of that type, or of any type with ALL.
                result.addAll(getActiveDelegatesByDelegator(activeDelegate, true, typeCode, delegatorsAlreadyChecked));
            }
        }

        return result;
    }

    /**
     * @see com.cyrinor.component.organization.capi.OrganizationUserMgr#createActiveDelegatorsByDelegateIterator(
     *                com.cyrinor.beehive.core.capi.user.User, boolean, int)
     */
    @Override
    public Iterator createActiveDelegatorsByDelegateIterator(User delegate, boolean transitive, int typeCode)
    {
        // As in the delegate search, a cycle can bring the starting delegate back into the set,
        // which is why it is removed next.
        Set delegators = getActiveDelegatorsByDelegate(delegate, transitive, typeCode, new HashSet<>());
        // remove delegate itself
        delegators.remove(delegate);
        return delegators.iterator();
    }

    /**
     * Get all active delegators of the given delegate.
     *
     * @param delegate               delegate
     * @param transitive             specifies if the delegators should be retrieved transitive.
     * @param typeCode               delegation type
     * @param delegatesAlreadyChecked a set of delegates that already have been checked (to prevent infinite loops when
     *            retrieved transitive)
     * @return the set with the delegator users
     */
    private Set getActiveDelegatorsByDelegate(User delegate, boolean transitive, int typeCode,
                    Set delegatesAlreadyChecked)
    {
        // Find delegators directly
        if (delegatesAlreadyChecked.contains(delegate))
        {
            return new HashSet<>();
        }
        // Marking the delegate as checked before its lookup is what stops the recursion on cyclic
        // delegation chains.
        delegatesAlreadyChecked.add(delegate);

        Iterator delegations = createDelegationsByDelegateIterator(delegate, typeCode);
        FilterIterator activeDelegations = new FilterIterator(delegations, new ActiveDelegationFilterCondition());
        HashSet activeDelegators = new HashSet<>();
        while (activeDelegations.hasNext())
        {
            UserDelegation delegation = (UserDelegation)activeDelegations.next();
            User delegator = delegation.getDelegator();
            // Delegations without a delegator, or whose delegator is the delegate itself,
            // contribute nothing.
            if ((delegator != null) && !delegator.equals(delegate))
            {
                activeDelegators.add(delegator);
            }
        }

        // Adding now all active direct delegators (= delegators of the delegate)
        // not only all transitive ones
        HashSet result = new HashSet<>();
        result.addAll(activeDelegators);

        // Transitive
        if (transitive)
        {
            Iterator activeDelegatorsIterator = activeDelegators.iterator();
            while (activeDelegatorsIterator.hasNext())
            {
                User activeDelegator = (User)activeDelegatorsIterator.next();
                // Results from each direct delegator are merged into the result set, not into
                // activeDelegators, which is still being iterated.
                result.addAll(
                                getActiveDelegatorsByDelegate(activeDelegator, true, typeCode, delegatesAlreadyChecked));
            }
        }

        return result;
    }

    /**
     * @see com.cyrinor.component.organization.capi.OrganizationUserMgr#getRelatedUser(com.cyrinor.beehive.core.capi.user.User,
     *                java.lang.String)
     */
    @Override
    public User getRelatedUser(User user, String relationID)
    {
        // A null stored value, a value without '@', or a domain name that does not resolve all
        // give null, through getUserByLoginDomainString.
        return getUserByLoginDomainString(user.getProfile().getDataSheet().getString(relationID));
    }

    /**
     * @see com.cyrinor.component.organization.capi.OrganizationUserMgr#setRelatedUser(com.cyrinor.beehive.core.capi.user.User,
     *                com.cyrinor.beehive.core.capi.user.User, java.lang.String)
     */
    @Override
    public void setRelatedUser(User parent, User child, String relationID)
    {
        // A null child clears the relation by removing the attribute instead of storing an empty
        // value.
        if (child == null)
        {
            parent.getProfile().getDataSheet().removeAttribute(relationID);
        }
        else
        {
            // The related user is stored as its "login@domain" string, not as a reference, so
            // renaming the login or domain breaks the link.
            parent.getProfile().getDataSheet().putString(relationID, getLoginDomainString(child));
        }
    }

    /**
     * @see com.cyrinor.component.organization.capi.OrganizationUserMgr#getRelatedUsers(com.cyrinor.beehive.core.capi.user.User,
     *                java.lang.String)
     */
    @Override
    public ResettableIterator getRelatedUsers(User user, String relationID)
    {
        // Multi-valued relations are read as an iterator of "login@domain" strings; a relation
        // that was never set gives null.
        Iterator loginDomainStringIterator = user.getProfile().getDataSheet().getMultipleStrings(relationID);
        if (loginDomainStringIterator == null)
        {
            return Iterators.createEmptyResettableIterator();
        }

        Vector relatedUsers = new Vector<>();
        while (loginDomainStringIterator.hasNext())
        {
            String loginDomainString = (String)loginDomainStringIterator.next();
            User relatedUser = getUserByLoginDomainString(loginDomainString);
            // Entries that no longer resolve to a user are skipped silently, so the result can be
            // shorter than the stored list.
            if (relatedUser != null)
            {
                relatedUsers.add(relatedUser);
            }
        }

        return Iterators.createResettableIterator(relatedUsers);
    }

    /**
     * @see com.cyrinor.component.organization.capi.OrganizationUserMgr#addRelatedUser(com.cyrinor.beehive.core.capi.user.User,
     *                com.cyrinor.beehive.core.capi.user.User, java.lang.String)
     */
    @Override
    public void addRelatedUser(User parent, User child, String relationID)
    {
        // A relation that was never set gives a null iterator, read as no related users.
        Iterator alreadyRelatedIterator = parent.getProfile().getDataSheet().getMultipleStrings(relationID);
        // The list is rebuilt from the existing entries minus the child's string, then the child
        // is appended, so it is never duplicated and moves to the end; for example [a@X, b@Y] plus
        // a@X becomes [b@Y, a@X].
        Vector v = new Vector<>();
        String loginDomainString = getLoginDomainString(child);
        while (alreadyRelatedIterator != null && alreadyRelatedIterator.hasNext())
        {
            String currentString = (String)alreadyRelatedIterator.next();
            if (!currentString.equals(loginDomainString))
            {
                v.add(currentString);
            }
        }
        v.add(loginDomainString);
        // The whole attribute is rewritten with the rebuilt list.
        parent.getProfile().getDataSheet().putMultipleStrings(relationID, v.iterator());
    }

    /**
     * @see com.cyrinor.component.organization.capi.OrganizationUserMgr#removeRelatedUser(com.cyrinor.beehive.core.capi.user.User,
     *                com.cyrinor.beehive.core.capi.user.User, java.lang.String)
     */
    @Override
    public void removeRelatedUser(User parent, User child, String relationID)
    {
        Iterator alreadyRelatedIterator = parent.getProfile().getDataSheet().getMultipleStrings(relationID);
        // The same filter as in addRelatedUser but without appending; removing a child that is not
        // present rewrites the unchanged list.
        Vector v = new Vector<>();
        String loginDomainString = getLoginDomainString(child);
        while (alreadyRelatedIterator != null && alreadyRelatedIterator.hasNext())
        {
            String currentString = (String)alreadyRelatedIterator.next();
            if (!currentString.equals(loginDomainString))
            {
                v.add(currentString);
            }
        }
        // When no entries remain, an empty list is stored and the attribute is kept, unlike
        // removeAllRelatedUsers, which deletes it.
        parent.getProfile().getDataSheet().putMultipleStrings(relationID, v.iterator());
    }

    /**
     * @see com.cyrinor.component.organization.capi.OrganizationUserMgr#removeAllRelatedUsers(com.cyrinor.beehive.core.capi.user.User,
     *                java.lang.String)
     */
    @Override
    public void removeAllRelatedUsers(User user, String relationID)
    {
        user.getProfile().getDataSheet().removeAttribute(relationID);
    }

    /**
     * Gets the user, specified by the parameter.
     *
     * @param loginDomainString the user as 'User@Domain' string
     * @return the specified user, null if not found
     */
    protected User getUserByLoginDomainString(String loginDomainString)
    {
        if (loginDomainString == null)
        {
            return null;
        }

        // The last '@' separates login from domain, so logins may contain '@': "a@b@Sales" gives
        // login "a@b" and domain "Sales".
        int index = loginDomainString.lastIndexOf("@");
        if (index == -1)
        {
            return null;
        }

        String login = loginDomainString.substring(0, index);
        String domainName = loginDomainString.substring(index + 1);

        // An unknown domain name gives null before any user lookup is tried.
        Domain domain = domainMgr.getDomainByName(domainName);
        if (domain == null)
        {
            return null;
        }

        return userMgr.getUserByLogin(login, domain);
    }

    /**
     * Returns the login and domain name of the user 'User@Domain'.
     *
     * @param user User object
     * @return the loginDomainString
     */
    protected String getLoginDomainString(User user)
    {
        // Builds the format that getUserByLoginDomainString parses: login, '@', then the profile's
        // domain name.
        return user.getProfile().getCredentials().getLogin() + "@"
                        + user.getProfile().getDomain().getDomainName();
    }
}

package com.cyrinor.component.organization.capi;

import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.util.ResettableIterator;

import java.util.Iterator;

/**
 * Manager for organization users, user delegations and named user-to-user relations, registered
 * under REGISTRY_NAME. The type parameter of the delegation methods takes the DELEGATION_TYPECODE
 * values from OrganizationConstants; for the active-delegation iterators, DELEGATION_TYPECODE_ALL
 * returns delegations of every type. createDelegation takes only the delegator and the type, so
 * the delegate, dates and enabled flag of the returned delegation are set through the
 * UserDelegation setters. The delegation iterators are raw Iterators whose elements callers must
 * cast.
 */
public interface OrganizationUserMgr extends Manager
{

    /**
     * NAme used for the OrganizationManager as it is registered in the registry.
     */
    public static final String REGISTRY_NAME = "com.cyrinor.component.organization.capi.OrganizationUserMgr";

    /**
     * Returns an user iterator over all users for the given organization.
     *
     * @param organization
     *            The organization.
     * @return  An user iterator
     * @throws OrganizationException
     */
    public PageableIterator getUsers(Organization organization)
        throws OrganizationException;

    /**
     * Removes the given user from the repository.
     *
     * @param user
     *            The user to remove.
     */
    public void removeUser(User user)
        throws OrganizationException;

    // --- <mutators> ---------------------------------------------------------

    /**
     * Creates a new user and bind it to the given organization
     *
     * @param organization
     *            The organization this user will be bind to.
     * @param login
     *            The login name
     * @return The newly created User obeject
     * @throws OrganizationException
     */
    public User createUser(Organization organization, String login)
        throws OrganizationException;

    /**
     * Creates a new user and bind it to the given organization
     *
     * @param organization
     *            The organization this user will be bind to.
     * @param login
     *            The login name
     * @param enabled
     *            inital state of the user.
     * @return The newly created User obeject
     * @throws OrganizationException
     */
    public User createUser(Organization organization, String login, boolean enabled)
        throws OrganizationException;

    /**
     * Returns a delegation with a given id.
     * 
     * @param delegationId
     * @return
     */
    public UserDelegation getDelegationByUUID(String delegationId);

    /**
     * Creates a new delegation. The delegation consists of all parameters to delegate all approver duties of a user to
     * another user (the delegate).
     * 
     * @param delegator
     *            The user that is delegating it's duties.
     * @param type
     *            The typecode of the delegation which indicates the duties that should be delegated.
     */
    public UserDelegation createDelegation(User delegator, int type)
        throws OrganizationException;

    /**
     * Removes the delegation. The delegate will no longer be able to approve for the delegator.
     * 
     * @param delegationToRemove
     *            The delegation to be removed.
     */
    public void removeDelegation(UserDelegation delegationToRemove)
        throws OrganizationException;

    /**
     * Returns an iterator over all delegations, a user belongs to as delegator.
     * 
     * @param delegator
     *            The user which is delegating.
     * @return The iterator to iterate over all delegations.
     */
    @SuppressWarnings("rawtypes")
    public Iterator createDelegationsByDelegatorIterator(User delegator, int type);

    /**
     * Returns an iterator over all delegations, a user belongs to as delegate.
     * 
     * @param delegate
     *            The user which is the delegate.
     * @return The iterator to iterate over all delegations.
     */
    @SuppressWarnings("rawtypes")
    public Iterator createDelegationsByDelegateIterator(User delegate, int type);

    /**
     * Returns an iterator over all active delegations, a user belongs to as delegator.
     * 
     * @param delegator
     *            The user which is delegating.
     * @param activeOnly
     *            Whether to return all delegations or only active ones.
     * @param type
     *            DELEGATION_TYPECODE_ALL to return all delegations of the type.
     *            DELEGATION_TYPECODE_BUYING to return only buying delegations.
     *            DELEGATION_TYPECODE_APPROVAL to return only approval delegations.
     * @return The iterator to iterate over all delegations.
     */
    @SuppressWarnings("rawtypes")
    public Iterator createActiveDelegatesByDelegatorIterator(User delegator, boolean activeOnly,
                                                             int type);

    /**
     * Returns an iterator over all active delegations, a user belongs to as delegate.
     * 
     * @param delegate
     *            The user which is the delegate.
     * @param activeOnly
     *            Whether to return all delegations or only active ones.
     * @param type
     *            DELEGATION_TYPECODE_ALL to return all delegations of the type.
     *            DELEGATION_TYPECODE_BUYING to return only buying delegations.
     *            DELEGATION_TYPECODE_APPROVAL to return only approval delegations.
     * @return The iterator to iterate over all delegations.
     */
    @SuppressWarnings("rawtypes")
    public Iterator createActiveDelegatorsByDelegateIterator(User delegate, boolean activeOnly,
                                                             int type);


    /**
     * The user related to the given user under relationName. The relation accessors below use
     * relationName as their key, for example OrganizationConstants.USERRELATION_APPROVER_NAME.
     */
    public User getRelatedUser(User user, String relationName);


    /**
     * Sets the single related user for relationName, as opposed to addRelatedUser, which adds one
     * more.
     */
    public void setRelatedUser(User user, User relatedUser, String relationName);

    /**
     * All users related to the given user under relationName, as a ResettableIterator that can be
     * reset and iterated again.
     */
    public ResettableIterator getRelatedUsers(User user, String relationName);


    public void addRelatedUser(User user, User relatedUser, String relationName);


    public void removeRelatedUser(User user, User relatedUser, String relationName);


    /**
     * Removes every related user of this user under relationName at once.
     */
    public void removeAllRelatedUsers(User user, String relationName);
}

/*
 * Manages the users that belong to one customer. Each user is linked to the customer by an
 * assignment row keyed by the user's profile ID. Single lookups go through
 * getUserProfileAssignment, which ignores the customer's own profile ID and any row that points at
 * a different customer. List queries walk the customer's assignment iterator through a
 * ProfileFilter condition and wrap the matching profiles so each one is mapped to a UserBO. Login,
 * password and creation calls go to the user manager, scoped to the customer's domain.
 * createAssignment and moveAssignment first write the assignment and then call each handler
 * registered for their extension point.
 */
package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.domain.ApplicationTypeImpl;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.PasswordValidationResult;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.beehive.foundation.util.FilterIterator;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBOGroupCustomerExtension;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.customer.capi.GroupCustomerBOMoveUserBOHandler;
import com.cyrinor.component.customer.capi.GroupCustomerBONewUserBOHandler;
import com.cyrinor.component.customer.orm.internal.orm.CustomerBasicProfileAssignmentPO;
import com.cyrinor.component.customer.orm.internal.orm.CustomerBasicProfileAssignmentPOFactory;
import com.cyrinor.component.customer.orm.internal.orm.CustomerBasicProfileAssignmentPOKey;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPO;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.user.capi.LoginNotUniqueException;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.orm.internal.BasicProfilePOToUserBOMapper;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * ORM implementation of the CustomerGroup extension.
 */
public class ORMCustomerBOGroupCustomerExtensionImpl extends AbstractBusinessObjectExtension<ORMCustomerBOImpl>
                implements CustomerBOGroupCustomerExtension<ORMCustomerBOImpl>
{
    /**
     * Persistent record of the extended customer. Its domain scopes every user-manager call, and
     * its profile ID and identity are checked in getUserProfileAssignment.
     */
    private CustomerPO customerPO;
    /**
     * Creates, finds and removes assignment rows. Rows are keyed only by the user's profile ID, so
     * one profile ID maps to at most one row and therefore to at most one customer.
     */
    private CustomerBasicProfileAssignmentPOFactory customerProfileAssignmentFactory;
    /**
     * Set in the constructor and looked up again on every getUserBOByLogin call.
     */
    private UserMgr userMgr;

    /**
     * Constructor for the implementation.
     *
     * @param extensionID      ID of the extension
     * @param extendedObject   extended business object
     */
    public ORMCustomerBOGroupCustomerExtensionImpl(String extensionID, ORMCustomerBOImpl extendedObject)
    {
        super(extensionID, extendedObject);
        // The cast needs the extended object's persistent object to be a CustomerPO; any other
        // type fails here with a ClassCastException.
        customerPO = (CustomerPO)extendedObject.getPersistentObject();
        customerProfileAssignmentFactory = (CustomerBasicProfileAssignmentPOFactory)NamingMgr.getInstance()
                        .lookupFactory(CustomerBasicProfileAssignmentPO.class);
        userMgr = (UserMgr) NamingMgr.getManager(UserMgr.class);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.customer.capi.CustomerBOGroupCustomerExtension#deleteUserBO(java.lang.String)
     */
    @Override
    public void deleteUserBO(String id)
    {
        Objects.requireNonNull(id, "ID of the user cannot be null");
        // getUserBOByID returns null for an ID not assigned to this customer. The overload below
        // then throws NullPointerException rather than ignoring the unknown ID.
        deleteUserBO(getUserBOByID(id));
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.customer.capi.CustomerBOGroupCustomerExtension#deleteUserBO(com.cyrinor.component.
     * user.capi .UserBO)
     */
    @Override
    public void deleteUserBO(UserBO userBO)
    {
        Objects.requireNonNull(userBO, "User cannot be null");
        // Only users assigned to this customer are deleted. A user of another customer, or the
        // customer's own profile, is skipped without error.
        CustomerBasicProfileAssignmentPO assignment = getUserProfileAssignment(userBO.getID());
        if (assignment != null)
        {
            // The assignment row is removed before the user itself is deleted, so no row is left
            // pointing at a deleted profile.
            customerProfileAssignmentFactory.remove(new CustomerBasicProfileAssignmentPOKey(userBO.getID()));
            userBO.delete();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.customer.capi.CustomerBOGroupCustomerExtension#getUserBOByID(java.lang.String)
     */
    @Override
    public UserBO getUserBOByID(String id)
    {
        Objects.requireNonNull(id, "Login cannot be null");
        CustomerBasicProfileAssignmentPO assignment = getUserProfileAssignment(id);
        if (assignment != null)
        {
            // The mapper turns the assigned profile into a UserBO. A null result from the
            // assignment lookup gives null rather than an exception.
            return new BasicProfilePOToUserBOMapper(this).resolve(assignment.getProfile());
        }
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.customer.capi.CustomerBOGroupCustomerExtension#getUserBOs(java .lang.String,
     * java.lang.String, java.lang.String)
     */
    @Override
    public Collection<UserBO> getUserBOs(String firstName, String lastName, String email)
    {
        // Every call fails, so callers must use the other query methods.
        throw new UnsupportedOperationException("The operation is currently not supported for this implementation of "
                        + "user repository.");
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.customer.capi.CustomerBOGroupCustomerExtension#getUserBOByLogin(java.lang.String)
     */
    @Override
    public UserBO getUserBOByLogin(String login)
    {
        Objects.requireNonNull(login, "Login cannot be null");
        // The user manager reference is fetched again here, and the field is overwritten with it.
        userMgr = (UserMgr) NamingMgr.getManager(UserMgr.class);
        // The login is resolved only within the customer's domain. A user with the same login in
        // another domain is not found.
        User user = userMgr.getUserByLogin(login, customerPO.getDomain());
        if (user != null)
        {
            // A user found in the domain but assigned to another customer, or with no assignment,
            // still leads to null.
            CustomerBasicProfileAssignmentPO assignment = getUserProfileAssignment(user.getProfile().getProfileID());
            if (assignment != null)
            {
                return new BasicProfilePOToUserBOMapper(this).resolve(assignment.getProfile());
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.customer.capi.CustomerBOGroupCustomerExtension#getAllUserBOs()
     */
    @Override
    public Collection<UserBO> getAllUserBOs()
    {
        // Returns all assigned user profiles, enabled or disabled, through the USER filter
        // condition.
        return getUserBOs(ProfileFilter.USER);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.user.capi.UserRepositorySPI#validatePassword(java.lang.String, java.lang.String)
     */
    @Override
    public PasswordValidationResult validatePassword(String login, String password)
    {
        // The user manager takes the password before the login, which is the reverse of this
        // method's parameters.
        return userMgr.validatePassword(password, login, customerPO.getDomain());
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.user.capi.UserRepositorySPI#getRepositoryID ()
     */
    @Override
    public String getRepositoryID()
    {
        // The repository is identified by the ID of the customer business object.
        return getExtendedObject().getID();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.user.capi.UserRepositorySPI#isAcceptableLogin (java.lang.String)
     */
    @Override
    public boolean isAcceptableLogin(String login)
    {
        return userMgr.isAcceptableLogin(login, customerPO.getDomain());
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.customer.capi.CustomerBOGroupCustomerExtension#createUserBO(java.lang.String)
     */
    @Override
    public UserBO createUserBO(String login) throws CreateException
    {
        Objects.requireNonNull(login, "The login of the user cannot be null!");
        // The uniqueness check runs before anything is created, so a taken login throws
        // LoginNotUniqueException and leaves no partial user or assignment.
        if (null != userMgr.getUserByLogin(login, customerPO.getDomain()))
        {
            throw new LoginNotUniqueException("Login not unique!");
        }
        User user = userMgr.createUser(customerPO.getDomain(), login, false);
        // The cast requires the new user's profile to be a BasicProfilePO.
        UserBO userBO = new BasicProfilePOToUserBOMapper(this).resolve((BasicProfilePO)user.getProfile());
        // The assignment is written after the user exists, so the new user belongs to this
        // customer and the handlers receive a complete UserBO.
        createAssignment(userBO);
        return userBO;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.user.capi.UserRepositorySPI#getLoginRuleDescription(com.cyrinor.beehive.core.capi.localization.LocaleInformation)
     */
    @Override
    public String getLoginRuleDescription(LocaleInformation locale)
    {
        return userMgr.getLoginRuleDescription(customerPO.getDomain(), locale);
    }

    /**
     * Assigns the user to this customer and notifies the registered new-user handlers.
     *
     * @param userBO
     *            the User BO
     */
    @Override
    @ExtensionPoint(type = GroupCustomerBONewUserBOHandler.class, id = "CustomerBOGroupCustomerExtension.assignUserBO")
    public void createAssignment(UserBO userBO)
    {
        Objects.requireNonNull(userBO, "UserBO is required!");
        // A new row is created without checking for an existing one. The handlers below run only
        // after the row exists.
        this.customerProfileAssignmentFactory.create(userBO.getID(), customerPO);
        // Execute the extensions that are registered for this extension point.
        ApplicationTypeImpl application = (ApplicationTypeImpl)(Object)AppContextUtil.getCurrentAppContext().getApp();
        Collection<GroupCustomerBONewUserBOHandler> groupCustomerBONewUserBOHandlers = application
                        .getJavaExtensions(GroupCustomerBONewUserBOHandler.class, "CustomerBOGroupCustomerExtension.assignUserBO");
        // Handlers run in the order they are returned. An exception from one stops the rest, but
        // the assignment row has already been created.
        for (GroupCustomerBONewUserBOHandler groupCustomerBONewUserBOHandler : groupCustomerBONewUserBOHandlers)
        {
            groupCustomerBONewUserBOHandler.assignUserBO(userBO, (CustomerBO)getExtendedObject());
        }
    }

    /**
     * Moves the user's assignment to this customer and notifies the registered move handlers.
     *
     * @param userBO
     *            the User BO
     */
    @ExtensionPoint(type = GroupCustomerBOMoveUserBOHandler.class, id = "CustomerBOGroupCustomerExtension.moveUserBO")
    public void moveAssignment(UserBO userBO)
    {
        Objects.requireNonNull(userBO, "UserBO is required!");
        // Requires the context variable "CurrentBusinessObjectRepositoryContext" to be set and to
        // contain a "CustomerBORepository"; otherwise the next calls fail.
        BusinessObjectRepositoryContext businessObjectRepositoryContext = (BusinessObjectRepositoryContext)getContext()
                        .getVariable("CurrentBusinessObjectRepositoryContext");
        CustomerBORepository customerBORepository = (CustomerBORepository)businessObjectRepositoryContext
                        .getRepository("CustomerBORepository");
        // The previous customer is resolved before the row is changed, so handlers receive the old
        // owner and not this customer twice.
        CustomerBO fromCustomerBO = customerBORepository.getCustomerBO(userBO);
        // The user must already have an assignment row. A user with none makes this null, and the
        // next line throws NullPointerException.
        CustomerBasicProfileAssignmentPO assignment = this.customerProfileAssignmentFactory
                        .getObjectByPrimaryKey(new CustomerBasicProfileAssignmentPOKey(userBO.getID()));
        // The existing row is re-pointed to this customer instead of being deleted and created
        // again, so its key stays the same.
        assignment.setCustomer(customerPO);
        // Execute the extensions that are registered for this extension point.
        ApplicationTypeImpl application = (ApplicationTypeImpl)(Object)AppContextUtil.getCurrentAppContext().getApp();
        Collection<GroupCustomerBOMoveUserBOHandler> groupCustomerBOMoveUserBOHandlers = application
                        .getJavaExtensions(GroupCustomerBOMoveUserBOHandler.class, "CustomerBOGroupCustomerExtension.moveUserBO");
        for (GroupCustomerBOMoveUserBOHandler groupCustomerBOMoveUserBOHandler : groupCustomerBOMoveUserBOHandlers)
        {
            // Each move handler receives the user, the customer it came from and this customer.
            groupCustomerBOMoveUserBOHandler.moveUserBO(userBO, fromCustomerBO, (CustomerBO)getExtendedObject());
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.customer.capi.CustomerBOGroupCustomerExtension#getDisabledUserBOs()
     */
    @Override
    public Collection<UserBO> getDisabledUserBOs()
    {
        // Same traversal as getAllUserBOs, but the USER_DISABLED condition keeps only disabled
        // profiles.
        return getUserBOs(ProfileFilter.USER_DISABLED);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.customer.capi.CustomerBOGroupCustomerExtension#getEnabledUserBOs()
     */
    @Override
    public Collection<UserBO> getEnabledUserBOs()
    {
        // Keeps only profiles that pass the USER_ACTIVE condition.
        return getUserBOs(ProfileFilter.USER_ACTIVE);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.customer.capi.CustomerBOGroupCustomerExtension#getSpecificUserBOs(java.util.
     * Collection)
     */
    @Override
    public Collection<UserBO> getSpecificUserBOs(Collection<String> userBOIDs)
    {
        // FilterIterator from assignments
        Iterator<CustomerBasicProfileAssignmentPO> assignments = new FilterIterator(
                        customerPO.createCustomerBasicProfileAssignmentsIterator(),
                        ProfileFilter.USER.getCondition());
        // A profile is kept only if it passes the USER filter and its ID is in userBOIDs. For
        // example, with IDs {a, b, x}, where only a and b are assigned users, the result holds a
        // and b, and x is dropped silently.
        List<BasicProfilePO> profiles = new LinkedList<BasicProfilePO>();
        while (assignments.hasNext())
        {
            BasicProfilePO profile = assignments.next().getProfile();
            // A null userBOIDs throws NullPointerException here, and only if the customer has at
            // least one assignment that passes the filter.
            if (userBOIDs.contains(profile.getProfileID()))
            {
                profiles.add(profile);
            }
        }
        // Result order follows the assignment iterator, not the order of userBOIDs.
        return new ObjectMappingCollection(profiles, new BasicProfilePOToUserBOMapper(this));
    }

    /**
     * Get a collection of users by a filter.
     *
     * @param filter
     *            the filter
     * @return the collection of users
     */
    private Collection<UserBO> getUserBOs(ProfileFilter filter)
    {
        // filter iterator from assignments
        Iterator<CustomerBasicProfileAssignmentPO> assignments = new FilterIterator(
                        customerPO.createCustomerBasicProfileAssignmentsIterator(),
                        filter.getCondition());
        // Profiles are collected eagerly into this list; only the conversion to UserBO goes
        // through the mapping collection.
        List<BasicProfilePO> profiles = new LinkedList<BasicProfilePO>();
        while (assignments.hasNext())
        {
            profiles.add(assignments.next().getProfile());
        }
        return new ObjectMappingCollection(profiles, new BasicProfilePOToUserBOMapper(this));
    }

    /**
     * Has the object extended by the extension a relation to the userBO.
     *
     * @param userBO
     *            the User BO
     * @return true in case the relation exists
     */
    @Override
    public boolean isAssigned(UserBO userBO)
    {
        // A null userBO throws NullPointerException. The customer's own profile and users of other
        // customers count as not assigned.
        return getUserProfileAssignment(userBO.getID()) != null;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.cyrinor.component.customer.capi.CustomerBOGroupCustomerExtension#isBusinessPartnerNoUnique(java.lang.String
     * )
     */
    @Override
    public boolean isBusinessPartnerNoUnique(String businessPartnerNo)
    {
        // Unique means no user in the customer's domain has this number, whatever customer that
        // user is assigned to.
        return userMgr.getUserByBusinessPartnerNo(businessPartnerNo, customerPO.getDomain()) == null;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.cyrinor.component.user.capi.PasswordReminderSPI#isValidPasswordReminder(com.cyrinor.component.user.capi.
     * UserBO, java.lang.String)
     */
    @Override
    public boolean isValidPasswordReminder(UserBO userBO, String passwordReminderAnswer)
    {
        // Only the user's ID is passed on, wrapped in a new User object.
        return userMgr.isValidPasswordReminder(new User(userBO.getID()), passwordReminderAnswer);
    }

    /**
     * Get the assignment of a user.
     *
     * @param profileID
     *            the ID of the profile
     * @return the assignment or <b>null</b>
     */
    private CustomerBasicProfileAssignmentPO getUserProfileAssignment(String profileID)
    {
        // The customer's own profile is never treated as one of its users. For example, if the
        // customer's profile ID is P1, asking for P1 returns null without reading any assignment
        // row. The customer profile ID must be non-null.
        if (customerPO.getProfileID().equals(profileID))
        {
            //the profileID of the user is also the profileID of the customer
            return null;
        }
        CustomerBasicProfileAssignmentPO assignment = customerProfileAssignmentFactory
                        .getObjectByPrimaryKey(new CustomerBasicProfileAssignmentPOKey(profileID));
        // assignment must be a reference otherwise it is invalid
        return assignment == null || !assignment.getCustomer().equals(customerPO) ? null : assignment;
    }
}

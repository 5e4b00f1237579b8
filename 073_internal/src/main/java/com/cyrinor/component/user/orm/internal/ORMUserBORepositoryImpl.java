package com.cyrinor.component.user.orm.internal;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.user.PasswordValidationResult;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.user.capi.RepositoryBOUserExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

/**
 * A BO-repository extension for obtaining and
 * creating instances of <code>UserBO</code>.<br>
 */
public class ORMUserBORepositoryImpl extends AbstractDomainRepositoryBOExtension
                                     implements RepositoryBOUserExtension, ObjectMapper<BasicProfilePO, UserBO>
{

    private final QueryMgr QUERY_MGR = NamingMgr.getManager(QueryMgr.class);

    private final UserMgr userMgr = NamingMgr.getManager(UserMgr.class);

    /**
     * Creates a new user repository extension with the given ID for the given repository.
     */
    public ORMUserBORepositoryImpl(String extensionID, RepositoryBO repository)
    {
        super(extensionID, repository);
    }

    @Override
    public void deleteUserBO(String id)
    {
        UserBO userBO = getUserBOByID(id);
        if (userBO != null)
        {
            userBO.delete();
        }
    }

    @Override
    public void deleteUserBO(UserBO userBO)
    {
        userBO.delete();
    }

    @Override
    public UserBO getUserBOByID(final String id)
    {
        Objects.requireNonNull(id, "The ID of the user cannot be null!");

        // A new object is built on every call without checking that the user exists; callers get a
        // non-null result for any ID, and an unknown ID simply behaves as unregistered.
        UserBO userBO = new ORMUserBOImpl(id, getContext(), this);
        // Required before the object is used: the address resolver and handler are field-injected
        // and would otherwise be null in the preferred-address methods.
        NamingMgr.injectMembers(userBO);

        return userBO;
    }

    /**
     * Returns a list of users which match certain first name, last name, and email.
     *
     * @param firstName  - first name of a user
     * @param lastName   - last name of a user
     * @param email      - email of a user
     * @return Collection of {@link UserBO}
     */
    @Override
    public Collection<UserBO> getUserBOs(String firstName, String lastName, String email)
    {
        // create query
        Query query = QUERY_MGR.loadQuery("GetUsersByNamesAndEmail");
        // Guards against a missing query definition, which would otherwise fail later with a less
        // clear error.
        Objects.requireNonNull(query, "Unable to find the GetUsersByNamesAndEmail.query!");

        // assigning parameters for the query
        query.setParameter("DomainID", getDomain().getUUID());
        // Only non-null criteria are bound; an omitted parameter is left to the query definition
        // to handle.
        if (firstName != null)
        {
            query.setParameter("UserFirstName", firstName);
        }
        if (lastName != null)
        {
            query.setParameter("UserLastName", lastName);
        }
        if (email != null)
        {
            query.setParameter("UserEmail", email);
        }

        try
        {
            Iterator<BasicProfilePO> users = QUERY_MGR.executeObjectsQuery(query, new QueryContext());

            BasicProfilePOToUserBOMapper bpMapper = new BasicProfilePOToUserBOMapper(this);
            // Rows are mapped to user objects as the collection is traversed, not copied in
            // advance.
            Collection<UserBO> result = new ObjectMappingCollection<BasicProfilePO, UserBO>(users, bpMapper);

            return result;
        }
        catch (QueryRejectedException e)
        {
            // The checked rejection is wrapped so that the interface method needs no throws
            // clause.
            throw new RuntimeException("Unable to get the users!.", e);
        }
    }

    /**
     * Returns the user having the given login within the domain associated with this repository or <code>null</code>
     * if the user cannot be found.
     *
     * @param login - the login string for the user to lookup
     * @return a user BO matching the login name in the current domain or <code>null</code>.
     */
    @Override
    public UserBO getUserBOByLogin(String login)
    {
        Objects.requireNonNull(login, "Login cannot be null");
        UserBO result = null;

        // The login is looked up only within this repository's domain, so the same login in
        // another domain is not found.
        User user = userMgr.getUserByLogin(login, getDomain());

        if (user != null)
        {
            result = getUserBOByID(user.getID());
        }

        return result;
    }

    @Override
    public Collection<UserBO> getAllUserBOs()
    {
        return getUserBOs(null, null, null);
    }

    @Override
    public PasswordValidationResult validatePassword(String login, String password)
    {
        return  userMgr.validatePassword(password, login, getDomain());
    }

    @Override
    public boolean isAcceptableLogin(String login)
    {
        return userMgr.isAcceptableLogin(login, getDomain());
    }

    @Override
    public UserBO resolve(BasicProfilePO source)
    {
        // Null input maps to null instead of a user object.
        if (source == null)
        {
            return null;
        }

        return new BasicProfilePOToUserBOMapper(this).resolve(source);
    }

    @Override
    public UserBO createUserBO(String login) throws CreateException
    {
        Objects.requireNonNull(login, "The login of the user cannot be null!");

        // Creation goes through UserMgr in this repository's domain; its CreateException is passed
        // on to the caller.
        User user = userMgr.createUser(getDomain(), login);
        return getUserBOByID(user.getID());
    }

    @Override
    public String getLoginRuleDescription(LocaleInformation locale)
    {
        return userMgr.getLoginRuleDescription(getDomain(), locale);
    }

    @Override
    public boolean isBusinessPartnerNoUnique(String businessPartnerNo)
    {
        // Unique means no user in this repository's domain already carries this business partner
        // number.
        return userMgr.getUserByBusinessPartnerNo(businessPartnerNo,  getDomain()) == null;
    }

    @Override
    public boolean isValidPasswordReminder(UserBO userBO, String passwordReminderAnswer)
    {
        return userMgr.isValidPasswordReminder(new User(userBO.getID()), passwordReminderAnswer);
    }
}

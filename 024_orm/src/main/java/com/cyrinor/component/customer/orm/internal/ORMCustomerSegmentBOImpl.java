/*
 * Presents a consumer group as a customer segment whose members are the users behind each
 * customer's profiles. The segment ID comes from a segment ID attribute on the consumer group, or
 * from the group ID when that attribute is absent. The ID and the repository ID are fixed at
 * construction and used for equality and the hash code. A membership check consults, in order, a
 * per-instance cache of customer IDs, the "Everyone" group, the implicit-segment handlers and then
 * the user group itself, caching every positive answer. The add and remove methods change
 * user-group membership for all of a customer's profiles and update the cache to match.
 */
package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.ApplicationTypeImpl;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.performance.PerformanceMgr;
import com.cyrinor.beehive.core.capi.performance.RuntimeSensor;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.beehive.core.internal.performance.PerformanceMgrImpl;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.capi.CustomerSegmentBORepository;
import com.cyrinor.component.customer.orm.capi.ImplicitCustomerSegmentHandler;
import com.cyrinor.component.customer.orm.internal.orm.CustomerBasicProfileAssignmentPO;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPO;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroupMgr;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * ORM based implementation of {@link CustomerSegmentBO}.
 */
public class ORMCustomerSegmentBOImpl extends AbstractExtensibleObjectBO<ConsumerGroup> implements CustomerSegmentBO
{

    /**
     * Used as the cache key when a null customer is checked, so the anonymous answer is cached
     * like any other.
     */
    private final String ANONYMOUS_ID = "AnonymousUserID";
    private final ConsumerGroupMgr consumerGroupMgr;
    private final UserGroupMgr userGroupMgr;

    private final ConsumerGroup consumerGroup;
    private final UserGroup userGroup;

    private final String REPOSITORY_ID;
    private final String cachedCustomerSegmentBOID;
    private final int cachedHashCode;

    /**
     * Static, so it is loaded once and shared by every segment instance in the process.
     */
    private static Collection<ImplicitCustomerSegmentHandler> implicitSegmentHandlers;
    private final CustomerSegmentBORepository customerSegmentBORepository;
    private PerformanceMgr performanceMgr = PerformanceMgrImpl.getInstance();
    /**
     * Holds only IDs known to be members; it is filled by add and by positive checks and emptied
     * only by remove, so membership changes made directly on the user group are not reflected
     * here.
     */
    private final Set<String> ASSIGNED_CUSTOMERS_CACHE = Collections
                    .synchronizedSet(new HashSet<String>());

    /**
     * Instantiates a new customer segment implementation.
     *
     * @param repository
     *            the repository
     * @param consumerGroupMgr
     *            the consumer group manager
     * @param userGroupMgr
     *            the user group manager
     * @param userMgr
     *            the user manager
     * @param consumerGroup
     *            the consumer group instance
     */
    public ORMCustomerSegmentBOImpl(CustomerSegmentBORepository repository, ConsumerGroupMgr consumerGroupMgr,
                    UserGroupMgr userGroupMgr, UserMgr userMgr, ConsumerGroup consumerGroup)
    {
        super(consumerGroup, repository.getContext());
        this.userGroupMgr = userGroupMgr;
        this.consumerGroupMgr = consumerGroupMgr;
        this.consumerGroup = consumerGroup;
        this.customerSegmentBORepository = repository;
        this.userGroup = consumerGroup.getUserGroup();
        // The ID must be loaded before the hash code is computed from it.
        this.cachedCustomerSegmentBOID = loadID();
        REPOSITORY_ID = customerSegmentBORepository.getRepositoryID();
        // The hash combines the same two values that equals compares, which keeps the two methods
        // consistent.
        this.cachedHashCode = Objects.hash(this.cachedCustomerSegmentBOID, REPOSITORY_ID);

    }

    @Override
    public String getID()
    {
        return cachedCustomerSegmentBOID;
    }

    @Override
    public String getName(LocaleInformation locale)
    {
        return userGroup.getName(locale);
    }

    @Override
    public void setName(String name, LocaleInformation locale)
    {
        userGroup.setName(name, locale);
        // Each setter marks the object changed after updating the underlying user group.
        objectChanged();
    }

    @Override
    public String getDescription(LocaleInformation locale)
    {
        return userGroup.getDescription(locale);
    }

    @Override
    public void setDescription(String description, LocaleInformation locale)
    {
        userGroup.setDescription(description, locale);
        objectChanged();
    }

    @Override
    public void add(CustomerBO customerBO)
    {
        Objects.requireNonNull(customerBO, "The customerBO argument cannot be null!");

        // Every profile assigned to the customer is added, so a customer with two profiles
        // contributes two users.
        Collection<User> usersToAssign = getAssignableUsers(customerBO);
        for (User user : usersToAssign)
        {
            userGroupMgr.addUserToUserGroup(user, this.userGroup);
        }
        // The cache is updated only after all users have been added; if an add throws, the ID is
        // not cached.
        ASSIGNED_CUSTOMERS_CACHE.add(customerBO.getID());
    }

    @Override
    public void remove(CustomerBO customerBO)
    {
        Objects.requireNonNull(customerBO, "The customerBO argument cannot be null!");

        Collection<User> usersToUnassign = getAssignableUsers(customerBO);
        for (User user : usersToUnassign)
        {
            userGroupMgr.removeUserFromUserGroup(user, this.userGroup);
        }
        ASSIGNED_CUSTOMERS_CACHE.remove(customerBO.getID());
    }

    @Override
    public boolean isCustomerBOAssigned(CustomerBO customerBO)
    {
        // A null customer is checked under the anonymous key.
        String customerID = customerBO == null ? ANONYMOUS_ID : customerBO.getID();
        if ((ASSIGNED_CUSTOMERS_CACHE.contains( customerID )))
        {
            return true;
        }

        // The "Everyone" group matches every customer, including a null one, without consulting
        // any handler.
        if("Everyone".equals(this.consumerGroup.getID()))
        {
            ASSIGNED_CUSTOMERS_CACHE.add( customerID );
            return true;
        }

        // Implicit handlers run first and also receive a null customer; the explicit check always
        // answers false for null.
        if (isCustomerBOImplicitlyAssigned(customerBO) || isCustomerExplicitlyAssigned(customerBO))
        {
            ASSIGNED_CUSTOMERS_CACHE.add( customerID );
            return true;
        }
        return false;
    }

    /**
     * Verifies if the given customer, if explicitly assigned to this customer segment
     *
     * @param customerBO
     *            the customer BO
     * @return true if the customer is assigned to this customer segment, false otherwise
     */
    private boolean isCustomerExplicitlyAssigned(CustomerBO customerBO)
    {
        if (customerBO != null)
        {
            try (RuntimeSensor sensor = performanceMgr.start("CLASS",
                            "ORMCustomerSegmentBOImpl.isCustomerExplicitlyAssigned(CustomerBO)") )
            {
                // The persistent customer record is unwrapped through the persistence extension to
                // get its profile ID, which serves as the user ID.
                CustomerPO customerPO =
                                (CustomerPO) ((PersistentObjectBOExtension) customerBO
                                                .getExtension(PersistentObjectBOExtension.class)).getPersistentObject();
                User user = new User(customerPO.getProfileID());

                if (userGroupMgr.isUserInUserGroup(user, this.userGroup))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Validates if the given customer is implicitly assigned to this customer segment.
     *
     * @param customerBO
     *            the customer BO
     * @return true if the customer is implicitly assigned to this customer segment, false otherwise
     */
    @ExtensionPoint(type = ImplicitCustomerSegmentHandler.class, id = "ImplicitCustomerSegments")
    private boolean isCustomerBOImplicitlyAssigned(CustomerBO customerBO)
    {
        try (RuntimeSensor sensor = performanceMgr.start("CLASS",
                        "ORMCustomerSegmentBOImpl.isCustomerBOImplicitlyAssigned(CustomerBO)") )
        {
            // The first handler that reports the customer as assigned ends the loop; later
            // handlers are not called.
            for (ImplicitCustomerSegmentHandler implicitSegmentHandler : getCustomerSegmentHandlers())
            {
                if (implicitSegmentHandler.isCustomerAssigned(customerBO, this))
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void delete()
    {
        // The business-object deletion runs first; the consumer group is removed afterwards.
        super.delete();
        consumerGroupMgr.removeConsumerGroup(this.consumerGroup);
    }

    @Override
    public CustomerSegmentBORepository getRepository()
    {
        return customerSegmentBORepository;
    }

    /**
     * Obtain all users representing this customer object from all its profiles.
     *
     * @param customerBO
     *            the source customer
     * @return customer users list, which can be added to this customer segment as members
     */
    private Collection<User> getAssignableUsers(CustomerBO customerBO)
    {
        List<User> result = new ArrayList<>();
        CustomerPO customerPO =
                        (CustomerPO) ((PersistentObjectBOExtension) customerBO
                                        .getExtension(PersistentObjectBOExtension.class)).getPersistentObject();

        Iterator<CustomerBasicProfileAssignmentPO> assignments =
                        customerPO.createCustomerBasicProfileAssignmentsIterator();
        while (assignments.hasNext())
        {
            // A profile assignment without a profile fails with a NullPointerException carrying
            // this message instead of being skipped.
            BasicProfilePO profile =
                            Objects.requireNonNull(assignments.next().getProfile(),
                                            "Failed to find customer's user profile.");
            // Users here are built from profile UUIDs, one per assignment, in iterator order.
            result.add(new User(profile.getUUID()));
        }

        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (obj == this)
        {
            return true;
        }
        // Requires the exact same class, so subclasses are never equal to this class.
        if (obj.getClass() != getClass())
        {
            return false;
        }

        CustomerSegmentBO other = (CustomerSegmentBO) obj;

        // Two segments are equal when their IDs and their repositories' IDs match.
        return cachedCustomerSegmentBOID.equals(other.getID()) && REPOSITORY_ID.equals(other.getRepository().getRepositoryID());
    }

    @Override
    public int hashCode()
    {
        return cachedHashCode;
    }

    /**
     * Returns a collection of {@link ImplicitCustomerSegmentHandler}s
     *
     * @return the customer segment handlers
     */
    private Collection<ImplicitCustomerSegmentHandler> getCustomerSegmentHandlers()
    {
        if (null == implicitSegmentHandlers)
        {
            // Handlers are read from the current application context on the first call, and every
            // later call from any instance reuses that collection.
            ApplicationTypeImpl app = (ApplicationTypeImpl) AppContextUtil.getCurrentAppContext().getApp();
            implicitSegmentHandlers =
                            Collections.synchronizedCollection(app.getJavaExtensions(ImplicitCustomerSegmentHandler.class,
                                            "ImplicitCustomerSegments"));
        }
        return implicitSegmentHandlers;
    }

    /**
     * Load ID.
     *
     * @return the ID of this customer Segment
     */
    private String loadID()
    {
        String segmentIdAttribute =
                        consumerGroup.getString(ConsumerGroupConstants.SEGMENT_ID_ATTR_NAME);
        // For example, a group with ID "G1" and a segment ID attribute "S7" gets the segment ID
        // "S7"; without the attribute it is "G1".
        String result = segmentIdAttribute != null ? segmentIdAttribute : consumerGroup.getID();
        return result;
    }
}

/*
 * Ties customers to a price list through a user group named "PriceList_" plus the price list's ID,
 * held in the domain whose UUID equals the price list repository ID. Adding a customer creates
 * that group on demand, assigns it to the price list, and puts the customer's user and any users
 * of a group customer into it. Removing takes the same users back out. Listing runs a named query
 * on the group ID and the user repository ID. The repository context read at construction feeds
 * every domain and repository lookup, and the user extension in this package relies on the same
 * group name.
 */
package com.cyrinor.component.product.pricing.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.xcs.capi.price.DynamicPriceType;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBOGroupCustomerExtension;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBORepository;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.pricing.internal.pricelist.PriceListUserGroupType;
import com.cyrinor.component.product.pricing.capi.PriceListBOCustomerExtension;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBORepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Extension implementation which adds customer-specific data functionality to <code>PriceListBO</code>.<br>
 */
public class PriceListBOCustomerExtensionImpl extends AbstractBusinessObjectExtension<PriceListBO>
                implements PriceListBOCustomerExtension
{
    @Inject
    private PriceListMgr priceListMgr;
    @Inject
    private UserGroupMgr userGroupMgr;
    @Inject
    private UserMgr userMgr;
    @Inject
    private DomainMgr domainMgr;
    @Inject
    private QueryMgr queryMgr;

    /**
     * Captured once per extension instance; getDomain and both repository getters read through it,
     * so a missing context variable surfaces as a failure in those calls.
     */
    private BusinessObjectRepositoryContext repositoryContext;

    public PriceListBOCustomerExtensionImpl(String extensionID, PriceListBO extendedObject)
    {
        super(extensionID, extendedObject);

        repositoryContext = (BusinessObjectRepositoryContext)getContext()
                        .getVariable("CurrentBusinessObjectRepositoryContext");
    }

    @Override
    public boolean isCustomerBOAssigned(CustomerBO customerBO)
    {
        // Without the group no customer can be a member, so this answers false before any user
        // lookup is attempted.
        UserGroup targetGroup = getTargetUserGroup();
        if (targetGroup == null)
        {
            return false;
        }

        User user = getUser(customerBO);
        if (user == null)
        {
            return false;
        }
        return userGroupMgr.isUserInUserGroup(user, targetGroup);
    }

    @Override
    public Collection<CustomerBO> getCustomerBOs()
    {
        // Returned as is, empty and modifiable, when the price list has no group yet.
        Collection<CustomerBO> customerBOs = new ArrayList<>();
        UserGroup targetGroup = getTargetUserGroup();
        if (targetGroup == null)
        {
            return customerBOs;
        }

        try
        {
            // The query is loaded by name for the application in the current app context, so its
            // definition comes from that application.
            Application application = (Application)AppContextUtil.getCurrentAppContext().getVariable("Application");
            Query query = queryMgr.loadQuery(application, "customer/GetDirectTargetCustomers");
            query.setParameter("TargetGroupID", targetGroup.getID());
            // Restricts results to customers whose users live in the user repository's domain;
            // "UserDomainID" receives the repository ID.
            query.setParameter("UserDomainID", getUserBORepository().getRepositoryID());
            PageableIterator<CustomerBO> result = queryMgr.executePageableQuery(query, new QueryContext());
            // Drains the pageable result into a collection, so every matching customer is loaded
            // at once.
            return Iterators.createCollection(result);
        }
        catch (QueryRejectedException e)
        {
            // Wraps the checked rejection so callers of this interface need not handle it.
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getCustomerBOsCount()
    {
        // Counts by loading the full customer collection, so it costs as much as getCustomerBOs.
        return getCustomerBOs().size();
    }

    @Override
    public void addCustomerBO(CustomerBO customerBO)
    {
        Objects.requireNonNull(customerBO, "customerBO should not be null");

        // Resolved before the group is created, so an unresolvable customer throws without leaving
        // an empty group behind.
        User user = getUser(customerBO);

        UserGroup targetGroup = getTargetUserGroup();
        if (targetGroup == null)
        {
            // Created under the same derived name later lookups use; the type marks it as a price
            // list group.
            targetGroup = userGroupMgr.createUserGroup(getTargetGroupID(), getDomain());
            targetGroup.setUserGroupType(PriceListUserGroupType.INSTANCE);
        }

        // The price list is looked up by domain, the BO's price list ID and its price type wrapped
        // as a DynamicPriceType.
        PriceList priceList = priceListMgr.getPriceList(getDomain(), getExtendedObject().getPriceListID(),
                        new DynamicPriceType(getExtendedObject().getPriceType()));
        // Runs on every add, not only when the group is new.
        priceListMgr.assignUserGroupToPriceList(targetGroup, priceList);
        userGroupMgr.addUserToUserGroup(user, targetGroup);

        // if a group of users exists, assign them too
        CustomerBOGroupCustomerExtension<CustomerBO> customerBOGroupCustomerExtension = customerBO
                        .getExtension(CustomerBOGroupCustomerExtension.class);
        if (customerBOGroupCustomerExtension != null)
        {
            // Each user of a group customer becomes a member too, so all of them get the price
            // list; the main user was already added above.
            Collection<UserBO> userBOs = customerBOGroupCustomerExtension.getAllUserBOs();
            for (UserBO userBO : userBOs)
            {
                userGroupMgr.addUserToUserGroup(getUser(userBO), targetGroup);
            }
        }

    }

    @Override
    public void removeCustomerBO(CustomerBO customerBO)
    {
        Objects.requireNonNull(customerBO, "customerBO should not be null");

        // Resolved before the group check, so an unresolvable customer throws even when no group
        // exists.
        User user = getUser(customerBO);
        UserGroup targetGroup = getTargetUserGroup();
        if (targetGroup == null)
        {
            // Nothing was ever assigned, so there is nothing to remove.
            return;
        }
        userGroupMgr.removeUserFromUserGroup(user, targetGroup);

        // remove all users belonging to the group customer too
        CustomerBOGroupCustomerExtension<CustomerBO> customerBOGroupCustomerExtension = customerBO
                        .getExtension(CustomerBOGroupCustomerExtension.class);
        if (customerBOGroupCustomerExtension != null)
        {
            Collection<UserBO> userBOs = customerBOGroupCustomerExtension.getAllUserBOs();
            for (UserBO userBO : userBOs)
            {
                // Mirrors the add path so group-customer users lose the price list along with the
                // customer.
                userGroupMgr.removeUserFromUserGroup(getUser(userBO), targetGroup);
            }
        }
    }

    private UserGroup getTargetUserGroup()
    {
        // Returns null when the group does not exist; callers branch on that.
        return userGroupMgr.getUserGroup(getTargetGroupID(), getDomain());
    }

    private Domain getDomain()
    {
        PriceListBORepository priceListBORepository = getPriceListBORepository();
        String repositoryID = priceListBORepository.getRepositoryID();
        // The price list repository's ID doubles as the UUID of its domain.
        return domainMgr.getDomainByUUID(repositoryID);
    }

    private String getTargetGroupID()
    {
        // For a price list with ID "42" this yields "PriceList_42"; the user extension derives the
        // identical name.
        return "PriceList_" + getExtendedObject().getID();
    }

    private PriceListBORepository getPriceListBORepository()
    {
        return (PriceListBORepository)repositoryContext.getRepository("PriceListBORepository");
    }

    private UserBORepository getUserBORepository()
    {
        return (UserBORepository)repositoryContext.getRepository("UserBORepository");
    }

    private User getUser(UserBO userBO)
    {
        // Builds the user directly from the UserBO's ID, with no lookup through userMgr.
        return new User(userBO.getID());
    }

    private User getUser(CustomerBO customerBO)
    {
        // Resolves by the customer's profile ID; no match means no usable user, so this fails with
        // IllegalStateException.
        User user = userMgr.resolveUserFromID(customerBO.getCustomerBOProfileID());
        if (user == null)
        {
            throw new IllegalStateException("Cannot find user with profile " + customerBO.getCustomerBOProfileID()
                            + " The operation is " + "not permitted for anonymous users.");
        }

        return user;
    }

}

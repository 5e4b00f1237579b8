/*
 * Adds or removes single users in the "PriceList_" plus price list ID group that the customer
 * extension maintains. Unlike that extension it never creates the group: if the group is missing,
 * both operations throw IllegalStateException. This means a customer must be assigned to the price
 * list first. Managers are fetched from NamingMgr in the constructor, and the repository context
 * comes from the extension's context.
 */
package com.cyrinor.component.product.pricing.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBORepository;
import com.cyrinor.component.product.pricing.capi.PriceListBOUserExtension;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Objects;

/**
 * Extension implementation which adds user-specific functionality to <code>PriceListBO</code>.<br>
 *
 */
public class PriceListBOUserExtensionImpl extends AbstractBusinessObjectExtension<PriceListBO>
                implements PriceListBOUserExtension
{
    private UserGroupMgr userGroupMgr;
    private DomainMgr domainMgr;

    private BusinessObjectRepositoryContext repositoryContext;

    public PriceListBOUserExtensionImpl(String extensionID, PriceListBO extendedObject)
    {
        super(extensionID, extendedObject);

        // Looked up here because the factory constructs this object with new and injects nothing.
        userGroupMgr = (UserGroupMgr)NamingMgr.getManager(UserGroupMgr.class);
        domainMgr = (DomainMgr)NamingMgr.getManager(DomainMgr.class);
        repositoryContext = (BusinessObjectRepositoryContext)getContext()
                        .getVariable("CurrentBusinessObjectRepositoryContext");

    }

    @Override
    public void addUserBO(UserBO userBO)
    {
        Objects.requireNonNull(userBO, "userBO should not be null");

        User user = getUser(userBO);
        UserGroup targetGroup = getTargetUserGroup();
        // The group exists at this point, because getTargetUserGroup throws rather than returning
        // null.
        userGroupMgr.addUserToUserGroup(user, targetGroup);
    }

    @Override
    public void removeUserBO(UserBO userBO)
    {

        Objects.requireNonNull(userBO, "userBO should not be null");
        User user = getUser(userBO);
        UserGroup targetGroup = getTargetUserGroup();
        userGroupMgr.removeUserFromUserGroup(user, targetGroup);
    }

    private User getUser(UserBO userBO)
    {
        // The user is built straight from the UserBO's ID, without resolving it through a user
        // manager.
        return new User(userBO.getID());
    }

    private UserGroup getTargetUserGroup()
    {
        UserGroup targetGroup = userGroupMgr.getUserGroup(getTargetGroupID(), getDomain());
        if (targetGroup == null)
        {
            // Failing here stops users from being added to a price list whose customer profile was
            // never assigned, since the customer extension is what creates the group.
            throw new IllegalStateException("User can not be assigned. You need to first assign the customer profile "
                            + "that this user belongs to, to the price list");
        }
        return targetGroup;
    }

    private String getTargetGroupID()
    {
        // Must match the name the customer extension uses, e.g. "PriceList_42" for ID "42", or the
        // group will not be found.
        return "PriceList_" + getExtendedObject().getID();
    }

    private PriceListBORepository getPriceListBORepository()
    {
        return (PriceListBORepository)repositoryContext.getRepository("PriceListBORepository");
    }

    private Domain getDomain()
    {
        PriceListBORepository priceListBORepository = getPriceListBORepository();
        String repositoryID = priceListBORepository.getRepositoryID();
        // The price list repository's ID is used as the domain's UUID.
        return domainMgr.getDomainByUUID(repositoryID);
    }
}

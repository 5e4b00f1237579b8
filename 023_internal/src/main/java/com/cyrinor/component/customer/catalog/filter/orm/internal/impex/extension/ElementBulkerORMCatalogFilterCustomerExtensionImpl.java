package com.cyrinor.component.customer.catalog.filter.orm.internal.impex.extension;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBOGroupCustomerExtension;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.customer.capi.impex.ElementCustomerExtension;
import com.cyrinor.component.mvc.capi.filter.CatalogFilter;
import com.cyrinor.component.mvc.capi.impex.catalogfilter.extension.ElementBulkerORMCatalogFilterExtension;
import com.cyrinor.component.mvc.internal.impex.ElementCatalogFilter;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContextProvider;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;

import javax.inject.Inject;

/**
 * An ORM catalog filter bulker extension that reads customer extension elements in the impex file and assigns the
 * customers' users to the catalog filter's target group.
 */
public class ElementBulkerORMCatalogFilterCustomerExtensionImpl implements ElementBulkerORMCatalogFilterExtension
{

    @Inject
    private UserMgr userMgr;

    @Inject
    private UserGroupMgr userGroupMgr;

    @Inject
    private BusinessObjectRepositoryContextProvider businessObjectRepositoryContextProvider;

    private ImpexLogger logger;

    /**
     * Prepares parameters required by this extension before {@link #bulk(ElementCatalogFilter)} is called.
     *
     * @param controller
     *            impex controller
     */
    @Override
    public boolean prepare(final Controller controller)
    {
        // The impex logger is only set here, so bulk must not run before prepare or the not-found
        // message fails on a null logger.
        this.logger = controller.getLogger();
        return true;
    }

    /**
     * Reads element for each customer and maps it to a user and add to the catalogFilter's target user group.
     *
     * @param catalogFilterElement
     *            the instance of {@link com.cyrinor.component.mvc.internal.impex.ElementCatalogFilter} to read customer extensions
     *            from
     * @throws SystemException
     *             if persistence exception occurs
     */
    @Override
    public void bulk(final ElementCatalogFilter catalogFilterElement) throws SystemException
    {
        Collection<ElementCustomerExtension> customerExtensionElements = catalogFilterElement.getExtensionElements(ElementCustomerExtension.class);
        // No customer elements means nothing to assign, so the catalog filter lookups are skipped
        // entirely.
        if ( customerExtensionElements == null || customerExtensionElements.size() == 0)
        {
            return;
        }

        final CatalogFilter catalogFilterPO = catalogFilterElement.getCatalogFilter();
        if (catalogFilterPO == null)
        {
            Logger.error(this, "CatalogFilterPO missing for ElementCatalogFilter instance for CatalogFilter with id '{}'", catalogFilterElement.getID());
            return;
        }

        // Users are added to this group, so without it there is nowhere to assign and the whole
        // element is skipped after logging.
        final UserGroup targetUserGroup = catalogFilterPO.getTargetGroup();
        if (targetUserGroup == null)
        {
            Logger.error(this, "TargetGroup missing for CatalogFilterPO with id '{}' and uuid '{}'",catalogFilterPO.getID(), catalogFilterPO.getUUID());
            return;
        }

        // A missing repository stops the element before any user is touched, rather than reporting
        // every customer as not found.
        final CustomerBORepository customerBORepository = getCustomerBORepository();
        if (customerBORepository == null)
        {
            Logger.error(this,"Unable to retrieve CustomerBORepository");
            return;
        }

        customerExtensionElements.forEach(customerExtensionElement -> {
            // Elements whose bulk flag is off are skipped silently; only flagged ones are
            // assigned.
            if (customerExtensionElement.getBulkFlag())
            {
                final String customerID = customerExtensionElement.getCustomerID();
                final CustomerBO customerBO = customerBORepository.getCustomerBOByCustomerNo(customerID);
                if (customerBO != null)
                {
                    // first assign the user with an administered customer profile to the user group
                    String customerProfileID = customerBO.getCustomerBOProfileID();
                    // The profile id is used as a user id; if no user resolves from it, the
                    // assignment is skipped without a message.
                    assignUserToUserGroup(customerProfileID, targetUserGroup);

                    // second assign the user of a group customer to the user group
                    if (customerBO.getCustomerType().isApplicableExtension("GroupCustomer"))
                    {
                        CustomerBOGroupCustomerExtension<CustomerBO> extension = (CustomerBOGroupCustomerExtension<CustomerBO>) customerBO
                            .getExtension("GroupCustomer");
                        Collection<UserBO> userBOs = extension.getAllUserBOs();
                        if (userBOs != null)
                        {
                            userBOs.forEach(
                                userBO -> assignUserToUserGroup(userBO.getID(), targetUserGroup));
                        }
                    }
                }
                else
                {
                    // An unknown customer is logged and the loop continues with the next element.
                    logger.logMessage(2, "bc_customer.impex.customer.CustomerNotFound", new Object[] { customerID });
                }
            }
        });
    }

    /**
     * Adds user with given id to the userGroup.
     *
     * @param userID
     *            user id, cannot be <code>null</code>
     * @param userGroup
     *            target group, cannot be <code>null</code>
     */
    private void assignUserToUserGroup(String userID, UserGroup userGroup)
    {
        // Users that cannot be resolved are skipped without logging.
        User user = userMgr.resolveUserFromID(userID);
        if (user != null)
        {
            userGroupMgr.addUserToUserGroup(user, userGroup);
        }
    }

    /**
     * Returns the CustomerBORepository
     *
     * @return the CustomerBORepository
     */
    private CustomerBORepository getCustomerBORepository()
    {
        BusinessObjectRepositoryContext businessObjectRepositoryContext = businessObjectRepositoryContextProvider.getBusinessObjectRepositoryContext();

        if (businessObjectRepositoryContext == null)
        {
            Logger.error(this, "Unable to retrieve BusinessObjectRepositoryContext");
            return null;
        }

        // The lookup is by the fixed name CustomerBORepository; a null result is handled by the
        // caller.
        return (CustomerBORepository) businessObjectRepositoryContext.getRepository("CustomerBORepository");
    }

}

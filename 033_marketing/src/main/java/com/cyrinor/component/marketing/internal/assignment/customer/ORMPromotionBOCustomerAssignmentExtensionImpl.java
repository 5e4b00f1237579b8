/*
 * Finds the customers a promotion targets by using the promotion's persistent object and its
 * target user group. getCustomerBOs lists the customers through a named query keyed on the target
 * group and the customer repository. isCustomerBOAssigned asks the rebate manager whether a single
 * customer's user belongs to that group. Both methods reach the persistent Promotion through the
 * PersistentObjectBOExtension of the extended promotion.
 */
package com.cyrinor.component.marketing.internal.assignment.customer;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.query.QueryExecutor;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.marketing.capi.promotion.assignment.customer.PromotionBOCustomerAssignmentExtension;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implements the {@link PromotionBOCustomerAssignmentExtension} with the ORM Technology.
 *
 */
public class ORMPromotionBOCustomerAssignmentExtensionImpl extends AbstractBusinessObjectExtension<PromotionBO>
    implements PromotionBOCustomerAssignmentExtension
{
    /**
     * Read once, in the constructor, from the context variable
     * CurrentBusinessObjectRepositoryContext; getCustomerBORepository depends on it to supply the
     * user domain ID for the query.
     */
    private BusinessObjectRepositoryContext repositoryContext;

    /**
     * Injected into the field after the object is constructed, so neither manager can be used from
     * the constructor.
     */
    @Inject
    private RebateMgr rebateMgr;
    @Inject
    private UserMgr userMgr;

    /**
     * Creates a new instance of {@link ORMPromotionBOCustomerAssignmentExtensionImpl}
     *
     * @param extensionID The id of the Extension.
     * @param extendedObject The extended promotion.
     */
    public ORMPromotionBOCustomerAssignmentExtensionImpl(final String extensionID, final PromotionBO extendedObject)
    {
        super(extensionID, extendedObject);
        this.repositoryContext = (BusinessObjectRepositoryContext)getContext()
                        .getVariable("CurrentBusinessObjectRepositoryContext");
    }

    public Collection<CustomerBO> getCustomerBOs()
    {
        final String queryName = "customer/GetTargetCustomers";

        final PersistentObjectBOExtension poExtension = (PersistentObjectBOExtension)getExtendedObject()
                        .getExtension("PersistentObjectBOExtension");
        final Promotion promotion = (Promotion)poExtension.getPersistentObject();
        final QueryExecutor queryExecutor = (QueryExecutor)getContext().getVariable(QueryExecutor.NAME);
        final Map<String, Object> parameters = new HashMap<String, Object>();
        // The target group is dereferenced without a check, so the promotion must have one set
        // before this method is called.
        final UserGroup targetGroup = promotion.getTargetGroup();
        parameters.put("TargetGroupID", targetGroup.getID());
        // The customer repository's ID is passed as the user domain, which scopes the query to
        // that repository.
        parameters.put("UserDomainID", getCustomerBORepository().getRepositoryID());
        parameters.put("OnlyDirectAssignments", true);

        return queryExecutor.getCollection(queryName, parameters);
    }

    @Override
    public boolean isCustomerBOAssigned(final CustomerBO customerBO)
    {
       // The customer's ID is used as a user ID: the user manager resolves it, and the rebate
       // manager tests that user against the persistent promotion's target group.
       return rebateMgr.isUserInPromotionTargetGroup(getPromotionPO(),
                        userMgr.resolveUserFromID(customerBO.getID()));
    }

    private Promotion getPromotionPO()
    {
        return  (Promotion)((PersistentObjectBOExtension)getExtendedObject()
                        .getExtension(PersistentObjectBOExtension.class))
                        .getPersistentObject();
    }

    private CustomerBORepository getCustomerBORepository()
    {
        return (CustomerBORepository)repositoryContext.getRepository("CustomerBORepository");
    }
}

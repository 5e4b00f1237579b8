/*
 * Answers which customers are assigned to a catalog filter by running a named pageable query. The
 * constructor captures the current repository context once. getCustomerBOs reads the filter's
 * persistent object through the extended object's PersistentObjectBOExtension and takes its target
 * user group. It passes that group's ID, together with the user repository's ID, to the query.
 * Nothing is cached, so every call runs the query again.
 */
package com.cyrinor.component.customer.catalog.filter.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryExecutor;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.catalog.filter.capi.CatalogFilterBOCustomerAssignmentExtension;
import com.cyrinor.component.mvc.capi.filter.CatalogFilter;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterBO;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.user.capi.UserBORepository;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * ORM-based implementation of the {@link CatalogFilterBOCustomerAssignmentExtension}.
 */
public class ORMCatalogFilterBOCustomerAssignmentExtensionImpl extends
                AbstractBusinessObjectExtension<CatalogFilterBO> implements
                CatalogFilterBOCustomerAssignmentExtension
{
    /**
     * Captured at construction from the context variable, so later calls use the repository
     * context that was current when the extension was created.
     */
    private BusinessObjectRepositoryContext repositoryContext;

    /**
     * ExtensionID to be passed upwards
     * 
     * @param extensionID
     * @param extendedObject
     */
    public ORMCatalogFilterBOCustomerAssignmentExtensionImpl(String extensionID,
                    CatalogFilterBO extendedObject)
    {
        super(extensionID, extendedObject);
        this.repositoryContext =
                        (BusinessObjectRepositoryContext) getContext().getVariable(
                                        "CurrentBusinessObjectRepositoryContext");
    }

    /**
     * @see com.cyrinor.component.customer.catalog.filter.capi.CatalogFilterBOCustomerAssignmentExtension#getCustomerBOs()
     * @return assigned customers
     */
    public Collection<CustomerBO> getCustomerBOs()
    {
        String queryName = "customer/GetTargetCustomers";

        // The persistent catalog filter is reached through the persistence extension of the
        // extended object, so the extended object must carry an extension under this name.
        PersistentObjectBOExtension poExtension = (PersistentObjectBOExtension)((CatalogFilterBO)getExtendedObject()).getExtension("PersistentObjectBOExtension");
        CatalogFilter catalogFilter = (CatalogFilter)poExtension.getPersistentObject();

        QueryExecutor queryExecutor = (QueryExecutor)getContext().getVariable(QueryExecutor.NAME);
        Map<String, Object> parameters = new HashMap<>();

        // The filter must have a target group; that group's ID selects the customers.
        UserGroup targetGroup = catalogFilter.getTargetGroup();
        parameters.put("TargetGroupID", targetGroup.getID());
        // Scopes the query to the domain whose ID is the user repository's ID.
        parameters.put("UserDomainID", getUserBORepository().getRepositoryID());
        parameters.put("OnlyDirectAssignments", true);

        try
        {
            Iterator<CustomerBO> customerIterator = queryExecutor.executePageableQuery(queryName,
                            parameters, new QueryContext());

            // Builds the returned collection from the query's iterator.
            Collection<CustomerBO> customers = Iterators.createCollection(customerIterator);

            return customers;
        }
        catch(QueryRejectedException e)
        {
            // The checked rejection is rethrown unchecked with the original as cause, so it stays
            // out of the method's signature.
            throw new IllegalStateException("Query was rejected", e);
        }
    }

    private UserBORepository getUserBORepository()
    {
        // Resolved on each call from the context captured in the constructor.
        return (UserBORepository) repositoryContext.getRepository("UserBORepository");
    }
}

/*
 * Lists the catalog filters bound to a customer segment. CustomerSegmentConsumerGroupProvider maps
 * the segment to its consumer group in the catalog filter repository's domain; if there is no such
 * group, the answer is empty. Otherwise a named query on the group's user group and its domain
 * returns persistent filters, each resolved to its business object through the repository. The
 * result is copied into a list on the first call and kept for the life of the instance.
 */
package com.cyrinor.component.customer.catalog.filter.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryExecutor;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.catalog.filter.capi.CustomerSegmentBOCatalogFilterExtension;
import com.cyrinor.component.customer.orm.capi.CustomerSegmentConsumerGroupProvider;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterBO;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterBORepository;
import com.cyrinor.component.mvc.internal.filter.CatalogFilterPO;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

public class ORMCustomerSegmentBOCatalogFilterExtensionImpl extends AbstractBusinessObjectExtension<CustomerSegmentBO> implements
                CustomerSegmentBOCatalogFilterExtension
{
    /**
     * Injected provider; when injection leaves it null, the getter below fetches it from NamingMgr
     * and keeps it.
     */
    @Inject
    private CustomerSegmentConsumerGroupProvider provider;
    /**
     * Null until first requested, then the cached list, which is empty when the segment has no
     * consumer group.
     */
    private Collection<CatalogFilterBO> catalogFilters;
    private final String queryName = "catalogfilter/GetCatalogFiltersForUserGroup";
    
    /**
     * Constructs this business object using an extension ID and an extended object.
     * 
     * @param extensionID
     * @param extendedObject
     */
    public ORMCustomerSegmentBOCatalogFilterExtensionImpl(String extensionID, CustomerSegmentBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public Collection<CatalogFilterBO> getCatalogFilterBOs()
    {
        if ( null == catalogFilters )
        {
            // Copying into an ArrayList reads the mapped results once, so the repository lookups
            // are done here and later calls reuse the list.
            catalogFilters = new ArrayList<>(getCatalogFiltersByQuery());
        }
        
        return catalogFilters;
    }

    private Collection<CatalogFilterBO> getCatalogFiltersByQuery()
    {
        // The repository context is read from the context variable on every query, not kept in a
        // field.
        BusinessObjectRepositoryContext contextHack = (BusinessObjectRepositoryContext)(getContext().getVariable("CurrentBusinessObjectRepositoryContext"));
        CatalogFilterBORepository catalogFilterRepository = (CatalogFilterBORepository)contextHack.getRepository("CatalogFilterBORepository");   
        
        // The repository's ID is the domain in which the segment's consumer group is sought.
        String domainID = catalogFilterRepository.getRepositoryID();
        ConsumerGroup consumerGroup = getCustomerSegmentConsumerGroupProvider().getConsumerGroup((CustomerSegmentBO)getExtendedObject(), domainID);

        if(consumerGroup == null)
        {
            // If there is no assignment the result is empty.
            return Collections.emptyList();
        }
        
        UserGroup userGroup = consumerGroup.getUserGroup();
        
        QueryExecutor queryExecutor = (QueryExecutor)getContext().getVariable(QueryExecutor.NAME);
        Map<String, Object> parameters = new HashMap<>();
        
        parameters.put("UserGroup", userGroup);
        // The filter domain comes from the user group, not from the repository ID used above.
        parameters.put("CatalogFilterDomain", userGroup.getDomain());
    
        try
        {
            // The iterator is wrapped rather than copied here; getCatalogFilterBOs makes the copy.
            Iterator<CatalogFilterPO> customerCatalogFiltersIterator = queryExecutor.executeObjectsQuery(queryName, parameters, new QueryContext());
            
            // CatalogFilterBO objects are maintained by repositories:
            return new ObjectMappingCollection<CatalogFilterPO, CatalogFilterBO>(customerCatalogFiltersIterator, new ObjectMapper<CatalogFilterPO, CatalogFilterBO>()
            {
                @Override
                public CatalogFilterBO resolve(CatalogFilterPO source)
                {
                    // Each persistent filter is resolved by UUID to the repository's business
                    // object.
                    return catalogFilterRepository.getCatalogFilterBOByID(source.getUUID());
                }
            });

        }
        catch(QueryRejectedException e)
        {
            // Rethrown unchecked with the rejection as cause; catalogFilters stays null, so a
            // later call runs the query again.
            throw new IllegalStateException("Query was rejected", e);
        }
    }


    private CustomerSegmentConsumerGroupProvider getCustomerSegmentConsumerGroupProvider()
    {
        if (provider == null)
        {
            provider = NamingMgr.getProvider(CustomerSegmentConsumerGroupProvider.class);
        }
        return provider;
    }

}

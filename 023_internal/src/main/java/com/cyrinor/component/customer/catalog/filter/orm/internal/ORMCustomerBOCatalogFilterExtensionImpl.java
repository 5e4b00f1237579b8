/*
 * Works out which catalog filters apply to a customer, drawing on two sources. Explicit filters
 * come from a named query on the customer's ID within the catalog filter repository's domain; each
 * persistent result is resolved to its business object through that repository. Implicit filters
 * are gathered from every customer segment of the customer, through each segment's catalog filter
 * extension. Each set, and their concatenation, is filled lazily on first request and then kept
 * for the life of the instance.
 */
package com.cyrinor.component.customer.catalog.filter.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryExecutor;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.catalog.filter.capi.CustomerBOCatalogFilterExtension;
import com.cyrinor.component.customer.catalog.filter.capi.CustomerSegmentBOCatalogFilterExtension;
import com.cyrinor.component.customer.segment.capi.CustomerBOCustomerSegmentExtension;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterBO;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterBORepository;
import com.cyrinor.component.mvc.internal.filter.CatalogFilterPO;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * ORM-based implementation of the {@link CustomerBOCatalogFilterExtension}.
 */
public class ORMCustomerBOCatalogFilterExtensionImpl extends AbstractBusinessObjectExtension<CustomerBO> implements
                CustomerBOCatalogFilterExtension
{
    /**
     * Each cache is null until its getter first runs; the getters return these objects themselves,
     * so changes made by callers reach the cache.
     */
    private Set<CatalogFilterBO> explicitlyAssignedCatalogFilterBOs; // lazy filled
    private Set<CatalogFilterBO> implicitlyAssignedCatalogFilterBOs; // lazy filled
    private ArrayList<CatalogFilterBO> all;                          // lazy filled

    /**
     * 
     * @param extensionID
     * @param extendedObject
     */
    public ORMCustomerBOCatalogFilterExtensionImpl(String extensionID, CustomerBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    /**
     * Returns the merged collection of the target catalog filters for this customer. It is a merge
     * between explicitly assigned catalog filters and implicitly assigned catalog filters via
     * customer segments.
     * 
     * @return collection of catalog filters assigned to this customer
     */
    public Collection<CatalogFilterBO> getCatalogFilterBOs()
    {
        if ( null == all )
        {
            // Concatenating into a list keeps duplicates: with explicit {A, B} and implicit {B,
            // C}, the result holds four entries, with B twice.
            all = new ArrayList<>(getExplicitCatalogFilterBOs());
            all.addAll(getImplicitCatalogFilterBOs());
        }
        
        return all;
    }

    /**
     * Returns a collection of the explicitly assigned catalog filters for this customer.
     * 
     * @return collection of catalog filters directly assigned to this customer
     */
    public Collection<CatalogFilterBO> getExplicitCatalogFilterBOs()
    {
        String queryName = "catalogfilter/GetCatalogFiltersForCustomer";
        
        if ( null == explicitlyAssignedCatalogFilterBOs )
        {
            CustomerBO customerBO = (CustomerBO) getExtendedObject();
            
            // The set is assigned before the query runs, so if the query is rejected the empty set
            // stays, and later calls return it without querying again.
            explicitlyAssignedCatalogFilterBOs = new HashSet<>();
            QueryExecutor queryExecutor = (QueryExecutor)getContext().getVariable(QueryExecutor.NAME);
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("CustomerID", customerBO.getID());
            
            // The repository context is read from the context variable on each load, not stored.
            BusinessObjectRepositoryContext contextHack = (BusinessObjectRepositoryContext)(getContext().getVariable("CurrentBusinessObjectRepositoryContext"));
            CatalogFilterBORepository catalogFilterRepository = (CatalogFilterBORepository)contextHack.getRepository("CatalogFilterBORepository");            
            // The query is scoped by using the catalog filter repository's ID as the domain.
            parameters.put("DomainID", catalogFilterRepository.getRepositoryID());
            
            try
            {
                // Adding the mapping collection to the HashSet walks the iterator; each persistent
                // filter is resolved, and any that compare equal are dropped.
                Iterator<CatalogFilterPO> customerCatalogFiltersIterator = queryExecutor.executeObjectsQuery(queryName, parameters, new QueryContext());
                
                // CatalogFilterBO objects are maintained by repositories:
                explicitlyAssignedCatalogFilterBOs.addAll( new ObjectMappingCollection<CatalogFilterPO, CatalogFilterBO>(customerCatalogFiltersIterator, new ObjectMapper<CatalogFilterPO, CatalogFilterBO>()
                {
                    @Override
                    public CatalogFilterBO resolve(CatalogFilterPO source)
                    {
                        // Resolved by UUID so that the repository's own business object is
                        // returned.
                        return catalogFilterRepository.getCatalogFilterBOByID(source.getUUID());
                    }
                }) );                
            }
            catch(QueryRejectedException e)
            {
                // Rethrown unchecked with the rejection as cause.
                throw new IllegalStateException("Query was rejected", e);
            }
        }
        
        return explicitlyAssignedCatalogFilterBOs;
    }

    /**
     * Returns a collection of the implicitly assigned catalog filters for this customer.
     * 
     * @return collection of catalog filters assigned to this customer via its customer segments
     */
    public Collection<CatalogFilterBO> getImplicitCatalogFilterBOs()
    {
        if ( null == implicitlyAssignedCatalogFilterBOs )
        {
            CustomerBO customerBO = (CustomerBO) getExtendedObject();
            
            // Assigned before the loop, so an exception raised part way leaves the filters of the
            // segments seen so far in the cache.
            implicitlyAssignedCatalogFilterBOs = new HashSet<>();
            // Top-down assignment:
            CustomerBOCustomerSegmentExtension customerBOCustomerSegmentExt = ((CustomerBOCustomerSegmentExtension) customerBO.getExtension("CustomerSegment"));
            // A customer with no segments yields an empty set.
            for (CustomerSegmentBO cs : customerBOCustomerSegmentExt.getCustomerSegmentBOs() )
            {
                // Looked up by the same ID that CustomerSegmentBOCatalogFilterExtensionFactory
                // gives its extensions; each segment's extension caches its own filters.
                CustomerSegmentBOCatalogFilterExtension customerSegmentBOCatalogFilterExt =  (CustomerSegmentBOCatalogFilterExtension)cs.getExtension("CatalogFilter");
                // The set union removes filters reached through more than one segment.
                implicitlyAssignedCatalogFilterBOs.addAll( customerSegmentBOCatalogFilterExt.getCatalogFilterBOs() );
            }
        }
        
        return implicitlyAssignedCatalogFilterBOs;
    }
}

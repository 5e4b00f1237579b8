/*
 * Collects the price lists that apply to one customer in two ways and caches each result in the
 * extension instance. Explicit assignments come from a named query keyed by the customer ID and
 * the price list repository's ID, and each query row is mapped to a business object. Implicit
 * assignments are gathered from the "PriceList" extension of each customer segment the customer
 * belongs to. getPriceListBOs joins both by calling the other two getters, so the first call of
 * any getter fixes what later calls on the same instance return.
 */
package com.cyrinor.component.product.pricing.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryExecutor;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.segment.capi.CustomerBOCustomerSegmentExtension;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBORepository;
import com.cyrinor.component.pricing.internal.pricelist.PriceListToPriceListBOMapper;
import com.cyrinor.component.product.pricing.capi.CustomerBOPriceListExtension;
import com.cyrinor.component.product.pricing.capi.CustomerSegmentBOPriceListExtension;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of <code>CustomerBOPriceListExtension</code> interface.
 * 
 */

public class CustomerBOPriceListExtensionImpl extends AbstractBusinessObjectExtension<CustomerBO>
                implements CustomerBOPriceListExtension
{
    /**
     * Null until first read; as a HashSet it drops duplicates according to PriceListBO equality.
     */
    private Set<PriceListBO> explicitlyAssignedPriceListBOs;
    /**
     * Same lazy rule; a price list shared by several segments is held once here.
     */
    private Set<PriceListBO> implicitlyAssignedPriceListBOs;
    /**
     * A plain list concatenation, so a price list that is both explicit and implicit appears
     * twice, e.g. explicit {A} and implicit {A, B} give [A, A, B].
     */
    private ArrayList<PriceListBO> allAssignedPriceListBOs;

    /**
     * This is the constructor for the <code>CustomerBOPriceListExtensionImpl</code> class.
     * 
     * @param extensionID
     * @param extendedObject
     */
    public CustomerBOPriceListExtensionImpl(String extensionID, CustomerBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public Collection<PriceListBO> getPriceListBOs()
    {
        // Built on the first call only; every later call returns the same list object.
        if (null == this.allAssignedPriceListBOs)
        {
            this.allAssignedPriceListBOs = new ArrayList<>(getExplicitPriceListBOs());
            this.allAssignedPriceListBOs.addAll(getImplicitPriceListBOs());
        }
        return this.allAssignedPriceListBOs;
    }

    @Override
    public Collection<PriceListBO> getExplicitPriceListBOs()
    {
        if (null == this.explicitlyAssignedPriceListBOs)
        {
            String queryName = "pricelist/GetPriceListsForCustomer";

            CustomerBO customerBO = getExtendedObject();

            // The set is assigned before the query runs, so if the query is rejected and the
            // exception escapes, the field stays an empty set and later calls return it without
            // querying again.
            this.explicitlyAssignedPriceListBOs = new HashSet<>();
            QueryExecutor queryExecutor = (QueryExecutor) getContext().getVariable(QueryExecutor.NAME);
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("CustomerID", customerBO.getID());
            PriceListBORepository priceListRepository = (PriceListBORepository) ((BusinessObjectRepositoryContext) getContext()
                            .getVariable("CurrentBusinessObjectRepositoryContext"))
                                            .getRepository("PriceListBORepository");
            // The query is scoped by the current price list repository's ID, passed as DomainID
            // next to the customer ID.
            parameters.put("DomainID", priceListRepository.getRepositoryID());
            try
            {
                Iterator<PriceList> priceListIterator = queryExecutor.executeObjectsQuery(queryName, parameters,
                                new QueryContext());
                ObjectMapper<PriceList, PriceListBO> objectMapper = new PriceListToPriceListBOMapper(
                                priceListRepository);
                // Adding to the set walks the mapping collection, which turns each PriceList from
                // the query iterator into a PriceListBO through the repository-backed mapper.
                this.explicitlyAssignedPriceListBOs.addAll(
                                new ObjectMappingCollection<>(priceListIterator, objectMapper));
            }
            catch (QueryRejectedException e)
            {
                // A rejected query surfaces as an unchecked IllegalStateException that keeps the
                // cause.
                throw new IllegalStateException("Query was rejected", e);
            }
        }
        return this.explicitlyAssignedPriceListBOs;
    }

    @Override
    public Collection<PriceListBO> getImplicitPriceListBOs()
    {
        if (null == this.implicitlyAssignedPriceListBOs)
        {
            CustomerBO customerBO = getExtendedObject();

            // Assigned before the loop, so a failure inside the loop leaves a partly filled set
            // cached.
            this.implicitlyAssignedPriceListBOs = new HashSet<>();

            // The customer's "CustomerSegment" extension supplies the segments; each segment's own
            // "PriceList" extension supplies that segment's price lists, which are merged into the
            // set.
            CustomerBOCustomerSegmentExtension customerBOCustomerSegmentExt = (CustomerBOCustomerSegmentExtension) customerBO
                            .getExtension("CustomerSegment");
            for (CustomerSegmentBO cs : customerBOCustomerSegmentExt.getCustomerSegmentBOs())
            {
                CustomerSegmentBOPriceListExtension customerSegmentBOPriceListExtension = (CustomerSegmentBOPriceListExtension) cs
                                .getExtension("PriceList");

                Collection<PriceListBO> priceListBOCollection = customerSegmentBOPriceListExtension
                                .getPriceListBOs();

                this.implicitlyAssignedPriceListBOs.addAll(priceListBOCollection);
            }

        }
        return this.implicitlyAssignedPriceListBOs;
    }

}

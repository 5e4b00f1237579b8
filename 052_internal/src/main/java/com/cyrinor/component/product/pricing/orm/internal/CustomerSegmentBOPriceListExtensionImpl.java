/*
 * Finds the price lists assigned to one customer segment by way of the consumer group that stands
 * for the segment in the price list repository's domain. The consumer group provider maps segment
 * and domain ID to a consumer group, whose user group then parameterises a named query; the
 * PriceList results are mapped to business objects. getPriceListBOs runs this once and caches the
 * result for the instance, and a segment without a consumer group yields an empty list.
 */
package com.cyrinor.component.product.pricing.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryExecutor;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.orm.capi.CustomerSegmentConsumerGroupProvider;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBORepository;
import com.cyrinor.component.pricing.internal.pricelist.PriceListToPriceListBOMapper;
import com.cyrinor.component.product.pricing.capi.CustomerSegmentBOPriceListExtension;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class is the implementation of the {@link CustomerSegmentBOPriceListExtension} extension.
 */
public class CustomerSegmentBOPriceListExtensionImpl extends AbstractBusinessObjectExtension<CustomerSegmentBO>
                implements CustomerSegmentBOPriceListExtension
{
    /**
     * Null until the first call of getPriceListBOs; afterwards either an immutable empty list or
     * the mapping collection over the query result.
     */
    private Collection<PriceListBO> priceLists;
    /**
     * Fixed at construction; the short constructor fetches it from NamingMgr, the long one takes
     * it from the caller.
     */
    private CustomerSegmentConsumerGroupProvider consumerGroupProvider;
    private String queryName = "pricelist/GetPriceListsForUserGroup";

    /**
     * Instantiates a new customer segment bo price list extension impl. base implementation
     * 
     * @param extensionID
     *            the extension ID
     * @param extendedObject
     *            the extended object
     */
    public CustomerSegmentBOPriceListExtensionImpl(String extensionID, CustomerSegmentBO extendedObject)
    {
        // Delegates with the provider registered in NamingMgr.
        this(extensionID, extendedObject, NamingMgr.getProvider(CustomerSegmentConsumerGroupProvider.class));
    }

    /**
     * Instantiates a new customer segment bo price list extension impl. base implementation
     * 
     * @param extensionID
     *            the extension ID
     * @param extendedObject
     *            the extended object
     * @param consumerGroupProvider
     *            the consumer group provider
     */
    public CustomerSegmentBOPriceListExtensionImpl(String extensionID, CustomerSegmentBO extendedObject,
                    CustomerSegmentConsumerGroupProvider consumerGroupProvider)
    {
        super(extensionID, extendedObject);
        this.consumerGroupProvider = consumerGroupProvider;
    }

    @Override
    public Collection<PriceListBO> getPriceListBOs()
    {
        // The empty list is non-null too, so a segment without a consumer group is also resolved
        // only once.
        if (this.priceLists == null)
        {
            this.priceLists = getPriceListsByQuery();
        }
        return this.priceLists;
    }

    @SuppressWarnings("unchecked")
    private Collection<PriceListBO> getPriceListsByQuery()
    {
        PriceListBORepository priceListRepository = (PriceListBORepository) ((BusinessObjectRepositoryContext) getContext()
                        .getVariable("CurrentBusinessObjectRepositoryContext"))
                                        .getRepository("PriceListBORepository");

        String domainID = priceListRepository.getRepositoryID();
        // The lookup uses the extended segment and the price list repository's ID as domain.
        ConsumerGroup consumerGroup = this.consumerGroupProvider.getConsumerGroup(getExtendedObject(), domainID);

        if (consumerGroup == null)
        {
            // Collections.emptyList is immutable, so callers cannot add to this result.
            return Collections.emptyList();
        }
        else
        {
            UserGroup userGroup = consumerGroup.getUserGroup();

            QueryExecutor queryExecutor = (QueryExecutor) getContext().getVariable(QueryExecutor.NAME);
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("UserGroup", userGroup);
            // The query domain comes from the user group itself, not from the repository ID used
            // for the consumer group lookup.
            parameters.put("PriceListDomain", userGroup.getDomain());
            try
            {
                Iterator<PriceList> priceListIterator = queryExecutor.executeObjectsQuery(this.queryName,
                                parameters, new QueryContext());
                ObjectMapper<PriceList, PriceListBO> objectMapper = new PriceListToPriceListBOMapper(
                                priceListRepository);
                // The mapping collection wraps the query iterator and mapper directly, and this
                // object is what gets cached.
                return new ObjectMappingCollection<>(priceListIterator, objectMapper);
            }
            catch (QueryRejectedException qre)
            {
                // A rejected query becomes an unchecked IllegalStateException that keeps the
                // cause.
                throw new IllegalStateException("Query was rejected", qre);
            }
        }
    }
}

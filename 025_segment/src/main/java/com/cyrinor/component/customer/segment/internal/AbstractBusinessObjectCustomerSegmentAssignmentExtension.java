package com.cyrinor.component.customer.segment.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryExecutor;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.orm.capi.CustomerSegmentConsumerGroupProvider;
import com.cyrinor.component.customer.orm.internal.ConsumerGroupConstants;
import com.cyrinor.component.customer.segment.capi.provider.CustomerSegmentBOProvider;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Helper class that allows the execution of queries in a {@link BusinessObjectRepository}.
 *
 */
public abstract class AbstractBusinessObjectCustomerSegmentAssignmentExtension<BO extends BusinessObject>
    extends AbstractBusinessObjectExtension<BO>
{
    /**
     * Supplies the repository ID that getDomain() uses as a domain UUID.
     */
    private final BusinessObjectRepository repository;
    @Inject
    private CustomerSegmentBOProvider customerSegmentBOProvider;
    @Inject
    private CustomerSegmentConsumerGroupProvider consumerGroupProvider;
    @Inject
    private DomainMgr domainMgr;

    public AbstractBusinessObjectCustomerSegmentAssignmentExtension(String extensionID, BO extendedObject,
                    BusinessObjectRepository repository)
    {
        super(extensionID, extendedObject);
        this.repository = repository;
    }

    /**
     * Returns the domain of the repository in which the extensions customers and customer segments must currently reside.
     *
     * @return the domain of the extension's repository.
     */
    protected Domain getDomain()
    {
        // The repository ID is treated as a domain UUID, so repositories and domains must share
        // identifiers for this lookup to find a domain.
        String repositoryId = this.repository.getRepositoryID();
        Domain result = getDomainMgr().getDomainByUUID(repositoryId);
        return result;
    }

    /**
     * Executes the query with the given name and parameters in the extension's repository.
     *
     * @param queryName
     *            The query name.
     * @param queryParams
     *            the query parameters.
     *
     * @return The result objects of the query execution
     */
    protected <PO> Iterator<PO> executeObjectsQuery(String queryName, Map<String, Object> queryParams)
    {
        // The executor comes from the extension's context variables, so a context without
        // QueryExecutor.NAME fails here with a null dereference.
        QueryExecutor executor = (QueryExecutor)getContext().getVariable(QueryExecutor.NAME);
        try
        {
            Iterator<PO> result = executor.executeObjectsQuery(queryName, queryParams, new QueryContext());
            return result;
        }
        catch (QueryRejectedException e)
        {
            // A rejected query becomes an unchecked exception, so callers do not have to handle
            // QueryRejectedException.
            throw new IllegalStateException("Couldn't execute query.", e);
        }
    }

    /**
     * Executes the query with the given name and parameters in the extension's repository and returns the customer
     * segments that match the query's result.
     *
     * @param queryName
     *            The query name.
     * @param queryParams
     *            The query parameters.
     *
     * @return The customer segments that match the query execution result.
     */
    protected Set<CustomerSegmentBO> getCustomerSegmentsByQuery(String queryName, Map<String, Object> queryParams)
    {
        // A set, so that several consumer groups mapping to the same segment add it only once.
        Set<CustomerSegmentBO> result = new HashSet<>();
        Collection<CustomerSegmentBO> allSegments = getAllCustomerSegments();
        // The query must return ConsumerGroup objects; any other element type fails with a
        // ClassCastException at next().
        Iterator<ConsumerGroup> consumerGroups = executeObjectsQuery(queryName, queryParams);
        while (consumerGroups.hasNext())
        {
            ConsumerGroup consumerGroup = consumerGroups.next();
            String segmentIdAttribute = consumerGroup.getString(ConsumerGroupConstants.SEGMENT_ID_ATTR_NAME);
            // Groups lacking the segment ID attribute fall back to their own ID, and to their
            // domain ID for the repository below, so older groups still match a segment.
            String segmentId = (segmentIdAttribute != null ? segmentIdAttribute : consumerGroup.getID());

            String repositoryIdAttribute = consumerGroup
                            .getString(ConsumerGroupConstants.SEGMENT_REPOSITORY_ID_ATTR_NAME);
            String repositoryId = (repositoryIdAttribute != null ? repositoryIdAttribute
                            : consumerGroup.getDomainID());

            CustomerSegmentBO customerSegment = getCustomerSegmentBOByRepositoryAndId(allSegments, repositoryId,
                            segmentId);
            // Groups whose segment no longer exists among all segments are skipped without an
            // error.
            if (customerSegment != null)
            {
                result.add(customerSegment);
            }
        }
        return result;
    }

    /**
     * Returns the consumer group that corresponds to the provided customer segment.
     * 
     * @param customerSegment
     *            The customer segment whose corresponding consumer group should be returned.
     * @return The consumer group that corresponds to the customer segment.
     */
    protected ConsumerGroup getConsumerGroupOfCustomerSegment(CustomerSegmentBO customerSegment)
    {
        // The consumer group is looked up, or created, in the repository's domain, so calling this
        // can create persistent data.
        Domain domain = getDomain();
        ConsumerGroup consumerGroup = getCustomerSegmentConsumerGroupProvider()
                        .getOrCreateConsumerGroup(customerSegment, domain);
        return consumerGroup;
    }

    /**
     * Returns all customer segments of the current application.
     *
     * @return all customer segments
     */
    protected Collection<CustomerSegmentBO> getAllCustomerSegments()
    {
        return getCustomerSegmentBOProvider().getCustomerSegmentBOs();
    }

    /**
     * Returns the customer segment of a collection of segments that matches the given segment- and repository-id.
     * 
     * @param allSegments
     *            The collection of segments to search.
     * @param repositoryId
     *            The repository-/domain-id of the segment which has to match.
     * @param customerSegmentId
     *            The id of the customer segment which has to match.
     *
     * @return The customer segment that matches the repository and segment id. If no matching segment is found, the
     *         method will return <code>null</code>.
     */
    protected CustomerSegmentBO getCustomerSegmentBOByRepositoryAndId(Collection<CustomerSegmentBO> allSegments,
                    String repositoryId, String customerSegmentId)
    {
        // Linear search over all segments; the caller runs it once for each consumer group, so the
        // cost is groups times segments.
        for (CustomerSegmentBO customerSegment : allSegments)
        {
            // Both IDs must be non-null here; the caller's fallbacks provide values whenever the
            // attributes are absent.
            if (repositoryId.equals(customerSegment.getRepository().getRepositoryID())
                            && customerSegmentId.equals(customerSegment.getID()))
            {
                return customerSegment;
            }
        }
        return null;
    }

    private CustomerSegmentBOProvider getCustomerSegmentBOProvider()
    {
        // When injection has not set the field, the provider is looked up lazily on first use and
        // then cached in the field.
        if (customerSegmentBOProvider == null)
        {
            customerSegmentBOProvider = (CustomerSegmentBOProvider)NamingMgr.getInstance()
                            .lookupProvider("CustomerSegmentBOProvider");
        }
        return customerSegmentBOProvider;
    }

    private DomainMgr getDomainMgr()
    {
        if (this.domainMgr == null)
        {
            this.domainMgr = (DomainMgr)NamingMgr.getManager(DomainMgr.class);
        }
        return this.domainMgr;
    }

    private CustomerSegmentConsumerGroupProvider getCustomerSegmentConsumerGroupProvider()
    {
        if (consumerGroupProvider == null)
        {
            consumerGroupProvider = NamingMgr.getProvider(CustomerSegmentConsumerGroupProvider.class);
        }
        return consumerGroupProvider;
    }
}

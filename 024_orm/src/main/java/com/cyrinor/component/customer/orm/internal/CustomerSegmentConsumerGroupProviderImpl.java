package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryExecutor;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.capi.util.UUIDGenerator;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.orm.capi.CustomerSegmentConsumerGroupProvider;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroupMgr;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implementation class offering methods to search, create and get {@link ConsumerGroup}s for
 * {@link CustomerSegmentBO customer segment business objects}
 */
@SuppressWarnings("javadoc")
public class CustomerSegmentConsumerGroupProviderImpl implements CustomerSegmentConsumerGroupProvider
{
    private static String DOMAIN_PARAMETER_NAME = "Domain";

    @Inject
    private UserGroupMgr userGroupMgr;

    @Inject
    private ConsumerGroupMgr consumerGroupMgr;

    @Inject
    private UUIDGenerator uuidGen;

    @Inject
    private DomainMgr domainMgr;

    /**
     * Optionally creates and returns the consumer group for the given {@link CustomerSegmentBO} in the given
     * {@link Domain}
     * 
     * @param customerSegment the {@link CustomerSegmentBO} for which the consumer group should be provided
     * @param domain the {@link Domain} that this consumer group belongs to
     * @return the {@link ConsumerGroup} for the provided {@link CustomerSegmentBO} in the given {@link Domain}, never
     *         {@code null}
     * @throws IllegalStateException when too many consumer groups exist for the same combination of segment and domain
     */
    @Override
    public ConsumerGroup getOrCreateConsumerGroup(CustomerSegmentBO customerSegment, Domain domain)
    {
        // Lookup comes first so that an existing group is reused; only when both queries find
        // nothing is a new one created. Two callers that both see null at the same time can each
        // create a group, and later lookups then fail with the too-many exception.
        ConsumerGroup consumerGroup = getConsumerGroup(customerSegment, domain);

        if (consumerGroup == null)
        {
            // The new user group gets a fresh UUID as its ID in the given domain, and the consumer
            // group wraps it.
            String id = uuidGen.createUUIDString();
            UserGroup userGroup = userGroupMgr.createUserGroup(id, domain);
            consumerGroup = consumerGroupMgr.createConsumerGroup(userGroup);

            String segmentID = customerSegment.getID();
            String segmentRepositoryID = customerSegment.getRepository().getRepositoryID();
            // These two attributes are the keys the lookup queries match on; without them the new
            // group would not be found again and each call would create another one.
            consumerGroup.putString(ConsumerGroupConstants.SEGMENT_ID_ATTR_NAME, segmentID);
            consumerGroup.putString(ConsumerGroupConstants.SEGMENT_REPOSITORY_ID_ATTR_NAME, segmentRepositoryID);
        }

        return consumerGroup;
    }

    /**
     * Optionally creates and returns the consumer group for the given {@link CustomerSegmentBO} in the {@link Domain}
     * specified by the given UUID
     * 
     * @param customerSegment the {@link CustomerSegmentBO} for which the consumer group should be provided
     * @param domainUUID the UUID of the {@link Domain} that this consumer group belongs to
     * @return the {@link ConsumerGroup} for the provided {@link CustomerSegmentBO} in the given {@link Domain}, never
     *         {@code null}
     * @throws IllegalStateException when too many consumer groups exist for the same combination of segment and domain
     */
    @Override
    public ConsumerGroup getOrCreateConsumerGroup(CustomerSegmentBO customerSegment, String domainUUID)
    {
        // The domain is resolved by UUID and passed straight on; no null check is made here.
        return getOrCreateConsumerGroup(customerSegment, domainMgr.getDomainByUUID(domainUUID));
    }

    /**
     * Returns the consumer group for the given {@link CustomerSegmentBO} in the given {@link Domain}
     * 
     * @param customerSegment the {@link CustomerSegmentBO} for which the consumer group should be provided
     * @param domain the {@link Domain} that this consumer group belongs to
     * @return the {@link ConsumerGroup} for the provided {@link CustomerSegmentBO} in the given {@link Domain}, or
     *         {@code null} if no suitable consumer group was found
     * @throws IllegalStateException when too many consumer groups exist for the same combination of segment and domain
     */
    @Override
    public ConsumerGroup getConsumerGroup(CustomerSegmentBO customerSegment, Domain domain)
    {
        String segmentID = customerSegment.getID();
        String segmentRepositoryID = customerSegment.getRepository().getRepositoryID();
        BusinessObjectContext context = customerSegment.getContext();
        // The query executor comes from the segment's business object context, so queries run in
        // that context.
        final QueryExecutor executor = (QueryExecutor)context.getVariable(QueryExecutor.NAME);
        // The external-segment query is tried first; the internal query runs only when it finds
        // nothing. A match from the external query therefore takes precedence.
        ConsumerGroup result = findConsumerGroupOfExternalCustomerSegment(domain, segmentID, segmentRepositoryID,
                        executor);
        if (result == null)
        {
            result = findConsumerGroupOfInternallyManagedCustomerSegment(domain, segmentID, segmentRepositoryID,
                            executor);
        }

        return result;
    }

    /**
     * Returns the consumer group for the given {@link CustomerSegmentBO} in the {@link Domain} specified by the given
     * UUID
     * 
     * @param customerSegment the {@link CustomerSegmentBO} for which the consumer group should be provided
     * @param domainUUID the UUID of the {@link Domain} that this consumer group belongs to
     * @return the {@link ConsumerGroup} for the provided {@link CustomerSegmentBO} in the given {@link Domain}, or
     *         {@code null} if no suitable consumer group was found
     * @throws IllegalStateException when too many consumer groups exist for the same combination of segment and domain
     */
    @Override
    public ConsumerGroup getConsumerGroup(CustomerSegmentBO customerSegment, String domainUUID)
    {
        return getConsumerGroup(customerSegment, domainMgr.getDomainByUUID(domainUUID));
    }

    private ConsumerGroup findConsumerGroupOfExternalCustomerSegment(Domain domain, String segmentID,
                    String segmentRepositoryID, QueryExecutor executor)
    {
        // Parameter names must match the names used in the query definition.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put(ConsumerGroupConstants.SEGMENT_ID_ATTR_NAME, segmentID);
        parameters.put(ConsumerGroupConstants.SEGMENT_REPOSITORY_ID_ATTR_NAME, segmentRepositoryID);
        parameters.put(DOMAIN_PARAMETER_NAME, domain);

        Iterator<ConsumerGroup> consumerGroups;
        try
        {
            consumerGroups = executor.executeObjectsQuery(
                            "customersegment/GetConsumerGroupByExternalSegmentIDAndRepositoryID", parameters,
                            new QueryContext());
        }
        catch (QueryRejectedException e)
        {
            // QueryRejectedException is checked; it is wrapped so callers see an unchecked
            // IllegalStateException with the cause kept.
            throw new IllegalStateException("Couldn't execute query.", e);
        }

        // Zero results gives null, one gives the group, and two or more throw, because a segment
        // and domain pair must map to at most one group.
        if (consumerGroups.hasNext())
        {
            ConsumerGroup consumerGroup = consumerGroups.next();
            if (consumerGroups.hasNext())
            {
                throw new IllegalStateException("Too many user groups exist for customer segment '" + segmentID
                                + "' in repository '" + segmentRepositoryID + "'");
            }

            return consumerGroup;
        }
        else
        {
            return null;
        }
    }

    private ConsumerGroup findConsumerGroupOfInternallyManagedCustomerSegment(Domain domain, String segmentID,
                    String segmentRepositoryID, QueryExecutor executor)
    {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put(ConsumerGroupConstants.SEGMENT_ID_ATTR_NAME, segmentID);
        parameters.put(ConsumerGroupConstants.SEGMENT_REPOSITORY_ID_ATTR_NAME, segmentRepositoryID);
        parameters.put(DOMAIN_PARAMETER_NAME, domain);

        Iterator<ConsumerGroup> consumerGroups;
        try
        {
            consumerGroups = executor.executeObjectsQuery(
                            "customersegment/GetConsumerGroupByInternalSegmentIDAndRepositoryID", parameters,
                            new QueryContext());
        }
        catch (QueryRejectedException e)
        {
            throw new IllegalStateException("Couldn't execute query.", e);
        }

        // Same rule as the external query: none gives null, exactly one is returned, more than one
        // throws.
        if (consumerGroups.hasNext())
        {
            ConsumerGroup consumerGroup = consumerGroups.next();
            if (consumerGroups.hasNext())
            {
                throw new IllegalStateException("Too many user groups exist for customer segment '" + segmentID
                                + "' in repository '" + segmentRepositoryID + "'");
            }

            return consumerGroup;
        }
        else
        {
            return null;
        }
    }
}

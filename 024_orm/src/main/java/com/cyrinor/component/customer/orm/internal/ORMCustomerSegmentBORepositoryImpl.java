/*
 * Exposes a domain's consumer groups as customer segments. Both lookups read consumer groups of
 * the repository's domain through the factory. They skip groups that carry the
 * segment-repository-ID attribute and map the rest through one shared mapper. The mapper is given
 * this repository, which ties each resolved segment to it.
 */
package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.capi.CustomerSegmentBORepository;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroupMgr;
import com.cyrinor.component.foundation.internal.usergroup.ConsumerGroupPO;
import com.cyrinor.component.foundation.internal.usergroup.ConsumerGroupPOFactory;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The customer segments of a domain repository: the consumer groups of the domain that stand for no segment of
 * another repository (those have the attribute CustomerSegmentRepositoryID).
 */
public class ORMCustomerSegmentBORepositoryImpl extends AbstractDomainRepositoryBOExtension
                implements CustomerSegmentBORepository
{
    private final ConsumerGroupPOFactory consumerGroupPOFactory;
    private final ConsumerGroupPOToCustomerSegmentBOMapper mapper;

    public ORMCustomerSegmentBORepositoryImpl(String extensionID, RepositoryBO repository,
                    ConsumerGroupMgr consumerGroupMgr, ConsumerGroupPOFactory consumerGroupPOFactory,
                    UserGroupMgr userGroupMgr, UserMgr userMgr)
    {
        super(extensionID, repository);
        this.consumerGroupPOFactory = consumerGroupPOFactory;
        // The mapper is built once per repository and gets the managers it needs from the
        // constructor; this repository keeps only the PO factory.
        this.mapper = new ConsumerGroupPOToCustomerSegmentBOMapper(this, consumerGroupMgr, userGroupMgr, userMgr);
    }

    @Override
    public CustomerSegmentBO getCustomerSegmentBOByID(String customerSegmentID)
    {
        ConsumerGroupPO consumerGroup = consumerGroupPOFactory.getObjectByID(customerSegmentID, getDomain());
        // The ID is looked up only within this repository's domain. Null comes back both for an
        // unknown ID and for a group marked as belonging to another repository, so callers cannot
        // tell the two apart.
        return consumerGroup == null || isOfOtherRepository(consumerGroup) ? null : mapper.resolve(consumerGroup);
    }

    @Override
    public Collection<CustomerSegmentBO> getAllCustomerSegmentBOs()
    {
        Collection<CustomerSegmentBO> result = new ArrayList<>();
        // Selects every consumer group whose domainID equals the domain's UUID, then applies the
        // same attribute filter as the single-ID lookup.
        for (Object consumerGroup : consumerGroupPOFactory.getObjectsBySQLWhere("domainID = ?",
                        new Object[] { getDomain().getUUID() }))
        {
            if (!isOfOtherRepository((ConsumerGroupPO)consumerGroup))
            {
                result.add(mapper.resolve((ConsumerGroupPO)consumerGroup));
            }
        }
        return result;
    }

    /**
     * Any non-null value of the attribute, whatever it is, excludes the group from this
     * repository.
     */
    private static boolean isOfOtherRepository(ConsumerGroupPO consumerGroup)
    {
        return consumerGroup.getString(ConsumerGroupConstants.SEGMENT_REPOSITORY_ID_ATTR_NAME) != null;
    }
}

/*
 * Ties a campaign to customer segments through user group nesting. A segment is assigned by adding
 * the user group of its consumer group as a child of the campaign's target group, and unassigned
 * by removing it again. Reading walks the target group's children back to segments through their
 * consumer groups and caches the list per instance; assign and unassign clear that cache. Every
 * collaborator is field-injected, and each private getter falls back to a NamingMgr lookup when
 * its field is still null, keeping the result for later calls.
 */
package com.cyrinor.component.marketing.internal.campaign;

import com.cyrinor.beehive.core.capi.common.LoopException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.performance.PerformanceMgr;
import com.cyrinor.beehive.core.capi.performance.RuntimeSensor;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.orm.internal.ConsumerGroupConstants;
import com.cyrinor.component.customer.segment.capi.provider.CustomerSegmentBOProvider;
import com.cyrinor.component.customer.segment.internal.AbstractBusinessObjectCustomerSegmentAssignmentExtension;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroupMgr;
import com.cyrinor.component.marketing.capi.campaign.CampaignBO;
import com.cyrinor.component.marketing.capi.campaign.CampaignBOCustomerSegmentAssignmentExtension;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * Implements the extension logic to assign and unassign Campaigns to a CustomerSegmentBO.
 * 
 */
public class ORMCampaignBOCustomerSegmentAssignmentExtensionImpl
                extends AbstractBusinessObjectCustomerSegmentAssignmentExtension<CampaignBO>
                implements CampaignBOCustomerSegmentAssignmentExtension
{

    @Inject
    private PerformanceMgr performanceMgr;
    @Inject
    private CampaignPOFactory campaignPOFactory;
    @Inject
    private UserGroupMgr userGroupMgr;
    @Inject
    private ConsumerGroupMgr consumerGroupMgr;
    @Inject
    private CustomerSegmentBOProvider customerSegmentBOProvider;

    /**
     * Cached on first read and reset by assign or unassign on this instance, so their changes show
     * in what getCustomerSegmentBOs returns afterwards.
     */
    private Collection<CustomerSegmentBO> customerSegments = null;

    /**
     * Constructor.
     * 
     * @param extensionID
     *            The name, under which this extension is registered.
     * @param extendedObject
     *            The campaign bo to extend.
     */
    public ORMCampaignBOCustomerSegmentAssignmentExtensionImpl(String extensionID, CampaignBO extendedObject)
    {
        super(extensionID, extendedObject, extendedObject.getRepository());
    }

    @Override
    public void assign(CustomerSegmentBO customerSegment)
    {
        final CampaignPO campaignPO = getCampaignPO();
        final ConsumerGroup consumerGroup = getConsumerGroupOfCustomerSegment(customerSegment);

        try
        {
            // The segment's user group becomes a member of the campaign target group. A
            // LoopException signals that this nesting would form a cycle and is rethrown
            // unchecked, which leaves the cache untouched.
            this.getUserGroupManager().addUserGroupToUserGroup(consumerGroup.getUserGroup(),
                            campaignPO.getTargetGroup());
            // Clearing the cache after the change makes the next getCustomerSegmentBOs call
            // rebuild the list from the groups.
            customerSegments = null;
        }
        catch (LoopException e)
        {
            throw new IllegalStateException("Circular reference detected!", e);
        }
    }

    @Override
    public void unassign(CustomerSegmentBO customerSegment)
    {
        final CampaignPO campaignPO = getCampaignPO();
        final ConsumerGroup consumerGroup = getConsumerGroupOfCustomerSegment(customerSegment);

        this.getUserGroupManager().removeUserGroupFromUserGroup(consumerGroup.getUserGroup(),
                        campaignPO.getTargetGroup());
        customerSegments = null;
    }

    @Override
    public Collection<CustomerSegmentBO> getCustomerSegmentBOs()
    {
        if (customerSegments == null)
        {
            customerSegments = internalGetCustomerSegments();
        }
        // Each call wraps the current cached list. A rebuild creates a new list rather than
        // changing the old one, so a view returned before an assign or unassign keeps showing the
        // earlier segments.
        return Collections.unmodifiableCollection(customerSegments);
    }

    private Collection<CustomerSegmentBO> internalGetCustomerSegments()
    {
        final PerformanceMgr performanceManager = getPerformanceManager();

        // The sensor is started outside the try block and finished in finally, so it is stopped
        // whether the loop completes or throws; the null check covers start returning no sensor.
        RuntimeSensor sensor = performanceManager.start("CLASS",
                        "ORMCampaignBOCustomerSegmentAssignmentExtensionImpl#internalGetCustomerSegments()");
        try
        {
            final CampaignPO campaignPO = getCampaignPO();
            final Collection<CustomerSegmentBO> result = new ArrayList<>();

            final Iterator<UserGroup> campaignTargetGroupUserGroupsIterator = getUserGroupManager()
                            .createChildUserGroupsIterator(campaignPO.getTargetGroup());
            while (campaignTargetGroupUserGroupsIterator.hasNext())
            {
                final UserGroup userGroup = campaignTargetGroupUserGroupsIterator.next();
                // Only children that resolve to a consumer group in their own domain can map to a
                // segment; any other user group is skipped.
                final ConsumerGroup consumerGroup = getConsumerGroupManager()
                                .findConsumerGroupByID(userGroup.getID(), userGroup.getDomain());

                if (consumerGroup != null)
                {
                    // Segment attributes on the consumer group take precedence; when they are
                    // absent, its domain ID stands in for the repository and its own ID for the
                    // segment. For example, a consumer group with ID G1 in domain D1 and neither
                    // attribute set is looked up as segment G1 in repository D1.
                    String repositoryId =
                                    consumerGroup.getString(ConsumerGroupConstants.SEGMENT_REPOSITORY_ID_ATTR_NAME);
                    if (repositoryId == null)
                    {
                        repositoryId = consumerGroup.getDomainID();
                    }
                    String customerSegmentId = consumerGroup.getString(ConsumerGroupConstants.SEGMENT_ID_ATTR_NAME);
                    if (customerSegmentId == null)
                    {
                        customerSegmentId = consumerGroup.getID();
                    }
                    final CustomerSegmentBO customerSegmentBO = getCustomerSegmentBOProvider()
                                    .getCustomerSegmentBO(customerSegmentId, repositoryId);
                    // Segments the provider cannot resolve are left out rather than added as null.
                    if (customerSegmentBO != null)
                    {
                        result.add(customerSegmentBO);
                    }
                }
            }
            return result;
        }
        finally
        {
            if (sensor != null)
            {
                performanceManager.finish(sensor);
            }
        }
    }

    private CampaignPO getCampaignPO()
    {
        // The campaign PO is looked up afresh on each call, using the business object's ID as the
        // PO's UUID key.
        return getCampaignPOFactory().getObjectByPrimaryKey(new CampaignPOKey(getExtendedObject().getID()));
    }

    private PerformanceMgr getPerformanceManager()
    {
        // Lookup fallback for when injection has not set the field; the manager it finds is stored
        // so later calls skip the lookup. The other getters below follow the same pattern.
        if (performanceMgr == null)
        {
            performanceMgr = NamingMgr.getManager(PerformanceMgr.class);
        }
        return performanceMgr;
    }

    private CampaignPOFactory getCampaignPOFactory()
    {
        if (campaignPOFactory == null)
        {
            campaignPOFactory = (CampaignPOFactory)NamingMgr.getInstance().lookupFactory(CampaignPO.class);
        }
        return campaignPOFactory;
    }

    private UserGroupMgr getUserGroupManager()
    {
        if (userGroupMgr == null)
        {
            userGroupMgr = NamingMgr.getManager(UserGroupMgr.class);
        }
        return userGroupMgr;
    }

    private ConsumerGroupMgr getConsumerGroupManager()
    {
        if (consumerGroupMgr == null)
        {
            consumerGroupMgr = NamingMgr.getManager(ConsumerGroupMgr.class);
        }
        return consumerGroupMgr;
    }

    private CustomerSegmentBOProvider getCustomerSegmentBOProvider()
    {
        if (customerSegmentBOProvider == null)
        {
            customerSegmentBOProvider = NamingMgr.getProvider(CustomerSegmentBOProvider.class);
        }
        return customerSegmentBOProvider;
    }
}

/*
 * Links an A/B test business object to customer segments through the target group of its
 * persistent A/B test. Assigning or unassigning a segment finds that segment's consumer group. It
 * then adds that group's user group to the test's target group, or removes it, through the A/B
 * test manager. Reading the segments walks the target group's user groups back to consumer groups
 * and then to matching segments. The result is cached in a field that both write methods clear, so
 * the next read rebuilds it.
 */
package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.performance.PerformanceMgr;
import com.cyrinor.beehive.core.capi.performance.RuntimeSensor;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.orm.internal.ConsumerGroupConstants;
import com.cyrinor.component.customer.segment.internal.AbstractBusinessObjectCustomerSegmentAssignmentExtension;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroupMgr;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestBO;
import com.cyrinor.component.marketing.capi.abtest.ABTestBOCustomerSegmentAssignmentExtension;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.inject.Inject;

public class ORMABTestBOCustomerSegmentAssignmentExtensionImpl
        extends AbstractBusinessObjectCustomerSegmentAssignmentExtension<ABTestBO>
        implements ABTestBOCustomerSegmentAssignmentExtension
{
    /**
     * Resolved from the naming manager when the object is built, so the field is set even where no
     * injection takes place; injection may replace it afterwards.
     */
    @Inject
    private ABTestMgr abTestMgr = (ABTestMgr)NamingMgr.getManager(ABTestMgr.class);

    /**
     * Left to injection; getPerformanceMgr fills it from the naming manager on first use if it is
     * still null.
     */
    @Inject
    private PerformanceMgr performanceMgr;

    private ConsumerGroupMgr consumerGroupMgr = (ConsumerGroupMgr)NamingMgr.getInstance()
        .lookupManager(ConsumerGroupMgr.class.getName());

    /**
     * Cached result of getCustomerSegmentBOs; null means it must be rebuilt on the next read.
     */
    private Collection<CustomerSegmentBO> assignedSegments;

    public ORMABTestBOCustomerSegmentAssignmentExtensionImpl(String extensionID,
                                                             ABTestBO extendedObject,
                                                             BusinessObjectRepository repository)
    {
        super(extensionID, extendedObject, extendedObject.getRepository());
    }

    public void assign(CustomerSegmentBO segment)
    {
        ABTest abTest = getABTestPO();

        final ConsumerGroup consumerGroup = getConsumerGroupOfCustomerSegment(segment);

        abTestMgr.addUserGroupToABtestTargetGroup(abTest, consumerGroup.getUserGroup());

        // Drops the cache instead of editing it, so a set handed out earlier stays as it was and
        // the next read reflects the changed target group.
        assignedSegments = null;
    }

    public void unassign(CustomerSegmentBO segment)
    {
        ABTest abTest = getABTestPO();

        final ConsumerGroup consumerGroup = getConsumerGroupOfCustomerSegment(segment);

        abTestMgr.removeUserGroupFromABTestTargetGroup(abTest, consumerGroup.getUserGroup());

        assignedSegments = null;
    }

    @Override
    public Collection<CustomerSegmentBO> getCustomerSegmentBOs()
    {
        // The sensor times the whole call, cache hits included, and try-with-resources closes it
        // even if the lookup throws.
        try (RuntimeSensor sensor = getPerformanceMgr()
                .start("CLASS", "ORMABTestBOCustomerSegmentAssignmentExtensionImpl#getCustomerSegmentBOs()"))
        {

            if (assignedSegments == null)
            {
                assignedSegments = new HashSet<CustomerSegmentBO>();
                Collection<CustomerSegmentBO> allSegments = getAllCustomerSegments();

                Iterator<UserGroup> abTestTargetGroupUserGroupsIterator = abTestMgr.getABTestTargetGroupUserGroups(getABTestPO());

                // For every user group we check whether that user group corresponds to any existing consumer group
                while (abTestTargetGroupUserGroupsIterator.hasNext())
                {
                    UserGroup userGroup = abTestTargetGroupUserGroupsIterator.next();
                    // User groups in the target group that have no matching consumer group are
                    // skipped.
                    ConsumerGroup consumerGroup = consumerGroupMgr.findConsumerGroupByID(userGroup.getID(), userGroup.getDomain());
                    if (consumerGroup != null)
                    {
                        String repositoryId = consumerGroup.getString(ConsumerGroupConstants.SEGMENT_REPOSITORY_ID_ATTR_NAME);
                        if (repositoryId == null)
                        {
                            // user groups without a repository ID fall back to the domain ID
                            repositoryId = consumerGroup.getDomainID();
                        }

                        String customerSegmentId = consumerGroup.getString(ConsumerGroupConstants.SEGMENT_ID_ATTR_NAME);
                        if (customerSegmentId == null)
                        {
                            // user groups without a customer segment ID fall back to the user group ID
                            customerSegmentId = consumerGroup.getID();
                        }

                        // Example: a consumer group with ID G1 in domain D1 and neither segment
                        // attribute set is looked up as segment G1 in repository D1. If
                        // allSegments has no such segment, nothing is added. The HashSet keeps one
                        // entry when several user groups lead to the same segment.
                        CustomerSegmentBO customerSegmentBO = getCustomerSegmentBOByRepositoryAndId(allSegments, repositoryId,
                                customerSegmentId);
                        if (customerSegmentBO != null)
                        {
                            assignedSegments.add(customerSegmentBO);
                        }
                    }
                }
            }
            return assignedSegments;
        }
    }

    private ABTest getABTestPO()
    {
        // Fetches the persistent test again by the extended object's ID on each call, so every
        // method works on the manager's current copy.
        return abTestMgr.getABTest(((ABTestBO)getExtendedObject()).getID());
    }

    private PerformanceMgr getPerformanceMgr()
    {
        if (performanceMgr == null)
        {
            performanceMgr = (PerformanceMgr)NamingMgr.getManager(PerformanceMgr.class);
        }
        return performanceMgr;
    }
}

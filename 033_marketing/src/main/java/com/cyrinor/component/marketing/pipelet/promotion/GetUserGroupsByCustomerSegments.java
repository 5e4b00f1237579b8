/*
 * Collects the user groups linked to the current customer's segments, together with each group's
 * parent groups. The current customer comes from one injected provider and its segments from a
 * second. Each segment is then mapped to a consumer group within the application's domain. The
 * combined result is stored as a set under UserGroupsFromManagedService.
 */
package com.cyrinor.component.marketing.pipelet.promotion;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.capi.provider.CurrentCustomerBOProvider;
import com.cyrinor.component.customer.orm.capi.CustomerSegmentConsumerGroupProvider;
import com.cyrinor.component.customer.segment.capi.provider.CustomerSegmentBOProvider;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Gets the consumer groups from the current customer segments and their parent consumer groups. The result can be
 * used to filter the available promotions by the promotions that are assigned to the consumer groups of the
 * customer segments the current customer has.
 *
 */
public class GetUserGroupsByCustomerSegments extends Pipelet
{
    @Inject
    private CustomerSegmentBOProvider customerSegmentBOProvider;

    @Inject
    private CurrentCustomerBOProvider currentCustomerProvider;

    @Inject
    private CustomerSegmentConsumerGroupProvider consumerGroupProvider;

    @Inject
    private UserGroupMgr userGroupMgr;

    @Override
    public int execute(PipelineDictionary pipelineDictionary) throws PipeletExecutionException
    {

        // This entry is read without a required check. Its value is dereferenced for each segment,
        // so it has to be present whenever the customer has at least one segment.
        final ApplicationBO applicationBO = (ApplicationBO) pipelineDictionary.get("ApplicationBO");

        final CustomerBO currentCustomerBO = currentCustomerProvider.getCurrentCustomerBO();

        // Customer Segments
        final Collection<CustomerSegmentBO> managedServiceCustomerSegmentBOs = customerSegmentBOProvider
                        .getCustomerSegmentBOs(currentCustomerBO);

        // A set is used, so a group shared by several segments, or reached as the parent of more
        // than one group, appears only once.
        final Set<UserGroup> userGroupsFromManagedService = new HashSet<>();
        managedServiceCustomerSegmentBOs.stream().forEach(customerSegmentBO -> {

            // The domain passed here belongs to the application's persistent object, so consumer
            // groups are resolved per application domain.
            final ConsumerGroup consumerGroup = consumerGroupProvider.getConsumerGroup(customerSegmentBO,
                            applicationBO.getExtension(PersistentObjectBOExtension.class).getPersistentObject().getDomain());
            // Segments that have no consumer group in that domain add nothing.
            if (consumerGroup != null)
            {
                final UserGroup userGroup = consumerGroup.getUserGroup();
                userGroupsFromManagedService.add(userGroup);
                // Parent groups are added alongside the segment's own group, so the result also
                // contains the groups above it.
                userGroupsFromManagedService.addAll(Iterators.createCollection(userGroupMgr
                                .createParentUserGroupsIterator(userGroup, true)));
            }

        });
        // An empty set is still stored when the customer has no segments or no segment maps to a
        // group.
        pipelineDictionary.put("UserGroupsFromManagedService", userGroupsFromManagedService);
        return PIPELET_NEXT;
    }

}

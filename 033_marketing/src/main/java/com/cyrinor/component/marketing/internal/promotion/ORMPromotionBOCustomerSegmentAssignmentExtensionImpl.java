package com.cyrinor.component.marketing.internal.promotion;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.performance.PerformanceMgr;
import com.cyrinor.beehive.core.capi.performance.RuntimeSensor;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.ApplicationBORepository;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.orm.capi.CustomerSegmentConsumerGroupProvider;
import com.cyrinor.component.customer.orm.internal.ConsumerGroupConstants;
import com.cyrinor.component.customer.segment.capi.service.CustomerSegmentationService;
import com.cyrinor.component.customer.segment.internal.AbstractBusinessObjectCustomerSegmentAssignmentExtension;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroupMgr;
import com.cyrinor.component.marketing.capi.promotion.PromotionBOCustomerSegmentAssignmentExtension;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.inject.Inject;

/**
 * Extension that allows to handle the assignment of customer segments to promotions.
 */
public class ORMPromotionBOCustomerSegmentAssignmentExtensionImpl extends
                AbstractBusinessObjectCustomerSegmentAssignmentExtension<PromotionBO> implements
                PromotionBOCustomerSegmentAssignmentExtension
{
    @Inject
    private PerformanceMgr performanceMgr;

    private RebateMgr rebateMgr;
    private ConsumerGroupMgr consumerGroupMgr;
    private CustomerSegmentConsumerGroupProvider customerSegmentConsumerGroupProvider;

    /**
     * Cached on first call to getCustomerSegmentBOs and cleared by assign or unassign calls on
     * this instance.
     */
    private Collection<CustomerSegmentBO> assignedSegments;

    /**
     * Constructor.
     * 
     * @param extensionID
     * @param extendedObject
     */
    public ORMPromotionBOCustomerSegmentAssignmentExtensionImpl(String extensionID,
                    PromotionBO extendedObject)
    {
        // No customer segment provider is passed to the base extension.
        super(extensionID, extendedObject, null);
    }

    /**
     * Assignes the given segment to the current promotion.
     * 
     * @param customerSegmentBO the segment to be assigned. If the segment is already assigned, no
     *        action is done.
     */
    public void assign(CustomerSegmentBO customerSegmentBO)
    {
        // getOrCreateConsumerGroup may create the consumer group in the promotion's domain if the
        // segment has none yet.
        Promotion promotion = getPromotionPO();
        ConsumerGroup consumerGroup = getCustomerSegmentConsumerGroupProvider()
                        .getOrCreateConsumerGroup(customerSegmentBO, promotion.getDomain());
        UserGroup userGroup = consumerGroup.getUserGroup();
        getRebateMgr().addUserGroupToPromotionTargetGroup(promotion, userGroup);
        this.assignedSegments = null;
    }

    /**
     * Removes the assignment of the given segment from the current promotion.
     * 
     * @param customerSegmentBO the segment to be unassigned. If the segment is not assigned, no
     *        action is done.
     */
    public void unassign(CustomerSegmentBO customerSegmentBO)
    {
        Promotion promotion = getPromotionPO();
        // Unassigning also uses getOrCreate, so it can create a consumer group even when the
        // segment was never assigned.
        ConsumerGroup consumerGroup = getCustomerSegmentConsumerGroupProvider()
                        .getOrCreateConsumerGroup(customerSegmentBO, promotion.getDomain());
        getRebateMgr().removeUserGroupFromPromotionTargetGroup(promotion, consumerGroup.getUserGroup());
        this.assignedSegments = null;
    }

    @Override
    public Collection<CustomerSegmentBO> getCustomerSegmentBOs()
    {
        RuntimeSensor sensor = getPerformanceMgr().start("CLASS",
                        "ORMPromotionBOCustomerSegmentAssignmentExtensionImpl#getCustomerSegmentBOs()");
        try
        {
            // Lazily computes the assigned segments until the next assign or unassign; the result
            // is an unmodifiable view.
            if (this.assignedSegments == null)
            {
                Promotion promotion = getPromotionPO();

                Iterator<UserGroup> promotionTargetGroupUserGroupsIterator = getRebateMgr()
                                .createPromotionTargetGroupUserGroupsIterator(promotion);

                Collection<CustomerSegmentBO> allSegments = getAvailableCustomerSegmentBOs();
                Collection<CustomerSegmentBO> assignedSegments = new ArrayList<CustomerSegmentBO>();

                while (promotionTargetGroupUserGroupsIterator.hasNext())
                {
                    UserGroup userGroup = promotionTargetGroupUserGroupsIterator.next();

                    // Target user groups without a consumer group of the same ID and domain are
                    // skipped.
                    ConsumerGroup consumerGroup = getConsumerGroupMgr().findConsumerGroupByID(
                                    userGroup.getID(), userGroup.getDomain());
                    if (consumerGroup != null)
                    {
                        String repositoryId = consumerGroup
                                        .getString(ConsumerGroupConstants.SEGMENT_REPOSITORY_ID_ATTR_NAME);
                        if (repositoryId == null)
                        {
                            // if segment repository was not transferred to consumer group, consumer
                            // group domain equals to repository id
                            repositoryId = consumerGroup.getDomainID();
                        }

                        String customerSegmentId = consumerGroup
                                        .getString(ConsumerGroupConstants.SEGMENT_ID_ATTR_NAME);

                        if (customerSegmentId == null)
                        {
                            // if segment id was not transferred to consumer group, this user group
                            // was created by merchant, so use user group's id
                            customerSegmentId = consumerGroup.getID();
                        }

                        // Only segments still offered by a segmentation service of the promotion's
                        // applications are kept; stale assignments are dropped silently.
                        CustomerSegmentBO customerSegmentBO = getCustomerSegmentBOByRepositoryAndId(
                                        allSegments, repositoryId, customerSegmentId);
                        if (customerSegmentBO != null)
                        {
                            assignedSegments.add(customerSegmentBO);
                        }
                    }
                }

                this.assignedSegments = Collections.unmodifiableCollection(assignedSegments);
            }
            return this.assignedSegments;
        }
        finally
        {
            // The performance manager may return no sensor, so finish is only called for a real
            // one.
            if (sensor != null)
            {
                getPerformanceMgr().finish(sensor);
            }
        }
    }

    @Override
    public Collection<CustomerSegmentBO> getAvailableCustomerSegmentBOs()
    {
        // simplified algorithm:

        // all customer segments of all linked customer segmentation services bound to the applIDs
        // of the given promotion
        Set<CustomerSegmentBO> customerSegmentBOsResult = new HashSet<CustomerSegmentBO>();

        // applIDs of the given promotion
        Iterator<String> promotionAppIDs = getPromotionPO().createAppIDsIterator();

        ServiceConfigurationBORepository serviceConfigurationBORepository;

        // Requires a business object repository context under this variable name; without it the
        // lookup below fails with a NullPointerException.
        BusinessObjectRepositoryContext boRepositoryContext = (BusinessObjectRepositoryContext)getContext().getVariable(
                        "CurrentBusinessObjectRepositoryContext");
        ApplicationBORepository applicationBORepository = (ApplicationBORepository)boRepositoryContext
                        .getRepository("ApplicationBORepository");

        while (promotionAppIDs.hasNext())
        {
            // for each applID

            // create ApplicationBO
            String promotionAppID = promotionAppIDs.next();
            // An application ID with no ApplicationBO causes a NullPointerException when its
            // repository is read.
            ApplicationBO applicationBO = applicationBORepository.getApplicationBOByID(promotionAppID);

            // get it's linked customer segmentation ServiceAdapters
            serviceConfigurationBORepository = (ServiceConfigurationBORepository)applicationBO
                            .getRepository("ServiceConfigurationBORepository");
            Collection<CustomerSegmentationService> customerSegmentationServices = serviceConfigurationBORepository
                            .getServiceAdapters(CustomerSegmentationService.class);

            // get all the customer segments of all the linked customer segmentation
            // ServiceAdapters and add them to result
            for (CustomerSegmentationService customerSegmentationService : customerSegmentationServices)
            {
                Collection<CustomerSegmentBO> customerSegmentBOs = customerSegmentationService
                                .getAllCustomerSegments();
                // A service may return null or an empty collection; both add nothing.
                if (customerSegmentBOs != null && !customerSegmentBOs.isEmpty())
                {
                    customerSegmentBOsResult.addAll(customerSegmentBOs);
                }
            }
        }

        return Collections.unmodifiableCollection(customerSegmentBOsResult);
    }

    /**
     * Returns the promotion PO the extension belongs to.
     * 
     * @return Promotion object
     */
    private Promotion getPromotionPO()
    {
        // The extended promotion must carry a persistent-object extension whose object is a
        // Promotion, or the cast fails.
        return (Promotion)((PersistentObjectBOExtension)getExtendedObject()
                        .getExtension(PersistentObjectBOExtension.class)).getPersistentObject();
    }

    /**
     * Looked up lazily and cached; unsynchronized, so concurrent first calls may each perform the
     * lookup.
     */
    public RebateMgr getRebateMgr()
    {
        if (rebateMgr == null)
        {
            rebateMgr = (RebateMgr)NamingMgr.getInstance().lookupManager(RebateMgr.class.getName());
        }
        return rebateMgr;
    }

    public ConsumerGroupMgr getConsumerGroupMgr()
    {
        if (consumerGroupMgr == null)
        {
            consumerGroupMgr = (ConsumerGroupMgr)NamingMgr.getInstance().lookupManager(
                            ConsumerGroupMgr.class.getName());
        }
        return consumerGroupMgr;
    }

    public PerformanceMgr getPerformanceMgr()
    {
        // Falls back to a lookup when injection did not set the field.
        if (performanceMgr == null)
        {
            performanceMgr = (PerformanceMgr)NamingMgr.getManager(PerformanceMgr.class);
        }
        return performanceMgr;
    }

    public CustomerSegmentConsumerGroupProvider getCustomerSegmentConsumerGroupProvider()
    {
        if (customerSegmentConsumerGroupProvider == null)
        {
            customerSegmentConsumerGroupProvider = (CustomerSegmentConsumerGroupProvider)NamingMgr
                            .getProvider(CustomerSegmentConsumerGroupProvider.class);
        }
        return customerSegmentConsumerGroupProvider;
    }
}

/*
 * Validates customer-segment extensions of catalog filters through the base validator and decides
 * whether each extension is to be bulked. The extension is flagged unless three checks all hold:
 * the filter is in import mode 32, the filter itself is not flagged, and a filter-group assignment
 * already links the filter to the segment's user group. That user group comes from the consumer
 * group provider's getOrCreateConsumerGroup for the filter's domain. The provider is static and
 * shared by all instances, while the assignment factory is looked up per instance.
 */
package com.cyrinor.component.customer.catalog.filter.orm.internal.impex.extension;

import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.ExtensibleElementBusinessObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.orm.capi.CustomerSegmentConsumerGroupProvider;
import com.cyrinor.component.customer.segment.capi.impex.ElementCustomerSegmentExtension;
import com.cyrinor.component.customer.segment.capi.impex.extension.BaseElementValidatorCustomerSegmentExtension;
import com.cyrinor.component.mvc.capi.impex.catalogfilter.extension.ElementValidatorCatalogFilterExtension;
import com.cyrinor.component.mvc.internal.filter.FilterGroupAssignmentPO;
import com.cyrinor.component.mvc.internal.filter.FilterGroupAssignmentPOFactory;
import com.cyrinor.component.mvc.internal.filter.FilterGroupAssignmentPOKey;
import com.cyrinor.component.mvc.internal.impex.ElementCatalogFilter;

/**
 * This is the implementation class for the validator of the {@link ElementCustomerSegmentExtension} of a
 * {@link ElementCatalogFilter}.
 */
public class ElementValidatorCatalogFilterCustomerSegmentExtensionImpl
                extends BaseElementValidatorCustomerSegmentExtension
                implements ElementValidatorCatalogFilterExtension
{
    /**
     * Looked up once per validator instance and reused for every assignment check.
     */
    private FilterGroupAssignmentPOFactory filterGroupAssignmentPOFactory = (FilterGroupAssignmentPOFactory)NamingMgr
            .getInstance().lookupFactory(FilterGroupAssignmentPO.class);
    
    /**
     * Resolved once when the class is initialized and shared by every instance of this validator.
     */
    private static final CustomerSegmentConsumerGroupProvider consumerGroupProvider = (CustomerSegmentConsumerGroupProvider)NamingMgr.getProvider(CustomerSegmentConsumerGroupProvider.class);

    @Override
    public boolean isValid(ElementCatalogFilter catalogFilter, Controller controller)
    {
        return super.isValid(catalogFilter, controller);
    }

    /**
     * The checks short-circuit, so the user group lookup, the database read and the cast to
     * ElementCatalogFilter only happen once the first two checks pass.
     */
    protected <T extends ExtensibleElementBusinessObject> void setElementCustomerSegmentExtensionBulkFlag(
                    ElementCustomerSegmentExtension elementCustomerSegmentExtension, T element,
                    CustomerSegmentBO customerSegmentBO)
    {
        // If the element is in import mode 32, is not flagged for bulking and the customer segment is explicitly
        // assigned to the catalog filter, the bulk flag is not set to TRUE.
        if (32 == element.getImportMode() && !element.getBulkFlag()
                        && isCustomerSegmentExplicitlyAssigned(customerSegmentBO, (ElementCatalogFilter)element))
        {
            return;
        }

        // Every other case sets the flag to true; this method never clears it.
        elementCustomerSegmentExtension.setBulkFlag(true);
    }

    private boolean isCustomerSegmentExplicitlyAssigned(CustomerSegmentBO customerSegmentBO,
                    ElementCatalogFilter elementCatalogFilter)
    {
        UserGroup segmentUserGroup = getCustomerSegmentUserGroup(customerSegmentBO, elementCatalogFilter);

        // Key order is filter UUID, user group ID, user group domain, matching the
        // catalogfilterid, usergroupid and usergroupdomainid columns written by the segment
        // bulker's assignment rows.
        FilterGroupAssignmentPOKey key = new FilterGroupAssignmentPOKey(elementCatalogFilter.getUUID(),
                        segmentUserGroup.getID(), segmentUserGroup.getDomainID());
        return filterGroupAssignmentPOFactory.getObjectByPrimaryKey(key) != null;
    }

    private UserGroup getCustomerSegmentUserGroup(CustomerSegmentBO customerSegmentBO,
                    ElementCatalogFilter catalogFilter)
    {
        // Uses the filter's domain, the same domain the bulker passes to getConsumerGroup.
        return consumerGroupProvider.getOrCreateConsumerGroup(customerSegmentBO, catalogFilter.getDomainID()).getUserGroup();
    }
}

/*
 * Decides, during import validation, whether each customer segment listed on a price list element
 * should be bulked. Validation itself is inherited; this class only overrides the hook that sets
 * the bulk flag. It flags every segment except, in import mode 32, one whose consumer user group
 * already has a stored assignment to the price list. That check builds the assignment primary key
 * from the price list UUID and the user group's ID and domain ID, then looks it up through the
 * assignment factory. Both the factory and the consumer group provider fall back to a naming
 * lookup when injection has not set them.
 */
package com.cyrinor.component.product.pricing.orm.internal.impex.extension;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.ExtensibleElementBusinessObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.orm.capi.CustomerSegmentConsumerGroupProvider;
import com.cyrinor.component.customer.segment.capi.impex.ElementCustomerSegmentExtension;
import com.cyrinor.component.customer.segment.capi.impex.extension.BaseElementValidatorCustomerSegmentExtension;
import com.cyrinor.component.pricing.capi.impex.extension.ElementValidatorPriceListExtension;
import com.cyrinor.component.pricing.internal.impex.ElementPriceList;
import com.cyrinor.component.pricing.internal.pricelist.PriceListUserGroupAssignmentPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceListUserGroupAssignmentPOFactory;
import com.cyrinor.component.pricing.internal.pricelist.PriceListUserGroupAssignmentPOKey;

public class ElementValidatorPriceListCustomerSegmentExtensionImpl extends BaseElementValidatorCustomerSegmentExtension
                implements ElementValidatorPriceListExtension

{
    @Inject
    private PriceListUserGroupAssignmentPOFactory factory;

    @Inject
    private CustomerSegmentConsumerGroupProvider consumerGroupProvider;

    @Override
    public boolean isValid(ElementPriceList elementPriceList, Controller controller)
    {
        return super.isValid(elementPriceList, controller);
    }

    @Override
    protected <T extends ExtensibleElementBusinessObject> void setElementCustomerSegmentExtensionBulkFlag(
                    ElementCustomerSegmentExtension elementCustomerSegmentExtension, T element,
                    CustomerSegmentBO customerSegmentBO)
    {
        // Only import mode 32 checks for existing assignments; in every other mode the flag is set
        // without the database lookup. The cast assumes the element is an ElementPriceList.
        if (32 == element.getImportMode()
                        && isCustomerSegmentExplicitlyAssigned(customerSegmentBO, (ElementPriceList)element))
        {
            // Returning here skips setBulkFlag, so this method does not flag a segment that is
            // already assigned.
            return;
        }

        elementCustomerSegmentExtension.setBulkFlag(true);
    }

    private boolean isCustomerSegmentExplicitlyAssigned(CustomerSegmentBO customerSegmentBO, ElementPriceList priceList)
    {
        UserGroup segmentUserGroup = getCustomerSegmentUserGroup(customerSegmentBO, priceList);
        // The key combines the price list UUID, the user group ID and the user group's domain ID,
        // and a non-null result means the assignment already exists.
        PriceListUserGroupAssignmentPOKey key = new PriceListUserGroupAssignmentPOKey(priceList.getUUID(),
                        segmentUserGroup.getID(), segmentUserGroup.getDomainID());
        return getFactory().getObjectByPrimaryKey(key) != null;
    }

    private UserGroup getCustomerSegmentUserGroup(CustomerSegmentBO customerSegmentBO, ElementPriceList priceList)
    {
        // The consumer group is resolved for the segment within the price list's domain, and its
        // user group is what assignments are keyed by.
        return getConsumerGroupProvider().getOrCreateConsumerGroup(customerSegmentBO, priceList.getDomainID())
                        .getUserGroup();
    }

    private PriceListUserGroupAssignmentPOFactory getFactory()
    {
        // The field stays null when the object is not built by the injector. In that case the
        // factory is looked up once by the assignment PO class and kept in the field.
        if (factory == null)
        {
            factory = (PriceListUserGroupAssignmentPOFactory)NamingMgr.getInstance()
                            .lookupFactory(PriceListUserGroupAssignmentPO.class);
        }
        return factory;
    }

    private CustomerSegmentConsumerGroupProvider getConsumerGroupProvider()
    {
        // The same lazy fallback applies here: a null provider is looked up through naming once
        // and kept.
        if (consumerGroupProvider == null)
        {
            consumerGroupProvider = NamingMgr.getProvider(CustomerSegmentConsumerGroupProvider.class);
        }
        return consumerGroupProvider;
    }
}

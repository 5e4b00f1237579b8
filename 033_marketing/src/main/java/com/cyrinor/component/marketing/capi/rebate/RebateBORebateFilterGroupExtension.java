package com.cyrinor.component.marketing.capi.rebate;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupAssignmentPO;
import com.cyrinor.component.promotion.capi.RebateBO;
import java.util.Iterator;

/**
 * The filter groups (of products and categories) assigned to a rebate's conditions and actions.
 */
public interface RebateBORebateFilterGroupExtension extends BusinessObjectExtension<RebateBO>
{
    /**
     * The same three filter group assignment accessors as on Rebate, here on the RebateBO.
     */
    public boolean isInRebateFilterGroupAssignments(RebateFilterGroupAssignmentPO anElement);

    public int getRebateFilterGroupAssignmentsCount();

    public Iterator<RebateFilterGroupAssignmentPO> createRebateFilterGroupAssignmentsIterator();
}

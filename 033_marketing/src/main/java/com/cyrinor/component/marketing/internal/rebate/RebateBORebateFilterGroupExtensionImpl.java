/*
 * Exposes a rebate's filter group assignments through the rebate business object. Each method
 * fetches the persistent object behind the extended RebateBO, casts it to RebatePO and passes the
 * same query on to it. The extension keeps no assignment state of its own beyond what its
 * superclass holds.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtension;
import com.cyrinor.component.marketing.capi.rebate.RebateBORebateFilterGroupExtension;
import com.cyrinor.component.promotion.capi.RebateBO;

import java.util.Iterator;

/**
 * Extension implementation for <code>RebateBORebateFilterGroupExtension</code>.
 */
public class RebateBORebateFilterGroupExtensionImpl extends AbstractPersistentObjectBOExtension<RebateBO>
                implements
                    RebateBORebateFilterGroupExtension
{

    /**
     * Creates the extension for the given rebate business object.
     */
    public RebateBORebateFilterGroupExtensionImpl(final String extensionID, final RebateBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public boolean isInRebateFilterGroupAssignments(RebateFilterGroupAssignmentPO anElement)
    {
        // The cast assumes the rebate business object is backed by a RebatePO; any other
        // persistent type raises ClassCastException here and in the two methods below.
        RebatePO rebatePO = (RebatePO) getPersistentObject();
        return rebatePO.isInRebateFilterGroupAssignments(anElement);
    }

    @Override
    public int getRebateFilterGroupAssignmentsCount()
    {
        RebatePO rebatePO = (RebatePO) getPersistentObject();
        return rebatePO.getRebateFilterGroupAssignmentsCount();
    }

    @Override
    public Iterator<RebateFilterGroupAssignmentPO> createRebateFilterGroupAssignmentsIterator()
    {
        RebatePO rebatePO = (RebatePO) getPersistentObject();
        return rebatePO.createRebateFilterGroupAssignmentsIterator();
    }

}

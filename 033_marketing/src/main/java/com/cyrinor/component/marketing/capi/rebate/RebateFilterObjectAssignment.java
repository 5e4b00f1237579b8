package com.cyrinor.component.marketing.capi.rebate;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

/**
 * The assignment of a product or category to a rebate filter group.
 */
public interface RebateFilterObjectAssignment extends PersistentObject
{
}

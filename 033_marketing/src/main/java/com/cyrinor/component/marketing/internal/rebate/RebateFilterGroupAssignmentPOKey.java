/*
 * Primary key for a rebate filter group assignment, holding only its UUID; the factory's create
 * method builds one from the UUID it receives.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * Primary key of <code>RebateFilterGroupAssignmentPO</code> objects.
 */
public class RebateFilterGroupAssignmentPOKey extends PersistentObjectPOKey
{

    private static final long serialVersionUID = 1L;

    public RebateFilterGroupAssignmentPOKey()
    { }

    public RebateFilterGroupAssignmentPOKey(final String UUID)
    {
        super(UUID);
    }

}

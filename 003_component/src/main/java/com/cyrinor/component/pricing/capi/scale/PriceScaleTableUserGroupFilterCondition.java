package com.cyrinor.component.pricing.capi.scale;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.util.FilterCondition;

/**
 * Filter condition which accepts all price scale tables related to a specific user group.
 *
 */
public class PriceScaleTableUserGroupFilterCondition extends FilterCondition
{

    private UserGroup group;

    /**
     * Constructor of class.
     *
     * 
     */
    public PriceScaleTableUserGroupFilterCondition(UserGroup group)
    {
        this.group = group;
    }

    /**
     * This method will return true if passed in object is a PriceScaleTable whose user group matches the
     * configured one by ID and domain ID, or if both have no user group.
     *
     * 
     * @see com.cyrinor.beehive.foundation.util.FilterCondition#isValid(java.lang.Object)
     */
    public boolean isValid(Object obj)
    {
        try
        {
            if (!(obj instanceof PriceScaleTable))
            {
                return false;
            }

            PriceScaleTable table = (PriceScaleTable)obj;

            UserGroup tableGroup = table.getUserGroup();
            // A null filter group only matches tables without a user group; it does not accept all
            // tables.
            if (tableGroup == null && group == null)
            {
                return true;
            }
            if (tableGroup == null || group == null)
            {
                return false;
            }

            // Both ID and domain ID must match, so a group with the same ID in another domain is
            // rejected.
            return tableGroup.getID().equals(group.getID())
                && tableGroup.getDomainID().equals(group.getDomainID());
        }
        catch (SystemException ex)
        {
            // A failing lookup excludes the table instead of aborting the filter.
            return false;
        }
    }
}

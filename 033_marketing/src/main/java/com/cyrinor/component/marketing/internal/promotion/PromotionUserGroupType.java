/*
 * Defines the one user group type, named PROMOTION, that promotion user group lookups query by.
 */
package com.cyrinor.component.marketing.internal.promotion;

import com.cyrinor.beehive.core.capi.user.UserGroupType;

public enum PromotionUserGroupType implements UserGroupType
{
    INSTANCE;

    @Override
    public String getName()
    {
        return "PROMOTION";
    }
}

package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.beehive.foundation.util.FilterCondition;
import com.cyrinor.component.customer.orm.internal.orm.CustomerBasicProfileAssignmentPO;

/**
 * Filters of a customer's profile assignments: those of its users (not the customer's own profile, of type code
 * 3), of its enabled users and of its disabled users.
 */
enum ProfileFilter
{
    USER(null),

    /**
     * FALSE keeps only profiles whose credentials are not disabled; TRUE keeps only disabled ones.
     */
    USER_ACTIVE(Boolean.FALSE),

    USER_DISABLED(Boolean.TRUE);

    /** The type code of a customer's own profile. */
    private static final int CUSTOMER_PROFILE_TYPE_CODE = 3;

    private final Boolean disabled;

    ProfileFilter(Boolean disabled)
    {
        this.disabled = disabled;
    }

    FilterCondition<CustomerBasicProfileAssignmentPO> getCondition()
    {
        return new FilterCondition<CustomerBasicProfileAssignmentPO>()
        {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isValid(CustomerBasicProfileAssignmentPO assignment)
            {
                BasicProfilePO profile = assignment.getProfile();
                // Assignments without a profile are left out under every filter; a null disabled
                // lets enabled and disabled users through.
                return profile != null && profile.getTypeCode() != CUSTOMER_PROFILE_TYPE_CODE
                                && (disabled == null || disabled == profile.getCredentials().isDisabled());
            }
        };
    }
}

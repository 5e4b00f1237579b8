package com.cyrinor.component.organization.internal.delegation;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.util.FilterCondition;
import com.cyrinor.component.organization.capi.UserDelegation;

/**
 * The ActiveDelegationFilterCondition is used to determine if a UserDelegation object
 * is active ({@link UserDelegation#isEnabled()}. This filter can be used at search result.
 */
public class ActiveDelegationFilterCondition extends FilterCondition {

    /**
     * Tests if the specified object is valid and can be included
     * @param anObject  the object to be tested
     * @return true, if the object is valid
     */
    @Override
    public boolean isValid(Object anObject)
    {
        // Anything that is not a UserDelegation, including null, falls through and is rejected.
        if ( anObject instanceof UserDelegation )
        {            
            boolean active = false;  
            try
            {
                active = ((UserDelegation) anObject).isEnabled();
                return active;
            }
            catch (SystemException rex)
            {
                // A failing isEnabled call is logged and the object is excluded rather than
                // failing the whole filter.
                Logger.log(LogScope.ERROR, "organization", this, "organization.Exception", rex);
            }
        }   
        
        return false;
    }
}

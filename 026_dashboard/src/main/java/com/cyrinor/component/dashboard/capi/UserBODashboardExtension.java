/*
 * Combines a business-object extension of a UserBO with the DashboardBORepository operations;
 * EXTENSION_ID is its identifying string.
 */
package com.cyrinor.component.dashboard.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.user.capi.UserBO;

public interface UserBODashboardExtension<O extends UserBO>
        extends BusinessObjectExtension<O>, DashboardBORepository
{
    String EXTENSION_ID = "UserBODashboardExtension";
}

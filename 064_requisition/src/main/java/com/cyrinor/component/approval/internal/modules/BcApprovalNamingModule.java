/* Registers the approval manager with the naming framework (stands for the approval component's missing
   component files). */
package com.cyrinor.component.approval.internal.modules;

import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.approval.capi.ApprovalMgr;

public class BcApprovalNamingModule extends AbstractNamingModule
{
    @Override
    protected void configure()
    {
        // Lets the naming framework hand out ApprovalMgr as a manager.
        bindManager(ApprovalMgr.class);
    }
}

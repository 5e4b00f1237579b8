package com.cyrinor.component.approval.capi.step;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;

/**
 * The authorized approvers come from the extended ApprovalStepBO, and the extension is looked up
 * under EXTENSION_ID, which must stay stable for that lookup to work.
 */
public interface ApprovalStepBOApproversExtension extends BusinessObjectExtension<ApprovalStepBO>
{
    /**
     * The ID of the extension.
     */
    String EXTENSION_ID = "ApprovalStepApprovers";

    /**
     * Returns a collection of the {@link UserBO} which are allowed to set the status for the {@link ApprovalStepBO}.
     *
     * @return A collection of users.
     */
    Collection<UserBO> getAuthorizedApprovers();

}

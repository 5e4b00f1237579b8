/* How the approval of an approval object is calculated: the expression of the approvals that it needs, made
   with the factory, for the user who submitted it (null if it needs none). */
package com.cyrinor.component.approval.capi;

import com.cyrinor.beehive.core.capi.user.User;

import java.io.Serializable;

public interface ApprovalStrategy extends Serializable
{
    /**
     * Expressions are built through the factory, since their constructors are not public.
     */
    ApprovalExpression calculateApproval(ApprovalExpressionFactory factory, ApprovalObject approvalObject, User submitter);
}

package com.cyrinor.component.requisition.capi.approval;

import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.approval.capi.ApprovalAnswer;
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.organization.capi.Department;

/**
 * An preview (instantiated) step of an requisition approval workflow.
 * A big gap exists between an instantiated parallel step and a step with multiple user or groups inside.
 * To avoid the big gap all parallel step are normalized to a list of steps, each wit ha only one user or group
 * as relevant information.
 */
public interface RequisitionAWFPreviewStep
{
    /**
     * Preview Stepstype EmptyStep
     */
    final int PREVIEW_STEPTYPE_EMPTYSTEP = 0;

    /**
     * Preview Stepstype single user
     */
    final int PREVIEW_STEPTYPE_SINGLEUSER = 1;

    /**
     * Preview Stepstype user group
     */
    final int PREVIEW_STEPTYPE_USERGROUP = 2;

    /**
     * Preview Stepstype error
     */
    final int PREVIEW_STEPTYPE_ERROR = 3;


    /**
     * Preview step is still waiting for status.
     */
    final int PREVIEW_STEPSTATUS_WAITING = 0;

    /**
     * Preview step is partly completed.
     */
    final int PREVIEW_STEPSTATUS_PARTLYCOMPLETED = 1;

    /**
     * Preview step is approved.
     */
    final int PREVIEW_STEPSTATUS_APPROVED = 2;

    /**
     * Preview step is rejected.
     */
    final int PREVIEW_STEPSTATUS_REJECTED = 3;

    /**
     * Preview step is skipped.
     */
    final int PREVIEW_STEPSTATUS_SKIPPED = 4;

    /**
     * Preview step is partly approved.
     */
    final int PREVIEW_STEPSTATUS_PARTLYAPPROVED = 5;


    /**
     * Returns the type of the preview step.
     * This typ is one of the typs PREVIEW_STEPTYPE_EMPTYSTEP
     * PREVIEW_STEPTYPE_SINGLEUSER, PREVIEW_STEPTYPE_USERGROUP
     * or PREVIEW_STEPTYPE_ERROR
     * @return type of the step
     */
    int getType();

    /**
     * Returns the user for this step. This is the user (the approval) that must (or must not) approve the requisition.
     * @return user or null (if getType is not equals SINGLEUSER).
     */
    User getUser();

    /**
     * Returns the user group for this step. This is the user group (the approval) that must (or must not) approve the requisition.
     * @return user group or null (if getType is not equals USERGROUP).
     */
    UserGroup getUserGroup();

    /**
     * Returns the department of the requisition-owner (ApprovalOBject-Owner).
     * This department is required for escalation handling within a user-group
     * step. Members of the user-group are also direct escalation of a requisition
     * owner. The optimal way to do this, is to send the escalation mail directly
     * to the user-group.
     * @return department.
     */
    Department getDepartment();

    /**
     * Returns the cost center of the requisition (ApprovalOBject-Owner (mostly a basket)).
     * This cost center is required for escalation handling within a user-group
     * step. Members of the user-group are also direct escalation of a requisition
     * cost center owner. The optimal way to do this, is to send the escalation mail directly
     * to the user-group.
     * @return cost center.
     */
    CostCenter getCostCenter();

    /**
     * Returns one of the PREVIEW_STEPSTATUS values declared above.
     */
    int getStatus();

    /**
     * Returns the answer given for this step, if any.
     */
    ApprovalAnswer getAnswer();

    /**
     * Returns the reason of the answer as an int code.
     */
    int getReason();

    /**
     * Returns the free-text comment given with the answer.
     */
    String getComment();

    /**
     * Returns the aspect the answer refers to, as a String.
     */
    String getAnswerAspect();

    /**
     * True if the answer came from an escalation target rather than the step's own user or group.
     */
    boolean isAnsweredByEscalation();

    /**
     * Tells whether the step was escalated, independent of who answered it.
     */
    boolean isEscalated();
}

/*
 * Interface of a persistent approval step: the item it belongs to, the predicate an approver must
 * satisfy, a numeric status, the approver, two dates and a note. Further values live in its
 * extensible attributes.
 */
package com.cyrinor.component.order.approval.orm.capi;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

import java.util.Date;

public interface ApprovalStep extends ExtensibleObject
{
    /**
     * Name of the multi-valued attribute that holds the IDs of the rules that caused the step.
     */
    String APPROVAL_RULE_IDS_ATTRIBUTE_NAME = "ApprovalRequiredRuleIDs";

    String getApprovalItemID();
    void setApprovalItemID(String approvalItemID);
    String getEligibleApproverPredicateID();
    void setEligibleApproverPredicateID(String eligibleApproverPredicateID);
    int getStatus();
    void setStatus(int status);
    String getApprover();
    void setApprover(String approver);
    Date getApprovalDate();
    void setApprovalDate(Date approvalDate);
    Date getCreationDate();
    void setCreationDate(Date creationDate);
    String getNote();
    void setNote(String note);
}

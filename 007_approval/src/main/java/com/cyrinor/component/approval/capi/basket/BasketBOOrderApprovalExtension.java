package com.cyrinor.component.approval.capi.basket;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketBO;

import java.util.Date;

/**
 * This extension adds additional information to a basket business object that is necessary to include this data as part
 * of the order approval workflow.
 */
public interface BasketBOOrderApprovalExtension extends BusinessObjectExtension<BasketBO>
{

    /**
     * The ID of the extension.
     */
    String EXTENSION_ID = "BasketBOOrderApprovalExtension";

    /**
     * Returns approver's customer number. Approvers, in this context, are users authorized to 'accept' or 'reject' order
     * approval requests.
     *
     * @return ID of an approver.
     */
    String getApproverID();

    /**
     * Sets approver's customer number.
     *
     * @param approverID Customer ID of the approver.
     */
    void setApproverID(String approverID);

    /**
     * Returns approver's first name.
     *
     * @return Approver's first name.
     */
    String getApproverFirstName();

    /**
     * Sets approver's first name.
     *
     * @param approverFirstName First name of the approver.
     */
    void setApproverFirstName(String approverFirstName);

    /**
     * Returns approver's last name.
     *
     * @return Approver's last name.
     */
    String getApproverLastName();

    /**
     * Sets approver's last name.
     *
     * @param approverLastName Last name of the approver.
     */
    void setApproverLastName(String approverLastName);

    /**
     * Returns a date indicating when the approval of the approval request has occurred.
     *
     * @return Approval date.
     */
    Date getApprovalDate();

    /**
     * Sets a date indicating when the approval of the approval request has occurred.
     *
     * @param approvalDate Date when the approval has occurred.
     */
    void setApprovalDate(Date approvalDate);

    /**
     * Returns the optional comment set by the approver at the time of the approval.
     *
     * @return Approval comment or <code>null</code> if no comment has been set.
     */
    String getApprovalComment();

    /**
     * Sets the optional comment set by the approver at the time of the approval.
     *
     * @param approvalComment Approval comment that has been set.
     */
    void setApprovalComment(String approvalComment);

    /**
     * Accessor method that returns if an order approval is required.
     *
     * @return Indicates if an order approval is requested
     */
    boolean isOrderApprovalRequired();

}

package com.cyrinor.component.requisition.capi.approval;

import com.cyrinor.component.approval.capi.ApprovalObject;

import java.util.Iterator;

/**
 * An preview instance of an requisition approval workflow used to preview the means of Off-line-approval.
 * The workflow is built by adding sequence-elements stepwise. A sequence represents a price range that is used
 * to distinguish between several requisition approval workflows (AWFs). If an AWF has several sequences
 * only a single sequence gets executed.
 */
public interface RequisitionAWFPreview
{
    /**
     * Returns the count of sequences for the preview instance.
     * @return count of sequences.
     */
    int getSequenceCount();

    /**
     * Return the list of sequences of this preview instance.
     * @return list of sequence previews (this list is already sorted).
     */
    Iterator getSequences();

    /**
     * Returns the maximal count of steps in all sequences.
     * @return count of steps.
     */
    int getMaxStepCount();

    /**
     * Returns the underlaying approval object.
     * @return requisition or basket
     */
    ApprovalObject getApprovalObject();
}

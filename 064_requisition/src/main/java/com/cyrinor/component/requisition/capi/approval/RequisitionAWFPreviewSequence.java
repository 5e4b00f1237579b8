package com.cyrinor.component.requisition.capi.approval;

import java.util.Iterator;

/**
 * An preview (instantiated) sequence of an requisition approval workflow. See also RequisitionAWFPreview.
 */
public interface RequisitionAWFPreviewSequence
{
    /**
     * Returns the count of steps of the requisition workflow step.
     * @return count of steps.
     */
    int getStepCount();

    /**
     * Returns the maximal count of steps of the requisition workflow step.
     * @return count of steps.
     */
    int getMaxStepCount();

    /**
     * Return the list of steps of this preview instance.
     * @return list of step previews (this list is already sorted).
     */
    Iterator getSteps();

    /**
     * Return the list of maximal steps of this preview instance.
     * (this is a normlaized step list from the underlaying step list).
     *
     * @return list of step previews (this list is already sorted).
     */
    Iterator getMaxSteps();
}

package com.cyrinor.component.requisition.capi.requisition;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

import java.util.Date;

/**
 * Defines the basic infrastructure API for a recurring date object.
 */
public interface RecurringDate
                extends ExtensibleObject
{
    /**
     * Get the creation date of this recurring date
     * @return Date the creation date
     */
    Date getCreationDate();

    /**
     * Set the creation date of this recurring date
     * @param creationDate the creation date
     */
    void setCreationDate(Date creationDate);

    /**
     * Get the recurring requisition ID of this recurring date
     * @return String the recurring requisition id
     */
    String getRecurringRequisitionID();

    /**
     * Test if recurring requisition ID is null
     * 
     * @return boolean
     *              boolean flag whether recurring 
     *              requisition ID is null or not
     */
    boolean getRecurringRequisitionIDNull();

    /**
     * Get the associated recurring requisition
     * 
     * @return RecurringRequisition the associated recurring requisition
     */
    RecurringRequisition getRecurringRequisition();
    
    /**
     * Set the associated recurring requisition
     * 
     * @param recurringRequisition the associated recurring requisition
     */
    public void setRecurringRequisition(RecurringRequisition recurringRequisition);
}

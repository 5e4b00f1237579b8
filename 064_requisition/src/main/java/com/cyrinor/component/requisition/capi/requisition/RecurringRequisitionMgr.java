package com.cyrinor.component.requisition.capi.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;

import java.util.Date;

/**
 * Defines the manager interface to create recurring requisitions.
 */
public interface RecurringRequisitionMgr
                extends Manager
{
    /**
     * The registrated name of this Manager.
     */
    final public static String REGISTRY_NAME = "com.cyrinor.component.requisition.capi.requisition.RecurringRequisitionMgr";

    /**
     * Create an recurring requisition
     * 
     * @param basket basket to link with the recurring requisition
     * @param type the type of the recurring requisition
     * @param domain the requisitions's domain
     * @return the new component
     */
    RecurringRequisition createRecurringRequisition(Basket basket, int type, Domain domain);

    /**
     * Delete an recurring requisition
     * 
     * @param recurringRequisitionID the ID of the object
     * @return int a status code
     */
    int deleteRecurringRequisition(String recurringRequisitionID);

    /**
     * Loads a recurring requisition by its id
     * 
     * @param recurringRequisitionID
     *            the id of the recurring requisition
     * @return the loaded requisition - null if the requisition could not be loaded
     */
    RecurringRequisition findRecurringRequisition(String recurringRequisitionID);

    /**
     * Delete an recurring date
     * 
     * @param recurringDateID the ID of the object
     * @return int a status code
     */
    int deleteRecurringDate(String recurringDateID);

    /**
     * Allows to add a date to a recurring requisition.
     * 
     * @param date the date to be added to the recurring requisition
     * @param recurringRequisition the recurring requisition to be added to the date
     * @return the new created date information
     */
    RecurringDate addRecurringDateToRecurringRequisition(Date date,RecurringRequisition recurringRequisition);

    /**
     * Loads a recurring date by its id
     * @param recurringDateID the id of the recurring date
     * @return the loaded recurring date - <code>null</code> if the date could not be loaded
     */
    RecurringDate findRecurringDate(String recurringDateID);

    /**
     * Returns an iterator of recurring requisitions of a given type
     * that are ready for submit.
     * 
     * @param type the type of the requisitions to iterate
     * @param date the reference date
     * @return PageableIterator the iterator object
     */
    PageableIterator getRecurringRequisitionsForSubmit(int type, Date date);

}

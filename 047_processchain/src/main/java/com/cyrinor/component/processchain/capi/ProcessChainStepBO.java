package com.cyrinor.component.processchain.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

/**
 * Business object representing a process chain step.
 * 
 */
public interface ProcessChainStepBO extends BusinessObject
{

    /**@return returns the ID of a process chain step business object.
     */
    public String getId();

    /**
     * @return the type of step (job or pipeline)
     */
    public ProcessChainStepType getType();

    /**
     * @return returns the parent-{@link ProcessChainStepContainerBO}
     */
    public ProcessChainStepContainerBO getProcessChainStepContainerBO();

    /**
     * Tries to move the pcs-business object up one step (if possible).
     * 
     * @return returns true if the moving was succesful (else false)
     */
    public boolean moveUp();

    /**
     * Tries to move the pcs-business object down one step (if possible).
     * 
     * @return returns true if the moving was succesful (else false)
     */
    public boolean moveDown();

    /**
     * deletes the Business Object.
     */
    public void delete();

    /**
     * Tries to move the pcs-business object global down one step (if possible).
     * 
     * @return returns true if the moving was succesful (else false)
     */
    public boolean moveDownCurrent();

    /**
     * Tries to move the pcs-business object global up one step (if possible).
     * 
     * @return returns true if the moving was succesful (else false)
     */
    public boolean moveUpCurrent();

    /**
     * Updates the current object in the repository.
     * 
     * @return true if the update was successful
     */
    public boolean update();
}

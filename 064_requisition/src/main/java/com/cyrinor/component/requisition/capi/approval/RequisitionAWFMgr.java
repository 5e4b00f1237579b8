package com.cyrinor.component.requisition.capi.approval;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.util.Iterator;

/**
 *  Interface that defines the functionality of the RequisitionAWFMgr.
 * This Manager handles sequences, steps and definition for the requisition approval
 * workflow
 *
 */
public interface RequisitionAWFMgr extends Manager
{
    /**
     * Registry name of the RequisitionAWFMgr
     */
    public final static String REGISTRY_NAME =
        "com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr";

    /**
     * Creates a new requisition approval workflow definition for the given owner.
     *
     * @param ID requisition approval workflow identifier
     * @param owner the owner of the workflow definition
     * @return requisition approval workflow definition
     * @throws CreateException
     */
    RequisitionAWFDefinition createAWFDefinition(String ID, PersistentObject owner)
        throws CreateException;

    /**
     * Create a copy of the specified requisition approval workflow definition.
     *
     * @param source requisition approval workflow definition source
     * @return requisition approval workflow definition copy
     * @throws CreateException
     */
    RequisitionAWFDefinition copyAWFDefinition(RequisitionAWFDefinition source)
        throws CreateException;

    /**
     * Gets all requisition approval workflow definitions of the given owner.
     */
    PageableIterator getAWFDefinitions(PersistentObject owner);

    /**
     * Gets all requisition approval workflow definitions of the given owner for a
     * given type
     */
    PageableIterator getAWFDefinitions(PersistentObject owner, int type);

    /**
     * Gets the requisition approval workflow definition for the given ID, or null if it does not exist.
     *
     * @param domain domain to retrieve the requisition approval workflow definition.
     * @param ID requisition approval workflow identifier
     * @return AWF Definition
     */
    RequisitionAWFDefinition getAWFDefinitionByID(Domain domain, String ID);

    /**
     * Gets the requisition approval workflow definition for a uuid, or null if it does not exist.
     *
     * @param uuid requisition approval workflow identifier
     * @return AWF Definition
     */
    RequisitionAWFDefinition getAWFDefinitionByUUID(String uuid);

    /**
     * Creates a new requisition approval workflow sequence
     * @param definition requisition approval workflow definition
     * @return AWF Sequence
     */
    RequisitionAWFSequence createAWFSequence(RequisitionAWFDefinition definition)
        throws CreateException;

    /**
     * Gets the requisition approval workflow sequence for a uuid, or null if it does not exist.
     *
     * @param uuid requisition approval workflow identifier
     * @return AWF Sequence
     */
    RequisitionAWFSequence getAWFSequenceByUUID(String uuid);

    /**
     * Returns the sequence whose price range matches the given price in definition.
     * It there is no sequence whose price range matches the given price this method
     * returns null;
     * @param definition to get the list of sequences from
     * @param price to search for the price range
     * @return the matching sequence or null
     */
    RequisitionAWFSequence getMatchingAWFSequence(
            RequisitionAWFDefinition definition, Money price);

    /**
     * Returns the trigger sequence whose minimum price as trigger for a requistion
     * approval workflow definition sequence. It there is no definition sequence
     * with a minimum price lower or equals the given price this method returns
     * null;
     *
     * @param definition to get the list of sequences from
     * @param price is needed to find the trigger sequence
     * @return the maximum sequence or null
     */
    RequisitionAWFSequence getMatchingAWFTriggerSequence(
            RequisitionAWFDefinition definition, Money price);

    /**
     * Returns the threshold sequence whose maximum price as end trigger for a
     * requistion approval workflow definition sequence. It there is no definition
     * sequence with a maximum price more than the given price this method returns
     * null;
     *
     * @param definition to get the list of sequences from
     * @param price is needed to find the trigger sequence
     * @return the maximum sequence or null
     */
    RequisitionAWFSequence getMatchingAWFThresholdSequence(
            RequisitionAWFDefinition definition, Money price);

    /**
     * gets a sorted list of requisition aproval workflow sequences for the
     * given definition.
     *
     * @param definition
     * @return sorted Iterator
     */
    Iterator getSortedAWFSequences(RequisitionAWFDefinition definition);

    /**
     * Creates a new requisition approval workflow step.
     *
     * @param sequence requisition approval workflow sequence
     * @return step AWF Step
     */
    RequisitionAWFStep createAWFStep(RequisitionAWFSequence sequence)
        throws CreateException;

    /**
     * Gets the requisition approval workflow step for a uuid, or null if it does not exist.
     *
     * @param uuid requisition approval workflow identifier
     * @return AWF Step
     */
    RequisitionAWFStep getAWFStepByUUID(String uuid);

    /**
     * Gets a sorted list of AWF Step for the given sequence
     * @param sequence to get
     * @return sorted list of AWF Step
     */
    Iterator getSortedAWFSteps(RequisitionAWFSequence sequence);

    /**
     * Removes the given requisition approval workflow definition
     * @param definition to remove
     * @throws RemoveException
     */
    void removeAWFDefinition(RequisitionAWFDefinition definition)
        throws RemoveException;

    /**
     * Removes all requisition approval workflow definitions of a given owner
     * @param owner to remove
     */
    void removeAWFDefinitions(PersistentObject owner);

    /**
     * Removes a AWF Sequence from the AWF definition
     * @param sequence to remove
     * @throws RemoveException
     */
    void removeAWFSequence(RequisitionAWFSequence sequence)
        throws RemoveException;

    /**
     * Removes a AWF Step from the AWF definition
     * @param step to remove
     * @throws RemoveException
     */
    void removeAWFStep(RequisitionAWFStep step)
        throws RemoveException;

    /**
     * Sets the default requisition approval workflow definition
     * @param owner of configuration
     * @param definition to set as default
     * @throws CreateException
     */
    void setActiveAWFDefinition(PersistentObject owner,
            RequisitionAWFDefinition definition) throws CreateException;

    /**
     * Sets the configuration of an AWF definition
     * @param owner to configure
     * @param definition to configure
     * @param type of the definition
     * @throws CreateException
     */
    void setActiveAWFDefinition(PersistentObject owner,
            RequisitionAWFDefinition definition, int type) throws CreateException;

    /**
     * returns the active definition for a owner
     * @param owner to get it for
     * @return activ AWF definition
     */
    RequisitionAWFDefinition getActiveAWFDefinition(PersistentObject owner);

    /**
     * returns the active definition for a owner/type
     * @param owner to get it for
     * @param type of the definition
     * @return activ AWF definition
     */
    RequisitionAWFDefinition getActiveAWFDefinition(PersistentObject owner,
            int type);

    /**
     * removes the assignment from a owner to a active AWF Definition
     * @param owner to remove the assignment for
     * @throws RemoveException
     */
    void removeActiveAWFDefinitionAssignment(PersistentObject owner)
        throws RemoveException;

    /**
     * removes the assignment from a owner to a active AWF Definition
     * for a specific type
     * @param owner to remove the assignment for
     * @param type to remove the assignment for
     * @throws RemoveException
     */
    void removeActiveAWFDefinitionAssignment(PersistentObject owner, int type)
        throws RemoveException;


    /**
     * moves a given AWF step within its sequence to the new index
     * @param step to move
     * @param to where to move the step
     */
    void moveStep(RequisitionAWFStep step, int to);
}

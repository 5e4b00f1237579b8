package com.cyrinor.component.requisition.capi.approval;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.Iterator;

/**
 * This class defines a requisition approval workflow. The workflow is built by adding sequences.
 * To add a sequence use the addToSequences method.
 */
public interface RequisitionAWFDefinition
    extends ExtensibleObject
{
    /**
     * Returns the identifier for a given requisition
     * approval workflow definition
     *
     * @return requisition approval workflow identifier
     */
    String getID();

    /**
     * Sets the identifier for a given requisition
     * approval workflow definition
     *
     * @param ID requisition approval workflow identifier
     */
    void setID(String ID);

    /**
     * Returns the name of a given requisition
     * approval workflow definition
     *
     * @return requisition approval workflow name
     */
    String getName();

    /**
     * Returns localized the name of a given requisition
     * approval workflow definition
     *
     * @param locale local information
     */
    String getName(LocaleInformation locale);

    /**
     * Sets localized name of a given requisition
     * approval workflow definition
     *
     * @param name requisition approval workflow name
     * @param locale local information
     */
    void setName(String name, LocaleInformation locale);

    /**
     * Returns the description of a given requisition
     * approval workflow definition
     *
     * @return description of requisition approval workflow
     */
    String getDescription();

    /**
     * Returns localized description of a given requisition
     * approval workflow definition
     *
     * @param locale local information
     * @return description of requisition approval workflow
     */
    String getDescription(LocaleInformation locale);

    /**
     * Sets the localized description of a given
     * requisition approval workflow definition
     *
     * @param description description of requisition approval workflow
     * @param locale local information
     */
    void setDescription(String description, LocaleInformation locale);

    /**
     * Returns type of requisition approval
     * workflow definition
     *
     * @return type of workflow
     */
    int getType();

    /**
     * Sets the type of requisition approval
     * workflow definition
     *
     * @param type type of workflow
     */
    void setType(int type);

    /**
     * Returns owner of requisition approval
     * workflow definition
     *
     * @return owning department or organization
     */
    PersistentObject getOwner();

    /**
     * Sets owner of requisition approval
     * workflow definition
     *
     * @param owner department or organization
     */
    void setOwner(PersistentObject owner);

    /**
     * Checks if requisition approval sequence is part
     * of the requisition definition
     *
     * @param sequence part of the AWF?
     * @return true if AWF sequence is part of the requisition definition; otherwise false
     */
    boolean isInSequences(RequisitionAWFSequence sequence);

    /**
     * Returns the number of sequences per requisition
     * definition
     *
     * @return number of requisition definition sequences
     */
    int getSequencesCount();

    /**
     * Return a iterator for a list of sequences per requisition definition
     * @return sequences per requisition definition
     */
    Iterator<RequisitionAWFSequence> createSequencesIterator();

    /**
     * Adds the given sequence to the collection of sequences
     * @param sequence to be associated with the definition.
     */
    void addToSequences(RequisitionAWFSequence sequence);

    /**
     * Removes the given sequence from the collection of sequences
     * @param sequence from the definiton.
     */
    void removeFromSequences(RequisitionAWFSequence sequence);
}

package com.cyrinor.component.profanitycheck.capi.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.Iterator;

/**
 * This class represents a container for a single configuration for the
 * profanity check. At this level all configuration data are handled.
 * Entries to this config can be done by one of the ProfanityCheckEntry
 * objects assigned to the config.
 */
public interface ProfanityCheckConfiguration extends ExtensibleObject
{
    /**
     * Creates a new ProfanityCheckEntry iterator including all assigned entries
     * of the list. All iterators are sorted by the entry itself.
     *
     * @return ProfanityCheckEntry iterator
     */
    public Iterator createSortedProfanityCheckEntriesIterator();


    /**
     * Creates a new ProfanityCheckEntry iterator including all assigned entries
     * of the list. All iterators are sorted by the entry.
     *
     * @param sortType the sorting criteria
     * @return ProfanityCheckEntry iterator
     */
    public Iterator createSortedProfanityCheckEntriesIterator(int sortType);

    /**
     * Returns unique id of the ProfanityCheckConfiguration object.
     *
     * @return id unique id of the ProfanityCheckConfiguration object
     */
    public String getId();

    /**
     * Sets the id of this ProfanityCheckConfiguration.
     *
     * @param id the id for this ProfanityCheckConfiguration
     */
    public void setId(String id);

    /**
     * Returns this ProfanityCheckConfiguration's language ID.
     *
     * @return this ProfanityCheckConfiguration's language ID
     */
    public String getLocaleID();

    /**
     * Set this ProfanityCheckConfiguration's language ID directly on the object. This is the case
     * when the ProfanityCheckConfiguration is created so there is no assignment yet.
     *
     * @param localeID An organization's language ID
     */
    public void setLocaleID(String localeID);

    /**
     * Label for this ProfanityCheckConfiguration. (name of the config).
     *
     * @return label for this ProfanityCheckConfiguration
     */
    public String getDisplayName();

    /**
     * Label for this ProfanityCheckConfiguration depending on the given locale information.
     *
     * @param locale Locale information
     * @return label for this ProfanityCheckConfiguration (name of the config).
     */
    public String getDisplayName(LocaleInformation locale);

    /**
     * Sets the label for the given locale to value.
     *
     * @param value the new label value.
     */
    public void setDisplayName(String value, LocaleInformation locale);

    /**
     * A short description for this ProfanityCheckConfiguration object.
     *
     * @return config description
     */
    public String getDescription();

    /**
     * A short description for this ProfanityCheckConfiguration in a certain language.
     *
     * @param locale Locale information
     * @return config description
     */
    public String getDescription(LocaleInformation locale);

    /**
     * Sets the description for the given locale to value.
     *
     * @param value the new description value.
     */
    public void setDescription(String value, LocaleInformation locale);

    /**
     * Does a given Entry object belong to the fixed profanityCheckEntry
     *
     * @param obj
     *            Domain object to check.
     *
     * @return true if the item is part of the fixed ProfanityCheckEntry;
     *         false otherwise
     */
    public boolean isInProfanityCheckEntry(ProfanityCheckEntry obj);

    /**
     * Number of objects that belong to the ProfanityCheckEntry.
     *
     * @return number of objects that are in the ProfanityCheckEntry.
     */
    public int getProfanityCheckEntryCount();

    /**
     * Provides an iterator for all the aggregated items that belong to the
     * ProfanityCheckEntry.
     *
     * @return iterator on items that belong to the ProfanityCheckEntry.
     */
    public Iterator<ProfanityCheckEntry> createProfanityCheckEntryIterator();

    /**
     * Adds a new object to the ProfanityCheckEntry aggregation.
     *
     * @param obj
     *            Domain Object to be added.
     */
    public void addToProfanityCheckEntry(ProfanityCheckEntry obj);

    /**
     * Removes an object from the ProfanityCheckEntry aggregation.
     *
     * @param obj
     *            Domain Object to be removed.
     */
    public void removeFromProfanityCheckEntry(ProfanityCheckEntry obj);


    /**
     * All configs belongs to assignments. If this one object here belongs to the given assignment the answer
     * is yes otherwise no.
     *
     * @param assignment ProfanityCheckConfigurationAssignment object
     *
     * @return TRUE if the given selection belongs to a ProfanityCheckConfigurationAssignment
     *         otherwise FALSE
     */
    public boolean isInProfanityCheckConfigurationAssignment(ProfanityCheckConfigurationAssignment assignment);

    /**
     * Number of objects that belong to the ProfanityCheckConfigurationAssignment.
     *
     * @return number of objects that are in the ProfanityCheckConfigurationAssignment.
     */
    public int getProfanityCheckConfigurationAssignmentCount();

    /**
     * Provides an iterator for all the aggregated items that belong to the
     * ProfanityCheckConfigurationAssignment.
     *
     * @return iterator on items that belong to this config.
     */
    public Iterator<ProfanityCheckConfigurationAssignment> createProfanityCheckConfigurationAssignmentIterator();

    /**
     * Adds a new object to the relation ProfanityCheckConfigurationAssignment.
     *
     * @param obj
     *            ProfanityCheckConfigurationAssignment Object to be added.
     */
    public void addToProfanityCheckConfigurationAssignment(ProfanityCheckConfigurationAssignment obj);

    /**
     * Removes an object from the ProfanityCheckConfigurationAssignment relation.
     *
     * @param obj
     *            ProfanityCheckConfigurationAssignment Object to be removed.
     */
    public void removeFromProfanityCheckConfigurationAssignment(ProfanityCheckConfigurationAssignment obj);
}

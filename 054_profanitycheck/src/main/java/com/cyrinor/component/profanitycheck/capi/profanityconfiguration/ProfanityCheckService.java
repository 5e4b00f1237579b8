package com.cyrinor.component.profanitycheck.capi.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.rapi.common.Service;
import com.cyrinor.component.mvc.capi.catalog.Repository;

import java.util.Iterator;
import java.util.List;

/**
 * This interface is the ProfanityCheckService to organize all ProfanityCheck config levels
 * in one layer.
 */
public interface ProfanityCheckService extends Service {

    /**
     * Service Name.
     */
    public static final String SERVICE_NAME = "ProfanityCheckService";

    /**
     * This method creates a new ProfanityCheckConfiguration-Object within a given domain.
     *
     * @param domain            domain where the object belongs to.
     * @param localeID          given locale for this config
     * @param id                identifier
     * @param displayName       label
     * @param description       short description for this profanity check config
     *
     * @return ProfanityCheckConfig the new config.
     */
    public ProfanityCheckConfiguration createProfanityCheckConfiguration(Domain domain, String localeID, String id, String displayName, String description);

    /**
     * This method fetches all ProfanityCheckConfiguration-Objects associated to a Domain .
     *
     * @param domain  given domain
     *
     * @return Iterator<ProfanityCheckConfiguration> an iterator containing all configs withing a given domain
     *         or an NullIterator if there are no more entries.
     */
    public Iterator<ProfanityCheckConfiguration> getProfanityCheckConfigurationsByDomain(Domain domain);


    /**
     * This method fetches an ProfanityCheckConfiguration-Object, if it is associated to a Domain and
     * the locale. It loads it by id.
     *
     * @param domain  given domain
     * @param localeID given locale for this config
     * @param id identifier;
     *
     * @return ProfanityCheckConfiguration loaded object or NULL if not exists.
     */
    public ProfanityCheckConfiguration getProfanityCheckConfigurationByDomainLocaleIDAndID(Domain domain, String localeID, String id);


    /**
     * This method fetches given assignments within a domain by searching for all default config objects.
     * These config objects are part of a default assignment object in the domain.
     *
     * @param domain  given domain
     *
     * @return Iterator<ProfanityCheckConfigurationAssignment> an iterator containing all assignments withing a given domain
     *         or an NullIterator if there are no more entries.
     */
    public Iterator<ProfanityCheckConfigurationAssignment> getDefaultProfanityCheckConfigurationAssignmentsByDomain(Domain domain);


    /**
     * This method fetches given assignments within a domain by searching for all custom config objects.
     * These config objects are part of a custom assignment object in the domain.
     *
     * @param domain  given domain
     *
     * @return Iterator<ProfanityCheckConfigurationAssignment> an iterator containing all assignments withing a given domain
     *         or an NullIterator if there are no more entries.
     */
    public Iterator<ProfanityCheckConfigurationAssignment> getCustomProfanityCheckConfigurationAssignmentsByDomain(Domain domain);


    /**
     * This method fetches the configuration by a given UUID.
     *
     * @param configUUID  uuid of the ProfanityCheckConfiguration
     *
     * @return ProfanityCheckConfiguration with the given UUID.
     */
    public ProfanityCheckConfiguration getProfanityCheckConfigurationByUUID(String configUUID);


    /**
     * This creates an ProfanityCheckEntry. But it is also used to update the entry set of a configuration.
     *
     * @param config         the ProfanityCheckConfiguration object
     * @param entry          the entry text
     *
     * @return ProfanityCheckEntry entry for this config
     */
    public ProfanityCheckEntry createProfanityCheckEntry(ProfanityCheckConfiguration config, String entry);


    /**
     * This creates an ProfanityCheckEntry set that belongs to
     * a given ProfanityCheckConfiguration. But it is also used to update the entry set of a configuration.
     *
     * @param config         the ProfanityCheckConfiguration object
     * @param entries        the entry texts
     *
     * @return Iterator returning the created ProfanityCheckEntry-Objects or an NullIterater if there are no more entries.
     */
    public Iterator<ProfanityCheckEntry> createProfanityCheckEntries(ProfanityCheckConfiguration config, Iterator<String> entries);


    /**
     * Return an Assignment for a certain connection for a given domain. The connection is marked
     * by the locale and the id!!!
     *
     * @param domain       Domain Object
     * @param localeID      ID of the locale
     * @param id           ID of the object it is assigned
     *
     * @return an Assignment for the given connection.
     */
    public ProfanityCheckConfigurationAssignment getProfanityCheckConfigurationAssignment(Domain domain, String localeID, String id);


    /**
     * Assign a ProfanityCheckConfiguration object (may be null) to a Channel. Return the assignment. Domain of the assignment
     * will be the channel.
     *
     * @param domain            Domain Object, Location of the assignment object, usually the channel
     * @param localeID          ID of the locale / channel
     * @param configUUID        The ProfanityCheckConfiguration
     * @param id                UUID
     *
     * @return The assignment
     */
    public ProfanityCheckConfigurationAssignment assignProfanityCheckConfigurationToDomain(Domain domain, String localeID, String configUUID,  String id);

    /**
     * Fetch all the Assignments for a give Domain.
     * Simple query to get all assignments.
     *
     * @param domain       Domain Object
     *
     * @return the Assignments for the given domain.
     */
    public Iterator<ProfanityCheckConfigurationAssignment> getProfanityCheckConfigurationAssignmentsByDomain(Domain domain);


    /**
     * Fetch all the Assignments for a give Domain.
     * Simple query to get all assignments with a configuration id.
     *
     * @param domain       Domain Object
     * @param configuration  id of the ProfanityCheckConfiguration
     *
     * @return the Assignments for the given domain and configuration id.
     */
    public Iterator<ProfanityCheckConfigurationAssignment> getProfanityCheckConfigurationAssignmentsByDomainAndConfigID(Domain domain, String configuration);


    /**
     * Fetch all the Assignments for a give ProfanityCheckConfiguration.
     *
     * @param configuration            the ProfanityCheckConfiguration
     *
     * @return the Assignments for the given configuration.
     */
    public Iterator<ProfanityCheckConfigurationAssignment> getProfanityCheckConfigurationAssignmentsByProfanityCheckConfiguration(ProfanityCheckConfiguration configuration);


    /**
     * This method fetches all ProfanityCheckEntry-Objects within a profanity check configuration.
     *
     * @param domain       Domain Object
     * @param localeID     given locale for this config
     * @param id           given id;
     *
     * @return Iterator<ProfanityCheckEntry> an iterator containing all config entries
     *         or an NullIterator if there are no more entries.
     */
    public Iterator<ProfanityCheckEntry> getProfanityCheckEntries(Domain domain, String localeID, String id);


    /**
     * This method removes all ProfanityCheckEntry-Objects within a ProfanityCheckConfiguration.
     *
     * @param config    given profanity check configuration
     */
    public void removeProfanityCheckEntries(ProfanityCheckConfiguration config);


    /**
     * This method removes the given ProfanityCheckConfiguration.
     *
     * @param cfg    given profanity check configuration
     */
    public void removeProfanityCheckConfiguration(ProfanityCheckConfiguration cfg);


    /**
     * This method removes an assignment.
     *
     * @param domain Domain Object
     * @param localeID given locale for this config
     * @param id given id of the assignment
     */
    public void removeProfanityCheckConfigurationAssignment(Domain domain, String localeID, String id);


    /**
     * This method removes an assignment.
     *
     * @param assignment    given profanity check configuration assignment
     */
    public void removeProfanityCheckConfigurationAssignment(ProfanityCheckConfigurationAssignment assignment);


    /**
     * This method sets ProfanityCheckConfiguration Object's config entries for a ProfanityCheckConfiguration.
     * It is a loop and to every entry a single ProfanityCheckEntry is assigned. This method removes all existing entries
     * and recreate it again. So be aware of the expensive persistence layer call.
     * It expects and iterator of String objects.
     *
     * @param config                    ProfanityFilter config object for this calls
     * @param iter                     Iterator with all words in the form of word"_"pattern, e.g. mist_start
     */
    public void setProfanityCheckWords(ProfanityCheckConfiguration config, Iterator<String> iter);


    /**
     * This method sets ProfanityCheckConfiguration Object's config entries for a ProfanityCheckConfiguration.
     * It is a loop and to every entry a single ProfanityCheckEntry is assigned. This method removes all existing entries
     * and recreate it again. So be aware of the expensive persistence layer call.
     * It expects and iterator of String objects.
     *
     * @param domain    given domain
     * @param localeID  the locale information
     * @param id        the id
     * @param iter      Iterator with all words in the form of word"_"pattern, e.g. mist_start
     */
    public void setProfanityCheckWords(Domain domain, String localeID, String id, Iterator<String> iter);

    /**
     * This method validates ProfanityCheckConfiguration Object's config entries for a ProfanityCheckConfiguration which are caught for a given word.
     * It is a loop and to every entry a single ProfanityCheckEntry is loaded. This method validates the given word based on pattern text and the logic differents between:
     *   String start;
     *   String contains;
     *   String ends;
     *
     * @param domain    given domain
     * @param localeID  the locale information
     * @param id        the id
     * @param word      the word to lookup in the list
     * @return empty list of no entries found, otherwise a list with all entries from the list(s) found.
     */
    public List<String> validateProfanityCheckWords(Domain domain, String localeID, String id, String word);

    /**
     * This method validates ProfanityCheckConfiguration Object's config entries for a ProfanityCheckConfiguration which are caught for a given word.
     * It is a loop and to every entry a single ProfanityCheckEntry is loaded. This method validates the given word based on pattern text and the logic differents between:
     *   String start;
     *   String contains;
     *   String ends;
     *
     * @param config    ProfanityFilter config object for this calls
     * @param word      the word to lookup in the list
     * @return empty list of no entries found, otherwise a list with all entries from the list(s) found.
     */
    public List<String> validateProfanityCheckWords(ProfanityCheckConfiguration config, String word);


    /**
     * Check for a given channel repository and locale id, if one of the existing profanity filter assignments
     * of this channel has the same filter list assigned as the one used to validate values on that assignment.
     *
     * @param repository        given channel repository
     * @param localeID          the locale information
     * @return boolean
     */
    public boolean channelSharesOrganizationsList(Repository repository, String localeID);

    /**
     * Check for a given channel repository and locale id, if one of the existing profanity filter assignments
     * of this channel has the same filter list assigned as the one used to validate values on that assignment.
     *
     * @param repository        given channel repository
     * @param localeID          the locale information
     * @param publicProfanityFilterListId           the id of the ProfanityCheckConfiguration to be checked for sharing org lists among assignments
     * @return boolean
     */
    public boolean channelSharesOrganizationsList(Repository repository, String localeID, String publicProfanityFilterListId);
}

package com.cyrinor.component.profanitycheck.internal.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.component.mvc.capi.catalog.Repository;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckConfiguration;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckConfigurationAssignment;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckEntry;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckService;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Service for checking profanity words.
 *
 */
public class ProfanityCheckServiceImpl implements ProfanityCheckService
{
    /**
     * Each entry that is not case sensitive is wrapped between these two inline flags, so
     * mixed-case and case-sensitive entries can share one compiled pattern.
     */
    private static final String LEFT_CASE_INSENSITIVE_MODIFIER = "(?i)";
    private static final String RIGHT_CASE_INSENSITIVE_MODIFIER = "(?-i)";
    /**
     * The alternation lets a word match at the start of the text, after whitespace, or at a regex
     * word boundary. The leading group is part of the match, so a found word may carry a space,
     * which validateProfanityCheckWords trims.
     */
    private static final String LEFT_WORD_BOUNDARY = "(^|\\s|\\b)";
    private static final String RIGHT_WORD_BOUNDARY = "($|\\s|\\b)";
    
    /**
     * Managers and factories are looked up once when the service instance is built, not on each
     * call.
     */
    private LocaleMgr localeMgr = (LocaleMgr) NamingMgr.getManager(LocaleMgr.class);
    private ProfanityCheckConfigurationAssignmentPOFactory profanityCheckConfigurationAssignmentPOFactory = 
                    (ProfanityCheckConfigurationAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(ProfanityCheckConfigurationAssignmentPO.class);
                    
    private ProfanityCheckConfigurationPOFactory profanityCheckConfigurationPOFactory = 
                    (ProfanityCheckConfigurationPOFactory) NamingMgr.getInstance().lookupFactory(ProfanityCheckConfigurationPO.class);
  
    private ProfanityCheckEntryPOFactory profanityCheckEntryPOFactory = 
                    (ProfanityCheckEntryPOFactory) NamingMgr.getInstance().lookupFactory(ProfanityCheckEntryPO.class);

    /**
     *
     * Creates and return new instance of <code>ProfanityCheckConfiguration</code> object with unique id and associated 
     * with the specified domain and assigned for specified locale and with specified name.<br/>
     *
     * @param  domain 
     *     - instance of <code>Domain</code> object for which the new ProfanityCheckConfiguration will be created.
     * @param  localeID 
     *     - LocaleInformation object's id for which the ProfanityCheckConfiguration will be assigned.
     * @param  profanityCheckConfigurationID 
     *     - unique identifier assigned to an instance of the ProfanityCheckConfiguration object.
     * @param  displayName 
     *     - display name of profanityCheckConfiguration in current domain and locale.
     * @param  description 
     *     - description of profanityCheckConfiguration in current domain and locale.
     * @return newly created instance of <code>ProfanityCheckConfiguration</code> object.
     *
     **/
    @Override
    public ProfanityCheckConfiguration createProfanityCheckConfiguration(Domain domain, String localeID, String profanityCheckConfigurationID,
                    String displayName, String description)
    {
        // Returns null when the locale ID is unknown or the factory creates nothing; display name
        // and description are only set when they are not blank.
        ProfanityCheckConfiguration profanityCheckConfiguration = null;
        LocaleInformation localeInformation = localeMgr.getLocaleBy(localeID);
        if (localeInformation == null)
        {
            // if locale is not valid, return null ProfanityCheckConfiguration
            return null;
        }
        // The configuration is created before the localized texts are set, because those setters
        // need the new object and the resolved LocaleInformation.
        profanityCheckConfiguration = profanityCheckConfigurationPOFactory.create(domain, profanityCheckConfigurationID, localeID);

        if (profanityCheckConfiguration == null)
        {
            return null;
        }

        if (StringUtils.isNotBlank(displayName))
        {
            profanityCheckConfiguration.setDisplayName(displayName, localeInformation);
        }

        if (StringUtils.isNotBlank(description))
        {
            profanityCheckConfiguration.setDescription(description, localeInformation);
        }

        return profanityCheckConfiguration;
    }

    /**
     * Returns instance of ProfanityCheckConfiguration by given UUID
     * 
     * @param  uuid 
     *     UUID of instance of <code>ProfanityCheckConfiguration</code> object
     * 
     * @return instance of <code>ProfanityCheckConfiguration</code> object
     */
    @Override
    public ProfanityCheckConfiguration getProfanityCheckConfigurationByUUID(String uuid)
    {
        return profanityCheckConfigurationPOFactory.getObjectByPrimaryKey(new ProfanityCheckConfigurationPOKey(uuid));
    }

    /**
     * Creates a new instance of <code>ProfanityCheckEntry</code> object with given word and index and associated with the instance
     * of a ProfanityCheckConfiguration object.
     * 
     * @param  profanityCheckConfiguration 
     *     - instance of ProfanityCheckConfiguration object for which the ProfanityCheckEntry will be created
     * @param  newWord 
     *     - new word to be added to the provided ProfanityCheckConfiguration's list of bad words
     * 
     * @return created instance of <code>ProfanityCheckEntry</code> object or <code>null</code>, if no such object can be created.
     */
    @Override
    public ProfanityCheckEntry createProfanityCheckEntry(ProfanityCheckConfiguration profanityCheckConfiguration, String newWord)
    {
        ProfanityCheckEntry profanityCheckEntry = null;

        if (StringUtils.isNotBlank(newWord))
        {

            // The new entry goes after the current last one: with 3 existing entries it gets
            // position 4.0. Positions follow the count, so after a removal a new position can
            // repeat an existing one.
            float position = profanityCheckConfiguration.getProfanityCheckEntryCount() + 1.0F;
            // The literal 1 and false are passed through unchanged to the factory; an entry
            // created here is never case sensitive as far as isCaseSensitive is concerned below.
            profanityCheckEntry = profanityCheckEntryPOFactory.create(profanityCheckConfiguration.getDomain(), newWord, 1, position, false);
            if (profanityCheckEntry != null)
            {
                profanityCheckEntry.setProfanityCheckConfiguration(profanityCheckConfiguration);
                // Updating lastModified makes the cached pattern for this configuration stale, so
                // the next validation rebuilds it with the new word.
                profanityCheckConfiguration.setLastModified(new Date(System.currentTimeMillis()));
            }

        }

        return profanityCheckEntry;
    }

    /**
     * Creates iterator of new instances of <code>ProfanityCheckEntry</code> objects with given words and index and associated with the instances
     * of a ProfanityCheckConfiguration object.
     * 
     * @param  profanityCheckConfiguration 
     *     - instance of ProfanityCheckConfiguration object for which the ProfanityCheckEntries will be created
     * @param  newWordsIterator 
     *     - iterator of new words to be added to the provided ProfanityCheckConfiguration's list of bad words
     * 
     * @return iterator of created instances of <code>ProfanityCheckEntry</code> objects
     */
    @Override
    public Iterator<ProfanityCheckEntry> createProfanityCheckEntries(ProfanityCheckConfiguration profanityCheckConfiguration,
                    Iterator<String> newWordsIterator)
    {
        // Blank words and failed creations are skipped, so the returned iterator can be shorter
        // than the input. Each word is added one at a time, so each gets the next position.
        Collection<ProfanityCheckEntry> entries = new ArrayList<>();
        while (newWordsIterator.hasNext())
        {
            String newEntry = newWordsIterator.next();
            ProfanityCheckEntry newProfanityCheckEntry = createProfanityCheckEntry(profanityCheckConfiguration, newEntry);
            if (newProfanityCheckEntry != null)
            {
                entries.add(newProfanityCheckEntry);
            }
        }
        return entries.iterator();
    }

    /**
     * Returns an instance of <code>ProfanityCheckConfigurationAssignment</code> object for specified 
     * domain, localeID, profanityCheckConfigurationID or <code>null</code>, if no such entity is found.
     * 
     * @param  domain 
     *     - instance of <code>Domain</code> object for which the ProfanityCheckConfigurationAssignment is searched.
     * @param  localeID 
     *     - LocaleInformation object's id for which the ProfanityCheckConfigurationAssignment is searched.
     * @param  profanityCheckConfigurationID 
     *     - unique identifier assigned to an instance of the ProfanityCheckConfiguration object which the  
     *     ProfanityCheckConfigurationAssignment refer to.
     * 
     * 
     * @return ProfanityCheckConfigurationAssignment object or <code>null</code>, if no such object can be found.
     */
    @Override
    public ProfanityCheckConfigurationAssignment getProfanityCheckConfigurationAssignment(Domain domain, String localeID,
                    String profanityCheckConfigurationID)
    {
        // The query can return several rows; only the first one returned is used, and no ordering
        // is given.
        String condition = "domainID=? and localeID=? and profanityConfigID=?";
        Collection<ProfanityCheckConfigurationAssignment> profanityCheckConfigurationAssignments = profanityCheckConfigurationAssignmentPOFactory.getObjectsBySQLWhere(
                        condition, new String[] { domain.getUUID(), localeID, profanityCheckConfigurationID });
        if (!profanityCheckConfigurationAssignments.isEmpty())
        {
            Iterator<ProfanityCheckConfigurationAssignment> profConfAssignmentsIterator = profanityCheckConfigurationAssignments.iterator();
            if (profConfAssignmentsIterator.hasNext())
            {
                return profConfAssignmentsIterator.next();
            }
        }
        return null;
    }

    /**
     * Returns an ProfanityCheckConfigurationAssignment object for specified
     * domain, ProfanityCheckConfiguration UUID, localeID and profanityCheckConfigurationID
     */
    @Override
    public ProfanityCheckConfigurationAssignment assignProfanityCheckConfigurationToDomain(Domain domain, String profanityCheckConfigurationUUID,
                    String localeID, String profanityCheckConfigurationID)
    {
        // check if ProfanityCheckConfigurationAssignment for this domain and locale exist
        ProfanityCheckConfigurationAssignment profanityCheckConfigurationAssignment = getProfanityCheckConfigurationAssignment(domain, localeID,
                        profanityCheckConfigurationID);

        // Reuses an existing assignment for the same domain, locale and config ID, so repeated
        // calls create no duplicates. If one exists, the passed configuration UUID is ignored even
        // when it differs.
        if (profanityCheckConfigurationAssignment == null)
        {
            profanityCheckConfigurationAssignment = profanityCheckConfigurationAssignmentPOFactory.create(domain, localeID, profanityCheckConfigurationUUID,
                            profanityCheckConfigurationID);
        }

        return profanityCheckConfigurationAssignment;
    }

    /**
     * This lookup uses getDomainID(), while the SQL queries in this class bind getUUID() to the
     * domainID column.
     */
    @Override
    public Iterator<ProfanityCheckConfigurationAssignment> getProfanityCheckConfigurationAssignmentsByDomain(Domain domain)
    {
        Collection<ProfanityCheckConfigurationAssignment> profanityCheckConfigurationAssignments = profanityCheckConfigurationAssignmentPOFactory
                        .getObjectsByDomainID(domain.getDomainID());

        if (!profanityCheckConfigurationAssignments.isEmpty())
        {
            return profanityCheckConfigurationAssignments.iterator();
        }

        return Iterators.createEmptyIterator();
    }

    /**
     * Returns iterator of all posible ProfanityCheckConfigurationAssignment objects for specified 
     * ProfanityCheckConfiguration.
     * 
     * @param  profanityCheckConfiguration 
     *     - ProfanityCheckConfiguration for which the ProfanityCheckConfigurationAssignments will be searched.
     * 
     * @return iterator of ProfanityCheckConfigurationAssignment objects for specified ProfanityCheckConfiguration object.
     */
    @Override
    public Iterator<ProfanityCheckConfigurationAssignment> getProfanityCheckConfigurationAssignmentsByProfanityCheckConfiguration(
                    ProfanityCheckConfiguration profanityCheckConfiguration)
    {
        Collection<ProfanityCheckConfigurationAssignment> profanityCheckConfigurationAssignments = profanityCheckConfigurationAssignmentPOFactory
                        .getObjectsByProfanityCheckConfigurationUUID(profanityCheckConfiguration.getUUID());

        if (!profanityCheckConfigurationAssignments.isEmpty())
        {
            return profanityCheckConfigurationAssignments.iterator();
        }

        return Iterators.createEmptyIterator();
    }

    /**
     * Returns an instance of ProfanityCheckConfiguration object for specified 
     * domain, localeID and profanityCheckConfigurationID or <code>null</code>, if no such entity is found.
     * 
     * @param  domain 
     *     - instance of <code>Domain</code> object for which the ProfanityCheckConfiguration is searched.
     * @param  localeID 
     *     - LocaleInformation object's id for which the ProfanityCheckConfiguration is searched.
     * @param  profanityCheckConfigurationID 
     *     - unique identifier assigned to an instance of the ProfanityCheckConfiguration object.
     * 
     * 
     * @return ProfanityCheckConfiguration object or <code>null</code>, if no such object can be found.
     */
    @Override
    public ProfanityCheckConfiguration getProfanityCheckConfigurationByDomainLocaleIDAndID(Domain domain, String localeID,
                    String profanityCheckConfigurationID)
    {
        String condition = "domainID=? and localeID=? and id=?";

        Collection<ProfanityCheckConfiguration> profanityCheckConfigurations = profanityCheckConfigurationPOFactory.getObjectsBySQLWhere(condition, new String[] {
                        domain.getUUID(), localeID, profanityCheckConfigurationID });
        if (!profanityCheckConfigurations.isEmpty())
        {
            Iterator<ProfanityCheckConfiguration> profanityCheckConfigurationsIter = profanityCheckConfigurations.iterator();

            if (profanityCheckConfigurationsIter.hasNext())
            {
                return profanityCheckConfigurationsIter.next();
            }
        }
        return null;
    }

    /**
     * Returns iterator of all ProfanityCheckEntry objects that are parts of specified ProfanityCheckConfiguration and assigned to specified
     * domain and locale.
     * 
     * @param  domain 
     *     - instance of <code>Domain</code> object for which the ProfanityCheckEntries are searched
     * @param  localeID 
     *     - LocaleInformation object's id for which the ProfanityCheckEntries are searched
     * @param  profanityCheckConfigurationID 
     *     - unique identifier assigned to an instance of the ProfanityCheckConfiguration object
     *
     * @return an iterator of <code>ProfanityCheckEntry</code> objects
     */
    @Override
    public Iterator<ProfanityCheckEntry> getProfanityCheckEntries(Domain domain, String localeID, String profanityCheckConfigurationID)
    {
        ProfanityCheckConfigurationAssignment profanityCheckConfigurationAssignment = getProfanityCheckConfigurationAssignment(domain, localeID,
                        profanityCheckConfigurationID);
        // A missing assignment or configuration gives an empty iterator rather than null, so
        // callers can iterate without checks.
        if (profanityCheckConfigurationAssignment == null)
        {
            return Iterators.createEmptyIterator();
        }

        ProfanityCheckConfiguration profanityCheckConfiguration = profanityCheckConfigurationAssignment.getProfanityCheckConfiguration();
        if (profanityCheckConfiguration == null)
        {
            return Iterators.createEmptyIterator();
        }
        return profanityCheckConfiguration.createSortedProfanityCheckEntriesIterator();
    }

    /**
     * Method checks if channel shares the same ProfanityCheckConfiguration object with the organization 
     * that is its owning domain for the given localeID.
     * 
     * @param  channel 
     *     - channel to check
     * @param  localeID 
     *     - LocaleInformation object's id for which the ProfanityCheckConfiguration is checked
     * 
     * @return boolean
     */
    @Override
    public boolean channelSharesOrganizationsList(Repository channel, String localeID)
    {
        // Always compares the "Default" configuration ID; the overload below lets the caller
        // choose the ID.
        ProfanityCheckConfigurationAssignment channelAssignment = getProfanityCheckConfigurationAssignment(channel.getDomain(), localeID,
                        "Default");

        ProfanityCheckConfigurationAssignment orgAssignment = getProfanityCheckConfigurationAssignment(channel.getOwningDomain(), localeID,
                        "Default");

        // False when either side has no assignment, even if both are missing.
        if (channelAssignment != null && orgAssignment != null)
        {
            return channelAssignment.getProfanityCheckConfigurationUUID().equals(orgAssignment.getProfanityCheckConfigurationUUID());
        }

        return false;
    }

    /**
     * Method checks if channel shares the same ProfanityCheckConfiguration object with the organization that is its owning domain.
     * 
     * @param  channel 
     *     - channel to check
     * @param  localeID 
     *     - LocaleInformation object's id for which the ProfanityCheckConfiguration is checked
     * @param  profanityCheckConfigurationID 
     *     - unique identifier assigned to an instance of the ProfanityCheckConfiguration object
     * 
     * @return boolean
     */
    @Override
    public boolean channelSharesOrganizationsList(Repository channel, String localeID, String profanityCheckConfigurationID)
    {
        String configID = profanityCheckConfigurationID;
        // A blank configuration ID falls back to "Default", matching validateProfanityCheckWords.
        if (StringUtils.isBlank(profanityCheckConfigurationID))
        {
            configID = "Default";
        }

        ProfanityCheckConfigurationAssignment channelAssignment = getProfanityCheckConfigurationAssignment(channel.getDomain(), localeID, configID);

        ProfanityCheckConfigurationAssignment orgAssignment = getProfanityCheckConfigurationAssignment(channel.getOwningDomain(), localeID, configID);

        if (channelAssignment != null && orgAssignment != null)
        {
            return channelAssignment.getProfanityCheckConfigurationUUID().equals(orgAssignment.getProfanityCheckConfigurationUUID());
        }

        return false;
    }

    /**
     * Method removes all ProfanityCheckEntry objects for provided ProfanityCheckConfiguratuin object.
     * 
     * @param  profanityCheckConfiguration 
     *     - ProfanityCheckConfiguration object for which all ProfanityCheckEntry objects will be removed
     */
    @Override
    public void removeProfanityCheckEntries(ProfanityCheckConfiguration profanityCheckConfiguration)
    {
        Iterator<ProfanityCheckEntry> profanityCheckEntries = profanityCheckConfiguration.createProfanityCheckEntryIterator();

        // lastModified is only touched when at least one entry was removed, so clearing an already
        // empty configuration keeps its cached pattern valid.
        if (profanityCheckEntries.hasNext())
        {
            while (profanityCheckEntries.hasNext())
            {
                profanityCheckEntryPOFactory.remove(new ProfanityCheckEntryPOKey(profanityCheckEntries.next().getUUID()));
            }
            profanityCheckConfiguration.setLastModified(new Date(System.currentTimeMillis()));
        }
    }

    /**
     * Method removes specified ProfanityCheckConfiguration object and all its associated ProfanityCheckEntries objects.
     * 
     * @param  profanityCheckConfiguration 
     *     - ProfanityCheckConfiguration to be removed.
     */
    @Override
    public void removeProfanityCheckConfiguration(ProfanityCheckConfiguration profanityCheckConfiguration)
    {
        // remove possible pre-compiled pattern from cache.
        ProfanityWordsLRUCache.getInstance().removeRegexPattern(profanityCheckConfiguration);

        // Entries and assignments are removed before the configuration itself, so no row is left
        // pointing to a removed configuration.
        removeProfanityCheckEntries(profanityCheckConfiguration);

        Iterator<ProfanityCheckConfigurationAssignment> profanityCheckConfigurationAssignments = getProfanityCheckConfigurationAssignmentsByProfanityCheckConfiguration(profanityCheckConfiguration);
        while (profanityCheckConfigurationAssignments.hasNext())
        {
            ProfanityCheckConfigurationAssignment profanityCheckConfigurationAssignment = profanityCheckConfigurationAssignments.next();
            removeProfanityCheckConfigurationAssignment(profanityCheckConfigurationAssignment);
        }

        profanityCheckConfigurationPOFactory.remove(new ProfanityCheckConfigurationPOKey(profanityCheckConfiguration.getUUID()));
    }

    /**
     * Method removes a ProfanityCheckConfigurationAssignment object associated with specified domain, localeID and profanityCheckConfigurationID.
     * 
     * @param  domain 
     *     - instance of <code>Domain</code> object for which the ProfanityCheckConfigurationAssignment is searched.
     * @param  localeID 
     *     - LocaleInformation object's id for which the ProfanityCheckConfigurationAssignment is searched.
     * @param  profanityCheckConfigurationID 
     *     - profanity config id, for which the ProfanityCheckConfigurationAssignment is searched.
     */
    @Override
    public void removeProfanityCheckConfigurationAssignment(Domain domain, String localeID, String profanityCheckConfigurationID)
    {
        ProfanityCheckConfigurationAssignment profanityCheckConfigurationAssignment = getProfanityCheckConfigurationAssignment(domain, localeID,
                        profanityCheckConfigurationID);

        if (profanityCheckConfigurationAssignment != null)
        {
            profanityCheckConfigurationAssignmentPOFactory
                            .remove(new ProfanityCheckConfigurationAssignmentPOKey(profanityCheckConfigurationAssignment.getUUID()));
        }
    }

    /**
     * Method removes provided ProfanityCheckConfigurationAssignment object.
     * 
     * @param  profanityCheckConfigurationAssignment
     *     - ProfanityCheckConfigurationAssignment object which must be removed
     */
    @Override
    public void removeProfanityCheckConfigurationAssignment(
                    ProfanityCheckConfigurationAssignment profanityCheckConfigurationAssignment)
    {
        if (profanityCheckConfigurationAssignment != null)
        {
            // Removes the assignment unless it is already marked removed; an invalid object is
            // removed even when it is marked removed.
            if (!((ORMObject) profanityCheckConfigurationAssignment).isRemoved() || ((ORMObject) profanityCheckConfigurationAssignment).isInvalid())
            {
                profanityCheckConfigurationAssignmentPOFactory
                                .remove(new ProfanityCheckConfigurationAssignmentPOKey(profanityCheckConfigurationAssignment.getUUID()));
            }
        }
    }

    /**
     * Method set the words stored in provided ProfanityCheckConfiguration using the iterator that represents the new valid bad words.
     * Before storing what is passed using the iterator, all existing words are removed.
     * 
     * @param  profanityCheckConfiguration
     *     - ProfanityCheckConfiguration in which the new words will be stored.
     * @param  wordsToSet 
     *     - iterator of String object representing the possible refreshed list of bad words.
     */
    @Override
    public void setProfanityCheckWords(ProfanityCheckConfiguration profanityCheckConfiguration, Iterator<String> wordsToSet)
    {
        // An empty iterator leaves the existing words unchanged; it does not clear the list.
        if (wordsToSet.hasNext())
        {
            // remove all existing
            if (profanityCheckConfiguration.getProfanityCheckEntryCount() > 0)
            {
                removeProfanityCheckEntries(profanityCheckConfiguration);
            }

            // Old entries are deleted before the new ones are created, so position numbering
            // starts again at 1.0.
            createProfanityCheckEntries(profanityCheckConfiguration, wordsToSet);
        }
    }

    /**
     * Method set the words stored in ProfanityCheckConfiguration, referred by the search parameters, using the iterator that represents the new valid bad words.
     * @param  domain 
     *     - instance of <code>Domain</code> object for which the ProfanityCheckConfiguration is searched.
     * @param  localeID 
     *     - LocaleInformation object's id for which the ProfanityCheckConfiguration is searched.
     * @param  profanityCheckConfigurationID 
     *     - profanity config id, for which the ProfanityCheckConfiguration is searched.
     * @param  words 
     *     - iterator of String object representing the possible refreshed list of bad words.
     */
    @Override
    public void setProfanityCheckWords(Domain domain, String localeID, String profanityCheckConfigurationID, Iterator<String> words)
    {
        ProfanityCheckConfigurationAssignment profanityCheckConfigurationAssignment = getProfanityCheckConfigurationAssignment(domain, localeID,
                        profanityCheckConfigurationID);
        if (profanityCheckConfigurationAssignment != null)
        {
            ProfanityCheckConfiguration profanityCheckConfiguration = profanityCheckConfigurationAssignment.getProfanityCheckConfiguration();
            if (profanityCheckConfiguration != null)
            {
                setProfanityCheckWords(profanityCheckConfiguration, words);
            }
        }
    }

    /**
     * Return list of forbidden words that are found in the provided words that are compared with the provided ProfanityCheckConfiguration.
     * @param  domain 
     *     - instance of <code>Domain</code> object for which the ProfanityCheckConfiguration is searched.
     * @param  localeID 
     *     - LocaleInformation object's id for which the ProfanityCheckConfiguration is searched.
     * @param  profanityCheckConfigurationID 
     *     - profanity config id, for which the ProfanityCheckConfiguration is searched.
     * @param  wordsToValidate
     *     - list of words, which might contain blacklisted words. 
     * 
     * @return List of blacklisted words.
     */
    @Override
    public List<String> validateProfanityCheckWords(Domain domain, String localeID, String profanityCheckConfigurationID, String wordsToValidate)
    {

        // Blank text returns a new empty list, not null, as do a missing assignment or
        // configuration below.
        if (StringUtils.isBlank(wordsToValidate))
        {
            return new ArrayList<>();
        }
        String configID = profanityCheckConfigurationID;
        if (StringUtils.isBlank(profanityCheckConfigurationID))
        {
            // A blank configuration ID falls back to "Default".
            configID = "Default";
        }

        ProfanityCheckConfigurationAssignment profanityCheckConfigurationAssignment = getProfanityCheckConfigurationAssignment(domain, localeID, configID);

        if (profanityCheckConfigurationAssignment == null)
        {
            return new ArrayList<>();
        }
        else
        {
            ProfanityCheckConfiguration profanityCheckConfiguration = profanityCheckConfigurationAssignment.getProfanityCheckConfiguration();
            if (profanityCheckConfiguration == null)
            {
                return new ArrayList<>();
            }
            else
            {
                return validateProfanityCheckWords(profanityCheckConfiguration, wordsToValidate);
            }
        }
    }

    /**
     * Return list of forbidden words that are found in the provided words that are compared with the provided ProfanityCheckConfiguration.
     * @param  profanityCheckConfiguration
     *     - ProfanityCheckConfiguration in which the bad words are checked.
     * @param  wordsToValidate
     *     - list of words, which might contain blacklisted words. 
     * 
     * @return List of blacklisted words.
     */
    @Override
    public List<String> validateProfanityCheckWords(ProfanityCheckConfiguration profanityCheckConfiguration, String wordsToValidate)
    {

        if (StringUtils.isBlank(wordsToValidate))
        {
            return new ArrayList<>();
        }

        List<String> forbiddenWords = new ArrayList<>();

        Pattern regexPattern = determineRegExPatternForProfanityCheckConfiguration(profanityCheckConfiguration);

        if (regexPattern != null)
        {
            // reset() right after matcher() changes no state; the matcher already starts at the
            // beginning.
            Matcher matcher = regexPattern.matcher(wordsToValidate);
            matcher.reset(wordsToValidate);

            // Loops until the matcher has hit the end of input. Each successful find continues
            // after the last match, so every occurrence is reported, duplicates included; a failed
            // find sets hitEnd and ends the loop.
            while (!matcher.hitEnd())
            {
                if (matcher.find())
                {

                    // The match may include the surrounding whitespace taken by the boundary
                    // groups, hence the trim.
                    String forbiddenWord = wordsToValidate.substring(matcher.start(), matcher.end());
                    forbiddenWords.add(forbiddenWord.trim());
                }
            }
        }

        return forbiddenWords;
    }

    /**
     * Method determines RegEx pattern for given ProfanityCheckConfiguration. Method will first
     * look into LRUCache to check if given ProfanityCheckConfiguration were been pre-compiled into
     * Pattern object and assigned to UUID of ProfanityCheckConfiguration. If it was used already
     * it will pull from LRUCache Pattern object, if not it will create new RegEx Pattern based on
     * data from database.
     * 
     * @param profanityCheckConfiguration
     * @return Pattern object with compiled regular expression which contains words form provided
     *         ProfanityCheckConfiguration or null if RegEx pattern was not found in LRUCache and no
     *         ProfanityCheckEntry exist in database for provided parameters to create new Pattern object.
     */
    protected Pattern determineRegExPatternForProfanityCheckConfiguration(ProfanityCheckConfiguration profanityCheckConfiguration)
    {
        // A cached pattern is only returned while the configuration's lastModified still equals
        // the value stored with it.
        Pattern regexPattern = ProfanityWordsLRUCache.getInstance().getRegexPattern(profanityCheckConfiguration);

        if (regexPattern == null)
        {
            Iterator<ProfanityCheckEntry> entriesFromDataBase = 
                            profanityCheckConfiguration.createSortedProfanityCheckEntriesIterator();

            // The sorted entries iterator is not expected to be null here, so an empty configuration falls
            // through to the else branch, builds nothing, and returns null.
            if (entriesFromDataBase == null)
            {
                Logger.debug(this, "no ProfanityCheckEntries found for profanityCheckConfiguration with domainName '{}', " +
                			"localeID '{}' and profanityCheckConfiguration '{}'", new Object[] { profanityCheckConfiguration.getDomain().getDomainName(),
                            profanityCheckConfiguration.getLocaleID(), profanityCheckConfiguration.getId() });
            }
            else
            {
                // Builds one alternation of all entries in sorted order, for example
                // "(?i)(^|\s|\b)\Qfoo\E(?-i)($|\s|\b)|..." for one case-insensitive entry foo.
                StringBuilder regexBuilder = new StringBuilder();
                while (entriesFromDataBase.hasNext())
                {
                    ProfanityCheckEntry profanityCheckEntry = entriesFromDataBase.next();
                    // if ignore case start it with case insensitive modifier 
                    if (!profanityCheckEntry.isCaseSensitive())
                    {
                        regexBuilder.append(LEFT_CASE_INSENSITIVE_MODIFIER);
                    }
                    
                    regexBuilder.append(LEFT_WORD_BOUNDARY);
                    
                    // quote the entry to prevent reserved characters in it to be interpreted as regex part, 
                    // for example @na.com will not be part of regex otherwise, only na.
                    regexBuilder.append(Pattern.quote(profanityCheckEntry.getEntry()));
                    
                    // end case insensitive modifier part before word boundary 
                    if (!profanityCheckEntry.isCaseSensitive())
                    {
                        // Case insensitivity is turned off again before the right boundary and the
                        // next alternative, so the flag does not carry over to a following
                        // case-sensitive entry.
                        regexBuilder.append(RIGHT_CASE_INSENSITIVE_MODIFIER);
                    }
                    regexBuilder.append(RIGHT_WORD_BOUNDARY);

                    regexBuilder.append("|");
                }

                // An empty builder means there were no entries; nothing is compiled or cached, and
                // null is returned.
                if (regexBuilder.length() > 0)
                {
                    // remove last occurrence of '|'
                    regexBuilder = regexBuilder.deleteCharAt(regexBuilder.lastIndexOf("|"));
                    // Compiled once per configuration and lastModified value; later calls reuse
                    // the cached Pattern.
                    regexPattern = Pattern.compile(regexBuilder.toString());

                    // put newly creates pattern in LRUCache.
                    ProfanityWordsLRUCache.getInstance().putRegexPattern(profanityCheckConfiguration, regexPattern);
                }
            }
        }

        return regexPattern;
    }
    
    /**
     * Get iterator of default ProfanityCheckConfigurationAssignments objects for given domain. Default means the
     * assignment has profConfigID = 'Default'.
     * @param  domain for which ProfanityCheckConfigurationAssignments will be retrieved.
     * @return iterator of all ProfanityCheckConfigurationAssignments assigned to given domain
     */
    @Override
    public Iterator<ProfanityCheckConfigurationAssignment> getDefaultProfanityCheckConfigurationAssignmentsByDomain(Domain domain)
    {
        String condition = "domainID=? and profanityConfigID=?";
        Collection<ProfanityCheckConfigurationAssignment> profanityCheckConfigurationAssignments =
                        profanityCheckConfigurationAssignmentPOFactory.getObjectsBySQLWhere(condition, new String[] { domain.getUUID(),
                                        "Default" });

        if (!profanityCheckConfigurationAssignments.isEmpty())
        {
            return profanityCheckConfigurationAssignments.iterator();
        }

        return Iterators.createEmptyIterator();
    }
    
    /**
     * Get iterator of custom ProfanityCheckConfigurationAssignments objects for given domain. Custom means the
     * assignment has profConfigID != 'Default'.
     * @param  domain for which ProfanityCheckConfigurationAssignments will be retrieved.
     * @return iterator of all ProfanityCheckConfigurationAssignments assigned to given domain
     */
    @Override
    public Iterator<ProfanityCheckConfigurationAssignment> getCustomProfanityCheckConfigurationAssignmentsByDomain(Domain domain)
    {
        // Selects every assignment of the domain whose config ID is not "Default".
        String condition = "domainID=? and profanityConfigID!=?";
        Collection<ProfanityCheckConfigurationAssignment> profanityCheckConfigurationAssignments =
                        profanityCheckConfigurationAssignmentPOFactory.getObjectsBySQLWhere(condition, new String[] { domain.getUUID(),
                                        "Default" });

        if (!profanityCheckConfigurationAssignments.isEmpty())
        {
            return profanityCheckConfigurationAssignments.iterator();
        }

        return Iterators.createEmptyIterator();
    }
    
    /**
     * Get iterator of ProfanityCheckConfigurationAssignments objects for given domain and for given ProfanityCheckConfiguration 
     * @param  domain for which ProfanityCheckConfigurationAssignments will be retrieved.
     * @return iterator of all ProfanityCheckConfigurationAssignments assigned to given domain
     */
    @Override
    public Iterator<ProfanityCheckConfigurationAssignment> getProfanityCheckConfigurationAssignmentsByDomainAndConfigID(Domain domain , String profanityCheckConfigurationID)
    {
        String condition = "domainID=? and profanityConfigID=?";
        Collection<ProfanityCheckConfigurationAssignment> profanityCheckConfigurationAssignments =
                        profanityCheckConfigurationAssignmentPOFactory.getObjectsBySQLWhere(condition, new String[] { domain.getUUID(),
                                        profanityCheckConfigurationID});

        if (!profanityCheckConfigurationAssignments.isEmpty())
        {
            return profanityCheckConfigurationAssignments.iterator();
        }

        return Iterators.createEmptyIterator();
    }
    
    /**
     * Get iterator of all ProfanityCheckConfiguration objects assigned to given domain.
     * @param  domain for which ProfanityCheckConfigurations will be retrieved.
     * @return iterator of all ProfanityCheckConfigurations object which belong to given domain.
     */
    @Override
    public Iterator<ProfanityCheckConfiguration> getProfanityCheckConfigurationsByDomain(Domain domain)
    {
        String condition = "domainID=?";
        Collection<ProfanityCheckConfiguration> profanityCheckConfigurations =
                        profanityCheckConfigurationPOFactory.getObjectsBySQLWhere(condition, new String[] { domain.getUUID() });

        if (!profanityCheckConfigurations.isEmpty())
        {
            return profanityCheckConfigurations.iterator();
        }

        return Iterators.createEmptyIterator();
    }
}

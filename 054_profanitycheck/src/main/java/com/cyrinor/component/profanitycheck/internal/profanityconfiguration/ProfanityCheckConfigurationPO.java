package com.cyrinor.component.profanitycheck.internal.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckConfiguration;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckConfigurationAssignment;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckEntry;

import java.util.Collection;
import java.util.Iterator;

/**
 * The implementation object of a profanity check configuration.
 * 
 * A profanity configuration can contain several profanity check entries
 * and several profanity check configuration assignments.
 */
public class ProfanityCheckConfigurationPO extends ExtensibleObjectPO implements ProfanityCheckConfiguration
{
    /**
     * the idAttribute (the corresponding attribute pdt object)
     */
    public static AttributeDescription idAttribute = null;
    
    /**
     * the localeIDAttribute (the corresponding attribute pdt object)
     */
    public static AttributeDescription localeIDAttribute = null;

    /**
     * the relation to the profanity check entries
     */
    public static RelationDescription profanityCheckEntryPORelation = null;

    /**
     * the relation to the profanity check configuration assignments
     */
    public static RelationDescription profanityCheckConfigurationAssignmentPORelation = null;

    /**
     * the relation to the attribute values
     */
    public static RelationDescription attributeValuePOsRelation = null;

    /**
     * Constructor of the class
     */
    public ProfanityCheckConfigurationPO(ORMObjectFactory factory, ProfanityCheckConfigurationPOKey key)
    {
        // The static attribute and relation descriptions are set by
        // ProfanityCheckConfigurationPOFactory's constructor, so that factory must be built before
        // any accessor here is called.
        super(factory, key);
    }

    /**
     * Returns the name of the factory responsible for the object.
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Reloads the state of the object.
     */
    public void load()
    {
        refresh();
    }

    /**
     * Passes the change notification on to the superclass.
     */
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Returns the attribute id of this object.
     */
    @Override
    public String getId()
    {
        // A missing id is returned as an empty string rather than null, so callers can compare it
        // without a null check.
        String value = (String)getAttributeValue(idAttribute);
        return (value != null) ? value : "";
    }

    /**
     * Sets the attribute id of this object to the passed value.
     */
    @Override
    public void setId(String aValue)
    {
        // onChange is only fired when setAttributeValue reports a change, so setting the same
        // value again raises no change notification.
        if (setAttributeValue(idAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns the attribute localeID of this object.
     */
    @Override
    public String getLocaleID()
    {
        // As with the id, a missing locale ID is returned as an empty string, never null.
        String value = (String)getAttributeValue(localeIDAttribute);
        return (value != null) ? value : "";
    }

    /**
     * Sets the attribute localeID of this object to the passed value.
     */
    public void setLocaleID(String aValue)
    {
        // The change notification fires only when the stored value actually differs.
        if (setAttributeValue(localeIDAttribute, aValue))
        {
            onChange();
        }
    }
    
    /**
     * Returns the localized attribute displayName of this object for
     * the default locale.
     */
    public String getDisplayName()
    {
        // The attribute key "displayName" must match the one used by the localized getter and
        // setter below.
        return getString("displayName");
    }

    /**
     * Returns the localized attribute displayName for the selected
     * locale.
     */
    public String getDisplayName(LocaleInformation aLocale)
    {
        return getLocalizedString("displayName", aLocale);
    }

    /**
     * Sets the localized attribute displayName for the passed locale.
     */
    public void setDisplayName(String aDisplayName, LocaleInformation aLocale)
    {
        // onChange is called on every call here, even when the stored text stays the same, unlike
        // the id and locale setters.
        putLocalizedString("displayName", aDisplayName, aLocale);
        onChange();
    }

    /**
     * Returns the localized attribute description of this object for
     * the default locale.
     */
    public String getDescription()
    {
        // The attribute key "description" must match the one used by the localized getter and
        // setter below.
        return getString("description");
    }

    /**
     * Returns the localized attribute description for the selected
     * locale.
     */
    public String getDescription(LocaleInformation aLocale)
    {
        return getLocalizedString("description", aLocale);
    }

    /**
     * Sets the localized attribute description for the passed locale.
     */
    public void setDescription(String aDescription, LocaleInformation aLocale)
    {
        // As with the display name, onChange fires on every call, not only on a real change.
        putLocalizedString("description", aDescription, aLocale);
        onChange();
    }

    /**
     * Returns all related objects having relation profanityCheckEntryPO.
     */
    public Collection<ProfanityCheckEntryPO> getProfanityCheckEntryPO()
    {
        return getRelatedObjects(profanityCheckEntryPORelation);
    }

    /**
     * Returns true if the passed object has relation profanityCheckEntryPO, otherwise false.
     */
    public boolean isInProfanityCheckEntryPO(ProfanityCheckEntryPO anElement)
    {
        // This loads the whole related collection to test membership, so each call pays for the
        // full relation.
        return getProfanityCheckEntryPO().contains(anElement);
    }

    /**
     * Returns the length of the relation profanityCheckEntryPO.
     */
    public int getProfanityCheckEntryPOCount()
    {
        // The count also comes from loading the whole collection, not from a separate count query.
        return getProfanityCheckEntryPO().size();
    }

    /**
     * Creates an iterator for the relation profanityCheckEntryPO.
     */
    public Iterator<ProfanityCheckEntryPO> createProfanityCheckEntryPOIterator()
    {
        return getProfanityCheckEntryPO().iterator();
    }

    /**
     * Adds an object to the relation profanityCheckEntryPO.
     */
    public void addToProfanityCheckEntryPO(ProfanityCheckEntryPO instance)
    {
        // Null is rejected here with an explicit message, before it can reach the ORM relation
        // call.
        if (instance == null)
        {
            throw new NullPointerException("ProfanityCheckEntryPO parameter is null.");
        }
        addToRelatedObjects(profanityCheckEntryPORelation, instance);
    } 

    /**
     * Removes an object from the relation profanityCheckEntryPO.
     */
    public void removeFromProfanityCheckEntryPO(ProfanityCheckEntryPO instance)
    {
        if (instance == null)
        {
            throw new NullPointerException("ProfanityCheckEntryPO parameter is null.");
        }
        removeFromRelatedObjects(profanityCheckEntryPORelation, instance);
    }

    /**
     * Returns true if the passed object has relation profanityCheckEntry, otherwise false.
     */
    public boolean isInProfanityCheckEntry(ProfanityCheckEntry anElement)
    {
        // The cast throws ClassCastException for any ProfanityCheckEntry that is not a
        // ProfanityCheckEntryPO.
        return isInProfanityCheckEntryPO((ProfanityCheckEntryPO)anElement);
    }

    /**
     * Returns the length of the relation profanityCheckEntry.
     */
    public int getProfanityCheckEntryCount()
    {
        return getProfanityCheckEntryPOCount();
    }

    /**
     * Creates an iterator for the relation profanityCheckEntry.
     */
    public Iterator<ProfanityCheckEntry> createProfanityCheckEntryIterator()
    {
    	// The double cast goes through a raw type because Java generics do not allow a direct cast
    	// from Iterator<ProfanityCheckEntryPO> to Iterator<ProfanityCheckEntry>. Elements are only
    	// read through it, so the types agree at run time.
    	return (Iterator<ProfanityCheckEntry>)(Iterator)createProfanityCheckEntryPOIterator();
    }

    /**
     * Adds an object to the relation profanityCheckEntry.
     */
    public void addToProfanityCheckEntry(ProfanityCheckEntry instance)
    {
        // The cast means only ProfanityCheckEntryPO instances can be added; other implementations
        // fail with ClassCastException.
        addToProfanityCheckEntryPO((ProfanityCheckEntryPO)instance);
    }

    /**
     * Removes an object from the relation profanityCheckEntry.
     */
    public void removeFromProfanityCheckEntry(ProfanityCheckEntry instance)
    {
        removeFromProfanityCheckEntryPO((ProfanityCheckEntryPO)instance);
    }

    /**
     * Returns all related objects having relation profanityCheckConfigurationAssignmentPO.
     */
    public Collection<ProfanityCheckConfigurationAssignmentPO> getProfanityCheckConfigurationAssignmentPO()
    {
        return getRelatedObjects(profanityCheckConfigurationAssignmentPORelation);
    }

    /**
     * Returns true if the passed object has relation profanityCheckConfigurationAssignmentPO, otherwise false.
     */
    public boolean isInProfanityCheckConfigurationAssignmentPO(ProfanityCheckConfigurationAssignmentPO anElement)
    {
        return getProfanityCheckConfigurationAssignmentPO().contains(anElement);
    }

    /**
     * Returns the length of the relation profanityCheckConfigurationAssignmentPO.
     */
    public int getProfanityCheckConfigurationAssignmentPOCount()
    {
        return getProfanityCheckConfigurationAssignmentPO().size();
    }

    /**
     * Creates an iterator for the relation profanityCheckConfigurationAssignmentPO.
     */
    public Iterator<ProfanityCheckConfigurationAssignmentPO> createProfanityCheckConfigurationAssignmentPOIterator()
    {
        return getProfanityCheckConfigurationAssignmentPO().iterator();
    }

    /**
     * Adds an object to the relation profanityCheckConfigurationAssignmentPO.
     */
    public void addToProfanityCheckConfigurationAssignmentPO(ProfanityCheckConfigurationAssignmentPO instance)
    {
        // Null is rejected here with an explicit message, before it can reach the ORM relation
        // call.
        if (instance == null)
        {
            throw new NullPointerException("ProfanityCheckConfigurationAssignmentPO parameter is null.");
        }
        addToRelatedObjects(profanityCheckConfigurationAssignmentPORelation, instance);
    } 

    /**
     * Removes an object from the relation profanityCheckConfigurationAssignmentPO.
     */
    public void removeFromProfanityCheckConfigurationAssignmentPO(ProfanityCheckConfigurationAssignmentPO instance)
    {
        if (instance == null)
        {
            throw new NullPointerException("ProfanityCheckConfigurationAssignmentPO parameter is null.");
        }
        removeFromRelatedObjects(profanityCheckConfigurationAssignmentPORelation, instance);
    }

    /**
     * Returns true if the passed object has relation profanityCheckConfigurationAssignment, otherwise false.
     */
    public boolean isInProfanityCheckConfigurationAssignment(ProfanityCheckConfigurationAssignment anElement)
    {
        // The cast throws ClassCastException for any assignment that is not a
        // ProfanityCheckConfigurationAssignmentPO.
        return isInProfanityCheckConfigurationAssignmentPO((ProfanityCheckConfigurationAssignmentPO)anElement);
    }

    /**
     * Returns the length of the relation profanityCheckConfigurationAssignment.
     */
    public int getProfanityCheckConfigurationAssignmentCount()
    {
        return getProfanityCheckConfigurationAssignmentPOCount();
    }

    /**
     * Creates an iterator for the relation profanityCheckConfigurationAssignment.
     */
    public Iterator<ProfanityCheckConfigurationAssignment> createProfanityCheckConfigurationAssignmentIterator()
    {
    	// A raw-type double cast is needed because a generic Iterator cannot be cast straight to a
    	// supertype element type.
    	return (Iterator<ProfanityCheckConfigurationAssignment>)(Iterator)createProfanityCheckConfigurationAssignmentPOIterator();
    }

    /**
     * Adds an object to the relation profanityCheckConfigurationAssignment.
     */
    public void addToProfanityCheckConfigurationAssignment(ProfanityCheckConfigurationAssignment instance)
    {
        // Only ProfanityCheckConfigurationAssignmentPO instances can be added; other
        // implementations fail the cast.
        addToProfanityCheckConfigurationAssignmentPO((ProfanityCheckConfigurationAssignmentPO)instance);
    }

    /**
     * Removes an object from the relation profanityCheckConfigurationAssignment.
     */
    public void removeFromProfanityCheckConfigurationAssignment(ProfanityCheckConfigurationAssignment instance)
    {
        removeFromProfanityCheckConfigurationAssignmentPO((ProfanityCheckConfigurationAssignmentPO)instance);
    }

    /**
     * Returns all related objects having relation attributeValuePOs.
     */
    public Collection<ProfanityCheckConfigurationPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * Returns true if the passed object has relation attributeValuePOs, otherwise false.
     */
    public boolean isInAttributeValuePOs(ProfanityCheckConfigurationPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * Returns the length of the relation attributeValuePOs.
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * Creates an iterator for the relation attributeValuePOs.
     */
    public Iterator<ProfanityCheckConfigurationPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    /**
     * Returns true if the passed object has relation attributeValues, otherwise false.
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // The cast throws ClassCastException for an AttributeValue that does not belong to this
        // configuration's attribute value class.
        return isInAttributeValuePOs((ProfanityCheckConfigurationPOAttributeValuePO)anElement);
    }

    /**
     * Returns the length of the relation attributeValues.
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    /**
     * Creates an iterator for the relation attributeValues.
     */
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
    	// Same raw-type double cast as the other iterators, needed to widen the element type.
    	return (Iterator<AttributeValue>)(Iterator)createAttributeValuePOsIterator();
    }

    /**
     * Returns an iterator containing the ProfanityCheckEntries of this configuration.
     * The iterator objects are sorted by the POSITION attribute in ascending order. 
     */
    @Override
    public Iterator createSortedProfanityCheckEntriesIterator()
    {
        // The no-argument form always sorts by POSITION in ascending order.
        return createSortedProfanityCheckEntriesIterator(1);
    }

    /**
     * Returns an iterator containing the ProfanityCheckEntries of this configuration.
     * The iterator objects are sorted by the POSITION attribute in ascending order if the parameter equals 1,
     * in descending order if it equals -1, and are not explicitly sorted otherwise.
     * 
     * @param direction  
     *                1 for ascending order or -1 for descending order
     */
    @Override
    public Iterator<ProfanityCheckEntry> createSortedProfanityCheckEntriesIterator(int direction)
    {
        // Entries are read with a direct query instead of through the relation, so the ORDER BY
        // clause can sort them in the database.
        ProfanityCheckEntryPOFactory pcHome = (ProfanityCheckEntryPOFactory)NamingMgr.getInstance().lookupFactory(ProfanityCheckEntryPO.class);

        // The UUID is bound as a parameter rather than joined into the SQL text. Only fixed
        // clauses are appended to the predicate.
        StringBuilder predicate = new StringBuilder("PROFANITYCONFIGUUID=?");
        // Any direction other than 1 or -1 leaves out the ORDER BY, so the result order is
        // whatever the database returns.
        if (direction == 1)
        {
        	predicate.append(" order by POSITION ASC");
        }
        else if (direction == -1) 
        {
        	predicate.append(" order by POSITION DESC");
        }        
        Collection elements = pcHome.getObjectsBySQLWhere(predicate.toString(), new String[]{getUUID()});
        return elements.iterator();
    }
}

/*
 * Persistent object for one profanity-check configuration assignment, read and written through ORM
 * attribute and relation descriptions held in static fields. Those fields stay null until the
 * constructor of ProfanityCheckConfigurationAssignmentPOFactory fills them from the class
 * description, so the accessors here depend on that factory having been built. String getters turn
 * a missing value into an empty string, and setters fire onChange only when setAttributeValue
 * returns true. The configuration link and the owned attribute values are reached through the two
 * relations.
 */
package com.cyrinor.component.profanitycheck.internal.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckConfiguration;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckConfigurationAssignment;

import java.util.Collection;
import java.util.Iterator;

public class ProfanityCheckConfigurationAssignmentPO extends ExtensibleObjectPO implements
                ProfanityCheckConfigurationAssignment {

    public static AttributeDescription localeIDAttribute;

    public static AttributeDescription profanityCheckConfigurationUUIDAttribute;

    public static AttributeDescription profanityCheckConfigurationIDAttribute;

    public static RelationDescription profanityCheckConfigurationPORelation;

    public static RelationDescription attributeValuePOsRelation;

    static {
        // These explicit null defaults are overwritten by the factory constructor with the real
        // descriptions.
        localeIDAttribute = null;
        profanityCheckConfigurationUUIDAttribute = null;
        profanityCheckConfigurationIDAttribute = null;
        profanityCheckConfigurationPORelation = null;
        attributeValuePOsRelation = null;
    }

    public ProfanityCheckConfigurationAssignmentPO(ORMObjectFactory factory,
                    ProfanityCheckConfigurationAssignmentPOKey key) {
        super(factory, key);
    }

    public String getFactoryName() {
        return getClass().getName();
    }

    public void load() {
        refresh();
    }

    @Override
    public void onChange() {
        super.onChange();
    }

    @Override
    public String getLocaleID() {
        final String value = (String)getAttributeValue(localeIDAttribute);
        // A null locale ID comes back as an empty string, so callers cannot tell an unset value
        // from an empty one.
        return value != null ? value : "";
    }

    @Override
    public void setLocaleID(String aValue) {
        // onChange runs only when setAttributeValue returns true; a false return skips it.
        if (setAttributeValue(localeIDAttribute, aValue)) {
            onChange();
        }
    }

    @Override
    public String getProfanityCheckConfigurationUUID() {
        final String value = (String)getAttributeValue(profanityCheckConfigurationUUIDAttribute);
        return value != null ? value : "";
    }

    @Override
    public void setProfanityCheckConfigurationUUID(String aValue) {
        // The configuration UUID foreign key cannot be set through this method; the factory's
        // create writes it by calling setAttributeValue directly.
        throw new UnsupportedOperationException(
                        "Direct modification of foreign key attributes is not supported anymore!");
    }

    @Override
    public String getProfanityCheckConfigurationID() {
        final String value = (String)getAttributeValue(profanityCheckConfigurationIDAttribute);
        return value != null ? value : "";
    }

    @Override
    public void setProfanityCheckConfigurationID(String aValue) {
        if (setAttributeValue(profanityCheckConfigurationIDAttribute, aValue)) {
            onChange();
        }
    }

    public ProfanityCheckConfigurationPO getProfanityCheckConfigurationPO() {
        return (ProfanityCheckConfigurationPO)getRelatedObject(profanityCheckConfigurationPORelation);
    }

    public void setProfanityCheckConfigurationPO(ProfanityCheckConfigurationPO instance) {
        setRelatedObject(profanityCheckConfigurationPORelation, instance);
    }

    @Override
    public ProfanityCheckConfiguration getProfanityCheckConfiguration() {
        return getProfanityCheckConfigurationPO();
    }

    public void setProfanityCheckConfiguration(ProfanityCheckConfiguration instance) {
        // Because of the cast, only ProfanityCheckConfigurationPO instances are accepted; any
        // other implementation throws ClassCastException.
        setProfanityCheckConfigurationPO((ProfanityCheckConfigurationPO)instance);
    }

    public Collection<ProfanityCheckConfigurationAssignmentPOAttributeValuePO> getAttributeValuePOs() {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    public boolean isInAttributeValuePOs(ProfanityCheckConfigurationAssignmentPOAttributeValuePO anElement) {
        return getAttributeValuePOs().contains(anElement);
    }

    public int getAttributeValuePOsCount() {
        return getAttributeValuePOs().size();
    }

    public Iterator<ProfanityCheckConfigurationAssignmentPOAttributeValuePO> createAttributeValuePOsIterator() {
        return getAttributeValuePOs().iterator();
    }

    public boolean isInAttributeValues(AttributeValue anElement) {
        // The same cast rule applies here: an AttributeValue of another class throws
        // ClassCastException instead of returning false.
        return isInAttributeValuePOs((ProfanityCheckConfigurationAssignmentPOAttributeValuePO)anElement);
    }

    public int getAttributeValuesCount() {
        return getAttributeValuePOsCount();
    }

    public Iterator<AttributeValue> createAttributeValuesIterator() {
        // The raw-type cast reuses the typed iterator as an Iterator<AttributeValue> without
        // copying.
        return (Iterator)createAttributeValuePOsIterator();
    }
}

/*
 * Persistent object for one profanity-check entry: its word, type code, position, case-sensitivity
 * flag and owning configuration, plus a collection of extension attribute values. Every accessor
 * reads or writes through a static attribute or relation description, and these all start out
 * null. They must be assigned before any accessor is used, because a null description is what each
 * call passes to the base class. Each setter calls onChange only when setAttributeValue returns
 * true, and getters turn a null stored value into a fixed default.
 */
package com.cyrinor.component.profanitycheck.internal.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckConfiguration;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckEntry;

import java.util.Collection;
import java.util.Iterator;

/**
 * Implements the ProfanityCheckEntry interface that the initializer uses through
 * createProfanityCheckEntry, setCaseSensitive and setTypeCode.
 */
public class ProfanityCheckEntryPO extends ExtensibleObjectPO implements ProfanityCheckEntry {

    // attribute and relation descriptions
    public static AttributeDescription entryAttribute = null;

    public static AttributeDescription profanityCheckConfigurationUUIDAttribute = null;

    public static AttributeDescription typeCodeAttribute = null;

    public static AttributeDescription positionAttribute = null;

    public static AttributeDescription caseSensitiveFlagAttribute = null;

    public static RelationDescription profanityCheckConfigurationPORelation = null;

    public static RelationDescription attributeValuePOsRelation = null;

    /**
     * constructor
     */
    public ProfanityCheckEntryPO(ORMObjectFactory factory, ProfanityCheckEntryPOKey key) {

        super(factory, key);

    }

    /** PO Interface * */

    public String getFactoryName() {

        return this.getClass().getName();

    }

    public void load() {

        this.refresh();

    }

    @Override
    public void onChange() {

        super.onChange();

    }

    @Override
    public String getEntry() {

        // A null stored word comes back as an empty string, so callers never receive null from
        // this getter.
        String value = (String) getAttributeValue(entryAttribute);

        return value != null ? value : "";

    }

    @Override
    public void setEntry(String aValue) {

        // onChange is called only when the base setter returns true, so a set that it reports as
        // false raises no change notification.
        if (this.setAttributeValue(entryAttribute, aValue)) {
            onChange();
        }

    }

    @Override
    public String getProfanityCheckConfigurationUUID() {

        String value = (String) getAttributeValue(profanityCheckConfigurationUUIDAttribute);

        return value != null ? value : "";

    }

    @Override
    public void setProfanityCheckConfigurationUUID(String aValue) {

        // The configuration link cannot be set through its UUID column;
        // setProfanityCheckConfiguration, which goes through the relation, is the supported way.
        throw new UnsupportedOperationException("Direct modification of foreign key attributes is not supported anymore!");

    }

    public boolean getProfanityCheckConfigurationUUIDNull() {

        // Reports whether the foreign-key column itself is null;
        // getProfanityCheckConfigurationUUID hides that by returning an empty string.
        return getAttributeValue(profanityCheckConfigurationUUIDAttribute) == null;

    }

    public void setProfanityCheckConfigurationUUIDNull(boolean aFlag) {

        throw new UnsupportedOperationException("Direct modification of foreign key attributes is not supported anymore!");

    }

    @Override
    public int getTypeCode() {

        Integer value = (Integer) getAttributeValue(typeCodeAttribute);

        // A null stored type code is read as 0.
        return value != null ? value.intValue() : 0;

    }

    @Override
    public void setTypeCode(int aValue) {

        if (this.setAttributeValue(typeCodeAttribute, new Integer(aValue))) {
            onChange();
        }

    }

    @Override
    public float getPosition() {

        Float value = (Float) getAttributeValue(positionAttribute);

        // A null stored position is read as 0.0f.
        return value != null ? value.floatValue() : 0.0f;

    }

    @Override
    public void setPosition(float aValue) {

        if (this.setAttributeValue(positionAttribute, new Float(aValue))) {
            onChange();
        }

    }

    @Override
    public boolean isCaseSensitive() {

        Boolean value = (Boolean) getAttributeValue(caseSensitiveFlagAttribute);

        // A null stored flag is read as false, so an entry whose flag was never set counts as not
        // case sensitive.
        return value != null ? value.booleanValue() : false;

    }

    @Override
    public void setCaseSensitive(boolean aFlag) {

        if (this.setAttributeValue(caseSensitiveFlagAttribute, new Boolean(aFlag))) {
            onChange();
        }

    }

    public ProfanityCheckConfigurationPO getProfanityCheckConfigurationPO() {

        return (ProfanityCheckConfigurationPO) getRelatedObject(profanityCheckConfigurationPORelation);

    }

    public void setProfanityCheckConfigurationPO(ProfanityCheckConfigurationPO instance) {

        this.setRelatedObject(profanityCheckConfigurationPORelation, instance);

    }

    @Override
    public ProfanityCheckConfiguration getProfanityCheckConfiguration() {

        return getProfanityCheckConfigurationPO();
    }

    @Override
    public void setProfanityCheckConfiguration(ProfanityCheckConfiguration instance) {

        // Only ProfanityCheckConfigurationPO instances are accepted; any other
        // ProfanityCheckConfiguration implementation makes this cast throw ClassCastException.
        setProfanityCheckConfigurationPO((ProfanityCheckConfigurationPO) instance);
    }

    public Collection<ProfanityCheckEntryPOAttributeValuePO> getAttributeValuePOs() {

        // Every collection helper below calls this again and reads the relation anew each time;
        // none of them caches the result.
        return (Collection) this.getRelatedObjects(attributeValuePOsRelation);

    }

    public boolean isInAttributeValuePOs(ProfanityCheckEntryPOAttributeValuePO anElement) {

        return this.getAttributeValuePOs().contains(anElement);

    }

    public int getAttributeValuePOsCount() {

        return this.getAttributeValuePOs().size();

    }

    public Iterator<ProfanityCheckEntryPOAttributeValuePO> createAttributeValuePOsIterator() {

        return this.getAttributeValuePOs().iterator();

    }

    public boolean isInAttributeValues(AttributeValue anElement) {

        // The cast means only this entry's own attribute value type can be tested; any other
        // AttributeValue implementation throws ClassCastException.
        return this.isInAttributeValuePOs((ProfanityCheckEntryPOAttributeValuePO) anElement);
    }

    public int getAttributeValuesCount() {

        return this.getAttributeValuePOsCount();
    }

    public Iterator<AttributeValue> createAttributeValuesIterator() {

        // The unchecked cast exposes the PO iterator as an AttributeValue iterator, which holds
        // because each element extends AttributeValuePO.
        return (Iterator) this.createAttributeValuePOsIterator();
    }

}

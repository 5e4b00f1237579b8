package com.cyrinor.component.region.internal.geoobject;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.region.capi.geoobject.Country;

import java.util.Collection;
import java.util.Iterator;

/**
 * Country adds no behaviour of its own; this class adds the attribute value relation that holds
 * its localized names and descriptions.
 */
public class CountryPO extends GeoObjectPO implements Country {

    // set by CountryPOFactory from the class description
    public static RelationDescription attributeValuePOsRelation = null;

    /**
     * This constructor is called from the CountryPOFactory.
     * It primarily serves the ORM framework's needs. Do not call it directly!
     */
    public CountryPO(ORMObjectFactory objectFactory, CountryPOKey key) {
        super(objectFactory, key);
    }

    @Override
    public String getFactoryName() {
        return this.getClass().getName();
    }

    /**
     * Gets called by the factory when this object is loaded.
     * <p>
     * It refreshes the object's cache.
     */
    @Override
    public void load() { refresh(); }

    /**
     * Convenience
     */
    @Override
    public void onChange() {
        super.onChange();
    }

    public Collection<CountryPOAttributeValuePO> getAttributeValuePOs() {
        // The relation description is static and is null until a CountryPOFactory has been
        // constructed, so this must not run before factory setup.
        return getRelatedObjects(attributeValuePOsRelation);
    }

    public boolean isInAttributeValuePOs(CountryPOAttributeValuePO anElement) {
        return getAttributeValuePOs().contains(anElement);
    }

    public int getAttributeValuePOsCount() {
      return getAttributeValuePOs().size();
    }
  
    public Iterator<CountryPOAttributeValuePO> createAttributeValuePOsIterator() {
      return getAttributeValuePOs().iterator();
    }

    /**
     * The cast throws ClassCastException for any attribute value that is not a
     * CountryPOAttributeValuePO.
     */
    public boolean isInAttributeValues(AttributeValue anElement) {
        return isInAttributeValuePOs((CountryPOAttributeValuePO) anElement);
    }

    public int getAttributeValuesCount() {
        return getAttributeValuePOsCount();
    }

    @Override
    public Iterator<com.cyrinor.beehive.core.capi.domain.AttributeValue> createAttributeValuesIterator() {
        // The double cast converts the iterator type without copying; it is sound because
        // CountryPOAttributeValuePO is an AttributeValue.
        return (Iterator<AttributeValue>)(Iterator)createAttributeValuePOsIterator();
    }

    @Override
    public String toString() {
        // Calls getDisplayName, so printing the object may read the localized attributes.
        return "Displayname: " + getDisplayName() + "; " + super.toString();
    }

}

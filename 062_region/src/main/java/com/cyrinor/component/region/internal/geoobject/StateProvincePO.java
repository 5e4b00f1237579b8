package com.cyrinor.component.region.internal.geoobject;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.StateProvince;

import java.util.Collection;
import java.util.Iterator;

/**
 * Generated PO class for persistent object 'StateProvincePO'.
 * Stores the ID of the country the state/province belongs to.
 *
 */
@SuppressWarnings("unchecked")
public class StateProvincePO extends GeoObjectPO implements StateProvince
{
    // static attribute and relation description fields for subclass attributes
    public static AttributeDescription countryIDAttribute = null;
    /**
     * Filled by the StateProvincePO factory constructor; the accessors below read these only after
     * that runs.
     */
    public static RelationDescription  attributeValuePOsRelation = null;

    /**
     * Constructor for class StateProvincePO.
     *
     * @param factory, the factory to be used by the object
     * @param primaryKey which identifies unique StateProvincePO.
     */
    public StateProvincePO(ORMObjectFactory factory, StateProvincePOKey primaryKey)
    {
        super(factory, primaryKey);
    }

    @Override
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Must be called only by the persistence layer after the object has been created.
     */
    @Override
    public void load()
    {
        refresh();
    }

    /**
     * Is called before every change of a persistent attribute of this object.
     * Introduced for easy overwriting by custom implementation.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Getter for attribute countryID.
     * The ID of the country the state/province is located in.
     */
    public String getCountryID()
    {
        String aValue;
        aValue = (String)getAttributeValue(countryIDAttribute);

        // return value
        if ( aValue != null )
        {
            return aValue;
        }
        else
        {
            // An unset country ID reads as the empty string, which getCountryPO then uses as a
            // key.
            return "";
        }
    }

    /**
     * Setter for attribute countryID.
     * The ID of the country the state/province is located in.
     * @pre Required.
     */
    public void setCountryID(String aValue)
    {
        if ( setAttributeValue(countryIDAttribute, aValue) )
        {
            onChange();
        }
    }

    // 'attributeValuePOs' one-to-many association

    /**
     * Getter for related StateProvincePOAttributeValuePO objects.
     *
     * @return unmodifiable collection of related StateProvincePOAttributeValuePO objects. Never null.
     */
    public Collection<StateProvincePOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * Tells, if the given StateProvincePOAttributeValuePO instance is in the collection of related
     * StateProvincePOAttributeValuePO objects by using 'equal' (Comparable semantics).
     *
     * @param objectInCollection object for equal-comparison with collection elements.
     * @return true if given instance is in collection by 'equal' test.
     */
    public boolean isInAttributeValuePOs(StateProvincePOAttributeValuePO objectInCollection)
    {
        return getAttributeValuePOs().contains(objectInCollection);
    }

    /**
     * Get size from collection of related StateProvincePOAttributeValuePO objects.
     *
     * @return size as integer.
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * Create and return Iterator (using generics) for related StateProvincePOAttributeValuePO objects.
     *
     * @return allocated new iterator for collection.
     */
    public Iterator<StateProvincePOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }
    
    public boolean isInAttributeValues(AttributeValue objectInCollection)
    {
        // Throws ClassCastException for an AttributeValue of any other owner type.
        return isInAttributeValuePOs((StateProvincePOAttributeValuePO)objectInCollection);
    }
    
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    @Override
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // A raw cast widens the element type to the AttributeValue interface.
        return (Iterator)createAttributeValuePOsIterator();
    }

    public CountryPO getCountryPO()
    {
        CountryPOFactory factory = (CountryPOFactory)NamingMgr.getInstance().lookupFactory(CountryPO.class);

        // Returns null when no country has this ID.
        return factory.getObjectByPrimaryKey(new CountryPOKey(getCountryID()));
    }

    public void setCountryPO(CountryPO aCountryPO)
    {
        if (aCountryPO == null)
        {
            // A country is required; passing null throws instead of clearing the ID.
            throw new NullPointerException("CountryPO parameter is null.");
        }
        setCountryID(aCountryPO.getUUID());
        // onChange() is done by setCountryID()
    }
    
    @Override
    public Country getCountry()
    {
        return getCountryPO();
    }

}

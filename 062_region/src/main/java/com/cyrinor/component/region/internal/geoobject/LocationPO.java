package com.cyrinor.component.region.internal.geoobject;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.geoobject.StateProvince;

import java.util.Collection;
import java.util.Iterator;

/**
 * Generated PO class for persistent object 'LocationPO'.
 * Stores information about postal code, street name, state/province and country.
 *
 */
@SuppressWarnings("unchecked")
public class LocationPO extends GeoObjectPO implements Location
{
    // static attribute and relation description fields for subclass attributes
    public static AttributeDescription postalCodeAttribute = null;
    /**
     * These descriptors are filled by the LocationPOFactory constructor. Until that runs, every
     * accessor below passes null to the attribute lookup.
     */
    public static AttributeDescription nameAttribute = null;
    public static AttributeDescription stateProvinceIDAttribute = null;
    public static AttributeDescription countryIDAttribute = null;
    public static RelationDescription  attributeValuePOsRelation = null;

    /**
     * Constructor for class LocationPO.
     *
     * @param factory, the factory to be used by the object
     * @param primaryKey which identifies unique LocationPO.
     */
    public LocationPO(ORMObjectFactory factory, LocationPOKey primaryKey)
    {
        super(factory, primaryKey);
    }

    @Override
    public String getFactoryName()
    {
        // Uses the runtime class name, so a subclass reports its own name and not the LocationPO
        // factory name.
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
     * Getter for attribute postalCode.
     * The postal code for this location.
     */
    @Override
    public String getPostalCode()
    {
        String aValue;
        aValue = (String)getAttributeValue(postalCodeAttribute);

        // return value
        if ( aValue != null )
        {
            return aValue;
        }
        else
        {
            // A stored null comes back as the empty string. Use getPostalCodeNull to tell an unset
            // value apart from an empty one.
            return "";
        }
    }

    /**
     * Setter for attribute postalCode.
     * The postal code for this location.
     * @pre Required.
     */
    @Override
    public void setPostalCode(String aValue)
    {
        // onChange fires only when setAttributeValue reports that the stored value actually
        // changed, so setting the same value again does not signal a change.
        if ( setAttributeValue(postalCodeAttribute, aValue) )
        {
            onChange();
        }
    }

    /**
     * Getter for NULL state of attribute postalCode.
     */
    @Override
    public boolean getPostalCodeNull()
    {
        return getAttributeValue(postalCodeAttribute) == null;
    }

    /**
     * Setter for NULL state of attribute postalCode.
     */
    @Override
    public void setPostalCodeNull(boolean aFlag)
    {
        // The flag is ignored: both true and false clear the value to null.
        if ( setAttributeValue(postalCodeAttribute, null) )
        {
            onChange();
        }
    }

    /**
     * Getter for attribute name.
     * The street name.
     */
    @Override
    public String getName()
    {
        String aValue;
        aValue = (String)getAttributeValue(nameAttribute);

        // return value
        if ( aValue != null )
        {
            return aValue;
        }
        else
        {
            return "";
        }
    }

    /**
     * Setter for attribute name.
     * The street name.
     * @pre Required.
     */
    @Override
    public void setName(String aValue)
    {
        if ( setAttributeValue(nameAttribute, aValue) )
        {
            onChange();
        }
    }

    /**
     * Getter for NULL state of attribute name.
     */
    @Override
    public boolean getNameNull()
    {
        return getAttributeValue(nameAttribute) == null;
    }

    /**
     * Setter for NULL state of attribute name.
     */
    @Override
    public void setNameNull(boolean aFlag)
    {
        // As with postalCode, the flag is ignored and the value is always cleared.
        if ( setAttributeValue(nameAttribute, null) )
        {
            onChange();
        }
    }

    /**
     * Getter for attribute stateProvinceID.
     * The ID of the state/province the street is located in.
     */
    public String getStateProvinceID()
    {
        String aValue;
        aValue = (String)getAttributeValue(stateProvinceIDAttribute);

        // return value
        if ( aValue != null )
        {
            return aValue;
        }
        else
        {
            // A cleared state/province ID reads as the empty string here, while
            // getStateProvinceIDNull reports true.
            return "";
        }
    }

    /**
     * Setter for attribute stateProvinceID.
     * The ID of the state/province the street is located in.
     * @pre Required.
     */
    public void setStateProvinceID(String aValue)
    {
        if ( setAttributeValue(stateProvinceIDAttribute, aValue) )
        {
            onChange();
        }
    }

    /**
     * Getter for NULL state of attribute stateProvinceID.
     */
    public boolean getStateProvinceIDNull()
    {
        return getAttributeValue(stateProvinceIDAttribute) == null;
    }

    /**
     * Setter for NULL state of attribute stateProvinceID.
     */
    public void setStateProvinceIDNull(boolean aFlag)
    {
        // The flag is ignored. setStateProvincePO(null) relies on this call to clear the ID.
        if ( setAttributeValue(stateProvinceIDAttribute, null) )
        {
            onChange();
        }
    }

    /**
     * Getter for attribute countryID.
     * The ID of the country the street is located in.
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
            // An unset country ID reads as the empty string, and getCountryPO then looks up a key
            // built from that empty string.
            return "";
        }
    }

    /**
     * Setter for attribute countryID.
     * The ID of the country the street is located in.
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
     * Getter for related LocationPOAttributeValuePO objects.
     *
     * @return unmodifiable collection of related LocationPOAttributeValuePO objects. Never null.
     */
    public Collection<LocationPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * Tells, if the given LocationPOAttributeValuePO instance is in the collection of related
     * LocationPOAttributeValuePO objects by using 'equal' (Comparable semantics).
     *
     * @param objectInCollection object for equal-comparison with collection elements.
     * @return true if given instance is in collection by 'equal' test.
     */
    public boolean isInAttributeValuePOs(LocationPOAttributeValuePO objectInCollection)
    {
        return getAttributeValuePOs().contains(objectInCollection);
    }

    /**
     * Get size from collection of related LocationPOAttributeValuePO objects.
     *
     * @return size as integer.
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * Create and return Iterator (using generics) for related LocationPOAttributeValuePO objects.
     *
     * @return allocated new iterator for collection.
     */
    public Iterator<LocationPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }
    
    public boolean isInAttributeValues(AttributeValue objectInCollection)
    {
        // Throws ClassCastException for any AttributeValue that is not a
        // LocationPOAttributeValuePO.
        return isInAttributeValuePOs((LocationPOAttributeValuePO)objectInCollection);
    }
    
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    } 
    
    @Override
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // A raw cast widens the element type. This is safe to read only because
        // LocationPOAttributeValuePO is an AttributeValuePO.
        return (Iterator)createAttributeValuePOsIterator();
    }

    public CountryPO getCountryPO()
    {
        CountryPOFactory factory = (CountryPOFactory)NamingMgr.getInstance().lookupFactory(CountryPO.class);

        // Returns null when no country has this ID; no exception is thrown.
        return factory.getObjectByPrimaryKey(new CountryPOKey(getCountryID()));
    }

    public void setCountryPO(CountryPO aCountryPO)
    {
        if (aCountryPO == null)
        {
            // A country is required, so there is no null-clearing path here as there is for
            // state/province.
            throw new NullPointerException("CountryPO parameter is null.");
        }
        setCountryID(aCountryPO.getUUID());
        // onChange() is done by setCountryID()
    }
    
    public StateProvincePO getStateProvincePO()
    {
        // Checks for null before the lookup, so a cleared ID gives null with no factory call.
        if(getStateProvinceIDNull())
        {
            return null;
        }
        
        StateProvincePOFactory factory = (StateProvincePOFactory)NamingMgr.getInstance().lookupFactory(StateProvincePO.class);

        return factory.getObjectByPrimaryKey(new StateProvincePOKey(getStateProvinceID()));
    }

    public void setStateProvincePO(StateProvincePO aStateProvincePO)
    {
        if (aStateProvincePO == null)
        {
            // A null argument clears the link instead of throwing, unlike setCountryPO.
            setStateProvinceIDNull(true);
        }
        else
        {
            setStateProvinceID(aStateProvincePO.getUUID());
        }
        // onChange() is done by the setters above
    }

    @Override
    public Country getCountry()
    {
        return getCountryPO();
    }

    @Override
    public StateProvince getStateProvince()
    {
        return getStateProvincePO();
    }

    @Override
    public void setStateProvince(StateProvince stateProvince) 
    {
        // Throws ClassCastException for any StateProvince implementation other than
        // StateProvincePO.
        setStateProvincePO((StateProvincePO)stateProvince);
    }
    
}

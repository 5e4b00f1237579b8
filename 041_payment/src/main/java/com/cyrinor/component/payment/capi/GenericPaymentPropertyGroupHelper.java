/*
 * Builds PropertyGroupValue objects for payment services from property group descriptors. The
 * values come from a plain key-value map, from a payment instrument, or stay empty. A property is
 * looked up first under its descriptor ID, then under the same ID with the first letter in upper
 * case, and only non-null findings are set. Descriptors are resolved through the platform property
 * engine.
 */
package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.property.PropertyEngineMgr;
import com.cyrinor.platform.property.capi.PropertyEngine;
import com.cyrinor.platform.property.capi.PropertyGroupValue;
import com.cyrinor.platform.property.capi.model.PropertyDescriptor;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * A helper to work with property groups at payment services.
 * 
 */
public class GenericPaymentPropertyGroupHelper
{
    /**
     * A private constructor keeps the class from being instantiated, since every method is static.
     */
    private GenericPaymentPropertyGroupHelper()
    {
        // a helper class can't work without static context
    }

    /**
     * Returns one value per descriptor, in the order of the input collection, even when no data
     * key matched any of its properties.
     */
    public static Collection<PropertyGroupValue> getPropertyGroupValue(Collection<PropertyGroupDescriptor> groupDescriptors, 
                                                                       Map<String, ? extends Object> data)
    {
        Collection<PropertyGroupValue> values = new ArrayList<PropertyGroupValue>();
        
        for (PropertyGroupDescriptor groupDescriptor : groupDescriptors) 
        {
            PropertyGroupValue value = getPropertyGroupValue(groupDescriptor);
            for (PropertyDescriptor<?> propertyDescriptor : groupDescriptor.getProperties())
            {
                // property id and map entry
                String id = propertyDescriptor.getID();
                // A missing key and a key mapped to null are treated alike, so both trigger the
                // fallback lookup.
                Object o = data.get(id);
                
                // fall back to the key with the first letter in upper case
                if (o == null && id.length() > 1)
                {
                    // For example, an ID of "accountHolder" is retried as "AccountHolder". A
                    // single-character ID is never retried.
                    String upperCaseID = id.substring(0, 1).toUpperCase() + id.substring(1);
                    o = data.get(upperCaseID);
                }
                if (o != null)
                {
                    // The property is stored under the descriptor's own ID, even when it was found
                    // under the capitalized key, and the object is passed on without conversion.
                    value.setProperty(id, o);
                }
            }
            values.add(value);
        }
        
        return values;
    }
    /**
     * Every property is read from the instrument as a string, with the same capitalized fallback
     * as the map variant, and properties with no value stay unset.
     */
    public static PropertyGroupValue getPropertyGroupValue(PropertyGroupDescriptor propertyGroupDescriptor, PaymentInstrumentInfo paymentInstrumentInfo)
    {
        // We will create a new property value group.
        PropertyGroupValue r = new PropertyGroupValue(propertyGroupDescriptor);
        
        // get property descriptors
        Collection<?extends PropertyDescriptor<?>> propertyDescriptors = propertyGroupDescriptor.getProperties();
        
        // and do copy properties from instrument
        for (PropertyDescriptor<?> propertyDescriptor : propertyDescriptors)
        {
            String id = propertyDescriptor.getID();
            String value = paymentInstrumentInfo.getString(id);
            
            // for the sake of backward compatibility also look up properties
            // with the first letter in upper case.
            if (value == null && id.length() > 1)
            {
                String upperCaseID = id.substring(0, 1).toUpperCase() + id.substring(1);
                value = paymentInstrumentInfo.getString(upperCaseID);
            }
            
            if (value != null)
            {
                r.setProperty(id, value);
            }
        }
        
        return r;
    }

    /**
     * Creates a value with no properties set, which the map-based method then fills in.
     */
    public static PropertyGroupValue getPropertyGroupValue(PropertyGroupDescriptor propertyGroupDescriptor)
    {
        PropertyGroupValue pgValue = new PropertyGroupValue(propertyGroupDescriptor);
        return pgValue;
    }
    
    /**
     * Resolves the descriptor for the given interface through the property engine first, then
     * wraps it in an empty value.
     */
    public static PropertyGroupValue getPropertyGroupValue(Class<?> propertyGroupInterface)
    {
        PropertyGroupValue pgValue = new PropertyGroupValue(getPropertyGroupDescriptor(propertyGroupInterface));
        return pgValue;
    }
    
    /**
     * Looks up the property engine through the naming manager on every call, so no engine
     * reference is held by this class.
     */
    public static PropertyGroupDescriptor getPropertyGroupDescriptor(Class<?> propertyGroupInterface)
    {
        PropertyEngine engine = ((PropertyEngineMgr)NamingMgr.getManager(PropertyEngineMgr.class)).getPropertyEngine();
        return engine.getPropertyGroupDescriptor(propertyGroupInterface);
    }
}

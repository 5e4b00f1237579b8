package com.cyrinor.component.shipping.capi.shippinginformation;

import java.util.HashMap;

/**
 * A ShippingInformation contains inforamations about a shipment. All such
 * informations are stored in a {@link java.util.HashMap}.
 *
 */
public class ShippingInformation
{
    /**
     * Keys and values may be null because the map is a HashMap; a second put with the same name
     * replaces the earlier value.
     */
    private HashMap<String, Object> shippingInformations = new HashMap<String, Object>();
    
    /**
     * Requests an information by its name.
     * @param name - name of the information.
     * @return - the requested information.
     */
    public Object get(String name)
    {
        if (shippingInformations != null)
        {
            // An unknown name and a name stored with a null value both return null and cannot be
            // told apart.
            return shippingInformations.get(name);
        }
        
        return null;
    }
    
    /**
     * Stores an information by its name.
     * @param name - name of the information.
     * @param object - the information.
     */
    public void put(String name, Object object)
    {
        shippingInformations.put(name, object);
    }
}

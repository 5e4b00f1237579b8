/*
 * Loads every shipping method from the shippingMethodRepository component and publishes the
 * methods twice: as an iterator for sequential use and as a map keyed by method ID for lookups.
 * With no methods, both outputs are still put into the dictionary, but empty.
 */
package com.cyrinor.component.shipping_data.pipelet.shippingmethod;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethodRepository;

import java.util.Collection;
import java.util.HashMap;

public class GetAllShippingMethods extends Pipelet
{
    /**
     * Output: Represents the Sequence of Shipping Methods
     */
    public static final String DN_SHIPPING_METHODS_ITERATOR = "ShippingMethods";
    
    /**
     * Output: Represents the Shipping Methods mapped by their id
     */
    public static final String DN_SHIPPING_METHOD_MAP = "ShippingMethodsMap";
    
    /**
     * Gets all Shipping Methods
     * 
     * @param dict PipelineDictionary
     * @return {@link Pipelet#PIPELET_NEXT} 
     * @throws PipeletExecutionException 
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ComponentMgr componentMgr = (ComponentMgr) NamingMgr.getManager(ComponentMgr.class);
        
        ShippingMethodRepository repository = (ShippingMethodRepository) componentMgr.getComponent("shippingMethodRepository");
        Collection<ShippingMethod> shippingMethods = repository.getAll();
        // The iterator is stored before the loop below. The for-each loop takes its own iterator
        // from the collection, so the stored one is still at the start when later steps read it.
        dict.put(DN_SHIPPING_METHODS_ITERATOR, shippingMethods.iterator());
        
        // A HashMap keeps no order, so later steps should use the iterator output when the
        // repository's order matters.
        HashMap<String,ShippingMethod> shippingMethodMap = new HashMap<String,ShippingMethod>();
        for (ShippingMethod shippingMethod : shippingMethods)
        {
            // If two methods shared an ID, the later one in the collection's order would replace
            // the earlier one in the map.
            shippingMethodMap.put(shippingMethod.getId(), shippingMethod);
        }
        dict.put(DN_SHIPPING_METHOD_MAP, shippingMethodMap);
        
        return PIPELET_NEXT;
    }
}

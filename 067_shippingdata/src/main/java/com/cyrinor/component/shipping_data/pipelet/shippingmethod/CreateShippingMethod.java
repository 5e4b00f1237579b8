/*
 * Creates a shipping method for the ID taken from the pipeline dictionary, using the repository
 * registered as the shippingMethodRepository component, and puts the new method back into the
 * dictionary. A missing ID throws an exception. An ID already in use and a CreateException both
 * lead to exit 2, so callers can't tell those two cases apart from the return value.
 */
package com.cyrinor.component.shipping_data.pipelet.shippingmethod;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethodRepository;

public class CreateShippingMethod extends Pipelet
{
    /**
     * mandatory Input: represent an Id
     */
    public static final String DN_ID = "ID";
    
    /**
     * Output: Represent a Shipping Method
     */
    public static final String DN_SHIPPING_METHOD = "ShippingMethod";
    

    /**
     * Adds a new Shipping Method
     * 
     * @param dict PipelineDictionary
     * @return {@link Pipelet#PIPELET_NEXT}, or 2 if the Shipping Method exists already or could not be created
     * @throws PipeletExecutionException 
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ComponentMgr componentMgr = (ComponentMgr) NamingMgr.getManager(ComponentMgr.class);
        
        String iD = (String) dict.get(DN_ID);
        if (null == iD)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_ID
                            + "' not available in pipeline dictionary.");
        }
        
        // The duplicate check and the create both go through this one repository, so both apply to
        // the repository's domain, which the error log below also reports.
        ShippingMethodRepository repository = (ShippingMethodRepository) componentMgr.getComponent("shippingMethodRepository");
        ShippingMethod shippingMethod = null;
        
        try
        {
            if (repository.get(iD) != null)
            {
                // An existing method is left as it is, and nothing is written to the dictionary.
                return 2;
            }
            shippingMethod = repository.create(iD);
        }
        catch (CreateException e)
        {
            Logger.error(this, "Could not create Shipping Method '{}' for domain '{}'. Caused by : " + e.getMessage(), new Object[]{iD, repository.getDomain().getDomainName()});
            return 2;
        }
        
        // Reached only when create returned without an exception.
        dict.put(DN_SHIPPING_METHOD, shippingMethod);
        
        return PIPELET_NEXT;
    }
}

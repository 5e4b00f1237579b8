/*
 * Deletes the shipping method given in the dictionary through the shippingMethodRepository
 * component, and first removes its shipping charge plan when the method owns one. The plan is
 * removed through the repository that the shippingChargePlanRepositoryProvider returns for the
 * plan's type, so each plan type is handled by its own repository. A missing input method throws,
 * while a missing method repository ends with exit 2 and removes nothing.
 */
package com.cyrinor.component.shipping_data.pipelet.shippingmethod;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethodRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepositoryProvider;

/** 
 * Remove the shipping method
 */
public class RemoveShippingMethod extends Pipelet
{
    /**
     * mandatory Input: Represent a Shipping Method
     */
    public static final String DN_SHIPPING_METHOD = "ShippingMethod";

    /**
     * Removes the shipping method
     * 
     * @param dict PipelineDictionary
     * @return {@link Pipelet#PIPELET_NEXT}, or 2 if no repository is available
     * @throws PipeletExecutionException 
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ComponentMgr componentMgr = (ComponentMgr) NamingMgr.getManager(ComponentMgr.class);
        ShippingMethod shippingMethod = (ShippingMethod) dict.get(DN_SHIPPING_METHOD);
        
        if (null == shippingMethod)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_SHIPPING_METHOD
                            + "' not available in pipeline dictionary.");
        }
        
        ShippingMethodRepository repository = (ShippingMethodRepository) componentMgr.getComponent("shippingMethodRepository");
        // This is checked after the input, so a missing method is reported as an error first.
        // Returning here leaves both the method and its plan in place.
        if (null == repository)
        {
            return 2;
        }
        
        // remove ShippingChargePlan if, it is "lifetime dependent" from shipping method
        if (shippingMethod.ownsShippingChargePlan())
        {
            ShippingChargePlan plan = shippingMethod.getShippingChargePlan();
            ShippingChargePlanRepositoryProvider provider = (ShippingChargePlanRepositoryProvider) componentMgr.getComponent("shippingChargePlanRepositoryProvider");
            ShippingChargePlanRepository repo = provider.getRepositoryByType(plan.getType());
            
            repo.remove(plan);
        }
        
        // The plan is removed before the method, while the method still refers to it. A plan that
        // the method doesn't own is left in place.
        repository.remove(shippingMethod);
        
        return PIPELET_NEXT;
    }
}

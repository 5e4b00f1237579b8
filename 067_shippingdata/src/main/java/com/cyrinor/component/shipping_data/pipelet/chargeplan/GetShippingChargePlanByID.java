/*
 * Loads a shipping charge plan by its type name and ID through the repository registered for that
 * type, and places it, or null, on the dictionary. Both inputs are checked before the repository
 * provider is looked up in the component manager.
 */
package com.cyrinor.component.shipping_data.pipelet.chargeplan;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepositoryProvider;

public class GetShippingChargePlanByID extends Pipelet
{

    /* mandatory input parameter */
    public static final String DN_SHIPPING_CHARGE_PLAN_TYPE = "ShippingChargePlanType";
    public static final String DN_SHIPPING_CHARGE_PLAN_ID = "ShippingChargePlanID";

    /*  output parameter */
    public static final String DN_SHIPPING_CHARGE_PLAN = "ShippingChargePlan";

    /*
     * (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        // The type is a string that must equal the name of a ShippingChargePlan.Type constant;
        // valueOf below throws IllegalArgumentException for any other value, including one that
        // differs only in letter case.
        String shippingChargePlanType = (String) dict.get(DN_SHIPPING_CHARGE_PLAN_TYPE);

        if (null == shippingChargePlanType)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_SHIPPING_CHARGE_PLAN_TYPE
                            + "' not available in pipeline dictionary.");
        }
        String shippingChargePlanID = (String) dict.get(DN_SHIPPING_CHARGE_PLAN_ID);

        if (null == shippingChargePlanID)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_SHIPPING_CHARGE_PLAN_ID
                            + "' not available in pipeline dictionary.");
        }

        // connect to application scoped persistency layer
        ComponentMgr compMgr = (ComponentMgr) NamingMgr.getManager(ComponentMgr.class);
        // Fetched by name from the component manager on every call.
        ShippingChargePlanRepositoryProvider shippingRepositoryProvider =
            (ShippingChargePlanRepositoryProvider) compMgr.getComponent("shippingChargePlanRepositoryProvider");

        // When the provider has no repository for the type, the plan stays null and the pipelet
        // still returns PIPELET_NEXT instead of failing.
        ShippingChargePlanRepository shippingChargePlanRepository = shippingRepositoryProvider.getRepositoryByType(ShippingChargePlan.Type.valueOf(shippingChargePlanType));
        ShippingChargePlan shippingChargePlan = null;
        if (shippingChargePlanRepository != null)
        {
            shippingChargePlan = shippingChargePlanRepository.get(shippingChargePlanID);
        }
        
        // Callers must check the output for null: it is null when no repository exists, and
        // otherwise it is whatever the repository's get returns for the ID.
        dict.put(DN_SHIPPING_CHARGE_PLAN, shippingChargePlan);

        // signal successful execution
        return PIPELET_NEXT;
    }
}

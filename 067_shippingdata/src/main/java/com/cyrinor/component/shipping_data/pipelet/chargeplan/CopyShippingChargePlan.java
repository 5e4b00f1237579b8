package com.cyrinor.component.shipping_data.pipelet.chargeplan;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepositoryProvider;

/**
 * The Class CopyShippingChargePlan is used to copy a shipping charge plan.
 */
public class CopyShippingChargePlan extends Pipelet
{
    /**
     * DN_SHIPPING_CHARGE_PLAN
     */
    public static final String DN_SHIPPING_CHARGE_PLAN = "ShippingChargePlan";

    /**
     * DN_COPIED_SHIPPING_CHARGE_PLAN
     */
    public static final String DN_COPIED_SHIPPING_CHARGE_PLAN = "CopiedShippingChargePlan";

    /**
     * DN_SHIPPING_METHOD
     */
    public static final String DN_SHIPPING_METHOD = "ShippingMethod";

    /**
     * Execution method of the Pipelet.
     *
     * @param dictionary the pipeline dictionary which is used to pass Java objects into the pipelet and to pass Java
     *        objects back into the pipeline.
     * @return the integer value which is used to determine the next flow in the pipeline.
     * @exception PipeletExecutionException exception is thrown if execution of pipelet fails.
     */
    @Override
    public int execute(PipelineDictionary dictionary) throws PipeletExecutionException
    {
        // The shipping method is required because the clone is created for this method, which may
        // differ from the method the source plan belongs to.
        ShippingMethod shippingMethod = (ShippingMethod) dictionary.get(DN_SHIPPING_METHOD);
        if (null == shippingMethod)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ShippingMethod' not available in pipeline dictionary.");
        }

        ShippingChargePlan shippingChargePlan = (ShippingChargePlan) dictionary.get(DN_SHIPPING_CHARGE_PLAN);
        if (null == shippingChargePlan)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ShippingChargePlan' not available in pipeline dictionary.");
        }

        // The provider is looked up by component name on every call; a missing component is not
        // checked, so a null provider fails on the next line.
        ComponentMgr componentMgr = (ComponentMgr) NamingMgr.getManager(ComponentMgr.class);
        ShippingChargePlanRepositoryProvider repositoryProvider = (ShippingChargePlanRepositoryProvider) componentMgr
                        .getComponent("shippingChargePlanRepositoryProvider");

        // The repository is chosen by the source plan's own type, so the copy always has the same
        // plan type as the original.
        ShippingChargePlanRepository repository = repositoryProvider
                        .getRepositoryByType(shippingChargePlan.getType());

        // The clone is only placed in the dictionary; it is not assigned to the shipping method
        // here.
        ShippingChargePlan clonedPlan = repository.clone(shippingChargePlan, shippingMethod);

        dictionary.put(DN_COPIED_SHIPPING_CHARGE_PLAN, clonedPlan);
        return PIPELET_NEXT;
    }
}

package com.cyrinor.component.shipping_data.pipelet.chargeplan;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepositoryProvider;

/**
 * The Class DeleteShippingChargePlan is used to delete a shipping charge plan.
 */
public class DeleteShippingChargePlan extends Pipelet
{
    /**
     * DN_SHIPPING_CHARGE_PLAN
     */
    public static final String DN_SHIPPING_CHARGE_PLAN = "ShippingChargePlan";

    /**
     * Execution method of the Pipelet.
     * 
     * @param dictionary the pipeline dictionary which is used to pass Java objects into the pipelet and to pass Java
     *        objects back into the pipeline.
     * @return the integer value which is used to determine the next flow in the pipeline.
     * @exception PipeletExecutionException exception is thrown if execution of pipelet fails.
     */
    public @Override
    int execute(PipelineDictionary dictionary) throws PipeletExecutionException
    {
        // A null plan throws here, so the null check below always passes.
        ShippingChargePlan deleteShippingChargePlan = (ShippingChargePlan) dictionary.get(DN_SHIPPING_CHARGE_PLAN);
        if (null == deleteShippingChargePlan)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ShippingChargePlan' not available in pipeline dictionary.");
        }

        if (deleteShippingChargePlan != null)
        {
            ComponentMgr componentMgr = (ComponentMgr) NamingMgr.getManager(ComponentMgr.class);
            ShippingChargePlanRepositoryProvider repositoryProvider = (ShippingChargePlanRepositoryProvider) componentMgr
                            .getComponent("shippingChargePlanRepositoryProvider");

            // The repository is chosen by the plan's type, so each plan kind is removed by its own
            // repository; a null provider or repository is not checked.
            ShippingChargePlanRepository repository = repositoryProvider
                            .getRepositoryByType(deleteShippingChargePlan.getType());

            // Removal goes through the repository only; any shipping method that points to this
            // plan is not updated here.
            repository.remove(deleteShippingChargePlan);
        }
        return PIPELET_NEXT;
    }
}

/*
 * Creates a new shipping charge plan under a freshly generated UUID, using the repository that the
 * shipping charge plan repository provider returns for the type named in the dictionary.
 * Weight-based plans also get their mass and length units set, and their dimensional weight
 * divisor and threshold start at zero in the length unit. The plan is then attached to the
 * shipping method when one was supplied and written back to the dictionary. A missing mandatory
 * input throws, while a missing provider, repository or created plan leads to the error exit.
 */
package com.cyrinor.component.shipping_data.pipelet.chargeplan;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepositoryProvider;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.WeightBasedShippingChargePlan;

/**
 * Creates a shipping charge plan for a given shipping method. If successful then the new shipping charge plan is
 * assigned to the shipping method. The type of the shipping charge plan to create is specified by
 * <code>"RespositoryType"</code>.
 */
public class CreateShippingChargePlan extends Pipelet
{
    /**
     * DN_RESPOSITORY_TYPE
     */
    public static final String DN_RESPOSITORY_TYPE = "RespositoryType";

    /**
     * DN_SHIPPING_CHARGE_PLAN
     */
    public static final String DN_SHIPPING_CHARGE_PLAN = "ShippingChargePlan";

    /**
     * DN_SHIPPING_METHOD
     */
    public static final String DN_SHIPPING_METHOD = "ShippingMethod";

    /**
     * DN_UNIT_OF_MASS
     */
    public static final String DN_UNIT_OF_MASS = "UnitOfMass";

    /**
     * DN_UNIT_OF_LENGTH
     */
    public static final String DN_UNIT_OF_LENGTH = "UnitOfLength";

    /**
     * @param dictionary the pipeline dictionary
     *
     * @exception PipeletExecutionException exception is thrown if execution of pipelet fails.
     */
    @Override
    public int execute(PipelineDictionary dictionary) throws PipeletExecutionException
    {
        // The shipping method is optional here: it is not checked for null, is passed to the
        // repository as it is, and gets the new plan assigned further down only when present.
        ShippingMethod shippingMethod = (ShippingMethod) dictionary.get(DN_SHIPPING_METHOD);

        // The dictionary key keeps the spelling of DN_RESPOSITORY_TYPE, so callers must put the
        // type under exactly that name.
        String type = (String) dictionary.get(DN_RESPOSITORY_TYPE);
        if (null == type)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'RespositoryType' not available in pipeline dictionary.");
        }

        // The provider is looked up by component name on every call; if nothing is registered
        // under that name, the pipelet takes the error exit instead of throwing.
        ComponentMgr componentMgr = (ComponentMgr) NamingMgr.getManager(ComponentMgr.class);
        ShippingChargePlanRepositoryProvider repositoryProvider = (ShippingChargePlanRepositoryProvider) componentMgr
                        .getComponent("shippingChargePlanRepositoryProvider");
        if (repositoryProvider == null)
        {
            return PIPELET_ERROR;
        }

        // The string must match an enum constant name exactly; Enum.valueOf throws
        // IllegalArgumentException for any other value, including one that differs only in case.
        ShippingChargePlan.Type typeEnum = ShippingChargePlan.Type.valueOf(type);
        if (typeEnum == null)
        {
            throw new PipeletExecutionException("No repository of type: " + type + " found!");
        }

        ShippingChargePlanRepository repository = repositoryProvider.getRepositoryByType(typeEnum);
        if (repository == null)
        {
            return PIPELET_ERROR;
        }

        // Each call creates a new UUID, so running the pipelet twice yields two distinct plans.
        String uuid = UUIDMgr.getInstance().createUUIDString();
        ShippingChargePlan shippingChargePlan = repository.create(uuid, shippingMethod);
        if (shippingChargePlan == null)
        {
            return PIPELET_ERROR;
        }

        // The raw input string is compared with the weight-based type's name, so the two unit
        // inputs are required and read only for that type and ignored for every other type.
        if (type.equals(WeightBasedShippingChargePlan.TYPE.getName()))
        {
            String unitOfMass = (String) dictionary.get(DN_UNIT_OF_MASS);

            if (null == unitOfMass)
            {
                throw new PipeletExecutionException(
                                "Mandatory input parameter 'UnitOfMass' not available in pipeline dictionary.");
            }

            String unitOfLength = (String) dictionary.get(DN_UNIT_OF_LENGTH);

            if (null == unitOfLength)
            {
                throw new PipeletExecutionException(
                                "Mandatory input parameter 'UnitOfLength' not available in pipeline dictionary.");
            }

            // The cast relies on the weight-based repository returning a
            // WeightBasedShippingChargePlan. The repository has already created the plan when the
            // unit checks above run, so a missing unit throws after creation. The divisor and
            // threshold both start as zero quantities in the length unit.
            WeightBasedShippingChargePlan weightBasedShippingChargePlan = (WeightBasedShippingChargePlan) shippingChargePlan;
            weightBasedShippingChargePlan.setUnit(unitOfMass);
            weightBasedShippingChargePlan.setUnitForDimensionalWeight(unitOfLength);
            weightBasedShippingChargePlan.setDimensionalWeightDivisor(Quantity.getZeroQuantity(unitOfLength));
            weightBasedShippingChargePlan.setDimensionalWeightThreshold(Quantity.getZeroQuantity(unitOfLength));
        }

        if (shippingMethod != null)
        {
            shippingMethod.setShippingChargePlan(shippingChargePlan);
        }

        // Output is written only on the success path; every error exit above returns without
        // setting ShippingChargePlan.
        dictionary.put(DN_SHIPPING_CHARGE_PLAN, shippingChargePlan);
        return PIPELET_NEXT;
    }

}

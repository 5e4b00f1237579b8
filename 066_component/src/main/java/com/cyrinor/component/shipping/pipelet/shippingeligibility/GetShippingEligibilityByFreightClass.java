/*
 * Looks up the shipping eligibility that belongs to a freight class taken from the pipeline
 * dictionary. The freight class is read under "FreightClass", and the repository is fetched by
 * name from the current application on each call. A found eligibility is written back under
 * "ShippingEligibility" and the pipelet returns 1. When the repository has none, it returns 2 and
 * leaves the dictionary unchanged. A missing freight class raises PipeletExecutionException before
 * the repository is touched.
 */
package com.cyrinor.component.shipping.pipelet.shippingeligibility;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibility;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityRepository;

/**
 * This pipelet retrieves the eligibility by the freight class from the shippingEligibilityRepository.
 */
public class GetShippingEligibilityByFreightClass extends Pipelet
{
    public static final String DN_FREIGHT_CLASS = "FreightClass";

    public static final String DN_SHIPPING_ELIGIBILITY = "ShippingEligibility";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // The cast fails with ClassCastException if another type is stored under this key, so the
        // null check below only covers an absent entry.
        final FreightClass freightClass = (FreightClass)dict.get(DN_FREIGHT_CLASS);

        if (null == freightClass)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + 
                                                DN_FREIGHT_CLASS + 
                                                "' not available in pipeline dictionary.");
        }

        // The named object is looked up in the application of the running request each time, so
        // the pipelet holds no repository state between executions.
        final ShippingEligibilityRepository repository = 
                        (ShippingEligibilityRepository)AppContextUtil.getCurrentAppContext().getApp()
                                                                     .getNamedObject("shippingEligibilityRepository");

        final ShippingEligibility eligibility = repository.getEligibilityByFreightClass(freightClass);

        if (eligibility == null)
        {
            // The separate exit value 2 lets the pipeline branch on "no eligibility for this
            // class" without an exception. The output key is not written in this case, so a value
            // left there by an earlier step stays in place.
            return 2;
        }

        dict.put(DN_SHIPPING_ELIGIBILITY, eligibility);

        return 1;
    }
}

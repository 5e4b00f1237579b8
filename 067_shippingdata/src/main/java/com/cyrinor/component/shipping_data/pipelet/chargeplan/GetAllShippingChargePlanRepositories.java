package com.cyrinor.component.shipping_data.pipelet.chargeplan;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepositoryProvider;

import java.util.Collection;

/**
 * Shipping Charge Plan Repositories
 */
public class GetAllShippingChargePlanRepositories extends Pipelet
{
    /*** DN resolving to an iterator with all shipping charge plan repositories. */
    public static final String DN_SHIPPING_CHARGE_PLAN__REPOSITORIES_ITERATOR = "ShippingChargePlanRepositories";

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // get shipping charge plan repository provider
        ComponentMgr compMgr = (ComponentMgr) NamingMgr.getManager(ComponentMgr.class);
        // Looked up by component name; if no component is registered under this name, the
        // getRepositories call below fails with a NullPointerException.
        ShippingChargePlanRepositoryProvider shippingRepositoryProvider =
            (ShippingChargePlanRepositoryProvider) compMgr.getComponent("shippingChargePlanRepositoryProvider"); // $NON-NLS-

        // obtain a collection with all shipping charge plan repositories
        Collection<ShippingChargePlanRepository> shippingChargePlanRepository = shippingRepositoryProvider.getRepositories();

        // provide an iterator on the dictionary
        dict.put(DN_SHIPPING_CHARGE_PLAN__REPOSITORIES_ITERATOR, shippingChargePlanRepository.iterator());

        // signal successful execution
        return PIPELET_NEXT;
    }
}

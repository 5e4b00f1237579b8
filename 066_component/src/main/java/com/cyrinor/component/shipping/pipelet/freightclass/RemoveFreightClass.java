/*
 * Deletes the freight class given in the dictionary, first removing the shipping eligibility found
 * for that class and then the class itself. A failed eligibility removal is logged at debug level
 * and does not stop the freight class removal.
 */
package com.cyrinor.component.shipping.pipelet.freightclass;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.freightclass.FreightClassRepository;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityRepository;

public class RemoveFreightClass extends Pipelet
{

    // input dictionary names

    /**
     * DN_FreightClass: DictionaryName of the FreightClass to be removed
     */
    public static final String DN_FREIGHT_CLASS            = "FreightClass";

    /**
     * Executes the pipelet.
     * 
     * @param dict PipelineDictionary with the necessary parameters
     * @return PIPELET_NEXT on success,
     * @throws PipeletExecutionException in case a parameter is missing
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        FreightClass freightClass = (FreightClass) dict.get(DN_FREIGHT_CLASS);
        if (null == freightClass)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'FreightClass' not available in pipeline dictionary.");
        }

        // A single App serves both named-object lookups below.
        App app = AppContextUtil.getCurrentAppContext().getApp();
        
        ShippingEligibilityRepository eligibilityRepository = (ShippingEligibilityRepository) app.getNamedObject(
                        "shippingEligibilityRepository");

        try 
        {
            // This runs before the freight class repository is checked, so when that repository is
            // missing and PIPELET_ERROR is returned, the eligibility removal has already been
            // attempted.
            eligibilityRepository.remove(eligibilityRepository.getEligibilityByFreightClass(freightClass));
        }
        catch (RemoveException e)
        {
            // The RemoveException is only logged; execution continues to remove the freight class.
            Logger.debug(this, e.getMessage(), e);
        }
        
        FreightClassRepository repository = (FreightClassRepository) 
            app.getNamedObject("freightClassRepository");
        // A missing freight class repository returns PIPELET_ERROR without touching the freight
        // class.
        if (repository == null)
        {
            return PIPELET_ERROR;
        }
        repository.remove(freightClass);

        return PIPELET_NEXT;
    }
}

package com.cyrinor.component.shipping.pipelet.shippingeligibility;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.util.UUIDGenerator;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibility;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityRepository;

import javax.inject.Inject;

/**
 * This pipelet class creates a {@link ShippingEligibility} for a given {@link FreightClass} to the database.
 * If the {@link ShippingEligibility} can be saved in the database, it will be put into the pipeline dictonary.
 * There is no check, if an entry for this {@link FreightClass} already exists in the table.
 * If not creation was successful the pipelet returns an error code and no {@link ShippingEligibility}
 * will be written to the pipeline.
 * This pipelet will also not check if a {@link ShippingEligibility} is already available in the pipeline dictionary.
 * It will always try to get a new ID and write a newly created {@link ShippingEligibility} to the pipeline.
 */
public class CreateShippingEligibility extends Pipelet
{
    /**
     * The dictionary name of the input parameter holding the {@link FreightClass} to create the
     * {@link ShippingEligibility} for.
     */
    public static final String DN_FREIGHT_CLASS = "FreightClass";
    
    /**
     * The dictionary name of the output parameter holding the new {@link ShippingEligibility}.
     */
    public static final String DN_SHIPPING_ELIGIBILITY = "ShippingEligibility";
    
    /**
     * The UUID generator which is used to create the Id for the new {@link ShippingEligibility}.
     */
    @Inject
    private UUIDGenerator uuidGenerator;
    
    /**
     * The execute method of the pipelet.
     * 
     * 
     * @return 1 (PIPELET_NEXT) creation of the {@link ShippingEligibility} was successful<br>
     *         2 (PIPELET_ERROR) creation of the {@link ShippingEligibility} failed
     * 
     * @throws PipeletExecutionException
     *             in case of missing input parameter in the dictionary
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Read with get and checked by hand so a missing freight class raises an exception instead
        // of taking the error exit.
        FreightClass freightClass = (FreightClass)dict.get(DN_FREIGHT_CLASS);
        if (null == freightClass)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'FreightClass' not available in pipeline dictionary.");
        }
        
        ShippingEligibilityRepository repository = (ShippingEligibilityRepository)AppContextUtil
                        .getCurrentAppContext().getApp().getNamedObject("shippingEligibilityRepository");
        
        ShippingEligibility eligibility = null;
        try
        {
            // A fresh UUID is generated on every call, so repeated runs for the same freight class
            // create further eligibilities; no duplicate check is made.
            eligibility = repository.create(uuidGenerator.createUUIDString(), freightClass);
        }
        catch (CreateException e)
        {
            // The freight class ID and repository domain fill the two placeholders; the cause
            // message is appended to the pattern text itself.
            Logger.error(this, "Could not create Shipping Eligibility for Freight Class '{}' in domain '{}'"
                                   + ". Caused by : " + e.getMessage(), freightClass.getId(),
                         repository.getDomain().getDomainName());
            // On failure nothing is put into the dictionary, so an older value under the output
            // key stays as it was.
            return PIPELET_ERROR;
        }
        
        dict.put(DN_SHIPPING_ELIGIBILITY, eligibility);
        
        return PIPELET_NEXT;
    }
}

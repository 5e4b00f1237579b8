/*
 * Resolves the address named by "AddressID" against the basket stored under "CurrentCartBO" and,
 * when one is found, puts the address and its repository into the dictionary. Both lookups go
 * through the static AddressBOResolver with the same ID and basket.
 */
package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.basket.capi.AddressBOResolver;
import com.cyrinor.component.basket.capi.BasketBO;

/**
 * This pipelet resolves the address business object and its repository for the given address ID
 * from the current basket.
 * 
 */
@Deprecated
public class ResolveAddressFromBasket extends Pipelet
{
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        BasketBO basketBO = (BasketBO)aPipelineDictionary.getRequired("CurrentCartBO");
        
        String addressID = (String)aPipelineDictionary.getRequired("AddressID");
        AddressBO result = AddressBOResolver.getAddressBO(addressID, basketBO);
        if (result != null)
        {
            aPipelineDictionary.put("AddressBO", result);
            // The repository is resolved only after an address was found, so it is written only
            // together with a non-null address.
            aPipelineDictionary.put("AddressBORepository",
                            AddressBOResolver.getAddressBORepository(addressID, basketBO));

            return PIPELET_NEXT;
        }
        // When no address matches, neither output key is written and the pipeline takes the error
        // exit.
        return PIPELET_ERROR;
    }
}

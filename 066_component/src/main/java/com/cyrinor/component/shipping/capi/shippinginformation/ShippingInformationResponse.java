package com.cyrinor.component.shipping.capi.shippinginformation;

import java.util.ArrayList;
import java.util.List;

public class ShippingInformationResponse
{
    /**
     * Duplicates are kept and insertion order is preserved, so merging the same response twice
     * lists its entries twice.
     */
    private List<ShippingInformation> shippingInformations = new ArrayList<>();
    
    /**
     * Returns a list of all stored shipping information.
     * 
     * @return
     */
    public List<ShippingInformation> getInformation()
    {
        // The live list is returned, so callers that add to it change this response directly.
        return shippingInformations;
    }
    
    /**
     * Adds a new shipping information to the list of all available shipping informations.
     * 
     * @param shippingInformation
     */
    public void addShippingInformation(ShippingInformation shippingInformation)
    {
        shippingInformations.add(shippingInformation);
    }
    
    /**
     * Merge response with this response.
     * @param response - response to merge, may be null.
     */
    public void merge(ShippingInformationResponse response)
    {
        // A null or empty response leaves this one unchanged.
        if (response == null || response.getInformation().isEmpty())
        {
            return;
        }
        
        shippingInformations.addAll(response.getInformation());
    }
}

package com.cyrinor.component.organization.pipelet.profile;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.profile.Profile;

/**
 * GetAddress pipelet searches for an {@link com.cyrinor.beehive.core.capi.profile.Address Address} of
 * a given profile. The Address which matches the addressID is returned.
 */
public class GetAddress extends Pipelet
{
    /**
     * Pipeline dictionary input parameter for the profile.
     */
    public static final String IO_PROFILE_NAME = "Profile";

    /**
     * Pipeline dictionary input parameter for the address id.
     */
    public static final String IO_ADDRESSID_NAME = "AddressID";

    /**
     * Pipeline dictionary output parameter for the found address.
     */
    public static final String IO_ADDRESS_NAME = "Address";

    /** 
     * Searches for an address using the address id and puts it into the pipeline dictionary. 
     * 
     * @param dict Pipeline dictionary.
     * @return returns PIPELET_NEXT at success.
     *         returns PIPELET_ERROR if no address was found.
     * @throws PipeletExecutionException if a problem occurs but execution of the pipeline can be continued.
     * @throws SystemException if a (severe) problem occurs that prevents execution of the whole pipeline.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException 
    {
        // A missing profile or address ID throws, while an unknown address ID only returns
        // PIPELET_ERROR so the pipeline can branch.
        Profile profile = (Profile)dict.get(IO_PROFILE_NAME);
        if (profile == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_PROFILE_NAME + "' not available in pipeline dictionary.");
        }

        String addressID = (String)dict.get(IO_ADDRESSID_NAME);
        if (addressID == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ADDRESSID_NAME + "' not available in pipeline dictionary.");
        }
        
        // Assumes the profile always has an address book; a null book would throw a
        // NullPointerException here.
        Address address = profile.getAddressBook().getAddressByID(addressID);
        if (address == null)
        {
            return PIPELET_ERROR;
        }
        else
        {
            // Address is written only on success; on the error exit, any earlier value under
            // 'Address' stays unchanged.
            dict.put(IO_ADDRESS_NAME, address);
        }
        
        return PIPELET_NEXT;
    }
    
    /**
     * Initialization method. Does nothing.
     */
    public void init() throws PipelineInitializationException, SystemException
    {
    }

}

package com.cyrinor.component.organization.pipelet.profile;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.profile.Profile;

/**
 * This pipelet defines the default address.
 * For the given Address, it declares whether this is set as the default
 * ShipTo or the default InstallTo or the default InvoiceTo or the default ServiceTo or the default
 * ShipFrom or the default Address.
 * 
 * The flags can be configured as follows: <br />
 * - "true" means that the address is set as the default for this type <br />
 * - "false" means that the default for this type is revoked if the address was the default before <br />
 * - any other value or no value means that the default for this type is not changed
 */
public class SetDefaultAddress extends Pipelet
{
    /**
     * Pipelet configuration input parameter defining the default install to 
     * address. 
     */
    public static final String CN_DEFAULT_INSTALL_TO_ADDRESS = "DefaultInstallToAddress";

    /**
     * Pipelet configuration input parameter defining the default service to 
     * address. 
     */
    public static final String CN_DEFAULT_SERVICE_TO_ADDRESS = "DefaultServiceToAddress";

    /**
     * Pipelet configuration input parameter defining the default ship to 
     * address. 
     */
    public static final String CN_DEFAULT_SHIP_TO_ADDRESS = "DefaultShipToAddress";

    /**
     * Pipelet configuration input parameter defining the default ship from 
     * address. 
     */
    public static final String CN_DEFAULT_SHIP_FROM_ADDRESS = "DefaultShipFromAddress";

    /**
     * Pipelet configuration input parameter defining the default invoice to 
     * address. 
     */
    public static final String CN_DEFAULT_INVOICE_TO_ADDRESS = "DefaultInvoiceToAddress";

    /**
     * Pipelet configuration input parameter defining the default address. 
     */
    public static final String CN_DEFAULT_ADDRESS = "DefaultAddress";

    /**
     * Pipeline dictionary input parameter for the profile in which the address is defined.
     */
    public static final String IO_PROFILE_NAME = "Profile";

    /**
     * Pipeline dictionary input parameter for the address to be set as needed.
     */
    public static final String IO_ADDRESS_NAME = "Address";
    
    /**
     * Each flag is tri-state: "true" sets, "false" clears if this address is current, and null or
     * any other text, including "TRUE", leaves the default unchanged.
     */
    private String cfg_defaultInstallToAddress;
    private String cfg_defaultServiceToAddress;
    private String cfg_defaultShipToAddress;
    private String cfg_defaultShipFromAddress;
    private String cfg_defaultInvoiceToAddress;
    private String cfg_defaultAddress;

    /** 
     * Initialization method for this pipelet which initializes the internal variables based on the given configuration.
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        // Values are read once at init; a missing key yields null, which matches neither "true"
        // nor "false".
        cfg_defaultInstallToAddress = (String)getConfiguration().get(CN_DEFAULT_INSTALL_TO_ADDRESS);
        cfg_defaultServiceToAddress = (String)getConfiguration().get(CN_DEFAULT_SERVICE_TO_ADDRESS);
        cfg_defaultShipToAddress = (String)getConfiguration().get(CN_DEFAULT_SHIP_TO_ADDRESS);
        cfg_defaultShipFromAddress = (String)getConfiguration().get(CN_DEFAULT_SHIP_FROM_ADDRESS);
        cfg_defaultInvoiceToAddress = (String)getConfiguration().get(CN_DEFAULT_INVOICE_TO_ADDRESS);
        cfg_defaultAddress = (String)getConfiguration().get(CN_DEFAULT_ADDRESS);
    }

    /** 
     * This pipelet defines the default address.
     * For the given Address, it declares whether this is set as the default
     * ShipTo or the default InstallTo or the default InvoiceTo or the default ServiceTo or the default
     * ShipFrom or the default Address. <br />
     *  
     * If a configured value is "true", the address is set as the new default.
     * If it is "false", the default is removed if the address was the default before.
     * Otherwise, no changes will be done.
     * 
     * @param dict Pipeline dictionary.
     * @return returns PIPELET_NEXT at success.
     * @throws PipeletExecutionException if a problem occurs but execution of the pipeline can be continued.
     * @throws SystemException if a (severe) problem occurs that prevents execution of the whole pipeline.
     */
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException, SystemException
    {
        Profile profile = (Profile)dict.get(IO_PROFILE_NAME);
        if (profile == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_PROFILE_NAME + "' not available in pipeline dictionary.");
        }
        
        Address address = (Address)dict.get(IO_ADDRESS_NAME);
        if (address == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ADDRESS_NAME + "' not available in pipeline dictionary.");
        }
 
        // The constant is placed first in equals so that a null configuration value does not
        // throw.
        if ("true".equals(cfg_defaultInstallToAddress))
        {
            profile.getAddressBook().setDefaultInstallToAddress(address);
        }

        // Clearing only happens if this address is the current default, so "false" never removes a
        // default held by another address.
        if ("false".equals(cfg_defaultInstallToAddress))
        {
            // Asks the address itself whether it is the default; the address is not checked to
            // belong to this profile's book.
            if (address.isDefaultInstallToAddress())
            {
                profile.getAddressBook().setDefaultInstallToAddress(null);
            }
        }

        // The six types are handled independently in a fixed order; one address may become the
        // default for several types in one call.
        if ("true".equals(cfg_defaultServiceToAddress))
        {
            profile.getAddressBook().setDefaultServiceToAddress(address);
        }

        if ("false".equals(cfg_defaultServiceToAddress))
        {
            if (address.isDefaultServiceToAddress())
            {
                profile.getAddressBook().setDefaultServiceToAddress(null);
            }
        }

        if ("true".equals(cfg_defaultShipToAddress))
        {
            profile.getAddressBook().setDefaultShipToAddress(address);
        }

        if ("false".equals(cfg_defaultShipToAddress))
        {
            if (address.isDefaultShipToAddress())
            {
                profile.getAddressBook().setDefaultShipToAddress(null);
            }
        }

        if ("true".equals(cfg_defaultShipFromAddress))
        {
            profile.getAddressBook().setDefaultShipFromAddress(address);
        }

        if ("false".equals(cfg_defaultShipFromAddress))
        {
            if (address.isDefaultShipFromAddress())
            {
                profile.getAddressBook().setDefaultShipFromAddress(null);
            }
        }

        if ("true".equals(cfg_defaultInvoiceToAddress))
        {
            profile.getAddressBook().setDefaultInvoiceToAddress(address);
        }

        if ("false".equals(cfg_defaultInvoiceToAddress))
        {
            if (address.isDefaultInvoiceToAddress())
            {
                profile.getAddressBook().setDefaultInvoiceToAddress(null);
            }
        }

        // The general default address follows the same true/false rules as the typed defaults,
        // with no effect on them in this code.
        if ("true".equals(cfg_defaultAddress))
        {
            profile.getAddressBook().setDefaultAddress(address);
        }

        if ("false".equals(cfg_defaultAddress))
        {
            if (address.isDefaultAddress())
            {
                profile.getAddressBook().setDefaultAddress(null);
            }
        }

        return PIPELET_NEXT;
    }


}

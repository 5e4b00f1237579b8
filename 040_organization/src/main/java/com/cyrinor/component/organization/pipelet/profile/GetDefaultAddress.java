package com.cyrinor.component.organization.pipelet.profile;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.profile.Profile;

/**
 * Get a default address for given Profile. This pipelet looks up a Profile from the pipeline dictionary,
 * retrieves an address from the Profile's AddressBook and assigns it to the
 * dictionary entry Address.  If the parameter <i>Address</i> does already exist, it
 * will be replaced. A default address is chosen according to the pipelet configuration attribute
 * <i>DefaultType</i>, which can be one of <i>DefaultInstallTo</i>, <i>DefaultInvoiceTo</i>,
 * <i>DefaultServiceTo</i>, <i>DefaultShipFrom</i> (case sensitive). Any other value selects
 * the default ship-to address.
 */
@SuppressWarnings("deprecation")
public class GetDefaultAddress extends Pipelet
{
    /**
    *  Pipelet dictionary output parameter key for the default address.
    */
    public static final String DN_ADDRESS = "Address";

    /**
     * The pipelet configuration attribute (input) key for the default address type.
     */
    public static final String CN_DEFAULT_TYPE = "DefaultType";

    /**
     * The default type of the address as set in the configuration.
     */
    private String cfg_defaultType = "";

    /**
     * Pipelet dictionary input parameter key for the profile where the address
     * book is located to get an address from.
     */
    public static final String DN_PROFILE = "Profile";

    /**
     * Executes the Address Book lookup and assigns the address to the dictionary
     * entry.
     *
     * @param dict the pipeline dictionary to be used for execution.
     * @return {@link #PIPELET_NEXT PIPELET_NEXT} to continue execution of the current pipeline.
     * @exception PipeletExecutionException if a problem occurs but execution of the
     *            pipeline can be continued.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {

        // The address type is fixed per pipelet instance by init, so all executions of one node
        // read the same kind of default.
        Profile profile = (Profile) dict.get(DN_PROFILE);
        if (null == profile)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PROFILE + "' not available in pipeline dictionary.");
        }

        Address address = null;

        // Comparison is exact and case sensitive; "defaultInvoiceTo" or an empty value falls
        // through to the ship-to default.
        if (cfg_defaultType.equals("DefaultInstallTo"))
        {
            address = profile.getAddressBook().getDefaultInstallToAddress();
        }
        else if (cfg_defaultType.equals("DefaultInvoiceTo"))
        {
            address = profile.getAddressBook().getDefaultInvoiceToAddress();
        }
        else if (cfg_defaultType.equals("DefaultServiceTo"))
        {
            address = profile.getAddressBook().getDefaultServiceToAddress();
        }
        else if (cfg_defaultType.equals("DefaultShipFrom"))
        {
            address = profile.getAddressBook().getDefaultShipFromAddress();
        }
        else
        {
        	// default ShipToAddress is the (default) fallback solution
            address = profile.getAddressBook().getDefaultShipToAddress();
        }
        // The address may be null when the book has no default of the chosen type; null is still
        // stored and PIPELET_NEXT is returned.
        dict.put(DN_ADDRESS, address);

        return PIPELET_NEXT;
    }

    /**
     * Basic initialization. If the configuration attribute <i>DefaultType</i> can
     * not be found, the initialization fails. If the
     * <i>DefaultType</i> doesn't contain one of <i>DefaultInstallTo</i>,
     * <i>DefaultInvoiceTo</i>, <i>DefaultServiceTo</i>, <i>DefaultShipFrom</i>,
     * the default ship-to address will be used.
     *
     * @exception PipelineInitializationException if the default address type
     *            could not be initialized.
     */
    public void init() throws PipelineInitializationException
    {

        // Only absence fails initialization; any non-null string is accepted and unknown values
        // select ship-to.
        cfg_defaultType = (String) getConfiguration().get(CN_DEFAULT_TYPE);
        if (null == cfg_defaultType)
        {
            throw new PipelineInitializationException("Mandatory attribute '" + CN_DEFAULT_TYPE + "' not found in pipelet configuration.");
        }
    }

}

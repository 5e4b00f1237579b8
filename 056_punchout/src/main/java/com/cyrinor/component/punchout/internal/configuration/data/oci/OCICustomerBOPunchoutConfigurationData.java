package com.cyrinor.component.punchout.internal.configuration.data.oci;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.component.punchout.internal.configuration.data.AbstractExtensibleObjectPunchoutConfigurationDataImpl;

/**
 * OCI punch-out configuration data class. This class contains the OCI configuration parameters of a customer.
 */
public class OCICustomerBOPunchoutConfigurationData extends AbstractExtensibleObjectPunchoutConfigurationDataImpl
                implements OCIPunchoutConfigurationData
{
    /**
     * Constructor, does nothing so far.
     * 
     * @param relatedCustomer The customer for the related configuration.
     */
    public OCICustomerBOPunchoutConfigurationData(ExtensibleObjectPO relatedCustomer)
    {
        // The type, version and key prefix come from OCIPunchoutConfigurationData, so these
        // entries are stored under keys starting with "oci.ver5.punchout.configuration.".
        super(relatedCustomer, CONFIGURATION_TYPE, CONFIGURATION_VERSION, OCI_CONFIGURATION_KEY_PREFIX);
    }

    /**
     * Left empty, so the entries are not extracted here, unlike the default configuration.
     */
    @Override
    public void init()
    {
    }
}

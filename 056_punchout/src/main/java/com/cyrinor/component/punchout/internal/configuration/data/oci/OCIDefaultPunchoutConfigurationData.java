package com.cyrinor.component.punchout.internal.configuration.data.oci;

import com.cyrinor.component.punchout.internal.configuration.data.AbstractDefaultPunchoutConfigurationDataImpl;

/**
 * OCI punch-out configuration data class. This class contains the general OCI configuration parameters, which means
 * for all domains.
 */
public class OCIDefaultPunchoutConfigurationData extends AbstractDefaultPunchoutConfigurationDataImpl
                implements OCIPunchoutConfigurationData
{
    /**
     * Constructor, does nothing so far.
     */
    public OCIDefaultPunchoutConfigurationData()
    {
        // Uses the same type, version and prefix as the customer configuration, so both read the
        // same OCI key space.
        super(CONFIGURATION_TYPE, CONFIGURATION_VERSION, OCI_CONFIGURATION_KEY_PREFIX);
    }

    @Override
    public void init()
    {
        // The base initialisation runs before the entries are extracted from it.
        super.init();
        extractConfigurationEntries();
    }
}

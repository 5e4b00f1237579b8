package com.cyrinor.component.punchout.internal.configuration.data.oci;

import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationConstants;
import com.cyrinor.component.punchout.capi.configuration.data.PunchoutConfigurationData;

/**
 * OCI punch-out configuration data interface. This interface is used to be able to have all parameters under one
 * roof.
 */
public interface OCIPunchoutConfigurationData extends PunchoutConfigurationData, PunchoutConfigurationConstants
{
    /** The configuration type to fetch the special parameters for OCI. */
    public static final String CONFIGURATION_TYPE = "oci";

    /** The configuration version to fetch the special parameters for OCI version 5. */
    public static final String CONFIGURATION_VERSION = "ver5";

    /**
     * The common prefix for the configuration parameters.
     */
    public static final String OCI_CONFIGURATION_KEY_PREFIX = "oci.ver5.punchout.configuration.";
}

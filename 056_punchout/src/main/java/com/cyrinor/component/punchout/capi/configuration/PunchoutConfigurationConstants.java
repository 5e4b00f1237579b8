package com.cyrinor.component.punchout.capi.configuration;

import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

/**
 * Defines the literal strings used as configuration keys for the punchout component
 */
public interface PunchoutConfigurationConstants
{

    /**
     * The base key prefix for configuration specific keys (Required)
     */
    public static final String CONFIGURATION_KEY_PREFIX = "punchout.configuration";

    /**
     * Configuration key part to get standard
     */
    public static final String CONFIGURATION_KEY_STANDARD = ".standard";

    /**
     * Default value for configuration key for punchout standard part in configuration, if not configured differently.
     */
    public static final String CONFIGURATION_STANDARD_DEFAULT = "oci";

    /**
     * Configuration key separator
     */
    public static final String CONFIGURATION_KEY_SEPARATOR = ".";

    /**
     * Configuration key suffix for property definition of the formatter id used for a field.
     */
    public static final String CONFIGURATION_KEY_SUFFIX_FORMATTER = "formatter";

    /**
     * Configuration key suffix for property definition. If set, formatting functions shall modify the plain
     * value in predefined (at implementation) ways.
     */
    public static final String CONFIGURATION_KEY_SUFFIX_TRANSFORM = "transform";




    /**
     * Punchout Configuration Property fields key suffix
     */
    public static final String PROPERTY_KEY_FIELDS_SUFFIX = "fields";

    /**
     * Punchout Configuration Property fieldname key suffix
     */
    public static final String PROPERTY_KEY_FIELDNAME_SUFFIX = "fieldname";

    /**
     * Punchout Configuration Property fieldname length suffix
     */
    public static final String PROPERTY_KEY_LENGTH_SUFFIX = "length";    

    /**
     * Default value for configuration key for length part in configuration to indicate no limitation.
     */
    public static final int DEFAULT_LENGTH = -1;

    /**
     * Key suffix naming the localization key of a punchout field.
     */
    public static final String PROPERTY_KEY_LOCALIZE_KEY_SUFFIX = "localize.key";

    /**
     * Key suffix marking whether a punchout field may be configured.
     */
    public static final String PROPERTY_KEY_CONFIGURABLE_SUFFIX = "configurable";

    /**
     * Punchout Configuration Property transform key suffix
     */
    public static final String PROPERTY_KEY_TRANSFORM_SUFFIX = "transform";

    /**
     * Punchout Configuration Property formatter key suffix
     */
    public static final String PROPERTY_KEY_FORMATTER_SUFFIX = "formatter";

    /**
     * Marker that tags log output from the punchout configuration, so it can be filtered.
     */
    public static final Marker Logger_Marker = MarkerFactory.getMarker("PunchoutConfiguration");

}

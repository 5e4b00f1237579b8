package com.cyrinor.component.punchout.capi;

/**
 * <p>
 * Interface for manipulating a String according to the configuration before setting the
 * final value for punchout.
 * </p>
 * The different {@link PunchoutFormatter} are accessible by their identifier and can be configured for a punchout.
 */
public interface PunchoutFormatter
{

    /**
     * Return formatted value to configuration.
     *
     * @param value
     *            - given value to be formatted
     * @return formatted value according to configuration which is initialized for PunchoutFormatter. Null
     *         if configuration or value is null or something has gone wrong
     */
    String format(String value);

    /**
     * Returns the identifier of the formatter.
     *
     * @return the identifier where to register it
     */
    String getId();

}

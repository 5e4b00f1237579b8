package com.cyrinor.component.i18n.capi.timezone;

/**
 * The {@code TimeZoneBODescriptor} interface is used to fetch the description of a {@link TimeZoneBO}.
 * 
 */
public interface TimeZoneBODescriptor
{
    /**
     * Creates and returns the description of a {@link TimeZoneBO}.
     * 
     * @param timezone
     *            The time zone.
     * @return The description as {@link String}.
     */
    String getDescription(TimeZoneBO timezone);
}

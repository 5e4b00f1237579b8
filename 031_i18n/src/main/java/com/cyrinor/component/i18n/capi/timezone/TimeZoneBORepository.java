package com.cyrinor.component.i18n.capi.timezone;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

import java.util.Collection;

/**
 * Repository to access time zone business objects.
 * 
 */
public interface TimeZoneBORepository extends BusinessObjectRepository
{
    /**
     * The identifier of the extension.
     */
    public static final String EXTENSION_ID = "TimeZoneBORepository";
    
    /**
     * Return all time zones as collection of {@link TimeZoneBO} representatives.
     * 
     * @return a collection of time zone business objects.
     */
    Collection<TimeZoneBO> getAllTimeZoneBOs();
    
    /**
     * Returns the custom time zoneBO for a certain domain.<br/>
     * The custom time zone is a domain specific preference, that is not returned by TimeZoneUtil#getTimeZone().<br/>
     * If current time zone of application server {@link TimeZoneUtil#getTimeZone()} should be used, please use
     * {@link #getServerTimeZoneBO()}.
     * 
     * @return the custom business object of the time zone.
     */
    TimeZoneBO getPreferredTimeZoneBO();
    
    /**
     * Sets the custom time zone for a certain domain by its {@link TimeZoneBO}.<br/>
     * The custom time zone is a domain specific preference, that is not returned by TimeZoneUtil#getTimeZone().<br/>
     * By setting the time zone BO to {@code null}, the preference is cleared.
     * 
     * @param timeZone
     *            the time zone business object to set.
     */
    void setPreferredTimeZoneBO(TimeZoneBO timeZone);
    
    /**
     * Returns the time zone business object of the server.
     * 
     * @return the time zone business object of the server,
     */
    TimeZoneBO getServerTimeZoneBO();
    
    /**
     * Returns the time zone business object based on the identifier.
     * 
     * @param timeZoneID
     *            the identifier.
     * @return the time zone business object,
     */
    TimeZoneBO getTimeZoneBOByID(String timeZoneID);
}

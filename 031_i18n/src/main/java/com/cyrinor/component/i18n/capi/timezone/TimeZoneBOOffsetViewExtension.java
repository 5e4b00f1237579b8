package com.cyrinor.component.i18n.capi.timezone;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;

/**
 * The {@code TimeZoneBOOffsetViewExtension} interface defines the public API of the <em>TimeZoneBO</em>
 * business object extension to get a specific <em>OffsetView</em> description.
 * <p>
 * Note that the methods of implementations of this interface have to be thread-save.
 *           
 */
public interface TimeZoneBOOffsetViewExtension extends BusinessObjectExtension<TimeZoneBO>
{
    /**
     * The identifier of the extension.
     */
    public static final String EXTENSION_ID = "OffsetView";
    
    /**
     * Returns the <em>OffsetView</em> description of the time zone.
     * @return The description of the time zone.
     */
    String getDescription();
    
    /**
     * Checks whether the time zone is enabled for default business objects.
     * 
     * @return {@code true} if the time zone is enabled for default business objects.
     */
    boolean isEnabled();
}

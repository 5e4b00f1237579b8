package com.cyrinor.component.taxation.capi;

/**
 * Describes the specific jurisdiction which was used to compute taxes.
 */
public interface Jurisdiction {
    /**
     * Unique ID of the jurisdiction. For example, the FIPS county code for "Montgomery County, PA" would be 42091.
     * @return the unique ID of the jurisdiction
     */
    String getId();

    /**
     * Describes the level of the jurisdiction. For example, "city", "county", "zip code", etc.
     * @return the level of the jurisdiction
     */
    String getLevel();

}

/*
 * Immutable jurisdiction value made of an ID and a level; the taxation services create it with a
 * country code and the country level.
 */
package com.cyrinor.component.taxation.internal;

import com.cyrinor.component.taxation.capi.Jurisdiction;

/**
 * The jurisdiction of a destination: the country of the ship-to address.
 */
public class JurisdictionImpl implements Jurisdiction
{
    /**
     * The only level the taxation services here create.
     */
    public static final String LEVEL_COUNTRY = "country";

    private final String id;
    private final String level;

    public JurisdictionImpl(String id, String level)
    {
        this.id = id;
        this.level = level;
    }

    @Override
    public String getId()
    {
        return id;
    }

    @Override
    public String getLevel()
    {
        return level;
    }

    @Override
    public String toString()
    {
        // Level first, e.g. "country DE" for a German ship-to address.
        return level + " " + id;
    }
}

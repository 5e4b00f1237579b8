package com.cyrinor.component.catalog.internal.link;

import com.google.common.base.Strings;
import com.cyrinor.beehive.core.capi.log.Logger;

/**
 * Encapsulate business object ID manipulation.
 */
public class LinkBOID
{
    private final String linkTypeID;

    private final String sourceID;

    private final String targetID;

    /**
     * Constructor
     */
    public LinkBOID(String linkTypeID, String sourceID, String targetID)
    {
        this.linkTypeID = linkTypeID;
        this.sourceID = sourceID;
        this.targetID = targetID;
    }

    /**
     * Constructor
     */
    public LinkBOID(String linkBOIDString)
    {
        // For an empty or null string decomposeID returns null, so indexing the result here throws
        // NullPointerException after the warning is logged.
        String[] tokens = decomposeID(linkBOIDString);
        // Token order is source, target, link type, unlike the other constructor's argument order.
        this.sourceID = tokens[0];
        this.targetID = tokens[1];
        this.linkTypeID = tokens[2];
    }

    public String getLinkTypeID()
    {
        return linkTypeID;
    }

    public String getSourceID()
    {
        return sourceID;
    }

    public String getTargetID()
    {
        return targetID;
    }

    /**
     * Convert this object to {@link String}. Result still might be used for instantiation an object
     * of this class.
     */
    @Override
    public String toString()
    {
        // Format is source>target@linkType, e.g. "A>B@ES_Accessory"; the string constructor parses
        // it back only while no part contains '>' or '@'.
        StringBuilder linkId = new StringBuilder(sourceID);
        linkId.append('>');
        linkId.append(targetID);
        linkId.append('@');
        linkId.append(linkTypeID);

        return linkId.toString();
    }

    /**
     * Decompose Link Business Object Id and return as array where first position is a value of
     * source, second position is target and third position is value of link type.
     * 
     * @param LinkBOIDString Link Business Object Id
     * @return decomposed id parts, or <code>null</code> if the id is empty
     */
    private static String[] decomposeID(String LinkBOIDString)
    {
        if (Strings.isNullOrEmpty(LinkBOIDString))
        {
            Logger.warn(LinkBOID.class, "Attempt to retrieve LinkBO<ProductBO, ProductBO> by empty id.");
            return null;
        }

        // Either separator splits, so "A>B@T" gives three tokens; an extra separator in any part,
        // or an empty trailing part, changes the count and is rejected below.
        String[] tokens = LinkBOIDString.split(">|@");
        if (tokens.length != 3)
        {
            throw new IllegalArgumentException(
                            "Attempt to retrieve LinkBO<ProductBO, ProductBO> by incorrect id='" + LinkBOIDString
                                            + "'.");
        }

        return tokens;
    }
}

/*
 * Holds a link type's ID and an enum set of the link groups it applies to. The set starts empty
 * and only code in the same package fills it, so isApplicable answers false for every group until
 * then.
 */
package com.cyrinor.component.catalog.internal.link;

import com.cyrinor.component.catalog.capi.link.LinkType;
import com.cyrinor.component.catalog.capi.link.LinkTypeGroup;

import java.util.EnumSet;
import java.util.Set;

/**
 * A link type and the groups that its type code definitions put it in.
 */
public class LinkTypeImpl implements LinkType
{
    private final String id;

    private final Set<LinkTypeGroup> groups = EnumSet.noneOf(LinkTypeGroup.class);

    public LinkTypeImpl(String id)
    {
        this.id = id;
    }

    @Override
    public String getID()
    {
        return id;
    }

    /**
     * Adding a group twice has no effect, because the groups are a set.
     */
    void addApplicableGroup(LinkTypeGroup group)
    {
        groups.add(group);
    }

    @Override
    public boolean isApplicable(LinkTypeGroup group)
    {
        return groups.contains(group);
    }

    @Override
    public String toString()
    {
        return "LinkType(" + id + " " + groups + ")";
    }
}

package com.cyrinor.component.foundation.capi.spreadsheet.items;

import com.cyrinor.component.spreadsheet.capi.ComputedItem;
import com.cyrinor.component.spreadsheet.capi.SpreadSheet;

import java.lang.reflect.Constructor;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Base of the items that calculation rules compute: an item of a group, known by its ID in the group, with
 * a description and the items it was computed from.
 */
public class ComputedItemImpl implements ComputedItem
{
    private String group;
    private String id;
    private String description;
    /**
     * Keeps the items in the order they were added. Adding an item that is already held leaves a
     * single entry.
     */
    private Set<ComputedItem> dependsOn = new LinkedHashSet<>();

    /** For JAXB. */
    protected ComputedItemImpl()
    {
    }

    public ComputedItemImpl(String group, String id)
    {
        this.group = group;
        this.id = id;
    }

    @Override
    public String getID()
    {
        return id;
    }

    @Override
    public String getGroup()
    {
        return group;
    }

    @Override
    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    /** Items are not kept with a spreadsheet. */
    @Override
    @Deprecated
    public SpreadSheet getSpreadSheet()
    {
        return null;
    }

    @Override
    public Set<ComputedItem> getDependsOn()
    {
        // The live set; changes to it change this item.
        return dependsOn;
    }

    @Override
    public Set<ComputedItem> getDependsOn(String groupName)
    {
        // A new set in the same order, so changing it leaves this item alone. A null groupName
        // throws NullPointerException as soon as the set holds an item.
        return dependsOn.stream().filter(item -> groupName.equals(item.getGroup()))
                        .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    public void addDependsOn(ComputedItem item)
    {
        dependsOn.add(item);
    }

    /** A copy of the item of the same class under another ID and group (its class has a (group, ID) constructor). */
    @Override
    public ComputedItem createCopy(String ID, String group)
    {
        try
        {
            // The subclass must have a public (String, String) constructor. If it has none, the
            // copy fails with IllegalStateException.
            Constructor<? extends ComputedItemImpl> constructor = getClass().getConstructor(String.class, String.class);
            // The constructor takes the group first, so the arguments are the reverse of
            // createCopy's (ID, group).
            ComputedItemImpl copy = constructor.newInstance(group, ID);
            copyValueAttributes(copy);
            return copy;
        }
        catch(ReflectiveOperationException e)
        {
            throw new IllegalStateException("Cannot copy " + this, e);
        }
    }

    /** Copies what the item holds besides its ID and group into the copy. */
    protected void copyValueAttributes(ComputedItemImpl copy)
    {
        copy.description = description;
        // The copy gets its own set, so later additions to either item don't reach the other. The
        // items inside the set are shared.
        copy.dependsOn = new LinkedHashSet<>(dependsOn);
    }

    @Override
    public String toString()
    {
        return group + ":" + id;
    }
}

package com.cyrinor.component.foundation.capi.businessobject;

/**
 * Describes one change of a derived object: its ID, display name, group and the value of the derived
 * object (new) against the value of the object it is derived from (old).
 */
public class BOChangesDescriptor
{
    /**
     * A plain holder with no checks: every field may stay null until the provider listing the
     * change sets it.
     */
    private String id;
    private String name;
    private String group;
    /**
     * newValue belongs to the derived object and oldValue to its base. In GiftingTest a change
     * turns true into false.
     */
    private Object newValue;
    private Object oldValue;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getGroup()
    {
        return group;
    }

    public void setGroup(String group)
    {
        this.group = group;
    }

    public Object getNewValue()
    {
        return newValue;
    }

    public void setNewValue(Object newValue)
    {
        this.newValue = newValue;
    }

    public Object getOldValue()
    {
        return oldValue;
    }

    public void setOldValue(Object oldValue)
    {
        this.oldValue = oldValue;
    }
}

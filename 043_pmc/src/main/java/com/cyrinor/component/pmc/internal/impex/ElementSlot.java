package com.cyrinor.component.pmc.internal.impex;

/**
 * This class represents the 'slot' object within the 'Page' context.
 */
public class ElementSlot extends ElementConfigurationParameterCtnr
{
    /**
     * Slots start as not optional, sorted, not hideable and not read-only.
     */
    private boolean optional = false;

    private boolean sorting = true;

    private ElementPagelet parentPagelet = null;

    private boolean hideable = false;

    private boolean readOnly = false;

    /**
     * Returns the pagelet which contains the slot definition.
     * 
     * @return The pagelet which contains the slot definition.
     */
    public ElementPagelet getParentPagelet()
    {
        return parentPagelet;
    }

    /**
     * Sets the parent pagelet of this slot definition.
     * 
     * @param pagelet
     *            The pagelet which contains the slot definition.
     */
    public void setParentPagelet(ElementPagelet pagelet)
    {
        this.parentPagelet = pagelet;
    }

    /**
     * Returns the sorting setting of this slot definition.
     * 
     * @return The sorting setting of this slot definition.
     */
    public boolean isSorting()
    {
        return sorting;
    }

    /**
     * The sorting setting of this slot definition.
     * 
     * @param sorting
     *            The sorting setting of this slot definition.
     */
    public void setSorting(boolean sorting)
    {
        this.sorting = sorting;
    }

    /**
     * Returns the optional setting of this slot definition.
     * 
     * @return The optional setting of this slot definition.
     */
    public boolean isOptional()
    {
        return optional;
    }

    /**
     * The optional setting of this slot definition.
     * 
     * @param optional
     *            The optional setting of this slot definition.
     */
    public void setOptional(boolean optional)
    {
        this.optional = optional;
    }

    /**
     * Clears all elements relevant data.
     */
    @Override
    public void clear()
    {
        // sorting and readOnly are not reset here. A reused slot keeps their last values, unlike a
        // new one, which starts with sorting true and readOnly false.
        this.definitionName = null;
        this.optional = false;
        this.parentPagelet = null;
        this.hideable = false;
        super.clear();
    }

    /**
     * Returns the class name.
     * 
     * @return The class name.
     */
    public String getClassName()
    {
        return this.getClass().getName();
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("ElementSlot [definitionName=");
        builder.append(definitionName);
        builder.append(", parentPagelet.id=");
        // The parent is printed only by its pagelet ID. When there is no parent, it prints "null".
        builder.append(parentPagelet == null ? null : parentPagelet.getPageletID());
        builder.append(", optional=");
        builder.append(optional);
        builder.append(", sorting=");
        builder.append(sorting);
        builder.append("]");
        return builder.toString();
    }

    /**
     * @param hideable
     *            the hideable to set
     */
    public void setHideable(boolean hideable)
    {
        this.hideable = hideable;
    }

    /**
     * @return the hideable
     */
    public boolean isHideable()
    {
        return hideable;
    }

    /**
     * @return the readOnly
     */
    public boolean isReadOnly()
    {
        return readOnly;
    }

    /**
     * @param readOnly
     *            the readOnly to set
     */
    public void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
    }
}

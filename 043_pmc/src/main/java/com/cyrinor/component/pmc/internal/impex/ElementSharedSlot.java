package com.cyrinor.component.pmc.internal.impex;

@Deprecated
/**
 * This class is not needed anymore.
 */
public class ElementSharedSlot
{
    /**
     * All fields except slotUUID are final and set only in the constructor. slotUUID starts as
     * null and is the only value that can change.
     */
    private final String qualifiedName;

    private final boolean hidden;

    private final boolean readOnly;

    private final ElementPagelet parentPagelet;

    private String slotUUID = null;

    /**
     * Creates a new instance of {@link ElementSharedSlot}.
     */
    public ElementSharedSlot(ElementPagelet parentPagelet, String qualifiedName, boolean hidden, boolean readOnly)
    {
        this.parentPagelet = parentPagelet;
        this.qualifiedName = qualifiedName;
        this.hidden = hidden;
        this.readOnly = readOnly;
    }

    /**
     * Returns parent pagelet.
     * 
     * @return the parentPagelet
     */
    public ElementPagelet getParentPagelet()
    {
        return parentPagelet;
    }

    /**
     * 
     * @return the fully qualified slot name
     */
    public String getQualifiedName()
    {
        return qualifiedName;
    }

    /**
     * Returns whether the content is hidden.
     * 
     * @return hidden, whether the content is hidden
     */
    public boolean isHidden()
    {
        return hidden;
    }

    /**
     * Returns whether the content is read only.
     * 
     * @return readOnly, whether the slot content is read only
     */
    public boolean isReadOnly()
    {
        return readOnly;
    }

    /**
     * 
     * @return the SlotUUID
     */
    public String getSlotUUID()
    {
        return slotUUID;
    }

    /**
     * 
     * @param slotUUID
     *            sets the SlotUUID
     */
    public void setSlotUUID(String slotUUID)
    {
        this.slotUUID = slotUUID;
    }

    /**
     * slotUUID is not printed. The parent pagelet is printed through its own toString().
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("ElementSharedSlot [qualifiedName=");
        builder.append(qualifiedName);
        builder.append(", hidden=");
        builder.append(hidden);
        builder.append(", readOnly=");
        builder.append(readOnly);
        builder.append(", parentPagelet=");
        builder.append(parentPagelet);
        builder.append("]");
        return builder.toString();
    }

}

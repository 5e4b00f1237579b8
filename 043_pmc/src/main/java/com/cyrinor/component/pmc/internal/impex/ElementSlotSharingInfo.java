/*
 * Deprecated data element describing how a slot is shared: the slot's definition name, UUID and
 * domain, the ID of its parent pagelet, and hidden and read-only flags. Plain accessors fill and
 * read the values. clear() resets the inherited state first and then puts every field back to null
 * or false, so the instance can be filled again.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;

@SuppressWarnings("serial")
@Deprecated
public class ElementSlotSharingInfo extends Element
{

    private String slotDefinitionName = null;

    private String slotUUID = null;

    private String slotDomainName = null;

    private String parentPageletID = null;

    /**
     * Both flags start as false, and clear() returns them to false.
     */
    private boolean hidden = false;

    private boolean readOnly = false;

    public String getSlotDefinitionName()
    {
        return slotDefinitionName;
    }

    public void setSlotDefinitionName(String slotDefinitionName)
    {
        this.slotDefinitionName = slotDefinitionName;
    }

    public String getSlotUUID()
    {
        return slotUUID;
    }

    public void setSlotUUID(String slotUUID)
    {
        this.slotUUID = slotUUID;
    }

    public String getSlotDomainName()
    {
        return slotDomainName;
    }

    public void setSlotDomainName(String slotDomainName)
    {
        this.slotDomainName = slotDomainName;
    }

    public String getParentPageletID()
    {
        return parentPageletID;
    }

    public void setParentPageletID(String parentPageletID)
    {
        this.parentPageletID = parentPageletID;
    }

    public boolean isHidden()
    {
        return hidden;
    }

    public void setHidden(boolean hiddenFlag)
    {
        this.hidden = hiddenFlag;
    }
    
    public boolean isReadOnly()
    {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
    }

    @Override
    public void clear()
    {
        // The inherited state is cleared before the own fields, the reverse of the order in
        // ElementSlotPageletAssignment.clear().
        super.clear();
        this.slotDefinitionName = null;
        this.slotUUID = null;
        this.slotDomainName = null;
        this.parentPageletID = null;
        this.hidden = false;
        this.readOnly = false;
    }

    @Override
    public String toString()
    {
        final StringBuilder builder = new StringBuilder();
        // The slot UUID is not printed; the other five fields are, in declaration order.
        builder.append("ElementSlotSharingInfo [slotDefinitionName=");
        builder.append(this.slotDefinitionName);
        builder.append(", slotDomainName=");
        builder.append(this.slotDomainName);
        builder.append(", parentPageletID=");
        builder.append(this.parentPageletID);
        builder.append(", hidden=");
        builder.append(this.hidden);
        builder.append(", readOnly=");
        builder.append(this.readOnly);
        builder.append("]");
        return builder.toString();
    }
}

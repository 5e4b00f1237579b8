package com.cyrinor.component.marketing.internal.promotion.auditing.refs;

import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.marketing.capi.campaign.Campaign;

import java.util.List;

/**
 * Audit reference to a {@link Campaign} instance.
 */
public class AuditCampaignRef extends AbstractAuditDomainObjectRef<Campaign>
{
    private String campaignID;
    private String campaignName;

    /**
     * Creates an empty AuditCampaignRef instance.
     */
    public AuditCampaignRef()
    {
        super();
    }

    /**
     * Creates a new AuditCampaignRef instance from the given refString.
     *
     * @param refString the reference string.
     */
    public AuditCampaignRef(String refString)
    {
        super(refString);
    }

    /**
     * Creates a new AuditCampaignRef instance from the given campaign.
     *
     * @param campaign the campaign instance.
     */
    public AuditCampaignRef(Campaign campaign)
    {
        super(campaign.getDomain());
        // The campaign UUID, not a separate ID attribute, is stored as campaignID.
        campaignID = campaign.getUUID();
        // The display name is part of the identity, so the same campaign renamed gives a reference
        // that is not equal to the old one.
        campaignName = campaign.getDisplayName();
    }

    /**
     * Sets the ID of the campaign.
     *
     * @param campaignID the campaign ID value.
     */
    public void setCampaignID(String campaignID)
    {
        this.campaignID = campaignID;
    }

    /**
     * Gets the ID of the campaign.
     *
     * @return the campaign ID value.
     */
    public String getCampaignID()
    {
        return campaignID;
    }

    /**
     * Sets the name of the campaign.
     *
     * @param campaignName the campaign name value.
     */
    public void setCampaignName(String campaignName)
    {
        this.campaignName = campaignName;
    }

    /**
     * Gets the name of the campaign.
     *
     * @return the campaign name value.
     */
    public String getCampaignName()
    {
        return campaignName;
    }

    /**
     * Gets the hash code for the object instance.
     * The hash code is calculated using the AuditCampaignRef instance attributes.
     *
     * @return The hash code.
     */
    @Override
    public int hashCode()
    {
        final int prime = 17;
        int result = 7;

        // Null fields add zero, keeping hashCode consistent with equals, which treats two nulls as
        // equal.
        result += prime * ((campaignID == null) ? 0 : campaignID.hashCode());
        result += prime * ((campaignName == null) ? 0 : campaignName.hashCode());
        result = result + super.hashCode();

        return result;
    }

    /**
     * Checks if the provided object is equal to the current instance. Two instances of the audit reference to
     * a campaign instance are equal if all of their attributes are equal.
     *
     * @param obj the object instance.
     * @return <code>true</code> if the object instance is equal to the current instance.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        // The inherited domain comparison must pass before the campaign fields are compared.
        if (!super.equals(obj))
        {
            return false;
        }

        if( obj == null)
        {
            return false;
        }

        if (obj.getClass() != getClass())
        {
            return false;
        }

        AuditCampaignRef other = (AuditCampaignRef)obj;

        // Two null ids count as equal; a null id against a non-null one does not.
        if (campaignID == null && other.campaignID != null)
        {
            return false;
        }
        if (campaignID != null && !campaignID.equals(other.campaignID))
        {
            return false;
        }

        if (campaignName == null && other.campaignName != null)
        {
            return false;
        }
        if (campaignName != null && !campaignName.equals(other.campaignName))
        {
            return false;
        }
        return true;
    }

    /**
     * Gets a string representation with name/value pairs of the current instance of the audit reference to a campaign.
     *
     * @return the string representation with name/value pairs.
     */
    @Override
    public String toString()
    {
        return "AuditCampaignRef [campaignID=" + campaignID + ", campaignName=" + campaignName + ", " + super
                        .toString() + "]";
    }

    /**
     * Restores the campaign ID and name from the given reference string.
     */
    protected void createRefObject(String refString)
    {
        // The reference string must split into exactly two parts, id then name; any other count is
        // rejected.
        List<String> split = splitRefString(refString);
        if (split.size() != 2)
        {
            throw new IllegalArgumentException("Invalid refString provided: " + refString);
        }

        // The order here must match createRefString, which writes the id first and the name
        // second.
        this.campaignID = split.get(0);
        this.campaignName = split.get(1);
    }

    /**
     * Builds the reference string from the campaign ID and name.
     */
    protected String createRefString()
    {
        // The argument order defines the stored format, so it must stay in step with
        // createRefObject.
        return super.createRefString(campaignID, campaignName);
    }
}

package com.cyrinor.component.marketing.internal.promotion.auditing.refs.helper;

import com.cyrinor.component.auditing.capi.payload.AbstractAttributeChangeHelper;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayLoadAttributeChange;
import com.cyrinor.component.marketing.capi.campaign.Campaign;
import com.cyrinor.component.marketing.internal.campaign.CampaignPO;
import com.cyrinor.component.marketing.internal.campaign.CampaignPOKey;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditCampaignRef;

/**
 * Audit helper that turns old and new campaign keys into an attribute change with campaign
 * references.
 */
public class CampaignAttributeChangeHelper extends AbstractAttributeChangeHelper<AuditCampaignRef>
{
    /**
     * Constructor that prepares the {@link AuditMessagePayLoadAttributeChange} information.
     *
     * @param _attributeName       The name of the attribute that was changed.
     * @param _oldAttributeValue   The old attribute value before the update.
     * @param _newAttributeValue   The new attribute value after the update.
     */
    public CampaignAttributeChangeHelper(String _attributeName, String _oldAttributeValue, String _newAttributeValue)
    {
        // Builds the payload at construction, so no further call is needed before use.
        prepareData(_attributeName, _oldAttributeValue, _newAttributeValue);
    }

    /**
     * Creates an attribute change object for a campaign object.<br>
     *
     * @see com.cyrinor.component.auditing.capi.payload.AbstractAttributeChangeHelper#prepareData(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void prepareData(String _attributeName, String _oldAttributeValue, String _newAttributeValue)
    {
        // The old and new values are keys of CampaignPO, resolved through the base helper with a
        // fresh CampaignPOKey each.
        final Campaign oldObject = getPersistentObject(CampaignPO.class, _oldAttributeValue, new CampaignPOKey());
        final Campaign newObject = getPersistentObject(CampaignPO.class, _newAttributeValue, new CampaignPOKey());
        // Values that resolve to no campaign are recorded as null refs instead of failing.
        final AuditCampaignRef oldRef = oldObject != null ? new AuditCampaignRef(oldObject) : null;
        final AuditCampaignRef newRef = newObject != null ? new AuditCampaignRef(newObject) : null;
        setAttributeChange(new AuditMessagePayLoadAttributeChange(_attributeName, oldRef, newRef));
    }

}

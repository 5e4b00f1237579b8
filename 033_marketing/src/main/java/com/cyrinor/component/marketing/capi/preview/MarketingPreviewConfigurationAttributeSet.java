/*
 * Defines the marketing attributes of the preview configuration as enum constants, each holding
 * the string ID that getID hands to the preview configuration.
 */
package com.cyrinor.component.marketing.capi.preview;

import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeID;

/**
 * ATTRIBUTE SET ENUMS
 */
public enum MarketingPreviewConfigurationAttributeSet implements PreviewConfigurationAttributeID
{
    
    /**
     * Each ID string matches its constant name, so name() and getID() currently return the same
     * text.
     */
    PreviewUserGroups("PreviewUserGroups"), PreviewPromotions("PreviewPromotions"), PreviewCampaigns("PreviewCampaigns"), PreviewABTestGroups(
                    "PreviewABTestGroups"), PreviewCustomerSegmentBOs("PreviewCustomerSegmentBOs");
    
    private String id;

    private MarketingPreviewConfigurationAttributeSet(String id)
    {
        this.id = id;
    }

    /* 
     * @see com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeID#getID()
     */
    @Override
    public String getID()
    {
        // Returns the string given to the constructor for this constant.
        return this.id;
    }
    
}

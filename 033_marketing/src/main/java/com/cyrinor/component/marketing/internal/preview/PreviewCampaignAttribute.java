package com.cyrinor.component.marketing.internal.preview;

import com.cyrinor.component.marketing.capi.campaign.Campaign;
import com.cyrinor.component.marketing.capi.preview.MarketingPreviewConfigurationAttributeSet;
import com.cyrinor.component.preview.capi.configuration.AbstractPreviewConfigurationAttribute;
import com.cyrinor.component.preview.capi.configuration.AbstractPreviewConfigurationAttributeFactory;
import com.cyrinor.component.preview.capi.configuration.AbstractPreviewConfigurationAttributeValue;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttribute;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeContext;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeValue;

/**
 * Attribute to preview content by its belonging to a {@link Campaign}.
 * 
 */
public class PreviewCampaignAttribute extends AbstractPreviewConfigurationAttribute<Campaign>
{
    /**
     * Value identity is the campaign's UUID, not the object instance.
     */
    private static final class PreviewCampaignAttributeValue extends AbstractPreviewConfigurationAttributeValue
    {
        public PreviewCampaignAttributeValue(Campaign aObjectValue)
        {
            objectValue = aObjectValue;
            // A null campaign throws here, so callers must pass a non-null value object.
            id = aObjectValue.getUUID();
        }

        /**
         * @see java.lang.Object#hashCode()
         */
        @Override
        public int hashCode()
        {
            // Hashes only the UUID to stay consistent with equals.
            return id.hashCode();
        }

        /**
         * @see java.lang.Object#equals(java.lang.Object)
         */
        @Override
        public boolean equals(Object obj)
        {
            // The check to see that we are comparing apples to apples
            if (obj == null)
            {
                return false;
            }

            if (obj == this)
            {
                return true;
            }

            if (obj.getClass() != this.getClass())
            {
                return false;
            }

            if (id.equals(((PreviewCampaignAttributeValue)obj).id))
            {
                return true;
            }

            return false;
        }
    }

    /**
     * This creates the default for the preview configuration: this attribute
     * is invisible but enabled.
     */
    protected void setDefault(PreviewConfigurationAttributeContext attributeContext)
    {
        //
        // Attribute is not visible in store.
        //
        visible = false;
        //
        // Attribute is by default enabled in preview context.
        //
        enabled = true;
    }

    /**
     * Single-valued; addValue below enforces this by replacing the held value.
     */
    public PreviewCampaignAttribute()
    {
        //
        // A campaign can't be combined with another campaign in the
        // preview context. In preview contexts this attribute is by default 
        // single-valued.
        //
        singleValued = true;
    }

    public Class<Campaign> getValueObjectClass()
    {
        return Campaign.class;
    }

    @Override
    protected PreviewConfigurationAttributeValue createAttributeValueFromValueObject(Campaign valueObject)
    {
        return new PreviewCampaignAttributeValue(valueObject);
    }

    public final static class Factory extends AbstractPreviewConfigurationAttributeFactory<Campaign>
    {
        public String getID()
        {
            return MarketingPreviewConfigurationAttributeSet.PreviewCampaigns.getID();
        }

        public Class<PreviewCampaignAttribute> getPreviewConfigurationAttribute()
        {
            return PreviewCampaignAttribute.class;
        }

        public PreviewConfigurationAttribute<Campaign> create(PreviewConfigurationAttributeContext attributeContext)
        {
            PreviewCampaignAttribute ret = new PreviewCampaignAttribute();

            // Copies the factory's group and ID; setDefault runs afterwards to set visibility and
            // enablement.
            ret.group = group;

            ret.id = getID();

            ret.setDefault(attributeContext);

            return ret;
        }
    }
    
    /**
     * Clears before adding, so at most one campaign is ever held and a later value silently
     * replaces an earlier one.
     */
    @Override 
    protected void addValue(final PreviewConfigurationAttributeValue aValue)
    {
        // A preview attribute is only allowed to hold a single campaign. So, clear
        // the values first and add only one. We don't throw an exception here.
        values.clear();
        
        values.add(aValue);
    }
}

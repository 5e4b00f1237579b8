package com.cyrinor.component.marketing.internal.preview;

import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.preview.MarketingPreviewConfigurationAttributeSet;
import com.cyrinor.component.preview.capi.configuration.AbstractPreviewConfigurationAttribute;
import com.cyrinor.component.preview.capi.configuration.AbstractPreviewConfigurationAttributeFactory;
import com.cyrinor.component.preview.capi.configuration.AbstractPreviewConfigurationAttributeValue;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttribute;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeContext;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeValue;

/**
 * This attribute is used to preview {@link ABTestGroup}s. Only one of them at
 * a time is possible.
 * 
 */

public class PreviewABTestGroupAttribute extends AbstractPreviewConfigurationAttribute<ABTestGroup>
{
    /**
     * Value identity is the group's UUID, so two values holding different ABTestGroup instances
     * with the same UUID are equal.
     */
    private final static class PreviewABTestGroupAttributeValue extends AbstractPreviewConfigurationAttributeValue
    {
        public PreviewABTestGroupAttributeValue(ABTestGroup aObjectValue)
        {
            objectValue = aObjectValue;
            // The constructor dereferences the group, so a null ABTestGroup fails here.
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

            if (id.equals(((PreviewABTestGroupAttributeValue)obj).id))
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
        // Attribute is by default enabled.
        //
        enabled = true;
    }

    /**
     * Single-valued; addValue below enforces this by replacing the held value.
     */
    public PreviewABTestGroupAttribute()
    {
        //
        // This attribute is by default single valued.
        //
        singleValued = true;
    }

    public Class<ABTestGroup> getValueObjectClass()
    {
        return ABTestGroup.class;
    }

    @Override
    protected PreviewConfigurationAttributeValue createAttributeValueFromValueObject(ABTestGroup valueObject)
    {
        return new PreviewABTestGroupAttributeValue(valueObject);
    }

    public final static class Factory extends AbstractPreviewConfigurationAttributeFactory<ABTestGroup>
    {
        public String getID()
        {
            return MarketingPreviewConfigurationAttributeSet.PreviewABTestGroups.getID();
        }

        public Class<PreviewABTestGroupAttribute> getPreviewConfigurationAttribute()
        {
            return PreviewABTestGroupAttribute.class;
        }

        public PreviewConfigurationAttribute<ABTestGroup> create(
                        PreviewConfigurationAttributeContext attributeContext)
        {
            PreviewABTestGroupAttribute ret = new PreviewABTestGroupAttribute();

            // Copies the factory's group and ID so that every created attribute belongs to the
            // factory's configuration set.
            ret.group = group;

            ret.id = getID();

            // Defaults are applied last, after group and id are set.
            ret.setDefault(attributeContext);

            return ret;
        }
    }
    
    /**
     * Calling it again replaces the current group instead of adding a second one or throwing; the
     * last value added wins.
     */
    @Override 
    protected void addValue(final PreviewConfigurationAttributeValue aValue)
    {
        // A preview attribute is only allowed to hold a single ABTestGroup. So, clear
        // the values first and add only one. We don't throw an exception here.
        values.clear();
        
        values.add(aValue);
    }
}

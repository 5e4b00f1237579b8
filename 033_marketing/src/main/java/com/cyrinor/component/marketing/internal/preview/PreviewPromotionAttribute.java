/*
 * Holds at most one promotion selected for the preview; the attribute is hidden by default and its
 * values are identified by promotion ID. The factory creates the attribute, sets its group and id,
 * and calls setDefault, which sets flags but loads no values. Values come in through addValue,
 * which replaces any previous one.
 */
package com.cyrinor.component.marketing.internal.preview;

import com.cyrinor.component.marketing.capi.preview.MarketingPreviewConfigurationAttributeSet;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.preview.capi.configuration.AbstractPreviewConfigurationAttribute;
import com.cyrinor.component.preview.capi.configuration.AbstractPreviewConfigurationAttributeFactory;
import com.cyrinor.component.preview.capi.configuration.AbstractPreviewConfigurationAttributeValue;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttribute;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeContext;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeValue;

/**
 * Provides an assignment of promotions.
 */
public class PreviewPromotionAttribute extends AbstractPreviewConfigurationAttribute<Promotion>
{

    
    
    /**
     * Identity is the promotion ID alone, so two values wrapping different promotion objects with
     * the same ID are equal and hash alike.
     */
    private static final class PreviewPromotionAttributeValue extends AbstractPreviewConfigurationAttributeValue
    {
        public PreviewPromotionAttributeValue(Promotion aObjectValue)
        {
            this.objectValue = aObjectValue;
            // Requires a non-null promotion, whose ID becomes the value's identity.
            this.id = aObjectValue.getID();
        }
        
        @Override
        public int hashCode()
        {
            // Matches equals, which also uses only id.
            return id.hashCode();
        }
        
        @Override
        public boolean equals(Object obj)
        {
            if (obj == null)
            {
                return false;
            }
            if (obj == this)
            {
                return true;
            }
            if (obj.getClass() != getClass())
            {
                return false;
            }
            else
            {
                if (id.equals(((PreviewPromotionAttributeValue)obj).id))
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }
    }
    
   
    /**
     * No values are loaded here, so the attribute starts hidden and empty until a value is added.
     */
    @Override
    protected void setDefault(PreviewConfigurationAttributeContext attributeContext)
    {
        visible = false;    
        enabled = true;
    }
    
    public PreviewPromotionAttribute()
    {
        super();
        // Single-valued, which agrees with addValue keeping only the latest value.
        singleValued =  true;
    }
    
    @Override
    public Class<Promotion> getValueObjectClass()
    {
        return Promotion.class;
    }
    

    @Override
    protected PreviewConfigurationAttributeValue createAttributeValueFromValueObject(Promotion valueObject)
    {
        return new PreviewPromotionAttributeValue(valueObject);
    }
    
    
    public static final class Factory extends AbstractPreviewConfigurationAttributeFactory<Promotion>
    {
        @Override
        public String getID()
        {
            return MarketingPreviewConfigurationAttributeSet.PreviewPromotions.getID();
        }

        @Override
        public Class<PreviewPromotionAttribute> getPreviewConfigurationAttribute()
        {
            return PreviewPromotionAttribute.class;
        }

        @Override
        public PreviewConfigurationAttribute<Promotion> create(PreviewConfigurationAttributeContext attributeContext)
        {
            PreviewPromotionAttribute ret = new PreviewPromotionAttribute();
            ret.group = this.group;
            ret.id = this.getID();
            // setDefault runs last, after group and id are copied from the factory.
            ret.setDefault(attributeContext);
            return ret;
        }
    }
    
    @Override // only one value is kept, the latest replaces any previous one
    protected void addValue(PreviewConfigurationAttributeValue value)
    {
        // Clearing first keeps the list at one entry: adding P1 and then P2 leaves only P2.
        values.clear();
        values.add(value);
    }
}

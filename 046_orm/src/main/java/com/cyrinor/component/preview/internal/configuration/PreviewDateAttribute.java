/*
 * Defines the single-valued date attribute of a preview configuration. The nested factory makes a
 * new attribute and fills it with one default value: the current time, marked both default and
 * selected. Dates that callers supply are wrapped by createAttributeValueFromValueObject in the
 * same private value type. That type's ID is the date's milliseconds as text, so two values of the
 * same instant share an ID.
 */
package com.cyrinor.component.preview.internal.configuration;

import com.cyrinor.component.preview.capi.configuration.AbstractPreviewConfigurationAttribute;
import com.cyrinor.component.preview.capi.configuration.AbstractPreviewConfigurationAttributeValue;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttribute;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeContext;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeFactory;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeSet;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeValue;

import java.util.Date;

/**
 * The date that a preview shows the storefront at (attribute PreviewDate): one date, by default the moment the
 * attribute is made. A value's ID is its time in milliseconds.
 */
public class PreviewDateAttribute extends AbstractPreviewConfigurationAttribute<Date>
{
    public static final String GROUP = "Date";

    public PreviewDateAttribute()
    {
        id = PreviewConfigurationAttributeSet.PreviewDate.getID();
        group = GROUP;
        singleValued = true;
    }

    @Override
    protected void setDefault(PreviewConfigurationAttributeContext attributeContext)
    {
        // The date is taken when setDefault runs, so each new attribute gets its own moment. It is
        // marked both default and selected so that a fresh preview shows it before any choice is
        // made.
        DateValue now = new DateValue(new Date());
        now.setDefault(true);
        now.setSelected(true);
        addValue(now);
    }

    @Override
    protected PreviewConfigurationAttributeValue createAttributeValueFromValueObject(Date valueObject)
    {
        return new DateValue(valueObject);
    }

    @Override
    public Class<Date> getValueObjectClass()
    {
        return Date.class;
    }

    private static final class DateValue extends AbstractPreviewConfigurationAttributeValue
    {
        DateValue(Date date)
        {
            objectValue = date;
            // The ID is getTime as decimal text; for example, a date 1000 ms after the epoch gets
            // ID "1000". A null date fails here with a NullPointerException.
            id = String.valueOf(date.getTime());
        }
    }

    /**
     * Makes the preview date attribute, set to its default.
     */
    public static final class Factory implements PreviewConfigurationAttributeFactory<Date>
    {
        @Override
        public PreviewConfigurationAttribute<Date> create(PreviewConfigurationAttributeContext attributeContext)
        {
            PreviewDateAttribute attribute = new PreviewDateAttribute();
            // Without this call the attribute would hold no value; the factory can reach the
            // protected method because it is nested in the class.
            attribute.setDefault(attributeContext);
            return attribute;
        }
    }
}

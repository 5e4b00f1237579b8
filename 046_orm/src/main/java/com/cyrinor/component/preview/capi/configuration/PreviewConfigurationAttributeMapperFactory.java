package com.cyrinor.component.preview.capi.configuration;

import com.cyrinor.component.preview.capi.context.PreviewContextBO;
import com.google.common.base.Predicate;

import java.util.Collection;

/**
 * Makes attributes that map the values of an attribute to those of another where a condition holds.
 */
public final class PreviewConfigurationAttributeMapperFactory
{
    private PreviewConfigurationAttributeMapperFactory()
    {
    }

    /**
     * @param mapped    the attribute whose values are shown where the condition holds
     * @param attribute the attribute that the result is, whose selection it sets
     * @param condition the condition on the attribute
     * @return the attribute, whose values are those of the mapped attribute while the condition holds for it
     */
    public static <T> PreviewConfigurationAttribute<T> valueOf(PreviewConfigurationAttribute<?> mapped,
                    PreviewConfigurationAttribute<T> attribute, Predicate<? super PreviewConfigurationAttribute<T>> condition)
    {
        // The wrapper keeps no state of its own and reads through to the attribute or to mapped on
        // every call.
        return new PreviewConfigurationAttribute<T>()
        {
            private PreviewConfigurationAttribute<?> current()
            {
                // The condition is tested on the attribute at every call, so reads follow its
                // current state; the choice is never cached.
                return condition.apply(attribute) ? mapped : attribute;
            }

            @Override
            public String getID()
            {
                // ID, group, single-valued flag and value class always come from the attribute,
                // even while the mapped values are shown.
                return attribute.getID();
            }

            @Override
            public String getGroup()
            {
                return attribute.getGroup();
            }

            @Override
            public boolean isSingleValued()
            {
                return attribute.isSingleValued();
            }

            @Override
            public boolean isSelected()
            {
                return current().isSelected();
            }

            @Override
            public PreviewConfigurationAttributeValue getSelectedValue()
            {
                return current().getSelectedValue();
            }

            @Override
            public Collection<? extends PreviewConfigurationAttributeValue> getSelectedValues()
            {
                return current().getSelectedValues();
            }

            @Override
            public Collection<? extends PreviewConfigurationAttributeValue> getDefaultValues()
            {
                return current().getDefaultValues();
            }

            @Override
            public void setSelectedValueObjects(Collection<T> valueObjects)
            {
                // Selection always goes to the attribute, never to mapped. Once it changes, the
                // condition may send later reads to the other source.
                attribute.setSelectedValueObjects(valueObjects);
            }

            @Override
            public Class<? extends T> getValueObjectClass()
            {
                return attribute.getValueObjectClass();
            }

            @Override
            public Collection<? extends PreviewConfigurationAttributeValue> getValues(PreviewContextBO previewContext)
            {
                return current().getValues(previewContext);
            }

            @Override
            public PreviewConfigurationAttributeValue getValueByID(PreviewContextBO previewContext, String valueID)
            {
                // Value IDs are looked up where reads currently go, so an ID offered only by
                // mapped is found only while the condition holds.
                return current().getValueByID(previewContext, valueID);
            }

            @Override
            public String toString()
            {
                return current().toString();
            }
        };
    }
}

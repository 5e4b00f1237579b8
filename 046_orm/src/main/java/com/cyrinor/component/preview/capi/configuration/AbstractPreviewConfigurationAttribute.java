package com.cyrinor.component.preview.capi.configuration;

import com.cyrinor.component.preview.capi.context.PreviewContextBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Base class of preview configuration attributes: the values that the attribute offers, which a subclass
 * makes from value objects and sets to their defaults in an attribute context.
 */
public abstract class AbstractPreviewConfigurationAttribute<T> implements PreviewConfigurationAttribute<T>
{
    protected String id;
    protected String group;
    protected boolean singleValued;
    /** Whether the attribute is shown, and whether it can be changed, in the preview. */
    protected boolean visible = true;
    protected boolean enabled = true;
    protected List<PreviewConfigurationAttributeValue> values = new ArrayList<>();

    /**
     * Sets the values that the attribute offers in the context, with their defaults selected.
     */
    protected abstract void setDefault(PreviewConfigurationAttributeContext attributeContext);

    protected abstract PreviewConfigurationAttributeValue createAttributeValueFromValueObject(T valueObject);

    /**
     * Offers one more value; one equal to an offered value takes its place.
     */
    protected void addValue(PreviewConfigurationAttributeValue value)
    {
        // The lookup uses equals, so the list keeps one entry per class and ID, in the order they
        // were first offered.
        int index = values.indexOf(value);
        if (index < 0)
        {
            values.add(value);
        }
        else
        {
            values.set(index, value);
        }
    }

    /**
     * @return the values that the attribute offers in the preview context
     */
    @Override
    public Collection<? extends PreviewConfigurationAttributeValue> getValues(PreviewContextBO previewContext)
    {
        // This returns the field itself, the same list for every preview context, so changes to it
        // change the offered values.
        return values;
    }

    @Override
    public String getID()
    {
        return id;
    }

    @Override
    public String getGroup()
    {
        return group;
    }

    @Override
    public boolean isSingleValued()
    {
        return singleValued;
    }

    @Override
    public boolean isSelected()
    {
        return getSelectedValue() != null;
    }

    @Override
    public PreviewConfigurationAttributeValue getSelectedValue()
    {
        return values.stream().filter(PreviewConfigurationAttributeValue::isSelected).findFirst().orElse(null);
    }

    @Override
    public Collection<? extends PreviewConfigurationAttributeValue> getSelectedValues()
    {
        return values.stream().filter(PreviewConfigurationAttributeValue::isSelected).collect(Collectors.toList());
    }

    @Override
    public Collection<? extends PreviewConfigurationAttributeValue> getDefaultValues()
    {
        return values.stream().filter(PreviewConfigurationAttributeValue::isDefault).collect(Collectors.toList());
    }

    /**
     * Selects the values of the objects (offered from now on if they were not) and deselects the others; no objects
     * select the defaults.
     */
    @Override
    public void setSelectedValueObjects(Collection<T> valueObjects)
    {
        // Every offered value is deselected first. With no objects the defaults are selected
        // again, so an empty collection resets the attribute to its defaults instead of leaving
        // nothing selected.
        values.forEach(value -> value.setSelected(valueObjects.isEmpty() && value.isDefault()));
        for (T valueObject : valueObjects)
        {
            PreviewConfigurationAttributeValue value = createAttributeValueFromValueObject(valueObject);
            // The lookup uses equals, so a value of the same class and ID as an offered one is
            // found here even though it is a new object.
            int index = values.indexOf(value);
            if (index < 0)
            {
                addValue(value);
            }
            else
            {
                // The offered instance is the one selected, so its default flag stays; the new
                // object is dropped.
                value = values.get(index);
            }
            value.setSelected(true);
        }
    }

    @Override
    public PreviewConfigurationAttributeValue getValueByID(PreviewContextBO previewContext, String valueID)
    {
        for (PreviewConfigurationAttributeValue value : getValues(previewContext))
        {
            // The value's ID is compared with valueID, not the other way round, so a null valueID
            // matches nothing.
            if (value.getID().equals(valueID))
            {
                return value;
            }
        }
        return null;
    }

    @Override
    public String toString()
    {
        // The output is the ID followed by the list, e.g. "PreviewDate[<date> (selected)
        // (default)]".
        return id + values;
    }
}

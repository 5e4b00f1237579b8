/* Stand-in of the host's business object of a variation attribute. */
package com.cyrinor.beehive.xcs.internal.productvariation;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttribute;
import com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttributeBO;

public class VariableVariationAttributeBOImpl extends AbstractBusinessObject implements VariableVariationAttributeBO
{
    private final VariableVariationAttribute attribute;

    public VariableVariationAttributeBOImpl(VariableVariationAttribute attribute, BusinessObjectContext context)
    {
        super(attribute.getProductMaster().getUUID() + ":" + attribute.getName(), context);
        this.attribute = attribute;
    }

    @Override
    public VariableVariationAttribute getVariableVariationAttribute()
    {
        return attribute;
    }

    @Override
    public String getName()
    {
        return attribute.getName();
    }

    private com.cyrinor.beehive.core.capi.domain.AttributeValue masterValue()
    {
        java.util.Iterator<com.cyrinor.beehive.core.capi.domain.AttributeValue> values = attribute.getProductMaster()
                        .createAttributeValuesIterator(attribute.getName());
        return values.hasNext() ? values.next() : null;
    }

    @Override
    public boolean isLocalized()
    {
        return masterValue() != null && masterValue().isLocalized();
    }

    @Override
    public int getValueType()
    {
        return masterValue() == null ? 0 : masterValue().getType();
    }

    @Override
    public int getPosition()
    {
        return attribute.getPosition();
    }

    @Override
    public String getPresentationOption()
    {
        return null;
    }

    @Override
    public String getPresentationProductAttributeName()
    {
        return null;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof VariableVariationAttributeBOImpl && ((VariableVariationAttributeBOImpl)other).getID().equals(getID());
    }

    @Override
    public int hashCode()
    {
        return getID().hashCode();
    }
}

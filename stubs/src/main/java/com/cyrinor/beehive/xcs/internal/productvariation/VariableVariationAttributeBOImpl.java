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

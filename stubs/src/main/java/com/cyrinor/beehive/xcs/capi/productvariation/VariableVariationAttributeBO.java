/* Stand-in of the host's variation attribute as a business object. */
package com.cyrinor.beehive.xcs.capi.productvariation;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

public interface VariableVariationAttributeBO extends BusinessObject
{
    VariableVariationAttribute getVariableVariationAttribute();

    /** The name of the product attribute. */
    String getName();
}

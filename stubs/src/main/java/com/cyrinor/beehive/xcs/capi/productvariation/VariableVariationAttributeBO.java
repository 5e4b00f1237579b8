/* Stand-in of the host's variation attribute as a business object. */
package com.cyrinor.beehive.xcs.capi.productvariation;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

public interface VariableVariationAttributeBO extends BusinessObject
{
    VariableVariationAttribute getVariableVariationAttribute();

    /** The name of the product attribute. */
    String getName();

    /** Whether the master's values of the attribute are localized. */
    boolean isLocalized();

    /** The value type of the master's values of the attribute (see AttributeValue), 0 if it has none. */
    int getValueType();

    int getPosition();

    /** How the attribute is presented; the stand-in's variation attributes have no presentation settings: null. */
    String getPresentationOption();

    String getPresentationProductAttributeName();
}

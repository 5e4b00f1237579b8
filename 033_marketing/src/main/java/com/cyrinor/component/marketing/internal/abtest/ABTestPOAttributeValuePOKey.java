/*
 * Primary key for an A/B-test attribute value, made of owner ID, name and locale ID. All key logic
 * is inherited from the base key.
 */
package com.cyrinor.component.marketing.internal.abtest;

public class ABTestPOAttributeValuePOKey extends com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey
{

  private static final long serialVersionUID = 1L;

    public ABTestPOAttributeValuePOKey()
    {
        super();
    }


    public ABTestPOAttributeValuePOKey( java.lang.String ownerID,
                                        java.lang.String name,
                                        java.lang.String localeID)
    {
        super(ownerID, name, localeID);
    }

}

/*
 * Persistent attribute-value record that belongs to one A/B test. Everything except getOwner is
 * inherited.
 */
package com.cyrinor.component.marketing.internal.abtest;

public class ABTestPOAttributeValuePO extends com.cyrinor.beehive.core.capi.domain.AttributeValuePO
{


    public static com.cyrinor.beehive.orm.capi.description.RelationDescription ownerRelation = null;

    public ABTestPOAttributeValuePO(com.cyrinor.beehive.orm.capi.common.ORMObjectFactory factory,
                                    ABTestPOAttributeValuePOKey key)
    {
        super(factory, key);
    }

    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    public void load() {
      refresh();
    }

    @Override
    public void onChange() {
        super.onChange();
    }

    @Override
    public ABTestPO getOwner()
    {
        // The ownerRelation static stays null until the factory constructor fills it in.
        return (ABTestPO)getRelatedObject(this.ownerRelation);
    }

}

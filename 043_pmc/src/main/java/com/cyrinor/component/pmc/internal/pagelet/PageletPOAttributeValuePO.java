/*
 * Persistent attribute value owned by a pagelet and keyed by owner, name and locale; its owner is
 * resolved through a static relation description set by the factory's constructor.
 */
package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

public class PageletPOAttributeValuePO extends AttributeValuePO 
{
    /**
     * Stays null until a PageletPOAttributeValuePOFactory is constructed, so getOwner needs that
     * first.
     */
    public static RelationDescription ownerRelation = null;

    public PageletPOAttributeValuePO(ORMObjectFactory factory, PageletPOAttributeValuePOKey key) 
    {
        super(factory, key);
    }

    public String getFactoryName() 
    {
        return this.getClass().getName();
    }

    public void load() 
    {
        refresh();
    }

    @Override
    public void onChange() 
    { 
        super.onChange();
    } 

    @Override
    public PageletPO getOwner() 
    {
        return (PageletPO)getRelatedObject(ownerRelation);
    }
}

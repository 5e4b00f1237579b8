package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Attribute value row owned by a PageletEntryPointPO through ownerRelation.
 */
public class PageletEntryPointPOAttributeValuePO extends AttributeValuePO {

    /**
     * Constant representing the relation to <code>owner</code>
     * 
     */
    public static RelationDescription ownerRelation = null;

    /**
     * Creates a new instance of <code>PageletEntryPointPOAttributeValuePO</code>.
     * 
     * @param factory
     *            the factory creating this persistent object
     * @param key
     *            primary key to be used for this persistent object
     */
    public PageletEntryPointPOAttributeValuePO(ORMObjectFactory factory,
                    PageletEntryPointPOAttributeValuePOKey key) {
        super(factory, key);
    }

    /**
     * Returns the name of the ORM Object Factory.
     * 
     * @return factory name
     */
    public String getFactoryName() {
        return getClass().getName();
    }

    /**
     * Invalidates the PO and reloads the attribute data from the persistence layer.
     */
    public void load() {
        refresh();
    }

    @Override
    public void onChange() {
        super.onChange();
    }

    /**
     * Gets the related <code>owner</code> of this PageletEntryPointPOAttributeValuePO.
     * 
     * @return PageletEntryPointPO object
     */
    @Override
    public PageletEntryPointPO getOwner() {
        // The cast assumes ownerRelation is set and always points to a PageletEntryPointPO.
        return (PageletEntryPointPO) getRelatedObject(ownerRelation);
    }

}

package com.cyrinor.component.customer.orm.internal.orm;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Persistence object for the extensible attribute values of a <code>CompanyProfilePO</code>.
 * The primary key comprises the owner ID, the attribute name and the locale ID.
 */
public class CompanyProfilePOAttributeValuePO extends AttributeValuePO
{
    /**
     * Set by CompanyProfilePOAttributeValuePOFactory's constructor, and null until then.
     */
    public static RelationDescription ownerRelation = null;

    /**
     * Create the CompanyProfilePOAttributeValuePO. The creation of objects is done by the factory.
     *
     * @param aFactory the factory by which the object is created
     * @param objectKey the primary key
     */
    public CompanyProfilePOAttributeValuePO(ORMObjectFactory aFactory, CompanyProfilePOAttributeValuePOKey objectKey)
    {
        super(aFactory, objectKey);
    }

    /**
     * For internal use only.
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**
     * For internal use only.
     */
    public void load()
    {
        refresh();
    }

    /**
     * This method is called whenever an attribute of this business object is changed or a reference to another
     * business object is created or removed.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Returns the related owner object that contains this attribute value.
     */
    @Override
    public CompanyProfilePO getOwner()
    {
        // The owner relation is set on creation by the factory's create method.
        return (CompanyProfilePO)getRelatedObject(ownerRelation);
    }
}

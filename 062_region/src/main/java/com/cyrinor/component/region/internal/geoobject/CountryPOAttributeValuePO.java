package com.cyrinor.component.region.internal.geoobject;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

public class CountryPOAttributeValuePO extends AttributeValuePO {

    // set by CountryPOAttributeValuePOFactory from the class description
    public static RelationDescription ownerRelation = null;

    /**
     * This constructor is called from the CountryPOAttributeValuePOFactory.
     * It primarily serves the ORM framework's needs. Do not call it directly!
     */
    public CountryPOAttributeValuePO(ORMObjectFactory objectFactory, CountryPOAttributeValuePOKey key) {
        // Instances come only from CountryPOAttributeValuePOFactory, which also sets
        // ownerRelation.
        super(objectFactory, key);
    }

    /**
     * This method is invoked from a certain factory to obtain the factoryName
     * for the related class.
     */
    public String getFactoryName() {
        return this.getClass().getName();
    }

    /**
     * Gets called by the factory when this object is loaded.
     * <p>
     * It refreshes the object's cache.
     */
    public void load() { refresh(); }

    /**
     * Convenience
     */
    @Override
    public void onChange() {
        super.onChange();
    }

    /**
     * Returns the owning {@link CountryPO}.
     */
    @Override
    public CountryPO getOwner() {
        // Reads the static ownerRelation; before the factory constructor has run it is still null.
        return (CountryPO)getRelatedObject(ownerRelation);
    }

}

package com.cyrinor.component.organization.internal.organization;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Localized or extensible attribute row owned by an OrganizationPO.
 */
public class OrganizationPOAttributeValuePO extends AttributeValuePO
{


/**
 * Filled in by OrganizationPOAttributeValuePOFactory's constructor; it stays null until that
 * factory has been created.
 */
public static RelationDescription ownerRelation;

    /**
    * @param factory the ORMObjectFactory which created this object
    * @param key the primary key of this PersistentObject
    */
   public OrganizationPOAttributeValuePO(ORMObjectFactory factory, OrganizationPOAttributeValuePOKey key)
   {
       super(factory,key);
   }


    /**
    * Retrieves the name of the ORMObjectFactory which created
    * this PersistentObject.
    *
    * @return the name of the ORMObjectFactory which created
    * this PersistentObject
    */
public String getFactoryName()
   {
       return this.getClass().getName();
   }

   /**
    * Loads all data of this object from the persistant storage.
    * All changed which have not been saved yet, are canceled.
    */
   public void load()
   {
       refresh();
   }

   /**
    * Notifies the persistence layer that this object has changed.
    */
   @Override
public void onChange()
   {
       super.onChange();
   }



    /**
     * Returns the organization reached through ownerRelation.
     */
    public OrganizationPO getOwner()
    {
        return (OrganizationPO)getRelatedObject(ownerRelation);
    }


}

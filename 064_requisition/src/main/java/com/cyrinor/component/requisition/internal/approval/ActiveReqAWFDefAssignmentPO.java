package com.cyrinor.component.requisition.internal.approval;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;

/**
 * ActiveReqAWFDefAssignmentPO represents the active AWFDefinition that is associated to a RequisitionSettings object or to a BusinessUnit
 * in order to carry out an order of requisitions.
 */
public class ActiveReqAWFDefAssignmentPO extends ORMObject
{    
    /** description of uuid Attribute (business unit or requisition settings uuid) */
    public static AttributeDescription objectUUIDAttribute = null;

    /** description of object home Attribute (specifies whether assignment was done for business unit or requisition settings) */
    public static AttributeDescription objectHomeAttribute = null;

    /** description of AWF sequence definition uuid Attribute  */
    public static AttributeDescription awfDefinitionUUIDAttribute = null;

    /** description of approval order assignment type Attribute  */
    public static AttributeDescription typeAttribute = null;

    /** description of oca Attribute  */
    public static AttributeDescription ocaAttribute = null;

    /**
     * Initializes a new object of this class using a factory and a primary key.
     */
    public ActiveReqAWFDefAssignmentPO(ORMObjectFactory factory, ActiveReqAWFDefAssignmentPOKey key)
    {
        // The key fixes objectUUID and type for the object's lifetime; this class offers no setter
        // for either.
        super(factory, key);
    }

    /**
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#getFactoryName()
     */
    @Override
    public String getFactoryName()
    {
        // The class name doubles as the factory name and must match FACTORY_NAME in
        // ActiveReqAWFDefAssignmentPOFactory, since NamingMgr lookups go by it.
        return this.getClass().getName();
    }

    /**
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#load()
     */
    @Override
    public void load()
    {
        // Loading is delegated to refresh, so a load always rereads the persisted attribute
        // values.
        refresh();
    }

    /**
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#onChange()
     */
    @Override
    public void onChange()
    {
    }

    /**
     * Returns the objectUUID.
     */
    public String getObjectUUID()
    {
        // A missing value reads as an empty string, so callers cannot tell null from empty here;
        // use the matching Null getter where one exists.
        String value = (String)getAttributeValue(objectUUIDAttribute);
        return ((value != null) ? value : "");
    }
    
    /**
     * Returns the objectHome.
     */
    public String getObjectHome()
    {
        String value = (String)getAttributeValue(objectHomeAttribute);
        return ((value != null) ? value : "");
    }

    /**
     * Sets the objectHome.
     */
    public void setObjectHome(String aValue)
    {
        // onChange is called only when setAttributeValue reports that the stored value actually
        // changed.
        if (setAttributeValue(objectHomeAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns true if the objectHome is null.
     */
    public boolean getObjectHomeNull()
    {
        return (getAttributeValue(objectHomeAttribute) == null);
    }

    /**
     * Sets the objectHome to null (true) or not (false).
     * Setting the objectHome to a non-null value is not supported.
     */
    public void setObjectHomeNull(boolean aFlag)
    {
        // The flag is ignored: every call clears objectHome to null, even when false is passed.
        if (setAttributeValue(objectHomeAttribute, null))
        {
            onChange();
        }
    }
    
   /**
    * Returns the awfDefinitionUUID.
    */
    public String getAwfDefinitionUUID()
    {
        String value = (String)getAttributeValue(awfDefinitionUUIDAttribute);
        return ((value != null) ? value : "");
    }

    /**
    * Sets the awfDefinionUUID.
    */
    public void setAwfDefinitionUUID(String aValue)
    {
        if (setAttributeValue(awfDefinitionUUIDAttribute, aValue))
        {
           onChange();
        }
    }

    /**
     * Returns the type of approval order assignment.
     * @return the type of approval order assignment
     */
    public int getType()
    {
        Integer value = (Integer)getAttributeValue(typeAttribute);
        // A null type is reported as 0, which cannot be told apart from a stored type of 0.
        return ((value != null) ? value.intValue() : 0);
    }

    /**
    * Returns the oca.
    */
    public int getOca()
    {
        Integer value = (Integer)getAttributeValue(ocaAttribute);
        // A null oca is reported as 0; getOcaNull tells the two apart.
        return ((value != null) ? value.intValue() : 0);
    }

    /**
    * Attention: method deactivated. (do not use)
    */
    public void setOca(int aValue)
    {
    }

    /**
    * Returns true if the oca is null.
    */
    public boolean getOcaNull()
    {
        return (getAttributeValue(ocaAttribute) == null);
    }

    /**
    * Attention: method deactivated. (do not use)
    */
    public void setOcaNull(boolean aFlag)
    {
    }
    
    /**
     * Shortcut method that looks up RequisitionAWFDefinitionPO for the uuid set on AwfDefinitionUUID attribute.
     * @return the unique instance of RequisitionAWFDefinitionPO for the given uuid (AwfDefinitionUUID).
     */
     public RequisitionAWFDefinitionPO getAwfDefinition()
     {
         // The cast assumes the factory registered for RequisitionAWFDefinitionPO is a
         // RequisitionAWFDefinitionPOFactory, or a ClassCastException follows.
         RequisitionAWFDefinitionPOFactory factory = (RequisitionAWFDefinitionPOFactory) (NamingMgr.getInstance().lookupFactory(RequisitionAWFDefinitionPO.class));
         // With no awfDefinitionUUID set, the lookup runs with an empty-string key.
         return factory.getObjectByPrimaryKey(new RequisitionAWFDefinitionPOKey(getAwfDefinitionUUID()));
     }
     
     /**
      * Sets AWF definition based on parameter.
      * @param awfDefinition the AWF definition to assign
      * @exception NullPointerException the given RequisitionAWFDefinitionPO is null
      */
     public void setAwfDefinition(RequisitionAWFDefinitionPO awfDefinition)
     {
         if (awfDefinition == null)
         {
             throw new NullPointerException("RequisitionAWFDefinitionPO parameter is null.");
         }
         // Only the UUID is stored; the definition object itself is resolved again on each
         // getAwfDefinition call.
         setAwfDefinitionUUID( awfDefinition.getUUID() );
     }
}

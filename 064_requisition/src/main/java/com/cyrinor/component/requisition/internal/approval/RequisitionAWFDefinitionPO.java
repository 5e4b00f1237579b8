package com.cyrinor.component.requisition.internal.approval;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFDefinition;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFSequence;

import java.util.Collection;
import java.util.Iterator;

/**
 * RequisitionAWFDefinitionPO is the approval order definition of a requisitions.
 * <br>
 * It contains one or more approval sequences, that contain the necessary informations that are required in order to the
 * work approvals and rejections done at every node (RequisitionAWFNodePO), will step to end node. (RequisitionAWFEndNodePO).
 * An approval sequence can includes multiple approval-nodes (recipients), requisitionAWFApprovalNodes, or end nodes (RequisitionAWFEndNodePO).
 */
public class RequisitionAWFDefinitionPO extends ExtensibleObjectPO implements RequisitionAWFDefinition
{
    /** description of ID Attribute */
    public static AttributeDescription IDAttribute = null;

    /** description of OwnerID Attribute  */
    public static AttributeDescription ownerIDAttribute = null;

    /** description of owner Home Attribute  */
    public static AttributeDescription ownerHomeAttribute = null;

    /** description of Type Attribute  */
    public static AttributeDescription typeAttribute = null;

    /** description of sequencePOs Relation  */
    public static RelationDescription sequencePOsRelation = null;

    /** description of attributeValuePOs Relation  */
    public static RelationDescription attributeValuePOsRelation = null;  

    /**
     * Initializes a new object of this class using a factory and a primary key.
     */
    public RequisitionAWFDefinitionPO(ORMObjectFactory factory, RequisitionAWFDefinitionPOKey key)
    {
        super(factory, key);
    }

    /**
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#getFactoryName()
     */
    @Override
    public String getFactoryName()
    {
        // Must equal the factory's FACTORY_NAME; getOwner on related objects resolves factories by
        // such names through NamingMgr.
        return this.getClass().getName();
    }

   /**
    * @see com.cyrinor.beehive.orm.capi.common.ORMObject#load()
    */
   @Override
   public void load()
   {
       refresh();
   }

    /**
    * @see com.cyrinor.beehive.orm.capi.common.ORMObject#onChange()
    */
    @Override
    public void onChange()
    {
        // Unlike ActiveReqAWFDefAssignmentPO, this forwards onChange to ExtensibleObjectPO so the
        // superclass change handling still runs.
        super.onChange();
    }

    /**
     * @return The ID of the definition.
     * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFDefinition#getID()
     */
    @Override
    public String getID()
    {
        String value = (String)getAttributeValue(IDAttribute);
        // An unset ID reads as an empty string, never null.
        return ((value != null) ? value : "");

    }

    /**
     * Sets the ID.
     * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFDefinition#setID(java.lang.String)
     */
    @Override
    public void setID(String aValue)
    {
        if (setAttributeValue(IDAttribute, aValue))
        {
            onChange();
        }
    }

   /**
    * @return the (String) name.
    */
   @Override
   public String getName()
   {
       // Name and description are not columns but extensible string attributes, held as attribute
       // values under the keys "name" and "description".
       return getString("name");
   }

   /**
    * @return the (String) name in the given locale.
    */
   @Override
   public String getName(LocaleInformation aLocale)
   {
       return getLocalizedString("name", aLocale);
   }

   /**
    * Sets the name in the given locale.
    */
   @Override
   public void setName(String aName, LocaleInformation aLocale)
   {
       putLocalizedString("name", aName, aLocale);
       // onChange is called unconditionally here, even if the localized value was unchanged,
       // unlike the attribute setters.
       onChange();
   }

   /**
    * Returns the (String) description.
    */
   @Override
   public String getDescription()
   {
       return getString("description");
   }

   /**
    * @return the (String) description in the given locale.
    */
   @Override
   public String getDescription(LocaleInformation aLocale)
   {
       return getLocalizedString("description", aLocale);
   }

   /**
    * Sets the description in the given locale.
    */
   @Override
   public void setDescription(String aDescription, LocaleInformation aLocale)
   {
       putLocalizedString("description", aDescription, aLocale);
       onChange();
   }

   /**
    * Returns the ownerID.
    */
    public String getOwnerID()
    {
        String value = (String)getAttributeValue(ownerIDAttribute);
        return ((value != null) ? value : "");
    }

    /**
     * Sets theownerID.
     */
    public void setOwnerID(String aValue)
    {
        if (setAttributeValue(ownerIDAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns true if the ownerID is null.
     */
    public boolean getOwnerIDNull()
    {
        return (getAttributeValue(ownerIDAttribute) == null);
    }

    /**
     * Sets theownerID to null (true) or not (false).
     * Setting theownerID to a non-null value is not supported.
     */
    public void setOwnerIDNull(boolean aFlag)
    {
        // The flag is ignored; every call clears ownerID to null.
        if (setAttributeValue(ownerIDAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Returns the ownerHome.
     */
    public String getOwnerHome()
    {
        String value = (String)getAttributeValue(ownerHomeAttribute);
        return ((value != null) ? value : "");
    }

    /**
     * Sets the ownerHome.
     */
    public void setOwnerHome(String aValue)
    {
        if (setAttributeValue(ownerHomeAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns true if the ownerHome is null.
     */
    public boolean getOwnerHomeNull()
    {
        return (getAttributeValue(ownerHomeAttribute) == null);
    }

    /**
     * Sets the ownerHome to null (true) or not (false).
     * Setting the ownerHome to a non-null value is not supported.
     */
    public void setOwnerHomeNull(boolean aFlag)
    {
        // The flag is ignored; every call clears ownerHome to null.
        if (setAttributeValue(ownerHomeAttribute, null))
        {      	
            onChange();
        }
    }
  
    /** 
     * @return the (int) type of the workflow definition
     */
    @Override
    public int getType()
    {
        Integer value = (Integer)getAttributeValue(typeAttribute);
        return ((value != null) ? value.intValue() : 0);
    }

    /**
     * Sets the workflow type.
     * @param aValue The workflow type.
     * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFDefinition#setType(int)
     */
    @Override
    public void setType(int aValue)
    {
        // The int is boxed because the attribute is stored as an Integer, which getType casts
        // back.
        if (setAttributeValue(typeAttribute, new Integer(aValue)))
        {
            onChange();
        }
    }
    
    /**
     * @return a collection of the related objects for relation "sequencePOs" of role "awfDefinition"
     */
    public Collection<RequisitionAWFSequencePO> getSequencePOs()
    {
        // The relation collection is fetched anew on each call, so isInSequencePOs, the count and
        // the iterator each repeat the lookup.
        return getRelatedObjects(sequencePOsRelation);
    }

    /** 
     * Returns true if the parameter is contained in the related objects for relation "sequencePOs". 
     * @param anElement an instance of RequisitionAWFSequencePO
     * @return true if anElement is contained in related objects, else false
     */
    public boolean isInSequencePOs(RequisitionAWFSequencePO anElement)
    {
        return getSequencePOs().contains(anElement);
    }

    /**
     * Returns the number of objects in the collection of relation "sequencePOs".
     */
    public int getSequencePOsCount()
    {
        return getSequencePOs().size();
    }

    /**
     * Creates an Iterator based on the related objects for relation "sequencePOs".
     */
    public Iterator<RequisitionAWFSequencePO> createSequencePOsIterator()
    {
        return getSequencePOs().iterator();
    }

    /**
     * Adds the related objects for relation "sequencePOs".
     * @param instance of class RequisitionAWFSequencePO
     * @exception NullPointerException the given RequisitionAWFSequencePO is null
     */
    public void addToSequencePOs(RequisitionAWFSequencePO instance)
    {
        // Null is rejected explicitly so the relation is never given a null member.
        if (instance == null)
        {
            throw new NullPointerException("RequisitionAWFSequencePO parameter is null.");
        }
        addToRelatedObjects(sequencePOsRelation, instance);
    }

    /** 
     * Removes the related objects of relation "sequencePOs". 
     * @param instance of class RequisitionAWFSequencePO
     * @exception NullPointerException the given RequisitionAWFSequencePO is null
     */
    public void removeFromSequencePOs(RequisitionAWFSequencePO instance)
    {
        if (instance == null)
        {
            throw new NullPointerException("RequisitionAWFSequencePO parameter is null.");
        }
        removeFromRelatedObjects(sequencePOsRelation, instance);
    }	
    
    /**
     * Returns true, if the specified RequisitionAWFSequence is contained in the sequence list.
     * @param anElement The RequisitionAWFSequence to be checked.
     * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFDefinition#isInSequences(com.cyrinor.component.requisition.capi.approval.RequisitionAWFSequence)
     */
    @Override
    public boolean isInSequences(RequisitionAWFSequence anElement)
    {
        // The cast assumes every RequisitionAWFSequence passed in is a RequisitionAWFSequencePO;
        // any other implementation throws ClassCastException.
        return isInSequencePOs((RequisitionAWFSequencePO)anElement);
    }

    /**
     * Returns the number of RequisitionAWFSequence.
     * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFDefinition#getSequencesCount()
     */
    @Override
    public int getSequencesCount()
    {
        return getSequencePOsCount();
    }

    /**
     * Returns an iterator referring to related RequisitionAWFSequence objects.
     * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFDefinition#createSequencesIterator()
     */
    @SuppressWarnings("unchecked")
    @Override
    public Iterator<RequisitionAWFSequence> createSequencesIterator()
    {
        // The raw cast is sound because every RequisitionAWFSequencePO is a RequisitionAWFSequence
        // and the iterator only reads.
        return (Iterator) createSequencePOsIterator();
    }

    /**
     * Adds a related object as new sequence.
     * @param instance The object that will be added as new related RequisitionAWFSequence by current RequisitionAWFDefinition.
     * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFDefinition#addToSequences(com.cyrinor.component.requisition.capi.approval.RequisitionAWFSequence)
     */
    @Override
    public void addToSequences(RequisitionAWFSequence instance)
    {
        // Only RequisitionAWFSequencePO instances can be added; the cast throws for other
        // RequisitionAWFSequence implementations.
        addToSequencePOs((RequisitionAWFSequencePO)instance);
    }

    /**
     * Removes the related object to delete the sequence.
     * @param instance The related object to delete to sequence.
     * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFDefinition#removeFromSequences(com.cyrinor.component.requisition.capi.approval.RequisitionAWFSequence)
     */
    @Override
    public void removeFromSequences(RequisitionAWFSequence instance)
    {
        removeFromSequencePOs((RequisitionAWFSequencePO)instance);
    }

    /**
     * @return a collection of the related objects for relation "attributeValuePOs" of role "owner"
     */
    public Collection<RequisitionAWFDefinitionPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /** 
     * Returns true if the parameter is contained in the related objects for relation "attributeValuePOs".
     * @param anElement an instance of RequisitionAWFDefinitionPOAttributeValuePO
     * @return true if anElement is contained in related objects, else false
     */
    public boolean isInAttributeValuePOs(RequisitionAWFDefinitionPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * Returns the number of objects in the collection of relation "attributeValuePOs".
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * Creates an Iterator based on the related objects for relation "attributeValuePOs".
     */
    public Iterator<RequisitionAWFDefinitionPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    /**
     * Returns true, if the specified AttributeValue is contained in the AttributeValue list.
     * @param anElement The AttributeValue to be checked.
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // The cast through Object is needed because AttributeValue and the PO type are not
        // statically related; a foreign AttributeValue throws ClassCastException.
        return isInAttributeValuePOs((RequisitionAWFDefinitionPOAttributeValuePO)(Object)anElement);
    }

    /**
     * Returns the number of RequisitionAWFDefinitionPOAttributeValuePO.
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    /**
     * Returns an iterator referring to related RequisitionAWFDefinitionPOAttributeValuePO objects.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // Raw cast so the PO iterator can be exposed as Iterator<AttributeValue>.
        return (Iterator) createAttributeValuePOsIterator();
    }
    
    /**
     * Sets the owner of the workflow definition.
     * @param owner resp. user to be assigned as owner to the workflow definition.
     */
    @Override
    public void setOwner(PersistentObject owner)
    {
        // The owner is stored as two strings, its UUID and its factory name; getOwner needs both
        // to resolve it again. A null owner throws NullPointerException.
        this.setOwnerID(owner.getUUID());
        this.setOwnerHome(owner.getFactoryName());	
    }
    
    /**
     * @return user owner of the workflow definition.
     */
    @Override
    public PersistentObject getOwner()
    {
        Factory h;

        try
        {
            // ownerHome holds a factory name, which is how the owner's factory is found again; an
            // unset owner gives an empty name here.
            h = (Factory)NamingMgr.getInstance().lookupFactory(getOwnerHome());
            Class keyClass = h.getClassDescription().getPrimaryKeyClass();
            // The owner's key class must have a public no-arg constructor and extend
            // PersistentObjectPOKey, or this fails.
            PersistentObjectPOKey key = (PersistentObjectPOKey)keyClass.newInstance();
            key.setUUID(getOwnerID());
            // Returns null when no object with the stored ownerID exists.
            PersistentObject persistentObject = (PersistentObject)h.getObjectByPrimaryKeyObject(key);
            return persistentObject;
        }
        catch (IllegalAccessException ex)
        {
            // Reflection failures are rethrown as the unchecked SystemException.
            throw new SystemException(ex);
        }
        catch (InstantiationException ex)
        {
            throw new SystemException(ex);
        }
    }
}

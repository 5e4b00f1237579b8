package com.cyrinor.component.organization.internal.channel;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * This Factory holds all functionality concerning to the Object Model layer.
 */


public class ApplicationTypeAssignmentPOFactory extends Factory 
{

   /**
    * Unique name of this factory.
    */
   public final static String FACTORY_NAME = "com.cyrinor.component.organization.internal.channel.ApplicationTypeAssignmentPO";
   
   /**
    *
    * Constructor (invoked by the ORMEngine during initialization).
    *
    */
   public ApplicationTypeAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription)
   {
      super(engine, classDescription);
      // The static descriptions of ApplicationTypeAssignmentPO are filled here; until this
      // constructor runs, every accessor of that class receives null descriptions.
      ApplicationTypeAssignmentPO.channelTypeIDAttribute = classDescription.getAttributeDescription("channelTypeID");
      ApplicationTypeAssignmentPO.applicationTypeIDAttribute = classDescription.getAttributeDescription("applicationTypeID");
      ApplicationTypeAssignmentPO.ocaAttribute = classDescription.getAttributeDescription("oca");
      ApplicationTypeAssignmentPO.channelTypeRelation = classDescription.getRelationDescription("channelType");
      ApplicationTypeAssignmentPO.applicationTypeRelation = classDescription.getRelationDescription("applicationType");
	  
   }

   /**
    *
    * Creates a new ApplicationTypeAssignmentPO instance.
    *
    * @param applicationType applicationType that is used to build the ApplicationTypeAssignmentPO attribute
    * @param channelType channelType that is used to build the ApplicationTypeAssignmentPO attribute
    * @return the newly created ApplicationTypeAssignmentPO instance
    */
   public ApplicationTypeAssignmentPO create(ApplicationTypePO applicationType, ChannelTypePO channelType)
   {
      String channelTypeID = channelType.getUUID();
      String applicationTypeID = applicationType.getUUID();
      // The primary key is the pair of UUIDs, so one channel type and one application type can
      // have at most one assignment.
      ApplicationTypeAssignmentPOKey key = new ApplicationTypeAssignmentPOKey(channelTypeID, applicationTypeID);

	  // The persistence manager creates the object with the full key, so the ID attributes come
	  // from the key and are not set separately.
	  ApplicationTypeAssignmentPO instance = (ApplicationTypeAssignmentPO) getEngine()
			  .getPersistenceManager().createObject(key, getClassDescription());
	  // Both relations are set right away so that getChannelType and getApplicationType work on
	  // the new instance.
	  instance.setRelatedObject(ApplicationTypeAssignmentPO.channelTypeRelation, channelType);
	  instance.setRelatedObject(ApplicationTypeAssignmentPO.applicationTypeRelation, applicationType);
      
	  return instance;
   }

   /**
    *
    * Deletes a persistent ApplicationTypeAssignmentPO instance.
    *
    * @param key value of the primary key of the ApplicationTypeAssignmentPO instance to delete
    */
   public void remove(ApplicationTypeAssignmentPOKey key)
   {
      // Removing a key that does not exist does nothing instead of throwing.
      ApplicationTypeAssignmentPO object = getObjectByPrimaryKey(key);
      if (object != null)
      {
         object.remove();
      }
   }




   /**
    *
    * Finds a persistent ApplicationTypeAssignmentPO object by primary key. Only to be used in
    * findByXXX(..)-, getByXXX(..)-methods.
    *
    * @return a persistent ApplicationTypeAssignmentPO object.
    *
    * @exception FinderException is thrown when ApplicationTypeAssignmentPO instance identified by
    * <CODE>key</CODE> could not be found.
    */
   public ApplicationTypeAssignmentPO findByPrimaryKey(ApplicationTypeAssignmentPOKey key) throws FinderException 
   {
      return (ApplicationTypeAssignmentPO) super.findByPrimaryKeyObject(key);
   }

   /**
    *
    * Returns a persistent ApplicationTypeAssignmentPO object by key.
    *
    * @param key - primary key by which persistent object should be selected
    * @return persistent object identified by primary key. If no such object could be found. this
    * method will return null.
    */
   public ApplicationTypeAssignmentPO getObjectByPrimaryKey(ApplicationTypeAssignmentPOKey key)
   {
      // Unlike findByPrimaryKey, this returns null for a missing object rather than throwing
      // FinderException.
      return (ApplicationTypeAssignmentPO) super.getObjectByPrimaryKeyObject(key);
   }

   /**
    *
    * Finds a persistent ApplicationTypeAssignmentPO object by primary key. Only to be used in
    * findByXXX(..)-, getByXXX(..)-methods.
    *
    * @param key primary key value
    * @param mode find mode value
    *
    * @return a persistent ApplicationTypeAssignmentPO object.
    *
    * @exception FinderException is thrown when ApplicationTypeAssignmentPO instance identified by
    * <CODE>key</CODE> could not be found.
    */
   public ApplicationTypeAssignmentPO findByPrimaryKey(ApplicationTypeAssignmentPOKey key, FindMode mode) throws FinderException 
   {
      return (ApplicationTypeAssignmentPO) super.findByPrimaryKeyObject(key,mode);
   }

   /**
    *
    * Returns a persistent ApplicationTypeAssignmentPO object by key.
    *
    * @param key - primary key by which persistent object should be selected
    * @param mode find mode value
    * @return persistent object identified by primary key. If no such object could be found. this
    * method will return null.
    */
   public ApplicationTypeAssignmentPO getObjectByPrimaryKey(ApplicationTypeAssignmentPOKey key, FindMode mode)
   {
      return (ApplicationTypeAssignmentPO) super.getObjectByPrimaryKeyObject(key,mode);
   }

   
}

package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * Alternate key identifying a promotion code group by its ID together with its domain ID; either
 * part may be null.
 */
public class PromotionCodeGroupPOAlternateKey extends ORMObjectAlternateKey
{
   /**
    * Repeating the serialVersionUID here ensures that the existing serialized form of
    * objects will still be deserializable.
    */
   private static final long serialVersionUID = 1L;

   /**
    * Holds value of the ID field.
    */
   private String ID;

   /**
    * Holds value of the domainID field.
    */
   private String domainID;

   /**
    * Constructor for alternate key class.
    */
   public PromotionCodeGroupPOAlternateKey()
   {
      // delegation to super class constructor
      super();
   }

   /**
    * Constructor for alternate key class.
    * 
    * @param ID value of converted column.
    * @param domainID value of converted column.
    */
   public PromotionCodeGroupPOAlternateKey(String ID, String domainID)
   {
      // assign field values
      this.ID = ID;
      this.domainID = domainID;
   }

   /**
    * Getter method for the ID value.
    */
   public String getID()
   {
      return this.ID;
   }

   /**
    * Setter method for the ID value.
    */
   public void setID(String value)
   {
      this.ID = value;
   }

   /**
    * Getter method for the domainID value.
    */
   public String getDomainID()
   {
      return this.domainID;
   }

   /**
    * Setter method for the domainID value.
    */
   public void setDomainID(String value)
   {
      this.domainID = value;
   }

   /**
    * Returns true if none of the key values is set.
    */
   public boolean isNullKey()
   {
      // A key counts as null only when both parts are null; a key with just one part set is not a
      // null key.
      return ID == null && domainID == null;
   }

   /**
    * Compute the hashcode of this object.
    */
   @Override
   public int hashCode()
   {
      // declare hashcode
      int hash = 0;
   
      // compute hashcode
      if (ID != null)
      {
         // XOR of the parts' hashes; a null part contributes nothing. Keys whose ID and domainID
         // are swapped hash alike, for example ("a","b") and ("b","a").
         hash ^= ID.hashCode();
      }
      if (domainID != null)
      {
         hash ^= domainID.hashCode();
      }
   
      // return hashcode
      return hash;
   }

   /**
    * Compare this object with the given object for equality.
    */
   @Override
   public boolean equals(Object anObject)
   {
      // check for same object
      if (this == anObject)
      {
         // Identity is checked first, so even a null key equals itself.
         return true;
      }
   
      // check for null key
      // a null key is not allowed to be equal to any other object
      if (this.isNullKey())
      {
         // Two distinct null keys never compare equal, so unset keys cannot match each other in
         // lookups.
         return false;
      }
   
      // check for null and instance of
      if (anObject == null || !(anObject instanceof PromotionCodeGroupPOAlternateKey))
      {
         return false;
      }
   
      // cast given object
      PromotionCodeGroupPOAlternateKey that = (PromotionCodeGroupPOAlternateKey)anObject;
      
      // check optional string attribute
      if (ID != null && !ID.equals(that.ID))
      {
         return false;
      }
      // Null parts match only null parts, so (null,"d") differs from ("x","d").
      if (ID == null && that.ID != null)
      {
         return false;
      }
      
      // check optional string attribute
      if (domainID != null && !domainID.equals(that.domainID))
      {
         return false;
      }
      if (domainID == null && that.domainID != null)
      {
         return false;
      }
      
      // return success
      return true;
   }

   /**
    * Return a string representation of this object.
    */
   @Override
   public String toString()
   {
      // start with the class name
      StringBuilder buf = new StringBuilder("com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPOAlternateKey[");
   
      // add the key values
      buf.append(ID);
      // A null part is printed as the text "null", for example [X1, null].
      buf.append(", ");
      buf.append(domainID);
   
      // close the key value list
      buf.append("]");
   
      // return the string representation
      return buf.toString();
   }
}

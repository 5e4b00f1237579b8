package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.replication.ReplicationObject;
import com.cyrinor.beehive.core.capi.replication.ReplicationTimesAdapter;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * Persistent object for a promotion code group; its attribute and relation descriptions are static
 * fields that start out null and must be assigned before any accessor runs, since every getter and
 * setter reads them.
 */
public class PromotionCodeGroupPO extends ExtensibleObjectPO implements
        ReplicationObject
{
   /**
    * Attribute description of ID attribute.
    */
   public static AttributeDescription IDAttribute = null;

   /**
    * Attribute description of Code Quantity attribute.
    */
   public static AttributeDescription codeQuantityAttribute = null;

   /**
    * Attribute description of Use Promotion Time flag attribute.
    */
   public static AttributeDescription usePromotionTimeFlagAttribute = null;

   /**
    * Attribute description of Start Date attribute.
    */
   public static AttributeDescription startDateAttribute = null;

   /**
    * Attribute description of End Date attribute.
    */
   public static AttributeDescription endDateAttribute = null;

   /**
    * Attribute description of Enabled flag attribute.
    */
   public static AttributeDescription enabledFlagAttribute = null;

   /**
    * Attribute description of Use Promotion Target Groups flag attribute.
    */
   public static AttributeDescription usePromotionTargetGroupsFlagAttribute = null;

   /**
    * Attribute description of Number of Reuses attribute.
    */
   public static AttributeDescription numberOfReusesAttribute = null;

   /**
    * Attribute description of Number of Reuses Per Customer attribute.
    */
   public static AttributeDescription numberOfReusesPerCustomerAttribute = null;

   /**
    * Attribute description of Created Code Quantity attribute.
    */
   public static AttributeDescription createdCodeQuantityAttribute = null;

   /**
    * Attribute description of Use Promotion Apps flag attribute.
    */
   public static AttributeDescription usePromotionAppsFlagAttribute = null;

   /**
    * Relation description of Promo Code Grp Channel Assignment POs relation.
    */
   public static RelationDescription promoCodeGrpChannelAssignmentPOsRelation = null;

   /**
    * Relation description of Promo Code Group UGrp Assignment POs relation.
    */
   public static RelationDescription promoCodeGroupUGrpAssignmentPOsRelation = null;

   /**
    * Relation description of Promo Code Promo Assignment POs relation.
    */
   public static RelationDescription promoCodePromoAssignmentPOsRelation = null;

   /**
    * Relation description of Promo Code Group App Assignment POs relation.
    */
   public static RelationDescription promoCodeGroupAppAssignmentPOsRelation = null;

   /**
    * Relation description of AttributeValue POs relation.
    */
   public static RelationDescription attributeValuePOsRelation = null;

   /**
    * Relation description of Replication Time POs relation.
    */
   public static RelationDescription replicationTimePOsRelation = null;

   /**
    * Constructor for object of type PromotionCodeGroupPO.
    * 
    * @param factory instance factory.
    * @param key the object key
    */
   public PromotionCodeGroupPO(ORMObjectFactory factory,
         PromotionCodeGroupPOKey key)
   {
      // delegate to super class constructor
      super(factory, key);
   }

   /**
    * @see com.cyrinor.beehive.orm.capi.common.ORMObject#getFactoryName()
    */
   public String getFactoryName()
   {
      // return factory name
      return getClass().getName();
   }

   /**
    * @see com.cyrinor.beehive.orm.capi.common.ORMObject#load()
    */
   public void load()
   {
      // reload the object state
      refresh();
   }

   /**
    * Object has been changed.
    */
   @Override
   public void onChange()
   {
      // delegate to super class processing
      super.onChange();
   }

   /**
    * Returns the value of the ID attribute.
    */
   public String getID()
   {
      // A missing ID reads as the empty string rather than null, so callers cannot tell an unset
      // ID from an empty one through this getter.
      String value = (String)getAttributeValue(IDAttribute);
      return value != null ? value : "";
   }

   /**
    * Sets the value of the ID attribute.
    * 
    * @param aValue The new value.
    */
   public void setID(String aValue)
   {
      // onChange is signalled only when setAttributeValue reports an actual change, so writing the
      // value already held raises no change notification.
      if(setAttributeValue(IDAttribute, aValue))
         onChange();
   }

   /**
    * Returns the value of the Code Quantity attribute.
    */
   public int getCodeQuantity()
   {
      // An unset quantity reads as 0; use getCodeQuantityNull to tell "unset" apart from a stored
      // zero.
      Integer value = (Integer)getAttributeValue(codeQuantityAttribute);
      return value != null ? value.intValue() : 0;
   }

   /**
    * Sets the value of the Code Quantity attribute.
    * 
    * @param aValue The new value.
    */
   public void setCodeQuantity(int aValue)
   {
      // The primitive is boxed because the attribute store holds objects; onChange fires only when
      // the stored value differs.
      if(setAttributeValue(codeQuantityAttribute, new Integer(aValue)))
         onChange();
   }

   /**
    * Returns flag that indicates if the value of the Code Quantity attribute has not been
    * set.
    */
   public boolean getCodeQuantityNull()
   {
      // True only when no value is stored; a stored 0 counts as set.
      return getAttributeValue(codeQuantityAttribute) == null;
   }

   /**
    * Sets the flag of the Code Quantity attribute.
    * 
    * @param aFlag True if value has not been set; false otherwise.
    */
   public void setCodeQuantityNull(boolean aFlag)
   {
      // Clears the stored value to null whatever aFlag holds, and signals onChange only if a value
      // was present before.
      if(setAttributeValue(codeQuantityAttribute, null))
         onChange();
   }

   /**
    * Returns the value of the Use Promotion Time flag attribute.
    */
   public boolean isUsePromotionTime()
   {
      Boolean value = (Boolean)getAttributeValue(usePromotionTimeFlagAttribute);
      // An unset flag reads as false, the same as an explicit false.
      return value != null ? value.booleanValue() : false;
   }

   /**
    * Sets the value of the Use Promotion Time flag attribute.
    * 
    * @param aFlag The new value.
    */
   public void setUsePromotionTime(boolean aFlag)
   {
      if(setAttributeValue(usePromotionTimeFlagAttribute, new Boolean(aFlag)))
         onChange();
   }

   /**
    * Returns the value of the Start Date attribute.
    */
   public Date getStartDate()
   {
      // Unlike the numeric getters, this returns null when no start date is stored.
      Date value = (Date)getAttributeValue(startDateAttribute);
      return value;
   }

   /**
    * Sets the value of the Start Date attribute.
    * 
    * @param aValue The new value.
    */
   public void setStartDate(Date aValue)
   {
      if(setAttributeValue(startDateAttribute, aValue))
         onChange();
   }

   /**
    * Returns flag that indicates if the value of the Start Date attribute has not been
    * set.
    */
   public boolean getStartDateNull()
   {
      return getAttributeValue(startDateAttribute) == null;
   }

   /**
    * Sets the flag of the Start Date attribute.
    * 
    * @param aFlag True if value has not been set; false otherwise.
    */
   public void setStartDateNull(boolean aFlag)
   {
      // Clears the start date to null whatever aFlag holds.
      if(setAttributeValue(startDateAttribute, null))
         onChange();
   }

   /**
    * Returns the value of the End Date attribute.
    */
   public Date getEndDate()
   {
      // Returns null when no end date is stored.
      Date value = (Date)getAttributeValue(endDateAttribute);
      return value;
   }

   /**
    * Sets the value of the End Date attribute.
    * 
    * @param aValue The new value.
    */
   public void setEndDate(Date aValue)
   {
      if(setAttributeValue(endDateAttribute, aValue))
         onChange();
   }

   /**
    * Returns flag that indicates if the value of the End Date attribute has not been set.
    */
   public boolean getEndDateNull()
   {
      return getAttributeValue(endDateAttribute) == null;
   }

   /**
    * Sets the flag of the End Date attribute.
    * 
    * @param aFlag True if value has not been set; false otherwise.
    */
   public void setEndDateNull(boolean aFlag)
   {
      // Clears the end date to null whatever aFlag holds.
      if(setAttributeValue(endDateAttribute, null))
         onChange();
   }

   /**
    * Returns the value of the Enabled flag attribute.
    */
   public boolean isEnabled()
   {
      Boolean value = (Boolean)getAttributeValue(enabledFlagAttribute);
      // An unset enabled flag reads as false.
      return value != null ? value.booleanValue() : false;
   }

   /**
    * Sets the value of the Enabled flag attribute.
    * 
    * @param aFlag The new value.
    */
   public void setEnabled(boolean aFlag)
   {
      if(setAttributeValue(enabledFlagAttribute, new Boolean(aFlag)))
         onChange();
   }

   /**
    * Returns the value of the Use Promotion Target Groups flag attribute.
    */
   public boolean isUsePromotionTargetGroups()
   {
      Boolean value = (Boolean)getAttributeValue(usePromotionTargetGroupsFlagAttribute);
      return value != null ? value.booleanValue() : false;
   }

   /**
    * Sets the value of the Use Promotion Target Groups flag attribute.
    * 
    * @param aFlag The new value.
    */
   public void setUsePromotionTargetGroups(boolean aFlag)
   {
      if(setAttributeValue(usePromotionTargetGroupsFlagAttribute, new Boolean(aFlag)))
         onChange();
   }

   /**
    * Returns the value of the Number of Reuses attribute.
    */
   public int getNumberOfReuses()
   {
      // An unset reuse count reads as 0; getNumberOfReusesNull tells a stored 0 apart from no
      // value.
      Integer value = (Integer)getAttributeValue(numberOfReusesAttribute);
      return value != null ? value.intValue() : 0;
   }

   /**
    * Sets the value of the Number of Reuses attribute.
    * 
    * @param aValue The new value.
    */
   public void setNumberOfReuses(int aValue)
   {
      if(setAttributeValue(numberOfReusesAttribute, new Integer(aValue)))
         onChange();
   }

   /**
    * Returns flag that indicates if the value of the Number of Reuses attribute has not
    * been set.
    */
   public boolean getNumberOfReusesNull()
   {
      return getAttributeValue(numberOfReusesAttribute) == null;
   }

   /**
    * Sets the flag of the Number of Reuses attribute.
    * 
    * @param aFlag True if value has not been set; false otherwise.
    */
   public void setNumberOfReusesNull(boolean aFlag)
   {
      // Clears the value to null whatever aFlag holds.
      if(setAttributeValue(numberOfReusesAttribute, null))
         onChange();
   }

   /**
    * Returns the value of the Number of Reuses Per Customer attribute.
    */
   public int getNumberOfReusesPerCustomer()
   {
      // An unset per-customer reuse count reads as 0, indistinguishable here from a stored 0.
      Integer value = (Integer)getAttributeValue(numberOfReusesPerCustomerAttribute);
      return value != null ? value.intValue() : 0;
   }

   /**
    * Sets the value of the Number of Reuses Per Customer attribute.
    * 
    * @param aValue The new value.
    */
   public void setNumberOfReusesPerCustomer(int aValue)
   {
      if(setAttributeValue(numberOfReusesPerCustomerAttribute, new Integer(aValue)))
         onChange();
   }

   /**
    * Returns flag that indicates if the value of the Number of Reuses Per Customer
    * attribute has not been set.
    */
   public boolean getNumberOfReusesPerCustomerNull()
   {
      return getAttributeValue(numberOfReusesPerCustomerAttribute) == null;
   }

   /**
    * Sets the flag of the Number of Reuses Per Customer attribute.
    * 
    * @param aFlag True if value has not been set; false otherwise.
    */
   public void setNumberOfReusesPerCustomerNull(boolean aFlag)
   {
      // Clears the value to null whatever aFlag holds.
      if(setAttributeValue(numberOfReusesPerCustomerAttribute, null))
         onChange();
   }

   /**
    * Returns the value of the Created Code Quantity attribute.
    */
   public int getCreatedCodeQuantity()
   {
      // An unset created-code count reads as 0.
      Integer value = (Integer)getAttributeValue(createdCodeQuantityAttribute);
      return value != null ? value.intValue() : 0;
   }

   /**
    * Sets the value of the Created Code Quantity attribute.
    * 
    * @param aValue The new value.
    */
   public void setCreatedCodeQuantity(int aValue)
   {
      if(setAttributeValue(createdCodeQuantityAttribute, new Integer(aValue)))
         onChange();
   }

   /**
    * Returns flag that indicates if the value of the Created Code Quantity attribute has
    * not been set.
    */
   public boolean getCreatedCodeQuantityNull()
   {
      return getAttributeValue(createdCodeQuantityAttribute) == null;
   }

   /**
    * Sets the flag of the Created Code Quantity attribute.
    * 
    * @param aFlag True if value has not been set; false otherwise.
    */
   public void setCreatedCodeQuantityNull(boolean aFlag)
   {
      // Clears the value to null whatever aFlag holds.
      if(setAttributeValue(createdCodeQuantityAttribute, null))
         onChange();
   }

   /**
    * Returns the value of the Name attribute.
    */
   public String getName()
   {
      // The name is kept as a localizable string under the key "name" rather than as a column
      // attribute.
      return getString("name");
   }

   /**
    * Returns the locale specific value of the Name attribute.
    */
   public String getName(LocaleInformation aLocale)
   {
      return getLocalizedString("name", aLocale);
   }

   /**
    * Sets the locale specific value of the Name attribute.
    * 
    * @param aName The new value for the locale.
    * @param aLocale the locale for which the value should be set
    */
   public void setName(String aName, LocaleInformation aLocale)
   {
      // onChange is signalled on every call, even when the localized value does not change.
      putLocalizedString("name", aName, aLocale);
      onChange();
   }

   /**
    * Returns the value of the Description attribute.
    */
   public String getDescription()
   {
      // The description is kept as a localizable string under the key "description".
      return getString("description");
   }

   /**
    * Returns the locale specific value of the Description attribute.
    */
   public String getDescription(LocaleInformation aLocale)
   {
      return getLocalizedString("description", aLocale);
   }

   /**
    * Sets the locale specific value of the Description attribute.
    * 
    * @param aDescription The new value for the locale.
    * @param aLocale the locale for which the value should be set
    */
   public void setDescription(String aDescription, LocaleInformation aLocale)
   {
      // onChange is signalled on every call, even when the localized value does not change.
      putLocalizedString("description", aDescription, aLocale);
      onChange();
   }

   /**
    * Returns the value of the Use Promotion Apps flag attribute.
    */
   public boolean isUsePromotionApps()
   {
      Boolean value = (Boolean)getAttributeValue(usePromotionAppsFlagAttribute);
      return value != null ? value.booleanValue() : false;
   }

   /**
    * Sets the value of the Use Promotion Apps flag attribute.
    * 
    * @param aFlag The new value.
    */
   public void setUsePromotionApps(boolean aFlag)
   {
      if(setAttributeValue(usePromotionAppsFlagAttribute, new Boolean(aFlag)))
         onChange();
   }

   /**
    * Get the last replication time for a target cluster
    * 
    * @param targetClusterID target cluster identifier
    */
   public Date getLastReplicationTime(String targetClusterID)
   {
      // Builds the full map of replication times and then looks up one entry; returns null for a
      // cluster with no recorded time.
      return getLastReplicationTimes().get(targetClusterID);
   }

   /**
    * Set the last replication time for a target cluster
    * 
    * @param targetClusterID target cluster identifier
    * @param lastReplicationTime last replication time to set
    */
   public void setLastReplicationTime(String targetClusterID, Date lastReplicationTime)
   {
      // find target instance
      PromotionCodeGroupPOReplicationTimePO replicationTimePO = (PromotionCodeGroupPOReplicationTimePO)ReplicationTimesAdapter.getReplicationTimePOByTarget(getReplicationTimePOs(), targetClusterID);
      // Nothing in this method assigns true to this flag, so the relation add below is skipped.
      boolean created = false;
   
      // With no record yet for this target cluster, a new one is made through the factory, which
      // receives this object as owner.
      if (replicationTimePO == null)
      {
         PromotionCodeGroupPOReplicationTimePOFactory replicationTimePOFactory = 
            (PromotionCodeGroupPOReplicationTimePOFactory)NamingMgr.getInstance().lookupFactory(PromotionCodeGroupPOReplicationTimePO.class);
         replicationTimePO = replicationTimePOFactory.create(targetClusterID, this);
      }
   
      // The time is written to either the existing or the newly created record.
      replicationTimePO.setLastReplicationTime(lastReplicationTime);
      if (created)
      {
         addToRelatedObjects(replicationTimePOsRelation, replicationTimePO);
      }
   }

   /**
    * Get the last replication time per target cluster
    * key = target cluster ID, value = last replication time
    */
   public Map<String, Date> getLastReplicationTimes()
   {
      // Key is the target cluster ID, value is that cluster's last replication time, built from
      // the related replication time records.
      return ReplicationTimesAdapter.getReplicationTimesMap(getReplicationTimePOs());
   }

   /**
    * Gets all related instances of PromoCodeGrpChannelAssignmentPO.
    */
   public Collection<PromoCodeGrpChannelAssignmentPO> getPromoCodeGrpChannelAssignmentPOs()
   {
      // Each of the relation accessors below reads this collection again, so count, contains and
      // iterator each query the relation afresh.
      return getRelatedObjects(promoCodeGrpChannelAssignmentPOsRelation);
   }

   /**
    * Checks if is related instance of PromoCodeGrpChannelAssignmentPO.
    * 
    * @param anElement The object to check.
    */
   public boolean isInPromoCodeGrpChannelAssignmentPOs(
         PromoCodeGrpChannelAssignmentPO anElement)
   {
      return getPromoCodeGrpChannelAssignmentPOs().contains(anElement);
   }

   /**
    * Gets the number of related instances of PromoCodeGrpChannelAssignmentPO.
    */
   public int getPromoCodeGrpChannelAssignmentPOsCount()
   {
      return getPromoCodeGrpChannelAssignmentPOs().size();
   }

   /**
    * Returns an iterator on the set of related PromoCodeGrpChannelAssignmentPO objects.
    */
   public Iterator<PromoCodeGrpChannelAssignmentPO> createPromoCodeGrpChannelAssignmentPOsIterator()
   {
      return getPromoCodeGrpChannelAssignmentPOs().iterator();
   }

   /**
    * Gets all related instances of PromoCodeGroupUGrpAssignmentPO.
    */
   public Collection<PromoCodeGroupUGrpAssignmentPO> getPromoCodeGroupUGrpAssignmentPOs()
   {
      return getRelatedObjects(promoCodeGroupUGrpAssignmentPOsRelation);
   }

   /**
    * Checks if is related instance of PromoCodeGroupUGrpAssignmentPO.
    * 
    * @param anElement The object to check.
    */
   public boolean isInPromoCodeGroupUGrpAssignmentPOs(
         PromoCodeGroupUGrpAssignmentPO anElement)
   {
      return getPromoCodeGroupUGrpAssignmentPOs().contains(anElement);
   }

   /**
    * Gets the number of related instances of PromoCodeGroupUGrpAssignmentPO.
    */
   public int getPromoCodeGroupUGrpAssignmentPOsCount()
   {
      return getPromoCodeGroupUGrpAssignmentPOs().size();
   }

   /**
    * Returns an iterator on the set of related PromoCodeGroupUGrpAssignmentPO objects.
    */
   public Iterator<PromoCodeGroupUGrpAssignmentPO> createPromoCodeGroupUGrpAssignmentPOsIterator()
   {
      return getPromoCodeGroupUGrpAssignmentPOs().iterator();
   }

   /**
    * Gets all related instances of PromoCodeGroupPromoAssignmentPO.
    */
   public Collection<PromoCodeGroupPromoAssignmentPO> getPromoCodePromoAssignmentPOs()
   {
      return getRelatedObjects(promoCodePromoAssignmentPOsRelation);
   }

   /**
    * Checks if is related instance of PromoCodeGroupPromoAssignmentPO.
    * 
    * @param anElement The object to check.
    */
   public boolean isInPromoCodePromoAssignmentPOs(
         PromoCodeGroupPromoAssignmentPO anElement)
   {
      return getPromoCodePromoAssignmentPOs().contains(anElement);
   }

   /**
    * Gets the number of related instances of PromoCodeGroupPromoAssignmentPO.
    */
   public int getPromoCodePromoAssignmentPOsCount()
   {
      return getPromoCodePromoAssignmentPOs().size();
   }

   /**
    * Returns an iterator on the set of related PromoCodeGroupPromoAssignmentPO objects.
    */
   public Iterator<PromoCodeGroupPromoAssignmentPO> createPromoCodePromoAssignmentPOsIterator()
   {
      return getPromoCodePromoAssignmentPOs().iterator();
   }

   /**
    * Gets all related instances of PromoCodeGroupAppAssignmentPO.
    */
   public Collection<PromoCodeGroupAppAssignmentPO> getPromoCodeGroupAppAssignmentPOs()
   {
      return getRelatedObjects(promoCodeGroupAppAssignmentPOsRelation);
   }

   /**
    * Checks if is related instance of PromoCodeGroupAppAssignmentPO.
    * 
    * @param anElement The object to check.
    */
   public boolean isInPromoCodeGroupAppAssignmentPOs(
         PromoCodeGroupAppAssignmentPO anElement)
   {
      return getPromoCodeGroupAppAssignmentPOs().contains(anElement);
   }

   /**
    * Gets the number of related instances of PromoCodeGroupAppAssignmentPO.
    */
   public int getPromoCodeGroupAppAssignmentPOsCount()
   {
      return getPromoCodeGroupAppAssignmentPOs().size();
   }

   /**
    * Returns an iterator on the set of related PromoCodeGroupAppAssignmentPO objects.
    */
   public Iterator<PromoCodeGroupAppAssignmentPO> createPromoCodeGroupAppAssignmentPOsIterator()
   {
      return getPromoCodeGroupAppAssignmentPOs().iterator();
   }

   /**
    * Gets all related instances of PromotionCodeGroupPOAttributeValuePO.
    */
   public Collection<PromotionCodeGroupPOAttributeValuePO> getAttributeValuePOs()
   {
      return getRelatedObjects(attributeValuePOsRelation);
   }

   /**
    * Checks if is related instance of PromotionCodeGroupPOAttributeValuePO.
    * 
    * @param anElement The object to check.
    */
   public boolean isInAttributeValuePOs(PromotionCodeGroupPOAttributeValuePO anElement)
   {
      return getAttributeValuePOs().contains(anElement);
   }

   /**
    * Gets the number of related instances of PromotionCodeGroupPOAttributeValuePO.
    */
   public int getAttributeValuePOsCount()
   {
      return getAttributeValuePOs().size();
   }

   /**
    * Returns an iterator on the set of related PromotionCodeGroupPOAttributeValuePO
    * objects.
    */
   public Iterator<PromotionCodeGroupPOAttributeValuePO> createAttributeValuePOsIterator()
   {
      return getAttributeValuePOs().iterator();
   }

   /**
    * @see
    *      com.cyrinor.beehive.core.capi.domain.Extensible#isInAttributeValues(com.cyrinor.
    *      beehive.core.capi.domain.AttributeValue)
    */
   public boolean isInAttributeValues(AttributeValue anElement)
   {
      // The cast fails with ClassCastException for any AttributeValue that is not a
      // PromotionCodeGroupPOAttributeValuePO.
      return isInAttributeValuePOs((PromotionCodeGroupPOAttributeValuePO)anElement);
   }

   /**
    * @see com.cyrinor.beehive.core.capi.domain.Extensible#getAttributeValuesCount()
    */
   public int getAttributeValuesCount()
   {
      return getAttributeValuePOsCount();
   }

   /**
    * @see com.cyrinor.beehive.core.capi.domain.Extensible#createAttributeValuesIterator
    *      ()
    */
   @SuppressWarnings({"unchecked", "rawtypes"})
   public Iterator<AttributeValue> createAttributeValuesIterator()
   {
      // A double cast through the raw Iterator type is needed because Java generics do not allow a
      // direct cast from an Iterator of the subtype to an Iterator of AttributeValue.
      return (Iterator<AttributeValue>)(Iterator)createAttributeValuePOsIterator();
   }

   /**
    * Gets all related instances of PromotionCodeGroupPOReplicationTimePO.
    */
   public Collection<PromotionCodeGroupPOReplicationTimePO> getReplicationTimePOs()
   {
      return getRelatedObjects(replicationTimePOsRelation);
   }

   /**
    * Checks if is related instance of PromotionCodeGroupPOReplicationTimePO.
    * 
    * @param anElement The object to check.
    */
   public boolean isInReplicationTimePOs(PromotionCodeGroupPOReplicationTimePO anElement)
   {
      return getReplicationTimePOs().contains(anElement);
   }

   /**
    * Gets the number of related instances of PromotionCodeGroupPOReplicationTimePO.
    */
   public int getReplicationTimePOsCount()
   {
      return getReplicationTimePOs().size();
   }

   /**
    * Returns an iterator on the set of related PromotionCodeGroupPOReplicationTimePO
    * objects.
    */
   public Iterator<PromotionCodeGroupPOReplicationTimePO> createReplicationTimePOsIterator()
   {
      return getReplicationTimePOs().iterator();
   }
}

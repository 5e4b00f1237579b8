package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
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
 * A promotion code, persisted with extensible attribute values and per-target replication times.
 * The static descriptions are expected to be filled by its factory before use.
 */
public class PromotionCodePO extends ExtensibleObjectPO
    implements ReplicationObject
{
  /**
   * Caches the AttributeDescription for the persistent attribute: code.
   */
	public static AttributeDescription codeAttribute = null;

  /**
   * Caches the AttributeDescription for the persistent attribute: securedFlag.
   */
	public static AttributeDescription securedFlagAttribute = null;

  /**
   * Caches the AttributeDescription for the persistent attribute: status.
   */
	public static AttributeDescription statusAttribute = null;

  /**
   * Caches the AttributeDescription for the persistent attribute: redemptionDate.
   */
	public static AttributeDescription redemptionDateAttribute = null;

  /**
   * Caches the AttributeDescription for the persistent attribute: promotionCodeGroup_ID.
   */
	public static AttributeDescription promotionCodeGroupIDAttribute = null;
        
  /**
   * Caches the RelationDescription for the persistent relation: promotionCodeOrderAssignmentPOs.
   */
	public static RelationDescription promotionCodeOrderAssignmentPOsRelation = null;
        
  /**
   * Caches the RelationDescription for the persistent relation: attributeValuePOs.
   */
  public static RelationDescription attributeValuePOsRelation = null;

  /**
   * Caches the RelationDescription for the persistent relation: replicationTimePOs.
   */
  public static RelationDescription replicationTimePOsRelation = null;

  public PromotionCodePO(ORMObjectFactory paramORMObjectFactory, PromotionCodePOKey paramORMObjectKey) {
    super(paramORMObjectFactory, paramORMObjectKey);
  }

  /**
   * Derived from {@link ORMObject#getFactoryName()}.
   */
  public String getFactoryName() {
    // The class name is returned as the factory name.
    return getClass().getName();
  }
  
  /**
   * Derived from {@link ORMObject#load()}.
   */
  public void load() {
    // Loading means re-reading the persistent state through refresh().
    refresh();
  }

  /**
   * Called by the super class framework for changes done.
   */
  @Override
  public void onChange() {
    super.onChange();
  }

  /**
   * Getter method for the attribute code.
   * Never returns null!
   */
  public String getCode() {
    // An unset code reads back as an empty string, never as null.
    String aReturn = (String) getAttributeValue(codeAttribute);
    return aReturn != null ? aReturn : "";
  }

  /**
   * Setter method for the attribute code.
   */
  public void setCode(String aValue) {
    if (setAttributeValue(codeAttribute, aValue)) {
      onChange();
    }
  }

  /**
   * Getter method for the attribute securedFlag.
   */
  public boolean isSecured() {
    // An unset flag reads as false, so unset and false look the same here.
    Boolean aReturn = (Boolean) getAttributeValue(securedFlagAttribute);
    return aReturn != null ? aReturn.booleanValue() : false;
  }

  /**
   * Setter method for the attribute securedFlag.
   */
  public void setSecured(boolean aFlag) {
    if (setAttributeValue(securedFlagAttribute, new Boolean(aFlag))) {
      onChange();
    }
  }

  /**
   * Getter method for the attribute status.
   */
  public int getStatus() {
    // An unset status reads as 0, so unset and 0 look the same here.
    Integer aReturn = (Integer) getAttributeValue(statusAttribute);
    return aReturn != null ? aReturn.intValue() : 0;
  }

  /**
   * Setter method for the attribute status.
   */
  public void setStatus(int aValue) {
    // The value is boxed before storing; onChange() runs only when the stored value changed.
    if (setAttributeValue(statusAttribute, new Integer(aValue))) {
      onChange();
    }
  }

  /**
   * Getter method for the attribute redemptionDate.
   * This method returns null if the value is not set.
   */
  public java.util.Date getRedemptionDate() {
    // This is the only getter here that can return null.
    return (java.util.Date) getAttributeValue(redemptionDateAttribute);
  }

  /**
   * Setter method for the attribute redemptionDate.
   */
  public void setRedemptionDate(java.util.Date aValue) {
    if (setAttributeValue(redemptionDateAttribute, aValue)) {
      onChange();
    }
  }

  /**
   * Returns if the attribute redemptionDate is null.
   */
  public boolean getRedemptionDateNull() {
    return getAttributeValue(redemptionDateAttribute) == null;
  }

  /**
   * Setter method for resetting the attribute redemptionDate to null.
   */
  public void setRedemptionDateNull(boolean aFlag) {
    // The flag argument is ignored; any call clears the date.
    if (setAttributeValue(redemptionDateAttribute, null)) {
      onChange();
    }
  }

  /**
   * Getter method for the attribute promotionCodeGroup_ID.
   * Never returns null!
   */
  public String getPromotionCodeGroupID() {
    // An unset group ID reads back as an empty string; the group lookup below checks
    // getPromotionCodeGroupIDNull() instead, so an empty string still triggers a lookup.
    String aReturn = (String) getAttributeValue(promotionCodeGroupIDAttribute);
    return aReturn != null ? aReturn : "";
  }

  /**
   * Setter method for the attribute promotionCodeGroup_ID.
   */
  public void setPromotionCodeGroupID(String aValue) {
    if (setAttributeValue(promotionCodeGroupIDAttribute, aValue)) {
      onChange();
    }
  }

  /**
   * Getter method for the attribute promotionCodeGroup_ID.
   * Returns if the attribute is null.
   */
  public boolean getPromotionCodeGroupIDNull() {
    return getAttributeValue(promotionCodeGroupIDAttribute) == null;
  }

  /**
   * Setter method for resetting the attribute promotionCodeGroup_ID to null.
   */
  public void setPromotionCodeGroupIDNull(boolean aFlag) {
    // The flag argument is ignored; any call clears the group ID.
    if (setAttributeValue(promotionCodeGroupIDAttribute, null)) {
      onChange();
    }
  }

  /**
   * The getter method for the replication time of the specified replication target.
   */
  public Date getLastReplicationTime(String targetClusterID) {
    // This returns null when no replication time exists for the given target.
    return getLastReplicationTimes().get(targetClusterID);
  }

  /**
   * The setter method for the replication time of the specified replication target.
   */
  public void setLastReplicationTime(String targetClusterID, Date lastReplicationTime) {
    PromotionCodePOReplicationTimePO timePO = (PromotionCodePOReplicationTimePO)
        ReplicationTimesAdapter.getReplicationTimePOByTarget(getReplicationTimePOs(), targetClusterID);
    // A new time object is added to the relation only if this is true. It is never set to true
    // here, so a newly created timePO reaches the relation only if the factory's create links it.
    boolean newTimePO = false;
    if (timePO == null) {
      PromotionCodePOReplicationTimePOFactory timePOFactory = (PromotionCodePOReplicationTimePOFactory)
          NamingMgr.getInstance().lookupFactory(PromotionCodePOReplicationTimePO.class);
      // A time record is created only when none exists yet for this target cluster.
      timePO = timePOFactory.create(targetClusterID,this);
    }
    timePO.setLastReplicationTime(lastReplicationTime);
    if (newTimePO) {
      // add to list
      addToRelatedObjects(replicationTimePOsRelation,timePO);
    }
  }

  /**
   * Returns all replication times.
   */
  public Map<String, Date> getLastReplicationTimes() {
    // The map is built from the current replication time objects on each call.
    return ReplicationTimesAdapter.getReplicationTimesMap(getReplicationTimePOs());
  }

  /**
   * The group is resolved by UUID through the registered factory rather than through an ORM
   * relation, so a stale ID gives whatever getObjectByPrimaryKey returns for a missing key.
   */
  public PromotionCodeGroupPO getPromotionCodeGroupPO() {
   if(getPromotionCodeGroupIDNull())
   {
      return null;
   }
   // The PromotionCodeGroupPOFactory is looked up in the NamingMgr on every call.
   PromotionCodeGroupPOFactory factoryGroup = (PromotionCodeGroupPOFactory) NamingMgr.getInstance().lookupFactory(PromotionCodeGroupPO.class);
   return factoryGroup.getObjectByPrimaryKey(new PromotionCodeGroupPOKey(getPromotionCodeGroupID()));
  }

  public void setPromotionCodeGroupPO(PromotionCodeGroupPO promotionCodeGroupPO) {
     // Passing null clears the link; otherwise only the group's UUID is stored.
     if (promotionCodeGroupPO == null) setPromotionCodeGroupIDNull(true);
     else {
         setPromotionCodeGroupID(promotionCodeGroupPO.getUUID());
     }
  }

  /**
   * Getter method for the one-to-many relation: promotionCodeOrderAssignmentPOs.
   * Never returns null! It returns an empty collection if the relation is not filled.
   */
  public Collection<PromotionCodeOrderAssignmentPO> getPromotionCodeOrderAssignmentPOs() {
          // An empty collection, never null, is returned when nothing is related.
          return getRelatedObjects(promotionCodeOrderAssignmentPOsRelation);
  }

  /**
   * Tests, if the PromotionCodePO is consistsOf the given anElement.
   */
  public boolean isInPromotionCodeOrderAssignmentPOs(PromotionCodeOrderAssignmentPO anElement) {
          return getPromotionCodeOrderAssignmentPOs().contains(anElement);
  }

  /**
   * Getter method for quantity of related elements for the one-to-many
   * relation: promotionCodeOrderAssignmentPOs.
   */
  public int getPromotionCodeOrderAssignmentPOsCount() {
          return getPromotionCodeOrderAssignmentPOs().size();
  }

  /**
   * Creates a read only iterator for all objects of the one-to-many
   * relation: promotionCodeOrderAssignmentPOs.
   * Never returns null! May return an empty iterator if no objects are related.
   */
  public java.util.Iterator<PromotionCodeOrderAssignmentPO> createPromotionCodeOrderAssignmentPOsIterator() {
          return getPromotionCodeOrderAssignmentPOs().iterator();
  }


  /**
   * Getter method for the one-to-many relation: attributeValuePOs.
   * Never returns null! It returns an empty collection if the relation is not filled.
   */
  public Collection<PromotionCodePOAttributeValuePO> getAttributeValuePOs() {
    return getRelatedObjects(attributeValuePOsRelation);
  }

  /**
   * Tests, if the PromotionCodePO is consistsOf the given anElement.
   */
  public boolean isInAttributeValuePOs(PromotionCodePOAttributeValuePO anElement) {
    return getAttributeValuePOs().contains(anElement);
  }

  /**
   * Getter method for quantity of related elements for the one-to-many relation: attributeValuePOs.
   */
  public int getAttributeValuePOsCount() {
    return getAttributeValuePOs().size();
  }

  /**
   * Creates a read only iterator for all objects of the one-to-many relation: attributeValuePOs.
   * Never returns null! May return an empty iterator if no objects are related.
   */
  public java.util.Iterator<PromotionCodePOAttributeValuePO> createAttributeValuePOsIterator() {
    return getAttributeValuePOs().iterator();
  }

    /**
   * This is just an updateable wrapper to expose the AttributeValuePO instances
   * of this PromotionCodePO via adapter to fit the ExtensibleObject.
   *
   * @return if anElement is contained
   */
  public boolean isInAttributeValues(AttributeValue anElement) {
    // This throws ClassCastException if the value is not a PromotionCodePOAttributeValuePO.
    return isInAttributeValuePOs((PromotionCodePOAttributeValuePO) anElement);
  }

  /**
   * This is just an updateable wrapper to expose the AttributeValuePO instances
   * of this PromotionCodePO via adapter to fit the ExtensibleObject. Returns
   * the count of attribute values.
   * @return the count
   */
  public int getAttributeValuesCount() {
    return getAttributeValuePOsCount();
  }

  /**
   * This is just an updateable wrapper to expose the AttributeValuePO instances
   * of this PromotionCodePO via adapter to fit the ExtensibleObject. Returns
   * an iterator over the attribute values.
   *
   * @return Iterator the iterator object
   */
  @SuppressWarnings("unchecked")
  public Iterator<AttributeValue> createAttributeValuesIterator() {
    // The double cast through the raw Iterator gets round generics invariance. It holds because
    // PromotionCodePOAttributeValuePO extends AttributeValuePO.
    return (Iterator<AttributeValue>) (Iterator) createAttributeValuePOsIterator();
  }


  /**
   * Getter method for the one-to-many relation: replicationTimePOs.
   * Never returns null! It returns an empty collection if the relation is not filled.
   */
  public Collection<PromotionCodePOReplicationTimePO> getReplicationTimePOs() {
    return getRelatedObjects(replicationTimePOsRelation);
  }

  /**
   * Tests, if the PromotionCodePO is consistsOf the given anElement.
   */
  public boolean isInReplicationTimePOs(PromotionCodePOReplicationTimePO anElement) {
    return getReplicationTimePOs().contains(anElement);
  }

  /**
   * Getter method for quantity of related elements for the one-to-many relation: replicationTimePOs.
   */
  public int getReplicationTimePOsCount() {
    return getReplicationTimePOs().size();
  }

  /**
   * Creates a read only iterator for all objects of the one-to-many relation: replicationTimePOs.
   * Never returns null! May return an empty iterator if no objects are related.
   */
  public java.util.Iterator<PromotionCodePOReplicationTimePO> createReplicationTimePOsIterator() {
    return getReplicationTimePOs().iterator();
  }
  
}

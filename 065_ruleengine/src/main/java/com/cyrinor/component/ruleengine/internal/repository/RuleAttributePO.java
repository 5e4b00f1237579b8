package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.ruleengine.capi.repository.RuleAttribute;

/**
 * RuleAttributePO
 */
@SuppressWarnings("nls")
public class RuleAttributePO
             extends PersistentObjectPO
             implements RuleAttribute
{
   /**
    * attribute description
    */
   public static AttributeDescription nameAttribute = null;

   /**
    * attribute description
    */
   public static AttributeDescription valueAttribute = null;

   /**
    * attribute description
    */
   public static AttributeDescription ruleIdAttribute = null;

   /**
    * relation description
    */
   public static RelationDescription rulePORelation = null;

   /**
    * Constructor of RuleAttributePO.
    */
   public RuleAttributePO(ORMObjectFactory factory, RuleAttributePOKey aKey)
   {
      // Simple name/value pair linked to a rule; its description fields are static and must be set
      // before use.
      super(factory, aKey);
   }

   /**
    * @see com.cyrinor.beehive.orm.capi.common.ORMObject#getFactoryName()
    */
   public String getFactoryName()
   {
      return getClass().getName();
   }

   /**
    * Forces this persistent object to refresh all attributes and relations similar to the 'Refresh' operation.
    */
   public void load()
   {
      refresh();
   }

   /**
    * onChange is called every time any attribute of this class is changed. Override the method in a subclass to react to any changes.
    */
   @Override
   public void onChange() 
   {
      super.onChange();
   }

   /**
    * Returns the value of the 'name' attribute.
    */
   @Override
   public String getName()
   {
      String value = (String) getAttributeValue(nameAttribute);
      // An unset name reads as "", and there is no getNameNull to tell the two apart.
      return (value != null) ? value : "";
   }

   /**
    * Sets a new value for the 'name' attribute.
    */
   @Override
   public void setName(String aValue)
   {
      if (setAttributeValue(nameAttribute, aValue))
      {
         onChange();
      }
   }

   /**
    * Returns the value of the 'value' attribute.
    */
   @Override
   public String getValue()
   {
      String value = (String) getAttributeValue(valueAttribute);
      // Null is turned into "", so callers use getValueNull to detect an unset value.
      return (value != null) ? value : "";
   }

   /**
    * Sets a new value for the 'value' attribute.
    */
   @Override
   public void setValue(String aValue)
   {
      if (setAttributeValue(valueAttribute, aValue))
      {
         onChange();
      }
   }

   /**
    * Returns <tt>true</tt> if the value of the attribute 'value' is null.
    */
   @Override
   public boolean getValueNull()
   {
      return getAttributeValue(valueAttribute) == null;
   }

   /**
    * Defines whether the value of the 'value' attribute is null or not.
    */
   @Override
   public void setValueNull(boolean aFlag)
   {
      // The value is set to null only when the flag is true.
      if (aFlag && setAttributeValue(valueAttribute, null))
      {
         onChange();
      }
   }

   /**
    * Returns the value of the 'ruleId' attribute.
    */
   public String getRuleId()
   {
      String value = (String) getAttributeValue(ruleIdAttribute);
      // The ruleId is only read here; it is changed through the rulePO relation.
      return (value != null) ? value : "";
   }

   /**
    * Returns <tt>true</tt> if the value of the attribute 'ruleId' is null.
    */
   public boolean getRuleIdNull()
   {
      return getAttributeValue(ruleIdAttribute) == null;
   }

   /**
    * Returns the value of the 'rulePO' relation.
    */
   public RulePO getRulePO()
   {
      return (RulePO)getRelatedObject(rulePORelation);
   }

   /**
    * Sets the relation 'rulePO' to the specified persistent object
    */
   public void setRulePO(RulePO instance)
   {
      // Setting null detaches the attribute from its rule.
      setRelatedObject(rulePORelation, instance);
   }
}

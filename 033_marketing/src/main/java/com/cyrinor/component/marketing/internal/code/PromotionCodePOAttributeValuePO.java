package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 *  Implements all methods by inheritance except the factory-dependent methods.
 */
public class PromotionCodePOAttributeValuePO extends AttributeValuePO
{
  /**
   * Caches the RelationDescription for the persistent relation: owner.
   */
	public static RelationDescription ownerRelation = null;


  /**
   * Creates a new attribute value for the given key.
   */
  public PromotionCodePOAttributeValuePO(ORMObjectFactory paramORMObjectFactory, PromotionCodePOAttributeValuePOKey paramORMObjectKey)
  {
    // ownerRelation stays null until a PromotionCodePOAttributeValuePOFactory has been
    // constructed.
    super(paramORMObjectFactory, paramORMObjectKey);
  }

  /**
   * Derived from {@link ORMObject#getFactoryName()}.
   */
  public String getFactoryName()
  {
    // The class name is returned as the factory name, matching FACTORY_NAME.
    return getClass().getName();
  }

  /**
   * Derived from {@link ORMObject#load()}.
   */
  public void load()
  {
    refresh();
  }

  /**
   * Called by the super class framework for changes done.
   */
  @Override
  public void onChange()
  {
    super.onChange();
  }

  /**
   * Getter method for the relation: owner.
   * Returns null if the value is not set.
   */
  @Override
  public PromotionCodePO getOwner()
  {
      // Returns null when no owner is related.
      return (PromotionCodePO) getRelatedObject(ownerRelation);
  }

}

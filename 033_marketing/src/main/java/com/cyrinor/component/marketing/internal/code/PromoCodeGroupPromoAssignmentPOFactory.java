/*
 * Creates, finds and removes PromoCodeGroupPromoAssignmentPO records through the given ORM engine.
 * The constructor resolves each attribute and relation description by name and writes it into a
 * static field of PromoCodeGroupPromoAssignmentPO, which that class's accessors read, so this
 * factory has to be constructed before those objects are used. create keys a new record by the
 * group's UUID and the promotion UUID. The finder methods cast the inherited results to the record
 * type.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class PromoCodeGroupPromoAssignmentPOFactory extends Factory
{
    /**
     * Same string as the class name of PromoCodeGroupPromoAssignmentPO, which its getFactoryName
     * returns for its own instances.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.code.PromoCodeGroupPromoAssignmentPO";

    /**
     * Factory constructor; resolves the attribute and relation descriptions of the persistent object.
     */
    public PromoCodeGroupPromoAssignmentPOFactory(final ORMEngine engine, final ClassDescription classDescription)
    {
        super(engine, classDescription);

        /* attributes */
        PromoCodeGroupPromoAssignmentPO.promoCodeGroupUUIDAttribute = classDescription.getAttributeDescription("promoCodeGroupUUID");
        // These lookups write static fields, so a second factory instance would replace the
        // descriptions seen by every PromoCodeGroupPromoAssignmentPO.
        PromoCodeGroupPromoAssignmentPO.promotionUUIDAttribute = classDescription.getAttributeDescription("promotionUUID");
        PromoCodeGroupPromoAssignmentPO.ocaAttribute = classDescription.getAttributeDescription("oca");
        PromoCodeGroupPromoAssignmentPO.lastModifiedAttribute = classDescription.getAttributeDescription("lastModified");

        /* relations */

        PromoCodeGroupPromoAssignmentPO.promoCodeGroupPORelation = classDescription.getRelationDescription("promoCodeGroupPO");

    }

    public PromoCodeGroupPromoAssignmentPO create(final String aPromotionUUID, final PromotionCodeGroupPO aPromoPG)
    {
        final String aPromoCodeGroupUUID = aPromoPG.getUUID();
        // The key pairs the group's UUID with the promotion UUID; group g1 and promotion p1 give
        // the key [g1, p1].
        final PromoCodeGroupPromoAssignmentPOKey key = new PromoCodeGroupPromoAssignmentPOKey(aPromoCodeGroupUUID, aPromotionUUID);
        final PromoCodeGroupPromoAssignmentPO instance = (PromoCodeGroupPromoAssignmentPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        instance.setRelatedObject(PromoCodeGroupPromoAssignmentPO.promoCodeGroupPORelation, aPromoPG);
        return instance;
    }

    public void remove(final PromoCodeGroupPromoAssignmentPOKey key)
    {
        // A key with no record yields null here, and the check below then makes remove do nothing.
        final PromoCodeGroupPromoAssignmentPO object = this.getObjectByPrimaryKey(key);
        if(object != null)
        {
            object.remove();
        }
    }

    public PromoCodeGroupPromoAssignmentPO findByPrimaryKey(final PromoCodeGroupPromoAssignmentPOKey key) throws FinderException
    {
        return (PromoCodeGroupPromoAssignmentPO) super.findByPrimaryKeyObject(key);
    }

    public PromoCodeGroupPromoAssignmentPO getObjectByPrimaryKey(final PromoCodeGroupPromoAssignmentPOKey key)
    {
        return (PromoCodeGroupPromoAssignmentPO)super.getObjectByPrimaryKeyObject(key);
    }

    public PromoCodeGroupPromoAssignmentPO findByPrimaryKey(final PromoCodeGroupPromoAssignmentPOKey key, final FindMode mode) throws FinderException
    {
        return (PromoCodeGroupPromoAssignmentPO)super.findByPrimaryKeyObject(key, mode);
    }

    public PromoCodeGroupPromoAssignmentPO getObjectByPrimaryKey(final PromoCodeGroupPromoAssignmentPOKey key, final FindMode mode)
    {
      return(PromoCodeGroupPromoAssignmentPO)super.getObjectByPrimaryKeyObject(key, mode);
    }
}

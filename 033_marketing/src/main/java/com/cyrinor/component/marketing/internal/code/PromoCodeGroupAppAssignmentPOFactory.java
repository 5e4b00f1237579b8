/*
 * Creates, finds and removes PromoCodeGroupAppAssignmentPO records through the ORM engine it is
 * built with. Its constructor looks up each attribute and relation description by name and stores
 * it in a static field of PromoCodeGroupAppAssignmentPO, which that class's accessors read, so
 * building this factory is what makes those objects usable. create derives the key from the
 * group's UUID plus the app and domain IDs. The lookup methods only narrow the type of the
 * inherited results.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class PromoCodeGroupAppAssignmentPOFactory extends Factory
{
    /**
     * Matches the class name of PromoCodeGroupAppAssignmentPO, which is also what that class's
     * getFactoryName returns for its own instances.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.code.PromoCodeGroupAppAssignmentPO";

    /**
     * Factory constructor; resolves the attribute and relation descriptions of the persistent object.
     */
    public PromoCodeGroupAppAssignmentPOFactory(final ORMEngine engine, final ClassDescription classDescription)
    {
        super(engine, classDescription);

        /* attributes */
        PromoCodeGroupAppAssignmentPO.promotionCodeGroupIDAttribute = classDescription.getAttributeDescription("promotionCodeGroupID");
        // Each lookup here stores into a static field, so a later factory instance replaces the
        // descriptions used by all PromoCodeGroupAppAssignmentPO objects.
        PromoCodeGroupAppAssignmentPO.appIDAttribute = classDescription.getAttributeDescription("appID");
        PromoCodeGroupAppAssignmentPO.domainIDAttribute = classDescription.getAttributeDescription("domainID");
        PromoCodeGroupAppAssignmentPO.ocaAttribute = classDescription.getAttributeDescription("oca");
        PromoCodeGroupAppAssignmentPO.lastModifiedAttribute = classDescription.getAttributeDescription("lastModified");

        /* relations */

        PromoCodeGroupAppAssignmentPO.promotionCodeGroupPORelation = classDescription.getRelationDescription("promotionCodeGroupPO");

    }

    public PromoCodeGroupAppAssignmentPO create(final String aAppID, final String aDomain, final PromotionCodeGroupPO aPromoPG)
    {
        // The key uses the group's UUID, the app ID and the domain; for example group UUID g1, app
        // a1 and domain d1 give the key [g1, a1, d1].
        final String aPromoCodeGroupUUID = aPromoPG.getUUID();
        final PromoCodeGroupAppAssignmentPOKey key = new PromoCodeGroupAppAssignmentPOKey(aPromoCodeGroupUUID, aAppID, aDomain);
        final PromoCodeGroupAppAssignmentPO instance = (PromoCodeGroupAppAssignmentPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // Linking the relation after creation is what lets getPromotionCodeGroupPO return
        // aPromoPG.
        instance.setRelatedObject(PromoCodeGroupAppAssignmentPO.promotionCodeGroupPORelation, aPromoPG);
        return instance;
    }

    public void remove(final PromoCodeGroupAppAssignmentPOKey key)
    {
        // Uses getObjectByPrimaryKey, which declares no FinderException, and the null check below
        // makes removing an absent key do nothing.
        final PromoCodeGroupAppAssignmentPO object = this.getObjectByPrimaryKey(key);
        if(object != null)
        {
            object.remove();
        }
    }

    public PromoCodeGroupAppAssignmentPO findByPrimaryKey(final PromoCodeGroupAppAssignmentPOKey key) throws FinderException
    {
        return (PromoCodeGroupAppAssignmentPO) super.findByPrimaryKeyObject(key);
    }

    public PromoCodeGroupAppAssignmentPO getObjectByPrimaryKey(final PromoCodeGroupAppAssignmentPOKey key)
    {
        return (PromoCodeGroupAppAssignmentPO)super.getObjectByPrimaryKeyObject(key);
    }

    public PromoCodeGroupAppAssignmentPO findByPrimaryKey(final PromoCodeGroupAppAssignmentPOKey key, final FindMode mode) throws FinderException
    {
        return (PromoCodeGroupAppAssignmentPO)super.findByPrimaryKeyObject(key, mode);
    }

    public PromoCodeGroupAppAssignmentPO getObjectByPrimaryKey(final PromoCodeGroupAppAssignmentPOKey key, final FindMode mode)
    {
      return(PromoCodeGroupAppAssignmentPO)super.getObjectByPrimaryKeyObject(key, mode);
    }
}

/*
 * Splits each promotion that has no type code and no A/B test group into one typed promotion per
 * rebate. Each new promotion copies the old one's domain, ID, currency, dates, enabled flag,
 * lead-locale texts and target group members, and its rebate is pointed at it. The old promotion
 * is then removed. Any exception is logged and reported as false instead of being thrown;
 * prepare() runs the same migration.
 */
package com.cyrinor.component.marketing.dbmigrate.preparer.promotion;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.PromotionTypes;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOFactory;
import com.cyrinor.component.marketing.internal.rebate.RebatePO;

import java.util.Collection;
import java.util.Iterator;

public class PromotionMigrationPrepaper extends Preparer
{
    /**
     * All three static fields are resolved when the class is first initialized, so the naming
     * manager must already be able to supply them at that point.
     */
    private static RebateMgr rebateMgr = NamingMgr.getManager(RebateMgr.class);
    private static PromotionPOFactory promotionFactory = (PromotionPOFactory) NamingMgr.getInstance().lookupFactory(PromotionPO.class);
    private static LocaleInformation defaultLocale = NamingMgr.getManager(LocaleMgr.class).getLeadLocale();

    @Override
    public boolean migrate()
    {
        try
        {
            // The "(+)" outer join, together with "abtestgroup.promotionuuid IS NULL", keeps only
            // promotions that have no matching A/B test group row.
            Collection<PromotionPO> promotions = promotionFactory.getObjectsBySQLJoin(" abtestgroup ", " abtestgroup.promotionuuid(+) = this.uuid  AND this.typecode IS NULL " +
                                                                                                      " AND abtestgroup.promotionuuid IS NULL ");
            for (PromotionPO p : promotions)
            {
                for(Iterator<RebatePO> rebates = p.createRebatePOsIterator(); rebates.hasNext();)
                {
                    RebatePO r = rebates.next();
                    // The new promotion takes the old one's domain, ID and currency code.
                    Promotion newPromotion = rebateMgr.createPromotion(p.getDomain(), p.getID() , p.getCurrencyCode());
                    // The rebate's position is appended to tell the new promotions apart, for
                    // example "Summer Sale" with rebates at positions 1 and 2 gives "Summer
                    // Sale-1" and "Summer Sale-2".
                    newPromotion.setDisplayName(p.getDisplayName() + "-" + r.getPosition(), defaultLocale );
                    newPromotion.setEnabled(p.isEnabled());
                    newPromotion.setStartDate(p.getStartDate());
                    newPromotion.setEndDate(p.getEndDate());

                    newPromotion.setDescription(p.getDescription(defaultLocale), defaultLocale);

                    // A rebate without a classification type code becomes a plain discount; a
                    // rebate with one becomes a unique coupon promotion.
                    if ( r.getClassificationTypeCodeNull() )
                    {
                        newPromotion.setTypeCode(PromotionTypes.DISCOUNT.getTypeCode());
                    }
                    else
                    {
                        newPromotion.setTypeCode(PromotionTypes.UNIQUE_COUPON.getTypeCode());
                    }

                    // User groups and then individual users of the old target group are copied, so
                    // each new promotion reaches the same customers as the original.
                    for(Iterator<UserGroup> userGroups = rebateMgr.createPromotionTargetGroupUserGroupsIterator(p); userGroups.hasNext();)
                    {
                        UserGroup ug = userGroups.next();
                        rebateMgr.addUserGroupToPromotionTargetGroup(newPromotion, ug);
                    }

                    for(Iterator<User> users = rebateMgr.createPromotionTargetGroupUsersIterator(p); users.hasNext();)
                    {
                        User u = users.next();
                        rebateMgr.addUserToPromotionTargetGroup(newPromotion, u);
                    }

                    // replace the rebate relation with the new promotion
                    r.setPromotion(newPromotion);

                }
                // Removal comes only after every rebate has been re-pointed, so none of them still
                // refers to the deleted promotion.
                p.remove();
            }
            return true;
        }
        catch(Exception e)
        {
            // The failure is logged and migrate() returns false; changes made before the exception
            // are not undone here.
            Logger.error(this, "Can't migrate Promotions!", e);
        }
        return false;
    }

    @Override
    public boolean prepare()
    {
        // Preparation and migration perform the same conversion.
        return migrate();
    }
}

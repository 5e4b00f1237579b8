/*
 * Compiles the calculation of every enabled promotion through the injected
 * PromotionCalculationMgr. Migration and fresh preparation do the same work, so migrate() just
 * calls prepare().
 */
package com.cyrinor.component.marketing.dbmigrate.preparer.promotion;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.component.marketing.capi.promotion.calculation.compiler.PromotionCalculationMgr;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOFactory;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Compiles all enabled promotions.
 */
public class PreCompilePromotionsPreparer extends Preparer
{
    @Inject
    private PromotionCalculationMgr promotionCalculationMgr;
    
    @Override
    public boolean migrate()
    {
        return prepare();
    }

    @Override
    public boolean prepare()
    {
        PromotionPOFactory promotionPOFactory = (PromotionPOFactory) NamingMgr.getInstance().lookupFactory(PromotionPO.class);
        // Only rows with enabledflag true are loaded; disabled promotions keep whatever compiled
        // state they already have.
        Collection<Promotion> promotions = promotionPOFactory.getObjectsBySQLWhere("enabledflag = ?", new Object[] { Boolean.TRUE });
        
        for (Promotion p : promotions)
        {
                promotionCalculationMgr.compilePromotion(p);
        }
        // Returns true once the loop finishes; an exception thrown by compilePromotion leaves this
        // method without a result.
        return true;
    }
}

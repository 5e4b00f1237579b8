/*
 * Routes each promotion application either to the calculation of a compiled promotion or, when
 * none can be had, to a shared default calculation. Compiled promotions are taken from the
 * manager's cache. A missing one is created under a lock on the promotion object, in its own
 * transaction. Creation failures and calculation lookup failures are logged and turned into null,
 * and applyPromotion treats null as a request for the default path.
 */
package com.cyrinor.component.marketing.internal.promotion.calculation.compiler;

import com.cyrinor.beehive.bts.pipelet.orderprocess.basket.TransactionHelper;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.performance.PerformanceMgr;
import com.cyrinor.beehive.core.capi.performance.RuntimeSensor;
import com.cyrinor.beehive.orm.capi.transaction.TransactionContext;
import com.cyrinor.component.marketing.capi.promotion.calculation.compiler.PromotionCalculation;
import com.cyrinor.component.marketing.capi.promotion.calculation.compiler.PromotionCalculationMgr;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.PromotionApplicationContext;
import com.cyrinor.component.marketing.capi.promotion.compiler.CompiledPromotion;
import com.cyrinor.component.marketing.capi.promotion.compiler.CompiledPromotionMgr;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;

import javax.inject.Inject;

/**
 * Management class to support new promotion engine calculation.
 * All calls to the calculation should be delegated to this class.
 */
public class PromotionCalculationMgrImpl  implements PromotionCalculationMgr
{
	@Inject
	private RebateMgr rebateMgr;
	@Inject
	private CompiledPromotionMgr compiledPromotionMgr;
	@Inject
	private PerformanceMgr performanceMgr;
	@Inject
	private ORMMgr ormMgr;
    
	/**
	 * Used whenever compilePromotion yields null; one instance is shared by all calls on this
	 * manager.
	 */
	private AbstractPromotionCalculation defaultCalculation;
	private TransactionHelper transactionHelper  = new TransactionHelper();

	public PromotionCalculationMgrImpl() {
		defaultCalculation = new AbstractPromotionCalculation();
	}
	
	/**
	 * Both paths wrap the call in a sensor that try-with-resources closes even if the calculation
	 * throws. The sensor names tell the two paths apart.
	 */
	@Override
    public void applyPromotion(PromotionApplicationContext pac) {
		Promotion p = pac.getPromotion();
		PromotionCalculation calculation = null;
		calculation = compilePromotion(p);
		if (calculation != null) {
		    try (RuntimeSensor sensor = performanceMgr.start("CLASS", "PromotionCalculationMgr.applyPromotion: with compiled calculation")) {
		        calculation.applyPromotion(pac);
		    }
        } else {
            try (RuntimeSensor sensor = performanceMgr.start("CLASS", "PromotionCalculationMgr.applyPromotion: without compiled calculation")) {
                defaultCalculation.applyPromotion(pac);
            }
        }
	}

	/**
	 * Returns null when no compiled promotion exists and creating one fails. It also returns null
	 * when the compiled promotion throws a SystemException while giving its calculation.
	 */
	@Override
	public PromotionCalculation compilePromotion(Promotion p) {
	    try (RuntimeSensor sensor = performanceMgr.start("CLASS", "PromotionCalculationMgr.compilePromotion()")) {
	        CompiledPromotion compiledPromotion = compiledPromotionMgr.getCompiledPromotion(p);
	        PromotionCalculation calculation = null;
	        if(compiledPromotion == null) {
	            compiledPromotion = createCompiledPromotion(p);
	        }

	        if (compiledPromotion != null) {
	            try {
	                calculation = compiledPromotion.getCalculation();
	            } catch (SystemException e) {
	                Logger.error(this, "Failed to get calculation for promotion " + p.getID(), e);
	                calculation = null;
	            }
	        }
	        return calculation;
	    }
	}
	
	@Override
	public Promotion resolvePromotionFromID(String uuid) {
		// A null UUID returns null without a repository lookup.
		if(uuid == null) {
			return null;
		} else {
			return rebateMgr.getPromotion(uuid);
		}
	}
	
	private CompiledPromotion createCompiledPromotion(Promotion p) {
		CompiledPromotion compiledPromotion = null;
		// The cache is checked again inside the lock, so concurrent callers holding the same
		// Promotion instance create it only once. The lock is on the instance, so separate objects
		// for one promotion do not block each other.
		synchronized (p) {
			compiledPromotion = compiledPromotionMgr.getCompiledPromotion(p);
			if (compiledPromotion == null) {
				// create the compiled promotion, in a transaction context of its own, so the
				// caller's transaction is neither committed nor rolled back here
				try (TransactionContext tCtx = ormMgr.getORMEngine().getTransactionManager().getTransactionContext()) {
					try {
						// Begin, create, store and commit run in this order, so the new compiled
						// promotion is persisted before it is returned.
						transactionHelper.begin();
						compiledPromotion = compiledPromotionMgr.createCompiledPromotion(p);
						transactionHelper.store();
						transactionHelper.commit();
					} catch (Exception e) {
						Logger.error(this, "{}", e);
						transactionHelper.rollback();
						return null;
					}
				}
			}
			return compiledPromotion;
		}
	}
}

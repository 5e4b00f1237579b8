package com.cyrinor.component.marketing.capi.promotion.assignment;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PersistentAssignment;

/**
 * Persistent link from a Pagelet to the Promotion that activates it. By its contract getDomainNull
 * is true exactly when getDomain returns null, and the pagelet then shows for any domain.
 */
public interface PageletPromotionAssignment extends PersistentAssignment<Pagelet, Promotion>
{
    /**
     * Returns the domain set for this assignment
     * 
     * @return the domain if set, null if not set for this assignment
     */
    public Domain getDomain();

    /**
     * Returns true if this assignment defines that the target Pagelet should be always
     * be displayed independent of a selected domain
     * - Only true when no domain is set.
     */
    public boolean getDomainNull();
    
    /**
     * Returns the target pagelet for this assignment
     * 
     * @return Pagelet to be displayed
     */
    public Pagelet getPagelet();
    
    /**
     * Returns the promotion to be activated
     * 
     * @return Promotion to be activated
     */
    public Promotion getPromotion();
}

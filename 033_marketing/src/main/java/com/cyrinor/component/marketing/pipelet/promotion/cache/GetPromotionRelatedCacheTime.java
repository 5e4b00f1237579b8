package com.cyrinor.component.marketing.pipelet.promotion.cache;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct;
import com.cyrinor.component.marketing.internal.promotion.evaluation.NextApplicablePromotionProviderImpl;
import com.cyrinor.component.promotion.capi.PromotionBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * The Class GetPromotionRelatedCacheTime. Computes the time until the next promotion related event of the given
 * product and returns it as cache time in hours and minutes.
 * 
 */
public class GetPromotionRelatedCacheTime extends Pipelet
{
    // defines: 1 h in ms
    private static final int HOUR_IN_MS = 3600000;
    
    // defines: 1min in ms
    private static final int MIN_IN_MS = 60000;
    
    /** pipeline dictionary input parameter which specifies the current date. */
    public static final String DN_CURRENT_DATE = "CurrentDate";
    
    /** pipeline dictionary input parameter which specifies the Promotions list */
    public static final String DN_PROMOTIONS = "Promotions";
    
    /** pipeline dictionary input parameter which specifies the product. */
    public static final String DN_PROMOTION_PRODUCT = "PromotionProduct";
    
    /** pipeline dictionary input parameter which specifies the application UUID. */
    public static final String DN_APPLICATION_UUID = "ApplicationUUID";
    
    /** pipeline dictionary output parameter which defines the cache time hour. */
    public static final String DN_CACHE_HOUR = "CacheHour";
    
    /** pipeline dictionary output parameter which defines the cache time minute. */
    public static final String DN_CACHE_MINUTE = "CacheMinute";

    /**
     * Execute the pipelet in the given pipeline dictionary.
     * 
     * @param aPipelineDictionary the pipeline dictionary for this pipelet.
     * @return the execution code
     * @throws PipeletExecutionException the pipelet execution exception
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary)
        throws PipeletExecutionException
    {
        PromotionProduct promotionProduct = aPipelineDictionary.getRequired(DN_PROMOTION_PRODUCT);
        @SuppressWarnings("unchecked")
        Collection<PromotionBO> promotions = aPipelineDictionary.getRequired(DN_PROMOTIONS);
        
        
        Date currentDate = aPipelineDictionary.getRequired(DN_CURRENT_DATE);
        String applicationUUID = aPipelineDictionary.getRequired(DN_APPLICATION_UUID);
        
        // The provider is fetched by name from the current application. If it is absent, no cache
        // keys are written, yet the pipelet still returns PIPELET_NEXT.
        NextApplicablePromotionProviderImpl applicablePromotionProvider = (NextApplicablePromotionProviderImpl) AppContextUtil.getCurrentAppContext().getApp().getNamedObject("NextApplicablePromotionProvider");
        
        Collection<PromotionBO> promotionList  = new ArrayList<>();
        
        Long nextEventTime = null;
        if (null != applicablePromotionProvider)
        {
            // call next price event time provider service
            for (PromotionBO promotion : promotions)
            {
                // The promotions are copied into a new list, so the input collection itself is
                // never passed to the provider.
                promotionList.add(promotion);
            }            
            
            nextEventTime = applicablePromotionProvider.computeNextEventTimeForProductDetail(promotionProduct, promotionList ,currentDate, 1, applicationUUID);
        }
        
        // compute time difference and set it as result
        if (null != nextEventTime)
        {
            // The difference is in milliseconds. The minute part is rounded up so the cache time
            // does not end before the event. Example: diff 5,400,001 gives hour 1, rest 1,800,001
            // and minute ceil(30.00002) = 31.
            long diff = nextEventTime - currentDate.getTime();
            int hour = (int)(diff / HOUR_IN_MS);
            long rest = diff % HOUR_IN_MS;
            int minute = (int)Math.ceil(rest / (double)MIN_IN_MS);
            // Rounding up can reach 60, which is carried into the hour. Example: diff 7,140,001
            // gives hour 1 and minute 60, which becomes hour 2 and minute 0.
            if (minute == 60)
            {
                hour++;
                minute = 0;
            }
                        
            // Both keys are set only when an event time was found; otherwise CacheHour and
            // CacheMinute stay untouched.
            aPipelineDictionary.put(DN_CACHE_HOUR, hour);
            aPipelineDictionary.put(DN_CACHE_MINUTE, minute);
        }

        return PIPELET_NEXT;
    }
}

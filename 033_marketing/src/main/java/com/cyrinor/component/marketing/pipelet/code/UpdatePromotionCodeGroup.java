package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroup;

import java.util.Date;
import java.util.Iterator;

/**
 * This pipelet changes attributes of a promotion code group
 * The following attributes can be changed: number of reuses per code, number of reuses per customer,
 * start and end date, enabled status, use time based period status, locale specific description and display name.
 *
 */
public class UpdatePromotionCodeGroup
    extends Pipelet
{
    /**
     * constant containing the promotion code group name
     */
    public static final String DN_PROMOTION_CODE_GROUP = "PromotionCodeGroup";
    
    /**
     * constant containing the input display name
     */
    public static final String DN_DISPLAY_NAME = "DisplayName";
    
    /**
     * constant containing the start date name
     */
    public static final String DN_START_DATE = "StartDate";
    
    /**
     * constant containing the end date name
     */
    public static final String DN_END_DATE = "EndDate";
    
    /**
     * constant containing the input parameter 'ReusesPerCode'
     */
    public static final String DN_REUSES_PER_CODE = "ReusesPerCode";
    
    /**
     * constant containing the input parameter 'ReusesPerCustomer'
     */
    public static final String DN_REUSES_PER_CUSTOMER = "ReusesPerCustomer";
    
    /**
     * constant containing the locale information
     */
    public static final String DN_LOCALE = "Locale";
    
    /**
     * constant containing the locale specific description
     */
    public static final String DN_DESCRIPTION = "Description";
    
    /**
     * constant containing the input parameter 'Enabled'
     */
    public static final String DN_ENABLED = "Enabled";
    
    /**
     * constant containing the input parameter 'UsePromotionTime'
     */
    public static final String DN_USE_PROMOTION_TIME = "UsePromotionTime";

    /**
     * constant containing the input parameter 'UsePromotionTargetGroups'
     */
    public static final String DN_USE_PROMOTION_TARGET_GROUPS = "UsePromotionTargetGroups";

    /**
     * constant containing the input parameter 'UsePromotionApps'
     */
    public static final String DN_USE_PROMOTION_APPS = "UsePromotionApps";
    

    /*
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute( PipelineDictionary dict )
        throws PipeletExecutionException
    {
        Boolean usePromotionApps =  (Boolean)dict.get(DN_USE_PROMOTION_APPS);
        Boolean usePromotionTargetGroups =  (Boolean)dict.get(DN_USE_PROMOTION_TARGET_GROUPS);
        Boolean usePromotionTime =  (Boolean)dict.get(DN_USE_PROMOTION_TIME);
        Boolean enabled =  (Boolean)dict.get(DN_ENABLED);
        String description = (String)dict.get(DN_DESCRIPTION);
        LocaleInformation locale = (LocaleInformation)dict.get(DN_LOCALE);
        Integer reusePerCustomer = (Integer)dict.get(DN_REUSES_PER_CUSTOMER);
        Integer reusePerCode = (Integer)dict.get(DN_REUSES_PER_CODE);
        Date endDate = (Date)dict.get(DN_END_DATE);
        Date startDate = (Date)dict.get(DN_START_DATE);
        String displayName = (String)dict.get(DN_DISPLAY_NAME);
        
        PromotionCodeGroup promotionCodeGroup = (PromotionCodeGroup)dict.get(DN_PROMOTION_CODE_GROUP);
    
        // The group is the only mandatory input. Every other input is optional, and a null value
        // leaves the matching attribute unchanged.
        if (null != promotionCodeGroup)
        {
            if ( null != usePromotionTime ) {
                
                promotionCodeGroup.setUsePromotionTime(usePromotionTime);
                
            }
            
            if ( null != usePromotionTargetGroups ) {

                promotionCodeGroup.setUsePromotionTargetGroups(usePromotionTargetGroups);
                
                if ( promotionCodeGroup.isUsePromotionTargetGroups() && promotionCodeGroup.getTargetGroupsCount() > 0 )
                {
                    Iterator<UserGroup> i = promotionCodeGroup.createTargetGroupsIterator();
                    while ( i.hasNext() )
                    {
                        promotionCodeGroup.removeFromTargetGroups(i.next());
                    }
                }
            }

            if ( null != usePromotionApps ) {

                promotionCodeGroup.setUsePromotionApps(usePromotionApps);
            }
            
            if ( null != enabled ) 
            {
                promotionCodeGroup.setEnabled(enabled);
            }
            
            if ( null != usePromotionTargetGroups ) 
            {
                promotionCodeGroup.setUsePromotionTargetGroups(usePromotionTargetGroups);
            }
            
            if ( null != reusePerCustomer ) 
            {
                promotionCodeGroup.setNumberOfReusesPerCustomer(reusePerCustomer);
            }
            
            if ( null != reusePerCode ) 
            {
                promotionCodeGroup.setNumberOfReuses(reusePerCode);
            }
            
            if ( null != endDate ) 
            {
                promotionCodeGroup.setEndDate(endDate);
            }
            
            if ( null != startDate ) 
            {
                promotionCodeGroup.setStartDate(startDate);
            }
            
            // This runs after the date setters. A group that follows the promotion time therefore
            // never keeps its own start or end date, even when StartDate or EndDate were passed in
            // the same call.
            if ( promotionCodeGroup.isUsePromotionTime())
            {
                promotionCodeGroup.setStartDate(null);
                promotionCodeGroup.setEndDate(null);
            }
            
            // A display name is applied only together with a locale. A name given without a locale
            // is ignored and does not cause an error.
            if ( null != displayName &&  null != locale) 
            {
                promotionCodeGroup.setName(displayName, locale);
            }
            
            // The description follows the same rule: without a locale it is silently dropped.
            if ( null != description &&  null != locale) 
            {
                promotionCodeGroup.setDescription(description, locale);
            }
        }
        else
        {
            // This is reached only when the group is missing. In that case nothing has been
            // written, because all setters sit inside the branch above.
            throw new PipeletExecutionException("Mandatory input parameter 'PromotionCodeGroup' not available in pipeline dictionary.");
        }
        
        // There is a single success exit. No other outcome returns normally.
        return 1;
    }
}

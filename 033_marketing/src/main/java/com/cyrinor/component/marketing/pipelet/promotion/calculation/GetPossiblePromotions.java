package com.cyrinor.component.marketing.pipelet.promotion.calculation;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.marketing.capi.cache.UserGroupPromotionCacheHelper;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.inject.Inject;

import org.apache.commons.collections.CollectionUtils;

/**
 * This Pipelet returns a collection of promotions that match to a specified application, currency, user groups and a
 * filter date.
 * 
 */
@Deprecated
public class GetPossiblePromotions extends Pipelet
{

    /** Input pipeline dictionary key for the application id */
    public static final String DN_APPLICATION_ID = "ApplicationID";

    /** Input pipeline dictionary key for the current date */
    public static final String DN_FILTER_DATE = "FilterDate";

    /** Input pipeline dictionary key for the current currency */
    public static final String DN_CURRENCY_CODE = "CurrencyCode";

    /** Input pipeline dictionary key for the current users user groups */
    public static final String DN_CURRENT_USER_USERGROUPS = "CurrentUserUserGroups";

    /** pipeline dictionary output parameter which specifies the available promotions. */
    public static final String DN_PROMOTIONS = "Promotions";

    /** Switch to display only the promotions that are relevant for products that are on stock */
    public static final String DN_SHOW_AVAILABLE_PROMOTIONS_ONLY = "ShowAvailablePromotionsOnly";

    /**
     * Service to retrieve Application
     */
    @Inject
    private ApplicationMgr applicationMgr;

    /**
     * Executes this Pipelet.
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary)
        throws PipeletExecutionException
    {
        String applicationID = aPipelineDictionary.getRequired(DN_APPLICATION_ID);
        Date filterDate = aPipelineDictionary.getRequired(DN_FILTER_DATE);
        String currencyCode = aPipelineDictionary.getRequired(DN_CURRENCY_CODE);

        // The input must be an Iterator. Copying it into the Vector consumes it, so it is
        // exhausted for later users of the dictionary.
        Iterator<UserGroup> iUserGroups = aPipelineDictionary.getRequired(DN_CURRENT_USER_USERGROUPS);

        Collection<UserGroup> vUserGroups = new Vector<UserGroup>();
        CollectionUtils.addAll(vUserGroups, iUserGroups);

        // retrieve Application
        Application application = applicationMgr.getApplicationByUUID(applicationID);

        // If no application matches, application is null and this call throws a
        // NullPointerException.
        UserGroupPromotionCacheHelper ugpcHelper = new UserGroupPromotionCacheHelper(application.getUUID(),
                        currencyCode, vUserGroups, filterDate);
        // This uses a plain get, so a missing flag reaches the helper as null, and a non-Boolean
        // value throws ClassCastException.
        ugpcHelper.setShowAvailablePromotionsOnly((Boolean)aPipelineDictionary.get(DN_SHOW_AVAILABLE_PROMOTIONS_ONLY));

        Collection<Promotion> promotions = ugpcHelper.getApplicablePromotions();

        // The result is published as an Iterator, so pipeline consumers can walk it only once.
        aPipelineDictionary.put(DN_PROMOTIONS, promotions.iterator());
        return PIPELET_NEXT;
    }
}

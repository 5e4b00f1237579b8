package com.cyrinor.component.marketing.pipelet.emailmarketing;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketQueryMgr;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.profile.DataSheet;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingException;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Get the baskets that have been abandoned for longer than the configured
 * abandoned basket timeout
 */
public class GetNewAbandonedBaskets extends Pipelet
{
    /**
     * The following parameter must be added to the dictionary:
     * <tr><td><b>Organization Domain</b></td><td valign="top">Domain object
     * of the organization's domain that the newly abandoned baskets should be retrived for.</td></tr>
     */
    public static final String DN_ORGANIZATION_DOMAIN = "OrganizationDomain";
    /**
     * The following parameter must be added to the dictionary:
     * <tr><td><b>Domain</b></td><td valign="top">Domain object
     * whose configuration provides the abandoned basket timeout.</td></tr>
     */
    public static final String DN_DOMAIN = "Domain";
    /**
     * The following parameter must be added to the dictionary:
     * <tr><td><b>Provider</b></td><td valign="top">Email marketing provider used
     * to check whether the customer is a member</td></tr>
     */
    public static final String DN_PROVIDER = "Provider";
    /**
     * The following parameter will be added to the dictionary:
     * <tr><td><b>AbandonedBaskets</b></td><td valign="top">List of the
     * newly abandoned baskets</td></tr>
     */
    public static final String DN_ABANDONED_BASKETS = "AbandonedBaskets";

    /**
     * Retrive the list of the newly abandoned baskets and place it into List object in the dictionary
     * 
     * @param dict
     *            PipelineDictionary
     * @return int
     * @see com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingProvider#memberExists(String)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // The timeout is read from this domain's configuration, while baskets are queried in the
        // organization domain below, so the two inputs may differ.
        Domain domain = (Domain) dict.get(DN_DOMAIN);
        if (null == domain) { throw new PipeletExecutionException("Mandatory input parameter '" + DN_DOMAIN
                        + "' not available in pipeline dictionary."); }

        // This domain scopes both the global basket query and the per-user queries, so every
        // basket examined belongs to it.
        Domain organizationDomain = (Domain) dict.get(DN_ORGANIZATION_DOMAIN);
        if (null == organizationDomain) { throw new PipeletExecutionException("Mandatory input parameter '"
                        + DN_ORGANIZATION_DOMAIN + "' not available in pipeline dictionary."); }

        // Unlike the other inputs, the provider is fetched with getRequired, so a missing entry is
        // reported by the dictionary rather than by a message built here.
        EmailMarketingProvider provider = (EmailMarketingProvider) dict.getRequired(DN_PROVIDER);

        BasketQueryMgr bqMgr = (BasketQueryMgr) NamingMgr.getInstance().lookupManager("BasketQueryMgr");

        ConfigurationMgr configurationMgr = ConfigurationMgr.getInstance();
        Configuration configuration = configurationMgr.getConfiguration(domain);

        double timeoutHrs = 0.0d;

        timeoutHrs = configuration.getDouble("AbandonedBasketTimeout", 0.0d);

        // Converts hours to milliseconds; for example 1.5 hours gives 3600000 * 1.5 = 5400000 ms.
        // A missing setting defaults to 0, so the cutoff becomes the current time.
        long abandonedBasketTimeout = (long) (3600000 * timeoutHrs);
        long currentTime = System.currentTimeMillis();

        // Cutoff instant: only baskets last touched before this moment count as abandoned
        // candidates.
        Date date = new Date(currentTime - abandonedBasketTimeout);

        // The loop below relies on this query's ordering: it stops at the first basket already
        // flagged, treating all later ones as handled by an earlier run.
        Iterator<Basket> baskets = bqMgr.queryForBaskets(null, organizationDomain, 10, 4, -1, null, null, null, null,
                        date, 1);

        List<Basket> abandonedBaskets = new ArrayList<Basket>();
        // Only the first qualifying basket per user is considered; later baskets of the same user
        // are skipped even when the first was not marked.
        Set<User> processedUsers = new HashSet<User>();
        Basket basket = null;
        User user = null;

        while (baskets.hasNext())
        {
            basket = baskets.next();
            //We have found the basket, that means all the following 
            //may have been set already at abandoned so we stop here
            if ("true".equals(basket.getString("AbandonedBasket")))
            {
                // A break, not a continue, because every basket after a flagged one is assumed to
                // be flagged already.
                break;
            }

            user = basket.getUser();

            // Check if we have already processed this customer,
            // or if the user has not a datasheet
            if (processedUsers.contains(user) || !isDatasheetAvailable(user))
            {
                // Users without a profile or data sheet are skipped before the email lookup, which
                // would otherwise dereference null.
                continue;
            }

            String email = user.getProfile().getDataSheet().getEmail();

            boolean allowEmailMarketing = false;

            try
            {
                // A provider failure aborts the whole run, so no list is placed in the dictionary
                // and no further baskets are processed.
                allowEmailMarketing = provider.memberExists(email);
            }
            catch (EmailMarketingException ex)
            {
                throw new PipeletExecutionException(ex);
            }

            // Mark the basket only if the user has no newer basket and no
            // older basket already marked as abandoned.

            if (allowEmailMarketing)
            {

                // Any basket of this user newer than the cutoff means the customer is still
                // active, so nothing is marked.
                Iterator<Basket> userBaskets = bqMgr.queryForBaskets(user, organizationDomain, 10, -1, -1, null, null,
                                null, date, null, -1);

                if (!userBaskets.hasNext())
                {

                    // Looks for an older basket of the same user that is already flagged; if one
                    // exists, the customer was already handled.
                    Iterator<Basket> olderBaskets = bqMgr.queryForBaskets(user, organizationDomain, 10, 4, -1, null,
                                    null, null, null, date, 2);
                    Basket olderBasket = null;
                    while (olderBaskets.hasNext())
                    {
                        olderBasket = olderBaskets.next();
                        if ("true".equals(olderBasket.getString("AbandonedBasket")))
                        {
                            break;
                        }
                        // Reset on every non-matching basket so that a non-null value after the
                        // loop means a flagged basket was found.
                        olderBasket = null;
                    }
                    if (olderBasket == null)
                    {
                        // The flag is written before the basket is returned, so a later run stops
                        // at this basket and does not report it twice.
                        basket.putString("AbandonedBasket", "true");
                        abandonedBaskets.add(basket);
                    }
                }
            }
            // processed user
            processedUsers.add(user);

        }

        // At the end, save the list of unique new abandoned baskets

        dict.put(DN_ABANDONED_BASKETS, abandonedBaskets);
        return PIPELET_NEXT;
    }

    /**
     * Helpermethod to check whether a profile and a datasheet is available
     * 
     * @param user
     * @return true if the datasheet and the profile are available
     */
    private boolean isDatasheetAvailable(User user)
    {
        Profile profile = user.getProfile();
        if (profile != null)
        {
            DataSheet ds = profile.getDataSheet();
            if (ds != null) { return true; }
        }
        return false;
    }

}

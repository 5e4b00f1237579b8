package com.cyrinor.component.marketing.pipelet.emailmarketing;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingException;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingProvider;

/**
 * Pipelet to send an abandoned basket message through the message IDs. The
 * pipelet looks for the required parameters and execute.
 */
public class SendAbandonedBasketMessage extends Pipelet
{
    /**
     * The following parameter must be added to the dictionary:
     * <tr><td><b>Provider</b></td><td valign="top">Previously produced provider
     * object to send the message to.</td></tr>
     */
    public static final String DN_PROVIDER = "Provider";

    /**
     * The following parameter must be added to the dictionary:
     * <tr><td><b>Basket </b></td><td valign="top">Is the basket object from
     * where the email will be retrieved.</td></tr>
     */
    public static final String DN_BASKET = "Basket";

    /**
     * The following parameter can be added to the dictionary:
     * <tr><td><b>GroupID</b></td><td valign="top">Is the group id to be
     * inserted into the provider idenfitying of the group (list) of subscribers
     * </td></tr>
     */
    public static final String DN_GROUP_ID = "GroupID";
    /**
     * The following parameter can be added to the dictionary: <tr><td><b>MessageID</b></td>
     * <td valign="top">Is the template message id to be used in the provider</td></tr>
     */
    public static final String DN_MESSAGE_ID = "MessageID";

    /**
     * Get the parameters and call the method to send the message
     * 
     * @param dict
     *            PipelineDictionary
     * @return int
     * @see com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingProvider#sendAbandonedBasketMessage(String,
     *      String, String)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {

        // The message and group IDs are optional and are passed to the provider unchanged, even
        // when null.
        String messageID = (String) dict.get(DN_MESSAGE_ID);

        String groupID = (String) dict.get(DN_GROUP_ID);

        Basket basket = (Basket) dict.get(DN_BASKET);

        if (null == basket) { throw new PipeletExecutionException("Mandatory input parameter '" + DN_BASKET
                        + "' not available in pipeline dictionary."); }

        EmailMarketingProvider provider = (EmailMarketingProvider) dict.get(DN_PROVIDER);

        if (null == provider) { throw new PipeletExecutionException("Mandatory input parameter '" + DN_PROVIDER
                        + "' not available in pipeline dictionary."); }

        // The email stays null when the basket has no user or the user has no profile; the
        // provider still gets called with it.
        User user = basket.getUser();
        String email = null;
        if (user != null)
        {
            Profile profile = user.getProfile();
            if (profile != null)
            {
                // Only the profile is null-checked; a profile without a data sheet throws a
                // NullPointerException here.
                email = user.getProfile().getDataSheet().getEmail();
            }
        }
        try
        {
            // Send failures become pipelet exceptions, so the pipeline aborts rather than skipping
            // this basket.
            provider.sendAbandonedBasketMessage(email, groupID, messageID);
        }
        catch (EmailMarketingException e)
        {
            throw new PipeletExecutionException("Problems sending abandoned basket message.", e);
        }

        return PIPELET_NEXT;
    }
}

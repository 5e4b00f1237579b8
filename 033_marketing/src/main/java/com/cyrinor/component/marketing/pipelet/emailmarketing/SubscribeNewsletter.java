package com.cyrinor.component.marketing.pipelet.emailmarketing;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingException;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingProvider;

/**
 * Pipelet to subscribe an email to the newsletter list.
 */
public class SubscribeNewsletter extends Pipelet
{
    /**
     * The following parameter can be added to the dictionary:
     * <tr><td><b>FirstName</b></td><td valign="top">First name of the new
     * subscriber.</td></tr>
     */
    public static final String DN_FIRST_NAME = "FirstName";
    /**
     * The following parameter can be added to the dictionary:
     * <tr><td><b>LastName</b></td><td valign="top">Last name of the new
     * subscriber.</td></tr>
     */
    public static final String DN_LAST_NAME = "LastName";
    /**
     * The following parameter must be added to the dictionary:
     * <tr><td><b>Email</b></td><td valign="top"> EMail adress of the
     * subscriber.</td></tr>
     */
    public static final String DN_EMAIL = "Email";
    /**
     * The following parameter will be added to the dictionary:
     * <tr><td><b>SubscriberID</b></td><td valign="top"> ID of the newly added
     * subscriber.</td></tr>
     */
    public static final String DN_SUBSCRIBER_ID = "SubscriberID";
    /**
     * The following parameter must be added to the dictionary:
     * <tr><td><b>Provider</b></td><td valign="top">Email marketing provider
     * where the member will be added.</td></tr>
     */
    public static final String DN_PROVIDER = "Provider";
    /**
     * The following parameter can be added to the dictionary:
     * <tr><td><b>Title</b></td><td valign="top">Title of the subscriber.</td></tr>
     */
    public static final String DN_TITLE = "Title";
    /**
     * The following parameter can be added to the dictionary:
     * <tr><td><b>Gender</b></td><td valign="top">(Male=1; Female=2).</td></tr>
     */
    public static final String DN_GENDER = "Gender";
    /**
     * The following parameter can be added to the dictionary:
     * <tr><td><b>Locale</b></td><td valign="top">Locale of the subscriber.</td></tr>
     */
    public static final String DN_LOCALE = "Locale";
    /**
     * The following parameter can be added to the dictionary:
     * <tr><td><b>GroupID</b></td><td valign="top">ID of the subscriber group.</td></tr>
     */
    public static final String DN_GROUP_ID = "GroupID";

    /**
     * Adds the given e-mail address to the list via e-mail marketing provider.
     * 
     * @param dict
     *            PipelineDictionary
     * @return int pipelet result
     * @see com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingProvider#addSubscription(String,
     *      int, String, String, String, LocaleInformation, String)
     * @see com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary#put(String,
     *      Object)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {

        // Every field except provider and email is optional and may reach the provider as null.
        String groupID = (String) dict.get(DN_GROUP_ID);

        LocaleInformation locale = (LocaleInformation) dict.get(DN_LOCALE);

        String gender = (String) dict.get(DN_GENDER);

        String title = (String) dict.get(DN_TITLE);

        String firstName = (String) dict.get(DN_FIRST_NAME);

        String lastName = (String) dict.get(DN_LAST_NAME);

        EmailMarketingProvider provider = (EmailMarketingProvider) dict.get(DN_PROVIDER);
        if (null == provider) { throw new PipeletExecutionException("Mandatory input parameter '" + DN_PROVIDER
                        + "' not available in pipeline dictionary."); }

        String email = (String) dict.get(DN_EMAIL);
        if (null == email) { throw new PipeletExecutionException("Mandatory input parameter '" + DN_EMAIL
                        + "' not available in pipeline dictionary."); }

        // 0 is sent when the gender is missing, empty or not numeric; the documented values are 1
        // and 2.
        int genderInt = 0;

        /*
         * The provider expects the gender as an integer.
         */
        try
        {
            if (gender != null && gender.length() > 0)
            {
                // Any integer parses, so values other than 1 or 2, such as "3", are passed through
                // without a warning.
                genderInt = Integer.valueOf(gender).intValue();
            }
        }
        catch (NumberFormatException ex)
        {
            // A bad gender only logs a warning; the subscription still goes ahead with gender 0.
            Logger.log(LogScope.WARN, "marketing", this, "core.StdInfo1",
                            "Ignoring subscriber's gender. Expecting '1' or '2', got: " + gender);
        }

        String result;
        try
        {
            // Provider failures take the error exit so the pipeline can branch, while any other
            // exception aborts it.
            result = provider.addSubscription(groupID, genderInt, firstName, lastName, email, locale, title);

        }
        catch (EmailMarketingException ex)
        {
            Logger.log(LogScope.ERROR, "marketing", this, "bc_marketing.Exception", ex);
            return PIPELET_ERROR;
        }
        catch (Exception ex)
        {
            throw new PipeletExecutionException(ex);
        }

        // Reached only on success, so SubscriberID is never set on the error path.
        dict.put(DN_SUBSCRIBER_ID, result);

        return PIPELET_NEXT;

    }
}

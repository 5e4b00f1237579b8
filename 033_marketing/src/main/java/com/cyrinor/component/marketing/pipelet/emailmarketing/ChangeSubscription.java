package com.cyrinor.component.marketing.pipelet.emailmarketing;

import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingException;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingProvider;

/**
 * This pipelet changes the subscription of an e-mail address. To perform
 * this, a provider object and the old and new e-mail address have to be
 * committed. Without these the pipeline execution will terminate.
 */
public class ChangeSubscription
    extends Pipelet
{
    /**
     * constant containing the old e-mail address.
     */
    public static final String DN_OLD_EMAIL  = "OldEmail";

    /**
     * constant containing the new e-mail address.
     */
    public static final String DN_NEW_EMAIL  = "NewEmail";

    /**
     * constant containing the provider object
     */
    public static final String DN_PROVIDER  = "Provider";

    /**
     * constant containing the optional group ID.
     */
    public static final String DN_GROUP_ID  = "GroupID";

    /*
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute( PipelineDictionary dict )
        throws PipeletExecutionException
    {
        boolean changed;
        // GroupID is optional and is passed to the provider as it is, including null.
        String groupID = (String)dict.get(DN_GROUP_ID);
        EmailMarketingProvider provider = (EmailMarketingProvider)dict.get(DN_PROVIDER);
        if (null == provider) {
            throw new PipeletExecutionException("Mandatory input parameter 'Provider' not available in pipeline dictionary.");
        }

        String newEmail = (String)dict.get(DN_NEW_EMAIL);
        if ( null == newEmail ) {
            throw new PipeletExecutionException("Mandatory input parameter 'NewEmail' not available in pipeline dictionary.");
        }
        String oldEmail = (String)dict.get(DN_OLD_EMAIL);
        if ( null == oldEmail ) {
            throw new PipeletExecutionException("Mandatory input parameter 'OldEmail' not available in pipeline dictionary.");
        }
        try
        {
            changed = provider.changeSubscriberEmail(groupID, oldEmail, newEmail);
            // A false result is a handled failure: it is logged and takes exit 2 rather than
            // aborting the pipeline.
            if (!changed)
            {
                Logger.log(LogScope.ERROR, "marketing", this, "bc_marketing.Error", "Changing subscription failed. User not found by e-mail or update impossible."); //$NON-NLS-1$
                return 2;
            }
        }
        catch (EmailMarketingException ex)
        {
            // Provider-reported errors also take exit 2. This catch must stay ahead of the general
            // Exception catch, because otherwise it would be unreachable and fail to compile.
            Logger.log(LogScope.ERROR, "marketing", this, "bc_marketing.Exception", ex); //$NON-NLS-1$
            return 2;
        }
        catch (Exception ex)
        {
            // Any other exception is wrapped and aborts the pipeline instead of taking exit 2.
            throw new PipeletExecutionException(ex);
        }

        return 1;
    }
}

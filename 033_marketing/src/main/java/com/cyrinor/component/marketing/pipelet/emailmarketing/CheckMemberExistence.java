package com.cyrinor.component.marketing.pipelet.emailmarketing;

import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.profile.AddressBook;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingException;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingProvider;

/**
 * This pipelet checks, if the committed user or e-mail address is registered by
 * the according provider. In any case a user or an e-mail address must be
 * committed. An e-mail address has a higher priority then a user.
 * Additionally a provider has to be committed. Otherwise, the pipeline
 * execution is terminated with error state. In any other case the pipelet
 * processes to the next node software segment. The return value is passed in
 * the parameter "MemberExists".
 */
public class CheckMemberExistence extends Pipelet
{

    /**
     * constant containing the e-mail address.
     */
    public static final String DN_EMAIL_ADDRESS    = "EmailAddress";

    /**
     * constant containing the user object
     */
    public static final String DN_USER             = "User";

    /**
     * constant containing the boolean, indicating if member exists.
     */
    public static final String DN_MEMBER_EXISTS    = "MemberExists";

    /**
     * constant containing the provider object
     */
    public static final String DN_PROVIDER         = "Provider";

    /**
     * constant containing the optional group ID.
     */
    public static final String DN_GROUP_ID         = "GroupID";

    /*
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute( PipelineDictionary dict )
        throws PipeletExecutionException
    {
        Boolean exists;
        // GroupID is optional and is passed to the provider unchanged, including null.
        String groupID = (String)dict.get(DN_GROUP_ID);

        EmailMarketingProvider provider = (EmailMarketingProvider)dict.get(DN_PROVIDER);
        if (null == provider) {
            throw new PipeletExecutionException("Mandatory input parameter 'Provider' not available in pipeline dictionary.");
        }

        User user = (User)dict.get(DN_USER);
        String emailAddress = (String)dict.get(DN_EMAIL_ADDRESS);

        // An explicit EmailAddress takes precedence over the user. The user is consulted only when
        // no address was given, through the e-mail of the default address. A null at any step
        // leaves the address unset.
        if ( emailAddress == null && user != null ) 
        {    
            Profile profile = user.getProfile();
            if ( profile != null ) 
            {
                AddressBook ab = profile.getAddressBook();
                if ( ab != null )
                {
                    Address addr = ab.getDefaultAddress();
                    if ( addr != null )
                    {
                        emailAddress = addr.getEMail();
                    }
                }
            }
        }
        
        // Having no address takes the same exit 2 as a provider error, and MemberExists is not
        // written. Callers cannot tell these two cases apart by the exit alone.
        if ( emailAddress == null ) {
            Logger.log(LogScope.WARN, "bc_marketing.Warning", this, "No e-mail address available for newsletter member check."); //$NON-NLS-1$
            return 2;
        }
        
        try
        {
            exists = provider.memberExists(groupID, emailAddress);
        }
        catch (EmailMarketingException ex)
        {
            // Provider-reported errors take exit 2 without setting MemberExists. Any other
            // exception aborts the pipeline.
            Logger.log(LogScope.ERROR, "marketing", this, "bc_marketing.Exception", ex); //$NON-NLS-1$
            return 2;
        }
        catch (Exception ex)
        {
            throw new PipeletExecutionException(ex);
        }

        // MemberExists is written only on this path, so after exit 2 it keeps whatever value it
        // had before.
        dict.put(DN_MEMBER_EXISTS, exists);

        return 1;
    }
}

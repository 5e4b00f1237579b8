package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

import java.util.Date;

/**
 * Updates a {@link Pagelet} and returns the same object.
 * 
 *
 */
public class UpdatePagelet extends Pipelet
{

    /**
     * Optional input parameter: Set the pagelets begin of visiblity
     */
    public static final String DN_VALID_FROM = "ValidFrom";

    /**
     * Optional input parameter: Set the pagelets end of visiblity
     */
    public static final String DN_VALID_TO = "ValidTo";

    /**
     * Optional input parameter: sets the display name
     */
    public static final String DN_DISPLAY_NAME = "DisplayName";

    /**
     * Mandatory input parameter: The pagelet object.
     */
    public static final String DN_PAGELET = "Pagelet";

    /**
     * Output parameter: The updated pagelet object.
     */
    public static final String DN_UPDATED_PAGELET = "UpdatedPagelet";

    /**
     * Optional input parameter: sets the author
     */
    public static final String DN_AUTHOR = "Author";

    /**
     * Default value of the attribute onlineFlag if no explicit defined
     * parameter given.
     */
    public static final String CN_DEFAULT_ONLINE_FLAG = "DefaultOnlineFlag";

    /**
     * Becomes null in init when no DefaultOnlineFlag is configured; in that case no default is
     * applied.
     */
    private String cfg_defaultOnlineFlag = "";

    /**
     * Optional input parameter: sets the onlineFlag
     */
    public static final String DN_ONLINE_FLAG = "OnlineFlag";

    /**
     * Optional input parameter: sets description
     */
    public static final String DN_DESCRIPTION = "Description";

    /**
     * Reads the default online flag from the pipelet configuration.
     */
    @Override
    public void init()
    {
        // The returned value is not defaulted here, so it may be null.
        cfg_defaultOnlineFlag = (String)getConfiguration().get(CN_DEFAULT_ONLINE_FLAG);
    }

    /**
     * This method updates a pagelet.
     * 
     * @param pageletDict
     *            pipeline dictionary
     * @return PIPELET_NEXT
     * @throws PipeletExecutionException
     */

    public int execute(PipelineDictionary pageletDict) throws PipeletExecutionException
    {
        User author = (User)pageletDict.get(DN_AUTHOR);
        Pagelet pagelet = (Pagelet)pageletDict.get(DN_PAGELET);

        if (pagelet == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PAGELET
                                                + "' not available in pipeline dictionary.");
        }

        String displayName = (String)pageletDict.get(DN_DISPLAY_NAME);
        String description = (String)pageletDict.get(DN_DESCRIPTION);
        Date validTo = (Date)pageletDict.get(DN_VALID_TO);
        Date validFrom = (Date)pageletDict.get(DN_VALID_FROM);
        Boolean onlineFlag = (Boolean)pageletDict.get(DN_ONLINE_FLAG);
        LocaleInformation locale = (LocaleInformation)pageletDict.get("Locale");


        if (displayName != null)
        {
            // Falls back to the request locale when no Locale is given, so a current request is
            // needed in that case.
            pagelet.setDisplayName(displayName, locale != null ? locale : Request.getCurrent().getLocale());
        }

        if (description != null)
        {
            pagelet.setDescription(description, locale != null ? locale : Request.getCurrent().getLocale());
        }

        // Parse the config setting to a Boolean.
        Boolean cfg_onlineFlag = null;
        if (cfg_defaultOnlineFlag != null)
        {
            // Any value other than "true" (ignoring case) parses to false, so for example "yes"
            // takes the pagelet offline.
            cfg_onlineFlag = new Boolean(cfg_defaultOnlineFlag);
        }

        // An explicit OnlineFlag wins over the configured default; if neither is present the
        // online state is left unchanged.
        onlineFlag = onlineFlag != null ? onlineFlag : cfg_onlineFlag;
        if (onlineFlag != null)
        {
            pagelet.setOnline(onlineFlag);
        }

        if (author != null)
        {
            pagelet.setAuthor(author);
        }

        // handle valid from value
        if (validFrom != null)
        {
            // handle null value if set via control
            // the bean cannot set null values; -3600000 ms marks an emptied date
            if (-3600000L == validFrom.getTime())
            {
                // A date of -3600000 ms, one hour before the epoch, means the field was emptied;
                // it is stored as null.
                pagelet.setValidFrom(null);
            }
            else
            {
                pagelet.setValidFrom(validFrom);
            }
        }
        else
        {
            // A missing ValidFrom clears the stored value, unlike the other optional inputs here,
            // which are left unchanged when absent.
            pagelet.setValidFrom(null);
        }

        if (validTo != null)
        {
            // handle null value if set via control
            // the bean cannot set null values; -3600000 ms marks an emptied date
            if (-3600000L == validTo.getTime())
            {
                // The same emptied-date marker as for ValidFrom.
                pagelet.setValidTo(null);
            }
            else
            {
                pagelet.setValidTo(validTo);
            }
        }
        else
        {
            // A missing ValidTo also clears the stored value.
            pagelet.setValidTo(null);
        }

        // return updated pagelet
        pageletDict.put(DN_UPDATED_PAGELET, pagelet);

        return PIPELET_NEXT;
    }
}

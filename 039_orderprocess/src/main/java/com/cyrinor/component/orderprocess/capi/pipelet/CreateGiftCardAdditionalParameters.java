package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates a hashmap which contains additional giftcard information.
 * The additional information are:
 * <ul>
 * <li>GreetingMessage</li>
 * <li>RecipientName</li>
 * <li>RecipientEmail</li>
 * <li>SenderName</li>
 * <li>SenderEmail</li>
 * </ul>
 *
 */
public class CreateGiftCardAdditionalParameters extends Pipelet
{
    /**
     * The input dictionary parameter that represents the gift card sender email.
     */
    public static final String DN_GIFTCARD_SENDER_EMAIL = "GIFTCARD_SenderEmail";

    /**
     * The input dictionary parameter that represents the gift card sender name.
     */
    public static final String DN_GIFTCARD_SENDER_NAME = "GIFTCARD_SenderName";

    /**
     * The input dictionary parameter that represents the gift card recipient email.
     */
    public static final String DN_GIFTCARD_RECIPIENT_EMAIL = "GIFTCARD_RecipientEmail";

    /**
     * The input dictionary parameter that represents the gift card recipient name.
     */
    public static final String DN_GIFTCARD_RECIPIENT_NAME = "GIFTCARD_RecipientName";

    /**
     * The input dictionary parameter that represents the gift card greeting message.
     */
    public static final String DN_GIFTCARD_GREETING_MESSAGE = "GIFTCARD_GreetingMessage";

    /**
     * The output dictionary parameter that represents this set of parameters as a java.util.Map.
     */
    public static final String DN_PARAMETERS = "Parameters";

    /**
     * Empty constructor.
     */
    public CreateGiftCardAdditionalParameters()
    {
        super();
    }

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(PipelineDictionary)
     */
    @Override
    public int execute( final PipelineDictionary dict )
    {
        // An existing map under the output key is extended in place, so earlier entries stay
        // unless a gift card key overwrites them.
        Map<String, String> parameters = (Map<String, String>)dict.getOptional( DN_PARAMETERS );
        if( parameters == null )
        {
            parameters = new HashMap<String, String>();
        }

        // greeting message
        parameters.put( DN_GIFTCARD_GREETING_MESSAGE, (String)dict.getRequired( DN_GIFTCARD_GREETING_MESSAGE ) );

        // recipient data
        parameters.put( DN_GIFTCARD_RECIPIENT_NAME, (String)dict.getRequired( DN_GIFTCARD_RECIPIENT_NAME ) );
        parameters.put( DN_GIFTCARD_RECIPIENT_EMAIL, (String)dict.getRequired( DN_GIFTCARD_RECIPIENT_EMAIL ) );

        // sender data
        parameters.put( DN_GIFTCARD_SENDER_NAME, (String)dict.getRequired( DN_GIFTCARD_SENDER_NAME ) );
        parameters.put( DN_GIFTCARD_SENDER_EMAIL, (String)dict.getRequired( DN_GIFTCARD_SENDER_EMAIL ) );

        // Stored under the same key it was read from, so repeated calls keep adding into one map.
        dict.put( DN_PARAMETERS, parameters );

        return PIPELET_NEXT;
    }
}

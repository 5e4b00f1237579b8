package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;

/**
 * Updates the recipient, sender and greeting message of the gift card
 * stored along with a line item.
 */
public class UpdateGiftCard extends Pipelet
{
    /** Default Dictionary Name for the input parameter for the ProductLineItemBO for which gift card values should be updated */
    public static final String DN_PRODUCT_LINE_ITEM = "ProductLineItem";

    /** DF: Default Dictionary Name for the input parameter for the GIFTCARD_SENDER_EMAIL */
    public static final String DN_GIFTCARD_SENDER_EMAIL = "GIFTCARD_SenderEmail";

    /** DF: Default Dictionary Name for the input parameter for the GIFTCARD_SENDER_NAME */
    public static final String DN_GIFTCARD_SENDER_NAME = "GIFTCARD_SenderName";

    /** DF: Default Dictionary Name for the input parameter for the GIFTCARD_RECIPIENT_EMAIL */
    public static final String DN_GIFTCARD_RECIPIENT_EMAIL = "GIFTCARD_RecipientEmail";

    /** DF: Default Dictionary Name for the input parameter for the GIFTCARD_RECIPIENT_NAME */
    public static final String DN_GIFTCARD_RECIPIENT_NAME = "GIFTCARD_RecipientName";

    /** DF: Default Dictionary Name for the input parameter for the GIFTCARD_GREETING_MESSAGE */
    public static final String DN_GIFTCARD_GREETING_MESSAGE = "GIFTCARD_GreetingMessage";

    /**
     * Name of the email-related address.
     */
    static final String ADDRESS_NAME_EMAIL = "EmailAddress";

    /** Constructor */
    public UpdateGiftCard()
    {
        // contructor for javadoc/PMD
    }

    /**
     * Executes the Pipelet. This method implementation contains the main functionality of the pipelet. Execute is
     * invoked by the pipeline. With the <code>PipeletStatus</code> information returned by the execute method, the
     * pipeline decides if execution will be ended, continued or restarted.
     * 
     * @param pdict
     *            the pipelets dictionary
     * @return a PipeletStatus object that provides success/error status information and return codes
     * @exception PipeletExecutionException
     *                PipeletExecutionException aids the user to express runtime exceptions. The pipeline may react to
     *                these exceptions using the status code.
     */
    @Override
    public int execute(PipelineDictionary pdict) throws PipeletExecutionException
    {
        // get DictionaryData
        BasketProductLineItemBO itemBO = (BasketProductLineItemBO)pdict.getRequired(DN_PRODUCT_LINE_ITEM);

        // Only digital gift cards are touched; every other line item passes through unchanged.
        if (itemBO.getProductBO().getServiceTypeBO().isDigitalGiftCard())
        {
            // The persistent line item is needed because the gift card data lives in its ship-to
            // address and custom attributes.
            @SuppressWarnings("unchecked")
            PersistentObjectBOExtension persistentObjectExtension = (PersistentObjectBOExtension)itemBO.getExtension(PersistentObjectBOExtension.class);
            // The ship-to address holds the recipient; it is not checked for null.
            final ProductLineItem productLineItemPO = (ProductLineItem) persistentObjectExtension.getPersistentObject();
            final Address address = productLineItemPO.getShipToAddress();
            // Each field below is written only when present and non-empty, so an empty input never
            // clears a stored value.
            String value;

            // update recipient name
            value = (String) pdict.getOptional(DN_GIFTCARD_RECIPIENT_NAME); // write recipient if value is present
            if (isNotNullOrEmpty(value))
            {
                // The recipient name is stored as the address first name.
                address.setFirstName(value);
            }

            // update recipient email
            value = (String) pdict.getOptional(DN_GIFTCARD_RECIPIENT_EMAIL); // write recipient if value is present
            if (isNotNullOrEmpty(value))
            {
                // The recipient email is stored as the address email.
                address.setEMail(value);
            }

            // update giftcard_greeting_message
            value = (String) pdict.getOptional(DN_GIFTCARD_GREETING_MESSAGE); // write message if value is present
            if (isNotNullOrEmpty(value))
            {
                // Stored as text, not string, under the dictionary key name itself, so the key
                // doubles as the attribute name.
                productLineItemPO.putText(DN_GIFTCARD_GREETING_MESSAGE, value);
            }

            // update sender from
            value = (String) pdict.getOptional(DN_GIFTCARD_SENDER_NAME);
            if (isNotNullOrEmpty(value))
            {
                // Sender data has no address field and is kept as string attributes named like
                // their dictionary keys.
                productLineItemPO.putString(DN_GIFTCARD_SENDER_NAME, value);
            }

            // update sender email
            value = (String) pdict.getOptional(DN_GIFTCARD_SENDER_EMAIL);
            if (isNotNullOrEmpty(value))
            {
                // Same key-as-attribute-name rule as the sender name.
                productLineItemPO.putString(DN_GIFTCARD_SENDER_EMAIL, value);
            }
        }

        // Always continues, whether or not anything was written.
        return PIPELET_NEXT;
    }

    /**
     * Checks the passed in object for empty or null.
     * 
     * @param obj
     *            the object to check.
     * @return true if the object is not null or empty; false otherwise.
     */
    boolean isNotNullOrEmpty(Object obj)
    {
        // Null counts as empty.
        if (obj == null)
        {
            return false;
        }
        else if (obj instanceof String)
        {
            // if it is instance of String and empty
            if (((String)obj).isEmpty())
            {
                // Only empty strings count as empty; whitespace-only strings and non-string
                // objects count as set.
                return false;
            }
        }

        // Any non-null object other than an empty string is treated as present.
        return true;
    }
}

package com.cyrinor.component.product.pipelet.attachment;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.attachment.ProductAttachmentBO;
import com.cyrinor.component.product.capi.attachment.ProductBOAttachmentsExtension;

/**
 * The UpdateProductAttachment pipelet updates the properties of the product attachment with the given key.
 */
public class UpdateProductAttachment extends Pipelet
{

    /**
     * Dictionary name of the key of the attachment.
     */
    public static final String DN_KEY = "Key";

    /**
     * Dictionary name of the type of the attachment.
     */
    public static final String DN_TYPE = "Type";

    /**
     * Dictionary name of the name of the attachment.
     */
    public static final String DN_NAME = "Name";

    /**
     * Dictionary name of the description of the attachment.
     */
    public static final String DN_DESCRIPTION = "Description";

    /**
     * Dictionary name of the size of the attachment.
     */
    public static final String DN_ATTACHMENT_SIZE = "AttachmentSize";

    /**
     * Dictionary name of the file to upload and store to an attachment.
     */
    public static final String DN_FILE = "File";

    /**
     * Dictionary name of the flag that indicates whether the attachment can be send per email or not.
     */
    public static final String DN_IN_EMAIL = "InEmail";

    /**
     * Dictionary name of the locale.
     */
    public static final String DN_LOCALE = "Locale";

    /**
     * Dictionary name of the product business object.
     */
    public static final String DN_PRODUCT_BO = "ProductBO";

    /**
     * Dictionary name of the updated product attachment business object.
     */
    public static final String DN_UPDATED_PRODUCT_ATTACHMENT_BO = "UpdatedProductAttachmentBO";

    /**
     * Dictionary name of the error code in case of error.
     */
    public static final String DN_ERROR_CODE = "ERROR_CODE";

    /**
     * The pipelet implementation. It updates the properties of the product attachment with the given key.
     *
     * @param dict
     *            The pipeline dictionary.
     * @return The result of the pipelet.
     * @throws PipeletExecutionException
     *             In case of an exception.
     */
    @Override
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException
    {
        ProductBO productBO = (ProductBO)dict.getRequired(DN_PRODUCT_BO);
        LocaleInformation locale = (LocaleInformation)dict.getRequired(DN_LOCALE);
        // Only the key is required; every other attribute is optional and stays null when absent.
        String key = (String)dict.getRequired(DN_KEY);
        String type = (String)dict.getOptional(DN_TYPE);
        String name = (String)dict.getOptional(DN_NAME);
        String description = (String)dict.getOptional(DN_DESCRIPTION);
        String file = (String)dict.getOptional(DN_FILE);
        String inEmail = (String)dict.getOptional(DN_IN_EMAIL);
        Long attachmentSize = (Long)dict.getOptional(DN_ATTACHMENT_SIZE);
        ProductBOAttachmentsExtension attachmentsExt = (ProductBOAttachmentsExtension)productBO.getExtension(ProductBOAttachmentsExtension.class);
        if (attachmentsExt == null)
        {
            dict.put(DN_ERROR_CODE, "NO_ATTACHMENT_EXTESION_FOUND");
            return PIPELET_ERROR;
        }
        ProductAttachmentBO attachment = attachmentsExt.getProductAttachmentBO(key, locale);
        // An unknown key is reported through its own error code before anything is changed.
        if (attachment == null)
        {
            dict.put(DN_ERROR_CODE, "NO_ATTACHMENT_FOUND");
            return PIPELET_ERROR;
        }
        boolean emailFlag;
        // An absent email flag keeps the stored value, unlike the create pipelet, which would
        // treat absence as false.
        if (inEmail == null)
        {
            emailFlag = attachment.getInEmail();
        }
        else
        {
            // Any text other than "true" in any case is read as false.
            emailFlag = Boolean.parseBoolean(inEmail);
        }
        // The update returns a key that may differ from the old one, so the result is read back
        // with the returned key, not the input key.
        String newKey = attachmentsExt.updateProductAttachmentBO(attachment, type, name, file, description, locale, attachmentSize, emailFlag);
        ProductAttachmentBO updatedAttachment = attachmentsExt.getProductAttachmentBO(newKey, locale);
        dict.put(DN_UPDATED_PRODUCT_ATTACHMENT_BO, updatedAttachment);
        return PIPELET_NEXT;
    }
}

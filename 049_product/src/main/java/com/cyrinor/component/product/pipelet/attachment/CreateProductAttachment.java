package com.cyrinor.component.product.pipelet.attachment;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.attachment.ProductAttachmentBO;
import com.cyrinor.component.product.capi.attachment.ProductBOAttachmentsExtension;

/**
 * Creates a ProductAttachmentBO for a given ProductBO.
 */
public class CreateProductAttachment extends Pipelet
{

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
     * Dictionary name of the product attachment business object.
     */
    public static final String DN_PRODUCT_ATTACHMENT_BO = "ProductAttachmentBO";

    /**
     * Dictionary name of the error code in case of error.
     */
    public static final String DN_ERROR_CODE = "ERROR_CODE";

    /**
     * The pipelet implementation. It creates a ProductAttachmentBO for a given ProductBO.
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
        // The product, locale, type, name, description and file are required, so a missing one
        // fails the pipelet before any attachment is created.
        ProductBO productBO = (ProductBO)dict.getRequired(DN_PRODUCT_BO);
        LocaleInformation locale = (LocaleInformation)dict.getRequired(DN_LOCALE);
        String type = (String)dict.getRequired(DN_TYPE);
        String name = (String)dict.getRequired(DN_NAME);
        String description = (String)dict.getRequired(DN_DESCRIPTION);
        String file = (String)dict.getRequired(DN_FILE);
        // The email flag and size are optional and may be null here; the size is passed on
        // unchanged.
        String inEmail = (String)dict.getOptional(DN_IN_EMAIL);
        Long attachmentSize = (Long)dict.getOptional(DN_ATTACHMENT_SIZE);
        ProductBOAttachmentsExtension attachmentsExt = (ProductBOAttachmentsExtension)productBO.getExtension(ProductBOAttachmentsExtension.class);
        // A product without the attachments extension leaves through the error exit with an error
        // code instead of throwing.
        if (attachmentsExt == null)
        {
            dict.put(DN_ERROR_CODE, "NO_ATTACHMENT_EXTESION_FOUND");
            return PIPELET_ERROR;
        }
        // Boolean.parseBoolean yields false for null or any text other than "true" in any case, so
        // a missing flag means no email.
        boolean emailFlag = Boolean.parseBoolean(inEmail);
        // The create call returns only a key, so the new attachment is read back with the same key
        // and locale before it is exposed.
        String key = attachmentsExt.createProductAttachmentBO(name, description, type, file, locale, attachmentSize, emailFlag);
        ProductAttachmentBO attachment = attachmentsExt.getProductAttachmentBO(key, locale);
        dict.put(DN_PRODUCT_ATTACHMENT_BO, attachment);
        return PIPELET_NEXT;
    }
}

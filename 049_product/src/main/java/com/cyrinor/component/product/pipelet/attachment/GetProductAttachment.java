package com.cyrinor.component.product.pipelet.attachment;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.attachment.ProductAttachmentBO;
import com.cyrinor.component.product.capi.attachment.ProductBOAttachmentsExtension;

/**
 * Retrieves a product attachment for a given attachment key.
 */
public class GetProductAttachment extends Pipelet
{

    /**
     * Dictionary name of the key of the product attachment.
     */
    public static final String DN_KEY = "Key";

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
     * The pipelet implementation. It retrieves a product attachment for a given attachment key.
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
        // The product, locale and key are all required inputs for the lookup.
        ProductBO productBO = (ProductBO)dict.getRequired(DN_PRODUCT_BO);
        LocaleInformation locale = (LocaleInformation)dict.getRequired(DN_LOCALE);
        String key = (String)dict.getRequired(DN_KEY);
        ProductBOAttachmentsExtension attachmentsExt = (ProductBOAttachmentsExtension)productBO.getExtension(ProductBOAttachmentsExtension.class);
        // A product without the attachments extension is reported through the error code rather
        // than an exception.
        if (attachmentsExt == null)
        {
            dict.put(DN_ERROR_CODE, "NO_ATTACHMENT_EXTESION_FOUND");
            return PIPELET_ERROR;
        }
        ProductAttachmentBO attachment = attachmentsExt.getProductAttachmentBO(key, locale);
        // An unknown key or an attachment missing for the locale is a separate error, so callers
        // can tell the two failures apart by code.
        if (attachment == null)
        {
            dict.put(DN_ERROR_CODE, "NO_ATTACHMENT_FOUND");
            return PIPELET_ERROR;
        }
        dict.put(DN_PRODUCT_ATTACHMENT_BO, attachment);
        return PIPELET_NEXT;
    }
}

package com.cyrinor.component.product.pipelet.attachment;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.attachment.ProductBOAttachmentsExtension;

/**
 * Removes a product attachment based on a given key.
 */
public class RemoveProductAttachment extends Pipelet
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
     * Dictionary name of the error code in case of error.
     */
    public static final String DN_ERROR_CODE = "ERROR_CODE";

    /**
     * The pipelet implementation. It removes a product attachment based on a given key.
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
        // The product, locale and key are all required; there is no result object, only the exit
        // taken.
        ProductBO productBO = (ProductBO)dict.getRequired(DN_PRODUCT_BO);
        LocaleInformation locale = (LocaleInformation)dict.getRequired(DN_LOCALE);
        String key = (String)dict.getRequired(DN_KEY);
        ProductBOAttachmentsExtension attachmentsExt = (ProductBOAttachmentsExtension)productBO.getExtension(ProductBOAttachmentsExtension.class);
        // A product without the attachments extension is reported through the error code.
        if (attachmentsExt == null)
        {
            dict.put(DN_ERROR_CODE, "NO_ATTACHMENT_EXTESION_FOUND");
            return PIPELET_ERROR;
        }
        // The outcome of the removal is not checked, so the pipelet goes on through the next exit
        // once the call returns.
        attachmentsExt.removeProductAttachmentBO(key, locale);
        return PIPELET_NEXT;
    }
}

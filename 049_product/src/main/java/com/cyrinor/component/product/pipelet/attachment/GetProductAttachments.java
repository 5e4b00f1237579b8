package com.cyrinor.component.product.pipelet.attachment;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.attachment.ProductAttachmentBO;
import com.cyrinor.component.product.capi.attachment.ProductBOAttachmentsExtension;

import java.util.Collection;

/**
 * Retrieves a collection of product attachments from a ProductBO
 */
public class GetProductAttachments extends Pipelet
{

    /**
     * Dictionary name of the type of the attachment.
     */
    public static final String DN_TYPE = "Type";

    /**
     * Dictionary name of the locale.
     */
    public static final String DN_LOCALE = "Locale";

    /**
     * Dictionary name of the product business object.
     */
    public static final String DN_PRODUCT_BO = "ProductBO";

    /**
     * Dictionary name of the product attachment business objects.
     */
    public static final String DN_PRODUCT_ATTACHMENT_BOS = "ProductAttachmentBOs";

    /**
     * Dictionary name of the error code in case of error.
     */
    public static final String DN_ERROR_CODE = "ERROR_CODE";

    /**
     * When this is false, the type input is never read and every attachment is returned.
     */
    private boolean cfg_byType;

    /**
     * Initializes the GetProductAttachmentsPipelet.
     *
     * @throws PipelineInitializationException
     *             In case of an initialization error.
     */
    @Override
    public void init()
        throws PipelineInitializationException
    {
        // A missing "ByType" entry counts as false; a value that is not a Boolean fails with a
        // ClassCastException during init.
        Boolean byType = (Boolean)getConfiguration().get("ByType");
        if (byType != null)
        {
            cfg_byType = byType.booleanValue();
        }
        else
        {
            cfg_byType = false;
        }
    }

    /**
     * The pipelet implementation. Retrieves a collection of product attachments from a ProductBO.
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
        ProductBO product = (ProductBO)dict.getRequired(DN_PRODUCT_BO);
        LocaleInformation locale = (LocaleInformation)dict.getRequired(DN_LOCALE);
        // "All" is the type passed when filtering by type is off, so it stands for no filter.
        String type = "All";
        if (cfg_byType)
        {
            // The type input only becomes required when filtering by type is configured.
            type = (String)dict.getRequired(DN_TYPE);
        }
        ProductBOAttachmentsExtension attachmentsExt = (ProductBOAttachmentsExtension)product.getExtension(ProductBOAttachmentsExtension.class);
        // A product without the attachments extension is reported through the error code.
        if (attachmentsExt == null)
        {
            dict.put(DN_ERROR_CODE, "NO_ATTACHMENT_EXTESION_FOUND");
            return PIPELET_ERROR;
        }
        Collection<ProductAttachmentBO> attachments = attachmentsExt.getProductAttachmentBOs(type, locale);
        // An iterator is stored rather than the collection, so pipeline users can walk the result
        // only once.
        dict.put(DN_PRODUCT_ATTACHMENT_BOS, attachments.iterator());
        return PIPELET_NEXT;
    }
}

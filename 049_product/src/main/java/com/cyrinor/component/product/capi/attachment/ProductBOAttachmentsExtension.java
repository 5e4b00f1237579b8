/*
 * Manages a product's attachments, each addressed by a key together with a locale. The create and
 * update methods return a String, and the derived and changed checks take the same key and locale
 * pair.
 */
package com.cyrinor.component.product.capi.attachment;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.product.capi.ProductBO;
import java.util.Collection;

/**
 * The attachments of a product business object.
 */
public interface ProductBOAttachmentsExtension extends BusinessObjectExtension<ProductBO>
{
    ProductAttachmentBO getProductAttachmentBO(String key, LocaleInformation locale);

    Collection<ProductAttachmentBO> getProductAttachmentBOs(String type, LocaleInformation locale);

    void removeProductAttachmentBO(String key, LocaleInformation locale);

    String createProductAttachmentBO(String name, String description, String type, String file, LocaleInformation locale, boolean inEmail);

    /**
     * Differs from the shorter overload only in the boxed attachmentSize, which can be null.
     */
    String createProductAttachmentBO(String name, String description, String type, String file, LocaleInformation locale, Long attachmentSize, boolean inEmail);

    /**
     * The parameter order differs from the create methods: type and name come before file, and
     * description comes after file, so positional arguments need care.
     */
    String updateProductAttachmentBO(ProductAttachmentBO productAttachmentBO, String type, String name, String file, String description, LocaleInformation locale, boolean inEmail);

    String updateProductAttachmentBO(ProductAttachmentBO productAttachmentBO, String type, String name, String file, String description, LocaleInformation locale, Long attachmentSize, boolean inEmail);

    boolean isDerived(String key, LocaleInformation locale);

    boolean isChanged(String key, LocaleInformation locale);
}

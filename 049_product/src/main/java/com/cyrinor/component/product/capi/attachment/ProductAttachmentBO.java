/*
 * Exposes one product attachment, with getters and setters for its editable fields; the locale,
 * key and additional content have getters only.
 */
package com.cyrinor.component.product.capi.attachment;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.foundation.capi.content.AdditionalContent;

/**
 * An attachment of a product (additional content): name, description, type, file, locale, size, in-email flag.
 */
public interface ProductAttachmentBO extends BusinessObject
{
    String getName();

    void setName(String name);

    String getDescription();

    void setDescription(String description);

    String getType();

    void setType(String type);

    String getFile();

    void setFile(String file);

    boolean getInEmail();

    void setInEmail(boolean inEmail);

    LocaleInformation getLocale();

    String getKey();

    AdditionalContent getAdditionalContent();

    /**
     * A boxed Long, so the size can be null, unlike the primitive in-email flag.
     */
    Long getAttachmentSize();

    void setAttachmentSize(Long attachmentSize);
}

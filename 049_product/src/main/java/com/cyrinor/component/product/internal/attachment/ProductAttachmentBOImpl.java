/*
 * Exposes one product attachment as a business object. Name, description, type, file and key are
 * read from and written to the wrapped AdditionalContent. The in-email flag, attachment size and
 * locale are plain values held by this object. The product and context are passed up as the
 * delegate of the extended object. When no AdditionalContent was supplied, the setters do nothing
 * and the type, file and key getters return null.
 */
package com.cyrinor.component.product.internal.attachment;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.content.AdditionalContent;
import com.cyrinor.component.product.capi.attachment.ProductAttachmentBO;

public class ProductAttachmentBOImpl extends AbstractExtensibleObjectBO<Product> implements ProductAttachmentBO
{
    /**
     * Source of the name, description, type, file value and key. It may be null, in which case the
     * setters skip the write and getType, getFile and getKey return null.
     */
    private AdditionalContent additionalContent;

    private boolean inEmail;

    /**
     * Boxed, so it can be null. The deprecated constructor never assigns it, which leaves it null
     * for attachments built that way.
     */
    private Long attachmentSize;
    

    private LocaleInformation locale;

    /**
     * @param delegate
     * @param additionalContent
     * @param inEmail
     * @param locale
     * @param context
     * @deprecated use {@link #ProductAttachmentBOImpl(Product, AdditionalContent, boolean, LocaleInformation, Long, BusinessObjectContext)}
     */
    @Deprecated
    protected ProductAttachmentBOImpl(Product delegate, AdditionalContent additionalContent,
                    boolean inEmail, LocaleInformation locale, BusinessObjectContext context)
    {
        super(delegate, context);
        this.additionalContent = additionalContent;
        this.inEmail = inEmail;
        this.locale = locale;
    }
    
    /**
     * Same as the deprecated constructor, except that it also takes the attachment size. Passing
     * null keeps the size unset.
     */
    protected ProductAttachmentBOImpl(Product delegate, AdditionalContent additionalContent,
                    boolean inEmail, LocaleInformation locale,
                    Long attachmentSize, BusinessObjectContext context)
    {
        super(delegate, context);
        this.additionalContent = additionalContent;
        this.inEmail = inEmail;
        this.locale = locale;
        this.attachmentSize = attachmentSize;
    }

    @Override
    public String getName()
    {
        return additionalContent.getName();
    }

    @Override
    public void setName(String name)
    {
        if (additionalContent != null)
        {
            additionalContent.setName(name);
        }
    }

    @Override
    public String getDescription()
    {
        return additionalContent.getDescription();
    }

    @Override
    public void setDescription(String description)
    {
        if (additionalContent != null)
        {
            additionalContent.setDescription(description);
        }
    }

    @Override
    public String getType()
    {
        if (additionalContent != null)
        {
            return additionalContent.getType();
        }
        return null;
    }

    @Override
    public void setType(String type)
    {
        if (additionalContent != null)
        {
            additionalContent.setType(type);
        }
    }

    @Override
    public String getFile()
    {
        if (additionalContent != null)
        {
            // The file is stored in the content's value field, so getFile and setFile map onto
            // getValue and setValue.
            return additionalContent.getValue();
        }
        return null;
    }

    @Override
    public void setFile(String file)
    {
        if (additionalContent != null)
        {
            additionalContent.setValue(file);
        }
    }

    @Override
    public boolean getInEmail()
    {
        return inEmail;
    }

    @Override
    public void setInEmail(boolean inEmail)
    {
        // Only updates the field held by this object. The wrapped AdditionalContent is not
        // touched.
        this.inEmail = inEmail;
    }

    @Override
    public LocaleInformation getLocale()
    {
        return locale;
    }

    @Override
    public String getKey()
    {
        if (additionalContent != null)
        {
            return additionalContent.getKey();
        }
        return null;
    }

    @Override
    public AdditionalContent getAdditionalContent()
    {
        // Returns the same instance the getters and setters read and write, so changes made
        // through it show up here.
        return additionalContent;
    }
    
    @Override
    public Long getAttachmentSize()
    {
        return attachmentSize;
    }

    @Override
    public void setAttachmentSize(Long attachmentSize)
    {
        // Like setInEmail, this changes only this object's field.
        this.attachmentSize = attachmentSize;
    }
}

package com.cyrinor.component.product.internal.attachment;

import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.content.AdditionalContent;
import com.cyrinor.component.foundation.capi.content.AdditionalContentMgr;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.attachment.ProductAttachmentBO;
import com.cyrinor.component.product.capi.attachment.ProductBOAttachmentsExtension;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * Stores attachments as additional content on the product. It keeps two localized product
 * attributes per attachment key, the key plus "InEmail" and the key plus "AttachmentSize". For key
 * "K1" these are "K1InEmail" and "K1AttachmentSize".
 */
public class ProductBOAttachmentsExtensionImpl extends AbstractPersistentObjectBOExtension<ProductBO>
    implements ProductBOAttachmentsExtension
{
    /**
     * These are the attribute suffixes compared by isChanged. "AttachmentSize" is not among them.
     */
    private static final String[] suffixes = {"Name", "Description", "Value", "InEmail"};

    @Inject
    private AdditionalContentMgr additionalContentMgr;

    private Product product;

    /**
     * 
     * @param extensionId name of the extension
     * @param object the bo to extend
     */
    public ProductBOAttachmentsExtensionImpl(String extensionId, ProductBO object)
    {
        // The id is always "Attachments", whatever extensionId is passed.
        super("Attachments", object);
        this.product = (Product)super.getPersistentObject();

        // The manager is looked up here only when a NamingMgr instance exists. Otherwise the field
        // keeps whatever injection supplied.
        if (NamingMgr.getInstance() != null)
        {
            additionalContentMgr = (AdditionalContentMgr)NamingMgr.getInstance().getManager(AdditionalContentMgr.class);
        }
    }

    @Override
    public ProductAttachmentBO getProductAttachmentBO(String key, LocaleInformation locale)
    {
        // getting "inEmail" from the product
        String inEmailName = key.concat("InEmail");
        String inEmailString = product.getLocalizedString(inEmailName, locale);
        // A missing attribute gives null, which parses to false. Only "true", ignoring case, gives
        // true.
        boolean inEmail = Boolean.parseBoolean(inEmailString);
        
        // AttachmentSize, getting "attachmentSize" from the product
        String attachmentSizeKey = key.concat("AttachmentSize");
        Long attachmentSize = product.getLocalizedLong(attachmentSizeKey, locale);
        
        // getting AdditionalContent from the product
        AdditionalContent additionalContent =
                        additionalContentMgr.getAdditionalContent(product, key, locale);
        // When no additional content exists for the key and locale, the result is null even if the
        // InEmail or size attributes exist.
        if (additionalContent == null)
        {
            return null;
        }
        
        return new ProductAttachmentBOImpl(product, additionalContent, inEmail, locale, attachmentSize, getContext());
    }

    @Override
    public Collection<ProductAttachmentBO> getProductAttachmentBOs(String type, LocaleInformation locale)
    {
        Iterator<AdditionalContent> addContents =
                        additionalContentMgr.createAdditionalContentIterator(product, type, locale);
        Collection<ProductAttachmentBO> attachments = new ArrayList<ProductAttachmentBO>();
        // The attributes are read for each content, so the order of the result follows the
        // manager's iterator. An empty iterator gives an empty list, never null.
        while (addContents.hasNext())
        {
            AdditionalContent addContent = addContents.next();
            
            // getting "InEmail" from the product
            String inEmailName = addContent.getKey().concat("InEmail");
            String inEmailString = product.getLocalizedString(inEmailName, locale);
            boolean inEmail = Boolean.parseBoolean(inEmailString);
            
            // AttachmentSize, getting "attachmentSize" from the product
            String attachmentSizeKey = addContent.getKey().concat("AttachmentSize");
            Long attachmentSize = product.getLocalizedLong(attachmentSizeKey, locale);
            
            attachments.add(new ProductAttachmentBOImpl(product, addContent, inEmail, locale, attachmentSize, getContext()));
        }
        return attachments;
    }

    @Override
    public void removeProductAttachmentBO(String key, LocaleInformation locale)
    {
        // deleting additional content of the given parent and the key
        additionalContentMgr.removeAdditionalContent(product, key, locale);
        
        // deleting flag inEmail
        String inEmailName = key.concat("InEmail");
        // Only the content and the InEmail attribute are removed here. The AttachmentSize
        // attribute is left in place.
        product.removeLocalizedAttribute(inEmailName, locale);
    }

    /**
     * Create an <code>ProductAttachmentBO<code>. To add flag for in all emails for all
     * 
     * @param name. Name of the additional content
     * @param description. Description of the additional content
     * @param type. TypeId of the additional content
     * @param file. 
     *            <li>Path to file on local file system OR</li><li>External link to file OR</li>
     *            <li>Picture content base64 encoded.</li>
     * @param locale. Language of the additional content
     * @param inEmail. Flag to decide if the ProductAttachment is send with all emails
     * @return The unique key
     * 
     * @deprecated don't use, replaced by {@link #createProductAttachmentBO(String, String, String, String, LocaleInformation, Long, boolean)}
     */
    @Deprecated
    @Override
    public String createProductAttachmentBO(String name, String description, String type, String file,
                    LocaleInformation locale, boolean inEmail)
    {
        // The size is passed as null, so the new AttachmentSize attribute is written with a null
        // value.
        String key = createProductAttachmentBO(name, description, type, file, locale, null, inEmail);
        
        return key;
    }

    @Override
    public String createProductAttachmentBO(String name, String description, String type,
                                            String file, LocaleInformation locale, Long attachmentSize, boolean inEmail)
    {
        // adding new additional content to the parent
        String key = additionalContentMgr.createAdditionalContent(product,
                                                                  type,
                                                                  name,
                                                                  file,
                                                                  description,
                                                                  locale);

        // for every ProductAttachment add a corresponding attribute "inEmail"
        // Adding attribute for inEmail flag
        String inEmailName = key.concat("InEmail");
        // The attribute names are built from the key the manager just generated, so the content
        // must be created before they are written.
        product.putLocalizedString(inEmailName, Boolean.toString(inEmail), locale);

        // AttachmentSize: for every ProductAttachment add a corresponding attribute "attachmentSize"
        String attachmentSizeKey = key.concat("AttachmentSize");
        product.putLocalizedLong(attachmentSizeKey, attachmentSize, locale);

        return key;
    }
    
    /**
     * Update an additional content with values for in all emails
     * 
     * @param productAttachmentBO. Additional content to update
     * @param type. To update type of the additional content, NULL means that the type is not to be changed
     * @param name. To update name of the additional content, NULL means that the name is not to be changed
     * @param file.
     *            <li>Path to file on local file system OR</li>
     *            <li>External link to file OR</li>
     *            <li>Picture content base64 encoded.</li>
     *            NULL means that the value is not to be changed.
     * @param description. To update description of the additional content, NULL means that the description is not to be
     *            changed
     * @param locale. Language of the additional content
     * @param inEmail. Flag to decide if the ProductAttachment is send with all emails
     * @return The unique key
     * 
     * @deprecated don't use, replaced by {@link #updateProductAttachmentBO(ProductAttachmentBO, String, String, String, String, LocaleInformation, Long, boolean)}
     */
    @Deprecated
    @Override
    public String updateProductAttachmentBO(ProductAttachmentBO productAttachmentBO, String type, String name,
                    String file, String description, LocaleInformation locale, boolean inEmail)
    {
        // A null size is passed. The size is only reset when a new file is given, because the
        // update method keeps the old size otherwise.
        String key = updateProductAttachmentBO(productAttachmentBO,
                                               type,
                                               name,
                                               file,
                                               description,
                                               locale,
                                               null,
                                               inEmail);
        
        return key;
    }
    
    @Override
    public String updateProductAttachmentBO(ProductAttachmentBO productAttachmentBO, String type, String name,
                                            String file, String description, LocaleInformation locale,
                                            Long attachmentSize, boolean inEmail)
    {
        // update additional content of the given parent and the key
        String _type = (type != null) ? type : productAttachmentBO.getType();
        String _name = (name != null) ? name : productAttachmentBO.getName();
        String _description = (description != null) ? description : productAttachmentBO.getDescription();
        String _file = (file != null) ? file : productAttachmentBO.getFile();
        
        // The size follows the file, not its own null check. With a new file the given size is
        // stored, even null. Without one the stored size is kept, even if a size was passed.
        Long _attachmentSize = (file != null) ? attachmentSize : productAttachmentBO.getAttachmentSize();
        
        // Null arguments were replaced above by the current values, so the manager always receives
        // a complete set.
        String key = additionalContentMgr.updateAdditionalContent(product,
                                                                  productAttachmentBO.getAdditionalContent(),
                                                                  _type,
                                                                  _name,
                                                                  _file,
                                                                  _description,
                                                                  locale);

        // Adding attribute for inEmail flag
        // for every ProductAttachment add a corresponding attribute "inEmail"
        String inEmailName = key.concat("InEmail");
        // The names use the key the manager returns, not the old key, and the InEmail flag is
        // always overwritten.
        product.putLocalizedString(inEmailName, Boolean.toString(inEmail), locale);
        
        // AttachmentSize: for every ProductAttachment add a corresponding attribute "attachmentSize"
        String attachmentSizeKey = key.concat("AttachmentSize");
        product.putLocalizedLong(attachmentSizeKey, _attachmentSize, locale);

        return key;
    }

    @Override
    public boolean isDerived(String key, LocaleInformation locale)
    {
        // An attachment counts as derived when the base product has a Name attribute for the same
        // key and locale.
        if (product.isDerivedProduct())
        {
            Product baseProduct = product.getBaseProduct();

            if (baseProduct.getLocalizedString(key.concat("Name"), locale) != null)
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isChanged(String key, LocaleInformation locale)
    {
        if (isDerived(key, locale))
        {
            Product baseProduct = product.getBaseProduct();

            for (String suffix : suffixes)
            {
                String attributeName = key.concat(suffix);

                String baseValue = baseProduct.getLocalizedString(attributeName, locale);
                String derivedValue = product.getLocalizedString(attributeName, locale);

                // Null on both sides counts as equal. Any other difference among Name,
                // Description, Value and InEmail marks the attachment as changed.
                if ((baseValue != null && !baseValue.equals(derivedValue)) || (baseValue == null && derivedValue != null))
                {
                    return true;
                }
            }
        }
        return false;
    }
}

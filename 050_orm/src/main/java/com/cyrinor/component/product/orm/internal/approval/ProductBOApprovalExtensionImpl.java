/*
 * Computes a fingerprint of a product's visible data. It builds one long text from three sections
 * (base product fields, variation attributes and custom attributes), then returns the SHA-256
 * digest of that text as uppercase hex. Each section reads the extended ProductBO and, where
 * needed, the Product persistent object obtained through PersistentObjectBOExtension. Lists are
 * sorted by name before they are written, so the result does not depend on the order in which they
 * are returned. The injected DirectCustomAttributesMgr must be present before the custom section
 * runs.
 */
package com.cyrinor.component.product.orm.internal.approval;

import com.google.common.collect.Iterators;
import com.google.inject.Inject;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.DirectCustomAttributesMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttributeBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.approval.ProductBOApprovalExtension;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * ProductBOApprovalExtension that captures the product's data as a hash for approval purposes.
 */
public class ProductBOApprovalExtensionImpl extends AbstractBusinessObjectExtension<ProductBO> implements ProductBOApprovalExtension
{
    /**
     * Injected by ProductBOApprovalExtensionFactory; supplies the direct custom attribute names
     * read in getProductCustomAttributes.
     */
    @Inject
    public DirectCustomAttributesMgr dcaMgr;

    @Override
    public String getProductBOHash()
    {
        // Section order is fixed. Moving, adding or dropping any appended value changes the hash
        // for every product, so hashes computed before and after such a change no longer match.
        StringBuilder sb = new StringBuilder();
        sb.append(getProductAttributes());
        sb.append(getProductVariationAttributes());
        sb.append(getProductCustomAttributes());
        // Can be null when getHash catches an encoding or algorithm exception.
        String hash = getHash(sb.toString());
        return hash;
    }

    /**
     * Default constructor.
     * 
     * @param extensionID extensionID
     * @param extendedObject extendedObject
     */
    public ProductBOApprovalExtensionImpl(String extensionID, ProductBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    /**
     * Generates a text that contains all relevant and externally visible product attributes.
     * 
     * @return String of the concatenated product attributes.
     */
    protected String getProductAttributes()
    {
        ProductBO productBO = this.getExtendedObject();
        // The persistent Product supplies the values read from it below: the default variation ID,
        // the default category ID and the offered product ID.
        Product product = (Product)((PersistentObjectBOExtension<?>)productBO.getExtension(PersistentObjectBOExtension.class))
                        .getPersistentObject();

        // Values are appended one after another with no separator. A null value, such as a missing
        // manufacturer name, is written by StringBuilder as the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append(productBO.getTypeCode());
        sb.append(productBO.getSKU());
        sb.append(productBO.getManufacturerName());
        sb.append(productBO.getManufacturerSKU());
        sb.append(productBO.isOnline());
        sb.append(productBO.getTemplate());
        sb.append(productBO.getMinOrderQuantity());
        sb.append(productBO.getMaxOrderQuantity());
        sb.append(productBO.getStepQuantity());
        sb.append(productBO.getUnit());
        sb.append(productBO.getOriginalProductUUID());
        sb.append(productBO.getTaxClassID());
        // A product without a product type contributes "null" rather than throwing.
        sb.append(productBO.getProductType() != null ? productBO.getProductType().getUUID() : null);
        sb.append(product.getDefaultProductVariationID());
        sb.append(productBO.isAvailable());
        sb.append(product.getDefaultCatalogCategoryID());
        sb.append(product.getOfferedProductID());
        sb.append(productBO.getPriceQuantityValue());
        sb.append(productBO.getAvailabilityStatus());
        sb.append(productBO.getProductVariationPosition());

        sb.append(productBO.getName());
        sb.append(productBO.getShortDescription());
        sb.append(productBO.getLongDescription());
        sb.append(productBO.getSupplierSKU());
        sb.append(productBO.getSupplierName());

        // Casting to Object binds the call to append(Object), which writes String.valueOf of the
        // attribute, so an absent attribute adds "null".
        sb.append((Object)productBO.getAttribute("BaseUnit"));
        sb.append((Object)productBO.getAttribute("EANCode"));
        sb.append((Object)productBO.getAttribute("RatioBasePackingUnit"));
        sb.append((Object)productBO.getAttribute("Image"));
        sb.append((Object)productBO.getAttribute("Thumbnail"));

        return sb.toString();
    }

    /**
     * Generates a text that contains all relevant and externally visible product variation attributes.
     * 
     * @return String of the concatenated product variation attributes.
     */
    protected String getProductVariationAttributes()
    {
        ProductBO productBO = this.getExtendedObject();

        StringBuilder sb = new StringBuilder();
        List<VariableVariationAttributeBO> variableVariationAttrBOs = productBO.getVariableVariationAttributeBOs();
        // Sorting by name with String.compareTo makes the section independent of list order; for
        // example, attributes named Size and Color are always written Color first.
        List<VariableVariationAttributeBO> sortedVariableVariationAttrBOs = variableVariationAttrBOs.stream()
                        .sorted((v1, v2) -> v1.getName().compareTo(v2.getName())).collect(Collectors.toList());
        for (VariableVariationAttributeBO variableVariationAttrBO : sortedVariableVariationAttrBOs)
        {
            // An empty attribute list leaves this section empty, and the hash then comes from the
            // other two sections alone.
            sb.append(variableVariationAttrBO.getName()).append(variableVariationAttrBO.isLocalized())
                            .append(variableVariationAttrBO.getValueType()).append(variableVariationAttrBO.getPosition())
                            .append(variableVariationAttrBO.getPresentationOption())
                            .append(variableVariationAttrBO.getPresentationProductAttributeName());
        }
        return sb.toString();
    }

    /**
     * Returns a String that contains all custom product attributes of the persistent object and all custom
     * product attributes referred by the direct custom attributes.
     * 
     * @return String containing the concatenated custom product attributes and the custom product
     *         attributes referred by the direct custom attributes.
     */
    protected String getProductCustomAttributes()
    {
        ProductBO productBO = this.getExtendedObject();
        Product product = (Product)((PersistentObjectBOExtension<?>)productBO.getExtension(PersistentObjectBOExtension.class))
                        .getPersistentObject();
        StringBuilder sb = new StringBuilder();

        // collect all custom attribute admitted by the direct custom attributes.
        Collection<AttributeValue> custAttrs = new ArrayList<AttributeValue>();
        // Names are looked up by the runtime class name of the persistent object, so the set of
        // names depends on the concrete Product class.
        Iterator<String> dcAttrNamesIter = dcaMgr.createDirectCustomAttributeNamesIterator(product.getClass().getName());
        while (dcAttrNamesIter.hasNext())
        {
            String dcAttrName = dcAttrNamesIter.next();
            AttributeValue av = product.getAttributeValue(dcAttrName);
            // Names with no value on this product are skipped, so only values that are present
            // enter the hash.
            if (av != null)
            {
                custAttrs.add(product.getAttributeValue(dcAttrName));
            }
        }
        Iterator<AttributeValue> attrsIter = custAttrs.iterator();

        // append all direct custom attributes to the custom attributes of the product.
        Collection<AttributeValue> allAttrs = com.cyrinor.beehive.foundation.util.Iterators
                        .createCollection(Iterators.concat(attrsIter, product.createCustomAttributesIterator()));
        // Direct custom attribute values come first in the combined collection, followed by the
        // product's custom attributes. Because stream sorting is stable, entries with equal names
        // keep that relative order after sorting by name.
        Collection<AttributeValue> sortedAttrs = allAttrs.stream().sorted((p1, p2) -> p1.getName().compareTo(p2.getName()))
                        .collect(Collectors.toList());
        for (AttributeValue attrValue : sortedAttrs)
        {
            // Every attribute writes its header (name, locale, localized flag, type and object
            // type) before any value, so two attributes that differ only in locale still produce
            // different text.
            sb.append(attrValue.getName()).append(attrValue.getLocaleID()).append(attrValue.isLocalized())
                            .append(attrValue.getType()).append(attrValue.getObjectType());

            // The type code selects which typed getter supplies the value; unlisted codes fall to
            // default and append nothing beyond the header.
            switch (attrValue.getType())
            {
                case 1:
                    sb.append(attrValue.getIntValue());
                    break;
                case 2:
                    sb.append(attrValue.getDoubleValue());
                    break;
                case 3:
                    sb.append(attrValue.getStringValue());
                    break;
                case 4:
                case 5:
                case 6:
                case 15:
                case 16:
                case 17:
                case 18:
                    // These codes share one string path. A null string adds nothing; otherwise the
                    // value is trimmed and each tab becomes "|", so " a\tb " is written as "a|b".
                    if (!attrValue.getStringValueNull())
                    {
                        sb.append(attrValue.getStringValue().trim().replace("\t", "|"));
                    }
                    break;
                case 8:
                    sb.append(attrValue.getLongValue());
                    break;
                case 9:
                    sb.append(attrValue.getBooleanValue());
                    break;
                case 10:
                    sb.append(attrValue.getDateValue());
                    break;
                case 11:
                    sb.append(attrValue.getDecimalValue());
                    break;
                case 12:
                    sb.append(attrValue.getMoneyValue());
                    break;
                case 13:
                    sb.append(attrValue.getQuantityValue());
                    break;
                case 14:
                    sb.append(attrValue.getTextValue());
                    break;
                default:
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Compute and return a SHA-256 hash for a product data.
     * 
     * @param productData the product data.
     * @return the SHA-256 hash for a product data.
     * @throws NullPointerException if the product data is null.
     */
    protected String getHash(String productData)
    {
        // A null argument throws NullPointerException with this message before any hashing.
        Objects.requireNonNull(productData, "The product data cannot be null.");

        StringBuffer sb = new StringBuffer();
        try
        {
            // The text is encoded as UTF-8, so the same characters give the same bytes whatever
            // the platform default charset is.
            byte[] bytes = productData.getBytes("UTF-8");
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(bytes);
            // SHA-256 yields 32 bytes, so a successful result is 64 hex characters.
            byte[] mdBytes = md.digest();

            for (byte b : mdBytes)
            {
                // %02X pads each byte to two uppercase hex digits and shows a negative byte
                // unsigned, so -1 becomes "FF" and 10 becomes "0A".
                sb.append(String.format("%02X", b));
            }
        }
        catch (NoSuchAlgorithmException e)
        {
            // Both failures are logged and reported as a null hash rather than an exception, so
            // callers receive null.
            Logger.error(this, e.getMessage());
            return null;
        }
        catch (UnsupportedEncodingException e)
        {
            Logger.error(this, e.getMessage());
            return null;
        }
        return sb.toString();
    }
}

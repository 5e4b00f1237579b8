/*
 * Declares how other parts read and change a product. Many reads come in pairs, one named with BO
 * and one without, such as getBaseProductBO and getBaseProduct; some of the plain collection
 * reads, such as getMasteredProducts, return wildcard types. The SKU, online and availability
 * setters take a ProductChangePropagationHandler next to the new value. Two nested enums give int
 * codes, one for product types and one for data completeness.
 */
package com.cyrinor.component.product.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryStatus;
import com.cyrinor.beehive.xcs.capi.price.ProductCostPrice;
import com.cyrinor.beehive.xcs.capi.price.ProductListPrice;
import com.cyrinor.beehive.xcs.capi.price.ProductPrice;
import com.cyrinor.beehive.xcs.capi.product.BundledProduct;
import com.cyrinor.beehive.xcs.capi.product.ProductChangePropagationHandler;
import com.cyrinor.beehive.xcs.capi.product.ProductLink;
import com.cyrinor.beehive.xcs.capi.producttype.ProductType;
import com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttribute;
import com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttributeBO;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.foundation.capi.content.AdditionalContent;
import com.cyrinor.component.mvc.capi.product.ServiceTypeBO;
import com.cyrinor.component.product.capi.attachment.ProductAttachmentBO;
import com.cyrinor.component.product.capi.price.ProductPriceBO;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Business object of a product: its data, prices, variations, bundles, offers, links, categories, attachments
 * and availability. The product part (049_product) implements it (ORMProductBOImpl).
 */
public interface ProductBO extends BusinessObject
{
    void delete();

    boolean isExcludeFromSearchIndex();

    boolean isExcludeFromShipping();

    boolean hasNoInventory();

    boolean isNotOrderable();

    String getName();

    String getLCName();

    String getSKU();

    /**
     * Takes no locale; the overloads with a LocaleInformation further down read a given locale.
     */
    String getShortDescription();

    String getLongDescription();

    /**
     * The currency is passed as a String here, whereas getProductPriceBO takes a Currency object.
     */
    Money getListPrice(String currency);

    boolean isAvailable();

    Quantity getMaxOrderQuantity();

    Quantity getMinOrderQuantity();

    boolean isOnline();

    boolean isOrderableAsDependentOnly();

    boolean isProductBundle();

    Money getPrice();

    ProductBO getProductBOMaster();

    ProductRef getProductRef();

    boolean isProductMaster();

    boolean isMastered();

    boolean isRetailSet();

    /**
     * Returns Object, so callers cast to the type the named attribute holds; getAttributeValue and
     * getString give typed reads.
     */
    Object getAttribute(String name);

    Collection<ProductBO> getSortedOutgoingProductBOLinks(String typeCode);

    ProductPriceBO getProductPriceBO(String priceTypeName, Currency currency);

    ProductPriceBO getProductPriceBO(String priceTypeName);

    Collection<ProductPriceBO> getPriceTierPriceBOs();

    Collection<ProductBO> getMasteredProductBOs();

    /**
     * With the wildcard type, callers can read elements as ProductBO but cannot add any element
     * except null, unlike getMasteredProductBOs.
     */
    Collection<? extends ProductBO> getMasteredProducts();

    List<VariableVariationAttribute> getVariableVariationAttributes();

    List<VariableVariationAttributeBO> getVariableVariationAttributeBOs();

    InventoryStatus getInventoryStatus(String inventoryRequestContext);

    InventoryStatus getInventoryStatus();

    ProductBORepository getRepository();

    Collection<AdditionalContent> getProductAttachments();

    Collection<AdditionalContent> getProductAttachmentsForType(String type);

    Money getMinimumListPrice(String currency);

    Money getMaximumListPrice(String currency);

    AttributeValue getAttributeValue(String aName);

    String getManufacturerName();

    String getManufacturerSKU();

    String getSupplierName();

    String getSupplierSKU();

    String getString(String aName);

    int getTypeCode();

    String getTaxClassID();

    Collection<String> getCacheKeys();

    CatalogCategoryBO getDefaultCatalogCategoryBO();

    CatalogCategoryBO getDefaultCatalogCategory();

    Collection<CatalogCategoryBO> getCatalogCategoryBOs();

    Collection<CatalogCategoryBO> getImplicitCatalogCategoriesBOs();

    Collection<CatalogCategoryBO> getExplicitCatalogCategoriesBOs();

    Collection<? extends CatalogCategoryBO> getCatalogCategories();

    ServiceTypeBO getServiceTypeBO();

    ServiceTypeBO getServiceType();

    BundleInformationBO getBundleInformationBO();

    BundleInformationBO getBundleInformation();

    VariationInformationBO getProductVariationInformationBO();

    ProductBO getProxyBase();

    boolean isProxyProduct();

    Quantity getStepQuantity();

    /**
     * Takes a ProductChangePropagationHandler along with the value, as do the online and
     * availability setters further down.
     */
    void setSKU(String value, ProductChangePropagationHandler productChangePropagationHandler);

    boolean isOffer();

    /**
     * setName has an overload without a locale; the description setters exist only with a locale.
     */
    void setName(String name);

    void setName(String name, LocaleInformation locale);

    void setLongDescription(String longDescription, LocaleInformation locale);

    void setShortDescription(String shortDescription, LocaleInformation locale);

    void setManufacturerName(String value);

    void setManufacturerSKU(String value);

    void setSupplierName(String value);

    void setSupplierSKU(String value);

    void setUnit(String value);

    void setMaxOrderQuantity(Quantity quantity);

    void setMinOrderQuantity(Quantity quantity);

    void setStepQuantity(Quantity quantity);

    String getUnit();

    /**
     * Order quantities use the Quantity type, but the price quantity is set as a BigDecimal here
     * and can be read both ways, as Quantity or BigDecimal.
     */
    void setPriceQuantityValue(BigDecimal value);

    void setTemplate(String value);

    void setTaxClassID(String value);

    void setOnline();

    void setOnline(boolean flag, ProductChangePropagationHandler productChangePropagationHandler);

    /**
     * getAvailabilityStatus and setAvailabilityStatus use a primitive int, which cannot hold null,
     * so clearing the status needs this separate method.
     */
    void setAvailabilityStatusNull();

    void setValidFrom(Date value);

    void setValidTo(Date value);

    void setAvailabilityStatus(int value);

    void setAvailable(boolean flag, ProductChangePropagationHandler productChangePropagationHandler);

    /**
     * Completeness is passed as the nested enum, not as its int code; convert with getCode and
     * ProductBOCompletenessEnum.getValueByCode.
     */
    ProductBO.ProductBOCompletenessEnum getCompleteness();

    void setCompleteness(ProductBO.ProductBOCompletenessEnum completenessEnum);

    void setLastOrderDate(Date value);

    void setEndOfLife(Date value);

    boolean isLastOrderDate();

    boolean isEndOfLife();

    void setDerivingDates(boolean flag);

    Date getEndOfLife();

    Date getLastOrderDate();

    Date getLastModified();

    void setDefaultCatalogCategoryBO(CatalogCategoryBO defaultCatalogCategory);

    void setDefaultCatalogCategory(CatalogCategoryBO defaultCatalogCategory);

    void putString(String key, String value);

    boolean isDerivedProduct();

    boolean isDerivedProductChanged();

    ProductBO getBaseProductBO();

    ProductBO getBaseProduct();

    ProductBO getDefaultVariationProductBO();

    ProductBO getDefaultVariationProduct();

    ProductBO getDefaultVariationProductWithFallback(User user);

    ProductBO getDefaultAccessibleVariation();

    boolean isProductVisibleForUser(User user);

    boolean isAccessible();

    int getAvailabilityStatus();

    /**
     * Positions are doubles and are read as a maximum and a minimum; the incoming and outgoing
     * product link positions below work the same way.
     */
    double getBundleAssignmentsMaxPosition();

    double getBundleAssignmentsMinPosition();

    Quantity getBundledProductQuantity(ProductBO aProduct);

    BundledProduct getBundleAssignment(ProductBO aProduct);

    ProductCostPrice getCostPrice(String currency);

    String getDisplayName();

    String getDisplayName(LocaleInformation aLocale);

    double getIncomingProductLinkMaxPosition();

    double getIncomingProductLinkMinPosition();

    Date getLastSynchronized();

    /**
     * Returns Object, like getAttribute; the locale picks which localized value is read.
     */
    Object getLocalizedOfferAttribute(String name, LocaleInformation aLocale);

    String getLongDescription(LocaleInformation aLocale);

    Object getOfferAttribute(String name);

    ProductBO getOfferedProductBO();

    ProductBO getOfferedProduct();

    String getOriginalProductUUID();

    double getOutgoingProductLinkMaxPosition();

    double getOutgoingProductLinkMinPosition();

    Quantity getPriceQuantity();

    BigDecimal getPriceQuantityValue();

    String getPrimaryViewID();

    ProductType getProductType();

    String getShortDescription(LocaleInformation aLocale);

    String getTemplate();

    boolean hasCatalogCategories();

    /**
     * Checks one given repository, whereas hasDerivedProducts takes no repository.
     */
    boolean hasDerivedProductInRepository(ProductBORepository productRepository);

    boolean hasDerivedProducts();

    boolean isAssignableRole(Role role);

    boolean isBundled();

    boolean isDerivingDates();

    boolean isInBundledProducts(ProductBO product);

    boolean isInCatalogCategories(CatalogCategoryBO categoryBO);

    boolean isInCostPrices(ProductCostPrice anElement);

    boolean isInIncomingProductLinks(ProductLink anElement);

    boolean isInListPrices(ProductListPrice anElement);

    boolean isInOrderRequiredAttributes(String attributeName);

    boolean isInOutgoingProductLinks(ProductLink anElement);

    boolean isInPrices(ProductPrice anElement);

    boolean isPartOfRetailSet();

    boolean isPriceQuantityAvailable();

    boolean isMaxOrderQuantityAvailable();

    boolean isProductItem();

    /**
     * Boxed Integers, so either bound can be null.
     */
    Integer getReadyForShipmentMin();

    Integer getReadyForShipmentMax();

    /**
     * The only difference from the overloads above is the attribute filter map, keyed by String
     * with Object values.
     */
    ProductPriceBO getProductPriceBO(String priceTypeName, Map<String, Object> attributesFilter);

    ProductPriceBO getProductPriceBO(String priceTypeName, Currency currency, Map<String, Object> attributesFilter);

    /**
     * Offers are counted here and walked with the iterator from createOffersIterator; an Iterator
     * can be walked only once, so each walk needs a fresh call.
     */
    int getOffersCount();

    Iterator<ProductBO> createOffersIterator();

    double getProductVariationPosition();

    void setProductVariationPosition(double value);

    /**
     * Returned as an EnumSet, so each type appears at most once and iteration follows declaration
     * order: ITEM, BUNDLE, VARIATION, RETAIL_SET.
     */
    EnumSet<ProductBO.ProductBOTypeEnum> getProductTypes();

    /**
     * These three mutators take varargs, so a call can pass several types, an array, or none at
     * all.
     */
    void setProductTypes(ProductBO.ProductBOTypeEnum... productTypes);

    void addProductTypes(ProductBO.ProductBOTypeEnum... productTypes);

    void removeProductTypes(ProductBO.ProductBOTypeEnum... productTypes);

    Collection<ProductAttachmentBO> getProductAttachmentBOs();

    Collection<ProductAttachmentBO> getProductAttachmentBOsForType(String type);

    /**
     * The types of a product; a product's type code holds the codes of its types as bits.
     */
    enum ProductBOTypeEnum
    {
        /**
         * Each code is a single distinct bit (1, 8, 32, 256), so codes combine by bitwise OR
         * without clashing: ITEM | VARIATION gives 33, and 33 & 8 is 0, so BUNDLE is absent.
         */
        ITEM(1), BUNDLE(8), VARIATION(0x20), RETAIL_SET(0x100);

        private final int code;

        ProductBOTypeEnum(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }

        /**
         * values() returns a new array on each call, so the stream cannot change the constants; it
         * yields them in declaration order.
         */
        public static Stream<ProductBOTypeEnum> valuesAsStream()
        {
            return Stream.of(values());
        }
    }

    /**
     * The completeness of a product's data.
     */
    enum ProductBOCompletenessEnum
    {
        /**
         * These codes run from 0 to 3 and are not single bits like the type codes.
         */
        UNDEFINED(0), INVALID(1), VALID(2), ALL(3);

        private final int code;

        ProductBOCompletenessEnum(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }

        /**
         * @return the value of the code, UNDEFINED for an unknown code
         */
        public static ProductBOCompletenessEnum getValueByCode(int code)
        {
            // Searches the constants in declaration order and returns the first one whose code
            // matches; codes are unique, so getValueByCode(2) gives VALID, while an unknown code
            // such as 7 falls back to UNDEFINED, the same result as code 0.
            return Stream.of(values()).filter(v -> v.code == code).findFirst().orElse(UNDEFINED);
        }
    }
}

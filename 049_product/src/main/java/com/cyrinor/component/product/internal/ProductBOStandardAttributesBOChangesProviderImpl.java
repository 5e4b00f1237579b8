/*
 * Compares a derived product with its base product and reports each differing standard attribute
 * as a change descriptor in one group. It can also revert chosen changes so the derived product
 * falls back to its base values. getAllChanges reads both products and calls the inherited
 * addIfChanged for a fixed set of attributes, for the localized texts in each locale, and for
 * every entry of the static custom attribute map. removeChanges resolves each change identifier
 * through getAttributeDescriptor to an attribute name and a locale, then clears or copies back the
 * matching value. For a product that isn't derived, no changes are reported and nothing is
 * removed.
 */
package com.cyrinor.component.product.internal;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.internal.product.DerivedProductPO;
import com.cyrinor.beehive.xcs.internal.product.DerivedProductPOFactory;
import com.cyrinor.beehive.xcs.internal.product.DerivedProductPOKey;
import com.cyrinor.beehive.xcs.internal.product.ProductViewImpl;
import com.cyrinor.component.foundation.capi.businessobject.BOChangesDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

/**
 * Detects BO changes and puts into the BOChangesDescriptor objects
 * all standard product attribute changes of a derived product
 * compared to its base product.
 */
@Singleton
public class ProductBOStandardAttributesBOChangesProviderImpl extends AbstractBOChangesProvider
{
    /**
     * Group identifier handed out by getGroupID for all changes of this provider.
     */
    private static final String GROUP_ID = "StandardAttribute";
    /**
     * Maps each custom attribute name to the display label passed with its change. removeChanges
     * lists the same six names in its own branch, so a new entry here needs a matching name there
     * to be removable. As a HashMap, its iteration order, and so the order of the custom changes,
     * is not the insertion order.
     */
    private static final Map<String, String> custAttributesMap = new HashMap<String, String>();
    
    /**
     * Filled once when the class loads; the shown code never modifies the map afterwards.
     */
    static
    {
        // add custom attributes to be observed by ProductBOChange
        custAttributesMap.put("BaseUnit", "Base Unit (BU)");
        custAttributesMap.put("RatioBasePackingUnit", "Ratio BU/PU");
        custAttributesMap.put("EANCode", "EAN Code");
        custAttributesMap.put("FreightClassID", "Freight Class");
        custAttributesMap.put("ReadyForShipmentMax", "Ready for Shipment Maximum");
        custAttributesMap.put("ReadyForShipmentMin", "Ready for Shipment Minimum");
    }
    /** Indicates the derived product online settings should be set (use drived products online settings mode). */
    private boolean isUseDerivedOnlineSettings;
    
    /**
     * Creates instance of this class
     */
    public ProductBOStandardAttributesBOChangesProviderImpl()
    {
        // Read only at construction, so this instance never sees a later change of the setting.
        Configuration clusterConfiguration = ConfigurationMgr.getInstance().getClusterConfiguration();
        // A missing key defaults to "true". Any value other than "true", ignoring case, turns the
        // grouped online reset in removeChanges off.
        this.isUseDerivedOnlineSettings = Boolean.parseBoolean(clusterConfiguration.getString("cyrinor.cartridges.xcs.ProductSharing.useDerivedOnlineSettings", "true"));
    }
    
    /**
     * Get all changes of a product business object 
     */
    @Override
    public List<BOChangesDescriptor> getAllChanges(PersistentObject persistentObject)
    {
        // Fetched before the derived check and shared by the three localized loops, so every
        // locale gets its own comparison for each localized text.
        Collection<LocaleInformation> locales = getLocaleMgr().getLocales();
        
        List<BOChangesDescriptor> list = new ArrayList<BOChangesDescriptor>();
        
        // The cast assumes callers pass a Product; any other persistent object throws
        // ClassCastException.
        Product product = (Product)persistentObject;

        // Only a derived product has a base product to compare against; otherwise the empty list
        // is returned.
        if (product.isDerivedProduct())
        {
            Product baseProduct = product.getBaseProduct();
            
            // For attributes that have a null flag, the flag and value of each side are passed;
            // the others pass plain values. The third argument is the locale, which is null for
            // attributes that aren't localized.
            addIfChanged(list, "AvailabilityStatus", "Availability Status",
                            null, 
                            product.getAvailabilityStatusNull(), product.getAvailabilityStatus(),
                            baseProduct.getAvailabilityStatusNull(), baseProduct.getAvailabilityStatus());
            addIfChanged(list, "ValidFrom", "Start Date",
                            null, product.getValidFrom(), baseProduct.getValidFrom());
            addIfChanged(list, "ValidTo", "End Date",
                            null, product.getValidTo(), baseProduct.getValidTo());
            
            // Online, AvailabilityStatus, ValidFrom and ValidTo are the four attributes that
            // removeChanges reverts together when isUseDerivedOnlineSettings is set.
            addIfChanged(list, "Online", "Online",
                            null, product.isOnline(), baseProduct.isOnline());
            
            // product related attributes
            addIfChanged(list, "DefaultCatalogCategoryID", "Default Catalog Category",
                            null, 
                            product.getDefaultCatalogCategoryIDNull(), product.getDefaultCatalogCategory(),
                            baseProduct.getDefaultCatalogCategoryIDNull(), baseProduct.getDefaultCatalogCategory());
            addIfChanged(list, "EndOfLife", "End-of-Life Date",
                            null, product.getEndOfLifeNull(), product.getEndOfLife(),
                            baseProduct.getEndOfLifeNull(), baseProduct.getEndOfLife());
            addIfChanged(list, "LastOrderDate", "Last Order Date",
                             null, product.getLastOrderDateNull(), product.getLastOrderDate(),
                             baseProduct.getLastOrderDateNull(), baseProduct.getLastOrderDate());
                             
            // localized long descriptions
            for (LocaleInformation locale : locales)
            {
                // There is one call per locale. For example, three locales give three
                // LongDescription comparisons, each carrying its own locale, which removeChanges
                // later reads back from the attribute descriptor.
                addIfChanged(list, "LongDescription", "Long Description", locale,                                 
                                product.getLongDescription(locale), baseProduct.getLongDescription(locale));
            }
            
            addIfChanged(list, "ManufacturerName", "Manufacturer",
                             null, product.getManufacturerName(), baseProduct.getManufacturerName());
            addIfChanged(list, "ManufacturerSKU", "Manufacturer Product ID",
                             null, product.getManufacturerSKU(), baseProduct.getManufacturerSKU());
            addIfChanged(list, "SupplierName", "Supplier",
                             null, product.getSupplierName(), baseProduct.getSupplierName());
            addIfChanged(list, "SupplierSKU", "Supplier Product ID",
                             null, product.getSupplierSKU(), baseProduct.getSupplierSKU());
            addIfChanged(list, "MaxOrderQuantityValue", "Maximum Order Quantity",
                         null,
                         product.getMaxOrderQuantityValueNull(), product.getMaxOrderQuantityValue(),
                         baseProduct.getMaxOrderQuantityValueNull(), baseProduct.getMaxOrderQuantityValue());
            addIfChanged(list, "MinOrderQuantityValue", "Minimum Order Quantity",
                         null,
                         product.getMinOrderQuantityValueNull(), product.getMinOrderQuantityValue(),
                         baseProduct.getMinOrderQuantityValueNull(), baseProduct.getMinOrderQuantityValue());
            for (LocaleInformation locale : locales)
            {
                addIfChanged(list, "Name", "Name", locale, 
                                product.getName(locale), baseProduct.getName(locale));
            }
            addIfChanged(list, "PriceQuantityValue", "Price Quantity",
                             null, product.getPriceQuantityValueNull(), product.getPriceQuantityValue(),
                             baseProduct.getPriceQuantityValueNull(), baseProduct.getPriceQuantityValue());
            for (LocaleInformation locale : locales)
            {
                addIfChanged(list, "ShortDescription", "Short Description", locale,
                                product.getShortDescription(locale), baseProduct.getShortDescription(locale));
            }
            // The SKU is reported under the label "ID".
            addIfChanged(list, "SKU", "ID",
                             null, product.getSKU(), baseProduct.getSKU());
            addIfChanged(list, "StepQuantityValue", "Step Quantity",
                             null, product.getStepQuantityValueNull(), product.getStepQuantityValue(),
                             baseProduct.getStepQuantityValueNull(), baseProduct.getStepQuantityValue());
            addIfChanged(list, "TaxClassID", "Tax Class ID",
                             null, product.getTaxClassID(), baseProduct.getTaxClassID());
            addIfChanged(list, "Template", "Template", null,
                             product.getTemplate(), baseProduct.getTemplate());
            addIfChanged(list, "Unit", "Packing Unit (PU)",
                             null, product.getUnit(), baseProduct.getUnit());
            // Availability is compared as a plain boolean. removeChanges copies the base value
            // back instead of clearing a flag.
            addIfChanged(list, "Available", "In Stock",
                             null, product.isAvailable(), baseProduct.isAvailable());
            
            // custom attributes
            Iterator<Map.Entry<String, String>> it = custAttributesMap.entrySet().iterator();
            // Custom attributes are read by name through the generic getAttribute on both
            // products, using the map value as the label.
            while (it.hasNext()) 
            {
                Map.Entry<String, String> entry = it.next();
                String attributeName = entry.getKey(); 
                addIfChanged(list, attributeName, entry.getValue(), null,
                                product.getAttribute(attributeName),
                                baseProduct.getAttribute(attributeName));
            }
        }
        
        // The list is empty for a non-derived product or when nothing differs.
        return list;
    }
    
    /**
     * Remove product changes container by container
     */
    @Override
    public void removeChanges(PersistentObject persistentObject, Iterator<String> changes)
    {
        // The same cast as in getAllChanges; a non-Product argument throws ClassCastException.
        Product product = (Product)persistentObject;
        
        // For a non-derived product the iterator is not consumed at all.
        if (product.isDerivedProduct())
        {
            while (changes.hasNext())
            {
                String change = changes.next();

                // The inherited lookup gives the attribute name and a locale. The locale is
                // checked for null below, so it may be absent.
                AttributeDescriptor attributeDescriptor = getAttributeDescriptor(change);
                String attributeName = attributeDescriptor.getAttributeName();

                // With the setting on, any of the four online attributes resets all four at once.
                // For example, removing only a ValidTo change also resets Online, ValidFrom and
                // AvailabilityStatus. If several of the four appear in the iterator, the reset
                // runs once per entry.
                if (this.isUseDerivedOnlineSettings && ("AvailabilityStatus".equals(attributeName) 
                                                        || "ValidFrom".equals(attributeName) 
                                                        || "ValidTo".equals(attributeName) 
                                                        || "Online".equals(attributeName)))
                {                   
                    removeOnlineStatusChanges(product);  
                }
                else
                {
                    // With the setting off, each attribute is reverted alone. Online, ValidFrom,
                    // ValidTo and Available copy the base value; most others set their null flag.
                    if ("Online".equals(attributeName))
                    {
                        product.setOnline(product.getBaseProduct().isOnline());
                    }
                    else if ("AvailabilityStatus".equals(attributeName))
                    {
                        // Besides setting the null flag, a custom attribute of the same name is
                        // removed.
                        product.setAvailabilityStatusNull(true);
                        product.removeAttribute("AvailabilityStatus");
                    }
                    else if ("ValidFrom".equals(attributeName))
                    {
                        product.setValidFrom(product.getBaseProduct().getValidFrom());
                    }
                    else if ("ValidTo".equals(attributeName))
                    {
                        product.setValidTo(product.getBaseProduct().getValidTo());
                    }
                    else if ("DefaultCatalogCategoryID".equals(attributeName))
                    {
                        product.setDefaultCatalogCategoryIDNull(true);
                    }
                    else if ("EndOfLife".equals(attributeName))
                    {
                        product.setEndOfLifeNull(true);
                    }
                    else if ("LastOrderDate".equals(attributeName))
                    {
                        product.setLastOrderDateNull(true);
                    }
                    else if (attributeName.startsWith("LongDescription"))
                    {
                        // The branch is matched by name prefix. A null locale leaves the
                        // description untouched.
                        LocaleInformation locale = attributeDescriptor.getLocale();
                        
                        if (locale != null)
                            product.setLongDescription(null, locale);
                    }
                    else if ("ManufacturerName".equals(attributeName))
                    {
                        product.setManufacturerNameNull(true);
                    }
                    else if ("ManufacturerSKU".equals(attributeName))
                    {
                        product.setManufacturerSKUNull(true);
                    }
                    else if ("SupplierName".equals(attributeName))
                    {
                        product.setSupplierNameNull(true);
                    }
                    else if ("SupplierSKU".equals(attributeName))
                    {
                        product.setSupplierSKUNull(true);
                    }
                    else if ("MaxOrderQuantityValue".equals(attributeName))
                    {
                        product.setMaxOrderQuantityValueNull(true);
                    }
                    else if ("MinOrderQuantityValue".equals(attributeName))
                    {
                        product.setMinOrderQuantityValueNull(true);
                    }
                    else if (attributeName.startsWith("Name"))
                    {
                        // Any attribute name beginning with "Name" lands here. A new attribute
                        // whose name starts that way must be tested in an earlier branch.
                        LocaleInformation locale = attributeDescriptor.getLocale();
                        
                        if (locale != null)
                            product.setName(null, locale);
                    }
                    else if ("PriceQuantityValue".equals(attributeName))
                    {
                        product.setPriceQuantityValueNull(true);
                    }
                    else if (attributeName.startsWith("ShortDescription"))
                    {
                        // The branch is matched by name prefix; without a locale nothing is
                        // cleared.
                        LocaleInformation locale = attributeDescriptor.getLocale();
                        
                        if (locale != null)
                            product.setShortDescription(null, locale);
                    }
                    else if ("SKU".equals(attributeName))
                    {
                        product.setSKUNull(true);
                    }
                    else if ("StepQuantityValue".equals(attributeName))
                    {
                        product.setStepQuantityValueNull(true);
                    }
                    else if ("TaxClassID".equals(attributeName))
                    {
                        product.setTaxClassIDNull(true);
                    }
                    else if ("Template".equals(attributeName))
                    {
                        product.setTemplateNull(true);
                    }
                    else if ("Unit".equals(attributeName))
                    {
                        product.setUnitNull(true);
                    }
                    else if ("Available".equals(attributeName))
                    {
                        // As with Online, the base value is copied back instead of cleared.
                        product.setAvailable(product.getBaseProduct().isAvailable());
                    }
                    else if ("BaseUnit".equals(attributeName)
                             || "RatioBasePackingUnit".equals(attributeName)
                             || "EANCode".equals(attributeName)
                             || "FreightClassID".equals(attributeName)
                             || "ReadyForShipmentMax".equals(attributeName)
                             || "ReadyForShipmentMin".equals(attributeName))
                    {
                        // Custom attributes are removed by name. An attribute name matching no
                        // branch is skipped without error.
                        product.removeAttribute(attributeName);
                    }
                }
            }
        }
    }
    
    @Override
    public String getGroupID()
    {
        return GROUP_ID;
    }
    
    /**
     * remove the container with online status changes
     */
    private void removeOnlineStatusChanges(Product product)
    {
        // factory to access values of derived product directly
        DerivedProductPOFactory df = (DerivedProductPOFactory)NamingMgr.getInstance().lookupFactory(DerivedProductPO.class);
        // The cast supplies the UUID used in the persistent key; a Product of another
        // implementation class fails here.
        ProductViewImpl productViewImpl = (ProductViewImpl)product;
        
        // The derived product's own row is looked up by product UUID and domain ID, so its
        // overriding values can be cleared directly.
        DerivedProductPO derivedProduct = (DerivedProductPO)df.getObjectByPrimaryKey(
        new DerivedProductPOKey(productViewImpl.getUUID(), product.getDomainID())
                                                                                     );
        // When the row exists, all four values are marked null on it rather than being copied from
        // the base product.
        if (derivedProduct != null)
        {
            derivedProduct.setOnlineFlagNull(true);
            derivedProduct.setValidFromNull(true);
            derivedProduct.setValidToNull(true);
            derivedProduct.setAvailabilityStatusNull(true);
        }
        else
        {
            // With no row, the base values are written onto the product instead. The availability
            // null flag is set before the base status is assigned.
            product.setAvailabilityStatusNull(true);
            product.setAvailabilityStatus(product.getBaseProduct().getAvailabilityStatus());
            product.setValidFrom(product.getBaseProduct().getValidFrom());
            product.setValidTo(product.getBaseProduct().getValidTo());
            product.setOnline(product.getBaseProduct().isOnline());
        }
        
    }
}

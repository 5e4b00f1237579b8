/*
 * Converts unmarshalled product price list XML elements into ElementPriceList import elements. The
 * constructor binds the handler to the product-price-list tag in the pricing namespace and loads
 * the extensions once. transform then checks the input types and rejects repeated IDs. It resolves
 * an import mode and copies the header fields and localized texts. Next it builds either per-SKU
 * price scale tables or per-currency relative scales with a product SKU list, then adds custom
 * attributes and finally runs every extension. The ID set lives as long as the instance, so the
 * duplicate check only covers price lists passed through the same handler.
 */
package com.cyrinor.component.pricing.internal.impex;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.ApplicationTypeImpl;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ImportMode;
import com.cyrinor.beehive.core.capi.impex.UpdateMode;
import com.cyrinor.beehive.core.capi.impex.XMLElement;
import com.cyrinor.beehive.core.capi.impex.XMLElementCustomAttributeValue;
import com.cyrinor.beehive.core.capi.impex.XMLLocalizedElement;
import com.cyrinor.beehive.core.capi.impex.util.LanguageImpexUtil;
import com.cyrinor.component.foundation.capi.impex.JAXBContentHandler;
import com.cyrinor.component.foundation.capi.impex.XmlPath;
import com.cyrinor.component.pricing.binding.impex.ComplexTypeCustomAttribute;
import com.cyrinor.component.pricing.binding.impex.ComplexTypeGenericAttributeString;
import com.cyrinor.component.pricing.binding.impex.ComplexTypeMultipleCustomAttributeValue;
import com.cyrinor.component.pricing.binding.impex.PriceListScale;
import com.cyrinor.component.pricing.binding.impex.PriceScaleEntryType;
import com.cyrinor.component.pricing.binding.impex.PriceScaleTable;
import com.cyrinor.component.pricing.binding.impex.ProductPriceListEntry;
import com.cyrinor.component.pricing.binding.impex.ProductPriceListType;
import com.cyrinor.component.pricing.binding.impex.RelativePriceEntry;
import com.cyrinor.component.pricing.capi.impex.extension.PriceListHandlerExtension;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * Responsibility:  Handles transformation of {@link ProductPriceListType} to {@link Element}.
 *
 * Handler for import of price lists in
 * {@linkplain com.cyrinor.beehive.core.capi.impex.ImpExParserManager ImpEx}.
 * This handler contains the functionality to transform {@link ProductPriceListType} instances, being
 * ImpEx data representations, into {@link ElementPriceList} instances, being pro ImpEx life cycle representations.
 *
 * @see com.cyrinor.component.foundation.capi.impex.JAXBContentHandler subclass
 *
 */
public class PriceListHandler extends JAXBContentHandler
{
    /**
     * IDs seen by earlier transform calls on this instance; entries are only added, never removed.
     */
    private Set<String> priceListIDs = null;
    /**
     * Filled once in the constructor; a null list is tolerated when the extensions are run.
     */
    private List<PriceListHandlerExtension> priceListHandlerExtensions;

    /**
     * Creates a new handler instance configured with JAXB context
     * "com.cyrinor.component.pricing.binding.impex".
     */
    public PriceListHandler()
    {
        // The single XmlPath is the qualified name made from the pricing namespace and the
        // product-price-list tag, so these elements are the ones routed to this handler.
        super("com.cyrinor.component.pricing.binding.impex",
                new XmlPath[] {XmlPath.newInstance(new QName(PricingImpexConstants.BC_PRICING_TARGET_NS, PricingImpexConstants.TAG_PRODUCT_PRICE_LIST))});
        priceListIDs = new HashSet<String>();
        // getExtensions reads the current application context, so one must exist when the handler
        // is constructed.
        priceListHandlerExtensions = getExtensions();
    }

    /**
     * Creates an instance of {@link ElementPriceList}.
     */
    public Element createElement()
    {
        return new ElementPriceList();
    }

    /**
     * Transforms between source object ({@link ProductPriceListType}) and target {@link ElementPriceList}.
     *
     */
    public void transform(Object p_src, Element p_trg)
    {
        // Any other input is ignored and the target stays unchanged.
        if (!(p_src instanceof JAXBElement))
        {
            return; // invalid xml content type
        }

        final JAXBElement<?> jaxb = (JAXBElement<?>)p_src;

        if (!(jaxb.getValue() instanceof ProductPriceListType) || !(p_trg instanceof ElementPriceList))
        {
            return; // invalid xml/internal objects combination type
        }

        ProductPriceListType srcPPL = (ProductPriceListType)jaxb.getValue();
        ElementPriceList trgPPL = (ElementPriceList)p_trg;

        // check for duplicate product price list
        // price lists must be unique within an impex file
        if (priceListIDs.contains(srcPPL.getId()))
        {
            // skip the duplicate price list
            trgPPL.setImportMode(1);
            // The duplicate target keeps only import mode 1, with no ID or entries copied; the
            // warning carries the repeated ID.
            logger.logMessage(2, "bc_pricing.impex.PriceListDuplicateID", new Object[] {srcPPL.getId()});
            return;
        }
        else
        {
            // The ID is registered before anything else is copied. A null ID is stored too,
            // because HashSet accepts null, so a second list without an ID also counts as a
            // duplicate.
            priceListIDs.add(srcPPL.getId());
        }

        // defaultImportMode is inherited from the base handler and applies when the XML gives no
        // mode.
        int importMode = defaultImportMode;

        if (srcPPL.getImportMode() != null)
        {
            // parseMode returns -1 for a text it does not recognize. For example, an unknown mode
            // logs a warning and falls back to the default rather than aborting the list.
            importMode = ImportMode.parseMode(srcPPL.getImportMode().value());
            if (importMode == -1)
            {
                logger.logMessage(2, "bc_pricing.impex.IllegalImportMode", new Object[] {srcPPL.getImportMode()});
                importMode = defaultImportMode;
            }
        }
        // This resolved mode is also handed down to relative scale entries and, unless overridden,
        // to price scale tables.
        trgPPL.setImportMode(importMode);
        trgPPL.setID(srcPPL.getId());
        trgPPL.setPriceType(srcPPL.getPriceType());
        trgPPL.setEnabled(srcPPL.isEnabled());

        trgPPL.setValidFrom(srcPPL.getValidFrom());
        trgPPL.setValidTo(srcPPL.getValidTo());

        // Priority is only copied when present, leaving the element's own value otherwise.
        if (srcPPL.getPriority() != null)
        {
            trgPPL.setPriority(srcPPL.getPriority());
        }

        if (srcPPL.getDisplayName() != null)
        {
            // Fills the element's localized display name first, then registers that same object as
            // the displayName custom attribute.
            transformGenericAttributeString(srcPPL.getDisplayName(), "displayName", trgPPL.getDisplayName());
            trgPPL.setCustomAttribute(trgPPL.getDisplayName(), "displayName");
        }

        if (srcPPL.getDescription() != null)
        {
            transformGenericAttributeString(srcPPL.getDescription(), "description", trgPPL.getDescription());
            trgPPL.setCustomAttribute(trgPPL.getDescription(), "description");
        }

        // Per-SKU entries take precedence: when at least one exists, price list scales and the
        // product list are not read at all.
        if ((srcPPL.getProductPriceListEntry() != null) && (srcPPL.getProductPriceListEntry().size() > 0))
        {
            final int n = srcPPL.getProductPriceListEntry().size();

            for (int j = 0; j < n; j++)
            {
                ProductPriceListEntry srcPLE = srcPPL.getProductPriceListEntry().get(j);
                ElementPriceListEntry trgPLE = new ElementPriceListEntry();
                transformProductPriceListEntry(srcPLE, trgPLE, importMode);
                trgPPL.getPriceListEntries().add(trgPLE);
            }
        }
        else
        {
            final int n = srcPPL.getPriceListScale().size();

            for (int j = 0; j < n; j++)
            {
                PriceListScale srcPLS = srcPPL.getPriceListScale().get(j);
                // One scale is created per source scale, with its currency, and attached before
                // its relative entries are added.
                ElementPriceListScale trgPLS = new ElementPriceListScale(srcPLS.getCurrency());
                trgPPL.addPriceListScale(trgPLS);
                int k = srcPLS.getRelativePriceEntry().size();

                for (int l = 0; l < k; l++)
                {
                    RelativePriceEntry srcPSE = srcPLS.getRelativePriceEntry().get(l);
                    ElementPriceScaleEntry trgPSE = new ElementPriceScaleEntry(srcPSE);

                    if (srcPSE.getCustomAttributes() != null)
                    {
                        transformCustomAttributes(srcPSE.getCustomAttributes().getCustomAttribute(), trgPSE);
                    }
                    // Relative entries always get the list-level mode; there is no per-entry
                    // override in this branch.
                    trgPSE.setImportMode(importMode);
                    trgPLS.addRelativePriceScaleEntry(trgPSE);
                }
            }

            if (srcPPL.getProducts() != null)
            {
                final int m = srcPPL.getProducts().getProduct().size();

                for (int i = 0; i < m; i++)
                {
                    // Product SKUs are only collected in the scale branch, where the relative
                    // scales apply to them.
                    trgPPL.addProductSKU(srcPPL.getProducts().getProduct().get(i).getSku());
                }
            }
        }

        if (srcPPL.getCustomAttributes() != null)
        {
            transformCustomAttributes(srcPPL.getCustomAttributes().getCustomAttribute(), trgPPL);
        }

        // Extensions run last, so they see the fully populated element together with the raw
        // binding.
        transformPriceListExtension(srcPPL, trgPPL);
    }

    /**
     * A valid entry-level import mode replaces the list mode for every table of this entry. An
     * unparseable one (-1) is ignored silently and the list mode stays, with no warning as at list
     * level.
     */
    private void transformProductPriceListEntry(ProductPriceListEntry srcPLE, ElementPriceListEntry trgPLE, int p_importMode)
    {
        trgPLE.setSKU(srcPLE.getSku());
        int pListEntryImportMode = -1;
        if (srcPLE.getImportMode() != null)
        {
            pListEntryImportMode = ImportMode.parseMode(srcPLE.getImportMode().value());
            if (pListEntryImportMode != -1)
            {
                p_importMode = pListEntryImportMode;
            }
        }
        int m = srcPLE.getPriceScaleTable().size();

        for (int i = 0; i < m; i++)
        {
            PriceScaleTable srcPST = srcPLE.getPriceScaleTable().get(i);
            ElementPriceScaleTable trgPST = new ElementPriceScaleTable();
            trgPST.setCurrency(srcPST.getCurrency());
            // The type code must be present, since it is unboxed without a null check.
            trgPST.setTypeCode(srcPST.getTypeCode().intValue());
            trgPST.setValidFrom(srcPST.getValidFrom());
            trgPST.setValidTo(srcPST.getValidTo());
            trgPST.setImportMode(p_importMode);

            // Segment ID and repository ID are set together and only when a customer segment is
            // given; otherwise both stay unset.
            if (srcPST.getCustomerSegment() != null)
            {
                trgPST.setCustomerSegmentID(srcPST.getCustomerSegment().getId());
                trgPST.setCustomerSegmentRepositoryID(srcPST.getCustomerSegment().getRepositoryId());
            }

            int n = srcPST.getPriceScaleEntries().getPriceScaleEntry().size();

            for (int j = 0; j < n; j++)
            {
                // The binding list holds JAXBElement wrappers around subtypes of
                // PriceScaleEntryType, so each item is cast and unwrapped before the entry is
                // built from it.
                @SuppressWarnings("unchecked")
                final JAXBElement<? extends PriceScaleEntryType> jaxbEntry =
                        (JAXBElement<? extends PriceScaleEntryType>)srcPST.getPriceScaleEntries().getPriceScaleEntry().get(j);
                final PriceScaleEntryType srcPSE = jaxbEntry.getValue();
                final ElementPriceScaleEntry trgPSE = new ElementPriceScaleEntry(srcPSE);

                if ((srcPSE).getCustomAttributes() != null)
                {
                    transformCustomAttributes(srcPSE.getCustomAttributes().getCustomAttribute(), trgPSE);
                }
                trgPST.addPriceScaleEntry(trgPSE);
            }

            // Table-level custom attributes are applied after all of its entries, and the table is
            // attached to the entry only at the end.
            if (srcPST.getCustomAttributes() != null)
            {
                transformCustomAttributes(srcPST.getCustomAttributes().getCustomAttribute(), trgPST);
            }
            trgPLE.addPriceScaleTable(trgPST);
        }
    }

    private void transformGenericAttributeString(List<ComplexTypeGenericAttributeString> p_gas, String p_attrName,
                                                 XMLLocalizedElement p_le)
    {
        String lang = null;
        String value = null;
        final int n = p_gas.size();

        for (int i = 0; i < n; i++)
        {
            ComplexTypeGenericAttributeString ga = p_gas.get(i);
            // A missing or coded language is resolved through LanguageImpexUtil with the handler's
            // default locale ID as fallback.
            lang = LanguageImpexUtil.decodeLanguage(ga.getLang(), getDefaultLocaleID());
            value = ga.getValue();
            saveLocalizedStringAttribute(p_le, p_attrName, lang, value);
        }
    }

    private void transformCustomAttributes(List<ComplexTypeCustomAttribute> p_cas, Element p_e)
    {
        ComplexTypeCustomAttribute ca = null;
        int n = p_cas.size();

        for (int i = 0; i < n; i++)
        {
            ca = p_cas.get(i);
            // A missing data type is treated as "string".
            final String dt = ca.getDt() != null ? ca.getDt() : "string";
            final String lang = ca.getLang();
            final String name = ca.getName();
            final StringBuilder sb = new StringBuilder();
            final List<XMLElementCustomAttributeValue> attributeValues = new ArrayList<XMLElementCustomAttributeValue>();
            boolean isMultipleAttribute = false;
            // A missing mode becomes 16; an unparseable one yields -1, which is passed on as is,
            // without the fallback used at list level.
            final int importMode = ca.getImportMode() == null ? 16 : ImportMode.parseMode(ca.getImportMode().value());
            // Content is mixed: text pieces are concatenated, while any JAXBElement child marks
            // the attribute as multi-valued. For example, content "a", a value element x, then "b"
            // gives a multiple attribute with the single value x, and the text is discarded.
            for (Object content : ca.getContent())
            {
                if (content instanceof JAXBElement<?>)
                {
                    final Object contentValue = ((JAXBElement<?>)content).getValue();
                    isMultipleAttribute = true;

                    if (contentValue instanceof ComplexTypeMultipleCustomAttributeValue)
                    {
                        final ComplexTypeMultipleCustomAttributeValue value = (ComplexTypeMultipleCustomAttributeValue)contentValue;
                        // Each value gets the single type that matches the multiple type derived
                        // from dt, and update mode -1 when none is given.
                        attributeValues.add(new XMLElementCustomAttributeValue(value.getValue(),
                                XMLElement.convertTypeToSingle(XMLElement.resolveMultipleType(dt)),
                                value.getUpdateMode() == null ? -1 : UpdateMode.parseMode(value.getUpdateMode().value())));
                    }
                }
                else
                {
                    sb.append(content);
                }
            }

            if (isMultipleAttribute)
            {
                // A non-null lang marks the attribute as localized; the decoded language is passed
                // separately.
                p_e.setCustomAttribute(name, LanguageImpexUtil.decodeLanguage(lang, getDefaultLocaleID()), lang != null,
                        XMLElement.resolveMultipleType(dt), importMode, attributeValues.iterator());
            }
            else
            {
                // Single-valued attributes receive the concatenated text, resolved with the single
                // type of dt.
                p_e.setCustomAttribute(name, LanguageImpexUtil.decodeLanguage(lang, getDefaultLocaleID()), lang != null,
                        XMLElement.resolveSingleType(dt), importMode, sb.toString());
            }
        }
    }


    /**
     * Gets the implementations of the {@link PriceListHandlerExtension}
     *
     * @return list of implemented  {@link PriceListHandlerExtension}
     */
    private List<PriceListHandlerExtension> getExtensions()
    {
        // The cast requires the current application to be an ApplicationTypeImpl; any other type
        // throws ClassCastException.
        final ApplicationTypeImpl app = (ApplicationTypeImpl) AppContextUtil.getCurrentAppContext().getApp();
        // Looks up the implementations registered for the transformPriceList extension point
        // declared on transformPriceListExtension.
        return app.getJavaExtensions(PriceListHandlerExtension.class, "transformPriceList");
    }

    /**
     * Executes the {@link PriceListHandlerExtension}
     *
     * @param p_priceListType   the Price List (binding)
     * @param p_elementPriceList The Element Price List
     */
    @ExtensionPoint(type = PriceListHandlerExtension.class, id = "transformPriceList")
    private void transformPriceListExtension(ProductPriceListType p_priceListType, ElementPriceList p_elementPriceList)
    {
        if (priceListHandlerExtensions != null)
        {
            for (final PriceListHandlerExtension handlerExtension: priceListHandlerExtensions)
            {
                // Each extension is called in list order with the same binding and target, so
                // later extensions see earlier changes to the element.
                handlerExtension.transform(p_priceListType, p_elementPriceList);
            }
        }
    }
}

/*
 * Converts each unmarshalled product-price-definition XML element into an
 * ElementProductPriceDefinition that carries its SKU, type code, rule and price scale tables.
 * prepare must run before any transform call, because it reads the preference that decides whether
 * each table's validity period is checked by pricePeriodValidator. Each table becomes an
 * ElementPriceScaleTable whose entries and custom attributes are copied over. A table that fails
 * the period check is logged and given import mode 1, and the outer transform then leaves it out.
 * The definition-level bulk flag and import mode are set only when at least one table is kept.
 */
package com.cyrinor.component.pricing.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementQueue;
import com.cyrinor.beehive.core.capi.impex.ImportMode;
import com.cyrinor.beehive.core.capi.impex.UpdateMode;
import com.cyrinor.beehive.core.capi.impex.XMLElement;
import com.cyrinor.beehive.core.capi.impex.XMLElementCustomAttributeValue;
import com.cyrinor.beehive.core.capi.impex.XMLStatistics;
import com.cyrinor.beehive.core.capi.impex.util.ContentHandlerUtil;
import com.cyrinor.component.foundation.capi.impex.JAXBContentHandler;
import com.cyrinor.component.pricing.binding.impex.ComplexTypeCustomAttribute;
import com.cyrinor.component.pricing.binding.impex.ComplexTypeCustomAttributes;
import com.cyrinor.component.pricing.binding.impex.ComplexTypeMultipleCustomAttributeValue;
import com.cyrinor.component.pricing.binding.impex.PriceScaleEntryType;
import com.cyrinor.component.pricing.binding.impex.PriceScaleTable;
import com.cyrinor.component.pricing.binding.impex.ProductPriceDefinitionType;
import com.cyrinor.component.pricing.binding.impex.SimpleTypeImportMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;

@SuppressWarnings("deprecation")
@Deprecated
public class ProductPriceDefinitionHandler extends JAXBContentHandler {
	/**
	 * Set from the controller preferences in prepare. While it is false, every price scale table's
	 * period must pass pricePeriodValidator before its entries are copied.
	 */
	private boolean 				isPricePeriodValidationCheckDisabled	= false;
	/**
	 * Built in the constructor and built again in prepare whenever the check is enabled.
	 */
	private PricePeriodValidator	pricePeriodValidator					= null;

	public ProductPriceDefinitionHandler() throws JAXBException {
		// Hands the JAXB binding package and the single qualified element name
		// (product-price-definition in the bc_pricing impex namespace) to the base handler.
		super("com.cyrinor.component.pricing.binding.impex", new QName[] {
			new QName("http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex", "product-price-definition")
		});

		pricePeriodValidator = new PricePeriodValidator();
	}

	@Override
	public boolean prepare(Controller controller, XMLStatistics stats, ElementQueue in, ElementQueue out) {
		// If the base prepare fails, the preference is never read and the handler reports failure.
		if (!super.prepare(controller, stats, in, out))
			return false;

		// An absent preference defaults to FALSE, so period validation stays on unless it is
		// switched off explicitly.
		isPricePeriodValidationCheckDisabled = controller.getPreferences().getPreferenceAsBoolean("DisablePricePeriodValidationCheck", Boolean.FALSE).booleanValue();

		if (!isPricePeriodValidationCheckDisabled)
			pricePeriodValidator = new PricePeriodValidator();

		return true;
	}

	@SuppressWarnings("unchecked")
	public Element createElement() {
		return new ElementProductPriceDefinition();
	}

	/**
	 * Input that is not a JAXBElement wrapping a ProductPriceDefinitionType, or a target of
	 * another element type, is ignored without any error.
	 */
	public void transform(Object source, Element target) {
		if (!(source instanceof JAXBElement<?>)) {
			return;
		}
		JAXBElement<?> sourceEl = (JAXBElement<?>) source;

		if ((sourceEl.getValue() instanceof ProductPriceDefinitionType) && (target instanceof ElementProductPriceDefinition)) {
			transform((ProductPriceDefinitionType) sourceEl.getValue(), (ElementProductPriceDefinition) target);
			return;
		}
	}

	void transform(ProductPriceDefinitionType prodPriceDef, ElementProductPriceDefinition elemProdPriceDef) {

		elemProdPriceDef.setSKU(prodPriceDef.getSku());

		// The type code is unboxed without a null check, so the source definition must supply it.
		elemProdPriceDef.setTypeCode(prodPriceDef.getTypeCode().intValue());

		elemProdPriceDef.setRule(prodPriceDef.getRule());

		// transform price scale tables
		List<ElementPriceScaleTable> elemPriceScaleTables = transformPriceScaleTables(prodPriceDef);
		ElementPriceScaleTable elemPriceScaleTable = null;
		int n = elemPriceScaleTables.size();
		for (int i = 0; i < n; ++i) {
			elemPriceScaleTable = elemPriceScaleTables.get(i);
			// An invalid price is filtered
			if (elemPriceScaleTable.getImportMode() != 1) {
				elemProdPriceDef.addPriceScaleTable(elemPriceScaleTable);
				elemProdPriceDef.setBulkFlag(true);
				elemProdPriceDef.setImportMode(getImportMode(prodPriceDef.getImportMode()));
			}
		}
		// The bulk flag and import mode are set only when a table survives. For example, with
		// three tables of which one is invalid, two are added and the flag is set; with zero
		// tables the element keeps its default values.
		if (elemProdPriceDef.getPriceScaleTables().size() > 0) {
			elemProdPriceDef.setBulkFlag(true);
			elemProdPriceDef.setImportMode(getImportMode(prodPriceDef.getImportMode()));
		}
	}

	/**
	 * Applies each custom attribute to the target in document order, one transformCustomAttribute
	 * call each.
	 */
	private void transformCustomAttributes(ComplexTypeCustomAttributes source, Element target) {
		ComplexTypeCustomAttribute ca = null;
		int m = source.getCustomAttribute().size();
		for (int i = 0; i < m; ++i) {
			ca = source.getCustomAttribute().get(i);
			transformCustomAttribute(ca, target);
		}
	}

	private void transformCustomAttribute(ComplexTypeCustomAttribute ca, Element target) {
		// A missing data type is treated as "string".
		String dt = ((ca.getDt() != null) ? ca.getDt() : "string");
		String lang = ca.getLang();
		String name = ca.getName();

		StringBuilder sb = new StringBuilder();
		// Holds the values of a multi-valued attribute. The capacity of 100 is only an initial
		// size, not a limit.
		Vector<XMLElementCustomAttributeValue> attributeValues = new Vector<XMLElementCustomAttributeValue>(100);
		boolean isMultipleAttribute = false;
		// With no import mode on the attribute, the fixed value 16 is used.
		int importMode = ((ca.getImportMode() == null) ? 16 : ImportMode.parseMode(ca.getImportMode().value()));

		// The content is mixed. Any JAXBElement child turns the attribute into a multi-valued one,
		// and any other content is appended as text. Once one JAXBElement is seen, the collected
		// text is not used.
		for (Object content : ca.getContent()) {
			if (content instanceof JAXBElement<?>) {
				Object x = ((JAXBElement<?>) content).getValue();
				isMultipleAttribute = true;
				if (x instanceof ComplexTypeMultipleCustomAttributeValue) {
					ComplexTypeMultipleCustomAttributeValue value = (ComplexTypeMultipleCustomAttributeValue) x;
					attributeValues.add(new XMLElementCustomAttributeValue(
							value.getValue(),
							XMLElement.convertTypeToSingle(XMLElement.resolveMultipleType(dt)),
							(value.getUpdateMode() == null) ? -1 : UpdateMode.parseMode(value.getUpdateMode().value())));
				}
			}
			else {
				sb.append(content);
			}
		}
		if (isMultipleAttribute) {
			// The language is resolved against the handler's default locale. The boolean tells the
			// target whether a language was given explicitly.
			target.setCustomAttribute(name, ContentHandlerUtil.decodeLanguage(lang, getDefaultLocaleID()), lang != null, XMLElement.resolveMultipleType(dt), importMode, attributeValues.iterator());
		}
		else {
			target.setCustomAttribute(name, ContentHandlerUtil.decodeLanguage(lang, getDefaultLocaleID()), lang != null, XMLElement.resolveSingleType(dt), importMode, sb.toString());
		}
	}

	/**
	 * Returns one element per source table, in source order, including tables marked invalid with
	 * import mode 1.
	 */
	private List<ElementPriceScaleTable> transformPriceScaleTables(ProductPriceDefinitionType ppd) {
		List<? extends PriceScaleTable> priceScaleTables = ppd.getPriceScaleTable();
		List<ElementPriceScaleTable> priceScaleTableElements = new ArrayList<ElementPriceScaleTable>();
		int n = priceScaleTables.size();

		for (int i = 0; i < n; ++i) {
			priceScaleTableElements.add(transformPriceScaleTable(priceScaleTables.get(i), ppd));
		}

		return priceScaleTableElements;
	}

	private ElementPriceScaleTable transformPriceScaleTable(PriceScaleTable priceScaleTable, ProductPriceDefinitionType productPriceDefinition) {
		ElementPriceScaleTable elemPriceScaleTable = new ElementPriceScaleTable();
		// The definition's type code is copied onto each table.
		elemPriceScaleTable.setTypeCode(productPriceDefinition.getTypeCode().intValue());

		elemPriceScaleTable.setCurrency(priceScaleTable.getCurrency());
		String csID = null;
		String csRepositoryID = null;
		// Without a customer segment, both IDs stay null and are passed as null to the validator
		// and to the log message.
		if (priceScaleTable.getCustomerSegment() != null) {
			csID = priceScaleTable.getCustomerSegment().getId();
			csRepositoryID = priceScaleTable.getCustomerSegment().getRepositoryId();
			elemPriceScaleTable.setCustomerSegmentID(csID);
			elemPriceScaleTable.setCustomerSegmentRepositoryID(csRepositoryID);
		}
		// The || short-circuits, so the validator is never called while the check is disabled.
		if (isPricePeriodValidationCheckDisabled
				|| pricePeriodValidator.checkPriceScaleTable(productPriceDefinition.getSku(),
						priceScaleTable.getCurrency(),
						productPriceDefinition.getTypeCode().intValue(),
						csID,
						csRepositoryID,
						priceScaleTable.getValidFrom(),
						priceScaleTable.getValidTo())) {

			elemPriceScaleTable.setValidFrom(priceScaleTable.getValidFrom());
			elemPriceScaleTable.setValidTo(priceScaleTable.getValidTo());

			// price scale entries
			Iterator<JAXBElement<? extends PriceScaleEntryType>> iter = priceScaleTable.getPriceScaleEntries().getPriceScaleEntry().iterator();
			while (iter.hasNext()) {
				PriceScaleEntryType pse = iter.next().getValue();
				ElementPriceScaleEntry elemPSE = new ElementPriceScaleEntry(pse);
				// Each entry's own custom attributes are applied to that entry's element before
				// the entry is added to the table.
				if (pse.getCustomAttributes() != null) {
					transformCustomAttributes(pse.getCustomAttributes(), elemPSE);
				}
				elemPriceScaleTable.addPriceScaleEntry(elemPSE);
			}

			// custom attributes
			if (priceScaleTable.getCustomAttributes() != null) {
				transformCustomAttributes(priceScaleTable.getCustomAttributes(), elemPriceScaleTable);
			}
		}
		else {
			// The invalid table is logged with its SKU, currency, period and segment, but it is
			// still returned so that the caller can filter it.
			logger.logMessage(1, "bc_pricing.impex.ProductPriceDefinitionHandler_InvalidTimePeriod", new Object[] {
				productPriceDefinition.getSku(), priceScaleTable.getCurrency(), priceScaleTable.getValidFrom(), priceScaleTable.getValidTo(), csID, csRepositoryID
			});
			// marks the table as invalid so that it is filtered out
			elemPriceScaleTable.setImportMode(1);
		}

		return elemPriceScaleTable;
	}

	/**
	 * Precedence is the element's own mode first, then the DefaultImportMode dictionary entry,
	 * then 32. Blank strings count as absent. For example, no element mode and a dictionary entry
	 * of "  " gives 32.
	 */
	private int getImportMode(SimpleTypeImportMode importModeElem) {
		String importMode = ((importModeElem == null) ? null : importModeElem.value());

		if ((importMode == null) || (importMode.trim().equals(""))) {
			// get default importmode
			importMode = (String) controller.getDictionaryEntry("DefaultImportMode");
			if ((importMode == null) || (importMode.trim().equals("")))
				return 32;
		}

		return ImportMode.parseMode(importMode);
	}

}

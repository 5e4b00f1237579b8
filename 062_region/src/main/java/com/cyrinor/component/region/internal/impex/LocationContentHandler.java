package com.cyrinor.component.region.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ImportMode;
import com.cyrinor.beehive.core.capi.impex.UpdateMode;
import com.cyrinor.beehive.core.capi.impex.XMLElement;
import com.cyrinor.beehive.core.capi.impex.XMLElementCustomAttributeValue;
import com.cyrinor.beehive.core.capi.impex.util.ContentHandlerUtil;
import com.cyrinor.component.foundation.capi.impex.JAXBContentHandler;
import com.cyrinor.component.region.binding.impex.ComplexTypeCustomAttribute;
import com.cyrinor.component.region.binding.impex.ComplexTypeCustomAttributes;
import com.cyrinor.component.region.binding.impex.ComplexTypeMultipleCustomAttributeValue;
import com.cyrinor.component.region.binding.impex.Location;

import java.util.Vector;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * This is the Location ContentHandler for the JAXB component framework. The JAXB ContentHandler will perform all actions
 * with data elements relating to accessing, instanciating, and validating JAXB elements structures and then call the
 * implemented function transform to convert the JAXB objects to the actual import infrastructure.
 */

public class LocationContentHandler extends JAXBContentHandler
{
	/**
	 * Constructor and initalization of the class with all relevant arguments.
	 */
	public LocationContentHandler()
	{
		// The handler reacts only to elements named "location" in this namespace, which JAXB binds
		// to the given package.
		super("com.cyrinor.component.region.binding.impex", new QName[]
		{new QName(
				"http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex",
				"location")});
	}

	@Override
	public void transform(Object source, Element target)
	{
		// Sources or targets of an unexpected type are ignored silently rather than raising an
		// error.
		if (!(source instanceof JAXBElement<?>))
		{
			return;
		}
		JAXBElement<?> sourceEl = (JAXBElement<?>) source;

		if (!(sourceEl.getValue() instanceof Location))
		{
			return;
		}
		if (!(target instanceof ElementLocation))
		{
			return;
		}
		Location sourceLocation = (Location) sourceEl.getValue();
		ElementLocation targetLocation = (ElementLocation) target;
		// The default mode is set before the fields are copied, so each element starts in the
		// handler's configured import mode.
		targetLocation.setImportMode(defaultImportMode);
		transform(sourceLocation, targetLocation);
	}

	/**
	 * Transform a Location JAXB element to Location Java class.
	 *
	 * @param source
	 *            the Location JAXB element Java class
	 * @param target
	 *            the Location object
	 */
	public void transform(Location source, ElementLocation target)
	{
		// attributes
		target.setId(source.getId());
		target.setPostalCode(source.getPostalCode());
		target.setStateProvinceID(source.getStateProvinceId());
		target.setCountryID(source.getCountryId());

		// Name and custom attributes are copied only when present in the XML, so an absent name
		// leaves the target unchanged.
		if (source.isSetName())
		{
			target.setName(source.getName());
		}

		// custom attributes
		if (source.isSetCustomAttributes())
		{
			transformCustomAttributes(source.getCustomAttributes(), target);
		}
	}

	/**
	 * Private method, which transforms the JAXB custom attribute elements to simpler attribute data structure.
	 */
	private void transformCustomAttributes(ComplexTypeCustomAttributes source, Element target)
	{
		int m = source.getCustomAttribute().size();
		for (int i = 0; i < m; i++)
		{
			ComplexTypeCustomAttribute ca = source.getCustomAttribute().get(i);

			// A missing data type defaults to "string".
			String dt = (ca.getDt() != null) ? ca.getDt() : "string";
			String lang = ca.getLang();
			String name = ca.getName();
			StringBuffer sb = new StringBuffer();
			Vector<XMLElementCustomAttributeValue> attributeValues = new Vector<XMLElementCustomAttributeValue>(100);
			// without explicit import mode the replace mode (16) is used
			int importMode = (ca.getImportMode() == null) ? 16 : ImportMode
					.parseMode(ca.getImportMode().value());

			boolean isMultipleAttribute = false;

			// Any JAXB child element marks the attribute as multi-valued, even when it is not a
			// multiple-value type and adds nothing. Plain text pieces are concatenated as the
			// single value.
			for (Object content : ca.getContent())
			{
				if (content instanceof JAXBElement<?>)
				{
					Object value = ((JAXBElement<?>) content).getValue();
					isMultipleAttribute = true;
					if (value instanceof ComplexTypeMultipleCustomAttributeValue)
					{
						ComplexTypeMultipleCustomAttributeValue mav = (ComplexTypeMultipleCustomAttributeValue) value;
						attributeValues
								.add(new XMLElementCustomAttributeValue(mav.getValue(),
										XMLElement.convertTypeToSingle(XMLElement.resolveMultipleType(dt)), (mav
												.getUpdateMode() == null) ? -1
												: UpdateMode.parseMode(mav.getUpdateMode().value())));

					}
				}
				else
				// should be a CDATA section with the local content
				{
					sb.append(content);
				}
			}

			if (isMultipleAttribute)
			{
				// The localized flag depends on whether lang was given. The locale itself falls
				// back to the default locale ID when lang is absent.
				target.setCustomAttribute(name, ContentHandlerUtil.decodeLanguage(lang, getDefaultLocaleID()),
						lang != null, XMLElement.resolveMultipleType(dt), importMode, attributeValues.iterator());
			}
			else
			{
				target.setCustomAttribute(name, ContentHandlerUtil.decodeLanguage(lang, getDefaultLocaleID()),
						lang != null, XMLElement.resolveSingleType(dt), importMode, sb.toString());
			}
		}
	}

	/**
	 * Creation method.
	 */
	@Override
	public Element createElement()
	{
		return new ElementLocation();
	}
}

package com.cyrinor.component.pricing.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for fixedPriceEntry element declaration
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="fixedPriceEntry"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex}PriceScaleEntryType"&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 * </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class FixedPriceEntry extends PriceScaleEntryType
{
}

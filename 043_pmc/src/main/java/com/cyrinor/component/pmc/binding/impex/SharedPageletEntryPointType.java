package com.cyrinor.component.pmc.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> Java-Klasse f√ºr SharedPageletEntryPointType complex type.
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="SharedPageletEntryPointType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex}PageletEntryPointBaseType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SharedPageletEntryPointType")
public class SharedPageletEntryPointType
    extends PageletEntryPointBaseType {

}

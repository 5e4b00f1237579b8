package com.cyrinor.component.pmc.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Definition for the page in front office.
 * </p>
 * 
 * <p>
 * Java-Klasse für PageletEntryPointType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PageletEntryPointType")
public class PageletEntryPointType extends PageletEntryPointBaseType {


}

package com.cyrinor.component.pmc.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Page/pagelet
 * </p>
 * 
 * <p>
 * Java-Klasse für PageletType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PageletType")
public class PageletType
    extends PageletBaseType
{


}

package com.cyrinor.component.profanitycheck.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the LinkGroupType type: a link group of a link; no content of it is read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinkGroupType")
public class LinkGroupType
{
}

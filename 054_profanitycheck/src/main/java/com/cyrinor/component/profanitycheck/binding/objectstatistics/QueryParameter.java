package com.cyrinor.component.profanitycheck.binding.objectstatistics;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the QueryParameter type: a parameter of a statistics query; no content of it is read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryParameter")
public class QueryParameter
{
}

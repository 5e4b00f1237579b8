package com.cyrinor.component.profanitycheck.binding.objectstatistics;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *     		Storage of a single result value from an executed statistics query.
 *     	
 * 
 * <p>Java class for QueryResult complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="QueryResult">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="statisticsKey" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="columnName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryResult")
public class QueryResult {

    /**
     * required=true is declared in the schema, but it is not checked when this setter is called. A
     * missing attribute simply leaves the field null after unmarshalling.
     */
    @XmlAttribute(name = "statisticsKey", required = true)
    protected String statisticsKey;
    /**
     * This attribute is optional, so the field is null when it is absent.
     */
    @XmlAttribute(name = "columnName")
    protected String columnName;
    /**
     * This is free text. Nothing here restricts which type names are allowed.
     */
    @XmlAttribute(name = "type")
    protected String type;

    /**
     * Gets the value of the statisticsKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatisticsKey() {
        // Can return null if the document left out the attribute or the setter was never called.
        return statisticsKey;
    }

    /**
     * Sets the value of the statisticsKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStatisticsKey(String value) {
        this.statisticsKey = value;
    }

    /**
     * Gets the value of the columnName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getColumnName() {
        return columnName;
    }

    /**
     * Sets the value of the columnName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setColumnName(String value) {
        // Passing null removes the attribute from the marshalled output.
        this.columnName = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        // Passing null removes the attribute from the output.
        this.type = value;
    }

}

package com.cyrinor.component.profanitycheck.binding.objectstatistics;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *     		A statistics group defines the logical categorization of the statistics.
 *     	
 * 
 * <p>Java class for StatisticsGroup complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="StatisticsGroup">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="statistics-query" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatisticsGroup", propOrder = {
    "statisticsQuery"
})
public class StatisticsGroup {

    // An empty or null list is valid here, since the schema allows zero queries.
    @XmlElement(name = "statistics-query")
    protected List<StatisticsQuery> statisticsQuery;
    // The name is optional and is not required to be unique among groups.
    @XmlAttribute(name = "name")
    protected String name;

    /**
     * Gets the value of the statisticsQuery property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the statisticsQuery property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStatisticsQuery().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StatisticsQuery }
     * 
     * 
     */
    public List<StatisticsQuery> getStatisticsQuery() {
        // The list is created lazily so that getters never return null, even for a group that has
        // no queries.
        if (statisticsQuery == null) {
            statisticsQuery = new ArrayList<StatisticsQuery>();
        }
        // This returns the live list, so edits made through it are marshalled.
        return this.statisticsQuery;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        // Null when the attribute is absent.
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

}

package com.cyrinor.component.profanitycheck.binding.objectstatistics;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *     		XSD schema for the definition of the objects statistics.
 *     	
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="statistics-group" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "statisticsGroup"
})
@XmlRootElement(name = "objectstatistics-configuration")
public class ObjectstatisticsConfiguration {

    // The list stays null until it is either unmarshalled or first read through the getter. The
    // schema requires at least one group, but nothing here enforces that when marshalling.
    @XmlElement(name = "statistics-group")
    protected List<StatisticsGroup> statisticsGroup;

    /**
     * Gets the value of the statisticsGroup property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the statisticsGroup property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStatisticsGroup().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StatisticsGroup }
     * 
     * 
     */
    public List<StatisticsGroup> getStatisticsGroup() {
        // The list is created lazily, so callers never get null and can add to it directly. An
        // empty list marshals no group elements at all.
        if (statisticsGroup == null) {
            statisticsGroup = new ArrayList<StatisticsGroup>();
        }
        // This returns the live field rather than a copy, so changes made by the caller are
        // written out when the object is marshalled.
        return this.statisticsGroup;
    }

}

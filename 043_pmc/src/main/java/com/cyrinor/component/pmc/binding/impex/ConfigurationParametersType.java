package com.cyrinor.component.pmc.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A group of configuration parameters of a pagelet.
 * 
 * <p>Java class for ConfigurationParametersType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ConfigurationParametersType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="configuration-parameter" type="ConfigurationParameterType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConfigurationParametersType", propOrder =
{
    "configurationParameter"
})
public class ConfigurationParametersType
{

    // Each entry marshals as one configuration-parameter element, in list order.
    @XmlElement(name = "configuration-parameter")
    protected List<ConfigurationParameterType> configurationParameter;

    /**
     * Gets the value of the configurationParameter property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the configurationParameter property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getConfigurationParameter().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ConfigurationParameterType }
     * 
     * 
     * @return
     *     The value of the configurationParameter property.
     */
    public List<ConfigurationParameterType> getConfigurationParameter()
    {
        // The list is created lazily. A group with no parameters returns an empty list.
        if (configurationParameter == null)
        {
            configurationParameter = new ArrayList<ConfigurationParameterType>();
        }
        // This is the live list. There is no setter, so changes are made through this reference.
        return this.configurationParameter;
    }

}

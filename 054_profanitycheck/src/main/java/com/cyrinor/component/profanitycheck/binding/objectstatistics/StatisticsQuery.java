package com.cyrinor.component.profanitycheck.binding.objectstatistics;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *     		A statistics query defines a single query to execute.
 *     	
 * 
 * <p>Java class for StatisticsQuery complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="StatisticsQuery">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;choice minOccurs="0">
 *           &lt;element ref="parameter"/>
 *           &lt;element ref="result"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *       &lt;attribute name="queryFileName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="loopLocales" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="loopCurrencies" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatisticsQuery", propOrder = {
    "parameter",
    "result"
})
public class StatisticsQuery {

    // These fields have no @XmlElement name, so under FIELD access they bind to elements named
    // "parameter" and "result", in the propOrder given above.
    protected List<QueryParameter> parameter;
    // The schema is a choice that occurs at most once, so a valid document holds only parameters
    // or only a result, not both.
    protected List<QueryResult> result;
    // This attribute is required in the schema but is not enforced by this class when marshalling.
    @XmlAttribute(name = "queryFileName", required = true)
    protected String queryFileName;
    // Kept as a raw string; nothing here parses or interprets it.
    @XmlAttribute(name = "loopLocales")
    protected String loopLocales;
    @XmlAttribute(name = "loopCurrencies")
    protected String loopCurrencies;

    /**
     * Execution Parameters for the underlying query.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the parameter property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getParameter().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link QueryParameter }
     * 
     * 
     */
    public List<QueryParameter> getParameter() {
        // Created lazily; an empty list means the query takes no parameters and marshals no
        // parameter elements.
        if (parameter == null) {
            parameter = new ArrayList<QueryParameter>();
        }
        // This returns the live list, not a copy.
        return this.parameter;
    }

    /**
     * Result values from the query. This is a second list beside the parameter to store additional information with the count (actually the result) variable. This way the query can be as "simple as possible".
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the result property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getResult().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link QueryResult }
     * 
     * 
     */
    public List<QueryResult> getResult() {
        // Created lazily, in the same way as the parameter list.
        if (result == null) {
            result = new ArrayList<QueryResult>();
        }
        // Filling both this list and the parameter list produces output that the schema's choice
        // does not allow.
        return this.result;
    }

    /**
     * Gets the value of the queryFileName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getQueryFileName() {
        // Null if the attribute was missing from the input document.
        return queryFileName;
    }

    /**
     * Sets the value of the queryFileName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setQueryFileName(String value) {
        this.queryFileName = value;
    }

    /**
     * Gets the value of the loopLocales property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLoopLocales() {
        return loopLocales;
    }

    /**
     * Sets the value of the loopLocales property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLoopLocales(String value) {
        // Passing null leaves the attribute out of the marshalled output.
        this.loopLocales = value;
    }

    /**
     * Gets the value of the loopCurrencies property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLoopCurrencies() {
        return loopCurrencies;
    }

    /**
     * Sets the value of the loopCurrencies property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLoopCurrencies(String value) {
        // Passing null leaves the attribute out of the marshalled output.
        this.loopCurrencies = value;
    }

}

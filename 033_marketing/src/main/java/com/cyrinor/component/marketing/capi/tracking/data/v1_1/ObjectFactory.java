package com.cyrinor.component.marketing.capi.tracking.data.v1_1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface 
 * in the com.cyrinor.component.marketing.capi.tracking.data.v1_1 package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _ProductSearchEvent_QNAME = new QName("http://www.cyrinor.com/marketing/tracking/v1_1", "ProductSearchEvent");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.cyrinor.component.marketing.capi.tracking.data.v1_1
     * 
     */
    public ObjectFactory()
    {
    }

    /**
     * Create an instance of {@link ProductSearchEvent }
     * 
     */
    public ProductSearchEvent createProductSearchEvent()
    {
        // Returns an empty event with a null search; the caller must set it before marshalling,
        // because the schema marks Search as required.
        return new ProductSearchEvent();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProductSearchEvent }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/marketing/tracking/v1_1", name = "ProductSearchEvent")
    public JAXBElement<ProductSearchEvent> createProductSearchEvent(final ProductSearchEvent value)
    {
        // A null scope makes this a global element declaration, so the event can be marshalled as
        // a document root under the qualified name above.
        return new JAXBElement<>(_ProductSearchEvent_QNAME, ProductSearchEvent.class, null, value);
    }

}

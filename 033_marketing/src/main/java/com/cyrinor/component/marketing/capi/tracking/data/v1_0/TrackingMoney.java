/*
 * JAXB-mapped amount of money for tracking data. With field access, value becomes the element's
 * text content and currency a required attribute. For example, 12.50 in EUR is written as the text
 * 12.50 with currency=EUR.
 */
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import java.math.BigDecimal;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * An amount of money in a currency: the amount, with the currency as attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackingMoney", propOrder = {
    "value"
})
public class TrackingMoney {

    // XmlValue makes the amount the text of the element itself, which is why propOrder lists no
    // child elements besides it.
    @XmlValue
    protected BigDecimal value;
    @XmlAttribute(name = "currency", required = true)
    protected String currency;

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(final BigDecimal value) {
        this.value = value;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(final String value) {
        currency = value;
    }
}

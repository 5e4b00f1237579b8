package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This class is Basket Remove Product Event.
 * 
 *       
 * <p> BasketRemoveProductEvent complex type. </p>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasketRemoveProductEvent")
public class BasketRemoveProductEvent
    extends ProductActionEvent
{


}

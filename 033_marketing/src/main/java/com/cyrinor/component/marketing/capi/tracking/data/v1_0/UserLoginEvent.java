/*
 * Adds no fields: a login event carries only the session, page information and user inherited from
 * UserActionEvent.
 */
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UserLoginEvent")
public class UserLoginEvent extends UserActionEvent {
}

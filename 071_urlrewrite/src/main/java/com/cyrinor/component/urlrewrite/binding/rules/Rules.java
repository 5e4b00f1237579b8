/*
 * JAXB binding of the rules root element, which holds the rule children in their document order.
 */
package com.cyrinor.component.urlrewrite.binding.rules;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root container of the rewrite rules. Child element is rule.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"rule"
})
@XmlRootElement(name = "rules")
@SuppressWarnings("all")
public class Rules {
	protected List<Rule> rule;

	// Creates the list on first call and returns that live list, so callers add rules to it; JAXB
	// fills the field directly.
	public List<Rule> getRule() {
		if (this.rule == null) {
			this.rule = new ArrayList<Rule>();
		}
		return this.rule;
	}
}

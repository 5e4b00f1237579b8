/*
 * Turns an unmarshalled JAXB shipping-rule tree into an ElementShippingRule tree. transform checks
 * the source and target types, sets the default import mode, and passes control to
 * tarnsformShippingRule. That method copies the rule's id, active flag and custom attributes, then
 * builds one ElementShippingAction per action and a single condition tree through
 * transformShippingCondition, which recurses into nested conditions. Custom attributes for rules,
 * actions and conditions all go through transformCustomAttributes. createElement supplies the
 * empty ElementShippingRule that transform expects as its target.
 */
package com.cyrinor.component.shipping.internal.impex.shippingrule;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ImportMode;
import com.cyrinor.beehive.core.capi.impex.UpdateMode;
import com.cyrinor.beehive.core.capi.impex.XMLElement;
import com.cyrinor.beehive.core.capi.impex.XMLElementCustomAttributeValue;
import com.cyrinor.beehive.core.capi.impex.util.ContentHandlerUtil;
import com.cyrinor.component.foundation.capi.impex.JAXBContentHandler;
import com.cyrinor.component.shippingrule.binding.impex.ComplexTypeCustomAttribute;
import com.cyrinor.component.shippingrule.binding.impex.ComplexTypeCustomAttributes;
import com.cyrinor.component.shippingrule.binding.impex.ComplexTypeMultipleCustomAttributeValue;
import com.cyrinor.component.shippingrule.binding.impex.ShippingAction;
import com.cyrinor.component.shippingrule.binding.impex.ShippingCondition;
import com.cyrinor.component.shippingrule.binding.impex.ShippingRule;

import java.util.ArrayList;
import java.util.Vector;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * Represents the Content Handler Class for processing the JAXB structure and transforms it into an ElementShippingRule.
 */
public class ShippingRuleContentHandler extends JAXBContentHandler {
    /**
     * Default Constructor.
     */
    public ShippingRuleContentHandler() {
        // Passes the JAXB binding package and the qualified name of the shipping-rule root element
        // to the base handler.
        super("com.cyrinor.component.shippingrule.binding.impex",
                new QName[]{new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/rule/impex",
                "shipping-rule")});
    }

    @Override
    public void transform(Object source, Element target) {
        // check source object
        if (!(source instanceof JAXBElement)) {
            // A source that is not a JAXBElement is ignored, and the target is left untouched.
            return;
        }
        JAXBElement<?> sourceEl = (JAXBElement<?>) source;

        // check target & source object
        if (!(!(sourceEl.getValue() instanceof ShippingRule) || !(target instanceof ElementShippingRule))) {
            ShippingRule src = (ShippingRule) sourceEl.getValue();
            ElementShippingRule trg = (ElementShippingRule) target;

            // default import mode
            trg.setImportMode(defaultImportMode);

            // transform
            tarnsformShippingRule(src, trg);
        }
    }

    /**
     * This method transform the source ShippingRule to target ShippingRule
     *
     * @param sourceShippingRule
     *         The ShippingRule Source Object.
     *
     * @param targetShippingRule
     *         The ShippingRule Target Object.
     */
    public void tarnsformShippingRule(ShippingRule sourceShippingRule, ElementShippingRule targetShippingRule) {
        // The id is copied even when null; ShippingRuleBulker later skips rules whose id is null.
        targetShippingRule.setId(sourceShippingRule.getId());
        // Every optional field is copied only when set in the XML, so unset fields keep the
        // target's defaults.
        if (sourceShippingRule.isSetActive()) {
            targetShippingRule.setActive(sourceShippingRule.isActive());
        }
        if (sourceShippingRule.isSetCustomAttributes()) {
            transformCustomAttributes(sourceShippingRule.getCustomAttributes(), targetShippingRule);
        }
        if (sourceShippingRule.isSetShippingAction()) {
            for (ShippingAction sourceShippingAction : sourceShippingRule.getShippingAction()) {
                ElementShippingAction targetShippingAction = new ElementShippingAction();
                transformShippingAction(sourceShippingAction, targetShippingAction);
                // The action list is created lazily, so it stays null when the XML has no actions;
                // the rule bulker checks for both null and empty before creating actions.
                if (targetShippingRule.getShippingActions() == null) {
                    targetShippingRule.setShippingActions(new ArrayList<>());
                }
                targetShippingRule.getShippingActions().add(targetShippingAction);
            }
        }
        // A rule carries at most one top-level condition; any nesting lives inside it.
        if (sourceShippingRule.isSetShippingCondition()) {
            ElementShippingCondition targetShippingCondition = new ElementShippingCondition();
            transformShippingCondition(sourceShippingRule.getShippingCondition(), targetShippingCondition);
            targetShippingRule.setShippingCondition(targetShippingCondition);
        }
    }

    /**
     * This method transform the shippingCondition to ElementShippingCondition. This also takes the nested condition
     * and make the nested Element condition.
     *
     * @param sourceShippingCondition
     *         The XML Source Object.
     *
     * @param targetShippingCondition
     *         The Target IS Object.
     */
    public void transformShippingCondition(ShippingCondition sourceShippingCondition,
            ElementShippingCondition targetShippingCondition) {
        // The same set-only copying applies here, so a condition without a descriptor id keeps a
        // null id, and ShippingConditionBulker then skips that condition.
        if (sourceShippingCondition.isSetPosition()) {
            targetShippingCondition.setPosition(sourceShippingCondition.getPosition());
        }
        if (sourceShippingCondition.isSetConditionDescriptorId()) {
            targetShippingCondition.setConditionDescriptorId(sourceShippingCondition.getConditionDescriptorId());
        }
        if (sourceShippingCondition.isSetName()) {
            targetShippingCondition.setName(sourceShippingCondition.getName());
        }
        if (sourceShippingCondition.isSetGrouping()) {
            targetShippingCondition.setGrouping(sourceShippingCondition.isGrouping());
        }
        if (sourceShippingCondition.isSetOperator()) {
            targetShippingCondition.setOperator(sourceShippingCondition.isOperator());
        }
        if (sourceShippingCondition.isSetNot()) {
            targetShippingCondition.setNot(sourceShippingCondition.isNot());
        }
        if (sourceShippingCondition.isSetCustomAttributes()) {
            transformCustomAttributes(sourceShippingCondition.getCustomAttributes(), targetShippingCondition);
        }
        // Recursion depth follows the XML nesting. The child list is created only when at least
        // one child is added, so a leaf condition keeps a null list; ShippingConditionBulker uses
        // that null to tell a plain condition from an operator.
        if (sourceShippingCondition.isSetShippingCondition()) {
            for (ShippingCondition sourceSCElement : sourceShippingCondition.getShippingCondition()) {
                ElementShippingCondition targetSCElement = new ElementShippingCondition();
                transformShippingCondition(sourceSCElement, targetSCElement);
                if (targetShippingCondition.getShippingConditions() == null) {
                    targetShippingCondition.setShippingConditions(new ArrayList<>());
                }
                targetShippingCondition.getShippingConditions().add(targetSCElement);
            }
        }
    }

    /**
     * This method transform the shippingAction to targetShippingAction.
     */
    public void transformShippingAction(ShippingAction sourceShippingAction,
            ElementShippingAction targetShippingAction) {
        // Only the action type and its custom attributes are carried over.
        if (sourceShippingAction.isSetType()) {
            targetShippingAction.setType(sourceShippingAction.getType());
        }
        if (sourceShippingAction.isSetCustomAttributes()) {
            transformCustomAttributes(sourceShippingAction.getCustomAttributes(), targetShippingAction);
        }
    }

    /**
     * Helper method to tansform the CustomAttributes.
     */
    private void transformCustomAttributes(final ComplexTypeCustomAttributes customAttributes, final Element target) {
        String key = null;

        // Each custom attribute is processed on its own; key holds its declared type, or "string"
        // when dt is absent.
        final int length = customAttributes.getCustomAttribute().size();
        for (int i = 0; i < length; i++) {
            final ComplexTypeCustomAttribute hookAttribute = customAttributes
                    .getCustomAttribute().get(i);

            // dt can be optional, if so, the default type (String) must be used.
            key = hookAttribute.getDt() != null ? hookAttribute.getDt() : "string";

            // get language
            String lang = hookAttribute.getLang();

            // get name
            String name = hookAttribute.getName();

            // process attribute
            StringBuffer stringValue = new StringBuffer();
            // Collects the values of a multi-valued attribute; 100 is only the initial capacity,
            // not a limit.
            Vector<XMLElementCustomAttributeValue> attributeValues = new Vector<XMLElementCustomAttributeValue>(100);

            // import mode
            int importMode = (hookAttribute.getImportMode() == null) ? 16
                    : ImportMode.parseMode(hookAttribute.getImportMode().value());

            // treat element as multiple value?
            boolean isMultipleAttribute = false;
            // The content is mixed: plain text parts are concatenated, while any JAXBElement part
            // marks the attribute as multiple. For example, text parts "a" and "b" give the single
            // value "ab".
            for (Object lineObject : hookAttribute.getContent()) {
                if (lineObject instanceof JAXBElement<?>) {
                    Object value = ((JAXBElement<?>) lineObject).getValue();
                    // The flag is set for every JAXBElement, even one whose value is not a
                    // multiple-value entry; such an entry adds nothing to the list.
                    isMultipleAttribute = true;
                    if (value instanceof ComplexTypeMultipleCustomAttributeValue) {
                        ComplexTypeMultipleCustomAttributeValue val2 = (ComplexTypeMultipleCustomAttributeValue) value;
                        // Each value gets the single type derived from the resolved multiple type;
                        // a missing update mode is passed as -1.
                        attributeValues.add(new XMLElementCustomAttributeValue(val2.getValue(),
                                XMLElement.convertTypeToSingle(XMLElement.resolveMultipleType(key)),
                                val2.getUpdateMode() == null ? -1 : UpdateMode.parseMode(val2.getUpdateMode().value())));
                    }
                } else {
                    stringValue.append(lineObject);
                }
            }

            // multiple attribute?
            if (isMultipleAttribute) {
                // For a multiple attribute only the collected values are stored; any text gathered
                // alongside them is not used. The boolean argument is true only when a language
                // was given, and that language is decoded against the default locale.
                target.setCustomAttribute(name, ContentHandlerUtil.decodeLanguage(lang, getDefaultLocaleID()),
                        lang != null, XMLElement.resolveMultipleType(key), importMode, attributeValues.iterator());
            }
            // or single attribute
            else {
                // A single attribute stores the concatenated text under the single type resolved
                // from key.
                target.setCustomAttribute(name, ContentHandlerUtil.decodeLanguage(lang, getDefaultLocaleID()),
                        lang != null, XMLElement.resolveSingleType(key), importMode, stringValue.toString());
            }
        }
    }

    @Override
    public Element createElement() {
        // Returns a new, empty target element of the type that transform fills.
        return new ElementShippingRule();
    }
}

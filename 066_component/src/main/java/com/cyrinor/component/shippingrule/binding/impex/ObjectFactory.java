package com.cyrinor.component.shippingrule.binding.impex;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.cyrinor.component.shippingrule.binding.impex package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * All element names share the package namespace; the QName must match the namespace in the
     * matching XmlElementDecl.
     */
    private final static QName _ShippingRule_QNAME = new QName(
            "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/rule/impex",
            "shipping-rule");
    private final static QName _ShippingCondition_QNAME = new QName(
            "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/rule/impex",
            "shipping-condition");
    private final static QName _ShippingAction_QNAME = new QName(
            "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/rule/impex",
            "shipping-action");
    /**
     * The local name "value" is declared only within ComplexTypeCustomAttribute through the scope
     * below, so it does not clash with other elements named value.
     */
    private final static QName _ComplexTypeCustomAttributeValue_QNAME = new QName(
            "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/rule/impex",
            "value");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.cyrinor.component.shippingrule.binding.impex
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Enfinity }
     * 
     */
    public Enfinity createEnfinity() {
        return new Enfinity();
    }

    /**
     * Create an instance of {@link ShippingRule }
     * 
     */
    public ShippingRule createShippingRule() {
        return new ShippingRule();
    }

    /**
     * Create an instance of {@link ShippingCondition }
     * 
     */
    public ShippingCondition createShippingCondition() {
        return new ShippingCondition();
    }

    /**
     * Create an instance of {@link ShippingAction }
     * 
     */
    public ShippingAction createShippingAction() {
        return new ShippingAction();
    }

    /**
     * Create an instance of {@link ComplexTypeGenericAttributeString }
     * 
     */
    public ComplexTypeGenericAttributeString createComplexTypeGenericAttributeString() {
        return new ComplexTypeGenericAttributeString();
    }

    /**
     * Create an instance of {@link ComplexTypeGenericXMLAttributeString }
     * 
     */
    public ComplexTypeGenericXMLAttributeString createComplexTypeGenericXMLAttributeString() {
        return new ComplexTypeGenericXMLAttributeString();
    }

    /**
     * Create an instance of {@link ComplexTypeCustomAttributes }
     * 
     */
    public ComplexTypeCustomAttributes createComplexTypeCustomAttributes() {
        return new ComplexTypeCustomAttributes();
    }

    /**
     * Create an instance of {@link ComplexTypeCustomAttribute }
     * 
     */
    public ComplexTypeCustomAttribute createComplexTypeCustomAttribute() {
        return new ComplexTypeCustomAttribute();
    }

    /**
     * Create an instance of {@link ComplexTypeMultipleCustomAttributeValue }
     * 
     */
    public ComplexTypeMultipleCustomAttributeValue createComplexTypeMultipleCustomAttributeValue() {
        return new ComplexTypeMultipleCustomAttributeValue();
    }

    /**
     * Create an instance of {@link ComplexTypeRoleAssignments }
     * 
     */
    public ComplexTypeRoleAssignments createComplexTypeRoleAssignments() {
        return new ComplexTypeRoleAssignments();
    }

    /**
     * Create an instance of {@link ComplexTypeRoleAssignment }
     * 
     */
    public ComplexTypeRoleAssignment createComplexTypeRoleAssignment() {
        return new ComplexTypeRoleAssignment();
    }

    /**
     * Create an instance of {@link ComplexTypeGenericQuantity }
     * 
     */
    public ComplexTypeGenericQuantity createComplexTypeGenericQuantity() {
        return new ComplexTypeGenericQuantity();
    }

    /**
     * Create an instance of {@link ComplexTypeCustomData }
     * 
     */
    public ComplexTypeCustomData createComplexTypeCustomData() {
        return new ComplexTypeCustomData();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShippingRule }
     * {@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/rule/impex", name = "shipping-rule")
    public JAXBElement<ShippingRule> createShippingRule(ShippingRule value) {
        // The scope is null, so this declares a global element; Enfinity and ShippingRule
        // reference these through their list fields.
        return new JAXBElement<ShippingRule>(_ShippingRule_QNAME,
                ShippingRule.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }
     * {@code <}{@link ShippingCondition }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/rule/impex", name = "shipping-condition")
    public JAXBElement<ShippingCondition> createShippingCondition(
            ShippingCondition value) {
        // A global element wrapper around a ShippingCondition, with no scope.
        return new JAXBElement<ShippingCondition>(_ShippingCondition_QNAME,
                ShippingCondition.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShippingAction }
     * {@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/rule/impex", name = "shipping-action")
    public JAXBElement<ShippingAction> createShippingAction(ShippingAction value) {
        // A global element wrapper around a ShippingAction; the rule lists it by reference.
        return new JAXBElement<ShippingAction>(_ShippingAction_QNAME,
                ShippingAction.class, null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link ComplexTypeMultipleCustomAttributeValue }
     * {@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/rule/impex", name = "value", scope = ComplexTypeCustomAttribute.class)
    public JAXBElement<ComplexTypeMultipleCustomAttributeValue> createComplexTypeCustomAttributeValue(
            ComplexTypeMultipleCustomAttributeValue value) {
        // The scope is ComplexTypeCustomAttribute.class, so this element is valid only inside that
        // attribute's mixed content. Items added to getContent() must be built with this method to
        // be written as value elements.
        return new JAXBElement<ComplexTypeMultipleCustomAttributeValue>(
                _ComplexTypeCustomAttributeValue_QNAME,
                ComplexTypeMultipleCustomAttributeValue.class,
                ComplexTypeCustomAttribute.class, value);
    }

}

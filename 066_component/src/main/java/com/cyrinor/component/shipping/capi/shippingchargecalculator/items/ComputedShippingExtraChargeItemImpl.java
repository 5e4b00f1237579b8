package com.cyrinor.component.shipping.capi.shippingchargecalculator.items;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedItemImpl;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ComputedShippingExtraChargeItem;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRuleRepository;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * implementation class for ComputedShippingExtraChargeItem.
 */
@XmlType(name = "ComputedShippingExtraChargeItem")
public class ComputedShippingExtraChargeItemImpl extends ComputedItemImpl implements ComputedShippingExtraChargeItem {
    /**
     * Not serialized, so after unmarshalling only the ID and the copied text values remain unless
     * setShippingRuleID reloads the rule.
     */
    private ShippingRule shippingRule;

    // Snapshot of the shipping rule's values, taken when the rule is set.
    // They are kept separately and are not refreshed when only the shippingRuleID is set.
    private String shippingRuleID;
    private String shippingRuleDescription;
    private String shippingRuleDisplayName;

    /**
     * Construct a CPSRI. JAXB Constructor.
     */
    protected ComputedShippingExtraChargeItemImpl() {
    }

    /**
     * Construct a CPSRI.
     *
     * @param group the group of the item
     * @param id the id of the item
     */
    public ComputedShippingExtraChargeItemImpl(String group, String id) {
        super(group, id);
    }

    /**
     * Get the shippingRule
     * @return the shippingRule
     */
    @Override
    @XmlTransient
    public ShippingRule getShippingRule() {
        return shippingRule;
    }

    /**
     * Set the shippingRule
     *
     * @param shippingRule The ShippingRule to set
     */
    public void setShippingRule(ShippingRule shippingRule) {
        this.shippingRule = shippingRule;
        // A null rule clears the reference but keeps the previous ID, description and display
        // name.
        if (null != shippingRule) {
            shippingRuleID = shippingRule.getId();
            shippingRuleDescription = shippingRule.getDescription();
            shippingRuleDisplayName = shippingRule.getDisplayName();
        }
    }

    /**
     * Set the shippingRuleID
     * @param shippingRuleID shippingRuleID
     */
    public void setShippingRuleID(String shippingRuleID) {
        // The ID is stored even when no repository is registered; the rule reference then keeps
        // its old value, which may belong to a different ID.
        this.shippingRuleID = shippingRuleID;
        ComponentMgr componentMgr = (ComponentMgr) NamingMgr.getManager(ComponentMgr.class);
        ShippingRuleRepository repository = (ShippingRuleRepository) componentMgr.getComponent("shippingRuleRepository");
        if (repository != null) {
            // The looked-up rule replaces the reference but description and display name are not
            // refreshed from it.
            this.shippingRule = repository.get(shippingRuleID);
        }
    }

    @Override
    @XmlElement(name = "shippingRule-ID")
    public String getShippingRuleID() {
        return shippingRuleID;
    }

    public void setShippingRuleDescription(String newShippingRuleDescription) {
        this.shippingRuleDescription = newShippingRuleDescription;
    }

    public void setShippingRuleDisplayName(String newShippingRuleDisplayName) {
        this.shippingRuleDisplayName = newShippingRuleDisplayName;
    }

    /**
     * Get the value object for the object.
     *
     * @return The value of this ComputedShippingRuleItem.
     */
    public String getValueString() {
        // The rule ID serves as the displayed value of this item.
        return shippingRuleID;
    }

    @Override
    @XmlElement(name = "shippingRule-description")
    public String getShippingRuleDescription() {
        return shippingRuleDescription;
    }

    @Override
    @XmlElement(name = "shippingRule-displayname")
    public String getShippingRuleDisplayName() {
        return shippingRuleDisplayName;
    }

    /**
     * Copies the rule reference itself, so the copy and the original share the same ShippingRule
     * object.
     */
    protected void copyValueAttributes(ComputedShippingExtraChargeItemImpl copy) {
        super.copyValueAttributes(copy);

        copy.shippingRule = shippingRule;
        copy.shippingRuleID = shippingRuleID;
        copy.shippingRuleDescription = shippingRuleDescription;
        copy.shippingRuleDisplayName = shippingRuleDisplayName;
    }
}

/*
 * Validates the placeholder configurations and placeholder definitions carried by an imported
 * pagelet element against the pagelet already stored, and marks which of them go to bulk
 * processing. The pagelet and placeholder managers are injected in the constructor, and prepare
 * must run before isValid to set the import domain. A shared pagelet takes the overriding path,
 * which checks non-external definitions against the target pagelet's override definitions. A local
 * pagelet takes the non-overriding path, which checks external definitions against placeholder
 * definitions of the import domain. Problems with single placeholders only clear their own bulk
 * flag, and the pagelet element itself stays valid.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.DBTableExtensibleObject;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraints;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.internal.impex.filter.ImpexPHDefOVPHFilter;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverrideDefinitionPO;

import java.util.Optional;

import javax.inject.Inject;

public class ElementValidatorPageletPlaceholder extends ElementValidator {

    @Inject
    private PageletMgr pageletMgr;

    @Inject
    private PageletPlaceholderMgr placeholderMgr;

    /**
     * the import domain
     */
    private Domain importDomain = null;

    /**
     * Injects the pagelet and placeholder managers.
     */
    public ElementValidatorPageletPlaceholder() {
        NamingMgr.injectMembers(this);
    }

    @Override
    public boolean prepare(Controller controller) {
        if (!super.prepare(controller)) {
            return false;
        }

        importDomain = getDomainByName(controller.getDomainName());

        return true;
    }

    @Override
    public boolean isValid(Element element) {
        ElementPagelet pageletElement = (ElementPagelet) element;
        // An element without any placeholder configurations or definitions has nothing to check,
        // so it is switched to mode 1 and accepted before its own mode is looked at.
        if (pageletElement.getPlaceholderConfigurations().size() == 0
                && pageletElement.getPlaceholderDefinitions().size() == 0) {
            element.setImportMode(1);
            return true;
        }
        // Modes 1, 2 and 8 pass without lookups, and modes 4, 16 and 32 are validated; any other
        // value is logged and rejected.
        switch (pageletElement.getImportMode()) {
            case 1:
            case 2:
            case 8:
                return true;
            case 4:
            case 16:
            case 32:
                return validate(pageletElement);
            default:
                logger.logMessage(1, "bc_pmc.impex.IllegalImportMode",
                        new Object[] { String.valueOf(pageletElement.getImportMode()) });
                return false;
        }
    }

    @Override
    public boolean finish() {
        return true;
    }

    private boolean validate(ElementPagelet pageletElement) {
        return pageletElement.isShared() ? validateShared(pageletElement) : validateLocal(pageletElement);
    }

    private boolean validateShared(ElementPagelet pageletElement) {
        // retrieve the target domain
        Domain domain = getDomainByName(pageletElement.getDomainName());
        // retrieve the target pagelet
        PageletPO targetPagelet = (PageletPO) pageletMgr.getPageletByID(pageletElement.getPageletID(), domain);
        // ignore the placeholders, if the target pagelet does not exist yet
        if (targetPagelet == null) {
            pageletElement.setImportMode(1);
            return true;
        }

        complementPersistentObjectAttributes(pageletElement, targetPagelet);

        return validateOverridingPlaceholders(pageletElement, targetPagelet);
    }

    private boolean validateOverridingPlaceholders(ElementPagelet pageletElement, PageletPO targetPagelet) {
        // placeholder configuration elements
        for (ElementPlaceholderConfiguration phcElement : pageletElement.getPlaceholderConfigurations()) {
            // With omitOverrides false, every configuration is accepted and flagged for bulk, so
            // the result is ignored.
            if (!validatePlaceholderConfiguration(phcElement, false)) {
                // an invalid placeholder configuration in the child pagelet is
                // permitted and does not stop import processing
            }
        }

        // placeholder definition elements
        for (ElementPlaceholderDefinition phdElement : pageletElement.getPlaceholderDefinitions().stream()
                .filter(phd -> !phd.isExternal())
                .toArray(ElementPlaceholderDefinition[]::new)) {
            String slotDefinitionQualifiedName = phdElement.getSlotDefinitionName();
            Slot slot;
            // A non-external definition aimed at a read-only slot of the target pagelet is left
            // out of bulk processing.
            if (slotDefinitionQualifiedName != null
                    && (slot = targetPagelet.getSubSlot(slotDefinitionQualifiedName)) != null
                    && slot.isReadOnly()) {
                phdElement.setBulkFlag(false);
                continue;
            }

            // The override definition must belong to the import domain and carry the element's
            // definition ID. When none matches, the element is logged and skipped with its bulk
            // flag unchanged.
            Optional<OverrideDefinitionPO> odPO = targetPagelet.getOverrideDefinitionPOs().stream()
                    .filter(od -> od.getDomainID().equals(importDomain.getUUID()) && od.getId().equals(phdElement.getDefinitionID()))
                    .findAny();
            if (!odPO.isPresent()) {
                logger.logMessage(2, "bc_pmc.impex.OverrideDefinitionNotFound",
                        new Object[] { phdElement.getDefinitionID(), importDomain.getDomainName() });
                continue;
            }

            // complete values from persistent object
            complementPersistentObjectAttributes(phdElement, (PersistentObject) odPO.get());
            phdElement.setBulkFlag(true);
        }
        // Always true: rejected placeholders are marked only through their own flags.
        return true;
    }

    private boolean validateLocal(ElementPagelet pageletElement) {
        // retrieve target pagelet from local domain
        PageletPO pageletPO = (PageletPO) pageletMgr.getPageletByID(pageletElement.getPageletID(), importDomain);

        // ignore the placeholders, if the target pagelet does not exist yet
        if (pageletPO == null) {
            pageletElement.setImportMode(1);
            return true;
        }

        complementPersistentObjectAttributes(pageletElement, pageletPO);

        return validateNoneOverridingPlaceholders(pageletElement, pageletPO);
    }

    private boolean validateNoneOverridingPlaceholders(ElementPagelet pageletElement, PageletPO pageletPO) {
        // placeholder configuration elements
        for (ElementPlaceholderConfiguration phcElement : pageletElement.getPlaceholderConfigurations()) {
            // The return value is not used; the configuration's own flags already record the
            // outcome.
            if (!validatePlaceholderConfiguration(phcElement, true)) {
                // see corresponding case above ...
            }
        }

        // placeholder definition elements
        for (ElementPlaceholderDefinition phdElement : pageletElement.getPlaceholderDefinitions().stream()
                .filter(phd -> phd.isExternal())
                .toArray(ElementPlaceholderDefinition[]::new)) {
            // External definitions are resolved by ID in the import domain; an unknown ID is
            // logged and that element is left untouched.
            PlaceholderDefinition phdPO = placeholderMgr.getPlaceholderDefinitionByID(phdElement.getDefinitionID(), importDomain);
            if (phdPO == null) {
                logger.logMessage(2, "bc_pmc.impex.PlaceholderDefinitionNotFound",
                        new Object[] { phdElement.getDefinitionID(), importDomain.getDomainName() });
                continue;
            }

            // validatePlaceholderDefinition always returns true after setting the bulk flag, so
            // the relation check always runs next and can clear that flag again when the
            // assignment is not allowed.
            if (!validatePlaceholderDefinition(phdElement, phdPO) || !validatePlaceholderDefinitionRelation(phdElement, phdPO, pageletPO)) {
                // just leave this
            }
        }

        return true;
    }

    private boolean validatePlaceholderDefinition(ElementPlaceholderDefinition phdElement, PlaceholderDefinition phdPO) {
        // complete values from persistent object
        complementPersistentObjectAttributes(phdElement, phdPO);
        // Only a concrete PlaceholderDefinitionPO also gets its extensible-object attributes
        // copied, keyed by its class description's table name and its class name and filtered
        // through ImpexPHDefOVPHFilter.
        if (phdPO instanceof PlaceholderDefinitionPO) {
            complementEOAttributes(phdElement, new ImpexPHDefOVPHFilter((PlaceholderDefinitionPO) phdPO),
                    new DBTableExtensibleObject(
                            ((PlaceholderDefinitionPO) phdPO).getClassDescription().getTableName(),
                            phdPO.getClass().getName()));
        }
        phdElement.setBulkFlag(true);
        return true;
    }

    private boolean validatePlaceholderDefinitionRelation(ElementPlaceholderDefinition phdElement, PlaceholderDefinition phdPO,
            PageletPO pageletPO) {
        // check relations
        if (phdElement.getPlaceholderRef() != null) {
            PlaceholderRef phRef = phdElement.getPlaceholderRef();
            // References to overriding placeholders are always refused for a placeholder
            // definition.
            if (phRef.getType() == PlaceholderRef.PlaceholderType.OVERRIDING) {
                logger.logMessage(2, "bc_pmc.impex.PlaceholderDefinitionPlaceholderNotAllowed",
                        new Object[] { phRef.getPlaceholderID(), phdElement.getDefinitionID() });
                phdElement.setBulkFlag(false);
                return false;
            }
            // Determine the placeholder and check if it allows assignments for
            // this definition.
            AbstractPlaceholderPO placeholder = phRef.getPlaceholder(pageletPO, importDomain);
            // A placeholder or slot that cannot be resolved is not treated as an error. Only a
            // resolved target that PageletConstraints says cannot take the definition clears the
            // bulk flag.
            if (placeholder != null && !PageletConstraints.INSTANCE.isAssignable(placeholder, phdPO)) {
                logger.logMessage(2, "bc_pmc.impex.PlaceholderDefinitionPlaceholderNotAllowed",
                        new Object[] { phRef.getPlaceholderID(), phdElement.getDefinitionID() });
                phdElement.setBulkFlag(false);
                return false;
            }
        } else if (phdElement.getSlotDefinitionName() != null) {
            Slot slot = pageletPO.getSubSlot(phdElement.getSlotDefinitionName());
            if (slot != null && !PageletConstraints.INSTANCE.isAssignable(slot, phdPO)) {
                logger.logMessage(2, "bc_pmc.impex.PlaceholderDefinitionSlotNotAllowed",
                        new Object[] { phdElement.getSlotDefinitionName(), phdElement.getDefinitionID() });
                phdElement.setBulkFlag(false);
                return false;
            }
        }
        return true;
    }

    private boolean validatePlaceholderConfiguration(
            ElementPlaceholderConfiguration phcElement, boolean omitOverrides) {
        // omitOverrides is true only when called from validateNoneOverridingPlaceholders. There, a
        // configuration with an overriding placeholder reference is switched to mode 1 and
        // unflagged, while all other configurations get the bulk flag.
        if (omitOverrides
                && phcElement.getPlaceholderRef() != null && phcElement.getPlaceholderRef()
                        .getType() == PlaceholderRef.PlaceholderType.OVERRIDING) {
            // We must not process overriding placeholders here
            // This will be done in another context.
            phcElement.setBulkFlag(false);
            phcElement.setImportMode(1);
            return false;
        }
        phcElement.setBulkFlag(true);
        return true;
    }

}

/*
 * Validates imported links between a child pagelet in the import domain and its parent pagelet,
 * and resolves both to UUIDs for bulk processing. prepare must run first to set the import domain.
 * isValid passes modes 1 and 2 through unchanged, sends modes 4, 8, 16 and 32 to validate, and
 * rejects any other mode.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;

public class ElementValidatorPageletParent extends ElementValidator {

    /**
     * the import domain
     */
    private Domain importDomain;

    @Override
    public boolean prepare(Controller controller) {
        if (!super.prepare(controller)) {
            return false;
        }
        importDomain = getDomainByName(controller.getDomainName());

        return true;
    }

    @Override
    public boolean finish() {
        return true;
    }

    @Override
    public boolean isValid(Element validateElement) {
        ElementPageletParent parent = (ElementPageletParent) validateElement;
        switch (parent.getImportMode()) {
            case 1:
            case 2:
                return true;
            case 4:
            case 8:
            case 16:
            case 32:
                return validate(parent);
            default:
                logger.logMessage(1, "bc_pmc.impex.IllegalImportMode",
                        new Object[] { String.valueOf(parent.getImportMode()) });
                return false;
        }
    }

    private boolean validate(ElementPageletParent parent) {
        // The import domain's name is stored through setChildPageletDomainID, matching the domain
        // in which the child is looked up below.
        parent.setChildPageletDomainID(importDomain.getDomainName());

        Domain parentDomain = null;
        // A parent domain given by name must exist; when none is given, the parent is searched in
        // the import domain.
        if (parent.getParentPageletDomainID() != null) {
            parentDomain = NamingMgr.getManager(DomainMgr.class).getDomainByName(parent.getParentPageletDomainID());
            if (parentDomain == null) {
                logger.logMessage(1, "bc_pmc.impex.PageletParentDomainNotFound", new Object[] { parent });
                parent.setBulkFlag(false);
                return false;
            }
        } else {
            parentDomain = importDomain;
        }

        PageletMgr pageletMgr = NamingMgr.getManager(PageletMgr.class);
        PageletPO childPO = (PageletPO) pageletMgr.getPageletByID(parent.getChildPageletID(), importDomain);
        if (childPO == null) {
            logger.logMessage(1, "bc_pmc.impex.PageletChildNotFound", new Object[] { parent });
            parent.setBulkFlag(false);
            return false;
        }

        // A child that PageletImportTransactionListener reports as new cannot have a stored parent
        // relation yet. The element is therefore switched to mode 1 and left out of bulk
        // processing, but still counts as valid, and the parent is never looked up.
        if (PageletImportTransactionListener.isNew(childPO)) {
            // if the child pagelet is newly inserted, there is also no parent
            // relation.
            parent.setImportMode(1);
            parent.setBulkFlag(false);
            return true;
        }

        PageletPO parentPO = (PageletPO) pageletMgr.getPageletByID(parent.getParentPageletID(), parentDomain);
        if (parentPO == null) {
            logger.logMessage(1, "bc_pmc.impex.PageletParentNotFound", new Object[] { parent });
            parent.setBulkFlag(false);
            return false;
        }

        // Parent and child must have the same definition qualified name; a parent with a different
        // name is rejected even though both pagelets exist.
        if (!parentPO.getDefinitionQualifiedName().equals(childPO.getDefinitionQualifiedName())) {
            logger.logMessage(1, "bc_pmc.impex.PageletParentDefinitionNotEqual", new Object[] { parent });
            parent.setBulkFlag(false);
            return false;
        }

        // Only here, after every check has passed, is the bulk flag set to true.
        parent.setChildPageletUUID(childPO.getUUID());
        parent.setParentPageletUUID(parentPO.getUUID());
        parent.setBulkFlag(true);
        return true;
    }
}

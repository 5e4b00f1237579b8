/*
 * Validates product attribute group import elements before they are imported. prepare() wraps the
 * locale iterator in a resettable iterator, and isValid() later reuses it for every custom string.
 * isValid() resolves the owning domain by name and any existing attribute group by id, and records
 * both on the element. It then applies a check chosen by the element's import mode. The result is
 * stored on the element as its bulk flag. validate() checks the id, type code, display names,
 * descriptions and attribute descriptors, logging one message for each problem it finds.
 */
package com.cyrinor.component.product.internal.impex.productattributegroup;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.foundation.util.ResettableIterator;
import com.cyrinor.beehive.foundation.util.ResettableIteratorImpl;
import com.cyrinor.component.foundation.capi.attributegroup.AttributeGroupMgr;
import com.cyrinor.component.foundation.internal.attributegroup.AttributeGroupPO;

import java.util.List;

import javax.inject.Inject;

public class ElementValidatorProductAttributeGroup extends ElementValidator
{
    /**
     * Overwritten by each isValid() call with the domain looked up for that element, so it always
     * reflects only the last element checked.
     */
    protected Domain attributeGroupOwningDomain;

    @Inject
    private AttributeGroupMgr attributeGroupMgr;
    
    @Inject
    private DomainMgr                       domainMgr;
    
    @Inject
    private LocaleMgr localeMgr;
    
    /**
     * Created in prepare() and rewound before each custom string is matched, so one iterator
     * serves all elements; prepare() must therefore run before isValid().
     */
    private ResettableIterator<LocaleInformation> locales;
    
    /**
     * Must be called before the <code>ElementValidator</code> is used. All
     * resources required during the validation phase (do, finish) must be
     * acquired during prepare and must be released in finish().
     * @return true if no error occurs
     */
    @Override
    public boolean prepare(Controller aController)
    {
        // If the base preparation fails, the locale iterator is never built.
        if (!super.prepare(aController))
        {
            return false;
        }

        // The resettable wrapper allows the same locale list to be walked again for every custom
        // string rather than being consumed once.
        this.locales = new ResettableIteratorImpl<LocaleInformation>(localeMgr.createLocaleIterator());
         
        return true;
    }

    /**
     * Resolves the owning domain and an existing attribute group for the element
     * and validates the element according to its import mode.
     * @param validateElement the element to be validated before it gets imported
     * @return true if the element is valid for import
     */
    public boolean isValid(Element validateElement)
    {
        // Starts false, so an element of the wrong type or with an unknown import mode is
        // rejected.
        boolean isValid = false;
        // check the element type
        if (!hasValidElementType(validateElement))
        {
            isValid = false;
        }
        else
        {
            ProductAttributeGroupElement pAGElement = (ProductAttributeGroupElement)validateElement;
            int importMode = pAGElement.getImportMode();
            AttributeGroupPO targetAttributeGroupPO;

            try
            {
                // A SystemException from either lookup is logged, and the element is rejected
                // immediately without being changed.
                this.attributeGroupOwningDomain = this.domainMgr.getDomainByName(pAGElement.getDomainName());
                targetAttributeGroupPO = (AttributeGroupPO)this.attributeGroupMgr.getAttributeGroupByID(this.attributeGroupOwningDomain, pAGElement.getId());
            }
            catch (SystemException e)
            {
                logger.logMessage(1, "xcs.impex.Exception", new Object[]{e.getMessage()});
                return false;
            }

            // The domain and existing group are copied onto the element only when found, so later
            // steps such as validate() can read them from the element.
            if(this.attributeGroupOwningDomain != null)
            {
                pAGElement.setDomainID(this.attributeGroupOwningDomain.getUUID());
                pAGElement.setAttributeGroupOwningDomain(this.attributeGroupOwningDomain);
            }

            if(targetAttributeGroupPO != null)
            {
                pAGElement.setUUID(targetAttributeGroupPO.getUUID());
                pAGElement.setAttributeGroupPO(targetAttributeGroupPO);
            }

            // Modes 1, 2, 4, 16 and 32 run the full content check; mode 8 skips it.
            switch (importMode)
            {
                case 1:
                case 2:
                case 4:
                {
                    isValid =  validate(pAGElement);
                    break;
                }
                // In this mode the content is not checked at all; for example, an element whose id
                // matches an existing group is accepted even if its type code is negative.
                case 8:
                {
                    // only an already existing attribute group is valid
                    if(targetAttributeGroupPO != null)
                    {
                        isValid =  true;
                    }
                    break;
                }
                case 16:
                case 32:
                {
                    isValid = validate(pAGElement);
                    break;
                }
                // Any other mode value is logged and leaves isValid false.
                default:
                {
                    logger.logMessage(1, "xcs.impex.IllegalImportMode", new Object[]{String.valueOf(importMode)});
                    break;
                }
            }
		// Stores the outcome on the element itself, so the element carries its own validation
		// result.
		pAGElement.setBulkFlag(isValid);
        }
        return isValid;
    }

    /**
     * Checks the correct element type for validation
     * @param validateElement the element to check
     * @return boolean , true or false based on element type matches
     */
    public boolean hasValidElementType(Element validateElement)
    {
        return validateElement instanceof ProductAttributeGroupElement;
    }

    
    /**
     * No resources need to be released.
     * @return always true
     */
	@Override
	public boolean finish() {
		return true;
	}

	/*
	 * Validates id, type code, custom strings and attribute descriptors of the element.
	 */
	private boolean validate(ProductAttributeGroupElement pAGElement)
    {
        boolean isValid = true;

        // An id problem or a mode-4 conflict sets isValid to false, and each later check is
        // guarded by isValid, so such an element gets only this one log message.
        if (pAGElement.getId() == null || pAGElement.getId().isEmpty())
        {
            logger.logMessage(1, "bc_product.impex.ElementValidatorProductAttributeGroup_E_VALIDATE",
                            new Object[]{String.format("Attempt to import attribute group '%s@%s' failed: The id must not be null or empty.",
                                            pAGElement.getId(), pAGElement.getDomainName())});
            isValid = false;
        }
        else if (pAGElement.getImportMode() == 4 &&
                        pAGElement.getAttributeGroupPO() != null)
        {
            // In mode 4 the element is rejected if isValid() found an existing group with the same
            // id in the owning domain.
            logger.logMessage(1, "bc_product.impex.ElementValidatorProductAttributeGroup_E_VALIDATE",
                            new Object[]{"Attribute group '" + pAGElement.getId() + "@" + pAGElement.getDomainName() + "' not unique in target system: import skipped due to INITIAL mode."});
            isValid = false;
        }

        // check typecode
        if (isValid && pAGElement.getTypeCode() < 0)
        {
            // A type code of 0 passes; only values below 0 are rejected.
            logger.logMessage(1, "bc_product.impex.ElementValidatorProductAttributeGroup_E_VALIDATE",
                            new Object[]{String.format("Attempt to import attribute group '%s@%s'  with type code '%s' failed. The type code must not be negative.",
                                            pAGElement.getId(), pAGElement.getDomainName(), pAGElement.getTypeCode())});
            isValid = false;
        }

        // Display names and descriptions go through the same custom string check, which also
        // assigns each string its locale.
        if (isValid && !hasValidCustomStrings(pAGElement, pAGElement.getDisplayNames()))
        {
            isValid = false;
        }

        if (isValid && !hasValidCustomStrings(pAGElement, pAGElement.getDescriptions()))
        {
            isValid = false;
        }

        // Runs only if every earlier check passed.
        if (isValid && !hasValidAttributeDescriptors(pAGElement, pAGElement.getAttributeDescriptors()))
        {
            isValid = false;
        }

        return isValid;
    }

    /*
     * Checks that every attribute descriptor has an id and valid display names.
     */
    private boolean hasValidAttributeDescriptors(ProductAttributeGroupElement pAGElement,
                    List<AttributeDescriptorElement> attributeDescriptors)
    {
        boolean valid = true;

        // The list must not be null. The loop does not stop at the first bad descriptor, so every
        // faulty descriptor is logged.
        for (AttributeDescriptorElement aDElement : attributeDescriptors)
        {
            if (aDElement.getId() == null || aDElement.getId().isEmpty())
            {
                logger.logMessage(1, "bc_product.impex.ElementValidatorProductAttributeGroup_E_VALIDATE",
                                new Object[]{String.format("Attempt to import attribute group '%s@%s' with attribute descriptor '%s' failed: The attribute descriptor id must not be null or empty.",
                                                pAGElement.getId(), pAGElement.getDomainName(), aDElement.getId())});
                valid = false;
            }

            // Display names are checked even when the descriptor id is invalid, so both problems
            // are reported for the same descriptor.
            if (!hasValidCustomStrings(pAGElement, aDElement.getDisplayNames()))
            {
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Checks name, language and content of the custom strings and assigns the
     * matching locale to each of them.
     */
    private boolean hasValidCustomStrings(ProductAttributeGroupElement pAGElement, List<CustomStringElement> customStrings)
    {
        boolean valid = true;

        // Name, lang and content are each checked separately, so one string can produce up to
        // three log messages.
        for (CustomStringElement cse : customStrings)
        {
            if (cse.getName() == null || cse.getName().isEmpty())
            {
                logger.logMessage(1, "bc_product.impex.ElementValidatorProductAttributeGroup_E_VALIDATE",
                                new Object[]{String.format("Attempt to import attribute group '%s@%s'  with custom string '%s' failed. The custom string attribute 'name' must not be empty or null.",
                                                pAGElement.getId(), pAGElement.getDomainName(), cse.getName())});
                valid = false;
            }

            if (cse.getLang() != null && !cse.getLang().isEmpty())
            {
                // language
                // choose correct language
                this.locales.reset();
                // The loop does not break on a match, so if two locales share an XML locale id
                // that differs only in case, the last one matched is kept.
                while (this.locales.hasNext())
                {
                    LocaleInformation tempLocale = this.locales.next();
                    String tempLang = tempLocale.getXMLLocaleID();

                    // The match ignores case, so a lang value of "EN_us" matches a locale whose
                    // XML id is "en_US".
                    if (cse.getLang().equalsIgnoreCase(tempLang))
                    {
                        cse.setLocale(tempLocale);
                    }
                }

                // A null locale here means no locale matched the lang value.
                if (cse.getLocale() == null)
                {
                    logger.logMessage(1, "bc_product.impex.ElementValidatorProductAttributeGroup_E_VALIDATE",
                                    new Object[]{String.format("Attempt to import attribute group '%s@%s'  with custom string '%s' failed. The custom string locale could not be determined.",
                                                    pAGElement.getId(), pAGElement.getDomainName(), cse.getName())});
                    valid = false;
                }
            }
            else
            {
                logger.logMessage(1, "bc_product.impex.ElementValidatorProductAttributeGroup_E_VALIDATE",
                                new Object[]{String.format("Attempt to import attribute group '%s@%s'  with custom string '%s' failed. The custom string attribute 'lang' must not be empty or null.",
                                                pAGElement.getId(), pAGElement.getDomainName(), cse.getName())});
                valid = false;
            }

            // The content check runs whatever the outcome of the lang check.
            if (cse.getContent() == null || cse.getContent().isEmpty())
            {
                logger.logMessage(1, "bc_product.impex.ElementValidatorProductAttributeGroup_E_VALIDATE",
                                new Object[]{String.format("Attempt to import attribute group '%s@%s'  with custom string '%s' failed. The custom string content must not be empty or null.",
                                                pAGElement.getId(), pAGElement.getDomainName(), cse.getName())});
                valid = false;
            }
        }
        return valid;
    }

}

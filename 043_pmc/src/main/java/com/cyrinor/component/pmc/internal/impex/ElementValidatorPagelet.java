/*
 * Validates imported pagelets by handing each one to one of two sub-validators taken from the
 * object graph, one for shared and one for non-shared pagelets. The element's shared flag picks
 * the sub-validator. prepare and finish forward to both sub-validators and combine their results.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;

/**
 * The Class ElementValidatorPagelet.
 * 
 */
public class ElementValidatorPagelet extends ElementValidator
{
    private ElementSubValidatorPagelet pageletValidator;

    private ElementSubValidatorSharedPagelet sharedPageletValidator;

    /**
     * Instantiates a new element validator pagelet.
     */
    public ElementValidatorPagelet()
    {
        super();

        pageletValidator = NamingMgr.getObjectGraph().getInstance(ElementSubValidatorPagelet.class);

        sharedPageletValidator = NamingMgr.getObjectGraph().getInstance(
                                        ElementSubValidatorSharedPagelet.class);
    }

    @Override
    public boolean prepare(Controller controller)
    {
        if (!super.prepare(controller))
        {
            return false;
        }

        boolean result = pageletValidator.prepare(controller);

        // The non-short-circuit & makes the shared validator prepare even when the pagelet
        // validator fails; finish works the same way.
        result = result & sharedPageletValidator.prepare(controller);

        return result;
    }

    @Override
    public boolean finish()
    {
        boolean result = pageletValidator.finish();

        result = result & sharedPageletValidator.finish();
        return result;
    }

    @Override
    public boolean isValid(Element element)
    {
        // Every element passed here must be an ElementPagelet, or the cast throws
        // ClassCastException.
        ElementPagelet pageletElement = (ElementPagelet)element;

        // a shared and a non-shared pagelet can have the same uuid - that is
        // why both types are validated separately here
        return pageletElement.isShared() ? sharedPageletValidator.isValid(pageletElement) : pageletValidator.isValid(pageletElement);
    }
}

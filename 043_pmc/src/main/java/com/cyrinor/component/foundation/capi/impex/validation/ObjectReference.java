/*
 * Declares no methods and serves as a type marker for ImpEx validation.
 */
package com.cyrinor.component.foundation.capi.impex.validation;

public interface ObjectReference
{
}

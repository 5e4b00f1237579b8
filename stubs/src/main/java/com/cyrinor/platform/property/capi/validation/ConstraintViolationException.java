/* Stand-in of the host's exception of property group values that violate their constraints (unchecked). */
package com.cyrinor.platform.property.capi.validation;

import java.util.List;

public class ConstraintViolationException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    private final transient List<ConstraintViolation> violations;

    public ConstraintViolationException(List<ConstraintViolation> violations)
    {
        super(violations.size() + " constraint violations");
        this.violations = violations;
    }

    public List<ConstraintViolation> getConstraintViolations()
    {
        return violations;
    }
}

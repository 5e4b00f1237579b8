/* Stand-in of the host's API result of a service call: a state ("Success", "Pending", "Failure", ... as the
   callers name them), the output and the errors. */
package com.cyrinor.api.service.common.v1;

import java.util.ArrayList;
import java.util.List;

public class Result<T>
{
    private final T output;
    private String state;
    private final List<Incident> errors = new ArrayList<>();
    private final List<Incident> warnings = new ArrayList<>();

    public Result(T output)
    {
        this.output = output;
    }

    public T getOutput()
    {
        return output;
    }

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public List<Incident> getErrors()
    {
        return errors;
    }

    public List<Incident> getWarnings()
    {
        return warnings;
    }

    public void addError(Incident incident)
    {
        errors.add(incident);
    }

    public void addError(String code, String message)
    {
        addError(new Incident(code, message));
    }

    @Override
    public String toString()
    {
        return "Result(" + state + ", " + output + (errors.isEmpty() ? "" : ", " + errors) + ")";
    }
}

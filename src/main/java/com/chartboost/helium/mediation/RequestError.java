/*
 * A failed request's message and code; ResponseHandler maps the code to an AdError code.
 */
package com.chartboost.helium.mediation;

public class RequestError
{
    public final int code;
    public final String message;

    public RequestError(String message, int code)
    {
        this.message = message;
        this.code = code;
    }
}

/*
 * Carries one boolean result, fixed at construction and read through isOk.
 */
package com.ralvato.tianqiforecast.Event;

public class AgreementEvent {
    boolean ok;

    public AgreementEvent(boolean ok){
        this.ok = ok;
    }

    public boolean isOk() {
        return ok;
    }
}

/*
 * Fieldless marker type; posting it is the whole signal.
 */
package com.ralvato.tianqiforecast.Event;

public class UpVersionEvent {
}

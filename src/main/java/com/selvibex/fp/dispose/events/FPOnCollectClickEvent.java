/*
 * Empty marker class; posting an instance conveys the event by type alone.
 */
package com.selvibex.fp.dispose.events;

public class FPOnCollectClickEvent {
}

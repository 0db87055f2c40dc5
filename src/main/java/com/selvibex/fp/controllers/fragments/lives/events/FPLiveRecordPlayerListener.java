/*
 * Declares an empty class in the live events package; it has no members.
 */
package com.selvibex.fp.controllers.fragments.lives.events;

public class FPLiveRecordPlayerListener {
}

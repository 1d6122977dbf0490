/*
 * Holds no state; the type alone distinguishes this message.
 */
package com.evdetec.vidio.temp.event;

public class MainFragmentEvent {
}

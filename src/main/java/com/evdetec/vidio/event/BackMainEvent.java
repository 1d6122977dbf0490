package com.evdetec.vidio.event;

/**
 *   用于回到主界面。
 *
 *
 */

public class BackMainEvent {

}

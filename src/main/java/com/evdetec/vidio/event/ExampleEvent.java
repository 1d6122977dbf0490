package com.evdetec.vidio.event;

/**
 * example的事件
 */

public class ExampleEvent {

}

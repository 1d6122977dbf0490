package com.evdetec.vidio.model;

/**
 * Held by ResRemarkAll; nothing reads its contents.
 */
public class Dimension {
}

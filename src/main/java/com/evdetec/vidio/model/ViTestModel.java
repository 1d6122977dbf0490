/*
 * Empty subclass of the raw base response model, adding no fields of its own.
 */
package com.evdetec.vidio.model;

public class ViTestModel extends BaseResponseModel {

}

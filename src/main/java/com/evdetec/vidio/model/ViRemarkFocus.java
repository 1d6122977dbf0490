package com.evdetec.vidio.model;

/**
 * FURemark模块获取焦点是发送请求数据的model
 */

public class ViRemarkFocus extends BaseResponseModel<ViRemarkFocus> {

}

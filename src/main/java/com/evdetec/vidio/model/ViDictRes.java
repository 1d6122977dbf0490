/*
 * Response holding dictionary entries grouped by string key into lists of SysDict.
 */
package com.evdetec.vidio.model;

import java.util.List;
import java.util.Map;

/**
 * 获取字典数据返回实体类
 */

public class ViDictRes extends BaseResponseModel<ViDictRes> {

    Map<String,List<SysDict>> sysDicts;
}

/*
 * Keeps the logged-in user's profile in two places, the application object in memory and
 * persistent preferences. Reads try memory first and fall back to preferences. Saving writes both
 * and clears the kick-out dialog flag, and deleting clears both. isLogin and getAccount are built
 * on these same two reads.
 */
package com.evdetec.vidio.temp.config;

import com.evdetec.vidio.MyApplication;
import com.evdetec.vidio.model.ViUserInfoModel;

public class ViUserInfoConfig {
    //保存用户信息
    public static void saveUserinfo(ViUserInfoModel userinfo){
        MyApplication.getApplication().setUserInfoModel(userinfo);// 内存中
        MyApplication.getApplication().getPreferenceConfig().setConfig(userinfo);//持久化
        CommonDefines.isShowKickOutDialog=false;
    }

    public static ViUserInfoModel getUserinfo() {
        // A preference hit is cached back into memory, so later reads skip storage; a miss stores
        // null and storage is tried again on the next call.
        ViUserInfoModel infoModel = MyApplication.getApplication().getUserInfoModel();
        if (infoModel == null) {
            infoModel = MyApplication.getApplication().getPreferenceConfig().getConfig(ViUserInfoModel.class);
            MyApplication.getApplication().setUserInfoModel(infoModel);
        }
        return infoModel;
    }
    //删除用户信息
    public static void deteleUserInfo(){
        MyApplication.getApplication().setUserInfoModel(null);
        MyApplication.getApplication().getPreferenceConfig().remove(ViUserInfoModel.class.getName());
    }
    //获取用户id
    public static String getAccount(){
        // Unlike getUserinfo, a preference hit here is not cached into memory; the result is null
        // when neither source has a model or the model's id is null.
        ViUserInfoModel infoModel = MyApplication.getApplication().getUserInfoModel();
        String account = infoModel == null ? null : infoModel.getId();
        if (account==null){//内存中没有就从缓存中取用户id
            infoModel = MyApplication.getApplication().getPreferenceConfig().getConfig(ViUserInfoModel.class);
            account = infoModel == null ? null : infoModel.getId();
        }
        return account;
    }
    //判断用户是不是登录了
    public static boolean isLogin(){
        return getUserinfo() != null;
    }
}

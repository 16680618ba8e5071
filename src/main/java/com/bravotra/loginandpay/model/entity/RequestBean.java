/*
 * Base class for signed request bodies. build() stamps the device id, the server time and the app
 * secret, then signs every non-empty field of the concrete class and its superclasses up to this
 * one. Subclasses only declare fields: getMap finds them by reflection, so a new field is signed
 * as soon as it is non-null and non-empty.
 */
package com.bravotra.loginandpay.model.entity;

import android.text.TextUtils;

import com.bravotra.loginandpay.core.LoginSdk;
import com.solnero.fastidphoto.model.http.lp.utils.DeviceIdUtil;
import com.solnero.fastidphoto.model.http.lp.utils.MD5Utils;
import com.bravotra.loginandpay.util.TimeSync;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class RequestBean {
    protected String productinfo; //*产品appkey
    protected String deviceid;     //*设备ID，md5(androidId)，配置了设备ID时使用配置值
    protected long timestamp;  //*时间戳 e.x:1564730240
    protected String datasign; //*签名

    /**
     * Must run after all request fields are set and before sending, since changing a field
     * afterwards leaves datasign stale. It returns this same object, cast to whatever type the
     * caller assigns it to.
     */
    public <T> T build(){
        deviceid = MD5Utils.md5(DeviceIdUtil.getInstance().getAndroidId());
        if(!LoginSdk.getInstance().getConfig().getBuilder().getExtraInfo().equals("")){
            deviceid = LoginSdk.getInstance().getConfig().getBuilder().getExtraInfo();
        }
        timestamp = TimeSync.getServerTime();
        productinfo = LoginSdk.getInstance().getAppSecret();
        Map<String, Object> map = getMap();
        //datasign 本身不参与签名
        map.remove("datasign");
        // The removal matters on a second build(): by then datasign holds the previous signature,
        // and getMap would otherwise include it.
        datasign = MD5Utils.md5(MD5Utils.appendArgumentMapToMd5String(map));
        return (T) this;
    }

    protected Map<String, Object> getMap(){
        // Keys are sorted by String.compareTo, so the signed string does not depend on field
        // declaration order; for example, accounttype comes before deviceid and timestamp.
        Map<String,Object> map = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String key1,String key2) {
                return key1.compareTo(key2);
            }
        });
        try {
            Class<?> tempClass = this.getClass();
            while (tempClass != null) {// 当父类为null的时候说明到达了最上层的父类(Object类).
                Field[] fields = tempClass.getDeclaredFields();
                for(Field field : fields){
                    field.setAccessible(true);
                    Object value=field.get(this);
                    // Null fields and fields whose toString() is empty are skipped, so a blank
                    // smscode or a null Integer never reaches the signature, while a primitive 0
                    // does.
                    if(value != null && !TextUtils.isEmpty(value.toString())) map.put(field.getName(),value);
                }
                // Scanning runs from the subclass up, so if a subclass redeclares a field name,
                // the superclass value put later overwrites it.
                if(tempClass == RequestBean.class) return map;
                tempClass = tempClass.getSuperclass();
            }
            return map;
        }catch (Exception e){
            e.printStackTrace();
        }
        return map;
    }

}

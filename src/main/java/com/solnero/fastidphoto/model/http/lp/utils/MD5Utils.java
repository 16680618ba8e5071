/*
 * Helpers for request signing. md5 turns a string into a lowercase hex MD5 digest.
 * appendArgumentMapToMd5String builds the string to be hashed: the map's entries as key=value
 * pairs sorted by key and joined with &, with the salt constant appended.
 */
package com.solnero.fastidphoto.model.http.lp.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

public class MD5Utils {
    public static String md5(String param){
        // Null or empty input returns "" without hashing.
        if(TextUtils.isEmpty(param))return "";
        byte[] secretBytes;
        try {
            // getBytes uses the platform default charset, which is UTF-8 on Android, so non-ASCII
            // text is hashed as UTF-8 bytes.
            secretBytes = MessageDigest.getInstance("MD5").digest(
                    param.getBytes());
            StringBuilder md5code = new StringBuilder();
            for (byte b : secretBytes) {
                // Masking with 0xff maps the signed byte to 0–255, so -1 gives "ff" rather than
                // "ffffffff". A one-digit result such as "a" gets a leading zero, which keeps
                // every byte at two characters.
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                md5code.append(hex);
            }
            return md5code.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the runtime has no MD5 provider.
        return "";
    }

    /**
     * 拼接参数Params成String(用于加密)
     */
    public static String appendArgumentMapToMd5String(Map<String, Object> params) {
        // Keys are copied into a list so they can be sorted independently of the map's own
        // iteration order.
        ArrayList<String> keys = new ArrayList();
        Iterator keyIterator = params.keySet().iterator();

        while(keyIterator.hasNext()) {
            String item = (String)keyIterator.next();
            keys.add(item);
        }
        // Plain String order is case-sensitive, so "Z" sorts before "a".
        Collections.sort(keys,new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        StringBuilder argumentStringBuilder = new StringBuilder();
        Iterator sortedKeyIterator = keys.iterator();

        String key;
        while(sortedKeyIterator.hasNext()) {
            key = (String)sortedKeyIterator.next();
            // An entry whose value is null is dropped along with its key.
            if(params.get(key) != null){
                argumentStringBuilder.append("&");
                argumentStringBuilder.append(key);
                argumentStringBuilder.append("=");
                argumentStringBuilder.append(params.get(key));
            }

        }

        // The salt is appended directly after the last value, with no separator. For {b=2, a=1}
        // the builder holds "&a=1&b=2" followed by the salt. If every value is null, only the salt
        // remains.
        String input = argumentStringBuilder.append("YOUR_SIGN_SALT").toString();
        // Strips the single leading & left by the first pair, so the example above becomes
        // "a=1&b=2" plus the salt.
        return input.startsWith("&") ? input.replaceFirst("&","") : input;
    }

}

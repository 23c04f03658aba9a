/*
 * Static helpers used across the app: toasts, number formatting, phone-number checks, password
 * hashing and checking, network state, bitmap-to-base64 encoding and bitmap release. hashPwd and
 * checkPwd share one stored format, the salt, a colon, then the base64 hash, so checkPwd can
 * recover the salt and hash the typed password again.
 */
package com.example.fastlegend.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class AppUtils {

    public static void showInfo(Context context, String info) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    /** 整数不带 ".0" */
    public static String doubleTrans(double value) {
        // Math.rint returns the value unchanged only when it is already whole: 3.0 gives "3",
        // while 2.5 gives "2.5".
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    /** 中国大陆的11位手机号 */
    public static boolean isMobileNO(String mobile) {
        // Eleven digits in all: a leading 1, then a digit from 3 to 9, then nine more digits; a
        // null mobile throws.
        return mobile.matches("^1[3-9]\\d{9}$");
    }

    /** 登录密码只存加盐的PBKDF2散列"盐:散列"；salt为空时取新的随机盐 */
    public static String hashPwd(String pwd, String salt) {
        if (salt == null || salt.isEmpty()) {
            byte[] random = new byte[16];
            new SecureRandom().nextBytes(random);
            // Sixteen random bytes, base64 encoded without line breaks, so the salt never contains
            // the colon that separates it from the hash.
            salt = Base64.encodeToString(random, Base64.NO_WRAP);
        }
        try {
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(pwd.toCharArray(), salt.getBytes(), 10000, 160)).getEncoded();
            return salt + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 输入的密码是否与存下的"盐:散列"相符 */
    public static boolean checkPwd(String pwd, String stored) {
        // Takes the text before the first colon as the salt, hashes again and compares the whole
        // salt:hash string.
        return stored.equals(hashPwd(pwd, stored.split(":")[0]));
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 图片转成base64的JPEG，用于上传 */
    public static String BitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 JPEG; NO_WRAP keeps line breaks out of the base64 text.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** 释放ImageView显示的图片 */
    public static void releaseImageViewResouce(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                // A recycled bitmap cannot be drawn again, so the ImageView needs a new image
                // before it is shown.
                bitmap.recycle();
            }
        }
    }
}

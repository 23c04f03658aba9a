package com.example.fastlegend.util;

/**
 * 服务器地址，每个接口的地址是 URL + 接口名。
 * 由系统属性 fastlegend.url 指定，默认是本机。
 */
public class Code {

    /**
     * The URL must end with "/", since action names are appended directly.
     */
    public static String URL = System.getProperty("fastlegend.url", "http://127.0.0.1:8080/");
}

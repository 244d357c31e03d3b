package com.ipaynow.plugin.utils;

/**
 * Stand-in (see IpaynowPlugin): the merchant's reserved order field.
 */
public class PreSignMessageUtil {
    public String mhtReserved;
}

package com.ipaynow.plugin.manager.route.dto;

/**
 * Stand-in (see IpaynowPlugin): a pay result; respCode "00" paid, "01" failed, "02" cancelled.
 */
public class ResponseParams {
    public String respCode;
    public String errorCode;
    public String respMsg;
}

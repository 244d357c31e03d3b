package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

/**
 * Stand-in (see IpaynowPlugin): receives the pay result.
 */
public interface ReceivePayResult {
    void onIpaynowTransResult(ResponseParams response);
}

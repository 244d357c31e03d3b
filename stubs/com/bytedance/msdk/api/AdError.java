/* Stand-in for the GroMore (bytedance msdk) mediation ad SDK, which is not rebuilt here: only the members the project calls. */
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

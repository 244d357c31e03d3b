/*
 * Fixed string constants for login scopes and share message types.
 */
package com.lanrenia.login_core;

public interface TposConstants {
    interface WeChat {
        /**
         * Authorization scope requested for a user-info login.
         */
        String userInfoScope = "snsapi_userinfo";
        String userInfoVerify = "tpos_wechat_login";

        /**
         * Share type keys; each value is distinct, so they can be compared as strings.
         */
        String SHARE_TYPE_TEXT = "share_type_text";
        String SHARE_MESSAGE_TYPE_IMAGE = "share_message_type_image";
        String SHARE_MESSAGE_TYPE_MUSIC = "share_message_type_music";
        String SHARE_MESSAGE_TYPE_VIDEO = "share_message_type_video";
        String SHARE_MESSAGE_TYPE_WEBPAGE = "share_message_type_webpage";
    }

    interface QQ {
        String scopeAll = "all";
    }
}

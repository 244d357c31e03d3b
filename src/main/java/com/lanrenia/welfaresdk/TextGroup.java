/*
 * Collects the SDK's short Chinese user-facing texts as constants: validation messages for
 * account, password, phone, SMS and ID input, task and wallet/withdrawal button labels, history
 * headers, exit-dialog wording and QR-code prompts. Interface fields are implicitly public static
 * final, and since each is a String literal it is a compile-time constant that javac copies into
 * every class that reads it, so a changed text takes effect only after those classes are
 * recompiled.
 */
package com.lanrenia.welfaresdk;

/**
 * 语句归纳
 */
public interface TextGroup {

    String ACCOUNT_EMPTY = "账号不能为空";
    String ACCOUNT_PWD_EMPTY = "密码不能为空";
    String ACCOUNT_PWD_LENGTH_MIN = "密码位数过少";
    String PWD_SET_SUCCESS = "密码设置成功";
    String PWD_NOT_EQUALS = "两次输入密码不相同";
    String PHONE_NUM_EMPTY = "手机号码不能为空";
    String PHONE_NUM_TYPE_ERR = "手机号码不能包含其他字符";
    String PHONE_NUM_LENGTH_MIN = "请输入正确手机号";
    String IMAGE_CODE_EMPTY = "请输入图形码";
    String SMS_CODE_EMPTY = "请输入验证码";
    String BIND_WECHAT_TIP = "请先绑定微信";
    String BIND_PHONE_TIP = "绑定成功";
    String JOININ_SUCCESS = "参加成功";
    String RECEIVE_TITLE = "领取步骤";
    String RECHARGE_SUCCESS = "充值成功";
    String VERIFY_ID = "已认证";
    String UN_VERIFY_ID = "立即认证";
    String PWD_CHANGE_SUCCESS = "密码修改成功";
    String PWD_CHANGE_OLD_EMPTY = "原始密码不能为空";
    String PWD_CHANGE_NEW_EMPTY = "新密码不能为空";
    String PWD_CHANGE_RE_NEW_EMPTY = "请输入确认密码";
    String PWD_CHANGE_EMPTY = "密码不能为空";

    String GAME_HISTORY_TYPE1 = "充值记录";
    String GAME_HISTORY_TYPE2 = "消费记录";
    String GAME_HISTORY_YUE = "余额：";
    String HOME_TASK_BTN_LOCK = "未达成";
    String HOME_TASK_BTN_UNLOCK = "待领取";
    /**
     * Holds the same text as HOME_TASK_BTN_GET_TX, so these two states show an identical label.
     */
    String HOME_TASK_BTN_FINISH = "已提现";
    String HOME_TASK_BTN_GET = "已存入钱包";
    String HOME_TASK_BTN_GET_TX = "已提现";
    String HOME_TASK_BTN_UNLOCK_TX = "提现";
    String HOME_TIME_OVER = "已过期";
    String HOME_ROLE_NAME = "角色：";
    String VERIFY_NAME = "姓名：";
    String VERIFY_NUM = "证件号：";
    String TIXIAN_WECHAT_CONTENT = "提现成功，请到绑定的微信查看";
    String TIXIAN_WALLET_CONTENT = "提现成功，请等待审核";

    String SEND_SMS_SUCCESS = "短信发送成功";
    String OPEN_WX_ERR = "微信启动失败";
    String NO_TICKET_USE = "无可用代金券";
    String TICKET_NOT_VALID = "不满足使用条件";
    String SMS_CODE_SEND_TO = "验证码已发送到：";
    String SMS_CODE_WILL_SEND_TO = "即将发送验证码至：";
    String SMS_TIMEOUT = "重试";
    String LOOSE_MONEY_LOAD = "余额不足";
    String CHANGE_FINISH_GAME_COIN = "兑换手游币";
    String CHANGE_FINISH_TASK = "完成任务";
    String CHANGE_FINISH_TIXIAN = "兑换现金";
    String IDCARD_VERIFY_SUCCESS = "实名认证成功";
    String ID_VERIFY_NAME_EMPTY = "姓名不能为空";
    String ID_VERIFY_ID_EMPTY = "证件号不能为空";

    String HAS_BIND_PHONE = "手机号已绑定过";
    String UN_BIND_PHONE = "未绑定手机";
    String EXIT_GAME_SURE = "确定退出";
    String EXIT_GAME_CANCEL = "返回游戏";
    String EXIT_GAME_TITLE = "退出游戏";
    String EXIT_GAME_CONTENT = "您确定要退出？";

    /**
     * Format template with a single %s slot, so it must go through String.format or similar with
     * one argument before display; shown raw it keeps the literal %s.
     */
    String SEND_SMS_CONTENT = "是否向%s发送短信？";
    //二维码
    String QRCODE_FILE_NAME="客服二维码";
    /**
     * Unlike its neighbours this is an ASCII identifier-style value rather than display text.
     */
    String QRCODE_INVITE_CODE="invite_code";
    String QRCODE_SAVE_TOAST ="二维码已保存到图库";


}

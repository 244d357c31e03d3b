/*
 * Callback that receives a single string code through hand.
 */
package demo;

interface WxTransferCallBack {
    void hand(String code);
}

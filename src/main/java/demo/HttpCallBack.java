/*
 * Single-method callback that receives an int and a String through hand.
 */
package demo;

interface HttpCallBack {

    void hand(int res, String result);
}

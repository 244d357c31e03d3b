/*
 * Holds a key, a secret and an icon id as three public strings set by the constructor.
 */
package demo;

class TuiaInfo {
    public String tuiaAppkey;
    public String tuiaAppSecret;
    public String tuiaIconId;

    public TuiaInfo(String tuiaAppkey, String tuiaAppSecret, String tuiaIconId) {
        this.tuiaAppkey  = tuiaAppkey;
        this.tuiaAppSecret = tuiaAppSecret;
        this.tuiaIconId = tuiaIconId;
    }
}

package com.lanrenia.welfaresdk.pay;

import java.util.Map;

/**
 * The map that PayTask.payV2 returns: resultStatus ("9000" paid, "6001" cancelled), result.
 */
public class AlipayResult {

    private String resultStatus;
    private String result;

    public AlipayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, which matches neither "9000" nor "6001".
        if (rawResult == null) {
            return;
        }
        // Codes stay strings, so compare them with "9000", not as numbers.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

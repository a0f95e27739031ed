// Stand-in for the 360 analytics SDK (com.qihoo.sdk.report.QHStatAgent), not served here.
// This is a stand-in, not the SDK: analytics are not rebuilt, so nothing is reported.
package com.qihoo.sdk.report;

import android.content.Context;

public class QHStatAgent {
    public static void setUserId(Context context, String userId) {
    }
}

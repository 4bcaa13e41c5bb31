/* Stand-in for the AnalyticX analytics bridge (the analytics service is not rebuilt): holds the session context it is given. */
package com.diwublog.AnalyticX;

import android.content.Context;

public class AnalyticXBridge {

	public static Context sessionContext = null;
}

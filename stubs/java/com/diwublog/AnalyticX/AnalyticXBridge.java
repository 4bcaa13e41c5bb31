/* Stand-in for the AnalyticX analytics bridge, not rebuilt. */
package com.diwublog.AnalyticX;

import android.content.Context;

public class AnalyticXBridge {

	public static Context sessionContext = null;
}

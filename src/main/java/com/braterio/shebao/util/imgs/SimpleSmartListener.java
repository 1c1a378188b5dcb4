/*
 * Callbacks for a single image load: start, end, then success with the bitmap, or failure.
 */
package com.braterio.shebao.util.imgs;

import android.graphics.Bitmap;
import android.view.View;

public interface SimpleSmartListener {
	void loadStart(View v);
	void loadEnd();
	void loadFail(String msg);
	void loadSuccess(Bitmap bmp);
}

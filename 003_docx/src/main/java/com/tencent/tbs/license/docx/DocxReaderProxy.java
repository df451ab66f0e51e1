/*
 * Defers creating a DocxReaderEngine until b(path, format) is called, storing the activity, host
 * view, listener, file path and integer-keyed options it receives before then. openDocument builds
 * the engine, replays the stored state onto it, and opens the file with format "docx". Once an
 * engine exists, listener and most option calls are forwarded to it. a() releases the held
 * references and disposes the engine.
 */
package com.tencent.tbs.license.docx;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mtt.external.reader.IReaderCallbackListener;
import com.tencent.mtt.external.reader.c;

import dalvik.system.DexClassLoader;

public class DocxReaderProxy implements c {

	/**
	 * Null until b opens a document, and set back to null by a(), so option calls made after a()
	 * are only stored.
	 */
	DocxReaderEngine engine = null;

	IReaderCallbackListener callbackListener = null;
	View hostView = null;
	String filePath = "";
	String fileName = "";
	Activity activity = null;
	String fileUrl = "";
	Object option7 = null;
	Object option58 = null;

	private boolean advanceSupport = false;
	private boolean editEnabled = false;
	private Bitmap coverBitmap;
	private Bitmap normalIcon;
	private Bitmap pressedIcon;
	private Object option10026 = null;
	private Object option11041 = null;


	@Override
	public void a(DexClassLoader loader, String optimizedDir) {

	}

	public DocxReaderProxy (){
		coverBitmap = null;
		normalIcon = null;
		pressedIcon = null;
	}

	@Override
	public String getVersion() {
		return null;
	}

	@Override
	public void a(Activity act) {
		activity = act;

	}

	@Override
	public void b(String path, String format) {
		fileUrl = path;
		// Passing an empty name makes openDocument fall back to fileUrl. For example,
		// b("/sd/a.docx", "x") opens "/sd/a.docx" with format "docx", whatever format was passed.
		openDocument("");
	}

	@Override
	public boolean isDocumentTop() {
		if (engine != null) {
			return engine.isDocumentTop();
		}
		return false;
	}

	@Override
	public void a(boolean autoDispose) {

	}

	@Override
	public void a(View contentView) {
		hostView = contentView;
	}

	@Override
	public void b(View toolbar) {

	}


	@Override
	public void a(IReaderCallbackListener pCallbackListener) {
		callbackListener = pCallbackListener;
		if (engine != null) {
			// A listener set after the engine exists goes to it directly; before that,
			// openDocument hands it over.
			engine.a(pCallbackListener);
		}

	}

	@Override
	public void a(String path, String fileName) {
		filePath = path;
		this.fileName = fileName;
	}

	@Override
	public void a() {
		callbackListener = null;
		activity = null;
		hostView = null;
		if (engine != null) {
			// The engine is disposed before it is dropped.
			engine.a();
			engine = null;
		}

	}

	@Override
	public void a(int key, Object value, Object value2) {

		// options are remembered for a later engine; processed keys are not passed on to the engine
		boolean bProcessed = false;

		switch (key) {
			case 7:
				// Key 7 is captured only while no engine exists; once one exists, the call is
				// forwarded instead.
				if (engine == null) {
					option7 = value;
					bProcessed = true;
				}
				break;

			case 58:
				// When the query bundle asks about scroll query support, the reply bundle is
				// marked as supported. The value is still stored and, if an engine exists,
				// forwarded.
				if (value != null && value instanceof Bundle && ((Bundle) value).getBoolean("extra_scroll_query_support", false))
                {
                    if (value2 != null && value2 instanceof Bundle)
                    {
                        Bundle bd = (Bundle) value2;
                        bd.putBoolean("extra_supported", true);
                    }
                }
				option58 = value;
				break;

			case 316:
				if (value instanceof Bundle){
					advanceSupport = ((Bundle) value).getBoolean("ui_support_advance", false);
					// Missing keys default to advance off and editing on.
					editEnabled = ((Bundle) value).getBoolean("enableedit", true);
				}
				break;

			case 31: {
				if (value instanceof Bitmap) {
					coverBitmap = (Bitmap)value;
				}
			}
			break;

			case 345: {
				if (value instanceof Bitmap) {
					normalIcon = (Bitmap)value;
				}
			}
			break;

			case 346: {
                if (value instanceof Bitmap) {
                    pressedIcon = (Bitmap) value;
                }
            }
            break;

			case 10026: {
				option10026 = value;
			}

			break;


			case 11041: {
				option11041 = value;
			}
			break;

			case 10000: {
				// Keys 10000 and 10001 are answered here with fixed strings and never reach the
				// engine.
				if (value2 != null && value2 instanceof Bundle) {
					((Bundle) value2).putString("version", "9.9.9.9999");
				}
				bProcessed = true;
			}

			break;
			case 10001: {
				if (value2 != null && value2 instanceof Bundle) {
					((Bundle) value2).putString("name", "DOCXReader");
				}
				bProcessed = true;
			}

			break;
		}

		if (engine != null && bProcessed == false) {
			engine.a(key, value, value2);
		}

	}

	void openDocument(String fileName) {
		// The file path, activity, listener and view are set before the stored options are
		// replayed, and the document is opened last.
		engine = new DocxReaderEngine();
		engine.a(filePath, this.fileName);
		engine.a(activity);
		engine.a(callbackListener);
		engine.a(hostView);

		engine.a(7, option7, null);
		engine.a(58, option58, null);

		Bundle data = new Bundle();
		// The flags go into a fresh bundle. If key 316 was never received, both flags are sent as
		// false, because the fields start as false.
		data.putBoolean("ui_support_advance", advanceSupport);
		data.putBoolean("enableedit", editEnabled);
		engine.a(316, data, null);

		engine.a(31, coverBitmap, null);

		engine.a(345, normalIcon, 1);
		engine.a(346, pressedIcon, 3);

		engine.a(10026, option10026, null);
		engine.a(11041, option11041, null);

		// an empty fileName falls back to fileUrl
		if (TextUtils.isEmpty(fileName))
			fileName = fileUrl;
		engine.b(fileName, "docx");
	}

}

/*
 * Stand-in for the TBS document-reader plug-in interface IReaderCallbackListener (the reader host's
 * side of the plug-in contract; the host is not served, and the served tbssdk jar does not hold this
 * package). The plug-in reports actions to the host through it.
 */
package com.tencent.mtt.external.reader;

public interface IReaderCallbackListener {

    void onCallBackAction(Integer actionType, Object args, Object result);
}

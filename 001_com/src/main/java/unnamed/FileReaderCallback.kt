/*
 * The callback a screen hands to FileReaderHelper.openFile: the reader plug-in's actions
 * (IReaderCallbackListener.onCallBackAction) are passed on to it.
 */
package unnamed

interface FileReaderCallback {

    fun onCallBackAction(actionType: Integer?, args: Object?, result: Object?)
}

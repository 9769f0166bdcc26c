/*
 * Launches a system chooser for files to upload from a web page, offering camera, video and sound
 * recording intents beside a content picker filtered by MIME type. The given callback is stored as
 * the shared FileChooser.filePathCallback, replacing any earlier one.
 */
package app.browser.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import app.util.ResourceHelper
import com.quamevel.browser.R

class FileChooserAction(
    private val callback: ((Array<Uri>?) -> Unit)?,
    private val mimeType: String,
    private val multiple: Boolean,
    private val activity: Activity
) : () -> Unit {

    override fun invoke() {
        // reset filePathCallback
        FileChooser.filePathCallback?.invoke(null)
        FileChooser.filePathCallback = callback
        var mt = mimeType
        if (TextUtils.isEmpty(mt.trim { it <= ' ' }))
            mt = "*/*"

        // Create an Intent to capture videos, images or audio
        val intentList = ArrayList<Intent?>()
        if ("*/*" == mt || mt.contains("image")) {
            intentList.add(FileChooser.instance.createCaptureIntent())
        }
        if ("*/*" == mt || mt.contains("video")) {
            intentList.add(Intent(MediaStore.ACTION_VIDEO_CAPTURE))
        }
        // Example: "video/mp4" adds the video capture and the sound recorder, "image/png" only the
        // image capture, and "application/pdf" neither.
        if ("*/*" == mt || mt.contains("audio") || mt.contains("video")) {
            intentList.add(Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION))
        }
        val initIntent = arrayOfNulls<Intent?>(intentList.size)
        intentList.toArray(initIntent)

        // Build a file picker chooser intent
        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, ResourceHelper.getString(R.string.str_web_upload_tips))

        //Set File Type
        if (mt.isEmpty())
            mt = "*/*"

        // Build an intent
        val fileIntent = Intent(Intent.ACTION_GET_CONTENT)
        fileIntent.addCategory(Intent.CATEGORY_OPENABLE)
        fileIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
        fileIntent.type = mt
        chooserIntent.putExtra(Intent.EXTRA_INTENT, fileIntent)
        // The result returns to the activity's onActivityResult under this request code.
        activity.startActivityForResult(chooserIntent, 61441)
    }

}

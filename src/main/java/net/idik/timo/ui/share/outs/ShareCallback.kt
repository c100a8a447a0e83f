/*
 * Turns a saved capture into a chat message: onPathSaved decodes the file, wraps it with a scaled
 * JPEG thumbnail and sends it through the Koin-provided IWXAPI to the session scene, while both
 * callbacks first dismiss the current HUD.
 */
package net.idik.timo.ui.share.outs

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.hud.SimpleHud
import capture.ViewCapture
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import org.koin.java.KoinJavaComponent
import java.io.ByteArrayOutputStream

/**
 * Sends the saved card to a WeChat chat as a picture, with a small thumbnail.
 */
class ShareCallback(private val activity: ShareoutActivity) : ViewCapture.Callback {

    override fun onPathSaved(path: String?) {
        SimpleHud.dismissCurrent()
        // A null path or a file that cannot be decoded ends the callback here silently, with the
        // HUD already gone.
        val picture = BitmapFactory.decodeFile(path ?: return) ?: return
        val message = WXMediaMessage()
        message.mediaObject = WXImageObject(picture)
        message.thumbData = thumbnail(picture)
        val request = SendMessageToWX.Req()
        request.transaction = "img" + System.currentTimeMillis()
        request.message = message
        request.scene = SendMessageToWX.Req.WXSceneSession
        KoinJavaComponent.get(IWXAPI::class.java).sendReq(request)
    }

    override fun hideProgress() {
        SimpleHud.dismissCurrent()
    }

    private fun thumbnail(picture: Bitmap): ByteArray {
        val side = 150
        // The longest side becomes 150 px: a 1080x1920 picture gives scale 0.078125 and an 84x150
        // thumb, and maxOf(1, ...) keeps a very thin side from truncating to 0.
        val scale = side.toFloat() / maxOf(picture.width, picture.height)
        val thumb = Bitmap.createScaledBitmap(
            picture, maxOf(1, (picture.width * scale).toInt()), maxOf(1, (picture.height * scale).toInt()), true
        )
        return ByteArrayOutputStream().use { out ->
            thumb.compress(Bitmap.CompressFormat.JPEG, 80, out)
            out.toByteArray()
        }
    }
}

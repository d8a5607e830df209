/*
 * Converts bitmaps to and from JPEG bytes, decodes files or byte arrays at reduced size, and
 * rebuilds a tall bitmap for an ImageView. The two sampled decoders follow the same two-pass
 * pattern. A bounds-only decode fills outWidth and outHeight, calculateInSampleSize turns them
 * into a divisor, and a second decode produces the smaller bitmap. showLongBitmap re-encodes its
 * input as PNG, cuts it into 3000-pixel strips with a region decoder, and stacks the strips onto
 * one new canvas. The object holds no state, so its methods can be called in any order.
 */
package app.mask

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.widget.ImageView
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

object BitmapUtil {
    /**
     * bitmap转byte[]
     */
    fun bitmapToBytes(bitmap: Bitmap): ByteArray? {
        // The result stays null if an IOException is raised before toByteArray completes, so
        // callers must handle null.
        var result: ByteArray? = null
        try {
            val ou = ByteArrayOutputStream()
            // Quality 100 is JPEG's highest setting, but JPEG has no alpha channel, so
            // transparency does not survive a round trip through bytesToBitmap.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ou)
            result = ou.toByteArray()
            ou.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * byte[]转bitmap
     */
    fun bytesToBitmap(byteArray: ByteArray): Bitmap {
        // Decodes at full size; decodeSampledBytes is the reduced-size alternative for the same
        // bytes.
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
    }

    /**
     * 保存图片
     */
    private fun saveBitmap(bit: Bitmap, file: File, quality: Int) {
        // The whole JPEG is encoded in memory first and then written in one call; a failure
        // opening or writing the file is only printed and is not reported to the caller.
        val outputStream = ByteArrayOutputStream()
        bit.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
        try {
            val fileOutputStream = FileOutputStream(file)
            fileOutputStream.write(outputStream.toByteArray())
            fileOutputStream.flush()
            fileOutputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加载图片，文件缺失或无法解码时返回 null
     */
    fun loadBitmap(filePath: String): Bitmap? = decodeSampledFile(filePath, 800, 600)


    /**
     * 流查询，把图片尺寸缩小
     */
    private fun decodeSampledFile(filePath: String, width: Int, height: Int): Bitmap? {
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight, which calculateInSampleSize reads next.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        options.inSampleSize = calculateInSampleSize(options, width, height)
        // This must be reset before the second pass, or the final decode would again return only
        // bounds and no bitmap.
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(filePath, options)
    }

    /**
     * 流查询，把图片尺寸缩小
     */
    fun decodeSampledBytes(bytes: ByteArray, width: Int, height: Int): Bitmap {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // Same bounds-only first pass as decodeSampledFile, applied to the byte array instead of a
        // file path.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        options.inSampleSize = calculateInSampleSize(options, width, height)
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
    }

    /**
     * 计算缩放比例
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // These come from the bounds-only decode; if that decode failed they are -1, neither test
        // below passes, and the method returns 1.
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        // Example: 4000x3000 requested at 800x600 gives round(3000/600)=5 and round(4000/800)=5,
        // so 5. For 1000x3000, height gives 5 and width gives round(1.25)=1, and the smaller
        // ratio, 1, wins.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = Math.round(height.toFloat() / reqHeight.toFloat())
            val halfWidth = Math.round(width.toFloat() / reqWidth.toFloat())
            inSampleSize = if (halfHeight < halfWidth) halfHeight else halfWidth
        }
        return inSampleSize
    }

    /**
     * Displays the bitmap by rebuilding it strip by strip and setting the result on imageView; an
     * IOException is only printed and leaves the view unchanged.
     */
    fun showLongBitmap(resource: Bitmap, imageView: ImageView) {
        //分割高度为3000的图片
        val cropHeight = 3000
        try {
            val baos = ByteArrayOutputStream()
            resource.compress(Bitmap.CompressFormat.PNG, 100, baos)
            // PNG keeps the pixels lossless, so the decoded strips match the source; the second
            // argument marks the input as shareable.
            val decoder = BitmapRegionDecoder.newInstance(ByteArrayInputStream(baos.toByteArray()), true)
            val imgWidth = decoder?.width!!
            val imgHeight = decoder.height
            val opts = BitmapFactory.Options()
            // Example: imgHeight 7500 gives sum 2 full strips (0–3000 and 3000–6000) and redundant
            // 1500, which becomes a final strip from 6000 to 7500. A height under 3000 gives sum
            // 0, and the original bitmap is the only piece.
            val sum = imgHeight / cropHeight
            val redundant = imgHeight % cropHeight
            val bitmapList = ArrayList<Bitmap>()
            var mRect: Rect
            if (sum == 0) {
                bitmapList.add(resource)
            } else {
                mRect = Rect()
                for (j in 0 until sum) {
                    mRect.set(0, j * cropHeight, imgWidth, (j + 1) * cropHeight)
                    val bm = decoder.decodeRegion(mRect, opts)
                    bitmapList.add(bm)
                }
                if (redundant > 0) {
                    mRect.set(0, sum * cropHeight, imgWidth, imgHeight)
                    val bm = decoder.decodeRegion(mRect, opts)
                    bitmapList.add(bm)
                }
            }
            // Recycling comes only after every region is decoded, because the decoder cannot be
            // used afterwards.
            decoder.recycle()

            // 宽、高分别为第一页图片的宽、所有高的和的bitmap
            val bigbitmap = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888)
            val bigcanvas = Canvas(bigbitmap)
            val paint = Paint()
            var iHeight = 0
            for (i in bitmapList.indices) {
                val bmp = bitmapList[i]
                bigcanvas.drawBitmap(bmp, 0f, iHeight.toFloat(), paint)
                iHeight += bmp.height
            }
            imageView.setImageBitmap(bigbitmap)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
}

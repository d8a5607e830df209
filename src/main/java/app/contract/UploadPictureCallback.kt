/*
 * Reports an upload's outcome: a nullable side plus a path on success, or an error message.
 */
package app.contract

/**
 * 上传图片回调
 */
interface UploadPictureCallback {
    fun onUploadSuccess(side:String?,picPath: String)
    fun onUploadFailure(errorMsg: String)

}

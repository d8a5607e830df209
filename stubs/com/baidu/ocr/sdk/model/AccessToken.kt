// Stand-in for the Baidu OCR SDK (not served on Maven Central): the token initAccessTokenWithAkSk
// hands over on success (which the stand-in never reaches).
package com.baidu.ocr.sdk.model

class AccessToken(val accessToken: String)

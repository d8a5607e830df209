package com.quarevel.alliance.zxing.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.quarevel.alliance.R

/**
 * Stand-in for the barcode/QR scanner: zxing-lite's capture screen needs CameraX, which is not
 * served here, so the camera is not rebuilt. The code a scan would read is typed into a field and
 * the button returns it under "qr_scan_result", with the caller's "SCAN" code (177 start SN, 178
 * end SN) as the result code, which is how BatchTransferFragment tells the two fields apart.
 */
class CaptureActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_capture)
        findViewById<Button>(R.id.bt_scan_confirm).setOnClickListener {
            val intent = Intent()
            // The typed code is trimmed, so an untouched field returns "".
            intent.putExtra("qr_scan_result", findViewById<EditText>(R.id.et_scan_code).text.toString().trim())
            // The result code is the caller's "SCAN" extra, or RESULT_OK when it is absent. The
            // caller relies on it (177 or 178) to tell the start SN from the end SN.
            setResult(getIntent().getIntExtra("SCAN", RESULT_OK), intent)
            finish()
        }
    }
}
